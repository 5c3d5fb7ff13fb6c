/*
 * Treats no file as ASCII: both overloads, by name or by File, return false for any input.
 */
package com.syrovia.storm.handler.backup.ice.core;

import java.io.File;

public class TarTransFileTyper {
    public TarTransFileTyper() {
    }

    public boolean isAsciiFile(String fname) {
       return false;
    }

    public boolean isAsciiFile(File file) {
        return false;
    }
}
