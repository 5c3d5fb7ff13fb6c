/*
 * Static shortcuts that build a SORModel over a SORChannelFuture, either one the caller passes in
 * or a default connection from SORChannelFutureFactory. Overloads add an optional Configuration
 * and an inferred flag.
 */
package com.syrovia.storm.sor.bridge.model;

import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.handler.rmi.env.SORChannelFutureFactory;

public class SORModelFactory {

	public static SORModel createModel(SORChannelFuture conn) {
		// The connection becomes the model's sink, backed by a plain SORGraphBase with no context.
		return new SORModel(conn);
	}

	public static SORModel createDefaultModel()
	{
		return new SORModel(SORChannelFutureFactory.createDefaultConnection());
	}
	public static SORModel createDefaultModel(Configuration config)
	{
		return new SORModel(SORChannelFutureFactory.createDefaultConnection(config));
	}
	
	public static SORModel createDefaultModel(boolean inferred)
	{
		// The flag is forwarded to SORGraphBase as its includedInferred setting.
		return new SORModel(SORChannelFutureFactory.createDefaultConnection(), inferred);
	}
	
	public static SORModel createDefaultModel(boolean inferred, Configuration config)
	{
		return new SORModel(SORChannelFutureFactory.createDefaultConnection(config), inferred);
	}
}
