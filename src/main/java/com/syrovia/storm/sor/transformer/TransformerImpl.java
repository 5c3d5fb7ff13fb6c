/*
 * Forwards each Transformer operation to the matching remote call on a SORChannelFuture, so the
 * transformer's work happens on the other end of that connection. The four initialize overloads
 * differ only in whether they pass a rule-file encoding and a multi-thread flag. A RemoteException
 * from any call is printed and not rethrown, so callers get no sign that a call failed.
 */
package com.syrovia.storm.sor.transformer;

import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

import java.rmi.RemoteException;

public class TransformerImpl implements Transformer{

	private static final long serialVersionUID = 1L;
	/**
	 * Supplied at construction and used by every method; no null check is made.
	 */
	private SORChannelFuture conn;
	
	public TransformerImpl(SORChannelFuture conn){
		this.conn = conn;
	}
	
	/**
	 * The boolean turns multi-threading on or off. It is passed straight
	 * to createTransformer.
	 */
	@Override
	public void initialize(String ruleFile_encode, String save_path, boolean multiThread, String... ruleFiles) {
		try {
			conn.createTransformer(ruleFile_encode, save_path, multiThread, ruleFiles);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initialize(String ruleFile_encode, String save_path, String... ruleFiles) {
		try {
			conn.createTransformer(ruleFile_encode, save_path, ruleFiles);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initialize(String save_path, boolean multiThread, String... ruleFiles) {
		try {
			conn.createTransformer(save_path, multiThread, ruleFiles);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initialize(String save_path, String... ruleFiles) {
		try {
			conn.createTransformer(save_path, ruleFiles);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			conn.runTransformer();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		try {
			conn.stopTransformer();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
