package com.syrovia.storm.sor.bridge.shared;

import com.hp.hpl.jena.shared.PrefixMapping;
import com.hp.hpl.jena.shared.impl.PrefixMappingImpl;
import com.syrovia.storm.sor.bridge.SORChannelSink;

import java.rmi.RemoteException;
import java.util.Map;

public class SORPrefixMappingImpl extends PrefixMappingImpl {

	SORChannelSink repository;

	public SORPrefixMappingImpl(SORChannelSink repository, Map<String, String> base) {

		this.repository = repository;
		super.prefixToURI = base;
		// Must follow the assignment so reverse lookups reflect the supplied map.
		super.regenerateReverseMapping();
	}

	@Override
	public void set(String prefix, String uri) {

		super.set(prefix, uri); // local PrefixMappingImpl synchronize

		// A RemoteException is rethrown unchecked, the local mapping being changed already.
		try {
			repository.setNamespace(prefix, uri); // Repository synchronize
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public PrefixMapping removeNsPrefix(String prefix) {

		super.removeNsPrefix(prefix); // local PrefixMappingImpl synchronize

		try {
			repository.removeNamespace(prefix); // Repository remove prefix
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}

		return this;
	}
}
