/*
 * Every typed getter reads through getStringProperty, so the trim happens before Boolean or
 * Integer parsing, and " 42 " reads as 42. The Properties object passed in is held as is, not
 * copied, so later changes to it show through.
 */
package com.syrovia.storm.utils;

import java.io.Serializable;
import java.util.Properties;

/**
 * Typed reads of a Properties object. Values are trimmed; a missing key gives the default.
 */
public class PropertiesParser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Properties props;

	public PropertiesParser(Properties props) {
		this.props = props;
	}

	public boolean containsKey(String key) {
		// Looks at the table alone, while getProperty also consults a Properties defaults chain,
		// so a key found only in the defaults is false here but still readable.
		return props.containsKey(key);
	}

	public String getStringProperty(String key) {
		return getStringProperty(key, null);
	}

	public String getStringProperty(String key, String def) {
		String val = props.getProperty(key);
		return val == null ? def : val.trim();
	}

	public boolean getBooleanProperty(String key) {
		return getBooleanProperty(key, false);
	}

	public boolean getBooleanProperty(String key, boolean def) {
		String val = getStringProperty(key);
		// Boolean.valueOf is true only for "true" in any case, so a present "yes" or "1" gives
		// false, not the default.
		return val == null ? def : Boolean.valueOf(val).booleanValue();
	}

	/**
	 * A missing or non-numeric value is a NumberFormatException.
	 */
	public int getIntProperty(String key) {
		return Integer.parseInt(getStringProperty(key));
	}

	public int getIntProperty(String key, int def) {
		String val = getStringProperty(key);
		// The default covers only an absent key; a present but non-numeric value still throws
		// NumberFormatException.
		return val == null ? def : Integer.parseInt(val);
	}
}
