/*
 * Runs as an endless background thread that calls the bootstrap's isAlive every 50 seconds; an
 * interrupt is printed and the loop goes on.
 */
package com.syrovia.storm.handler.rmi;

import com.syrovia.storm.bootstrap.BootStrap;

public class ServerSignal extends Thread {

	BootStrap bootstrap;
	public ServerSignal(BootStrap bootstrap) {
		this.bootstrap = bootstrap;
	}
	
	public void run() {
		while(true) {
			try {
				Thread.sleep(50000);
				bootstrap.isAlive();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
