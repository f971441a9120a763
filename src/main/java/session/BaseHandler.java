package session;

import b3.i_2;
import b3.k_2;
import b3.m_2;

import protocol.Packet;
import logging.ErrorReporter;

import java.util.logging.Logger;

@i_2.a_2
public abstract class BaseHandler extends m_2 {

	public static final Logger log = Logger.getLogger(BaseHandler.class.getName());

	public abstract void onError(k_2 ctx, Throwable cause);

	public abstract void onMessage(k_2 ctx, Packet packet);

	public abstract void onActive(k_2 ctx);

	public abstract void onInactive(k_2 ctx);

	@Override
	public void a(k_2 ctx) throws Exception {
		super.a(ctx);
	}

	@Override
	public void f(k_2 ctx) throws Exception {
		super.f(ctx);
		onActive(ctx);
	}

	@Override
	public void h(k_2 ctx, Throwable cause) {
        ErrorReporter.logThrowable(cause);
		// The close is requested before onError runs, so every subclass callback sees a context
		// whose close has already been asked for.
		ctx.close();
		onError(ctx, cause);
	}

	@Override
	public void j(k_2 ctx) throws Exception {
		ctx.flush();
	}

	@Override
	public void l(k_2 ctx) throws Exception {
		super.l(ctx);
		onInactive(ctx);
	}

	@Override
	public void n(k_2 ctx) throws Exception {
		super.n(ctx);
	}

	@Override
	public void o(k_2 ctx, Object msg) throws Exception {
		// Every inbound message is cast to Packet; any other type throws ClassCastException here.
		onMessage(ctx, (Packet) msg);
	}
}
