// Stand-in for the AllegroGraph 3 client's Sesame repository, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.ag.repository;

import org.openrdf.model.Resource;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.base.RepositoryConnectionWrapper;
import org.openrdf.repository.base.RepositoryWrapper;

import com.franz.agbase.AllegroGraph;
import com.franz.agbase.AllegroGraphException;

/** The store's Sesame repository; connections of a read-only store refuse add, remove and clear. */
public class AGRepository extends RepositoryWrapper {
	private final AllegroGraph store;

	public AGRepository(AllegroGraph store) throws AllegroGraphException {
		super(store.getRepository());
		if (store.getRepository() == null) throw new AllegroGraphException("triple store is not open");
		this.store = store;
	}

	public AllegroGraph getAllegroGraph() {
		return store;
	}

	@Override
	public RepositoryConnection getConnection() throws RepositoryException {
		RepositoryConnection con = super.getConnection();
		return isWritable() ? con : new ReadOnlyConnection(this, con);
	}

	private static final class ReadOnlyConnection extends RepositoryConnectionWrapper {
		ReadOnlyConnection(Repository repository, RepositoryConnection delegate) {
			super(repository, delegate);
		}

		/** Opens no transaction: nothing can be written, so a refused write leaves none dangling. */
		@Override
		public void begin() {
		}

		@Override
		protected boolean isDelegatingAdd() {
			return false;
		}

		@Override
		protected boolean isDelegatingRemove() {
			return false;
		}

		@Override
		protected void addWithoutCommit(Resource s, URI p, Value o, Resource... contexts) throws RepositoryException {
			throw new RepositoryException("triple store is read-only");
		}

		@Override
		protected void removeWithoutCommit(Resource s, URI p, Value o, Resource... contexts) throws RepositoryException {
			throw new RepositoryException("triple store is read-only");
		}
	}
}
