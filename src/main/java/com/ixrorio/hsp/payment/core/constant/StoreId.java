/*
 * Maps each store constant to its short code string; unlike ClientStatus, there is no lookup from
 * a code back to a constant.
 */
package com.ixrorio.hsp.payment.core.constant;

public enum StoreId {
	CHU_KONG("CK"),
	GOOGLE_CHECKOUT("GG"),
	T_STORE("TS2"),
	NAVER_APPS("NA"),
	OLLEH_MARKET("OL"),
	OZ_STORE("OZ"),
	SAMSUNG_APPS("SS"),
	GREE("GR"),
	TEST_STORE("TEST");


	private String value;

	private StoreId(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
