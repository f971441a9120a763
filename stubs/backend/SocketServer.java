/*
 * Stand-in for the company's socket server (the TCP session of the app's session package), on
 * loopback, with the app's own codec. It registers cars (type 1), answers heartbeats (255 → 254),
 * keeps the location reports it receives (type 2) and pushes events to a registered car: those of
 * the backend stand-in's dispatch desk once it is set as the backend's pusher.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import protocol.Packet;
import protocol.PacketDecoder;
import protocol.PacketEncoder;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketServer {
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private final EventLoopGroup group = new NioEventLoopGroup(2);
    private final Map<String, Channel> cars = new ConcurrentHashMap<>();
    private final List<JsonObject> locations = new CopyOnWriteArrayList<>();
    private Channel server;

    /** Starts on 127.0.0.1:port; port 0 takes a free one. */
    public static SocketServer start(int port) throws InterruptedException {
        SocketServer s = new SocketServer();
        s.server = new ServerBootstrap().group(s.group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new PacketDecoder(), new PacketEncoder(), s.new Session());
                    }
                }).bind("127.0.0.1", port).sync().channel();
        return s;
    }

    public int getPort() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    /** The location reports received so far, oldest first. */
    public List<JsonObject> getLocations() {
        return locations;
    }

    /** Whether the car's session has registered and is still open. */
    public boolean online(String carId) {
        Channel ch = cars.get(carId);
        return ch != null && ch.isActive();
    }

    /** Sends a packet of this type to the car's session; false when the car is not registered. */
    public boolean pushTo(String carId, int type, String jsonBody) {
        Channel ch = carId == null ? null : cars.get(carId);
        if (ch == null || !ch.isActive()) {
            return false;
        }
        ch.writeAndFlush(packet(type, 0, jsonBody));
        return true;
    }

    /** Pushes an ApiResponse envelope {resultCode, code, msg, data} (e.g. 6 new task, 7/8 cancel, 153 logout). */
    public boolean push(String carId, int type, String msg, Object data) {
        return pushTo(carId, type, envelope(msg, data, true));
    }

    public void stop() {
        server.close().syncUninterruptibly();
        group.shutdownGracefully();
    }

    private String envelope(String msg, Object data, boolean ok) {
        JsonObject json = new JsonObject();
        json.addProperty("resultCode", ok ? 1 : 0);
        json.addProperty("code", ok ? 1 : 0);
        json.addProperty("msg", msg);
        json.add("data", gson.toJsonTree(data));
        return json.toString();
    }

    private static Packet packet(int type, int flag, String body) {
        Packet p = new Packet();
        p.type = type;
        p.flag = flag;
        p.version = 3;
        p.body = body.getBytes(StandardCharsets.UTF_8);
        p.length = p.body.length;
        return p;
    }

    private class Session extends SimpleChannelInboundHandler<Packet> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Packet p) {
            String body = new String(p.body, StandardCharsets.UTF_8);
            switch (p.type) {
                case 1: {
                    JsonObject login = JsonParser.parseString(body).getAsJsonObject();
                    String carId = Objects.toString(BackendServer.str(login, "carId"), "");
                    if (!carId.isEmpty()) {
                        cars.put(carId, ctx.channel());
                    }
                    ctx.writeAndFlush(packet(1, 0, envelope(carId.isEmpty() ? "no car" : "success", null, !carId.isEmpty())));
                    break;
                }
                case 255:
                    ctx.writeAndFlush(packet(254, 1, "pong"));
                    break;
                case 2:
                    locations.add(JsonParser.parseString(body).getAsJsonObject());
                    break;
                default:
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            cars.values().remove(ctx.channel());
        }
    }

    /**
     * Runs the server on 127.0.0.1, port from the first argument (default 9300), with the backend
     * stand-in (port from the second, default 8086), whose dispatch changes it pushes.
     */
    public static void main(String[] args) throws Exception {
        SocketServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9300);
        BackendServer backend = BackendServer.start(args.length > 1 ? Integer.parseInt(args[1]) : 8086, "stubs/backend/seed.json");
        backend.socketPort = s.getPort();
        backend.pusher = s::push;
        System.out.println("socket stand-in on 127.0.0.1:" + s.getPort() + ", stand-in backend on " + backend.url());
        s.server.closeFuture().sync();
    }
}
