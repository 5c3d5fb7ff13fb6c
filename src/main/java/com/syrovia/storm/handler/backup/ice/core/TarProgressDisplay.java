/*
 * A single-method callback that receives a message string; each implementation decides where to
 * show it.
 */
package com.syrovia.storm.handler.backup.ice.core;

public interface TarProgressDisplay {
    void showTarProgressMessage(String msg);
}
