/*
 * Serves one request per socket connection: each decoded text frame is parsed as XML, converted to
 * a JSONObject and handed, with the graph from the SORGraphConnection, to a new CommandExecution,
 * whose offer() result is written back NUL-terminated before the channel closes. Parse failures
 * and unexpected channel exceptions are answered with an ErrorHandler message in the same way. Any
 * exception also closes the repository connection held by the SORChannelFuture. The graph
 * connection is looked up once in the constructor and reused for every message this handler
 * receives.
 */
package com.syrovia.storm.handler.socket;

import com.syrovia.storm.handler.rest.ErrorHandler;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.SORGraphConnection;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.timeout.ReadTimeoutException;
import org.jboss.netty.handler.timeout.WriteTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerHandler extends SimpleChannelUpstreamHandler {
	private static final Logger log = LoggerFactory.getLogger(ServerHandler.class);
	private SORGraphConnection sconn;
	private CommandExecution ci;
	// NUL terminator, matches the frame delimiter of the pipeline
	private static String END = new String(new char[1]);
	
	private SORChannelFuture sorconn = null;
	
	public ServerHandler(SORChannelFuture sorconn) {
		this.sorconn = sorconn;
		try {
			// On RemoteException only the trace is printed, and sconn stays null.
			sconn = sorconn.getSORGraphConnection();
		} catch (RemoteException e) { e.printStackTrace(); }
	}
	
	@Override
	public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
		if (e instanceof ChannelStateEvent) {
			log.debug(e.toString());
		}
		// Passing every event on is what lets the superclass route it to messageReceived,
		// channelConnected and the other callbacks below; only state events are logged before
		// that.
		super.handleUpstream(ctx, e);
	}
	
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e){
		// The cast holds because the pipeline's StringDecoder turns each NUL-delimited frame into
		// a String.
		String request = (String) e.getMessage();
		log.info("Request: { \n"+request+"\n }"+" END OF Request.");
		JSONObject json = null;
		try {
			if((json = XML.toJSONObject(request)) != null){
				ci = new CommandExecution(sorconn, sconn.getSORGraph(), json);
				// CLOSE runs once the write completes, so the reply is flushed before the
				// connection drops.
				e.getChannel().write(ci.offer()+END, e.getRemoteAddress()).addListener(ChannelFutureListener.CLOSE);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			// Reports the wrapped cause when the JSONException has one, and otherwise its own
			// message.
			Throwable cause = e1.getCause() != null ? e1.getCause() : e1;
			e.getChannel().write(ErrorHandler.errorMsg(cause.getLocalizedMessage())+END, e.getRemoteAddress()).addListener(ChannelFutureListener.CLOSE);
		}
	}
	
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		log.info(e.toString());
	}

	@Override
	public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		log.info(e.toString());
	}

	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		log.warn("Unexpected exception from downstream.", e.getCause());
		if(e.getCause() instanceof WriteTimeoutException){
			log.warn(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date())+"writetimeout");
			e.getChannel().getCloseFuture().addListener(ChannelFutureListener.CLOSE);
		}else if(e.getCause() instanceof ReadTimeoutException){
			log.warn(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date())+" readtimeout");
			e.getChannel().getCloseFuture().addListener(ChannelFutureListener.CLOSE);
		}else{
			if(e.getChannel().isOpen()){
				e.getChannel().write(ErrorHandler.errorMsg(e.getCause().getLocalizedMessage())+END, e.getChannel().getRemoteAddress()).addListener(ChannelFutureListener.CLOSE);
			}
		}
		// Reached on every branch, so the channel closes and the repository connection is released
		// for any exception, timeouts included.
		e.getChannel().close();
		try {
			log.error("close repository connection.: "+sorconn.getDefaultNamespace());
			sorconn.closeRepositoryConnection();
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
	}
}
