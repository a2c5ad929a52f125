/*
 * Shared key names for the payment code: string keys for request and response fields, stored
 * record values, web-page protocol names and configuration entries, plus int keys for
 * CallbackManager's callback map. The class holds only static final constants. Each String
 * constant set from a literal is a compile-time constant, so compiled callers carry a copy of its
 * value. Several names share one value, so either name reaches the same field, and a change to one
 * spelling has to be checked against every alias.
 */
package com.ixrorio.hsp.payment.core.constant;

public class ParamKey {	

	//databasemanager 	
    public static final String TP_APP_ID = "TP_AppId";
    public static final String TP_CP_ID = "TP_CPId";
    /**
     * PROD_NAME ("PNAME") and PRODUCT_NAME ("productName") are different strings, as are PROD_ID
     * ("prodId") and PRODUCT_ID ("productId"); they name separate keys and are not aliases of each
     * other.
     */
    public static final String PROD_NAME = "PNAME";
    public static final String CHNL = "chnl";
    public static final String RSVSEQ = "rsvSeq";
    public static final String PAYMENT_ID = "paymentId";
    
    // PayProxy
    public static final String E_KEY = "key";
    /**
     * E_KEY holds "key", the same value as LNC_KEY_KEY further down.
     */
    public static final String E_MSG = "msg";
    
    public static final String PROD_ID = "prodId";						// billing productId
    public static final String COIN_ID = "coin";
    public static final String HID = "hid";								// hsp appId
    public static final String TID = "tid";								// hsp unique tracking id (ex. 150c93da-22a0-b301-b22d-ebdc6f6786c3)
    
    public static final String CHUKONG_NAME = "chuKong";
    public static final String NOTIFY_ID_LIST = "notifyIdList";          
    public static final String STATUS = "status";            
    public static final String GAMBLING = "gambling";
    public static final String IN_APP = "inApp";
    public static final String EVENT_NO = "eventNo";
    
	// Business Code
	public static final int KEY_API = 1;
	/**
	 * KEY_API, KEY_ACTIVITY and KEY_CALLBACK are the int keys of CallbackManager's callback map.
	 * They must stay distinct from one another.
	 */
	public static final int KEY_ACTIVITY = 2;
	public static final int KEY_CALLBACK = 3;
	
	// Common Code

	public static final String CURRENT_TIME = "currentTime";
	public static final String CURRENCY = "currency";
	public static final String CURRENCY_UNIT = "currencyUnit";
	public static final String MEMBER_NO = "memberNo";
	public static final String HEADER = "header";
	public static final String DATA = "data";
	public static final String APP_ID = "appId";
	public static final String TICKET = "ticket";
	public static final String TRANSACTION_ID = "transactionId";
	public static final String PAYMENT = "payment";
	public static final String TITLE = "title";
	public static final String TOKEN = "token";
	public static final String PARAM_1 = "param1";
	public static final String PARAM_2 = "param2";
	public static final String PARAM_3 = "param3";

