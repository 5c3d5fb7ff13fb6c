/*
 * Converts RDF terms and statements between the project's sor model, the openrdf model and the
 * Jena graph model, and from agbase value objects into sor values. Each value converter checks
 * whether the term is a URI, a blank node or a literal and rebuilds it with the target library's
 * factory. The statement converters call these for the subject, predicate and object. Those
 * building sor or openrdf statements then reject null parts and wrong kinds before construction.
 * Every Jena statement built here is attached to one shared static model. The list helpers loop
 * over their input and collect the results in order.
 */
package com.syrovia.storm.sor.bridge.shared;

import com.franz.agbase.BlankNode;
import com.franz.agbase.LiteralNode;
import com.franz.agbase.URINode;
import com.franz.agbase.ValueObject;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.AnonId;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdf.model.impl.LiteralImpl;
import com.hp.hpl.jena.rdf.model.impl.ModelCom;
import com.hp.hpl.jena.rdf.model.impl.PropertyImpl;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;
import com.hp.hpl.jena.rdf.model.impl.StatementImpl;
import com.hp.hpl.jena.sparql.util.NodeFactory;
import com.syrovia.storm.sor.model.BNode;
import com.syrovia.storm.sor.model.Literal;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.ValueFactory;
import com.syrovia.storm.sor.model.impl.ValueFactoryImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

public class ValueToNode {
    /**
     * Root logger, used here only to record an unconvertible value or node at fatal level just
     * before the RuntimeException for it is thrown.
     */
    private static Logger logger = Logger.getRootLogger();

    /**
     * One default Jena model shared by every ResourceImpl, PropertyImpl and LiteralImpl built in
     * this class, and returned by getModel. No code here adds statements to it; it only serves as
     * the owning model of the wrappers.
     */
    private static ModelCom BogusModel = (ModelCom) ModelFactory
            .createDefaultModel();

    /**
     * Prefix that the reverse methods put on blank node ids. An id that already starts with it is
     * kept unchanged; any other id has characters rewritten and the prefix prepended.
     */
    private static String prefix = "node";


    /**
     * Maps a sor value to a Jena Node and returns null for null input. A URI is rebuilt from its
     * toString() text and a blank node keeps its id. A literal becomes a typed or plain literal
     * node depending on whether it has a datatype.
     */
    public static Node convertSorToJenaNode(final Value value) {
        Node n = null;
        if (value == null)
            return null;

        if (value instanceof URI) {
            // The URI text comes from toString() on the value, not from stringValue().
            n = Node.createURI(value.toString());

        } else if (value instanceof BNode) {
            // The blank node id is passed straight into an AnonId, without the prefix rule the
            // reverse methods apply.
            n = Node.createAnon(new AnonId(((BNode) value).getID()));
        } else if (value instanceof Literal) {
            if (((Literal) value).getDatatype() != null) {
                // A non-null datatype gives a typed literal with an empty language. Otherwise a
                // plain literal is built from stringValue() and the language tag, if any.
                n = NodeFactory.createLiteralNode(value.stringValue(), "",
                        ((Literal) value).getDatatype().toString());
            } else {
                // The false flag marks the node as not an XML literal. A null language is passed
                // through as it is.
                n = Node.createLiteral(value.stringValue(), ((Literal) value).getLanguage(), false);
            }
        } else {
            // Reached by any Value that is neither URI, BNode nor Literal. The value is logged,
            // then an unchecked exception names its class.
            logger.fatal(value);
            throw new RuntimeException(""
                    + "ValueToNode$convert: unknown value: " + value + " with "
                    + "unknown type:"
                    + (value != null ? value.getClass().getName()
                    : "null"));
        }
        return n;
    }

