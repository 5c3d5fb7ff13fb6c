/*
 * Prints a tree of the ontology's classes with per-class property and instance counts. report
 * fetches the schema over the connection into the shared field sm. It then walks each root class
 * and, through listSubClass, each subclass depth-first, appending one Class element per class. The
 * property count comes from the schema and the instance count from the SORModel. One '#' goes to
 * standard output per class as progress, the assembled text is printed once at the end, and the
 * model is closed in report's finally block.
 */
package com.syrovia.storm.sor.report;

import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.vocabulary.RDF;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.handler.rmi.env.SORChannelFutureFactory;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.rmi.RemoteException;
import java.util.Iterator;

public class SORReporter {
	private SORChannelFuture sconn;
	private SORModel model;
	/**
	 * Set only by report; getPropertySize reads it, so it is usable only while report runs.
	 */
	private SOROntModel sm;

	public SORReporter(SORChannelFuture sconn) {
		this.sconn = sconn;
		this.model = new SORModel(sconn);
	}

	public void report() {
		
		try {
			sm = sconn.getOntSchema();
			CloseableIteration<SOROntClass> root = sm.listSORRootClass();
			
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
			sb.append("<Model>\n");
			Iterator<SOROntClass> it = root.iterator();
			while(it.hasNext()) {
				SOROntClass rcls = it.next();
				System.out.print("#");
				// Each root class becomes an element such as <Class name="X" property = "3"
				// instance = "10">, closed after its subclasses are written; the class name is
				// also used as the resource URI for the instance count.
				sb.append(" <Class name=\"")
				.append(rcls.getName())
				.append("\"")
				.append(" property = \"")
				.append(getPropertySize(rcls))
				.append("\" instance = \"")
				.append(getResourceSize(new ResourceImpl(rcls.getName())))
				.append("\">\n");
				listSubClass(sm, rcls, sb, false);
				sb.append(" </Class>\n");
			}
			
			sb.append("</Model>  \n");

			
			System.out.println();
			System.out.println(sb.toString());
		} catch (RemoteException e) {
			e.printStackTrace();
		} finally {
			model.close();
		}
	}

	/**
	 * Recursion is depth-first; nested elements all get a single tab of indentation whatever their
	 * depth, and schema and prop are passed on unchanged to each recursive call.
	 */
	private void listSubClass(SOROntModel schema, SOROntClass cls, StringBuilder sb, boolean prop) {
		CloseableIteration<SOROntClass> sub = cls.listSORSubClasses();
		Iterator<SOROntClass> it = sub.iterator();
		while(it.hasNext()) {
			SOROntClass subcls = it.next();
			System.out.print("#");
			sb.append("\t<Class name=\"")
			.append(subcls.getName())
			.append("\"")
			.append(" property = \"")
			.append(getPropertySize(subcls))
			.append("\" instance = \"")
			.append(getResourceSize(new ResourceImpl(subcls.getName())))
			.append("\">\n");
			listSubClass(schema, subcls, sb, prop);
			sb.append("\t</Class>\n");
		}
	}

	private int getPropertySize(SOROntClass cls) {
		return (sm.listProperty(cls).size());
	}

	/**
	 * Builds a selector with any subject, predicate rdf:type and object res, and counts every
	 * triple findTriplesFrom returns for it by stepping through the whole iterator; selects is
	 * overridden to accept every statement.
	 */
	private int getResourceSize(Resource res) {
		ExtendedIterator<Triple> stmt = model.findTriplesFrom(new SimpleSelector(null, RDF.type, res) {
	          public boolean selects(Statement s) {
	        	  return true;
	          }});
		int size = 0;
		while(stmt.hasNext()) {
			stmt.next();
			size++;
		}
		return size;
	}

	/**
	 * Runs one report against the default connection.
	 */
	public static void main(String[] args) {
		new SORReporter(SORChannelFutureFactory.createDefaultConnection()).report();
	}
}
