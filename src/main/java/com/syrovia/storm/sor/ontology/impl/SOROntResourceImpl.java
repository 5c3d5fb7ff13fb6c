/*
 * Base holder for an ontology element's full name, local name, label and comment, all of which
 * start null. Subclasses write the protected fields directly from their own setters.
 */
package com.syrovia.storm.sor.ontology.impl;

import com.syrovia.storm.sor.ontology.SOROntResource;

public class SOROntResourceImpl implements SOROntResource {
	
	private static final long serialVersionUID = 1L;
	protected String label = null;
	protected String comment = null;
	protected String name = null;
	protected String localname = null;
	
	public SOROntResourceImpl() {
		
	}
	
	public SOROntResourceImpl(String uri) {
		this.name = uri;
	}
	
	public SOROntResourceImpl(String uri, String localname) {
		this.name = uri;
		this.localname = localname;
	}

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String getLocalName() {
		return localname;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * False both for a null comment and for one of zero length; hasLabel applies the same rule to
	 * the label.
	 */
	@Override
	public boolean hasComment() {
		return comment != null && comment.length() > 0;
	}

	@Override
	public boolean hasLabel() {
		return label != null && label.length() > 0;
	}
	
	
	
	

}
