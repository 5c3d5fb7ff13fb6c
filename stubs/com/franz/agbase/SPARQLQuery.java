// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.openrdf.OpenRDFException;
import org.openrdf.model.BNode;
import org.openrdf.model.Literal;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.query.BindingSet;
import org.openrdf.query.GraphQuery;
import org.openrdf.query.GraphQueryResult;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQuery;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;

/** Runs SPARQL with Sesame on the store's repository; results are read fully into memory. */
public class SPARQLQuery {
	private AllegroGraph store;
	private String query;
	private boolean includeInferred;

	public SPARQLQuery() {
	}

	public void setTripleStore(AllegroGraph store) {
		this.store = store;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setIncludeInferred(boolean includeInferred) {
		this.includeInferred = includeInferred;
	}

	/**
	 * This stub runs the query in-process with Sesame over the store's repository. The
	 * AllegroGraph client sends it to its server for evaluation.
	 */
	public ValueSetIterator select() throws AllegroGraphException {
		RepositoryConnection con = connect();
		try {
			TupleQuery q = con.prepareTupleQuery(QueryLanguage.SPARQL, text());
			q.setIncludeInferred(includeInferred);
			TupleQueryResult result = q.evaluate();
			try {
				String[] names = result.getBindingNames().toArray(new String[0]);
				List<ValueObject[]> rows = new ArrayList<ValueObject[]>();
				while (result.hasNext()) {
					BindingSet bs = result.next();
					ValueObject[] row = new ValueObject[names.length];
					for (int i = 0; i < names.length; i++) row[i] = toNode(bs.getValue(names[i]));
					rows.add(row);
				}
				return new ValueSetIterator(names, rows);
			} finally {
				result.close();
			}
		} catch (OpenRDFException e) {
			throw new AllegroGraphException("SPARQL select failed: " + e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			throw new AllegroGraphException("SPARQL select failed: " + e.getMessage(), e);
		} finally {
			close(con);
		}
	}

	public TriplesIterator construct() throws AllegroGraphException {
		return graph("construct");
	}

	public TriplesIterator describe() throws AllegroGraphException {
		return graph("describe");
	}

	private TriplesIterator graph(String kind) throws AllegroGraphException {
		RepositoryConnection con = connect();
		try {
			GraphQuery q = con.prepareGraphQuery(QueryLanguage.SPARQL, text());
			q.setIncludeInferred(includeInferred);
			GraphQueryResult result = q.evaluate();
			try {
				List<Triple> triples = new ArrayList<Triple>();
				while (result.hasNext()) {
					Statement st = result.next();
					triples.add(new Triple((ResourceNode) toNode(st.getSubject()),
							(URINode) toNode(st.getPredicate()), toNode(st.getObject())));
				}
				return new TriplesIterator(triples);
			} finally {
				result.close();
			}
		} catch (OpenRDFException e) {
			throw new AllegroGraphException("SPARQL " + kind + " failed: " + e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			throw new AllegroGraphException("SPARQL " + kind + " failed: " + e.getMessage(), e);
		} finally {
			close(con);
		}
	}

	private RepositoryConnection connect() throws AllegroGraphException {
		if (store == null) throw new AllegroGraphException("no triple store set");
		if (query == null) throw new AllegroGraphException("no query set");
		Repository repo = store.getRepository();
		if (repo == null) throw new AllegroGraphException("triple store is not open");
		try {
			return repo.getConnection();
		} catch (OpenRDFException e) {
			throw new AllegroGraphException("cannot connect to triple store: " + e.getMessage(), e);
		}
	}

	private static void close(RepositoryConnection con) {
		try {
			con.close();
		} catch (OpenRDFException e) {
			// nothing more to do with a connection that will not close
		}
	}

	/** The query text, preceded by PREFIX lines for registered prefixes it does not declare itself. */
	private String text() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> ns : store.getNamespaces().entrySet()) {
			Pattern declared = Pattern.compile("PREFIX\\s+" + Pattern.quote(ns.getKey()) + "\\s*:",
					Pattern.CASE_INSENSITIVE);
			if (!declared.matcher(query).find())
				sb.append("PREFIX ").append(ns.getKey()).append(": <").append(ns.getValue()).append(">\n");
		}
		return sb.append(query).toString();
	}

	private static ValueNode toNode(Value v) {
		if (v == null) return null;
		if (v instanceof URI) return new URINode(v.stringValue());
		if (v instanceof BNode) return new BlankNode(((BNode) v).getID());
		Literal l = (Literal) v;
		URI dt = l.getDatatype();
		return new LiteralNode(l.getLabel(), l.getLanguage(), dt == null ? null : dt.stringValue());
	}
}
