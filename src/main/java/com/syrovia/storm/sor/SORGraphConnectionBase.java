package com.syrovia.storm.sor;

import com.syrovia.storm.utils.Options;

import java.util.HashMap;

/**
 * Contract for a connection. open() and getSORGraph() hand out the SORGraph driver, and
 * startEngine and stopEngine manage its resources. Options and parameters come from an option
 * file.
 */
public abstract class SORGraphConnectionBase {
	/** Start engine is initiate all resources */
	public abstract void startEngine();
	
	/** Stop engine is destroy all resources*/
	public abstract void stopEngine();
	
	public abstract void setOptions(Options options);
	
	/**
	 * Takes the path of an option file, which is loaded into options and parameters.
	 */
	public abstract void setOptions(String filename);
	
	public abstract Options getOptions();
	
	public abstract void setFileEncoding(String encode);
	
	/** HTTP service? */
	public abstract int getPort();
	
	/** HTTP service? */
	public abstract String getHost();
	
	/** HTTP service? */
	public abstract String getServerName();
	
	/** HTTP service? */
	public abstract String getHttpUrl();
	
	/** HTTP service? */
	public abstract void setPort(int port);
	
	/** HTTP service? */
	public abstract void setHost(String host);
	
	/** HTTP service? */
	public abstract void setServerName(String server_name);
	
	/** HTTP service? */
	public abstract void setHttpUrl(String http_url);
	
	/** Open is opening driver */
	public abstract SORGraph open();
	
	/** Initiate configuration object */
	public abstract void initializeConfiguration();
	
	/** Close driver */
	public abstract void close();
	
	/** Get storm graph engine */
	public abstract SORGraph getSORGraph();
	
	/** reload queries */
	public abstract void reloadQuery();
	
	/** check if parameter has a key */
	public abstract boolean hasParameter(String key);
	
	/** get parameter by key */
	public abstract String getParameter(String key);
	
	/** get parameters */
	public abstract HashMap<String, String> getParameter();
}
