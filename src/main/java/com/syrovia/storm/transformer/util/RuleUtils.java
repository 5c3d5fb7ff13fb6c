package com.syrovia.storm.transformer.util;

import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.transformer.rule.model.Rule;
import com.syrovia.storm.transformer.rule.model.RuleSet;
import com.syrovia.storm.transformer.rule.model.TripleTemplate;
import com.syrovia.storm.utils.OptionLoader;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
 * Lines are trimmed, and empty lines and lines starting with #, // or ;; are skipped, as
 * everywhere OptionLoader is used.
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
		File dir = folder == null ? null : new File(folder);
		File[] files = dir == null ? null : dir.listFiles();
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
	 * Loads UTF-8 rule files. A file that cannot be read or is incomplete gives a rule with a
	 * problem (see Rule.getProblem()), which the transformer reports and skips.
	 */
	public static RuleSet loadRuleFile(String[] ruleFiles) {
		return loadRuleFile(ruleFiles, null);
	}

	/**
	 * Loads rule files written in the given encoding (null: UTF-8). A folder among the files
	 * stands for its *.rule files.
	 */
	public static RuleSet loadRuleFile(String[] ruleFiles, String encoding) {
		RuleSet set = new RuleSet();
		if (ruleFiles == null) {
			return set;
		}
		for (String file : ruleFiles) {
			if (file == null) {
				continue;
			}
			String[] files = new File(file).isDirectory() ? getRuleFiles(file) : new String[] { file };
			for (String f : files) {
				Rule rule = loadRule(f, encoding);
				Rule other = set.get(rule.getName());
				if (other != null) {
					rule = Rule.invalid(rule.getName(), f, "duplicate rule name, already loaded from " + other.getFile());
				}
				set.add(rule);
			}
		}
		return set;
	}

	/**
	 * The base name of a file: its name without folders and without the last extension.
	 */
	public static String getRuleName(String file) {
		String name = new File(file).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	private static Rule loadRule(String file, String encoding) {
		String name = getRuleName(file);
		Map<String, String> blocks;
		try {
			blocks = readBlocks(file, encoding);
		} catch (Exception e) {
			return Rule.invalid(name, file, "cannot read " + file + ": " + e);
		}

		String query = blocks.get("query");
		if (query == null) {
			return Rule.invalid(name, file, "no ^[query] block in " + file);
		}
		query = query.trim();
		while (query.endsWith(";")) {
			query = query.substring(0, query.length() - 1).trim();
		}
		if (query.length() == 0) {
			return Rule.invalid(name, file, "empty ^[query] block in " + file);
		}
		String first = query.split("\\s+", 2)[0].toLowerCase(Locale.ROOT);
		if (!first.equals("select") && !first.equals("with")) {
			return Rule.invalid(name, file, "the ^[query] block of " + file + " is not a SELECT");
		}

		String triples = blocks.get("triples");
		if (triples == null) {
			return Rule.invalid(name, file, "no ^[triples] block in " + file);
		}
		List<TripleTemplate> templates = new ArrayList<TripleTemplate>();
		int n = 0;
		for (String line : triples.split("\n")) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			n++;
			try {
				templates.add(new TripleTemplate(line));
			} catch (IllegalArgumentException e) {
				return Rule.invalid(name, file, "triple " + n + " of " + file + ": " + e.getMessage() + ": " + line);
			}
		}
		if (templates.isEmpty()) {
			return Rule.invalid(name, file, "empty ^[triples] block in " + file);
		}
		return Rule.valid(name, file, query, templates);
	}

	/**
	 * The blocks of a rule file, keyed by lower-cased block name. OptionLoader reads UTF-8 only,
	 * so a file in another encoding is read through a UTF-8 copy.
	 */
	private static Map<String, String> readBlocks(String file, String encoding) throws Exception {
		File source = new File(file);
		File copy = null;
		try {
			if (encoding != null && encoding.length() > 0 && !Charset.forName(encoding).equals(StandardCharsets.UTF_8)) {
				copy = File.createTempFile("sor-rule-", ".rule");
				Files.write(copy.toPath(), new String(Files.readAllBytes(source.toPath()), encoding).getBytes(StandardCharsets.UTF_8));
			}
			OptionLoader loader = new OptionLoader(AS_WRITTEN).collectOptions((copy != null ? copy : source).getPath(), true);
			Map<String, String> blocks = new HashMap<String, String>();
			for (Map.Entry<String, String> e : loader.getMap().entrySet()) {
				blocks.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
			}
			return blocks;
		} finally {
			if (copy != null && !copy.delete()) {
				copy.deleteOnExit();
			}
		}
	}

	/**
	 * The Configuration handed to OptionLoader. Its only use there is reversePrefix, which here
	 * returns the text unchanged: configuration prefixes are written {NAME} just like column
	 * placeholders, so substituting them would rewrite a placeholder whose column has the name of a
	 * prefix. Every other method is unsupported.
	 */
	private static final Configuration AS_WRITTEN = (Configuration) Proxy.newProxyInstance(RuleUtils.class.getClassLoader(),
			new Class<?>[] { Configuration.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					String m = method.getName();
					if (m.equals("reversePrefix")) {
						return args[0];
					} else if (m.equals("toString")) {
						return "rule configuration (text as written)";
					} else if (m.equals("hashCode")) {
						return System.identityHashCode(proxy);
					} else if (m.equals("equals")) {
						return proxy == args[0];
					}
					throw new UnsupportedOperationException(m);
				}
			});
}
