/*
 * Builds one pipeline for each accepted connection. Requests are decoded and their chunks merged
 * into one request. Responses are encoded on the way out. Each channel gets its own
 * SORHttpRequestHandler, and all of them share the one channel future.
 */
package com.syrovia.storm.handler.http;

import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.http.HttpChunkAggregator;
import org.jboss.netty.handler.codec.http.HttpRequestDecoder;
import org.jboss.netty.handler.codec.http.HttpResponseEncoder;

/**
 * Pipeline of the REST server: whole requests (chunks aggregated) reach SORHttpRequestHandler.
 */
public class HttpServerPipelineFactory implements ChannelPipelineFactory {

	private SORChannelFuture sorconn;

	public HttpServerPipelineFactory(SORChannelFuture sorconn) {
		this.sorconn = sorconn;
	}

	/**
	 * The aggregator must follow the decoder so the handler sees whole requests. The handler's
	 * writes travel back through the encoder.
	 */
	public ChannelPipeline getPipeline() throws Exception {
		ChannelPipeline pipeline = Channels.pipeline();
		pipeline.addLast("decoder", new HttpRequestDecoder());
		// Bodies over 10 MB are answered by the handler's TooLongFrameException branch.
		pipeline.addLast("aggregator", new HttpChunkAggregator(10485760));
		pipeline.addLast("encoder", new HttpResponseEncoder());
		// A new handler is created per pipeline, so handler state is never shared between
		// connections; only sorconn is.
		pipeline.addLast("handler", new SORHttpRequestHandler(sorconn));
		return pipeline;
	}
}
