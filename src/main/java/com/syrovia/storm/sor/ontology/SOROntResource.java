/*
 * Naming contract shared by ontology elements: full name, local name, and optional label and
 * comment with presence checks.
 */
package com.syrovia.storm.sor.ontology;

import java.io.Serializable;

public interface SOROntResource extends Serializable {
	
	public String getName();
	public String getLocalName();
	public String getLabel();
	public String getComment();
	public boolean hasLabel();
	public boolean hasComment();

}
