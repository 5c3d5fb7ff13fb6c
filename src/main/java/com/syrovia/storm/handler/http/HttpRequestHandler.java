/*
 * Provides a server-side Netty upstream handler. The constructor obtains a graph connection from
 * the given SORChannelFuture and builds a RestOntModel on that graph. Connects and disconnects are
 * only logged. send streams an input stream to the channel in chunks once an earlier write
 * completes. Any error is answered with a plain-text failure response, after which both the
 * channel and the repository connection are closed.
 */
package com.syrovia.storm.handler.http;

import com.syrovia.storm.handler.rest.RestOntModel;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.SORGraphConnection;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.frame.TooLongFrameException;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpHeaders;
import org.jboss.netty.handler.codec.http.HttpResponse;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.jboss.netty.handler.codec.http.HttpVersion;
import org.jboss.netty.util.CharsetUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpRequestHandler extends SimpleChannelUpstreamHandler {
  
  protected String charset = CharsetUtil.UTF_8.name();
  protected SORGraphConnection sconn;
  
  protected final static Logger log = LoggerFactory.getLogger(HttpRequestHandler.class);
  protected SORChannelFuture sorconn;
  protected RestOntModel restmodel;
  
  public HttpRequestHandler(SORChannelFuture sorconn) {
    this.sorconn = sorconn;
    try {
      sconn = sorconn.getSORGraphConnection();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    restmodel = new RestOntModel(sorconn, sconn.getSORGraph());
  }
  
  public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
    log.info(e.toString());
  }
  
  public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
    log.info(e.toString());
  }
  
  /**
   * Nothing is read until writeFuture completes, and each chunk's write re-registers this same
   * listener, so chunks go out one at a time. With a length of 20000 the chunks are 8192, 8192 and
   * 3616 bytes, and then the channel closes.
   */
  public void send(final ChannelHandlerContext ctx, final InputStream is, ChannelFuture writeFuture, final long length) {
    writeFuture.addListener(new ChannelFutureListener() {
      // A single buffer is reused for every chunk, which works because the next fill happens only
      // after the previous write has completed.
      private ChannelBuffer buffer = ChannelBuffers.buffer(8192);
      private long offset = 0;
      
      public void operationComplete(ChannelFuture future) {
        // After a failed write, the stream and the channel are closed and the cause is printed; a
        // failure response is sent only if closing the stream also fails.
        if (!future.isSuccess()) {
          try {
            is.close();
          } catch (IOException e) {
            sendError(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR);
          }
          future.getCause().printStackTrace();
          future.getChannel().close();
          return;
        }
        
        buffer.clear();

        try {
          // The read is capped at whichever is smaller, the remaining length or the buffer space.
          // Because the buffer was just cleared, writerIndex equals the bytes actually read.
          buffer.writeBytes(is, (int) Math.min(length - offset, buffer.writableBytes()));
          offset += buffer.writerIndex();
          
          ChannelFuture chunkWriteFuture = future.getChannel().write(buffer);
          
          if (offset < length) {
            chunkWriteFuture.addListener(this);
          } else {
            try {
              is.close();
            } catch (IOException e) {
              sendError(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR);
              e.printStackTrace();
            }
            // After the last chunk the stream is closed, and the channel closes once that write
            // completes.
            chunkWriteFuture.addListener(ChannelFutureListener.CLOSE);
          }
        } catch (IOException e) {
          sendError(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR);
          e.printStackTrace();
        }
      }
    });
  }
  
  /**
   * The channel is closed when the response write completes and also closed straight away. The
   * repository connection of sorconn is closed too, so any error ends it for this handler.
   */
  protected void sendError(final ChannelHandlerContext ctx, final HttpResponseStatus status) {
    HttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, status);
    
    response.setHeader(HttpHeaders.Names.CONTENT_TYPE, "text/plain; charset="+this.charset);
    response.setContent( ChannelBuffers.copiedBuffer(
      ("Failure: " + status.toString() + "\r\n").getBytes()));
    
    ctx.getChannel().write(response).addListener(ChannelFutureListener.CLOSE);
    ctx.getChannel().close();
    try {
      log.error("close repository connection.: "+sorconn.getDefaultNamespace());
      sorconn.closeRepositoryConnection();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
  
  public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
    Channel ch = e.getChannel();
    Throwable cause = e.getCause();
    // A too-long frame is answered with 500 without printing. Other causes are printed and
    // answered only while the channel is still connected.
    if (cause instanceof TooLongFrameException) {
      sendError(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR);
      return;
    }
    cause.printStackTrace();
    if (ch.isConnected()) {
      sendError(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR);
    }
  }
}
