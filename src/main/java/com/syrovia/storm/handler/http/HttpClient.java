/*
 * Sends one HTTP/1.0 request over Netty to the host and port in a URL and returns the reply text.
 * The constructor parses the URL and calls configure; connect then opens a channel whose pipeline
 * comes from HttpClientPipelineFactory. sendHttpRequest writes the request and blocks until the
 * server closes the connection. takeAnswer then reads the text gathered by that pipeline's
 * response handler. When autoclose is on, which is the default, takeAnswer also releases the
 * factory's threads.
 */
package com.syrovia.storm.handler.http;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.http.DefaultHttpRequest;
import org.jboss.netty.handler.codec.http.HttpHeaders;
import org.jboss.netty.handler.codec.http.HttpRequest;
import org.jboss.netty.handler.codec.http.HttpVersion;

public class HttpClient {
  
  private static String charset = "utf-8";
  
  private URI uri;
  private Channel channel;
  private ChannelFactory factory;
  
  private String host;
  private int port;
  private boolean autoclose = true;
  
  HttpClientPipelineFactory handler;
  
  public HttpClient(String url) {
    try {
      this.uri = new URI(url);
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
    configure();
  }
  
  public void configure() {
    String scheme = ((uri.getScheme() == null)? "http":uri.getScheme());
    host = ((uri.getHost() == null)? "localhost":uri.getHost());
    port = ((uri.getPort() == -1)? 8080:uri.getPort());
    // A non-http scheme only prints a warning, because host and port are already set and later
    // calls still go ahead.
    if (!scheme.equals("http")) {
      System.err.println("Only HTTP is supported.");
      return;
    } 
  }
  
  public void setAutoClose(boolean autoclose) {
    this.autoclose = autoclose;
  }
  
  public boolean isAutoClose() {
    return this.autoclose;
  }
  
  public void connect() {
    factory = new NioClientSocketChannelFactory(
      Executors.newCachedThreadPool(),
      Executors.newCachedThreadPool());
    ClientBootstrap bootstrap = new ClientBootstrap(factory);
    
    handler = new HttpClientPipelineFactory();
    bootstrap.setPipelineFactory(handler);
    
    ChannelFuture future = bootstrap.connect(
      new InetSocketAddress(host, port));
    
    // If the connect fails, the cause is printed and the factory's threads are released, but
    // channel still holds the unconnected channel from the future.
    channel = future.awaitUninterruptibly().getChannel();
    if (!future.isSuccess()) {
      future.getCause().printStackTrace();
      factory.releaseExternalResources();
      return;
    }
  }
  
  public void sendHttpRequest(HttpContent content) {
    // Only the URL path is sent as the request target, so any query string in the URL is dropped.
    HttpRequest request = new DefaultHttpRequest(HttpVersion.HTTP_1_0, content.getHttpMethod(), uri.getPath());
    request.addHeader(HttpHeaders.Names.HOST, host);
    request.addHeader(HttpHeaders.Names.CONTENT_TYPE, "text/plain; charset="+charset);
    request.addHeader(HttpHeaders.Names.CONTENT_ENCODING, ""+charset);
    // Starts at 4096 bytes and grows to hold a longer encoded body.
    ChannelBuffer buffer = ChannelBuffers.dynamicBuffer(4096);
    try {
      buffer.writeBytes(content.toString().getBytes(charset));
    } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
    }
    request.setContent(buffer);
    request.addHeader(HttpHeaders.Names.CONNECTION, "Keep-Alive");
    // The length counts encoded bytes, not characters, so each "é" in the body adds 2 under UTF-8.
    request.addHeader(HttpHeaders.Names.CONTENT_LENGTH, String.valueOf(buffer.readableBytes()));
    channel.write(request);
    // The call returns only once the channel closes, so takeAnswer reads the response after the
    // connection has ended.
    channel.getCloseFuture().awaitUninterruptibly();
  }
  
  public StringBuilder takeAnswer() {
    try {
      return handler.getResponseHandler().getResponse();
    } finally {
      // The finally block releases the factory even when getResponse throws.
      if(autoclose) close();
    }
  }
  
  public void close() {
    factory.releaseExternalResources();
  }
}
