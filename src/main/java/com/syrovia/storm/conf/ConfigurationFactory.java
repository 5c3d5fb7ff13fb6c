/*
 * Static factory for ConfigurationImpl: the no-argument form resolves its file from the HOME and
 * CONFIG system properties, the two-argument form sets both first, and the one-argument form loads
 * the given path.
 */
package com.syrovia.storm.conf;

import java.io.Serializable;

public class ConfigurationFactory implements Serializable
{

	private static final long serialVersionUID = 1L;

	public static Configuration createConfiguration()
	{
		return new ConfigurationImpl();
	}

	public static Configuration createConfiguration(String home_path, String configuration_file)
	{
		return new ConfigurationImpl(home_path, configuration_file);
	}
	
	public static Configuration createConfiguration(String configuration_file)
	{
		return new ConfigurationImpl(configuration_file);
	}
}
