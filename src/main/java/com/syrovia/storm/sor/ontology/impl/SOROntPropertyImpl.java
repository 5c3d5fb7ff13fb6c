/*
 * Holds one ontology property, with name, label and comment fields inherited from
 * SOROntResourceImpl. Its lists of ranges, domain classes and sub-properties are created once,
 * never replaced, and only grow through the add methods. An object-type flag and an optional
 * inverse property complete it. Readers get CloseableIteration wrappers over these lists, or
 * checks based on their sizes.
 */
package com.syrovia.storm.sor.ontology.impl;

import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntProperty;
import com.syrovia.storm.sor.ontology.SOROntRange;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.util.ArrayList;
import java.util.List;

public class SOROntPropertyImpl extends SOROntResourceImpl
implements SOROntProperty {
	
	private static final long serialVersionUID = 1L;
	private final List<SOROntRange> range;
	private final List<SOROntProperty> subprop;
	private final List<SOROntClass> domains;
	/**
	 * Stays false until setIsObjectProperty is called; isObjecttypeProperty reports it.
	 */
	private boolean isObject = false;
	private boolean hasInverseOf = false;
	private SOROntProperty invProp;
	
	public SOROntPropertyImpl() {
		range = new ArrayList<SOROntRange>();
		subprop = new ArrayList<SOROntProperty>();
		domains = new ArrayList<SOROntClass>();
	}
	
	/**
	 * Sets the name directly instead of through the super constructor; the local name stays null
	 * until setPropertyLocalName.
	 */
	public SOROntPropertyImpl(String uri) {
		range = new ArrayList<SOROntRange>();
		subprop = new ArrayList<SOROntProperty>();
		domains = new ArrayList<SOROntClass>();
		this.name = uri;
	}

	@Override
	public CloseableIteration<SOROntClass> getDomains() {
		return new CloseableIteration<SOROntClass>(domains);
	}
	
	@Override	
	public boolean hasDomains() {
		return domains.size() > 0;
	}
	
	@Override
	public boolean hasRange() {
		return range.size() > 0;
	}
	
	@Override	
	public boolean hasMultiRange() {
		return range.size() > 1;
	}

	/**
	 * Returns only a lone range: with zero ranges, or with two or more, the result is null, so use
	 * getRanges when hasMultiRange is true.
	 */
	@Override
	public SOROntRange getRange() {
		return range.size() == 1 ? range.get(0):null;
	}

	@Override
	public CloseableIteration<SOROntRange> getRanges() {
		return new CloseableIteration<SOROntRange>(range);
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setPropertyName(String name) {
		this.name = name;

	}

	public void setPropertyLocalName(String localname) {
		this.localname = localname;
	}
	
	public void addSOROntRange(SOROntRange r) {
		this.range.add(r);
	}
	
	public void addSOROntDomain(SOROntClass dom) {
		this.domains.add(dom);
	}
	
	/**
	 * Appends every element of r in order; a null list throws NullPointerException.
	 */
	public void addSOROntRanges(List<SOROntRange> r) {
		this.range.addAll(r);
	}
	
	public void addSubProperty(SOROntProperty p) {
		this.subprop.add(p);
	}
	
	public void setIsObjectProperty(boolean isObject) {
		this.isObject = isObject;
	}
	
	public boolean isObjecttypeProperty() {
		return isObject;
	}
	
	public CloseableIteration<SOROntProperty> getSubProperties() {
		return new CloseableIteration<SOROntProperty>(subprop);
	}
	
	public boolean hasSubProperties() {
		return subprop.size() > 0;
	}
	
	/**
	 * The flag turns true even when p is null, so hasInverseOf can be true while getInverseOf
	 * returns null.
	 */
	public void setInverseOf(SOROntProperty p) {
		hasInverseOf = true;
		invProp = p;
	}
	
	public SOROntProperty getInverseOf() {
		return invProp;
	}
	
	public boolean hasInverseOf() {
		return hasInverseOf;
	}

}
