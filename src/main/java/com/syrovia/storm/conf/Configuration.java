package com.syrovia.storm.conf;

import java.io.Serializable;

/**
 * Settings of the server and its clients, read from conf/system.properties and the project file.
 * It travels over RMI and inside scheduler job data, so it is Serializable.
 */
public interface Configuration extends Serializable {

	public boolean contains(String key) throws ConfigException;

	public boolean getBooleanProperty(String key);

	public boolean getBooleanProperty(String key, boolean base) throws ConfigException;

	public int getIntProperty(String key) throws ConfigException;

	public int getIntProperty(String key, int base) throws ConfigException;

	public String getStringProperty(String key) throws ConfigException;

	public String getStringProperty(String key, String base) throws ConfigException;

	public String getRoot() throws ConfigException;

	public String reverseRoot(String str) throws ConfigException;

	public Object reversePrefix(String str);

	public String removeEndPathSeperator(String path);

	public void addProjectConfiguration() throws ConfigException;
}
