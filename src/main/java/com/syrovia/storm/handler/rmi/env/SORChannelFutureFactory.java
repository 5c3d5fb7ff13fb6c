/*
 * Static shortcuts that create a ClientBootStrap from defaults, a Configuration or a home path,
 * and then return either the bootstrap itself or only its channel future.
 */
package com.syrovia.storm.handler.rmi.env;

import com.syrovia.storm.bootstrap.ClientBootStrap;
import com.syrovia.storm.conf.Configuration;

public class SORChannelFutureFactory {

	
	public static ClientBootStrap createDefaultClient() {
		return new ClientBootStrap();
	}
	
	public static ClientBootStrap createDefaultClient(Configuration config) {
		return new ClientBootStrap(config);
	}

	public static ClientBootStrap createDefaultClient(String home) {
		return new ClientBootStrap(home);
	}
	
	/**
	 * A new bootstrap is built on each call and nothing here keeps it, so the caller holds only
	 * the returned channel future.
	 */
	public static SORChannelFuture createDefaultConnection(String home) {
		ClientBootStrap stormimpl  = new ClientBootStrap(home);
		return stormimpl.getChannelFuture();
	}
	
	public static SORChannelFuture createDefaultConnection() {
		ClientBootStrap stormimpl  = new ClientBootStrap();
		return stormimpl.getChannelFuture();
	}
	
	public static SORChannelFuture createDefaultConnection(Configuration config) {
		ClientBootStrap stormimpl  = new ClientBootStrap(config);
		return stormimpl.getChannelFuture();
	}


	/**
	 * Takes the same steps as the no-argument createDefaultConnection.
	 */
	public static SORChannelFuture getChannelFuture() {
		ClientBootStrap stormimpl  = new ClientBootStrap();
		return stormimpl.getChannelFuture();
	}

	
}
