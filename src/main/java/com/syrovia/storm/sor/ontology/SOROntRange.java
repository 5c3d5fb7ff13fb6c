/*
 * Marks a resource used as a property range; adds no members.
 */
package com.syrovia.storm.sor.ontology;

public interface SOROntRange extends SOROntResource {

}