    /**
     * Does the same as convertSorToJenaNode for openrdf values: URI from toString(), blank node id
     * kept, and a typed literal when a datatype is present, otherwise a plain one with the
     * language tag.
     */
    public static Node convertSesameToJenaNode(
            final org.openrdf.model.Value value) {
        Node n = null;
        if (value == null)
            return null;

        if (value instanceof org.openrdf.model.URI) {
            n = Node.createURI(value.toString());

        } else if (value instanceof org.openrdf.model.BNode) {
            n = Node.createAnon(new AnonId(
                    ((org.openrdf.model.BNode) value).getID()));
        } else if (value instanceof org.openrdf.model.Literal) {
            if (((org.openrdf.model.Literal) value).getDatatype() != null) {
                // The datatype URI is passed as a string, with an empty language, so a typed
                // literal never carries a language tag.
                n = NodeFactory
                        .createLiteralNode(
                                value.stringValue(),
                                "",
                                ((org.openrdf.model.Literal) value)
                                        .getDatatype().toString());
            } else {
                // Plain literal with the openrdf language tag, possibly null, and the not-XML
                // flag.
                n = Node.createLiteral(value.stringValue(), ((org.openrdf.model.Literal) value).getLanguage(), false);
            }
        } else {
            // Any openrdf value outside the three handled kinds is logged and rejected with an
            // unchecked exception.
            logger.fatal(value);
            throw new RuntimeException(""
                    + "ValueToNode$convert: unknown value: " + value + " with "
                    + "unknown type:"
                    + (value != null ? value.getClass().getName()
                    : "null"));
        }
        return n;
    }

    /**
     * Maps an openrdf value to a sor value through a fresh sor factory made on each call. Returns
     * null for null input.
     */
    public static Value convertSesameToSor(
            final org.openrdf.model.Value value) {
        Value sor_value = null;
        // The factory is built before the null check, so a null call still creates one.
        ValueFactory sor_factory = new ValueFactoryImpl();
        if (value == null)
            return null;

        if (value instanceof org.openrdf.model.URI) {
            sor_value = sor_factory.createURI(value.toString());

        } else if (value instanceof org.openrdf.model.BNode) {
            sor_value = sor_factory.createBNode(
                    ((org.openrdf.model.BNode) value).getID());
        } else if (value instanceof org.openrdf.model.Literal) {
            if (((org.openrdf.model.Literal) value).getDatatype() != null) {
                // The datatype is copied by turning its toString() text into a new sor URI, not by
                // reusing the openrdf object.
                sor_value = sor_factory.createLiteral(
                        value.stringValue(), sor_factory.createURI(
                                ((org.openrdf.model.Literal) value)
                                        .getDatatype().toString()));
            } else {
                // No datatype: the language tag is handed to the sor factory even when it is null.
                sor_value = sor_factory.createLiteral(value.stringValue(),
                        ((org.openrdf.model.Literal) value).getLanguage());
            }
        } else {
            logger.fatal(value);
            throw new RuntimeException(""
                    + "ValueToNode$convert: unknown value: " + value + " with "
                    + "unknown type:"
                    + (value != null ? value.getClass().getName()
                    : "null"));
        }
        return sor_value;
    }

    /**
     * Maps an agbase value object to a sor value. URIs, blank nodes and literals are each read
     * through their own agbase accessors. Null input gives null.
     */
    public static Value convertAgToSor(
            final ValueObject value) {
        Value sor_value = null;
        ValueFactory sor_factory = new ValueFactoryImpl();
        if (value == null)
            return null;

        // A URI takes its text from getURI(). A literal takes its text from queryLabel(), together
        // with the datatype URI when one is set, else with the language tag, if any.
        if (value instanceof URINode) {
            sor_value = sor_factory.createURI(((URINode) value).getURI());

        } else if (value instanceof BlankNode) {
            // The blank node id is copied unchanged into the sor blank node.
            sor_value = sor_factory.createBNode(
                    ((BlankNode) value).getID());
        } else if (value instanceof LiteralNode) {

            LiteralNode literal = (LiteralNode) value;

            // The datatype is given to createURI directly, with no toString() call, unlike the
            // other literal conversions here.
            if (literal.getDatatype() != null) {
                sor_value = sor_factory.createLiteral(
                        literal.queryLabel(), sor_factory.createURI(
                                literal.getDatatype()));
            } else {
                sor_value = sor_factory.createLiteral(literal.queryLabel(), literal.getLanguage());
            }
        } else {
            // Any agbase value object of another kind is logged and rejected.
            logger.fatal(value);
            throw new RuntimeException(""
                    + "ValueToNode$convert: unknown value: " + value + " with "
                    + "unknown type:"
                    + (value != null ? value.getClass().getName()
                    : "null"));
        }
        return sor_value;
    }

