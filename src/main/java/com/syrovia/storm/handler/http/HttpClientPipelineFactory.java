/*
 * Builds the client pipeline: the HTTP codec, then an aggregator that merges a chunked response of
 * up to 10485760 bytes, then a new response handler.
 */
package com.syrovia.storm.handler.http;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.http.HttpChunkAggregator;
import org.jboss.netty.handler.codec.http.HttpClientCodec;

/**
 * Pipeline of HttpClient; the response handler of the last connection collects the answer.
 */
public class HttpClientPipelineFactory implements ChannelPipelineFactory {

	/**
	 * Null until getPipeline first runs. Each later call overwrites it, so getResponseHandler
	 * returns the handler of the most recent pipeline.
	 */
	private HttpResponseHandler responseHandler;

	public ChannelPipeline getPipeline() throws Exception {
		ChannelPipeline pipeline = Channels.pipeline();
		pipeline.addLast("codec", new HttpClientCodec());
		pipeline.addLast("aggregator", new HttpChunkAggregator(10485760));
		responseHandler = new HttpResponseHandler();
		pipeline.addLast("handler", responseHandler);
		return pipeline;
	}

	public HttpResponseHandler getResponseHandler() {
		return responseHandler;
	}
}
