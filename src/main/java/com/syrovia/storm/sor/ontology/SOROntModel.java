/*
 * Contract for a navigable ontology model. It lists root classes, super- and subclasses of a
 * class, properties overall or for one class, and sub-properties. It also finds the model's class
 * or property for any resource and reads labels and comments.
 */
package com.syrovia.storm.sor.ontology;

import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.Serializable;

public interface SOROntModel extends Serializable {
	public CloseableIteration<SOROntProperty> listSubProperty(SOROntProperty cls);
	public CloseableIteration<SOROntClass> listDirectSuperClass(SOROntClass cls);
	public CloseableIteration<SOROntProperty> listProperty(SOROntClass cls);
	public CloseableIteration<SOROntProperty> listProperty();
	public SOROntProperty getProperty(SOROntResource res);
	public CloseableIteration<SOROntClass> listSORRootClass();
	public boolean hasSORClass();
	public void printHeirachy();
	public CloseableIteration<SOROntClass> listDirectSubClass(SOROntClass cls);
	public SOROntClass getSOROntClass(SOROntResource res);
	public String getLabel(SOROntResource res);
	public String getComment(SOROntResource res);
	
	
	
	
	
	

}
