/*
 * A mutable record of one rule's status, message and counters. Status starts as OK with all
 * counters at zero, until fail() sets a status and message. toString renders the record as one log
 * line.
 */
package com.syrovia.storm.transformer.engine;

/**
 * The outcome of one rule in the last run that included it.
 */
class RuleReport {

	static final String OK = "ok";
	static final String FAILED = "failed";
	static final String STOPPED = "stopped";
	static final String INVALID = "invalid";

	final String rule;
	String status = OK;
	String message;
	long rows = 0;
	long statements = 0;
	long millis = 0;

	RuleReport(String rule) {
		this.rule = rule;
	}

	/**
	 * Returns this so a report can be created and failed in one expression.
	 */
	RuleReport fail(String status, String message) {
		this.status = status;
		this.message = message;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("rule ").append(rule).append(": ").append(status);
		// An invalid rule never ran, so its counters are left out, giving e.g. "rule r: invalid -
		// reason".
		if (!INVALID.equals(status)) {
			sb.append(", ").append(rows).append(" row(s), ").append(statements).append(" statement(s), ").append(millis).append(" ms");
		}
		if (message != null) {
			sb.append(" - ").append(message);
		}
		return sb.toString();
	}
}
