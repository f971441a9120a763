package session;

import b3.k_2;

import protocol.Packet;

public class ClientHandler extends BaseHandler {
	public final MessageDispatcher eventHandler;
	public TaskListener listener;

	public ClientHandler(TaskListener listener) {
		super();
		// The dispatcher keeps its own reference to this listener, so reassigning the public field
		// later does not change where dispatched messages go.
		eventHandler = new MessageDispatcher(listener);
		this.listener = listener;
	}

	@Override
	public void onError(k_2 ctx, Throwable cause) {
        if (listener != null){
            listener.onConnectionError(cause);
        }
	}

	@Override
	public void onMessage(k_2 ctx, Packet packet) {
		eventHandler.dispatch(ctx, packet);
	}

	@Override
	public void onActive(k_2 ctx) {
	}

	@Override
	public void onInactive(k_2 ctx) {
		if (listener != null) {
            if (listener != null){
                listener.onDisconnected();
            }
		}
	}
}
