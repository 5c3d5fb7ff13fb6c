/*
 * Builds XML text replies that describe an ontology schema and parts of an RDF graph. The
 * constructor fetches the schema once over the connection, and most methods walk that cached
 * schema. Each method writes an XML header carrying the caller's encoding and a Model element,
 * then nests Class, Property and Range elements from the schema's iterators. takeIndProperty reads
 * individuals' rdf:type values from the graph and finds matching schema classes through the shared
 * mClass field. It then hands those classes to takeProperty, which writes the output.
 */
package com.syrovia.storm.handler.rest;

import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;
import com.hp.hpl.jena.vocabulary.RDF;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.SORGraph;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.ontology.SOROntProperty;
import com.syrovia.storm.sor.ontology.SOROntRange;
import com.syrovia.storm.sor.ontology.SOROntResource;
import com.syrovia.storm.sor.ontology.impl.SOROntClassImpl;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class RestOntModel {

	private SORGraph graph;

	private SORChannelFuture sorconn;
	/**
	 * Set only by the constructor; it stays null if the remote fetch there fails, and every method
	 * except takeDefaultNs, containsResource and takeRootClass reads it.
	 */
	private SOROntModel schema;

	// last schema class found to match one of the individual's rdf:type values
	private SOROntClass mClass = null;

	public RestOntModel(SORChannelFuture sorconn, SORGraph graph) {
		this.graph = graph;
		this.sorconn = sorconn;

		try {
			schema = sorconn.getOntSchema();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as takeSchema(String) with "utf-8" written into the XML header.
	 */
	public String takeSchema() {
		return takeSchema("utf-8");
	}

	/**
	 * If the remote call fails, the trace is printed and the reply holds an empty Model element.
	 */
	public String takeDefaultNs(String encoding) {

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");
		sb.append("<Model>\n");

		try {
			sb.append(" <Ns name=\"" + sorconn.getDefaultNamespace() + "\" />\n");
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		sb.append("</Model>  \n");

		return sb.toString();
	}

	/**
	 * The lookup uses the trimmed name but the attribute prints it untrimmed, so " a " is tested
	 * as "a" and shown as name=" a ".
	 */
	public String containsResource(SOROntResource res, String encoding) {
		SORModel model = new SORModel(graph);

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");
		sb.append("<Model>\n");

		sb
				.append(" <RDFNode name=\""
						+ res.getName()
						+ "\" containsResource=\""
						+ model.containsResource(new ResourceImpl(res.getName().trim()))
						+ "\"/>\n");

		sb.append("</Model>  \n");
		return sb.toString();
	}

	/**
	 * Same walk as takeSchema with prop=false, so only the class nesting is written, without
	 * properties.
	 */
	public String takeClassHierarchy(String encoding) {
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");
		sb.append("<Model>\n");

		CloseableIteration<SOROntClass> root = schema.listSORRootClass();

		for (Iterator<SOROntClass> it = root.iterator(); it.hasNext();) {
			SOROntClass rcls = it.next();
			sb.append(" <Class name=\"" + rcls.getName() + "\">\n");
			listSubClass(schema, rcls, sb, false);
			sb.append(" </Class>\n");
		}

		sb.append("</Model>  \n");

		return sb.toString();

	}

	/**
	 * Each root class gets its own properties first, then its subclass tree with every subclass's
	 * properties.
	 */
	public String takeSchema(String encoding) {

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");
		sb.append("<Model>\n");

		CloseableIteration<SOROntClass> root = schema.listSORRootClass();

		for (Iterator<SOROntClass> it = root.iterator(); it.hasNext();) {
			SOROntClass rcls = it.next();
			sb.append(" <Class name=\"" + rcls.getName() + "\">\n");
			listProperty(schema, rcls, sb);
			listSubClass(schema, rcls, sb, true);
			sb.append(" </Class>\n");
		}

		sb.append("</Model>  \n");

		return sb.toString();
	}

	/**
	 * The class itself is written first, followed by its direct superclasses as sibling elements,
	 * not nested inside it.
	 */
	public String takeSuperClass(SOROntClass ontclass, String encoding) {
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");
		sb.append("<Model>\n");

		sb.append(" <Class name=\"" + ontclass.getName() + "\" />\n");

		CloseableIteration<SOROntClass> superclas = schema.listDirectSuperClass(ontclass);

		for (Iterator<SOROntClass> it = superclas.iterator(); it.hasNext();) {
			SOROntClass rcls = it.next();
			sb.append(" <Class name=\"" + rcls.getName() + "\" />\n");
		}

		sb.append("</Model>  \n");

		return sb.toString();
	}

	/**
	 * Recurses depth-first until a class has no subclasses. Every depth is indented with one tab,
	 * so only the element nesting shows depth, not the whitespace.
	 */
	private void listSubClass(SOROntModel schema, SOROntClass cls, StringBuilder sb, boolean prop) {

		CloseableIteration<SOROntClass> sub = cls.listSORSubClasses();

		for (Iterator<SOROntClass> it = sub.iterator(); it.hasNext();) {
			SOROntClass subcls = it.next();
			sb.append("\t<Class name=\"" + subcls.getName() + "\">\n");

			if (prop)
				listProperty(schema, subcls, sb);

			listSubClass(schema, subcls, sb, prop);
			sb.append("\t</Class>\n");
		}
	}

	/**
	 * getRanges is called twice per property: once to print its ranges and once more to pass them
	 * down to its subproperties.
	 */
	private void listProperty(SOROntModel schema, SOROntClass cls, StringBuilder sb) {

		CloseableIteration<SOROntProperty> root = cls.listSORProperties();

		for (Iterator<SOROntProperty> it = root.iterator(); it.hasNext();) {
			SOROntProperty prop = it.next();
			sb.append("\t<Property name=\"" + prop.getName() + "\">\n");

			for (Iterator<SOROntRange> itr = prop.getRanges().iterator(); itr.hasNext();) {
				sb.append("\t\t<Range name=\"" + itr.next().getName() + "\" />\n");
			}

			listSubProperty(prop, sb, prop.getRanges());
			sb.append("\t</Property>\n");
		}

	}

	/**
	 * Subproperties print the ranges passed in, not their own. The same super_range is passed down
	 * unchanged, so every descendant shows the top-level property's ranges.
	 */
	private void listSubProperty(SOROntProperty prop, StringBuilder sb,
			CloseableIteration<SOROntRange> super_range) {

		CloseableIteration<SOROntProperty> subprop = prop.getSubProperties();

		for (Iterator<SOROntProperty> it = subprop.iterator(); it.hasNext();) {
			SOROntProperty sub_p = it.next();
			sb.append("\t\t<Property name=\"" + sub_p.getName() + "\">\n");

			for (Iterator<SOROntRange> itr = super_range.iterator(); itr.hasNext();) {
				sb.append("\t\t\t<Range name=\"" + itr.next().getName() + "\" />\n");
			}

			listSubProperty(sub_p, sb, super_range);
			sb.append("\t\t</Property>\n");
		}
	}

	/**
	 * Reads the schema again on every call instead of using the field. A failed read is thrown on
	 * as a RuntimeException with its cause.
	 */
	public String takeRootClass(String encoding) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");
		sb.append("<Model>\n");
		
		SOROntModel schema = null;
		try {
			schema = sorconn.getOntSchema();
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
		
		CloseableIteration<SOROntClass> root = schema.listSORRootClass();
		
		for (Iterator<SOROntClass> it = root.iterator(); it.hasNext();) {
			SOROntClass rcls = it.next();
			sb.append(" <Class name=\"" + rcls.getName() + "\" />\n");
		}
		
		sb.append("</Model>\n");
		
		return sb.toString();
	}

	/**
	 * One Class block per argument, with only its direct subclasses nested inside; with no
	 * arguments the Model element is empty.
	 */
	public String takeSubClass(String encoding, SOROntClass... cls) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");
		sb.append("<Model>\n");

		for (int i = 0; i < cls.length; i++) {
			sb.append(" <Class name=\"" + cls[i].getName() + "\" >\n");

			CloseableIteration<SOROntClass> root = schema.listDirectSubClass(cls[i]);

			for (Iterator<SOROntClass> it = root.iterator(); it.hasNext();) {
				sb.append("\t<Class name=\"" + it.next().getName() + "\" />\n");
			}

			sb.append(" </Class>\n");
		}

		sb.append("</Model>\n");

		return sb.toString();
	}

	/**
	 * For each argument, properties come from the schema's own class object. If the argument
	 * carries a property, only the property with that same name is written; otherwise all of them
	 * are. The type attribute is DatatypeProperty whenever isObjecttypeProperty is false.
	 */
	public String takeProperty(String encoding, SOROntClass... cls) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");
		sb.append("<Model>  \n");

		for (int i = 0; i < cls.length; i++) {
			sb.append(" <Class name=\"" + cls[i].getName() + "\" >\n");
			
			SOROntClass mcls = schema.getSOROntClass(cls[i]);

			CloseableIteration<SOROntProperty> root = schema.listProperty(mcls);

			for (Iterator<SOROntProperty> it = root.iterator(); it.hasNext();) {
				SOROntProperty prop = it.next();

				// The filter is read from the argument cls[i], not from mcls; takeIndProperty
				// passes schema classes on which it has just set this property.
				if (cls[i].getSORProperty() != null) {
					if (cls[i].getSORProperty().getName().equals(prop.getName())) {

						sb.append("\t<Property name=\""
								+ prop.getName()
								+ "\""
								+ (!prop.isObjecttypeProperty() ? " type=\"DatatypeProperty\""
										: " type=\"ObjectProperty\"") + ">\n");

						for (Iterator<SOROntRange> itr = prop.getRanges().iterator(); itr.hasNext();) {
							sb.append("\t\t<Range name=\"" + itr.next().getName() + "\" />\n");
						}

						sb.append("\t</Property>\n");
					}
				} else {
					sb.append("\t<Property name=\""
							+ prop.getName()
							+ "\""
							+ (!prop.isObjecttypeProperty() ? " type=\"DatatypeProperty\""
									: " type=\"ObjectProperty\"") + ">\n");

					for (Iterator<SOROntRange> itr = prop.getRanges().iterator(); itr.hasNext();) {
						sb.append("\t\t<Range name=\"" + itr.next().getName() + "\" />\n");
					}

					sb.append("\t</Property>\n");
				}

			}

			sb.append(" </Class> \n");
		}

		sb.append("</Model> \n");
		return sb.toString();
		
	}

	/**
	 * Writes only the property whose name equals property's name; if none matches, the Class
	 * element is left empty.
	 */
	public String getPropertyRange(SOROntResource cls, SOROntResource property, String encoding) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");
		sb.append("<Model>  \n");

		sb.append(" <Class name=\"" + cls.getName() + "\" >\n");
		
		SOROntClass mcls = schema.getSOROntClass(cls);

		CloseableIteration<SOROntProperty> root = schema.listProperty(mcls);

		for (Iterator<SOROntProperty> it = root.iterator(); it.hasNext();) {
			SOROntProperty prop = it.next();

			if (property.getName().equals(prop.getName())) {

				sb.append("\t<Property name=\""
						+ prop.getName()
						+ "\""
						+ (!prop.isObjecttypeProperty() ? " type=\"DatatypeProperty\""
								: " type=\"ObjectProperty\"") + ">\n");

				for (Iterator<SOROntRange> itr = prop.getRanges().iterator(); itr.hasNext();) {
					sb.append("\t\t<Range name=\"" + itr.next().getName() + "\" />\n");
				}

				sb.append("\t</Property>\n");
			}


		}

		sb.append(" </Class> \n");
		sb.append("</Model> \n");
		return sb.toString();
	}

	/**
	 * For each individual, collects its URI rdf:type values and walks every schema class
	 * depth-first. The last match in walk order wins: if the types list both A and its subclass B,
	 * B is visited after A and is kept. Individuals with no matching class are dropped. The graph
	 * model is closed only after takeProperty has built the reply.
	 */
	public String takeIndProperty(String encoding, SOROntResource... cls) {
		// matchSubClass writes this field directly, so it must start null for the first
		// individual.
		mClass = null;
		SORModel model = new SORModel(graph);

		try {
			List<SOROntClass> gClass = new ArrayList<SOROntClass>();

			for (int i = 0; i < cls.length; i++) {
				// ind_class holds this individual's types alone, so an earlier one's types do not
				// match here.
				Hashtable<String, SOROntResource> ind_class = new Hashtable<String, SOROntResource>();
				Resource mRes = model.getResource(cls[i].getName());
				StmtIterator pit = mRes.listProperties(RDF.type);

				while (pit.hasNext()) {
					Statement st = pit.nextStatement();

					// Literal objects of rdf:type are skipped; only URIs can match schema class
					// names.
					if (st.getObject().isURIResource()) {
						ind_class.put((st.getObject().asNode()).getURI(), new SOROntClassImpl(
								(st.getObject().asNode()).getURI()));
					}
				}

				Iterator<SOROntClass> it = schema.listSORRootClass().iterator();

				while (it.hasNext()) {
					SOROntClass oClass = it.next();

					if (ind_class.containsKey(oClass.getName())) {
						mClass = oClass;
					}

					if (oClass.hasSORSubClass()) {
						matchSubClass(oClass, ind_class);
					}
				}

				if (mClass != null) {
					
					// The property is set on the matched schema class, which takeProperty then
					// reads as its filter. Setting null explicitly clears a filter left on that
					// class object by an earlier call.
					if(cls[i] instanceof SOROntClassImpl){
						
						if(((SOROntClassImpl) cls[i]).getSORProperty() != null)
							mClass.setSOROntProperty(((SOROntClassImpl) cls[i]).getSORProperty());
						else
							mClass.setSOROntProperty(null);
					}
					
					gClass.add(mClass);
				}
				
				mClass = null;
			}
			

			// The array's element type is SOROntClassImpl, so every class in gClass must be that
			// type or toArray throws ArrayStoreException.
			SOROntClass[] oc = gClass.toArray(new SOROntClassImpl[gClass.size()]);

			return takeProperty(encoding, oc);
		} finally {
			model.close();
		}

	}

	/**
	 * Recurses through all subclasses and overwrites mClass on each hit, which is why later and
	 * deeper matches replace earlier ones.
	 */
	private void matchSubClass(SOROntClass cls, Hashtable<String, SOROntResource> ind_class) {

		Iterator<SOROntClass> it = cls.listSORSubClasses().iterator();

		while (it.hasNext()) {
			SOROntClass oClass = it.next();

			if (ind_class.containsKey(oClass.getName())) {
				mClass = oClass;
			}

			if (oClass.hasSORSubClass()) {
				matchSubClass(oClass, ind_class);
			}
		}
	}

}
