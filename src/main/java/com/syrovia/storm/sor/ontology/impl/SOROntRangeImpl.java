/*
 * Builds a range entry from a class by copying the class's name and local name. Label and comment
 * stay null until their setters run.
 */
package com.syrovia.storm.sor.ontology.impl;

import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntRange;

public class SOROntRangeImpl extends SOROntResourceImpl
implements SOROntRange {

	private static final long serialVersionUID = 1L;
	


	/**
	 * The argument must be a SOROntClass; anything else throws ClassCastException, and null throws
	 * NullPointerException at the getName call.
	 */
	public SOROntRangeImpl(Object inst) {
		SOROntClass cls = (SOROntClass)inst;
		this.name = cls.getName();
		this.localname = cls.getLocalName();

	}

	public void setResourceName(String name) {
		this.name = name;
	}

	public void setResourceLocalName(String localname) {
		this.localname = localname;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
