/*
 * Reads an ontology file into a Jena OntModel and turns its class hierarchy into a tree of
 * SOROntClassImpl objects, returned inside a SOROntModelImpl. getSchema walks each named root
 * class, attaching label, comment and declared properties, then listSubClass descends through
 * direct subclasses. Properties met on anonymous classes go into a separate map keyed by property
 * name instead of into the tree. listProperty adds ranges and sub-properties to each property, and
 * sub-properties also inherit their parent's ranges. setSchema must supply a file before getSchema
 * is called.
 */
package com.syrovia.storm.sor;

import com.hp.hpl.jena.ontology.EnumeratedClass;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.ontology.UnionClass;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.ontology.SOROntProperty;
import com.syrovia.storm.sor.ontology.impl.SOROntClassImpl;
import com.syrovia.storm.sor.ontology.impl.SOROntModelImpl;
import com.syrovia.storm.sor.ontology.impl.SOROntPropertyImpl;
import com.syrovia.storm.sor.ontology.impl.SOROntRangeImpl;
import com.syrovia.storm.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The root list and anonymous-property map belong to the instance, and getSchema does not clear
 * them, so repeated calls append to both.
 */
public class SOROntSchema {
	/** Ontoloy file name, ogf/nt/rdf/owl*/
	private String file;
	
	/** Default encoding is UTF-8*/
	private final String encode="utf-8";
	
	/** Default namespace in ontology per model */
	private String defaultNs;
	
	/** Jena model */
	protected OntModel m_model;
	
	/** Properties of anonymous classes from owl ontology file.*/
	private final Hashtable<String, SOROntProperty> anon;
	
	/** Root classes from owl ontology file, ontology inverse model */
	private final List<SOROntClass> rootClasses = new ArrayList<SOROntClass>();
	
	/**
	 * An empty defaultNs means getSchema registers no namespace prefix.
	 */
	public SOROntSchema(){
		defaultNs = "";
		this.anon = new Hashtable<String, SOROntProperty>();
	}
	
	/** Set default namespace, Base url*/
	public void setDefaultNs(String ns) {
		this.defaultNs = ns;
	}
	
	/** Set owl or rdf, ntriple file name. */
	public void setSchema(String file) {
		this.file = file;
	}
	
	@SuppressWarnings("unused")
	public void setSchema(String file, String defaultNs) {
		this.file = file;
	}
	
	@SuppressWarnings("unused")
	public void setSchema(String file, String defaultNs, String encode) {
		this.file = file;
	}
	
	/** Make a SOROntModel from owl ontology file */
	public SOROntModel getSchema() {
		System.out.println("preloading ontology to jena2 model: " + this.file);
		OntModel model = ModelFactory.createOntologyModel();
		// The prefix "ns" is bound only for a non-empty namespace.
		if(this.defaultNs != null && this.defaultNs.length()>0)
			model.setNsPrefix("ns", this.defaultNs);
		File ofile = new File(this.file);
		// An empty or missing file gives null instead of a model.
		if(this.file != null && this.file.length()>0 && ofile.exists()) {
			// The file is read with the fixed "utf-8" encoding, an empty base URI and a syntax
			// guessed by FileUtil from the file name.
			model.read(FileUtil.fileModelReader(new File(this.file), encode), "", FileUtil.guessLang(this.file));
			ExtendedIterator<OntClass> cls = model.listHierarchyRootClasses();
			// root of class
			while(cls.hasNext()) {
				OntClass rootCls = cls.next();
				// Anonymous roots contribute only their properties to anon. Named roots with a
				// null URI are skipped entirely.
				if(rootCls.isAnon() || rootCls.getURI() == null) {
					if(rootCls.isAnon()) {
						this.listAnonymousClassProperty(rootCls);
					}
					continue;
				}
				SOROntClassImpl super_cls = new SOROntClassImpl();
				super_cls.setClassName(rootCls.getURI());
				super_cls.setClassLocalName(rootCls.getLocalName());
				getClassLabels(rootCls.getLabel(null), super_cls);
				getComments(rootCls.getComment(null) , super_cls);
				listProperty(rootCls, super_cls);
				// Each root starts with an empty ancestor list and depth 0.
				listSubClass(rootCls, super_cls, new ArrayList<OntClass>(), 0);
				rootClasses.add(super_cls);
			}
			return new SOROntModelImpl(rootClasses,this.anon);
		}
		return null;
	}
	
