package com.syrovia.storm.transformer.rule.model.vocabulary;

/**
 * Vocabulary of the transformer rules.
 */
public class SORS {

	public static final String NS = "http://www.syrovia.com/sors#";

	/**
	 * Predicate of a delete rule's statement meaning "remove every property of the subject"; the
	 * object of such a statement is ignored.
	 */
	public static final String removeAll = NS + "removeAll";

	private SORS() {
	}
}
