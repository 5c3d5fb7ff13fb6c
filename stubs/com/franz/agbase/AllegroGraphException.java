// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

public class AllegroGraphException extends Exception {
	private static final long serialVersionUID = 1L;

	public AllegroGraphException(String message) {
		super(message);
	}

	public AllegroGraphException(String message, Throwable cause) {
		super(message, cause);
	}
}
