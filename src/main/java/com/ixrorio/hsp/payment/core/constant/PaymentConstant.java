/*
 * Fixed values for the payment client: version and requester names, result and flag strings,
 * protocol names, timeouts and retry limits.
 */
package com.ixrorio.hsp.payment.core.constant;

public class PaymentConstant {
	public static final String PAYMENT_VERSION = "3.9.0";

	public static final String FAIL = "Fail";
	public static final String SUCCESS = "Success";
	public static final String USER_CANCELED = "User Canceled";
	public static final String APP_NAME = "HSP Payment";
	public static final String REQUESTER = "PaymentAndroidClient";
	public static final String CHECK_ID_PWD = "ProcessCompletionCheckIDPPwd";
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	/**
	 * Flags exist both as "true"/"false" and as "Y"/"N"; the two forms are different strings and
	 * cannot stand in for each other.
	 */
	public static final String YES = "Y";
	public static final String NO = "N";
	
	public static final String HSPLSP_PROTOCOL = "HSPLSP";
	public static final String BILLING_PROTOCOL = "nspcsp";
	public static final String BILL_CLOSE = "billClose";
	public static final String HTTPS = "https";
	public static final String BILL_CANCEL = "billCancel";
	

    public static final String  DOMAIN = "Payment";

    public static final String ENCRYPT_KEY = "XXXXXXXX";
    
	
	public static final int PAYMENT_TIMEOUT_MILLISEC = 20000;	
	public static final int OBJECT_LOCK_TIMEOUT_MILLISEC = 5000;
	
	public static final String PAYMENT_GOOGLE_PLAY_VIEW_ACTION_NAME = "payment.google.purchase";
	/**
	 * A fully qualified class name held as a plain string, so the compiler does not check it and a
	 * rename or move of that class leaves it stale.
	 */
	public static final String PAYMENT_GOOGLE_PLAY_VIEW_CLASS_NAME ="com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView";
	
	/**
	 * The int product 60*1000 gives 60000 and is widened to long, while the other timeouts here
	 * are ints.
	 */
	public static final long DEFAULT_GOOGLE_CHECKOUT_PURCHASE_TIMEOUT = 60*1000;
	
	// TimeOut
	public static final int HTTP_TIMEOUT_MILLISEC = 15000;
	public static final int SOCKET_TIMEOUT_MILLISEC = 15000;
	public static final int DEFAULT_TIMEOUT = 5000;

    public static final int MAX_REQUEST_TIME = 3;
    public static final int RETRY_DELAY_TIME_MILLIS = 2000;
	
	public static final int BI_EVENT_NO = 1;
	
	
	/**
	 * 15 * 1000 gives 15000, the same value as HTTP_TIMEOUT_MILLISEC and SOCKET_TIMEOUT_MILLISEC.
	 */
	public static final int DEFAULT_ADD_ITEM_TIMEOUT = 15 * 1000;
	public static final int DEFAULT_PREPARE_TIMEOUT = 15 * 1000;
}