    /**
     * Maps a sor value to an openrdf value. Unlike the sor-side converters, literals take three
     * paths: datatype first, then language, then plain.
     */
    public static org.openrdf.model.Value convertSorToSesame(
            final Value value) {
        org.openrdf.model.Value sesame_value = null;
        org.openrdf.model.ValueFactory sesame_factory = new org.openrdf.model.impl.ValueFactoryImpl();
        if (value == null)
            return null;

        if (value instanceof URI) {
            sesame_value = sesame_factory.createURI(value.toString());

        } else if (value instanceof BNode) {
            sesame_value = sesame_factory.createBNode(((BNode) value).getID());
        } else if (value instanceof Literal) {
            // Example: "5" with an integer datatype becomes a typed literal; "chat" with tag "fr"
            // becomes a tagged literal; "x" with neither becomes a plain literal. A literal with
            // both a datatype and a tag keeps only the datatype.
            if (((Literal) value).getDatatype() != null) {
                sesame_value = sesame_factory.createLiteral(
                        value.stringValue(), sesame_factory.createURI(
                                ((Literal) value)
                                        .getDatatype().toString()));
            } else if (((Literal) value).getLanguage() != null) {
                sesame_value = sesame_factory.createLiteral(value.stringValue(), ((Literal) value).getLanguage());
            } else {
                sesame_value = sesame_factory.createLiteral(value.stringValue());
            }
        } else {
            // Any sor value other than URI, BNode or Literal is logged and rejected.
            logger.fatal(value);
            throw new RuntimeException(""
                    + "ValueToNode$convert: unknown value: " + value + " with "
                    + "unknown type:"
                    + (value != null ? value.getClass().getName()
                    : "null"));
        }
        return sesame_value;
    }

    /**
     * Maps a Jena Node back to a sor value. The node must not be null, because isBlank() is called
     * on it first. Blank node ids are normalised with the prefix, wildcards and variables give
     * null, and any other node kind throws.
     */
    public static Value reverseNodeToSorValue(Node n) {
        Value value = null;
        ValueFactory factory = new ValueFactoryImpl();
        if (n.isBlank()) {
            // Example: id "b1" becomes "nodeb1"; id "12:ab-3" becomes "node12CabM3"; id "nodeX"
            // stays "nodeX".
            String s = n.getBlankNodeId().toString();
            if (s.startsWith(prefix)) {
                value = factory.createBNode(s);
            } else {
                // ':' becomes 'C' and '-' becomes 'M' in the blank node id
                value = factory.createBNode(prefix
                        + s.replaceAll(":", "C").replaceAll("\\-", "M"));
            }

        } else if (n.isURI()) {
            // The URI string is copied from the node into a new sor URI.
            value = factory.createURI(n.getURI());
        } else if (n.isLiteral()) {
            // A non-null datatype gives a typed literal from the lexical form. Otherwise a plain
            // literal is built from the lexical form and the language tag, if any.
            if (n.getLiteralDatatype() != null) {
                value = factory.createLiteral(n.getLiteral()
                        .getLexicalForm(), factory.createURI(n
                        .getLiteralDatatypeURI()));
            } else {
                value = factory.createLiteral(n.getLiteral()
                        .getLexicalForm(), n.getLiteralLanguage());
            }
        } else if (n.matches(Node.ANY) || n.isVariable()) {
            // Wildcards and variables are not errors here. The statement converters turn the null
            // into a RuntimeException.
            value = null;// wildcards and variables map to no value
        } else {
            // Any other node kind is logged and rejected.
            logger.fatal(n);
            throw new RuntimeException(""
                    + "ValueToNode$reverse: unknown node type.");
        }
        return value;
    }

