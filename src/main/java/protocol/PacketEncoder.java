/*
 * Writes a Packet field by field, in the same order PacketDecoder reads it.
 */
package protocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Wire layout, big-endian: length (int, 4 bytes), type, flag, version (one unsigned byte each),
 * then length bytes of body.
 */
public class PacketEncoder extends MessageToByteEncoder<Packet> {
    /**
     * 4 length bytes, plus one byte each for type, flag and version.
     */
    public static final int HEADER_LENGTH = 7;

    @Override
    protected void encode(ChannelHandlerContext ctx, Packet packet, ByteBuf out) {
        out.writeInt(packet.length);
        out.writeByte(packet.type);
        out.writeByte(packet.flag);
        out.writeByte(packet.version);
        // Only the first length bytes of body go out; writeByte keeps just the low 8 bits of type,
        // flag and version.
        out.writeBytes(packet.body, 0, packet.length);
    }
}
