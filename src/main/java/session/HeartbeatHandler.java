package session;

import b3.k_2;

public class HeartbeatHandler extends g3.c_2 {
    public HeartbeatHandler() {
        super(60, 50, 120);
    }

    // closes the channel when reads stall, sends a ping when writes stall
    @Override
    public void A(k_2 ctx, g3.b_2 event) throws Exception {
        // The superclass handles the event first, so its processing always precedes the close or
        // ping below.
        super.A(ctx, event);
        if (event != null) {
            if (event.a() == g3.a_2.READER_IDLE) {
                ctx.close();
            } else if (event.a() == g3.a_2.WRITER_IDLE) {
                ctx.p(LocationReporter.createHeartbeatPacket());
            }
        }
    }

}
