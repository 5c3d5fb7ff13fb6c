/*
 * Abstract base for a REST command: subclasses supply the encoded response bytes, charset, request
 * type and return format, while the query hooks default to empty or null results.
 */
package com.syrovia.storm.handler.rest;

import com.hp.hpl.jena.query.ResultSet;

public abstract class RestCommand {

	public String getQuery() {
		return "";
	} 
	
    public abstract int getLength();

	public void run() {
	}

	
    public abstract String getRequestType();
	public abstract String getCharset();
	public abstract byte[] getBytes();
	public abstract String getString();
	/**
	 * Defaults to false; subclasses override it to report that the answer is already built.
	 */
	public boolean aboutModel(){ return false; };
    
    public StringBuilder queryHTML() {
    	return new StringBuilder();
    };
    
    public ResultSet queryXML() {
    	return null;
    };
    
    public void queryJSON(){
    	
    };

    public abstract String getReturnFormat();

}
