package com.syrovia.storm.sor.bridge.graph;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.query.DataSource;
import com.hp.hpl.jena.query.LabelExistsException;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.shared.Lock;
import com.hp.hpl.jena.sparql.core.DatasetGraph;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.sor.bridge.shared.LockSOR;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.impl.URIImpl;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import org.openrdf.sail.SailException;

/**
 * DataSource over the sink in which each named model is the context whose URI is the model name.
 */
public class SORDataSource extends SORGraphBase implements DataSource {

	Model defaultModel=null;
	public SORDataSource(SORChannelFuture rep) throws SailException {
		super(rep);
	}
	
	/** Sets the default model.
     * @param model A model to set as the default model.
     */
	public void setDefaultModel(Model model){
		defaultModel=model;
	}
	
    /** Adds a new named model. This operation is not transactional.
     * The name should be a URI reference string.
     * 
     * @param name The name of the model to add.
     * @param model A model for associating with the given name.
     * @exception LabelExistsException if the name already exists
     *  in the dataset.
     */
	public  void addNamedModel(String name, Model model) throws LabelExistsException{
		// Haven't implement transaction support at this point.
		try {
			// Any statement in the context, inferred ones included, makes the name count as taken.
			CloseableIteration<Statement> iter=getRepository().getStatements(null, null, null,true,getContextID(name));
			if(iter.iterator().hasNext()){
				throw new LabelExistsException("A model with ID '"+name+"' already exists.");
			}
		} catch (RemoteException e1) {
			// A remote failure during the check is printed and the add still goes ahead.
			e1.printStackTrace();
		}
		Graph g=model.getGraph();
		NamedSORGraph named=new NamedSORGraph(repository,getContextID(name));
		Iterator<Triple> i=g.find(Node.ANY,Node.ANY,Node.ANY);
		while(i.hasNext()){
			Triple t=i.next();
			named.performAdd(t);
		}
		
	}
	
	/** Remove a model with a given name by clearing its context.
     * 
     * @param name The name of the model to be removed.
     */
	public void removeNamedModel(String name){
		try {
			getRepository().clear(getContextID(name));
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	private Resource getContextID(String name) {
		// The name is used as the context URI exactly as given.
		return new URIImpl(name);
	}
	
	/** Replace a named model in the dataset. Remove the existing
     * named model and add a new named model with the same name.
     * 
     * @param name The name of the model to be replaced.
     * @param model The new model to replace the old one.
     */
	public void replaceNamedModel(String name, Model model){
		// Order matters. addNamedModel throws LabelExistsException while the context still holds
		// statements, so the context must be cleared first.
		removeNamedModel(name);
		addNamedModel(name,model);
	}

	/** Returns the default model.
     * 
     * @return The default model.
     */
	public Model getDefaultModel(){
		return defaultModel;
	}
	
	/** Returns a model backed by the context with the given name.
     * Modifications to the returned Model affect the dataset and vice-versa.
     * 
     * @param name The name of the required model.
     * @return The model for the given name.
     */
	public Model getNamedModel(String name){
        try {
			// Builds a new graph on each call, scoped to the context on read and including
			// inferred statements.
			return new SORModel(new NamedSORGraph(repository,getContextID(name)));
		} catch (Exception e) {
			// Wrapped unchecked, since this method declares no exceptions.
			throw new RuntimeException(e);
		}	
	}
	
	/** Named model lookup is not supported.
     * 
     * @return Always false.
     */
	public boolean containsNamedModel(String name){
		return false;
	}

	/** List the names in this dataset.
     * 
     * @return An Iterator over the context names.
     */
	public Iterator<String> listNames(){
		Vector<String> names=new Vector<String>();
		try {
			// After a remote failure the names collected so far are returned, and this may be
			// none.
			Iterator<Resource> i=getRepository().getContextIDs().iterator();
			while(i.hasNext()){
				Resource r=i.next();
				names.add(r.toString());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return names.iterator();
	}

	/** Obtain the Lock that applies to this DataSource.
     *
     * @return A new Lock for this DataSource.
     */
	public Lock getLock(){
		return new LockSOR();
	}

	@Override
	public DatasetGraph asDatasetGraph() {
		// not supported
		return null;
	}
}
