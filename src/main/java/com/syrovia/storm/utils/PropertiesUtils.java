/*
 * Loads a Java properties file from a filesystem path and can wrap it in a PropertiesParser. Read
 * errors, a missing file among them, are logged, and an empty or partly filled Properties is
 * returned rather than an exception.
 */
package com.syrovia.storm.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesUtils implements Serializable {

	private static final long serialVersionUID = 1L;

	public static Properties getProperties(String path) {
		Properties props = new Properties();
		InputStream is = null;
		try {
			is = new FileInputStream(new File(path));
			if (is != null)
				props.load(is);
		} catch (IOException e) {
			Logger log = LoggerFactory.getLogger(PropertiesUtils.class);
			log.error("Error loading version info from "+path+".", e);
		} finally {
			if (is != null) {
				try {
					// A failure while closing is ignored, so it cannot replace the loaded result.
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return props;
	}
	
	
	/**
	 * Goes through getProperties, so a missing file yields a parser over empty properties.
	 */
	public static PropertiesParser getPropertiesParser(String path){
		
		Properties prop = getProperties(path);
		PropertiesParser parser = new PropertiesParser(prop);
		return parser;
	}
}
