/*
 * Meets Jena's Lock interface with no-op methods, so entering or leaving never blocks.
 */
package com.syrovia.storm.sor.bridge.shared;

import com.hp.hpl.jena.shared.Lock;

public class LockSOR implements Lock {

	public void enterCriticalSection(boolean write) {

	}

	public void leaveCriticalSection() {

	}

}
