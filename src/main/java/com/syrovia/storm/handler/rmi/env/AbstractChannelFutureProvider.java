/*
 * Base for objects that hand out an SORChannelFuture; ChannelFutureProviderImpl does so through an
 * RMI registry lookup that it caches.
 */
package com.syrovia.storm.handler.rmi.env;

import com.syrovia.storm.handler.rmi.ProviderException;

public abstract class AbstractChannelFutureProvider {

	public AbstractChannelFutureProvider() {
		
	}

	/* ****************************************************
	 * accessor methods
	 ***************************************************** */
	
	public abstract SORChannelFuture getChannelFuture()  throws ProviderException;
}
