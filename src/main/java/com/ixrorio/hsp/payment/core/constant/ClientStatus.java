/*
 * Purchase-flow status values, each tied to a short code string, with a lookup from a code back to
 * its constant.
 */
package com.ixrorio.hsp.payment.core.constant;

public enum ClientStatus {
	CL100_START_PURCHASE("CL100"),
	CL200_PREPARE_PURCHASE("CL200"),
	CL300_REQUEST_PURCHASE("CL300"),
	CL400_PREPAY_PURCHASE("CL400"),
	CL500_ADD_ITEM("CL500"),
	
	GG01_PURCHASE_CANCELED("GG01"),
	GG02_PURCHASE_REFUNDED("GG02"),
	
	RTRY_RETRY_TARGET("RTRY"),
	UNKNOWN("UNKNOWN");

	private String value;
	
	private ClientStatus(String value) {
		this.value = value;
	}
	
	/**
	 * Scans values() in declaration order and compares codes exactly, so "GG02" gives
	 * GG02_PURCHASE_REFUNDED, an unmatched code such as "CL999" gives UNKNOWN, and a null code
	 * throws NullPointerException.
	 */
	public static ClientStatus getClientStatus(String value) {
		ClientStatus[] clientStatus = ClientStatus.values();
		for(ClientStatus status :clientStatus) {
			if(value.equals(status.getValue())) {
				return status;
			}
		}
		return ClientStatus.UNKNOWN;
	}
	
	public String getValue() {
		return value;
	}
}
