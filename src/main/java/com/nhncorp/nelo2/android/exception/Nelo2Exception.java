package com.nhncorp.nelo2.android.exception;

/**
 * 잘못된 연산을 수행했을 때 발생하는 예외
 */
public class Nelo2Exception extends Exception {
	
	private static final long serialVersionUID = -3171716082814253521L;
	/**
	 * Set only by the two constructors that take it, or by the setter; the message-only and
	 * cause-only constructors leave it null.
	 */
	String nelo2ErrorMessage;

	/**
	 * 메시지를 가진 예외 객체를 생성한다.
	 * @param message 예외 메시지
	 */
	public Nelo2Exception(String message) {
		super(message);
	}	

	/**
	 * 메시지, 원인을 가진 예외 객체를 생성한다.
	 * @param nelo2ErrorMessage 예외 메시지
	 * @param cause 예외가 발생한 구체적인 원인
	 */
	public Nelo2Exception(String nelo2ErrorMessage, Throwable cause) {
		super(nelo2ErrorMessage, cause);
		this.nelo2ErrorMessage = nelo2ErrorMessage;
	}


	/**
	 * 원인을 가진 예외 객체를 생성한다.
	 * @param cause 예외가 발생한 구체적인 원인
	 */
	public Nelo2Exception(Throwable cause) {
		super(cause);
	}

	/**
	 * Returns null unless a constructor or the setter supplied a value, so callers must handle
	 * null.
	 */
	public String getNelo2ErrorMessage() {
		return nelo2ErrorMessage;
	}

	public void setNelo2ErrorMessage(String nelo2ErrorMessage) {
		this.nelo2ErrorMessage = nelo2ErrorMessage;
	}

	/**
	 * NELO2 오류 메시지와 예외 메시지를 가진 예외 객체를 생성한다.
	 * @param nelo2ErrorMessage NELO2 오류 메시지
	 * @param message 예외 메시지
	 */
	public Nelo2Exception(String nelo2ErrorMessage, String message) {
		// Here the superclass message and the NELO2 error message can differ, unlike the (String,
		// Throwable) constructor.
		super(message);
		this.nelo2ErrorMessage = nelo2ErrorMessage;
	}	
}
