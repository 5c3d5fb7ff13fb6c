/*
 * An IOException subtype carrying only an optional message, so callers can catch it apart from
 * other I/O failures.
 */
package com.syrovia.storm.handler.backup.ice.core;

import java.io.IOException;

public class InvalidHeaderException extends IOException {
    private static final long serialVersionUID = 1L;

    public InvalidHeaderException() {
        super();
    }

    public InvalidHeaderException(String msg) {
        super(msg);
    }
}
