/*
 * Starts an embedded Jetty server whose connector port, host and thread count come from the
 * configuration. It falls back to 9999, localhost and 20 when the config is null, and passes those
 * values as defaults to the property lookups otherwise. Requests are served from the webapps
 * folder under the config root: static files and a root context, /admin from sor.war and
 * /geospatial from geo.war. start builds a new Server on each call, and stop halts the most recent
 * one.
 */
package com.syrovia.storm.handler.web;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.WebAppContext;

public class SORWebServer {
	private Configuration config;
	private Server server;
	private final int threadPool = 20;
	private final int port = 9999;
	private final String host = "localhost";
	
	public SORWebServer(Configuration config) {
		this.config = config;
	}
	
	public void setConfig(Configuration config) {
		this.config = config;
	}
	
	public void start(){
		server = new Server();
		String WEBAPPS_PATH = "";
		// With a null config or a ConfigException the path stays empty, so the wars resolve to
		// /sor.war and /geo.war, as happens when main runs.
		try { if (null != config) WEBAPPS_PATH = config.getRoot()+"/webapps"; } catch (ConfigException e2) { e2.printStackTrace(); }
		SelectChannelConnector connector = new SelectChannelConnector();
		
		// A ConfigException skips the remaining setters, so a failing port lookup also leaves host
		// and thread pool at Jetty's defaults.
		try {
			connector.setPort(null == config ? port : config.getIntProperty("com.syrovia.commons.webserver.port", port));
			connector.setHost(null == config ? host : config.getStringProperty("com.syrovia.commons.webserver.host", host));
			connector.setThreadPool(new QueuedThreadPool(null == config ? threadPool : config.getIntProperty("com.syrovia.commons.webserver.threadpool", threadPool)));
		} catch (ConfigException e1) { e1.printStackTrace(); }

		server.addConnector(connector);
		
		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath("/admin");
		webapp.setWar(WEBAPPS_PATH+"/sor.war");
		
		WebAppContext webapp1 = new WebAppContext();
		webapp1.setContextPath("/geospatial");
		webapp1.setWar(WEBAPPS_PATH+"/geo.war");
		
		WebAppContext webapp0 = new WebAppContext();
		webapp0.setResourceBase(WEBAPPS_PATH);
		webapp0.setContextPath("/");
		
		ResourceHandler resource_handler = new ResourceHandler();
		resource_handler.setDirectoriesListed(false);
		resource_handler.setResourceBase(WEBAPPS_PATH);
		
		ContextHandlerCollection contexts = new ContextHandlerCollection();
		contexts.setHandlers(new Handler[] { resource_handler, webapp0, webapp, webapp1 });
		
		server.setHandler(contexts);
		// Registers Jetty's shutdown hook, so the server stops when the JVM exits even if stop is
		// never called.
		server.setStopAtShutdown(true);
		
		try {
			// Startup failures are only printed, so the caller cannot tell whether the server is
			// listening.
			server.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void stop(){
		if(null != server){ try { server.stop(); } catch (Exception e) { e.printStackTrace(); } }
	}
	
	public static void main(String[] args) {
		new SORWebServer(null).start();
	}
}