	/** List property of anonymous class */
	private void listAnonymousClassProperty(OntClass cls) {
		// Passing false asks Jena for all properties of the class, including inherited ones, not
		// just those declared directly on it.
		ExtendedIterator<OntProperty> it = cls.listDeclaredProperties(false);
		while(it.hasNext()) {
			OntProperty prop = it.next();
			SOROntPropertyImpl sorprop = new SOROntPropertyImpl();
			sorprop.setPropertyName(prop.getURI());
			sorprop.setPropertyLocalName(prop.getLocalName());
			if(prop.isObjectProperty()) {
				sorprop.setIsObjectProperty(true);
				OntProperty inv = prop.getInverseOf();
				if(inv!=null) {
					SOROntPropertyImpl invProp = new SOROntPropertyImpl();
					invProp.setPropertyName(inv.getURI());
					invProp.setPropertyLocalName(inv.getLocalName());
					sorprop.setInverseOf(invProp);
				}
			}
		
			listDomains(sorprop, prop);
			listRange(sorprop, prop);
			// Entries are keyed by name, so a property found on several anonymous classes keeps
			// only the last entry built.
			this.anon.put(sorprop.getName(), sorprop);
		}
	}
	
	/** List Domain of ontology */
	public void listDomains(SOROntPropertyImpl sorprop, OntProperty prop) {
		ExtendedIterator<? extends OntResource> it = prop.listDomain();
		while(it.hasNext()) {
			// Each domain must be an OntClass for this cast to succeed. An enumerated class
			// contributes each listed member, a union each operand, so unionOf(A, B) adds two
			// domains, A and B.
			OntClass oclass = (OntClass)it.next();
			if(oclass.isEnumeratedClass()) {
				EnumeratedClass eclass = oclass.asEnumeratedClass();
				ExtendedIterator<? extends OntResource> eit = eclass.listOneOf();
				while(eit.hasNext()) {
					OntResource res = eit.next();
					sorprop.addSOROntDomain(new SOROntClassImpl(res.getURI()));
				}
			}
			else if(oclass.isUnionClass()) {
				UnionClass uc = oclass.asUnionClass();
				ExtendedIterator<? extends OntClass> eit = uc.listOperands();
				while(eit.hasNext()) {
					OntClass ocs = eit.next();
					sorprop.addSOROntDomain(new SOROntClassImpl(ocs.getURI()));
				}
			}
			else {
				sorprop.addSOROntDomain(new SOROntClassImpl(oclass.getURI()));
			}
		}
	}
	
	/** Find range of property */
	public void listRange(SOROntPropertyImpl sorprop, OntProperty p) {
		ExtendedIterator<? extends OntResource> it = p.listRange();
		while(it.hasNext()) {
			// Same three cases as listDomains, but each range also records its local name and is
			// wrapped in a SOROntRangeImpl.
			OntClass oclass = (OntClass)it.next();
			if(oclass.isEnumeratedClass()) {
				EnumeratedClass eclass = oclass.asEnumeratedClass();
				ExtendedIterator<? extends OntResource> eit = eclass.listOneOf();
				while(eit.hasNext()) {
					OntResource res = eit.next();
					SOROntClassImpl r = new SOROntClassImpl();
					r.setClassName(res.getURI());
					r.setClassLocalName(res.getLocalName());
					sorprop.addSOROntRange(new SOROntRangeImpl(r));
				}
			}
			else if(oclass.isUnionClass()) {
				UnionClass uc = oclass.asUnionClass();
				ExtendedIterator<? extends OntClass> eit = uc.listOperands();
				while(eit.hasNext()) {
					OntClass ocs = eit.next();
					SOROntClassImpl r = new SOROntClassImpl();
					r.setClassName(ocs.getURI());
					r.setClassLocalName(ocs.getLocalName());
					sorprop.addSOROntRange(new SOROntRangeImpl(r));
				}
			}
			else {
				SOROntClassImpl r = new SOROntClassImpl();
				r.setClassName(oclass.getURI());
				r.setClassLocalName(oclass.getLocalName());
				sorprop.addSOROntRange(new SOROntRangeImpl(r));
			}
		}
	}
	
