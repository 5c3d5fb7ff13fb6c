/*
 * Sets up the shared runtime configuration and hands out the RMI channel future that client and
 * server subclasses work through. Each constructor calls initialize(), which makes sure the HOME
 * system property is set (defaulting to "./") and a Configuration exists. Subclass constructors
 * then call prepare() to fetch a SORChannelFuture, either a local one (server flag) or one reached
 * remotely, and cache it in provider. The Configuration is static, so every instance in the JVM
 * shares it, and the last constructor given one replaces it for all. Failures are printed and
 * swallowed, so callers see null instead of an exception.
 */
package com.syrovia.storm.bootstrap;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.conf.ConfigurationFactory;
import com.syrovia.storm.handler.rmi.ProviderException;
import com.syrovia.storm.handler.rmi.env.AbstractChannelFutureFactory;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.handler.rmi.impl.ChannelFutureFactoryImpl;

import java.rmi.RemoteException;

/**
 * @description server 와 client 의 전체적인 설정 bootstrap 정의
 *
 */

public abstract class BootStrap {
	
	/**
	 * System property key that ConfigurationImpl's default constructor reads as the home directory
	 * in front of conf/system.properties.
	 */
	final public static String APP_HOME_NAME = "HOME";
	/**
	 * System property key; when set, ConfigurationImpl loads "conf/" plus its value instead of
	 * conf/system.properties.
	 */
	final public static String APP_CONFIGURATION = "CONFIG";
	
	final public static String PROP_SERVER = "com.syrovia.commons.app.rmi.properties";
	final public String 	PROP_POLICY     = "java.security.policy";

	final public static String PROP_SERVER_BUILD = "com.syrovia.conf.app.rmi.build";
	
	final public static String PROP_SERVER_INSTANCE_NAME = "APP_RMI_SERVER";
	final public static String PROP_SERVER_BIND_NAME 	 = "APP_RMI_MY_SERVER";
	final public static String PROP_SERVER_HOST 	= "localhost";
	final public static int    PROP_SERVER_PORT 	= 5000;

	final public static String PROP_PREFIX_INSTANCE_NAME	= "com.syrovia.commons.app.rmi.instanceName";
	
	final public static String PROP_PREFIX_INSTANCE_ID 	 = PROP_PREFIX_INSTANCE_NAME;
	final public static String PROP_PREFIX_RMI_EXPORT 	 = "com.syrovia.commons.app.rmi.export";
	final public static String PROP_PREFIX_REGISTRY_HOST = "com.syrovia.commons.app.rmi.registryHost";
	final public static String PROP_PREFIX_REGISTRY_PORT = "com.syrovia.commons.app.rmi.registryPort";
	final public static String PROP_PREFIX_CREATE_REG 	 = "com.syrovia.commons.app.rmi.createRegistry";
	final public static String PROP_PREFIX_BIND_NAME 	 = "com.syrovia.commons.app.rmi.bindName";
	
	/**
	 * Placeholder that ConfigurationImpl.reverseRoot replaces with HOME minus a trailing
	 * separator, so with HOME "./" the value "{ROOT}/conf/x" becomes "./conf/x".
	 */
	public final static String ROOT = "{ROOT}";
	/**
	 * Static, so a value set by any constructor is reused by every later instance, and
	 * initialize() only creates one when it is still null.
	 */
	public static Configuration config = null;
	public SORChannelFuture provider = null;
	
	public AbstractChannelFutureFactory fact = null;
	
	/**
	 * initialize() is dispatched virtually, so ServerBootStrap's override runs here, before the
	 * subclass constructor body.
	 */
	public BootStrap() {
		try {
			initialize();
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public BootStrap(String home) {
		try {
			java.lang.System.setProperty(BootStrap.APP_HOME_NAME, home);
			initialize();
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public BootStrap(String home, Configuration config) {
		try {
			java.lang.System.setProperty(BootStrap.APP_HOME_NAME, home);
			// Assigned before initialize() so that its null check skips building a configuration
			// from the factory.
			BootStrap.config = config;
			initialize();
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public BootStrap(Configuration config) {
		BootStrap.config = config;
		try {
			initialize();
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only fills in missing values, so calling it again after construction, as
	 * ServerBootStrap.main does, changes nothing.
	 */
	public void initialize() throws ConfigException {
		if (java.lang.System.getProperty(APP_HOME_NAME) == null) {
			java.lang.System.setProperty(BootStrap.APP_HOME_NAME, "./");
		}
		if (config == null) {
			config = ConfigurationFactory.createConfiguration();
		}
	}
	
	abstract public void prepare();
	
	/**
	 * Builds a new factory on every call and caches the result in provider for getChannelFuture();
	 * on either exception it returns null.
	 */
	public SORChannelFuture getChannelFuture(boolean _isServer) {
		try {			
			AbstractChannelFutureFactory fact = new ChannelFutureFactoryImpl(config, _isServer);
			provider = fact.createChannelFuture();
			
			return provider;
		} catch (ConfigException e) {		
			e.printStackTrace();
		}
		catch (ProviderException pe) {
			pe.printStackTrace();
		}
		return null;
	}
	
	public SORChannelFuture getRemoteChannelFuture() {		
		try {			
			AbstractChannelFutureFactory fact = new ChannelFutureFactoryImpl(config, false);
			// If any step throws, provider keeps its previous value and the method returns null.
			provider = fact.createChannelFuture().getRemoteChannelFuture().getChannelFuture();
			return provider;
		} catch (ConfigException e) {		
			e.printStackTrace();
		}
		catch (ProviderException pe) {
			pe.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	abstract public void isAlive();
	abstract public void setPolicyAndSecurity();
	public Configuration getConfig() {
		return config;
	}
	
	/**
	 * Returns the cached future, which stays null until one of the fetch methods succeeds.
	 */
	public SORChannelFuture getChannelFuture() {
		return this.provider;
	}
}
