/*
 * Turns a Configuration into an SORChannelFuture. instantiate reads the instance and RMI registry
 * settings, using BootStrap defaults where they are unset, and fills a StandardProviderResources.
 * It then builds a ChannelFutureProviderImpl from the bind name, host and port and passes all of
 * it, with the build flag, to SimpleChannelFutureImpl. Failures are widened in two steps:
 * instantiate turns a RemoteException into a ConfigException, and takeProvider turns that into a
 * ProviderException, so createChannelFuture throws only ProviderException.
 */
package com.syrovia.storm.handler.rmi.impl;

import com.syrovia.storm.bootstrap.BootStrap;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.rmi.ProviderException;
import com.syrovia.storm.handler.rmi.StandardProviderResources;
import com.syrovia.storm.handler.rmi.env.AbstractChannelFutureFactory;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

import java.rmi.RemoteException;
import java.util.Properties;

public class ChannelFutureFactoryImpl extends AbstractChannelFutureFactory{

	Properties prop;
	ProviderException initException;

	Configuration config = null;

	boolean build = false;
	
	/**
	 * The configuration is only stored here; a null one fails later, with a NullPointerException
	 * at the first property read in instantiate.
	 */
	public ChannelFutureFactoryImpl(Configuration config, boolean build) throws ConfigException {
		this.config = config;
		this.build = build;
	}

	/**
	 * A failed creation is thrown as a ProviderException.
	 */
	@Override
	public SORChannelFuture createChannelFuture()  throws ProviderException{
		return takeProvider();
	}

	/**
	 * A ConfigException from instantiate is thrown as a ProviderException.
	 */
	public SORChannelFuture takeProvider() throws ProviderException {
		SORChannelFuture provider = null;
		try {
			provider = instantiate();
		} catch (ConfigException e) {
			throw new ProviderException("The channel future could not be created.", e);
		}
		return provider;
	}
	
	public SORChannelFuture instantiate() throws ConfigException  {
		String name = config.getStringProperty(BootStrap.PROP_PREFIX_INSTANCE_NAME,BootStrap.PROP_SERVER_INSTANCE_NAME);
		// The instance id falls back to the same default as the name, so with neither set both
		// hold the server instance name.
		String instId = config.getStringProperty(BootStrap.PROP_PREFIX_INSTANCE_ID,BootStrap.PROP_SERVER_INSTANCE_NAME);
		boolean rmiExport = config.getBooleanProperty(BootStrap.PROP_PREFIX_RMI_EXPORT, false);
		String rmiHost = config.getStringProperty(BootStrap.PROP_PREFIX_REGISTRY_HOST,BootStrap.PROP_SERVER_HOST);
		int rmiPort = config.getIntProperty(BootStrap.PROP_PREFIX_REGISTRY_PORT,BootStrap.PROP_SERVER_PORT);
		String createRegistry = config.getStringProperty(BootStrap.PROP_PREFIX_CREATE_REG,"always");
		String rmiBindName = config.getStringProperty(BootStrap.PROP_PREFIX_BIND_NAME,BootStrap.PROP_SERVER_BIND_NAME);

		StandardProviderResources rsrcs = new StandardProviderResources();
		rsrcs.setName( name );
		rsrcs.setInstanceId( instId );
		// With export off, the RMI settings stay off the resources, yet the provider built next
		// still takes the bind name, host and port.
		if( rmiExport ) {
			rsrcs.setRMIBindName( rmiBindName );
			rsrcs.setRMIRegistryHost( rmiHost );
			rsrcs.setRMIRegistryPort( rmiPort );
			rsrcs.setRMICreateRegistryStrategy( createRegistry );
		}

		// Building the provider does no network work; its registry lookup waits until its
		// getChannelFuture is first called.
		ChannelFutureProviderImpl remoteprovider = new ChannelFutureProviderImpl(rmiBindName, rmiHost, rmiPort);
		SORChannelFuture sp = null;
		try {
			// A RemoteException here is thrown as a ConfigException, like a ConfigException itself.
			sp = new SimpleChannelFutureImpl(rsrcs, remoteprovider, config, build);
		} catch (RemoteException e) {
			throw new ConfigException("The channel future could not be built.", e);
		}
		return sp;
	}
}
