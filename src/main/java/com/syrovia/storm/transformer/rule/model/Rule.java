package com.syrovia.storm.transformer.rule.model;

import java.util.Collections;
import java.util.List;

/**
 * One transformation rule, read from one rule file and named by the file's base name. A rule that
 * could not be read or is incomplete has a problem and no query or triples.
 */
public class Rule {

	private final String name;
	private final String query;
	private final List<TripleTemplate> triples;
	private final String problem;

	private Rule(String name, String query, List<TripleTemplate> triples, String problem) {
		this.name = name;
		this.query = query;
		this.triples = triples;
		this.problem = problem;
	}

	public static Rule valid(String name, String query, List<TripleTemplate> triples) {
		return new Rule(name, query, Collections.unmodifiableList(triples), null);
	}

	public static Rule invalid(String name, String problem) {
		return new Rule(name, null, Collections.<TripleTemplate>emptyList(), problem);
	}

	public String getName() {
		return name;
	}

	/**
	 * The SQL of the ^[query] block as written, without a trailing ';'.
	 */
	public String getQuery() {
		return query;
	}

	public List<TripleTemplate> getTriples() {
		return triples;
	}

	public boolean isValid() {
		return problem == null;
	}

	/**
	 * Why the rule cannot run, or null.
	 */
	public String getProblem() {
		return problem;
	}
}
