/*
 * Decodes one Packet per call once a whole frame is buffered; ByteToMessageDecoder keeps calling
 * it while readable bytes remain.
 */
package protocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * Reads PacketEncoder's layout; a frame split across reads waits until all of it has arrived.
 */
public class PacketDecoder extends ByteToMessageDecoder {
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        // getInt peeks at the length without moving the reader index, so an early return leaves
        // the bytes in place for the next read; a body length of 10 needs 17 readable bytes.
        if (in.readableBytes() < PacketEncoder.HEADER_LENGTH
                || in.readableBytes() < PacketEncoder.HEADER_LENGTH + in.getInt(in.readerIndex())) {
            return;
        }
        Packet packet = new Packet();
        packet.length = in.readInt();
        packet.type = in.readUnsignedByte();
        packet.flag = in.readUnsignedByte();
        packet.version = in.readUnsignedByte();
        packet.body = new byte[packet.length];
        in.readBytes(packet.body);
        out.add(packet);
    }
}
