/*
 * Connects the pipeline hooks to a TaskListener: packets go to a MessageDispatcher, errors and
 * disconnects go straight to the listener, and activation does nothing.
 */
package session;

import io.netty.channel.ChannelHandlerContext;

import protocol.Packet;

public class ClientHandler extends BaseHandler {
	public final MessageDispatcher dispatcher;
	public TaskListener listener;

	public ClientHandler(TaskListener listener) {
		super();
		// The dispatcher keeps the listener given here, so later assigning the public listener
		// field changes onError and onInactive but not the packet callbacks.
		dispatcher = new MessageDispatcher(listener);
		this.listener = listener;
	}

	@Override
	public void onError(ChannelHandlerContext ctx, Throwable cause) {
        if (listener != null){
            listener.onConnectionError(cause);
        }
	}

	@Override
	public void onMessage(ChannelHandlerContext ctx, Packet packet) {
		dispatcher.dispatch(ctx, packet);
	}

	@Override
	public void onActive(ChannelHandlerContext ctx) {
	}

	@Override
	public void onInactive(ChannelHandlerContext ctx) {
		if (listener != null) {
            if (listener != null){
                listener.onDisconnected();
            }
		}
	}
}
