/*
 * Holds one ontology class in memory, with name, label and comment fields inherited from
 * SOROntResourceImpl. Three lists keep its properties, direct subclasses and direct super-classes,
 * and a separate single-property slot sits beside them. The add methods grow a list one element at
 * a time, while the set methods swap in a whole list. The list methods wrap whatever list is
 * current in a CloseableIteration.
 */
package com.syrovia.storm.sor.ontology.impl;

import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntProperty;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.util.ArrayList;
import java.util.List;

public class SOROntClassImpl extends SOROntResourceImpl implements
		SOROntClass {

	private static final long serialVersionUID = 1L;
	private List<SOROntProperty> properties;
	/**
	 * Direct subclasses; size() reports how many there are.
	 */
	private List<SOROntClass> cls;
	private List<SOROntClass> super_cls;
	/**
	 * Independent of the properties list; getSORProperty returns null until setSOROntProperty is
	 * called.
	 */
	private SOROntProperty prop = null;
	
	public SOROntClassImpl(String uri) {
		super(uri);
		init();
	}
	
	public SOROntClassImpl() {
		init();
	}
	
	/**
	 * Both constructors run this, so every list starts empty rather than null and the add methods
	 * work at once.
	 */
	private void init() {
		properties = new ArrayList<SOROntProperty>();
		cls = new ArrayList<SOROntClass>();
		super_cls = new ArrayList<SOROntClass>();
		prop = null;
	}

	public CloseableIteration<SOROntProperty> listSORProperties() {
		return new CloseableIteration<SOROntProperty>(properties);
	}

	public CloseableIteration<SOROntClass> listSORSubClasses() {
		return new CloseableIteration<SOROntClass>(cls);
	}
	
	public CloseableIteration<SOROntClass> listSORSuperClasses() {
		return new CloseableIteration<SOROntClass>(super_cls);
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setClassName(String name) {
		this.name = name;
	}

	public void setClassLocalName(String localname) {
		this.localname = localname;
	}
	
	public boolean hasSORProperty() {
		return properties != null && properties.size() > 0;
	}
	
	/**
	 * Looks only at direct subclasses and matches by name; a subclass with a null name throws
	 * NullPointerException.
	 */
	public boolean hasSORClass(SOROntClass c0) {
		for (SOROntClass c : cls) {
			if (c.getName().equals(c0.getName())) return true;
		}
		return false;
	}
	
	public boolean hasSORSubClass() {
		return cls != null && cls.size() > 0;
	}
	
	public boolean hasSORSuperClass() {
		return super_cls != null && super_cls.size() > 0;
	}
	

	/**
	 * Keeps the caller's list object itself, so later changes by the caller show here. After null,
	 * hasSORSubClass returns false, but size and addSORSubClass throw NullPointerException.
	 */
	@Override
	public void setSORSubClass(List<SOROntClass> sub) {
		this.cls = sub;		
	}
	
	public void setSORSuperClass(List<SOROntClass> super_cls) {
		this.super_cls = super_cls;
	}
	
	public void setSORProperty(List<SOROntProperty> prop) {
		this.properties = prop;
	}
	
	public void addSORSubClass(SOROntClass cl) {
		this.cls.add(cl);
	}
	
	public void addSORSuperClass(SOROntClass super_cl) {
		this.super_cls.add(super_cl);
	}
	
	public void addSORProperty(SOROntProperty p) {
		this.properties.add(p);
	}
	
	public int size() {
		return cls.size();
	}
	
	public int getSuperClassSize() {
		return super_cls.size();
	}
	
	public void setSOROntProperty(SOROntProperty p) {
		this.prop = p;
	}
	
	public SOROntProperty getSORProperty() {
		return this.prop;
	}
	
	
	
	
	
	
	

}
