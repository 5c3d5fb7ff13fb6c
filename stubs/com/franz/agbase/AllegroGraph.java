// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.base.RepositoryWrapper;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.sail.nativerdf.NativeStore;

/** A triple store: a Sesame NativeStore in one directory. */
public class AllegroGraph {

	public enum StoreAttribute {
		READ_ONLY
	}

	private final File dir;
	private final Map<String, String> namespaces = new LinkedHashMap<String, String>();
	private boolean readOnly;
	private AllegroGraphConnection connection;
	private SailRepository sail;
	private Repository repository;

	// Only stored: the native store takes index settings before initialize(), and these come after opening.
	private long spogiCacheSize;
	private boolean spogiCacheEnabled;
	private String[] indexFlavors;

	public AllegroGraph(String path) {
		this.dir = new File(path);
	}

	File getDirectory() {
		return dir;
	}

	/** A store exists when its directory is non-empty. */
	boolean exists() {
		String[] entries = dir.list();
		return entries != null && entries.length > 0;
	}

	void open(AllegroGraphConnection conn) throws AllegroGraphException {
		if (sail != null) throw new AllegroGraphException("triple store already open: " + dir);
		SailRepository repo = new SailRepository(new NativeStore(dir));
		try {
			repo.initialize();
		} catch (RepositoryException e) {
			throw new AllegroGraphException("cannot open triple store " + dir + ": " + e.getMessage(), e);
		}
		sail = repo;
		repository = !readOnly ? repo : new RepositoryWrapper(repo) {
			@Override
			public boolean isWritable() {
				return false;
			}
		};
		connection = conn;
	}

	private void checkOpen() throws AllegroGraphException {
		if (sail == null) throw new AllegroGraphException("triple store is not open: " + dir);
	}

	Map<String, String> getNamespaces() {
		return Collections.unmodifiableMap(namespaces);
	}

	/** The Sesame repository behind this store (null until opened); reports isWritable() false when read-only. */
	public Repository getRepository() {
		return repository;
	}

	public void setAttribute(StoreAttribute attribute, boolean value) {
		if (sail != null) throw new IllegalStateException("attributes can only be set before the store is opened");
		if (attribute == StoreAttribute.READ_ONLY) readOnly = value;
	}

	/** The native store updates its indexes on every write, so this only checks the store is open. */
	public void indexNewTriples(boolean wait) throws AllegroGraphException {
		checkOpen();
	}

	public void indexAllTriples(boolean wait) throws AllegroGraphException {
		checkOpen();
	}

	/** Prefixes are added to SPARQL text that does not declare them, and stored in the repository unless read-only. */
	public void registerNamespace(String prefix, String uri) {
		namespaces.put(prefix, uri);
		if (sail == null || readOnly) return;
		try {
			RepositoryConnection con = sail.getConnection();
			try {
				con.setNamespace(prefix, uri);
			} finally {
				con.close();
			}
		} catch (RepositoryException e) {
			throw new IllegalStateException("cannot store namespace " + prefix + ": " + e.getMessage(), e);
		}
	}

	public void setSPOGICacheSize(long size) {
		this.spogiCacheSize = size;
	}

	public void setSPOGICacheEnabled(boolean enabled) {
		this.spogiCacheEnabled = enabled;
	}

	public void setIndexFlavors(String[] flavors) {
		this.indexFlavors = flavors == null ? null : flavors.clone();
	}

	public AllegroGraphConnection getConnection() {
		return connection;
	}

	public long numberOfTriples() throws AllegroGraphException {
		checkOpen();
		try {
			RepositoryConnection con = sail.getConnection();
			try {
				return con.size();
			} finally {
				con.close();
			}
		} catch (RepositoryException e) {
			throw new AllegroGraphException("cannot count triples: " + e.getMessage(), e);
		}
	}

	/** Shuts the Sesame repository down; harmless if it already is. */
	public void closeTripleStore() throws AllegroGraphException {
		checkOpen();
		try {
			sail.shutDown();
		} catch (RepositoryException e) {
			throw new AllegroGraphException("cannot close triple store: " + e.getMessage(), e);
		}
	}
}
