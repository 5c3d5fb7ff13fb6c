package com.syrovia.storm.handler.socket;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

import java.net.InetSocketAddress;
import java.rmi.RemoteException;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Socket server: NUL-terminated XML requests on com.syrovia.commons.app.socket.host/port.
 */
public class SORSocketServer {

	private static final Logger log = LoggerFactory.getLogger(SORSocketServer.class);

	private SORChannelFuture sorconn;
	private ChannelFactory factory;
	private Channel channel;

	public SORSocketServer(SORChannelFuture sorconn) {
		this.sorconn = sorconn;
	}

	/**
	 * A failure while reading the configuration is printed and swallowed. Channel and factory then
	 * stay null, so a later stop does nothing.
	 */
	public void start() {
		try {
			Configuration config = sorconn.getConfiguration();
			String host = config.getStringProperty("com.syrovia.commons.app.socket.host", "127.0.0.1");
			int port = config.getIntProperty("com.syrovia.commons.app.socket.port", 9000);
			factory = new NioServerSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
			ServerBootstrap bootstrap = new ServerBootstrap(factory);
			bootstrap.setPipelineFactory(new ServerPipelineFactory(sorconn));
			// child.tcpNoDelay applies to each accepted connection. reuseAddress lets the
			// listening port be bound again soon after a restart.
			bootstrap.setOption("child.tcpNoDelay", true);
			bootstrap.setOption("reuseAddress", true);
			channel = bootstrap.bind(new InetSocketAddress(host, port));
			log.info("SOR Socket Server started: " + host + ":" + port);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The listening channel is closed and awaited before the thread pools are released. Each step
	 * is skipped when start never set its field.
	 */
	public void stop() {
		if (channel != null) {
			channel.close().awaitUninterruptibly();
		}
		if (factory != null) {
			factory.releaseExternalResources();
		}
	}
}
