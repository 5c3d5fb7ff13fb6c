package com.syrovia.storm.transformer.util;

import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.conf.ConfigurationFactory;
import com.syrovia.storm.transformer.rule.model.Rule;
import com.syrovia.storm.transformer.rule.model.TripleTemplate;
import com.syrovia.storm.utils.OptionLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists and loads transformer rule files.
 * <p>
 * A rule file is read with OptionLoader (lines kept) and holds one rule, named by the file's base
 * name ("person_insert.rule" is the rule "person_insert"):
 * <pre>
 * ^[query]
 * SELECT ID, NAME FROM PERSON
 * ^[triples]
 * &lt;http://www.syrovia.com/demo/person/{ID}&gt; &lt;http://www.syrovia.com/demo#name&gt; "{NAME}" .
 * </pre>
 * As in every option file, lines are trimmed, empty lines and lines starting with #, // or ;; are
 * skipped, the files are read as UTF-8 and the configuration's prefixes ({CONF}) are replaced, so
 * no column may be named like a prefix.
 */
public class RuleUtils {

	private static Logger log = LoggerFactory.getLogger(RuleUtils.class);

	public static final String RULE_EXTENSION = ".rule";

	private RuleUtils() {
	}

	/**
	 * The *.rule files of a folder (not its subfolders), sorted by name. A missing folder gives an
	 * empty array.
	 */
	public static String[] getRuleFiles(String folder) {
		File[] files = folder == null ? null : new File(folder).listFiles();
		if (files == null) {
			log.error("rule folder not found: " + folder);
			return new String[0];
		}
		Arrays.sort(files);
		List<String> rules = new ArrayList<String>();
		for (File f : files) {
			if (f.isFile() && f.getName().toLowerCase(Locale.ROOT).endsWith(RULE_EXTENSION)) {
				rules.add(f.getPath());
			}
		}
		return rules.toArray(new String[rules.size()]);
	}

	/**
	 * Loads rule files. A file that cannot be read or is incomplete gives a rule with a problem
	 * (see Rule.getProblem()), which the transformer reports and skips.
	 */
	public static List<Rule> loadRuleFile(String[] ruleFiles) {
		List<Rule> rules = new ArrayList<Rule>();
		Configuration config = ConfigurationFactory.createConfiguration();
		for (String file : ruleFiles) {
			rules.add(loadRule(file, config));
		}
		return rules;
	}

	private static Rule loadRule(String file, Configuration config) {
		String name = new File(file).getName();
		if (name.lastIndexOf('.') > 0) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		Map<String, String> blocks;
		try {
			blocks = new OptionLoader(config).collectOptions(file, true).getMap();
		} catch (Exception e) {
			return Rule.invalid(name, "cannot read " + file + ": " + e);
		}

		String query = blocks.get("query");
		if (query == null || query.trim().length() == 0) {
			return Rule.invalid(name, "no ^[query] block in " + file);
		}
		query = query.trim();
		while (query.endsWith(";")) {
			query = query.substring(0, query.length() - 1).trim();
		}

		String triples = blocks.get("triples");
		if (triples == null || triples.trim().length() == 0) {
			return Rule.invalid(name, "no ^[triples] block in " + file);
		}
		List<TripleTemplate> templates = new ArrayList<TripleTemplate>();
		for (String line : triples.split("\n")) {
			try {
				templates.add(new TripleTemplate(line));
			} catch (IllegalArgumentException e) {
				return Rule.invalid(name, "triple " + (templates.size() + 1) + " of " + file + ": " + e.getMessage() + ": " + line);
			}
		}
		return Rule.valid(name, query, templates);
	}
}
