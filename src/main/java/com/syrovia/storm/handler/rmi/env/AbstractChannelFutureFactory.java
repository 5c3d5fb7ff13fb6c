/*
 * Base for factories whose createChannelFuture builds an SORChannelFuture and reports any failure
 * as a ProviderException.
 */
package com.syrovia.storm.handler.rmi.env;

import com.syrovia.storm.handler.rmi.ProviderException;

public abstract class AbstractChannelFutureFactory {

	public AbstractChannelFutureFactory() {
		
	}
	
	public abstract SORChannelFuture createChannelFuture()  throws ProviderException;
}
