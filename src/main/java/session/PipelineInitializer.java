/*
 * Builds each new socket channel's pipeline: packet decoder and encoder, the idle heartbeat, then
 * the shared session handler.
 */
package session;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;

import protocol.PacketDecoder;
import protocol.PacketEncoder;

public class PipelineInitializer extends ChannelInitializer<SocketChannel>{
	
	public BaseHandler handler;
		
	public PipelineInitializer(BaseHandler handler){
		super();
		this.handler = handler;
	}
	
	@Override
	public void initChannel(SocketChannel ch) throws Exception {
		ChannelPipeline pipeline = ch.pipeline();
		// Inbound bytes pass the decoder, the heartbeat and the handler in that order; writes from
		// the handler or the heartbeat go back out through the encoder.
		pipeline.addLast("decoder", new PacketDecoder());
		pipeline.addLast("encoder", new PacketEncoder());
		pipeline.addLast("hearbeat", new HeartbeatHandler());
		// The same handler instance joins every channel, which works only because BaseHandler is
		// Sharable; the other stages are new per channel, so each channel gets its own idle
		// timers.
		pipeline.addLast("handler", this.handler);
	}
}
