/*
 * Holds an untyped key and value pair, visible only inside this package.
 */
package com.syrovia.storm.utils;

public class Option {
	Object key = null;
	Object value = null;
	
	public Option(Object key, Object value){
	this.key=key;
	this.value=value;
	}
}
