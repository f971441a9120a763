package session;

import b3.n_2;
import b3.u_2;

import protocol.PacketDecoder;
import protocol.PacketEncoder;

public class PipelineInitializer extends n_2<d3.c_2>{
	
	public BaseHandler handler;
		
	public PipelineInitializer(BaseHandler handler){
		super();
		this.handler = handler;
	}
	
	@Override
	public void r(d3.c_2 ch) throws Exception {
		u_2 pipeline = ch.s();
		pipeline.u("decoder", new PacketDecoder());
		pipeline.u("encoder", new PacketEncoder());
		pipeline.u("hearbeat", new HeartbeatHandler());
		// Added last, and the same handler instance is reused for every channel set up here.
		pipeline.u("handler", this.handler);
	}
}
