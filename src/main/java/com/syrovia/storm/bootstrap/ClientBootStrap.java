/*
 * Client side of the bootstrap: each constructor runs the base initialization and then prepare(),
 * which fetches the remote channel future into provider. isAlive() fetches a fresh one each time
 * and calls isAlive on it.
 */
package com.syrovia.storm.bootstrap;

import com.syrovia.storm.conf.Configuration;

import java.rmi.RemoteException;

/**
 * @description client 와 연동되는 객체
 * 
 *
 */

public class ClientBootStrap extends BootStrap {
	
	public ClientBootStrap() {
		super();
		prepare();
	}
	
	public ClientBootStrap(Configuration _config) {
		super(_config);
		prepare();
	}
	
	public ClientBootStrap(String _home, Configuration _config) {
		super(_home, _config);
		prepare();
	}
	
	public ClientBootStrap(String _home) {
		super(_home);
		prepare();
	}
	
	public void isAlive() {
		try {
			super.getRemoteChannelFuture().isAlive();
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void setPolicyAndSecurity() {
		// 클라이언트는 별도의 보안 설정을 하지 않습니다.
	}

	@Override
	public void prepare() {
		super.getRemoteChannelFuture();
	}
}