    /**
     * Maps a Jena Node back to an openrdf value with the same blank node, URI, wildcard and
     * variable rules as reverseNodeToSorValue. Only the literal handling differs.
     */
    public static org.openrdf.model.Value reverseNodeToSesameValue(
            Node n) {
        org.openrdf.model.Value value = null;
        org.openrdf.model.ValueFactory factory = new org.openrdf.model.impl.ValueFactoryImpl();
        if (n.isBlank()) {
            String s = n.getBlankNodeId().toString();
            // This is the same rule as in reverseNodeToSorValue, with the same prefix.
            if (s.startsWith(prefix)) {
                value = factory.createBNode(s);
            } else {
                // ':' becomes 'C' and '-' becomes 'M' in the blank node id
                value = factory.createBNode(prefix
                        + s.replaceAll(":", "C").replaceAll("\\-", "M"));
            }

        } else if (n.isURI()) {
            // The URI string is copied into a new openrdf URI.
            value = factory.createURI(n.getURI());
        } else if (n.isLiteral()) {
            // Unlike the sor version, an untyped literal is tested for a non-empty language. An
            // empty tag therefore yields a plain literal rather than a tagged one.
            if (n.getLiteralDatatype() != null) {
                value = factory.createLiteral(n.getLiteral()
                        .getLexicalForm(), factory.createURI(n
                        .getLiteralDatatypeURI()));
            } else if (n.getLiteralLanguage().length() > 0) {
                value = factory.createLiteral(n.getLiteral()
                        .getLexicalForm(), n.getLiteralLanguage());
            } else {
                value = factory.createLiteral(n.getLiteral()
                        .getLexicalForm());
            }
        } else if (n.matches(Node.ANY) || n.isVariable()) {
            value = null;// wildcards and variables map to no value
        } else {
            // Any other node kind is logged and rejected.
            logger.fatal(n);
            throw new RuntimeException(""
                    + "ValueToNode$reverse: unknown node type.");
        }
        return value;
    }

    /**
     * Builds a Jena statement from separate sor parts, all wrapped against the shared model. The
     * object must not be null: its converted node is dereferenced at once, so null would fail
     * there.
     */
    public static Statement sorToStatement(Resource subject,
                                             URI predicate, Value object) {
        Node objNode = ValueToNode.convertSorToJenaNode(object);
        RDFNode rdfNode;
        // A literal node must be wrapped as LiteralImpl. URIs and blank nodes are wrapped as
        // ResourceImpl.
        if (objNode.isLiteral()) {
            rdfNode = new LiteralImpl(objNode, BogusModel);
        } else {
            rdfNode = new ResourceImpl(objNode, BogusModel);
        }
        return new StatementImpl(
                new ResourceImpl(ValueToNode
                        .convertSorToJenaNode(subject), BogusModel),
                new PropertyImpl(ValueToNode
                        .convertSorToJenaNode(predicate), BogusModel),
                rdfNode);
    }

    /**
     * Does the same as sorToStatement for openrdf parts. A null object likewise fails when its
     * node is dereferenced.
     */
    public static Statement sesameToStatement(org.openrdf.model.Resource subject,
                                              org.openrdf.model.URI predicate, org.openrdf.model.Value object) {
        Node objNode = ValueToNode.convertSesameToJenaNode(object);
        RDFNode rdfNode;
        // The wrapper type follows the converted node: LiteralImpl for literals, ResourceImpl
        // otherwise.
        if (objNode.isLiteral()) {
            rdfNode = new LiteralImpl(objNode, BogusModel);
        } else {
            rdfNode = new ResourceImpl(objNode, BogusModel);
        }
        return new StatementImpl(
                new ResourceImpl(ValueToNode
                        .convertSesameToJenaNode(subject), BogusModel),
                new PropertyImpl(ValueToNode
                        .convertSesameToJenaNode(predicate), BogusModel),
                rdfNode);
    }

