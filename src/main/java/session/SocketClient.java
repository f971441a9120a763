/*
 * Opens one TCP channel on a single-thread event loop and sends Packets over it; replies reach the
 * handler through the pipeline. open must come before send and register, because send drops
 * packets while no channel exists. close tears down the channel and the loop and resets the state;
 * a later open builds both again. This class sets the state itself only in open and close; other
 * values come in through setState.
 */
package session;

import com.google.gson.JsonObject;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import protocol.Packet;

import java.nio.charset.StandardCharsets;

/**
 * Netty TCP client of the socket session, with the pipeline PipelineInitializer builds around the
 * given handler. State: 0 not connected, 1 connected and awaiting login, 2 logged in.
 */
public class SocketClient {
    private final BaseHandler handler;
    /**
     * Created on the first open and reused by later opens until close shuts it down.
     */
    private EventLoopGroup group;
    private Channel channel;
    /**
     * volatile, so a state set on one thread is seen by getState on another.
     */
    private volatile int state;

    public SocketClient(BaseHandler handler) {
        this.handler = handler;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Blocks until connected, then the state is 1; a failed connect throws and leaves it at 0.
     */
    public void open(String host, int port) throws InterruptedException {
        if (group == null) {
            group = new NioEventLoopGroup(1);
        }
        // sync blocks until the connect finishes and throws if it failed, so state becomes 1 only
        // on success.
        channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new PipelineInitializer(handler))
                .connect(host, port).sync().channel();
        state = 1;
    }

    public void send(Packet packet) {
        if (channel != null) {
            channel.writeAndFlush(packet);
        }
    }

    /**
     * Login request: type 1, flag 0, version 3, body {"carId":…,"userId":…}; the server answers
     * with a type 1 packet.
     */
    public void register(String carId, String userId) {
        JsonObject json = new JsonObject();
        json.addProperty("carId", carId);
        json.addProperty("userId", userId);
        Packet packet = new Packet();
        packet.type = 1;
        packet.flag = 0;
        packet.version = 3;
        packet.body = json.toString().getBytes(StandardCharsets.UTF_8);
        // Length is counted in UTF-8 bytes, not characters, so each non-ASCII character in the ids
        // adds more than one.
        packet.length = packet.body.length;
        send(packet);
    }

    public void close() {
        if (channel != null) {
            // Waits for the channel to close before the loop that serves it is shut down.
            channel.close().syncUninterruptibly();
        }
        if (group != null) {
            group.shutdownGracefully();
            // Set to null so the next open makes a fresh group.
            group = null;
        }
        state = 0;
    }
}
