/*
 * Checked exception that setServerAddresses throws when an address string yields no tokens; every
 * constructor passes its arguments straight to Exception.
 */
package com.nhncorp.mrs.config;

public class MRSConfigureException extends Exception {

	private static final long serialVersionUID = -8952299296699413208L;

	public MRSConfigureException() {
		super();
	}
	
	public MRSConfigureException(String message) {
		super(message);
	}
	
	public MRSConfigureException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public MRSConfigureException(Throwable cause) {
		super(cause);
	}
}