    /**
     * Builds a Jena statement from one sor statement. It takes subject, predicate and object from
     * the statement and wraps them the same way as sorToStatement.
     */
    public static Statement sorToJenaStatement(final com.syrovia.storm.sor.model.Statement statement) {
        Node objNode = ValueToNode.convertSorToJenaNode(statement.getObject());
        RDFNode rdfNode;
        if (objNode.isLiteral()) {
            rdfNode = new LiteralImpl(objNode, BogusModel);
        } else {
            rdfNode = new ResourceImpl(objNode, BogusModel);
        }
        return new StatementImpl(
                new ResourceImpl(ValueToNode
                        .convertSorToJenaNode( statement.getSubject()), BogusModel),
                new PropertyImpl(ValueToNode
                        .convertSorToJenaNode(statement.getPredicate()), BogusModel),
                rdfNode);
    }


    /**
     * Converts each sor statement from the iterator, in order, into a new list. An exception from
     * any element stops the loop and nothing is returned.
     */
    public static Collection<Statement> sorToJenaStatement(final Iterator<com.syrovia.storm.sor.model.Statement> statement) {

        List<Statement> jenastmt = new ArrayList<Statement>();

        while (statement.hasNext()) {
            jenastmt.add(sorToJenaStatement(statement.next()));
        }
        return jenastmt;
    }

    /**
     * Same loop as the Collection overload above, declared to return a List.
     */
    public static List<Statement> sorStatementToJenaStatement(final Iterator<com.syrovia.storm.sor.model.Statement> statement) {

        List<Statement> jenastmt = new ArrayList<Statement>();

        while (statement.hasNext()) {
            jenastmt.add(sorToJenaStatement(statement.next()));
        }
        return jenastmt;
    }

    /**
     * Converts each sor statement to an openrdf statement in iteration order. The first failing
     * element aborts the whole call with its RuntimeException.
     */
    public static Collection<org.openrdf.model.Statement> sorToSesameStatement(final Iterator<com.syrovia.storm.sor.model.Statement> statement) {

        Collection<org.openrdf.model.Statement> sesamestmt = new ArrayList<org.openrdf.model.Statement>();

        while (statement.hasNext()) {
            sesamestmt.add(sorToSesameStatement(statement.next()));
        }

        return sesamestmt;
    }

    /**
     * Builds a Jena statement from one openrdf statement through convertSesameToJenaNode, using
     * the same literal-or-resource choice for the object.
     */
    public static Statement sesameToStatement(final org.openrdf.model.Statement statement) {
        Node objNode = ValueToNode.convertSesameToJenaNode(statement.getObject());
        RDFNode rdfNode;
        if (objNode.isLiteral()) {
            rdfNode = new LiteralImpl(objNode, BogusModel);
        } else {
            rdfNode = new ResourceImpl(objNode, BogusModel);
        }
        return new StatementImpl(
                new ResourceImpl(ValueToNode
                        .convertSesameToJenaNode( statement.getSubject()), BogusModel),
                new PropertyImpl(ValueToNode
                        .convertSesameToJenaNode(statement.getPredicate()), BogusModel),
                rdfNode);
    }

    /**
     * Converts all three parts first, then checks in fixed order: subject, predicate and object
     * null, then subject kind, then predicate kind. A statement with several faults reports only
     * the first one found.
     */
    public static org.openrdf.model.Statement sorToSesameStatement(
            final com.syrovia.storm.sor.model.Statement statement) {
        org.openrdf.model.Value subject = ValueToNode
                .convertSorToSesame(statement.getSubject());
        org.openrdf.model.Value predicate = ValueToNode
                .convertSorToSesame(statement.getPredicate());
        org.openrdf.model.Value object = ValueToNode
                .convertSorToSesame(statement.getObject());
        if (subject == null) {
            throw new RuntimeException("subject is null in statement "
                    + statement);
        }
        if (predicate == null) {
            throw new RuntimeException("predicate is null in statement "
                    + statement);
        }
        if (object == null) {
            throw new RuntimeException("object is null in statement "
                    + statement);
        }
        // Example: a literal subject converts fine but fails here with "subject is not a
        // resource".
        if (!(subject instanceof org.openrdf.model.Resource)) {
            throw new RuntimeException("subject is not a resource in "
                    + statement);
        }
        // The cast below depends on this check. A blank node predicate would otherwise cause a
        // ClassCastException instead of this message.
        if (!(predicate instanceof org.openrdf.model.URI)) {
            throw new RuntimeException("predicate is not a URI in "
                    + statement);
        }
        return new org.openrdf.model.impl.StatementImpl(
                (org.openrdf.model.Resource) subject,
                (org.openrdf.model.URI) predicate, object);
    }

