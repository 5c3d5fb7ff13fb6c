/*
 * A Jena Model whose graph is a SORGraphBase, or a NamedSORGraph bound to one context, so
 * statements are stored in a remote repository. Constructors choose the graph from the inferred
 * flag and the context resource. Repository-level calls reach the channel through getRepository,
 * which casts the graph, and many of them cast the channel again to SORChannelFuture. A named
 * graph limits removal to its own context.
 */
package com.syrovia.storm.sor.bridge.model;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.impl.ModelCom;
import com.hp.hpl.jena.sparql.util.graph.GraphSink;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.bridge.SORChannelSink;
import com.syrovia.storm.sor.bridge.graph.NamedSORGraph;
import com.syrovia.storm.sor.bridge.graph.SORGraphBase;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.ontology.SOROntModel;

import java.io.File;
import java.rmi.RemoteException;

/**
 * Most methods forward to the repository over RMI. A RemoteException is printed and swallowed, so
 * callers get 0, false, null or this instead of an exception; begin, commit and remove rethrow it
 * unchecked.
 */
public class SORModel extends ModelCom
{
	/**
	 * Builds a plain Jena model over ARQ's GraphSink rather than over any repository.
	 */
	public static Model createModelSink() {
		return ModelFactory.createModelForGraph(new GraphSink());
	}

	/**
	 *	Creates a new Model over the given graph.
	 */
	public SORModel(Graph base){
		super( base );
	}


	public SORModel(SORChannelSink rep){
		// Uses SORGraphBase's own default for including inferred statements.
		this(new SORGraphBase(rep));
	}

	public SORModel(SORChannelSink rep, boolean includedInferred){
		this(new SORGraphBase(rep, includedInferred));
	}

	public SORModel(SORChannelSink rep, boolean includedInferred, Resource context){
		// A context resource selects NamedSORGraph, so the model is scoped to that context.
		this(new NamedSORGraph(rep, includedInferred, context));
	}

	public SORModel(SORChannelSink rep, Resource context){
		this(new NamedSORGraph(rep, context));
	}

	public void applyIndex() {
		// Like the other SORChannelFuture calls, this throws an uncaught ClassCastException when
		// the sink is of another type.
		try {
			((SORChannelFuture)getRepository()).applyIndexReader();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int begin(int size) {
		try {
			return ((SORChannelFuture)getRepository()).begin(size);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Returns false both when the repository refuses and when the remote call fails.
	 */
	public boolean changeModel(String sorOption) {
		boolean res = false;
		try {
			res = ((SORChannelFuture)getRepository()).changeSORGraph(sorOption);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Only the repository connection is closed; ModelCom's own close is not called.
	 */
	public void close() {
		try {
			getRepository().closeRepositoryConnection();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public SORModel commit() {
		try {
			getRepository().commit();
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
		return this;
	}
	
	public SORModel commit(boolean indexNewTriple, boolean indexAllTriple) {
		try {
			// Both flags are passed straight to the repository's commit.
			getRepository().commit(indexNewTriple, indexAllTriple);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
		return this;
	}

	public int getBeginSize() {
		try {
			return ((SORChannelFuture)getRepository()).getBeginSize();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// On failure this 0 cannot be told apart from a real size of 0.
		return 0;
	}

	public SOROntModel getOntSchema() {
		try {
			return ((SORChannelFuture)getRepository()).getOntSchema();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every repository operation goes through here, so a model built on a non-SOR Graph fails with
	 * ClassCastException.
	 */
	public SORChannelSink getRepository() {
		return ((SORGraphBase)getGraph()).getRepository(); 
	}

	public void makeIndex() {
		try {
			((SORChannelFuture)getRepository()).makeIndex();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void makeIndex(String fileDir) {
		try {
			((SORChannelFuture)getRepository()).makeIndex(fileDir);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void makeIndex(String modelName, String fileDir) {
		try {
			((SORChannelFuture)getRepository()).makeIndex(modelName, fileDir);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public SORModel read(String dirOrfile) {
		try {
			getRepository().loadOntology(new File(dirOrfile));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public SORModel read(String dirOrfile, String lang) {
		try {
			// An empty base URI is passed when none is given.
			getRepository().loadOntology(dirOrfile,"",lang);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return this;
	}
	@Override
	public SORModel read(String dirOrfile, String base,String lang) {
		try {
			getRepository().loadOntology(dirOrfile,base, lang);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return this;
	}

	public void rebuildIndex() {
		try {
			((SORChannelFuture)getRepository()).rebuildIndex();
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
	}
	
	public void prepared() {
		
			SORChannelFuture conn;
			// Stop and start share one try, so if stopping fails, the engine is not restarted.
			try {
				conn = (SORChannelFuture) getRepository();
				conn.stopGraphEngine();
				conn.startGraphEngine();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Jena nodes are converted back to SOR values, and null stays null. Subjects must convert to a
	 * SOR Resource and predicates to a URI, or the cast throws. Named graphs take ModelCom's
	 * pattern removal through the graph instead.
	 */
	public Model remove(com.hp.hpl.jena.rdf.model.Resource r, Property p,
			RDFNode n) {
		if (getGraph() instanceof NamedSORGraph) {
			// A named model removes only from its own context.
			return removeAll(r, p, n);
		}
		try {
			getRepository().remove( 
					r==null?null:(Resource) ValueToNode.reverseNodeToSorValue( r.asNode()), 
					p==null?null:(URI) ValueToNode.reverseNodeToSorValue(p.asNode()), 
					n==null?null:ValueToNode.reverseNodeToSorValue(n.asNode())
			);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
		return this;
	}
	
	@Override
	public Model removeAll() {
		try {
			// Clears the model's context, or the whole repository for a model with none. If the
			// graph is not SOR-backed, or the remote call fails, the standard removal is used instead.
			if (getGraph() instanceof NamedSORGraph)
				getRepository().clear(((NamedSORGraph) getGraph()).getContextID());
			else
				getRepository().clear();
		}catch(ClassCastException e) {
			super.removeAll();
		}catch (RemoteException e) {
			super.removeAll();
			// The trace is printed after the fallback removal has run.
			e.printStackTrace();
		}
		return this;
	}

	public void setSchemaFile(String file, String defaultNs) {
		try {
			((SORChannelFuture)getRepository()).loadOntSchemaFile(file, defaultNs);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the two-argument overload, but with an encoding passed to the repository.
	 */
	public void setSchemaFile(String file, String defaultNs, String encode) {
		try {
			((SORChannelFuture)getRepository()).loadOntSchemaFile(file, defaultNs, encode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
