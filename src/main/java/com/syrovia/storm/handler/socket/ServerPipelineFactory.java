/*
 * Builds the Netty pipeline for each accepted socket: optional gzip compression, 120-second read
 * and write timeouts, NUL-delimited framing, string coding in the configured charset (utf-8 by
 * default) and a fresh ServerHandler, so no handler instance is shared between connections.
 * Inbound bytes pass the inflater, framer and decoder in that order. Outbound strings are encoded
 * and then compressed, so the NUL terminator travels inside the gzip stream.
 */
package com.syrovia.storm.handler.socket;

import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

import java.nio.charset.Charset;
import java.rmi.RemoteException;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.compression.ZlibDecoder;
import org.jboss.netty.handler.codec.compression.ZlibEncoder;
import org.jboss.netty.handler.codec.compression.ZlibWrapper;
import org.jboss.netty.handler.codec.frame.DelimiterBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.Delimiters;
import org.jboss.netty.handler.codec.string.StringDecoder;
import org.jboss.netty.handler.codec.string.StringEncoder;
import org.jboss.netty.handler.timeout.ReadTimeoutHandler;
import org.jboss.netty.handler.timeout.WriteTimeoutHandler;
import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timer;

public class ServerPipelineFactory implements ChannelPipelineFactory {
	private Configuration config;
	/**
	 * One timer drives the timeouts of every pipeline this factory builds.
	 */
	private Timer timer = new HashedWheelTimer();
	private SORChannelFuture sorconn;
	
	public ServerPipelineFactory(SORChannelFuture sorconn) {
		this.sorconn = sorconn;
		try { this.config = sorconn.getConfiguration(); } catch (RemoteException e) { e.printStackTrace(); }
	}

	@Override
	public ChannelPipeline getPipeline() throws Exception {
		ChannelPipeline pipeline = Channels.pipeline();
		
		// Compression is on only when the key is present and set true; both ends must agree, since
		// the framer only sees inflated bytes.
		if(config.contains("com.syrovia.commons.app.socket.stream.compression") && config.getBooleanProperty("com.syrovia.commons.app.socket.stream.compression", true)){
			pipeline.addLast("deflater", new ZlibEncoder(ZlibWrapper.GZIP));
			pipeline.addLast("inflater", new ZlibDecoder(ZlibWrapper.GZIP));
		}

		pipeline.addLast("readTimeout", new ReadTimeoutHandler(timer, 120, TimeUnit.SECONDS));
		pipeline.addLast("writeTimeout", new WriteTimeoutHandler(timer, 120, TimeUnit.SECONDS));
		
		// Frames are capped at 10000000 bytes; a longer one raises TooLongFrameException, which
		// reaches ServerHandler.exceptionCaught and gets an error reply.
		pipeline.addLast("framer", new DelimiterBasedFrameDecoder(10000000, Delimiters.nulDelimiter()));
		// Charset.forName throws for an unknown name, so a bad encoding setting makes every
		// getPipeline call fail.
		String encoding = config.contains("com.syrovia.commons.app.socket.encoding") ? config.getStringProperty("com.syrovia.commons.app.socket.encoding"):"utf-8";
		pipeline.addLast("decoder", new StringDecoder(Charset.forName(encoding)));
		pipeline.addLast("encoder", new StringEncoder(Charset.forName(encoding)));
		
		pipeline.addLast("handler", new ServerHandler(sorconn));
		
		return pipeline;
	}
}
