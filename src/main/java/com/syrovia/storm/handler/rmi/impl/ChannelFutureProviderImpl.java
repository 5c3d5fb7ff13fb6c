/*
 * Fetches an SORChannelFuture stub from the RMI registry at a given host and port under a given
 * name, and caches it so later calls skip the lookup. A failed lookup is thrown as a
 * ProviderException with error code 200. invalidateHandleCreateException clears the cache, so the
 * next call looks up again.
 */
package com.syrovia.storm.handler.rmi.impl;

import com.syrovia.storm.handler.rmi.ProviderException;
import com.syrovia.storm.handler.rmi.env.AbstractChannelFutureProvider;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class ChannelFutureProviderImpl extends AbstractChannelFutureProvider {
	
	private SORChannelFuture  sprovider;
	private String instanceId;
	private String rmiHost;
	private int 	rmiPort;

	/* ****************************************************
	 * Construction + Initialization
	 ***************************************************** */

	public ChannelFutureProviderImpl(String instId, String host, int port) 
	{
		// Used as the registry lookup name; ChannelFutureFactoryImpl passes its bind name here.
		this.instanceId = instId;
		this.rmiHost = host;
		this.rmiPort = port;
	}


	/* ****************************************************
	 * accessor methods
	 ***************************************************** */
	public SORChannelFuture getChannelFuture() throws ProviderException {

		// The cached stub is returned without checking that the remote side still answers.
		if (sprovider != null) {
			return sprovider;
		}
		try {
			// getRegistry only builds a local reference; the first network contact is the lookup,
			// so an unreachable host surfaces there and lands in the catch below.
			Registry registry = LocateRegistry.getRegistry(rmiHost, rmiPort);
			sprovider = (SORChannelFuture) registry.lookup(instanceId);

		}
		catch (Exception e) {
			ProviderException initException = new ProviderException("Could not get handle to remote Provider: "+e.getMessage(), e);
			initException.setErrorCode(200);
			throw initException;
		}
		return sprovider;
	}


	/* ****************************************************
	 * common methods
	 ***************************************************** */

	protected ProviderException invalidateHandleCreateException(String msg, Exception cause) {
		sprovider = null;
		ProviderException ex = new ProviderException(msg, cause);
		ex.setErrorCode(200);
		return ex;
	}

}
