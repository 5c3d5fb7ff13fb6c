/*
 * Collects the body of an HTTP response as text for HttpClient. The first message, an
 * HttpResponse, sets the charset from Content-Type, prints the status and headers to standard
 * output, and appends its own content unless it is a chunked 200. Chunks that follow are appended
 * until the last one. readingChunks carries the mode from one message to the next, and result
 * accumulates across all of them.
 */
package com.syrovia.storm.handler.http;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.frame.TooLongFrameException;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpChunk;
import org.jboss.netty.handler.codec.http.HttpHeaders;
import org.jboss.netty.handler.codec.http.HttpResponse;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.jboss.netty.handler.codec.http.HttpVersion;

public class HttpResponseHandler extends SimpleChannelUpstreamHandler {
  
  private volatile boolean readingChunks;
  private volatile String charset = "utf-8";
  private StringBuilder result = null;
  
  public HttpResponseHandler() {
    result = new StringBuilder();
  }
  
  public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
    if (e.getMessage() instanceof HttpChunk) {
      readingChunks = true;
    } else if(e.getMessage() instanceof HttpResponse) {
      readingChunks = false;
    }

    if (!readingChunks) {
      HttpResponse response = (HttpResponse) e.getMessage();
      
      if(response.containsHeader(HttpHeaders.Names.CONTENT_TYPE)) {
        String contentType = response.getHeader(HttpHeaders.Names.CONTENT_TYPE);
        // The charset is everything after "charset" plus the 8 characters of "charset=":
        // "text/plain; charset=ISO-8859-1" gives "ISO-8859-1". Any text after it is kept as part
        // of the name.
        charset = (contentType.indexOf("charset") > -1)? contentType.substring(contentType.indexOf("charset")+8):charset;
      }
      
      System.out.println("STATUS: " + response.getStatus());
      System.out.println("VERSION: " + response.getProtocolVersion());
      System.out.println();

      if (!response.getHeaderNames().isEmpty()) {
        for (String name: response.getHeaderNames()) {
          for (String value: response.getHeaders(name)) {
            System.out.println("HEADER: " + name + " = " + value);
          }
        }
        System.out.println();
      }

      // The flag set here matters little, because every HttpChunk sets readingChunks to true at
      // the top of this method and is appended whatever status came first.
      if (response.getStatus().getCode() == 200 && response.isChunked()) {
        readingChunks = true;
      } else {
        ChannelBuffer content = response.getContent();
        if (content.readable()) {
          result.append(content.toString(Charset.forName(charset)));
        }
      }
    } else {
      HttpChunk chunk = (HttpChunk) e.getMessage();
      // The last chunk's content is not appended; it only ends chunk mode.
      if (chunk.isLast()) {
        readingChunks = false;
      } else {
        result.append(chunk.getContent().toString(Charset.forName(charset)));
      }
    }
  }
  
  /**
   * Returns the live builder, so messages that arrive later still change what the caller holds.
   */
  public StringBuilder getResponse() {
    return result;
  }
  
  private void sendError(ChannelHandlerContext ctx, HttpResponseStatus status) {
    HttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, status);
    
    response.addHeader(HttpHeaders.Names.CONTENT_TYPE, "text/plain; charset="+charset);
    response.addHeader(HttpHeaders.Names.CONTENT_ENCODING, ""+charset);
    response.setContent( ChannelBuffers.copiedBuffer(
      "Failure: " + status.toString() + "\r\n", Charset.forName(charset)
    ));
    ctx.getChannel().write(response).addListener(ChannelFutureListener.CLOSE);
    ctx.getChannel().close();
  }

  public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
    Channel ch = e.getChannel();
    Throwable cause = e.getCause();
    // A too-long frame gets 400 and is not printed; other errors get 500 only while the channel is
    // connected.
    if (cause instanceof TooLongFrameException) {
      sendError(ctx, HttpResponseStatus.BAD_REQUEST);
      return;
    }
    cause.printStackTrace();
    if (ch.isConnected()) {
      sendError(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR);
    }
  }
}
