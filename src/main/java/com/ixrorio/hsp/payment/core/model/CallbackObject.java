package com.ixrorio.hsp.payment.core.model;

/**
 * What CallbackManager needs to answer one payment call: its header, the response (the product
 * id for purchases), the error code and messages, and the cause of a failure.
 */
public class CallbackObject {
	private final PaymentHeader paymentHeader;
	private final Object response;
	private final int errorCode;
	/**
	 * The only field that can change after construction; all the others are fixed once the object
	 * is built.
	 */
	private String errorMessage;
	private final String alertMessage;
	private final Throwable throwable;

	public CallbackObject(PaymentHeader paymentHeader, Object response, int errorCode, String errorMessage,
			String alertMessage, Throwable throwable) {
		this.paymentHeader = paymentHeader;
		this.response = response;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.alertMessage = alertMessage;
		this.throwable = throwable;
	}

	public PaymentHeader getPaymentHeader() {
		return paymentHeader;
	}

	public Object getResponse() {
		return response;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Lets the message be replaced after construction while the header, response, codes and cause
	 * stay as first given.
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	/** An alert is shown only when there is a message to show. */
	public boolean isShowAlert() {
		return alertMessage != null && alertMessage.length() > 0;
	}
}
