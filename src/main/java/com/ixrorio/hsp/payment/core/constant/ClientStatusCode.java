/*
 * Numeric result codes for payment callbacks, with a lookup from an int back to its constant.
 */
package com.ixrorio.hsp.payment.core.constant;

public enum ClientStatusCode {
	SUCCESS(0),
	RESPONSE_FAIL(1),
	USER_CANCELED(2),
	DISAGREEMENT(20),
	LIBRARY_EXCEPTION(99),
	NO_RESPONSE(100),
	UNKNOWN(900);
	
	private int value;
	
	private ClientStatusCode(int value) {
		this.value = value;
	}
	
	/**
	 * Overloads the enum's built-in valueOf(String); 20 gives DISAGREEMENT, and an unmatched int
	 * such as 5 gives UNKNOWN (900).
	 */
	public static ClientStatusCode valueOf(int value) {
		ClientStatusCode[] clientStatus = ClientStatusCode.values();
		for(ClientStatusCode status :clientStatus) {
			if(value == status.getValue()) {
				return status;
			}
		}
		return ClientStatusCode.UNKNOWN;
	}
	
	public int getValue() {
		return value;
	}
}
