package com.syrovia.storm.transformer.rule.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The rules loaded from a list of rule files, in file order, including those that cannot run.
 */
public class RuleSet {

	private final List<Rule> rules = new ArrayList<Rule>();

	public void add(Rule rule) {
		rules.add(rule);
	}

	public Rule get(String name) {
		for (Rule r : rules) {
			if (r.getName().equals(name)) {
				return r;
			}
		}
		return null;
	}

	public List<Rule> getRules() {
		return Collections.unmodifiableList(rules);
	}

	public int size() {
		return rules.size();
	}

	/**
	 * The rules whose name contains a match of the regular expression (e.g. "insert$"); all rules
	 * when it is null or empty.
	 */
	public List<Rule> select(String regex) {
		if (regex == null || regex.length() == 0) {
			return getRules();
		}
		Pattern p = Pattern.compile(regex);
		List<Rule> selected = new ArrayList<Rule>();
		for (Rule r : rules) {
			if (p.matcher(r.getName()).find()) {
				selected.add(r);
			}
		}
		return selected;
	}
}
