/*
 * Extends LARQ's IndexBuilderString to index the lexical forms of literal objects, optionally
 * restricted to a set of predicates and optionally rewritten by an external morphological
 * analyzer. indexStatement filters by predicate and skips literals this builder has already seen.
 * It then indexes the text either unchanged or through getIndexString. The static getIndexString
 * and rewriteTerm methods also build index or query text on their own: strip splits the analyzer's
 * tokens into main terms and parenthesised sub-terms, and rewriteTerm joins them into a plain list
 * or a (+...) query form.
 */
package com.syrovia.storm.sor.model.index;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.query.larq.ARQLuceneException;
import com.hp.hpl.jena.query.larq.IndexBuilderString;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Statement;
import com.syrovia.in2.tms.api.analysis.AnalyzerConnector;
import com.syrovia.storm.utils.StrUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.lucene.index.IndexWriter;

public class SORIndexBuilderString extends IndexBuilderString {
	private boolean useAnalyzer = false;	 
	/**
	 * Literal nodes this builder has already handled; a literal repeated across many statements is
	 * indexed once.
	 */
	private Set<Node> seen = new HashSet<Node>();
	/**
	 * Language code that both getIndexString overloads send to the analyzer.
	 */
	public static String lang = "KOR";
	
	/**
	 * Static, so setTmsAnalyzerConf on any instance changes the server used by every instance and
	 * by the one-argument getIndexString.
	 */
	private static String tms_host = "localhost";
	private static int tms_port = 19801;
	
	/**
	 * Null means no predicate filter.
	 */
	private Property[] properties = null;
	
	public Model getResourceModel() {
		return null;
	}
	
	public SORIndexBuilderString() {
		super();
	}
	
	public SORIndexBuilderString(IndexWriter existingWriter) {
        super(existingWriter);
    }
	
	public SORIndexBuilderString(IndexWriter existingWriter, boolean useAnalyzer) {
        super(existingWriter);
        this.useAnalyzer = useAnalyzer;
    }
	
	public SORIndexBuilderString(File fileDir) {
		super(fileDir);
	}
	
	public SORIndexBuilderString(String fileDir) {
		super(fileDir);
	}
	
	public SORIndexBuilderString(Property property) {
		super(property);
	}
	
	public SORIndexBuilderString(Property property, IndexWriter existingWriter) {
	    super(property, existingWriter);
	}
	
	public SORIndexBuilderString(Property property, IndexWriter existingWriter, boolean useAnalyzer) {
	    super(property, existingWriter);
	    this.useAnalyzer = useAnalyzer;
	}
	
	public SORIndexBuilderString(Property property, File fileDir) {
		super(property, fileDir);
	}
	
	public SORIndexBuilderString(Property property, String fileDir) {
		super(property, fileDir);
	}
	
	 public void unindexStatement(Statement s) {
		 // Removing a statement from the index always fails with UnsupportedOperationException.
		 throw new UnsupportedOperationException("unindexStatement");
	 }
	 
	 public void useAnalyzer(boolean useAnalyzer) {
		 this.useAnalyzer = useAnalyzer;
	 }
	 
	 public void setProperties(Property...props) {
		 this.properties = props;
	 }
	
	 protected boolean indexThisStatement(Statement stmt) {
		 // A null list accepts every statement; otherwise the predicate must equal one of the
		 // listed properties.
		 if(this.properties == null) {
			 return true;
		 }
		 
		 for(Property p : this.properties) {
			 if(stmt.getPredicate().equals(p))
				 return true;
		 }
		 
		 return false;
	 }
	 
	 public void indexStatement(Statement s) {
		 if(!indexThisStatement(s))
			 return;
		 
		 try {
			 try {
				 if (s.getObject().isLiteral()) {
					 Node n = s.getObject().asNode();
					 // The literal is marked seen even when indexThisLiteral rejects it, so it is
					 // never tested again.
					 if (!seen.contains(n)) {
						 if (indexThisLiteral(s.getLiteral())) {
							 // With the analyzer on, the text is rewritten in index form (isQuery
							 // false); otherwise the raw lexical form is indexed.
							 index.index(n, useAnalyzer ? getIndexString(n.getLiteralLexicalForm(), false) : n.getLiteralLexicalForm() );
						 }
						 seen.add(n);
					 }
				 }
			 } catch (Exception e) {
				 throw new ARQLuceneException("indexStatement", e);
			 }
		 } catch (Exception e) {
			 throw new ARQLuceneException("indexStatement", e);
		 }
	 }
	 
	 @Override
	public void closeWriter() {
		 super.closeWriter();
		 
		 // Frees the seen set, so closeWriter must come after the last indexStatement.
		 seen = null;
	 }
	 
