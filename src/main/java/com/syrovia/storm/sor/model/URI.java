package com.syrovia.storm.sor.model;

public interface URI extends Resource {

	/**
	 * The part after the first '#', or else after the last '/', or else after the last ':'.
	 */
	public String getLocalName();
}