    public static final String  METHOD = "m";
    /**
     * METHOD and M hold the same value, "m", so both names refer to one field.
     */
    public static final String  M = "m";
    public static final String  GAME_NO = "gameNo";
    /**
     * Each _G name is a shorter spelling kept beside a long form: GAME_NO_G "gno" for "gameNo",
     * REQUESTER_G "rqr" for "requester", RECEIVER_G "rcv" for "receiver", STORE_ID_G "sid" for
     * "storeId" and REQUEST_TIME_G "rt" for "requestTime".
     */
    public static final String  GAME_NO_G = "gno";
    public static final String  REQUESTER_G = "rqr";
    public static final String  REQUESTER = "requester";
    public static final String  RECEIVER_G = "rcv";
    public static final String  RECEIVER = "receiver";
    public static final String  PRODUCT_ID = "productId";
    public static final String  TX_ID_LIST = "txIdList";
    public static final String  TX_LEVEL = "txLevel";
    public static final String  DEVELOPER_PAYLOAD = "developerPayload";
    /**
     * ERROR_CODE and CODE are both "code", and ERROR_MESSAGE, MESSAGE and BILL_FAIL_MESSAGE are
     * all "message"; BILL_FAIL_MESSAGE is defined from ERROR_MESSAGE and follows any change to it,
     * while MESSAGE holds its own literal and does not.
     */
    public static final String  ERROR_CODE = "code";
    public static final String  ERROR_MESSAGE = "message";
    public static final String  BILL_FAIL_MESSAGE = ERROR_MESSAGE;
    public static final String  REQUEST_TIME_G = "rt";
    public static final String  STORE_ID = "storeId";
    public static final String  STORE_ID_G = "sid";
    public static final String  CODE = "code";
    public static final String  MESSAGE = "message";
    public static final String  TX_ID = "txId";
    public static final String  CLIENT_TX_NO = "clientTxNo";
    public static final String  PRODUCT_PB_ID = "productPBID";
    public static final String  PRODUCT_PB_COIN = "productPBCoin";    
    public static final String  COUNTRY_CODE = "countryCode";
    public static final String  DEBUG = "debug";
    // product constant start
    public static final String  ORDER_SEQ = "orderSeq";
    public static final String  ADD_INFO = "addInfo";
    public static final String  STORE_ADD_INFO = "storeAddInfo";
    public static final String  AUTH_DATA = "authData";
    /**
     * AUTH_TICKET repeats TICKET's value "ticket", and AUTH_DATA shares "authData" with
     * ONE_TIME_AUTH_DATA in the purchase section.
     */
    public static final String  AUTH_TICKET = "ticket";
    public static final String  SIGNED_DATA = "signedData";
    public static final String  SIGNATURE = "signature";
    public static final String  PURCHASE_TOKEN = "purchaseToken";
    public static final String  PURCHASE_STATE = "purchaseState";
    public static final String  PURCHASE_TIME = "purchaseTime";
    /**
     * SHOP_SERVER_URL and BILLING_SERVER_URL share their values with URL_SHOP_SERVER and
     * URL_BILLING_SERVER in the section below.
     */
    public static final String  SHOP_SERVER_URL = "shopServerUrl";
    public static final String  BILLING_SERVER_URL = "billingServerUrl";
    public static final String  BI_LOG_SERVERURL = "biLogServerUrl";
    public static final String  STORE_GATEWAY_SERVER_URL = "storeGatewayUrl";
    public static final String  STORE_COIN_PAGE_URL = "coinPageUrl";

    /**
     * CHNL_C ("CHNL") and RSVSEQ_C ("RSVSEQ") are upper-case spellings of CHNL ("chnl") and RSVSEQ
     * ("rsvSeq"); they are distinct strings, so each pair names two different keys.
     */
    public static final String  CHNL_C = "CHNL";
    public static final String  TELECOM_SMS_KEY = "TelecomSmsKey";
    public static final String  RSVSEQ_C = "RSVSEQ";
    public static final String  CMGC_SMSKEY = "CMGCSmskey";
    public static final String  CMGC_REPEATED = "CMGCRepeated";
    public static final String  UNICOM_SMS_KEY = "UnicomSmsKey";
    public static final String  PHONE_OPERATOR = "op";
    
    public static final String  PHONE_NUMBER = "phoneNumber";
    // product constant end

    // group constant start
    public static final String  ORDER_ID = "orderId";
    public static final String  ORDER_SEQ_LIST = "orderSeqList";
    public static final String  MHG_PAYMENT = "mobileIxrorioPayment";
    public static final String  MOBILE_PAYMENT = "mobilePayment";
    public static final String  HSP_COOKIE = "hspCookie";
    // group constant end
    
    // verifytransaction start
    public static final String  RECEIPT = "receipt";
    // verifytransaction end
    
    // purchase constant
    public static final String  ONE_TIME_AUTH_DATA = "authData";
    public static final String  CP_COOKIE = "cpCookie";
    /**
     * PRICE_ID and PRICE both hold "price", so in one map the two keys land on the same entry.
     */
    public static final String  PRICE_ID = "price";
    public static final String  PRICE = "price";
    public static final String  ORDERS = "orders";
    public static final String  DETAIL = "detail";
    public static final String  REASON = "reason";
    public static final String  PAY_VER = "payVer";
    
    public static final String  NONCE = "nonce";
    public static final String  KNOWN_NONCES = "knownNonces";
    public static final String  REQUEST_TIME = "requestTime";
    public static final String  APP_CODE = "appCode";
    public static final String  GAME_VERSION = "gameClientVersion";
    public static final String  ENCRYTED_STRING = "encryptedString";
    
    
    //cp cookie
    public static final String  CP_COOKIE_REG_TIME = "regTime";
    public static final String  CP_COOKIE_STRING = "cpCookieString";
    public static final String  CP_COOKIE_EXIST_COOKIE = "existCookie";
    
