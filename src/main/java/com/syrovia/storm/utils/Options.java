package com.syrovia.storm.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The option blocks of an option file, by name.
 */
public class Options {

	private Map<Object, Object> options = new LinkedHashMap<Object, Object>();

	public void addOption(Option option) {
		options.put(option.key, option.value);
	}
}
