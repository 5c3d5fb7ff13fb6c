/*
 * Marker type for ontology individuals; declares nothing beyond Serializable.
 */
package com.syrovia.storm.sor.ontology;

import java.io.Serializable;

public interface SOROntIndividual extends Serializable {
	

}
