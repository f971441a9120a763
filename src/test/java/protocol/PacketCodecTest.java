/*
 * Checks that PacketEncoder and PacketDecoder undo each other by encoding through one
 * EmbeddedChannel and feeding the resulting buffer to a second one. The second test delivers that
 * buffer in pieces, to show the decoder holds back partial input until a whole packet is there.
 */
package protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class PacketCodecTest {
    private static Packet packet(int type, String body) {
        Packet p = new Packet();
        p.type = type;
        p.flag = 1;
        p.version = 3;
        p.body = body.getBytes(StandardCharsets.UTF_8);
        // length must be the UTF-8 byte count, not the character count. The first test's body is
        // 12 characters but 16 bytes, because its two CJK characters take three bytes each.
        p.length = p.body.length;
        return p;
    }

    private static ByteBuf encode(Packet p) {
        EmbeddedChannel out = new EmbeddedChannel(new PacketEncoder());
        out.writeOutbound(p);
        // The encoder is expected to write exactly one ByteBuf holding the whole packet. Both
        // tests read only that one buffer.
        return out.readOutbound();
    }

    @Test
    public void packetSurvivesEncodeAndDecode() {
        EmbeddedChannel in = new EmbeddedChannel(new PacketDecoder());
        in.writeInbound(encode(packet(255, "{\"msg\":\"任务\"}")));

        Packet read = in.readInbound();
        assertEquals(255, read.type);
        assertEquals(1, read.flag);
        assertEquals(3, read.version);
        assertEquals(16, read.length);
        assertArrayEquals("{\"msg\":\"任务\"}".getBytes(StandardCharsets.UTF_8), read.body);
    }

    @Test
    public void packetSplitAcrossReadsIsDecodedOnceComplete() {
        ByteBuf first = encode(packet(6, "{\"taskId\":\"42\"}"));
        ByteBuf second = encode(packet(254, "pong"));
        EmbeddedChannel in = new EmbeddedChannel(new PacketDecoder());

        // Three bytes, then eight more, are not enough for a whole packet. After each write the
        // decoder must buffer the bytes and emit nothing.
        in.writeInbound(first.readRetainedSlice(3));
        assertNull(in.readInbound());
        in.writeInbound(first.readRetainedSlice(8));
        assertNull(in.readInbound());
        // readRetainedSlice has moved the first buffer's reader index past the 11 bytes already
        // sent, so only its remainder goes in here. That remainder arrives together with the first
        // 5 bytes of the second packet.
        in.writeInbound(first.retain(), second.readRetainedSlice(5));

        Packet whole = in.readInbound();
        assertEquals(6, whole.type);
        assertEquals("{\"taskId\":\"42\"}", new String(whole.body, StandardCharsets.UTF_8));
        assertNull(in.readInbound());
        in.writeInbound(second);
        assertEquals(254, ((Packet) in.readInbound()).type);
    }
}