    /**
     * Mirrors sorToSesameStatement in the other direction, using convertSesameToSor for each part
     * and the same order of checks.
     */
    public static com.syrovia.storm.sor.model.Statement sesameToSorStatement(
            final org.openrdf.model.Statement statement) {
        Value subject = ValueToNode
                .convertSesameToSor(statement.getSubject());
        Value predicate = ValueToNode
                .convertSesameToSor(statement.getPredicate());
        Value object = ValueToNode
                .convertSesameToSor(statement.getObject());
        if (subject == null) {
            throw new RuntimeException("subject is null in statement "
                    + statement);
        }
        if (predicate == null) {
            throw new RuntimeException("predicate is null in statement "
                    + statement);
        }
        if (object == null) {
            throw new RuntimeException("object is null in statement "
                    + statement);
        }
        // Example: an openrdf literal in subject position becomes a sor Literal and is rejected
        // here.
        if (!(subject instanceof Resource)) {
            throw new RuntimeException("subject is not a resource in "
                    + statement);
        }
        if (!(predicate instanceof URI)) {
            throw new RuntimeException("predicate is not a URI in "
                    + statement);
        }
        return new com.syrovia.storm.sor.model.impl.StatementImpl(
                (Resource) subject,
                (URI) predicate, object);
    }

    /**
     * A RepositoryException ends the loop and is rethrown unchecked, so a list is returned only
     * when the result was fully read.
     */
    public static  List<Statement>  sesameToStatement(final RepositoryResult<org.openrdf.model.Statement> statement) {

        List<Statement> jenastmt = new ArrayList<Statement>();
        try {
            // Both hasNext() and next() on the repository result may throw RepositoryException, so
            // the whole loop sits inside the try.
            while (statement.hasNext()) {
                jenastmt.add(sesameToStatement(statement.next()));
            }
        } catch (RepositoryException e) {
            throw new RuntimeException(e);
        }

        return jenastmt;
    }

    /**
     * Converts each Jena statement in iteration order into an openrdf statement. The first
     * conversion failure ends the call.
     */
    public static List<org.openrdf.model.Statement> jenaToSesameStatement(final Iterator<Statement> statement) {

        List<org.openrdf.model.Statement> sesamestmt = new ArrayList<org.openrdf.model.Statement>();

        while (statement.hasNext()) {
            sesamestmt.add(jenaToSesameStatement(statement.next()));
        }
        return sesamestmt;
    }

    /* Functions which deal with Statement to Statement translation */
    public static com.syrovia.storm.sor.model.Statement jenaToSorStatement(
            final Statement statement) {
        // Each part is read as a Node and reversed. A wildcard or variable node comes back as
        // null, so the null checks below can fail here even for a well-formed Jena statement
        // object.
        Value subject = ValueToNode.reverseNodeToSorValue(statement
                .getSubject().asNode());
        Value predicate = ValueToNode.reverseNodeToSorValue(statement
                .getPredicate().asNode());
        Value object = ValueToNode.reverseNodeToSorValue(statement
                .getObject().asNode());
        if (subject == null) {
            throw new RuntimeException("subject is null in statement "
                    + statement);
        }
        if (predicate == null) {
            throw new RuntimeException("predicate is null in statement "
                    + statement);
        }
        if (object == null) {
            throw new RuntimeException("object is null in statement "
                    + statement);
        }
        // A literal subject reversed from Jena is rejected here rather than at the cast.
        if (!(subject instanceof Resource)) {
            throw new RuntimeException("subject is not a resource in "
                    + statement);
        }
        if (!(predicate instanceof URI)) {
            throw new RuntimeException("predicate is not a URI in "
                    + statement);
        }
        return new com.syrovia.storm.sor.model.impl.StatementImpl(
                (Resource) subject,
                (URI) predicate, object);
    }

