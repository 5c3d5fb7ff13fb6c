/*
 * Server entry point. Construction loads the system and project properties and prepares a local
 * server-mode channel future. start() drives it through startup, stop() reaches a running server
 * through a remote lookup and stops its services, and main picks between the two from the first
 * argument.
 */
package com.syrovia.storm.bootstrap;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.ConfigurationFactory;
import com.syrovia.storm.handler.rmi.ProviderException;
import com.syrovia.storm.handler.rmi.ServerSignal;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

public class ServerBootStrap extends BootStrap {
	public ServerBootStrap() {
		super();
		prepare();
	}
	
	
	/**
	 * Adds the project properties only when this call creates the configuration; a configuration
	 * already set statically is used as is.
	 */
	public void initialize() throws ConfigException {
		if (java.lang.System.getProperty(APP_HOME_NAME) == null) {
			java.lang.System.setProperty(BootStrap.APP_HOME_NAME, "./");
		}
		if (config == null) {			
			config = ConfigurationFactory.createConfiguration();
			// 프로젝트 설정값도 추가합니다.
			config.addProjectConfiguration();			
		}
	}
	
	/**
	 * Relies on the future that prepare() cached during construction. Options are set after
	 * server.start() and before the engines and servers are started in turn; the first
	 * RemoteException skips the rest.
	 */
	public void start() {
		
		try {

			System.out.println("user.dir: " + System.getProperty("user.dir"));
			SORChannelFuture server = getChannelFuture();
			server.start();
			server.setSOROptions(config.reverseRoot(config.getStringProperty("com.syrovia.engine.option")));
			server.startGraphEngine();
			server.startSocketEngine();
			server.startHttpServer();
			server.startDatabaseServer();
			server.startScheduler();
			server.startSORWebserver();
		} catch (RemoteException e) {			
			e.printStackTrace();
		} catch (ConfigException e) {			
			e.printStackTrace();
		}
	}
	
	public void stop() {
		// SOR 관련 쓰레드를 모두다 중단 합니다.
		try {
			// Looks up the running server through the RMI registry; the first RemoteException
			// skips the remaining stops.
			SORChannelFuture server = getRemoteChannelFuture();
			
			server.stopHttpServer();
			server.stopDatabaseServer();
			server.stopScheduler();
			server.stopSORWebserver();
			server.stopGraphEngine();		
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	
	public void isAlive() {
		// The client bootstrap shares the same static configuration, so it reaches the server this
		// process just started.
		new ServerSignal(new ClientBootStrap(config)).start();
	}
	
	/**
	 * The policy path may contain {ROOT}. A security manager is installed only if none is present
	 * yet.
	 */
	public void setPolicyAndSecurity() {
		try {
			// 서버에서 사용할 보안 정책
			java.lang.System.setProperty(PROP_POLICY, config.reverseRoot(config.getStringProperty("com.syrovia.conf.app.rmi.policy")));		
		} catch (ConfigException e) {		
			e.printStackTrace();
		}
		// 보안 설정 관련된 디폴트 설정 - RMI 모드에서 필수
		if (System.getSecurityManager() == null) 
			System.setSecurityManager(new RMISecurityManager());		
	}
	
	/**
	 * "start" starts the server and then the liveness signal. Any other first argument stops the
	 * server and exits. With no arguments, args[0] throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws ConfigException, RemoteException, ProviderException {
		ServerBootStrap server = new ServerBootStrap();
		if (args[0].equals("start")) {
			server.initialize();
			server.start();
			server.isAlive();			
		} else {
			server.initialize();
			server.stop();
			System.exit(0);
		}
	}
	
	@Override
	public void prepare() {
		// true selects the server-mode factory, unlike the client's remote lookup.
		super.getChannelFuture(true);
	}
	
}