	 public void setTmsAnalyzerConf(String host, int port) {
		 tms_host = host;
		 tms_port = port;
	 }
	 
	 /**
	 * tms에서 형태소 분석기를 받아와서 해당 값으로 색인어 변경
	 */
	 public static String getIndexString(String str, boolean isQuery) {
		// Null or empty input returns an empty string. Hyphens and underscores are removed first,
		// and if the analyzer then returns nothing, the result is (+str). Example: for input a-b
		// and the reply x y, the text becomes ab, rewriteTerm gives x y, and the method returns x
		// y ab, keeping the original term after the analyzed ones. Any exception returns the
		// stripped input.
		if(str != null && str.length() > 0)
		try {
			str = StrUtils.replace(str, "-", "");
			str = StrUtils.replace(str, "_", "");
			
			AnalyzerConnector.connectToAnalyzer("dorm_rmi_mns_analyzer", tms_host, tms_port, 5);
			String r = AnalyzerConnector.indexString(str, lang);
			if(r != null && r.length() > 0) {
				String result = StrUtils.replace(r.trim(), "\n", " ");
				// A one-character term is kept as it is rather than rewritten.
				String tms_result = str.length() == 1 ? str : rewriteTerm(result, isQuery);
				if(tms_result == null) return str;
				else return str.equals(tms_result) ? tms_result : tms_result + " " + str;
			}
			else return "(+" + str + ")";
			
		} catch(Exception e) {
			e.printStackTrace();
			return str;
		}
		return "";
	 }
		
	/**
	 * Works like the one-argument form but takes the analyzer address as arguments. A reply that
	 * is empty after newlines are replaced also yields (+str).
	 */
	public static String getIndexString(String str, String tms_host, int tms_port, boolean isQuery) {
		 if(str != null && str.length() > 0)
		try {
			str = StrUtils.replace(str, "-", "");
			str = StrUtils.replace(str, "_", "");
			
			AnalyzerConnector.connectToAnalyzer("dorm_rmi_mns_analyzer", tms_host, tms_port, 5);
			String r = AnalyzerConnector.indexString(str, lang).trim();
			if(r != null && r.length() > 0) {				
				String result = StrUtils.replace(r.trim(), "\n", " ");
				if(result != null && result.length() > 0) {					
					String tms_result = str.length() == 1 ? str : rewriteTerm(result, isQuery);
					if(tms_result == null) return str;
					else return str.equals(tms_result) ? tms_result : tms_result + " " + str;					
				} else return "(+" + str + ")";
			}
			else return "(+" + str + ")";
			
		} catch(Exception e) {
			e.printStackTrace();
			return str;
		}
		return "";
	}
	 
	public static void strip(List<String> main, List<String> sub, String str) {
		// A token such as abc(d#e) adds abc to main and d#e to sub, taking the text between the
		// first ( and the final character. A token with no ( or one starting with ( goes to main
		// whole.
		if (str.indexOf("(") > -1 && !str.startsWith("(")) {
			String f = str.substring(0, str.indexOf("("));
			String l = str.substring(str.indexOf("(")+1, str.length()-1);
			main.add(f);
			sub.add(l);
		} else {
			main.add(str);
		}
		return;
	}
	
	/**
	 * Defaults to the query form.
	 */
	public static String rewriteTerm(String result) {
		return rewriteTerm(result, true);
	}
	
	/**
	 * In the query form, abc(d#e) fg gives (+abc fg) or (+d e ), and with no sub-terms it is just
	 * (+abc fg). Any # inside a sub-term becomes a space.
	 */
	public static String rewriteTerm(String result, boolean isQuery) {
		StringBuilder result_str = new StringBuilder();
		if(isQuery) result_str.append("(+");
		String [] a_str = StrUtils.split(result, " ");
		List<String> main = new ArrayList<String>();
		List<String> sub = new ArrayList<String>();
		
		for(int i=0; i < a_str.length; i++)
			strip(main, sub, a_str[i]);
		
		for(Iterator<String> it = main.iterator(); it.hasNext(); ) {
			result_str.append(it.next());
			if(it.hasNext()) result_str.append(" ");
			
		}
		if(isQuery && !(sub.size() > 0) ) result_str.append(")");			
		else if(isQuery) result_str.append(") or (+");
		
		Iterator<String> it = sub.iterator();
		while(it.hasNext()) {
			String s = it.next();
			s = StrUtils.replace(s, "#", " ");
			result_str.append(s + " ");
		}
		if(isQuery && sub.size() > 0) result_str.append(")");
		
		return result_str.toString().trim();
	}	
}
