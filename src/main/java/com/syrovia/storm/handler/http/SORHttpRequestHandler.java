/*
 * Serves each HTTP request on the Netty channel with either a static file from the doc root or the
 * bytes produced by a REST command run against the graph from sconn.getSORGraph(). A GET with a
 * User-Agent goes down the file path or the /sparql path. On the /sparql path the URI query string
 * is decoded into a parameter table for RestCommandExecution. POST, DELETE and PUT take
 * form-encoded parameters from the body through StringUtil.tokenUri and run RestCommandExecution,
 * RestDelete or RestPut. A command result is answered with 400 when its length is zero, otherwise
 * with a 200 header followed by its bytes.
 */
package com.syrovia.storm.handler.http;

import com.syrovia.storm.handler.http.util.StringUtil;
import com.syrovia.storm.handler.rest.RestCommand;
import com.syrovia.storm.handler.rest.RestCommandExecution;
import com.syrovia.storm.handler.rest.RestDelete;
import com.syrovia.storm.handler.rest.RestPut;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpMethod;
import org.jboss.netty.handler.codec.http.HttpRequest;
import org.jboss.netty.handler.codec.http.HttpResponse;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.jboss.netty.handler.codec.http.HttpVersion;
import org.jboss.netty.handler.codec.http.QueryStringDecoder;

/**
 * Declares no fields of its own; charset, sorconn, sconn, log, send and sendError all come from
 * outside this class.
 */
public class SORHttpRequestHandler extends HttpRequestHandler{

	public SORHttpRequestHandler (SORChannelFuture sorconn) {
		super(sorconn);
    }
	
	/**
	 * Builds one string per key from the URI's query part, with Netty's decoder dropping the path
	 * before '?'. Repeated keys have their values joined with no separator, so "/sparql?a=1&a=2"
	 * yields a -> "12". A URI with no parameters gives an empty table.
	 */
	private Hashtable<String, String> queryDecode(String query) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		final QueryStringDecoder queryStringDecoder = new QueryStringDecoder(query, (Charset.forName(charset)));

