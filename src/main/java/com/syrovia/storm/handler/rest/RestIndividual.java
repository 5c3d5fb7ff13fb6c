/*
 * Builds SPARQL query strings and an XML class listing for individuals in the SOR graph, using the
 * ontology schema and default namespace that the SORChannelFuture connection provides.
 * takeIndividual and takeIndividualSuperClass read an individual's rdf:type URIs through a
 * SORModel opened over the graph. They then walk the schema's root classes, and through
 * matchSubClass their subclasses, recording the match in the shared mClass field. takeIndividual
 * hands that class to takeInstanceQuery in concrete mode, while the short takeInstanceQuery
 * overload queries all instances of a class. Both walks reset and write the same mClass field on
 * this instance.
 */
package com.syrovia.storm.handler.rest;

import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.RDF;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.SORGraph;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.ontology.SOROntProperty;
import com.syrovia.storm.sor.ontology.SOROntResource;
import com.syrovia.storm.sor.ontology.impl.SOROntClassImpl;
import com.syrovia.storm.sor.ontology.impl.SOROntResourceImpl;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;

public class RestIndividual {
	
	/**
	 * Concepts matched with resources of instance 
	 */
	private SOROntClass mClass = null;
	
	/**
	 * Supplies the ontology schema and the default namespace used by the queries built here.
	 */
	private SORChannelFuture sorconn;
	
	/**
	 * Each individual lookup wraps this graph in a new SORModel and closes it afterwards.
	 */
	private SORGraph graph;
	
	/**
	 * @param sorconn
	 * @param graph
	 */
	public RestIndividual(SORChannelFuture sorconn, SORGraph graph) {
		this.sorconn = sorconn;
		this.graph = graph;
	}
	
