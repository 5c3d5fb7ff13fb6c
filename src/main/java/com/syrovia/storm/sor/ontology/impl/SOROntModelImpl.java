/*
 * Builds a navigable view over a tree of ontology classes that is handed in as its root classes.
 * The constructor walks depth-first from each root. The walk registers every class it reaches by
 * name in clsAll and collects each class's properties and their direct sub-properties into
 * listProperty. It also pushes anonymous properties down to matching classes and their
 * descendants, and prints each class name indented by depth. listDirectSuperClass and getProperty
 * read those tables, so they see only what a walk reached; listDirectSubClass re-reads the root
 * list instead.
 */
package com.syrovia.storm.sor.ontology.impl;

import com.syrovia.storm.sor.SOROntSchema;
import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.ontology.SOROntProperty;
import com.syrovia.storm.sor.ontology.SOROntResource;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class SOROntModelImpl implements SOROntModel {

	private static final long serialVersionUID = 1L;
	private final List<SOROntClass> clses;
	private final Hashtable<String, SOROntClass> clsAll;
	/**
	 * Maps property name to property and is filled by addProperty; when two properties share a
	 * name, the first one seen is kept.
	 */
	private Hashtable<String, SOROntProperty> listProperty = null;
	/**
	 * Anonymous properties keyed by name; stays null with the one-argument constructor, which
	 * turns anonymous handling off.
	 */
	private Hashtable<String, SOROntProperty> anonymous = null;
	
	
	
	public SOROntModelImpl(List<SOROntClass> clses) {
		this.clses = clses;
		clsAll = new Hashtable<String,SOROntClass>();
		initProperty();
	}
	
	public SOROntModelImpl(List<SOROntClass> clses, Hashtable<String,SOROntProperty> anonymous) {
		this.clses = clses;
		this.anonymous = anonymous;
		clsAll = new Hashtable<String,SOROntClass>();
		initProperty();
	}

	
	/**
	 * Gives every ancestor reachable through super-class links, not only the immediate parents, in
	 * depth-first order. A class the walk never registered yields an empty result.
	 */
	public CloseableIteration<SOROntClass> listDirectSuperClass(SOROntClass cls) {
		
		
		List<SOROntClass> superAll = new ArrayList<SOROntClass>();
		
		if (clsAll.containsKey(cls.getName())) {
			SOROntClass lcls = clsAll.get(cls.getName());
			if (lcls.hasSORSuperClass()) {
				getDirectSuperClass(superAll, lcls);
			}
		}
		return new CloseableIteration<SOROntClass>(superAll);
	}	
	
	/**
	 * Appends each super-class, then recurses into that super-class's own super-classes; for C
	 * under B under A the list is B, A. A class reachable by two paths appears twice, and the
	 * links must not form a cycle or the recursion does not end.
	 */
	private void getDirectSuperClass(List<SOROntClass> superAll, SOROntClass supercls) {
		for (Iterator<SOROntClass> it = supercls.listSORSuperClasses().iterator(); it.hasNext(); ) {
			SOROntClass s_class = it.next();
			superAll.add(s_class);
			if (s_class.hasSORSuperClass()) {
				getDirectSuperClass(superAll, s_class);
			}
		}
	}
	
	
	/**
	 * Null when no walk has registered a property under the resource's name.
	 */
	public SOROntProperty getProperty(SOROntResource res) {
		return listProperty != null?listProperty.get(res.getName()):null;
	}
	
	
	
	/**
	 * Creates an empty table, then runs a full walk, so building the model is what fills clsAll
	 * and listProperty.
	 */
	private void initProperty() {
		listProperty = new Hashtable<String,SOROntProperty>();
		printHeirachy();
	}
	
	@Override
	public CloseableIteration<SOROntClass> listSORRootClass() {
		return new CloseableIteration<SOROntClass>(this.clses);
	}
	
	public boolean hasSORClass() {
		return this.clses != null && this.clses.size() > 0;
	}
	
	/**
	 * Each call repeats the whole walk. Re-registering adds nothing because addProperty and the
	 * anonymous step skip entries already present, but all names print again.
	 */
	@Override
	public void printHeirachy() {
		
		Iterator<SOROntClass> it = listSORRootClass().iterator();
		getRootClass(it);
		return;
		
		
	}
	
	private void getRootClass(Iterator<SOROntClass> it) {
		
		while (it.hasNext()) {
			SOROntClass rootCls = it.next();
			listSubClass(rootCls,0);

		}
	}
	
	private void addProperty(SOROntProperty p) {
		if (!listProperty.containsKey(p.getName())) {
			listProperty.put(p.getName(), p);
		}
	}
	

	/**
	 * Registers each of the class's properties and their direct sub-properties only, not deeper
	 * levels, then returns the class's own iteration.
	 */
	@Override	
	public CloseableIteration<SOROntProperty> listProperty(SOROntClass cls) {
		
		CloseableIteration<SOROntProperty> properties = cls.listSORProperties();
		
		for (Iterator<SOROntProperty> it = properties.iterator(); it.hasNext(); ) {
			SOROntProperty prop = it.next();
			addProperty(prop);	
			listSubProperty(prop);
		}
		return properties;
	}

	/**
	 * Attaches each anonymous property whose domains name this class to the class and to all its
	 * descendants, skipping those that already hold it, so a repeated walk adds nothing. Without
	 * an anonymous table, nothing happens.
	 */
	private void addAnonymousClassProperty(SOROntClass cls) {
		if (anonymous == null) {
			return;
		}
		
		for (String pname : anonymous.keySet()) {
			SOROntProperty prop = anonymous.get(pname);
			boolean match = false;
			for (Iterator<SOROntClass> it = prop.getDomains().iterator(); it.hasNext(); ) {
				SOROntClass acls = it.next();
				if (acls.getName().equals(cls.getName())) {
					// The Impl classes shown don't override equals, so for them contains finds
					// only the same instance.
					if (!cls.listSORProperties().getList().contains(prop)) {
						cls.addSORProperty(prop);
					}
					addProperty(prop);
					// The break keeps match true once a domain matches; the else branch runs only
					// for domains checked before that.
					match = true; break;
				} else {
					match = false;
				}
			}
			if (match) {
				addAnonymousSubClassProperty(prop, cls);	
			}
		}		
	}
	
	/**
	 * Adds the property to every descendant that lacks it, depth-first; subclass links must not
	 * form a cycle.
	 */
	private void addAnonymousSubClassProperty(SOROntProperty anonyprop, SOROntClass cls) {
		for (Iterator<SOROntClass> it = cls.listSORSubClasses().iterator(); it.hasNext(); ) {
			SOROntClass sub = it.next();
			if (!sub.listSORProperties().getList().contains(anonyprop)) {
				sub.addSORProperty(anonyprop);
			}
			addAnonymousSubClassProperty(anonyprop, sub);
		}
	}

	@Override
	public CloseableIteration<SOROntProperty> listSubProperty(SOROntProperty props) {
		
		CloseableIteration<SOROntProperty> properties = props.getSubProperties();
		
		for (Iterator<SOROntProperty> it = properties.iterator(); it.hasNext(); ) {
			SOROntProperty prop = it.next();
			addProperty(prop);
		}
		return properties;
	}
	
	
	
	/**
	 * The class's own properties are registered before anonymous ones are pushed down to its
	 * descendants, so each child already holds them when it is visited. A root prints with no
	 * indent, a child after two spaces (indent(1)), and a grandchild after four.
	 */
	private void listSubClass(SOROntClass cls, int indent) {
		listProperty(cls);
		//Anonymous Class Handling
		addAnonymousClassProperty(cls);
		clsAll.put(cls.getName(), cls);
		System.out.println(cls.getName());
		
		for (Iterator<SOROntClass> it = cls.listSORSubClasses().iterator(); it.hasNext(); ) {
			SOROntClass cast_sub = it.next();
			// Null entries in a subclass list are skipped.
			if (cast_sub != null) {
				indent(indent+1);
				listSubClass(cast_sub, indent+1);
			}
		}
	}
	
	private void indent(int indent) {
		for (int i = 0; i < indent; i++) {
			System.out.print("  ");
		}
	}

	/**
	 * Searches the whole tree from the roots rather than clsAll. Every node whose name matches
	 * contributes its subclasses, so a class reachable by two paths contributes them twice.
	 */
	@Override
	public CloseableIteration<SOROntClass> listDirectSubClass(SOROntClass cls) {		
		List<SOROntClass> scls = new ArrayList<SOROntClass>();	
		Iterator<SOROntClass> it = listSORRootClass().iterator();		
		getDirectSubClass(scls, it, cls);	
		return new CloseableIteration<SOROntClass>(scls);
	}
	
	/**
	 * Scans the registered classes comparing names; null when none matches.
	 */
	public SOROntClass getSOROntClass(SOROntResource cls) {
		for (Iterator<String> it = clsAll.keySet().iterator(); it.hasNext(); ) {
			SOROntClass match_class = clsAll.get(it.next());
			if (match_class.getName().equals(cls.getName())) {
				return match_class;
			}
		}
		return null;
	}
	
	private void getDirectSubClass(List<SOROntClass> scls, Iterator<SOROntClass> it, SOROntClass cls) {
		while (it.hasNext()) {
			SOROntClass match_class = it.next();
			if (match_class.getName().equals(cls.getName())) {
				scls.addAll(match_class.listSORSubClasses().getList());
			}	
			getDirectSubClass(scls, match_class.listSORSubClasses().iterator(), cls);			
		}		
	}

	/**
	 * The order follows Hashtable iteration, not the order in which properties were found.
	 */
	@Override
	public CloseableIteration<SOROntProperty> listProperty() {
		List<SOROntProperty> plist = new ArrayList<SOROntProperty>();		
		for (Iterator<String> it = listProperty.keySet().iterator(); it.hasNext(); ) {
			plist.add(listProperty.get(it.next()));
		}
		return new CloseableIteration<SOROntProperty>(plist);		
	}

	@Override
	public String getLabel(SOROntResource res) {
		return res.getLabel();
	}

	@Override
	public String getComment(SOROntResource res) {
		return res.getComment();
	}


	
	/**
	 * Loads a schema through SOROntSchema and builds a model from its root classes. The
	 * constructor has already walked and printed, so this call prints the hierarchy a second time.
	 */
	public static void main(String[] args) {
		SOROntSchema schema = new SOROntSchema();
		schema.setSchema("./ontology/example.owl","","euc-kr");
		SOROntModelImpl sors = new SOROntModelImpl(schema.getSchema().listSORRootClass().getList());
		sors.printHeirachy();
	}


	
	
	
	
}