		final Map<String, List<String>> params = queryStringDecoder.getParameters();
		if (!params.isEmpty()) { 
			for (Map.Entry<String, List<String>> p: params.entrySet()) { 
				final String key = p.getKey(); 
				final List<String> vals = p.getValue(); 
				final StringBuffer sb_value = new StringBuffer();
				for (String val : vals) {
					sb_value.append(val);
				}
				param.put(key, sb_value.toString());
			} 
		} else {
			return param;
		}
		return param;
	}
	
	@Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		
		long fileLength = 0;
		byte[] resultBytes = null;
		String returnFormat = null;
		
		log.info(" Client Connected...");
		HttpRequest request = (HttpRequest) e.getMessage();
       
		if (request.containsHeader("Content-Type")) {
        	final String contentType = request.getHeader("Content-Type");
        	// Skips the eight characters of "charset=", so "text/plain; charset=UTF-8" sets
        	// charset to "UTF-8". Without a charset token the previous value stays. Whatever is
        	// set here drives all decoding and response headers below.
        	charset = (contentType.indexOf("charset") > -1)? contentType.substring(contentType.indexOf("charset") + 8) : charset;
        }
		
		// a GET without User-Agent is treated as a POST
		HttpMethod method = (request.getMethod() == HttpMethod.GET && request.getHeader("User-Agent") == null)? HttpMethod.POST : request.getMethod();
        if (method == HttpMethod.GET) {
            String requestURI = request.getUri();	
            // The root path, or an empty one, serves index.html from the doc root.
            if (requestURI.equals("/") || requestURI == null || (requestURI.trim().length() == 0)) {
    			requestURI = "index.html";
    		} 
        	
            // Resolved before the /sparql test, so SPARQL URIs also build a File that is never
            // read.
            final File file = new File(HttpServer.getDocRoot() + "/" + requestURI);
            // paths leaving the doc root are answered like missing files
    		if ((!file.exists() || requestURI.contains("..")) && !requestURI.startsWith("/sparql")) {
    			final HttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.NOT_FOUND);
    			e.getChannel().write(response);
    			log.info("404...");
    			e.getChannel().close();
    
    		} else if (requestURI.startsWith("/sparql")) {  // SPARQL QUERY
    
    			// The whole URI is decoded, so only query-string parameters count; the "method"
    			// entry tags the table with the HTTP method, as every command branch does.
    			final Hashtable<String, String> param = this.queryDecode(request.getUri());
    			param.put("method", "GET");
    			final RestCommand httpQuery = new RestCommandExecution(param, charset, sorconn, sconn.getSORGraph());
    			
    			returnFormat = httpQuery.getReturnFormat();
    			log.info("Request-SAPRQL: " + returnFormat);
    			
    			log.info("Request-URI: "  + requestURI); 
    			log.info("Request-Type = " + httpQuery.getRequestType());
    			log.info("Return-Format = " + httpQuery.getReturnFormat());
    			
    			// without a query nothing runs and the empty answer is a 400
    			if (!httpQuery.aboutModel() && httpQuery.getQuery() != null) {
    				// The return format picks the serializer; when aboutModel() is true none of
    				// these run, and length and bytes are read from the command as they stand.
    				if (returnFormat.equalsIgnoreCase(RestCommandExecution.format_text_html)) {
    					httpQuery.queryHTML();
    				} else if (returnFormat.equalsIgnoreCase(RestCommandExecution.format_sparql_results_xml)) {
    					httpQuery.queryXML();
    				} else if (returnFormat.equalsIgnoreCase(RestCommandExecution.format_sparql_results_json)) {
    					httpQuery.queryJSON();
    				}
    			} 
    			
    			fileLength = httpQuery.getLength();
    			resultBytes = httpQuery.getBytes();
    			
    			// Checked before any header is written, so the error is the only reply on this
    			// path.
    			if (fileLength == 0) {
    				sendError(ctx, HttpResponseStatus.BAD_REQUEST);
    				return;
    			}

    		    // The header is written first, and its write future goes to send with the byte
    		    // stream and the command's own length for Content-Length.
    		    final HttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
    		    response.addHeader("Content-Length", String.valueOf(fileLength));
    		    response.addHeader("Content-Encoding", String.valueOf(charset));
    			response.addHeader("Content-Type", (returnFormat + "; charset=" + charset));
    			final ChannelFuture writeFuture = e.getChannel().write(response);
    			final InputStream bai = new ByteArrayInputStream(resultBytes);
    			this.send(ctx, bai, writeFuture, fileLength);
    
    		} else {  // static file from the doc root
    
    			// opened before the header, so a directory or unreadable file is answered like a missing one
    			FileInputStream fis = null;
    			try {
    				// A directory or unreadable path throws here, so it ends in 404 before any
    				// header is written.
    				fis = new FileInputStream(file);
    			} catch (FileNotFoundException e1) {
    				e1.printStackTrace();
    				sendError(ctx, HttpResponseStatus.NOT_FOUND);
    				return;
    			}
    			// Unknown extensions fall back to application/octet-stream, and only text types
    			// get the charset, so "a.html" goes out as "text/html; charset=" plus the current
    			// charset.
    			final String fileType = URLConnection.guessContentTypeFromName(file.getName());
    			final HttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
    			response.addHeader("Content-Encoding", String.valueOf(charset));
    			response.addHeader("Content-Type", (fileType == null ? "application/octet-stream"
    					: fileType.startsWith("text/") ? fileType + "; charset=" + charset : fileType));
    			response.addHeader("Content-Length", String.valueOf(file.length()));
    			
    			final ChannelFuture writeFuture = e.getChannel().write(response);
    			
    			// Content-Length and the length handed to send both come from file.length().
    			fileLength = file.length();
    			this.send(ctx, fis, writeFuture, fileLength);
    		}
    		
        } else {
        	
        	// Reached for POST, DELETE, PUT, other methods, and a User-Agent-less GET already
        	// turned into POST.
        	RestCommand http = null;
        	Hashtable<String, String> param = null;
        	try {
				// split first and decode each value, so an encoded '&' or '=' stays inside its value
				param = StringUtil.tokenUri(request.getContent().toString(Charset.forName(charset)));
				for (Map.Entry<String, String> p : param.entrySet()) {
					p.setValue(URLDecoder.decode(p.getValue(), charset));
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
        	// POST runs the query with the serializer picked by return format, exactly as the
        	// /sparql GET branch does.
        	if (method == HttpMethod.POST) {
        		param.put("method", "POST");	
        		http = new RestCommandExecution(param, charset, sorconn, sconn.getSORGraph());
             	log.info("Request-URI: " + request.getUri()); 
             	log.info("Request-Type = " + http.getRequestType());
             	log.info("Return-Format = " + http.getReturnFormat());
             	log.info("sparql [\n" + http.getQuery() + "\n]");
             	
             	returnFormat = http.getReturnFormat();
             	
        		if (!http.aboutModel() && http.getQuery() != null) {
        			if (returnFormat.equalsIgnoreCase(RestCommandExecution.format_text_html)) {
         				http.queryHTML();
         			} else if (returnFormat.equalsIgnoreCase(RestCommandExecution.format_sparql_results_xml)) {
         				http.queryXML();
         			} else if (returnFormat.equalsIgnoreCase(RestCommandExecution.format_sparql_results_json)) {
         				http.queryJSON();
         			}
        		}
        			
         		fileLength = http.getLength();
             	resultBytes = http.getBytes();
             	
            } else if (method == HttpMethod.DELETE) {
            	// DELETE and PUT skip the format choice: their command does its work in run(),
            	// then length and bytes are read the same way.
            	param.put("method", "DELETE");
            	http = new RestDelete(param, charset, sorconn, sconn.getSORGraph());
            	
            	returnFormat = http.getReturnFormat();
               	log.info("Request-URI: " + request.getUri()); 
               	log.info("Request-Type = " + http.getRequestType());
               	log.info("Return-Format = " + returnFormat);
            	
            	http.run();
               	
        		fileLength = http.getLength();
             	resultBytes = http.getBytes();
            	
            } else if (method == HttpMethod.PUT) {
            	param.put("method", "PUT");
            	http = new RestPut(param, charset, sorconn, sconn.getSORGraph());
            	
            	returnFormat = http.getReturnFormat();
               	log.info("Request-URI: " + request.getUri()); 
               	log.info("Request-Type = " + http.getRequestType());
               	log.info("Return-Format = " + returnFormat);
            	
            	http.run();
             	
             	fileLength = http.getLength();
             	resultBytes = http.getBytes();
            	
            } else {
            	// Any other method gets 400 without building a command.
            	sendError(ctx, HttpResponseStatus.BAD_REQUEST);
				return;
            }
			
			// Applies to all three commands: an empty result becomes 400 rather than an empty 200.
			if (fileLength == 0) {
				sendError(ctx, HttpResponseStatus.BAD_REQUEST);
				return;
			}

		    final HttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
		    response.addHeader("Content-Length", String.valueOf(fileLength));
		    response.addHeader("Content-Encoding", String.valueOf(charset));
			response.addHeader("Content-Type", (returnFormat + "; charset=" + charset));
			final ChannelFuture writeFuture = e.getChannel().write(response);
			final InputStream bai = new ByteArrayInputStream(resultBytes);
			this.send(ctx, bai, writeFuture, fileLength);
        } 
	}
}
