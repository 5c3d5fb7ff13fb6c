/*
 * Runs the Netty HTTP server whose per-connection pipeline comes from HttpServerPipelineFactory,
 * built with the same SORChannelFuture. The constructor copies that connection's Configuration
 * into a static field, which the static getDocRoot also reads. start binds to the configured host
 * and to a port that is 8080 unless configured. stop closes the bound channel and releases the
 * threads, and restart calls stop and then start.
 */
package com.syrovia.storm.handler.http;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

import java.io.File;
import java.net.InetSocketAddress;
import java.rmi.RemoteException;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpServer {
  
  /**
   * Because the port is static, a value read by start stays in effect for later instances.
   */
  private static int PORT = 8080;
  
  private static Configuration config;
  private ChannelFactory factory;
  private Logger log = LoggerFactory.getLogger(HttpServer.class);
  private ServerBootstrap bootstrap;
  private Channel channel;
  private SORChannelFuture sorconn;
  
  public HttpServer(SORChannelFuture sorconn) {
    try {
      config = sorconn.getConfiguration();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    this.sorconn = sorconn;
  }
  
  public HttpServer getSORHttpServer() {
    return this;
  }
  
  public static String getDocRoot() {
    try {
      // The htdocs property is read with reverseRoot applied. If that fails, the fallback is
      // htdocs under the configuration root, so a root of /srv gives /srv/htdocs. Null is returned
      // if both lookups fail.
      return config.reverseRoot(config.getStringProperty("com.syrovia.commons.app.http.htdocs"));
    } catch (ConfigException e) {
      e.printStackTrace();
      try {
        return new File(config.getRoot()+"/htdocs").getAbsolutePath();
      } catch (ConfigException e1) {
        e1.printStackTrace();
      }
    }
    return null;
  }
  
  public void start() {
    factory = new NioServerSocketChannelFactory(
      Executors.newCachedThreadPool(),
      Executors.newCachedThreadPool());
    try {
      if(config != null && config.contains("com.syrovia.commons.app.http.port")) {
        PORT = config.getIntProperty("com.syrovia.commons.app.http.port");
      }
    } catch (ConfigException e) {
      e.printStackTrace();
    }
    // This is logged before the bind, so it also appears when binding fails.
    log.info("SOR HttpServer started: "+PORT);
    bootstrap = new ServerBootstrap(factory);
    bootstrap.setPipelineFactory(new HttpServerPipelineFactory(sorconn));
    bootstrap.setOption("tcpNoDelay", true);
    bootstrap.setOption("connectTimeoutMillis", 30000);
    bootstrap.setOption("reuseAddress", true);
    bootstrap.setOption("keepAlive", true);
    try {
      // The host property is required: if it is absent, channel stays null and nothing is bound,
      // although the factory has already been created.
      channel = bootstrap.bind(new InetSocketAddress((config.getStringProperty("com.syrovia.commons.app.http.host")), PORT));
    } catch (ConfigException e) {
      e.printStackTrace();
    }
  }
  
  public void stop() {
    // The bound channel must be closed first, or releasing the thread pools never returns.
    if (channel != null) channel.close().awaitUninterruptibly();
    factory.releaseExternalResources();
  }
  
  public void restart() {
    // stop runs first so the port is released, and start then builds a new factory and bootstrap.
    stop();
    start();
  }
}
