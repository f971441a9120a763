/*
 * Keeps the connection alive by tracking idle time on each channel and reacting in channelIdle.
 */
package session;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

public class HeartbeatHandler extends IdleStateHandler {
    public HeartbeatHandler() {
        // Timeouts are in seconds: 60 without a read closes the channel, 50 without a write sends
        // a heartbeat, and the 120-second all-idle event is ignored below.
        super(60, 50, 120);
    }

    // closes the channel when reads stall, sends a ping when writes stall
    @Override
    public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent event) throws Exception {
        super.channelIdle(ctx, event);
        if (event != null) {
            if (event.state() == IdleState.READER_IDLE) {
                ctx.close();
            } else if (event.state() == IdleState.WRITER_IDLE) {
                ctx.writeAndFlush(LocationReporter.createHeartbeatPacket());
            }
        }
    }

}
