package com.syrovia.storm.sor;

/**
 * Loads a class by name as the given type, e.g. the graph driver named by
 * com.syrovia.engine.driver.
 */
public class CustomClassLoader<T> {

	@SuppressWarnings("unchecked")
	public Class<T> loadClass(String className) throws ClassNotFoundException {
		return (Class<T>) Class.forName(className);
	}
}
