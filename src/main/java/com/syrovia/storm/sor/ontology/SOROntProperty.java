/*
 * Contract for an ontology property: one or more ranges, domain classes, sub-properties, an
 * optional inverse, and whether it is object-typed. Naming comes from SOROntResource.
 */
package com.syrovia.storm.sor.ontology;

import com.syrovia.storm.utils.iterator.CloseableIteration;

public interface SOROntProperty extends SOROntResource {
	
	
	public SOROntRange getRange();
	public boolean hasRange();
	public boolean hasDomains();
	public boolean hasMultiRange();
	public boolean hasSubProperties();
	public CloseableIteration<SOROntRange> getRanges();
	public CloseableIteration<SOROntClass> getDomains();
	public CloseableIteration<SOROntProperty> getSubProperties();
	public boolean hasInverseOf();
	public SOROntProperty getInverseOf();
	public boolean isObjecttypeProperty();
	
	
	
	


}
