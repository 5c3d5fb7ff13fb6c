package com.syrovia.storm.handler.rmi;

/**
 * Raised when the remote channel future cannot be reached or created.
 */
public class ProviderException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public ProviderException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
