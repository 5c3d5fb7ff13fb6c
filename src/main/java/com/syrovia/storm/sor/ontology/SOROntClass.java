/*
 * Contract for an ontology class node. It exposes its own properties, a single extra property
 * slot, and its direct subclass and super-class lists, each as a CloseableIteration, along with
 * checks for whether each list is non-empty.
 */
package com.syrovia.storm.sor.ontology;

import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.util.List;

public interface SOROntClass extends
		SOROntResource {
	
	
	public boolean hasSORProperty();
	public boolean hasSORSubClass();
	public boolean hasSORSuperClass();
	public int size();
	public CloseableIteration<SOROntProperty> listSORProperties();
	public int getSuperClassSize();
	public CloseableIteration<SOROntClass> listSORSubClasses();
	public CloseableIteration<SOROntClass> listSORSuperClasses();
	public void addSORProperty(SOROntProperty prop);
	public void setSOROntProperty(SOROntProperty p);
	public SOROntProperty getSORProperty();
	public void setSORSubClass(List<SOROntClass> sub);

}