    /**
     * Does the same as jenaToSorStatement, but builds an openrdf statement through
     * reverseNodeToSesameValue. Null parts come from wildcard or variable nodes.
     */
    public static org.openrdf.model.Statement jenaToSesameStatement(
            final Statement statement) {
        org.openrdf.model.Value subject = ValueToNode.reverseNodeToSesameValue(statement
                .getSubject().asNode());
        org.openrdf.model.Value predicate = ValueToNode.reverseNodeToSesameValue(statement
                .getPredicate().asNode());
        org.openrdf.model.Value object = ValueToNode.reverseNodeToSesameValue(statement
                .getObject().asNode());
        if (subject == null) {
            throw new RuntimeException("subject is null in statement "
                    + statement);
        }
        if (predicate == null) {
            throw new RuntimeException("predicate is null in statement "
                    + statement);
        }
        if (object == null) {
            throw new RuntimeException("object is null in statement "
                    + statement);
        }
        // The kind checks guard the casts in the constructor call below.
        if (!(subject instanceof org.openrdf.model.Resource)) {
            throw new RuntimeException("subject is not a resource in "
                    + statement);
        }
        if (!(predicate instanceof org.openrdf.model.URI)) {
            throw new RuntimeException("predicate is not a URI in "
                    + statement);
        }
        return new org.openrdf.model.impl.StatementImpl(
                (org.openrdf.model.Resource) subject,
                (org.openrdf.model.URI) predicate, object);
    }


    /**
     * Returns the shared model itself, not a copy. Any change a caller makes is therefore visible
     * through every Jena statement built here.
     */
    public static Model getModel() {
        return BogusModel;
    }

    // Quick nasty way to turn a Model into a bunch of SOR Triples. Encapsulates the procedure

    public static Collection<com.syrovia.storm.sor.model.Statement> jenaModelToSorStatements(
            final Model input) {
        ArrayList<com.syrovia.storm.sor.model.Statement> result = new ArrayList<com.syrovia.storm.sor.model.Statement>();
        // All statements of the model are listed and converted one by one. The first statement
        // that fails conversion aborts the whole call.
        StmtIterator i = input.listStatements();
        while (i.hasNext()) {
            result.add(jenaToSorStatement(i
                    .nextStatement()));
        }
        return result;
    }

    // Quick nasty way to turn a Model into a bunch of Sesame Triples. Encapsulates the procedure

    public static  Collection<org.openrdf.model.Statement>  jenaModelToSesameStatements(
            final Model input) {
        ArrayList<org.openrdf.model.Statement> result = new ArrayList<org.openrdf.model.Statement>();
        // Same procedure as jenaModelToSorStatements, converting each statement with
        // jenaToSesameStatement.
        StmtIterator i = input.listStatements();
        while (i.hasNext()) {
            result.add(jenaToSesameStatement(i
                    .nextStatement()));
        }
        return result;
    }

    /**
     * Copies the input list, in its order, into a new Vector and leaves the input unchanged. A
     * null input list throws when the loop starts.
     */
    public static List<com.syrovia.storm.sor.model.Statement> castList(
            final List<com.syrovia.storm.sor.model.Statement> in) {
        List<com.syrovia.storm.sor.model.Statement> res = new Vector<com.syrovia.storm.sor.model.Statement>();
        for (com.syrovia.storm.sor.model.Statement st : in) {
            res.add(st);
        }
        return res;
    }

}