	/** List sub class */
	public void listSubClass(OntClass cls, SOROntClassImpl super_cls, List<OntClass> occurs, int indent) {
		// occurs holds the ancestors of cls along the current path, so a class already on the path
		// is not expanded again. With root R and child C, occurs is [R] while C is handled, and if
		// R appeared below C it would stop there.
		if( cls.canAs(OntClass.class) && !occurs.contains(cls)) {
			// Only direct subclasses are listed; deeper levels come from the recursion.
			ExtendedIterator<OntClass> it = cls.listSubClasses(true); // sub class
			while(it.hasNext()) {
				OntClass cast_sub = it.next();
				if(cast_sub != null) {
					if(!cast_sub.isAnon()) {
						SOROntClassImpl sub_scls = new SOROntClassImpl();
						sub_scls.setClassName(cast_sub.getURI());
						sub_scls.setClassLocalName(cast_sub.getLocalName());
						getClassLabels(cast_sub.getLabel(null), sub_scls);
						listProperty(cast_sub, sub_scls);
						super_cls.addSORSubClass(sub_scls);
						// Parent and child are linked in both directions.
						sub_scls.addSORSuperClass(super_cls);
						occurs.add(cls);
						listSubClass(cast_sub, sub_scls, occurs, indent+1);
						occurs.remove(cls);
					}
					else {
						// Anonymous subclasses feed their properties into anon and are not added
						// to the tree.
						occurs.add(cls);
						listAnonymousClassProperty(cast_sub);
						occurs.remove(cls);
					}
				}
			}
		}
	}
	
	/**
	 * These helpers copy only non-null values, so a missing label or comment leaves the target
	 * untouched.
	 */
	public void getComments(String obj , SOROntClassImpl scls){
		if(obj!=null)
			scls.setComment(obj);
	}
	
	public void getPropertyComments(String obj , SOROntPropertyImpl scls) {
		if(obj!=null)
			scls.setComment(obj);
	}
	
	public void getClassLabels(String obj, SOROntClassImpl scls) {
		if(obj!=null)
			scls.setLabel(obj);
	}
	
	public void getPropertyLabels(String obj, SOROntPropertyImpl scls) {
		if(obj!=null)
			scls.setLabel(obj);
	}
	
	/** List properties, feature */
	public void listProperty(OntClass cls, SOROntClassImpl scls) {
		ExtendedIterator<OntProperty> it = cls.listDeclaredProperties(false);
		while(it.hasNext()) {
			OntProperty prop = it.next();
			SOROntPropertyImpl sorprop = new SOROntPropertyImpl();
			sorprop.setPropertyName(prop.getURI());
			sorprop.setPropertyLocalName(prop.getLocalName());
			if(prop.isObjectProperty()) {
				sorprop.setIsObjectProperty(true);
				OntProperty inv = prop.getInverseOf();
				if(inv!=null) {
					SOROntPropertyImpl invProp = new SOROntPropertyImpl();
					invProp.setPropertyName(inv.getURI());
					invProp.setPropertyLocalName(inv.getLocalName());
					sorprop.setInverseOf(invProp);
				}
			}
		
			// Named-class properties record ranges and sub-properties here, but not domains.
			listRange(sorprop, prop);
			listSubProperty(sorprop, prop);
			scls.addSORProperty(sorprop);
		}
		
	}
	
	public void listSubProperty(SOROntPropertyImpl sorprop, OntProperty prop) {
		// Only direct sub-properties are listed; the recursion below builds deeper levels.
		ExtendedIterator<? extends OntProperty> it = prop.listSubProperties(true);
		while(it.hasNext()) {
			OntProperty sub_prop = it.next();
			OntProperty inv = sub_prop.getInverseOf();
			
			SOROntPropertyImpl sub_sorprop = new SOROntPropertyImpl();
			sub_sorprop.setPropertyName(sub_prop.getURI());
			sub_sorprop.setPropertyLocalName(sub_prop.getLocalName());
			getPropertyLabels(sub_prop.getLabel(null), sub_sorprop);
			getPropertyComments(sub_prop.getComment(null), sub_sorprop);
			sub_sorprop.setIsObjectProperty(sub_prop.isObjectProperty());
			if(inv!=null) {
				SOROntPropertyImpl invProp = new SOROntPropertyImpl();
				invProp.setPropertyName(inv.getURI());
				invProp.setPropertyLocalName(inv.getLocalName());
				sub_sorprop.setInverseOf(invProp);
			}
			// Parent ranges are copied before recursing, so a grandchild receives its parent's
			// ranges, which already include the root's: if P has range X and Q is a sub-property
			// of P, Q gets X plus its own.
			sub_sorprop.addSOROntRanges(sorprop.getRanges().getList());
			listSubProperty(sub_sorprop, sub_prop);
			sorprop.addSubProperty(sub_sorprop);
		}
		
	}
}
