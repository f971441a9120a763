/*
 * Mutable frame holder; length must match body's byte count, because the encoder writes exactly
 * length bytes.
 */
package protocol;

/**
 * One frame of the socket session: length is the byte count of body, version is always 3, body is
 * UTF-8 JSON (or "ping" for a heartbeat). The wire layout is PacketEncoder's.
 */
public class Packet {
    public int length;
    public int type;
    public int flag;
    public int version;
    public byte[] body;
}
