/*
 * Socket client that opens the connection and sends two kinds of packets: a fixed heartbeat built
 * on demand, and a location record serialized to JSON.
 */
package session;

import com.google.gson.GsonBuilder;
import com.midedex.yuantong.model.LocationRecord;

import protocol.Packet;
import logging.ErrorReporter;

import java.nio.charset.StandardCharsets;

public class LocationReporter extends SocketClient {
	public LocationReporter(BaseHandler baseHandler) {
		super(baseHandler);
	}

    public static Packet createHeartbeatPacket() {
        Packet packet = new Packet();
        // The length field always matches the body's byte count, which here is 4.
        packet.length = ("ping").getBytes().length;
        packet.type = 0xFF;
        packet.flag = 1;
        packet.version = 3;
        packet.body = "ping".getBytes();
        return packet;
    }

	public void connect(String host,int port){
		try {
		    ErrorReporter.log("ip---"+host+"port"+port);
			super.open(host,port);
		} catch (Exception e) {
			// Failures to open are printed and swallowed, so a caller cannot tell from this method
			// whether it connected.
			e.printStackTrace();
		}
	}

    public void reportLocation(LocationRecord locationRecord) {
        try {
            String jsonStr = new GsonBuilder().create().toJson(locationRecord);
            Packet packet = new Packet();
            packet.type = 2;
            packet.flag = 0;
            packet.version = 3;
            // Counts UTF-8 bytes, not characters: a field holding "é" adds one character but two
            // bytes to the length.
            packet.length = jsonStr.getBytes(StandardCharsets.UTF_8).length;
            packet.body = jsonStr.getBytes(StandardCharsets.UTF_8);
            super.send(packet);
            ErrorReporter.log("上传GPS数据");
        } catch (Exception e) {
            // Serialization and send failures are logged and not rethrown to the caller.
            ErrorReporter.logException(e);
        }
    }
}
