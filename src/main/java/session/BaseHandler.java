/*
 * Adapts Netty's inbound channel callbacks to four abstract hooks for subclasses: activation,
 * inactivation, each decoded packet, and errors. The super calls pass each event on down the
 * pipeline before the hook runs. Reads are cast straight to Packet. Errors are logged and then the
 * channel is closed.
 */
package session;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import protocol.Packet;
import logging.ErrorReporter;

import java.util.logging.Logger;

/**
 * Sharable lets one instance sit in many channel pipelines, so subclasses must not keep
 * per-channel state in fields.
 */
@ChannelHandler.Sharable
public abstract class BaseHandler extends ChannelInboundHandlerAdapter {

	public static final Logger log = Logger.getLogger(BaseHandler.class.getName());

	public abstract void onError(ChannelHandlerContext ctx, Throwable cause);

	public abstract void onMessage(ChannelHandlerContext ctx, Packet packet);

	public abstract void onActive(ChannelHandlerContext ctx);

	public abstract void onInactive(ChannelHandlerContext ctx);

	@Override
	public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
		super.channelRegistered(ctx);
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		onActive(ctx);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ErrorReporter.logThrowable(cause);
		// The hook runs after close has been requested, and closing can also lead to
		// channelInactive, so a subclass may see both onError and onInactive.
		ctx.close();
		onError(ctx, cause);
	}

	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
		// Flushes any writes queued while the batch of reads was handled; the event is not passed
		// further along.
		ctx.flush();
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		onInactive(ctx);
	}

	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
		super.channelUnregistered(ctx);
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		// The cast assumes the decoder earlier in the pipeline turns bytes into Packet objects;
		// any other message throws, and Netty routes that to exceptionCaught.
		onMessage(ctx, (Packet) msg);
	}
}