	/**
	 * takeInstancePropertyQuery
	 * @param res
	 * @param prop
	 * @return
	 */
    public String takeInstancePropertyQuery(SOROntResource res, SOROntResource prop, String limit, String offset, SOROntResource...base) {
    	// Selects the values of prop on res, written as ns:localName, so res is expected to lie in
    	// the default namespace.
    	StringBuilder sb = new StringBuilder();
    	sb.append(" PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n");
    	sb.append(" PREFIX rdfs: <http://www.w3.org/2000/01/rdf-schema#>\n");
    	sb.append(" PREFIX xsd: <http://www.w3.org/2001/XMLSchema#>\n");
    	sb.append(" PREFIX owl: <http://www.w3.org/2002/07/owl#>\n");
        String default_ns = "";
		try {
			default_ns = sorconn.getDefaultNamespace();
	    	sb.append(" PREFIX ns: <"+default_ns+">\n");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// objProp is looked up only when a base resource is passed; a property the schema does not
		// know counts as not an object property.
		boolean objProp = false;		
		if (base != null && base.length > 0) {
			try {
				SOROntProperty exProp = sorconn.getOntSchema().getProperty(new SOROntResourceImpl(prop.getName()));
				if (exProp == null) {
					objProp = false;
				} else {
					objProp = exProp.isObjecttypeProperty();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}	
		
    	// With an object property and a base, each value's optional base[0] property is fetched
    	// too, e.g. prop hasPart and base name give SELECT ?hasPart?name and OPTIONAL { ?hasPart
    	// ns:name ?name . }.
    	if (base != null && base.length > 0 && base[0] != null && objProp) {
			sb.append(" SELECT ?"+prop.getLocalName()+"?" + base[0].getLocalName()+ " \n");
			sb.append(" WHERE { \n");
			sb.append(" ns:" + res.getLocalName() + "  <" + prop.getName() + "> ?"+prop.getLocalName() + " ."); 
			sb.append(" OPTIONAL { ?" + prop.getLocalName()+ "  ns:" + base[0].getLocalName() + " ?" + base[0].getLocalName() + " . }");
		} else { 
			sb.append(" SELECT ?"+prop.getLocalName()+" \n");
			sb.append(" WHERE { \n");
			sb.append(" ns:" + res.getLocalName() + " <" + prop.getName() + "> ?"+prop.getLocalName() + " ." );
		}
		
		sb.append(" } ");
		// limit and offset are added only when isCount accepts them, so null, empty or "10a" leave
		// the query unbounded; limit "20" with offset "40" gives LIMIT 20 OFFSET 40.
		if (isCount(limit)){
			sb.append(" LIMIT "+limit);
		}
		
		if (isCount(offset)){
			sb.append(" OFFSET "+offset);
		}	
		return sb.toString();
    }

    /**
     * Tells whether the value is a non-empty run of decimal digits.
     */
    private static boolean isCount(String value) {
    	if (value == null || value.length() == 0) {
    		return false;
    	}
    	for (int i = 0; i < value.length(); i++) {
    		char c = value.charAt(i);
    		// Only ASCII 0 to 9 pass, so a sign, a space or a non-ASCII digit rejects the value;
    		// the length is not bounded.
    		if (c < '0' || c > '9') {
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * @param cls
     * @param concrete
     * @param res
     * @param sores
     * @return
     */
    public String takeInstanceQuery(SOROntClass cls, boolean concrete, SOROntResource res, String limit, String offset, String searchKeyword, SOROntResource...sores) {
    	
    	// A failed schema fetch is rethrown unchecked here, because the property list below cannot
    	// be built without the schema.
    	SOROntModel schema = null;
		try {
			schema = sorconn.getOntSchema();
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
    	
    	StringBuilder sb = new StringBuilder();
    	sb.append(" PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n");
    	sb.append(" PREFIX rdfs: <http://www.w3.org/2000/01/rdf-schema#>\n");
    	sb.append(" PREFIX xsd: <http://www.w3.org/2001/XMLSchema#>\n");
    	sb.append(" PREFIX owl: <http://www.w3.org/2002/07/owl#>\n");
        String default_ns = "";
		try {
			default_ns = sorconn.getDefaultNamespace();
	    	sb.append(" PREFIX ns: <"+default_ns+">\n");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        
        // Non-concrete mode resolves cls through the schema, while concrete mode uses cls as
        // given; takeIndividual passes its matched class this way.
        SOROntClass mcls = null;
        if (!concrete) {
        	mcls = schema.getSOROntClass(cls);
        } else {
        	mcls = cls;
        }
        
    	CloseableIteration<SOROntProperty> prop = schema.listProperty(mcls);
    	
    	String variables = "";
    	if (!concrete) {
        	variables = "?identifier ";
    	}
    	
    	StringBuilder csb = new StringBuilder();
    	
    	// In non-concrete mode ?identifier binds each instance and is selected; in concrete mode
    	// the subject is fixed to res and no identifier is selected.
    	if (!concrete) {
	    	csb.append(" ?identifier rdf:type ns:"+mcls.getLocalName() + " . \n");
	    	csb.append(" OPTIONAL { ?identifier rdfs:label ?label . }\n");
	    	csb.append(" OPTIONAL {  ?identifier rdfs:comment ?comment . }\n");
    	} else {
    		csb.append(" ns:" + res.getLocalName()+ " rdf:type ns:"+mcls.getLocalName() + " . \n");
    		csb.append(" OPTIONAL {  ns:" + res.getLocalName()+ " rdfs:label ?label . }\n");
    		csb.append(" OPTIONAL {  ns:" + res.getLocalName()+ " rdfs:comment ?comment . }\n");
    	}
    	
    	// Maps each property URI to its query variable, so that the keyword filter can name the
    	// variable of a search property.
    	Hashtable<String,String> prop_key = new Hashtable<String,String>();

    	for(Iterator<SOROntProperty> it = prop.iterator(); it.hasNext();) {
        	SOROntProperty p = it.next();
        	System.out.println("p = "+p.getName());
        	// A property with subproperties adds only its direct subproperties, one OPTIONAL each,
        	// not itself; deeper subproperties are not expanded.
        	if (p.hasSubProperties()) {
	            	 for(Iterator<SOROntProperty> it2 = p.getSubProperties().iterator(); it2.hasNext();) {
	     		    	SOROntProperty sp = it2.next();
	     		    	variables += ("?"+sp.getLocalName()+" ");
	     		    	csb.append(" OPTIONAL { " + (concrete? " <"+res.getName()+">": " ?identifier")+ "   <" + sp.getName() +">  ?"+sp.getLocalName()+" . } \n"); 
	     		    	prop_key.put(sp.getName(), "?"+sp.getLocalName());
			    	 }	
        	}else {
        	    	variables += ("?"+p.getLocalName()+" ");
        	    	
        	    	// In concrete mode the subject is written as the full URI of res, while the
        	    	// type pattern above uses ns:localName.
        	    	csb.append(" OPTIONAL { " + (concrete? " <"+res.getName()+">": " ?identifier")+ "   <" + p.getName() +">  ?"+p.getLocalName()+" . } \n");
        	    	prop_key.put(p.getName(), "?"+p.getLocalName());
        	}
     	            		        	    	 
       }
    	   
        sb.append(" SELECT ?label ?comment "+ variables+"\n");
        sb.append(" WHERE { \n");
        sb.append(csb);
        
	    // The filter ORs a case-insensitive regex over each search property, e.g. properties name
	    // and title with keyword ab give FILTER (regex(str(?name), "ab", "i") ||
	    // regex(str(?title), "ab", "i") ).
	    if (sores != null && searchKeyword != null && searchKeyword.length()>0){
			// escape the keyword for use inside a SPARQL string literal
			String escapedKeyword = searchKeyword.replace("\\", "\\\\").replace("\"", "\\\"");
			// Backslashes are escaped before quotes so that the backslash added before each quote
			// is not doubled; regex metacharacters in the keyword stay active.
			StringBuilder filter = new StringBuilder();
			filter.append(" FILTER (");
			for (int i = 0;i < sores.length ; i++){
			    	if (i > 0) {
			    		filter.append(" || regex(str("+prop_key.get(sores[i].getName().trim())+"), \""+escapedKeyword+"\", \"i\")");
			    	} else {
			    		filter.append("regex(str("+prop_key.get(sores[i].getName().trim())+"), \""+escapedKeyword+"\", \"i\")");
			    	}
			}
			filter.append(" )");
			sb.append(filter);
	    }
        sb.append(" } ");
        if (isCount(limit)){
        	sb.append(" LIMIT "+limit);
        }   
        
        if (isCount(offset)){
        	sb.append(" OFFSET "+offset);
        }
        
        return sb.toString();
    }
    
    /**
     * @param cls
     * @param sores
     * @return
     */
    public String takeInstanceQuery(SOROntClass cls, String limit, String offset, String searchKeyword, SOROntResource...sores) {
    	// The class-wide form resolves the class through the schema and binds every instance to
    	// ?identifier.
    	return takeInstanceQuery(cls, false, null, limit, offset, searchKeyword, sores);
    }
    
    /**
     * Inspect class list for the individual
     * 
     * @param res
     * @param limit
     * @param offset
     */
    public String takeIndividual(SOROntResource res, String limit, String offset) {
		
    	// Collects the individual's rdf:type URIs and walks the class tree from every root. mClass
    	// ends as the last match in depth-first order, or null if nothing matches.
    	mClass = null;
    	SORModel model = null;
		try {
			model = new SORModel(graph);
			Resource mRes = model.getResource(res.getName());
			// Used as a set of the individual's type URIs; rdf:type objects that are literals or
			// blank nodes are skipped.
			Hashtable<String,String> ind_class = new Hashtable<String,String>();
			StmtIterator pit = mRes.listProperties(RDF.type);
			while (pit.hasNext()) {
				Statement st = pit.nextStatement(); 
				if (st.getObject().isURIResource()) {
					ind_class.put(st.getObject().asNode().getURI(), "class");
				}
			}
			
			SOROntModel schema = sorconn.getOntSchema();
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
			// Wraps the individual as a class object only to carry its URI and local name into the
			// concrete query.
			SOROntClassImpl individual = new SOROntClassImpl(mRes.getURI());
			individual.setClassLocalName(mRes.getLocalName());
			// The empty keyword adds no filter. Returns null if the schema cannot be fetched or no
			// class matches.
			return mClass == null ? null : takeInstanceQuery(mClass, true, individual, limit, offset, "");
		} catch (RemoteException e) {
			// A RemoteException is logged and the method falls through to return null after the
			// model is closed.
			e.printStackTrace();
		} finally {
			if (model != null) {
				model.close();
			}
		}
		return null;
    }

    /**
     * Inspect super class for the individual
     * 
     * @param inv
     * @return
     */
	public String takeIndividualSuperClass(SOROntResource inv, String encoding) {
		
		// Returns XML that lists the matched class followed by its direct superclasses, with the
		// same matching as takeIndividual. With no matched class the Model is empty.
		mClass = null;
		// Created before the try, so the finally can close it on every exit, including a rethrown
		// schema failure.
		SORModel model = new SORModel(graph);

		try {

			Resource mRes = model.getResource(inv.getName());
			
			Hashtable<String,String> ind_class = new Hashtable<String,String>();
			StmtIterator pit = mRes.listProperties(RDF.type);
			while (pit.hasNext()) {
				Statement st = pit.nextStatement(); 
				if (st.getObject().isURIResource()) {
					ind_class.put(st.getObject().asNode().getURI(), "class");
				}
			}
	
			SOROntModel schema = null;
			try {
				schema = sorconn.getOntSchema();
			} catch (RemoteException e) {
				throw new RuntimeException(e);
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
	
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n");	
			sb.append("<Model>\n");	
			if (mClass != null) {
				sb.append(" <Class name=\"" + mClass.getName() + "\" />\n");
				
				// Only direct superclasses are listed; ancestors further up do not appear.
				CloseableIteration<SOROntClass> superclas = schema.listDirectSuperClass(mClass);
				for(Iterator<SOROntClass> it1 = superclas.iterator(); it1.hasNext();) {
					SOROntClass rcls = it1.next();
					sb.append(" <Class name=\"" + rcls.getName() + "\" />\n");
				}
			}
			sb.append("</Model>  \n");	
			return sb.toString();
		}
		finally {
			model.close();
		}
   }
    
   @SuppressWarnings("unchecked")
	private void matchSubClass(SOROntClass cls, Hashtable<String, String> ind_class) {
    	// Recurses depth-first through every subclass and overwrites mClass on each match, so a
    	// match found later, for example in a subclass visited after its parent, replaces the
    	// earlier one.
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
