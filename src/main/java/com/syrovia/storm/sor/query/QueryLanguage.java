package com.syrovia.storm.sor.query;

/**
 * Serializable counterpart of org.openrdf.query.QueryLanguage, which is not Serializable and so
 * cannot be an RMI parameter. SimpleChannelFutureImpl maps it onto the Sesame constants.
 */
public enum QueryLanguage {
	SPARQL, SeRQL, SeRQO
}
