/*
 * Stores the Configuration given to its constructor; has no other behaviour.
 */
package com.syrovia.storm.sor;

import com.syrovia.storm.conf.Configuration;

public class SORGraphFactory {
	Configuration config;
	
	public SORGraphFactory(Configuration config) {
		this.config = config;
	}
}
