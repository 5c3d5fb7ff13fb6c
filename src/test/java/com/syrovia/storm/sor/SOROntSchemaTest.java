/*
 * Reads OWL schemas into a SOROntModel and checks the tree built from them. The shipped schema
 * must give the root classes, the Person–Employee hierarchy, each class's properties, object
 * ranges and the worksFor/employs inverse pair. A small file gives a datatype property an
 * anonymous union domain of Person and City. That property must stay on Person exactly once after
 * printHeirachy walks the tree again.
 */
package com.syrovia.storm.sor;

import static org.junit.Assert.*;

import com.syrovia.storm.sor.ontology.SOROntClass;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.ontology.SOROntProperty;
import com.syrovia.storm.sor.ontology.SOROntResource;
import com.syrovia.storm.sor.ontology.impl.SOROntResourceImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class SOROntSchemaTest extends EngineCase {

	@Test
	public void shippedSchemaGivesClassesPropertiesRangesAndInverses() throws Exception {
		start();
		// The schema path is the connection's "schema" parameter passed through reverseRoot, read
		// with the demo namespace and UTF-8.
		g.loadOntSchemaFile(home.config().reverseRoot(sorgc.getParameter("schema")), NS, "utf-8");
		SOROntModel m = g.getOntSchema();

		// Employee is missing from the roots because it sits under Person.
		assertEquals(names("Person", "Organization", "City"), names(m.listSORRootClass().getList()));
		SOROntClass employee = m.getSOROntClass(res("Employee"));
		assertEquals(names("Employee"), names(m.listDirectSubClass(m.getSOROntClass(res("Person"))).getList()));
		assertEquals(names("Person"), names(m.listDirectSuperClass(employee).getList()));
		// Compared as sets, so only names count, not order.
		assertEquals(names("name", "livesIn", "worksFor"), names(employee.listSORProperties().getList()));
		// employs is among the model's properties though Employee does not list it.
		assertEquals(names("name", "livesIn", "worksFor", "employs"), names(m.listProperty().getList()));

		SOROntProperty worksFor = m.getProperty(res("worksFor"));
		assertTrue(worksFor.isObjecttypeProperty());
		assertEquals(NS + "Organization", worksFor.getRange().getName());
		assertEquals(NS + "employs", worksFor.getInverseOf().getName());
		SOROntProperty employs = m.getProperty(res("employs"));
		assertEquals(NS + "Employee", employs.getRange().getName());
		// Only worksFor states the inverse pair, so employs must not report one.
		assertFalse("the file states the pair on worksFor only", employs.hasInverseOf());
		assertEquals(NS + "City", m.getProperty(res("livesIn")).getRange().getName());
		SOROntProperty name = m.getProperty(res("name"));
		assertFalse(name.isObjecttypeProperty());
		// name is a datatype property with no range.
		assertFalse(name.hasRange());
	}

	@Test
	public void walkingTheTreeAgainAddsNoAnonymousPropertyTwice() throws Exception {
		// code's domain is an anonymous owl:Class holding a unionOf Person and City.
		File owl = write("anon.owl", "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'"
				+ " xmlns:rdfs='http://www.w3.org/2000/01/rdf-schema#' xmlns:owl='http://www.w3.org/2002/07/owl#'>"
				+ "<owl:Class rdf:about='" + NS + "Person'/><owl:Class rdf:about='" + NS + "City'/>"
				+ "<owl:DatatypeProperty rdf:about='" + NS + "code'><rdfs:domain><owl:Class><owl:unionOf rdf:parseType='Collection'>"
				+ "<owl:Class rdf:about='" + NS + "Person'/><owl:Class rdf:about='" + NS + "City'/>"
				+ "</owl:unionOf></owl:Class></rdfs:domain></owl:DatatypeProperty></rdf:RDF>");
		SOROntSchema schema = new SOROntSchema();
		schema.setSchema(owl.getPath());
		SOROntModel m = schema.getSchema();
		SOROntClass person = m.getSOROntClass(res("Person"));
		assertEquals(Arrays.asList(NS + "code"), propertyNames(person));
		// Walks the tree a second time; a property added again would show as a second entry.
		m.printHeirachy();
		assertEquals(Arrays.asList(NS + "code"), propertyNames(person));
	}

	/**
	 * A list rather than a set, so a duplicate entry is not hidden.
	 */
	private static List<String> propertyNames(SOROntClass c) {
		List<String> names = new ArrayList<>();
		for (SOROntProperty p : c.listSORProperties().getList()) {
			names.add(p.getName());
		}
		return names;
	}

	private static SOROntResource res(String local) {
		return new SOROntResourceImpl(NS + local);
	}

	/**
	 * Both names overloads build sets, so the comparisons ignore order and repeats.
	 */
	private static Set<String> names(String... locals) {
		Set<String> s = new HashSet<>();
		for (String l : locals) {
			s.add(NS + l);
		}
		return s;
	}

	private static Set<String> names(List<? extends SOROntResource> list) {
		Set<String> s = new HashSet<>();
		for (SOROntResource r : list) {
			s.add(r.getName());
		}
		return s;
	}
}
