/*
 * Maps status code strings such as "DL100" to enum constants; getClientStatus scans them in
 * declaration order and returns UNKNOWN when no code matches.
 */
package com.ixrorio.hsp.itemdelivery.constant;

/**
 * client 오류 상태.
 *
 */
public enum ClientStatus {
	
	DL100_STARTED_ITEM_DELIVERY_TRANSACTION("DL100"),
	DL200_RESPONDED_REQUEST_ITEM_DELIVERY("DL200"),
	DL300_RESPONDED_FINISH_ITEM_DELIVERY("DL300"),
	UNKNOWN("UNKNOWN");
	
	private String value;
	
	ClientStatus(String value) {
		this.value = value;
	}
	
	
	public static ClientStatus getClientStatus(String statusCode) {
		for (ClientStatus status : ClientStatus.values()) {
			// A null statusCode throws NullPointerException here instead of giving UNKNOWN.
			if (statusCode.equals(status.getValue())) {
				return status;
			}
		}
		return ClientStatus.UNKNOWN;
	}

	public String getValue() {
		return this.value;
	}

}
