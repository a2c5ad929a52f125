package com.ixrorio.hsp.itemdelivery.constant;

/**
 * client 오류 상태 코드.
 *
 */
public enum ClientStatusCode {
	
	SUCCESS(0),
	/**
	 * 정상적이지 않은 응답.
	 */
	RESPONSE_FAIL(1),
	/**
	 * 처리 중 exception 발생.
	 */
	LIBRARY_EXCEPTION(99),
	/**
	 * 응답 오류.
	 */
	NO_RESPONSE(100),
	
	UNKNOWN(900);
	
	private int value;
	
	ClientStatusCode(int value) {
		this.value = value;
	}
	
	
	/**
	 * This overloads the generated valueOf(String) with an int lookup. Numbers that match no
	 * constant map to UNKNOWN (900) instead of throwing.
	 */
	public static ClientStatusCode valueOf(int codeNumber) {
		for (ClientStatusCode status : ClientStatusCode.values()) {
			if (codeNumber == status.getValue()) {
				return status;
			}
		}
		return ClientStatusCode.UNKNOWN;
	}

	
	public int getValue() {
		return this.value;
	}
}