    //preparetransaction request constant
    public static final String  STORE_APP_ID = "storeAppId";
    public static final String  LANGUAGE = "lang";    
    public static final String  ID = "id";
    public static final String  BALANCE_ID = "balance";
    public static final String  REMAIN = "remain";
    public static final String  MARKET_CODE = "marketCode";
    public static final String  VERIFY_URL = "verifyUrl";
    public static final String  STORE_TYPE = "storeType";
    /**
     * PRODUCT_NAME_ID and PRODUCT_NAME both hold "productName".
     */
    public static final String  PRODUCT_NAME_ID = "productName";
    public static final String  PRODUCT_NAME = "productName";
    public static final String  PRODUCT_DESC = "productDesc";
    public static final String  CALLBACK = "callback";
    public static final String  GOOGLE_CHECKOUT_PURCHASE_TIMEOUT = "googleCheckoutPurchaseTimeout";
    public static final String  IAP_KEY = "iapKey";
    public static final String  GREE_USER_ID = "greeUserid";
    
    // TStore
    public static final String  TR_ID       = "tr_id";
    public static final String METHOD_REPORT        = "report";
    /**
     * NSPCSP_PROTOCOL has the same value as PaymentConstant.BILLING_PROTOCOL, and
     * NSPCSP_BILL_CLOSE and NSPCSP_BILL_CANCEL match PaymentConstant.BILL_CLOSE and BILL_CANCEL;
     * the two classes hold separate literals, so a change has to be made in both.
     */
    public static final String HGWAP_PROTOCOL               = "hgwap";
    public static final String NSPCSP_PROTOCOL              = "nspcsp";
    public static final String URL_SHOP_SERVER                      = "shopServerUrl";
    public static final String URL_BILLING_SERVER           = "billingServerUrl";
    public static final String NSPCSP_BILL_PAGE_READY       = "billPageReady";
    public static final String NSPCSP_BILL_CLOSE            = "billClose";
    public static final String NSPCSP_BILL_SUCCESS          = "billSuccess";
    public static final String NSPCSP_BILL_FAIL             = "billFail";
    public static final String NSPCSP_BILL_CANCEL           = "billCancel";
    
    public static final String  DESCRIPTION = "description";
    public static final String  MAINTENANCES = "maintenances";
    public static final String  MAINTENANCE_INFO = "maintenanceInfo";
    public static final String  UNAVAILABLE_SERVICE_INFO = "unavailableServiceInfo";
    public static final String  WEB_URL = "webUrl";
    
    public static final String  CHINA_MOBILE_NAME = "chinaMobile";
    public static final String  CHINA_UNICOM_NAME = "chinaUnicom";
    public static final String  CHINA_TELECOM_NAME = "chinaTelecom";
    
    public static final String  TYPE = "type";
    public static final String  PACKAGE_NAME = "packageName";
    
    
    public static final String  PROCESS_SEQ = "processSequence";
    public static final String  EVENT_DATA = "eventData";
    public static final String  PURCHASE_ID = "purchaseID";
    public static final String  PURCHASE_DATE = "purchaseDate";
    public static final String  NOTIFICATION_ID = "notificationId";
	
	public static final String  HGWAP_GET_USER_INFO = "getUserInfo";
	
	public static final String  ACTIVITY = "activity";
	
	public static final String LNC_KEY_CODE = "mb747";
	/**
	 * This value is a .json file name rather than a field name like the keys around it.
	 */
	public static final String LNC_GET_PAYMENT_SERVER_PROTOCOL = "getBillingInfos.json";
    public static final String LNC_KEY_KEY = "key";
    public static final String PRODUCT_PRICE = "productPrice";
    public static final String ITEM_GROUP_ID = "itemGroupId";
    public static final String ITEM_ID_LIST = "itemIdList";
    public static final String CONSUMER_TOKEN = "consumerToken";
    public static final String CONSUMER_TOKEN_SECRET = "consumerTokenSecret";

    // configuration keys
    public static final String CONF_HSP_PAYMENT_STORE_ID = "HSP_PAYMENT_STORE_ID";

    /**
     * Like CONF_HSP_PAYMENT_STORE_ID, each configuration key here is upper case with an
     * HSP_PAYMENT_ prefix, unlike the camel-case field keys above.
     */
    public static final String CONF_HSP_PAYMENT_USE_CONFIRM_POPUP = "HSP_PAYMENT_USE_CONFIRM_POPUP";

	public static final String CONF_HSP_PAYMENT_CHINA_TELECOM = "HSP_PAYMENT_CHINA_TELECOM";
	public static final String CONF_HSP_PAYMENT_GAMBLING = "HSP_PAYMENT_GAMBLING";
}
