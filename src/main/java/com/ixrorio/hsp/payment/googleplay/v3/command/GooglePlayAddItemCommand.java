/*
 * Sends a completed Google Play purchase to the HSP server so the bought item is granted, then
 * reports the outcome and closes the purchase view. run() base64-decodes the purchase's developer
 * payload and parses it as JSON into a map. getPayloadHeader turns that map into a PaymentHeader
 * marked as a prepaid purchase. That header, the signed purchase JSON with its signature, and a
 * small store-info JSON go to ServerRequestManager.requestAddItem. A zero result code is reported
 * through PaymentUtil.runPurchaseCallback as success and any other code as a response failure, and
 * the view is closed in both cases.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import android.util.Base64;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayAddItemCommand implements Runnable {
    
    private final String TAG = "GooglePlayAddItemCommand";
    
    /**
     * Purchase whose payload, SKU, original JSON and signature are read by run(); it is set once
     * in the constructor.
     */
    private final Purchase mPurchase;
    
    
    public GooglePlayAddItemCommand(Purchase purchase) {
        mPurchase = purchase;
    }
    
    /**
     * Maps payload keys to header fields: gno to game number, rcv to receiver, rt to request time,
     * rqr to requester, orderSeq to transaction id and transactionId to client transaction number.
     * Code, status, store id, API type and event number 1 are fixed. Any exception, such as a
     * ClassCastException when a value is not the expected boxed type or a NullPointerException
     * when gno is absent, is logged and yields null instead of a partial header.
     */
    private PaymentHeader getPayloadHeader(Map<String, Object> developerPayloadMap, String productId) {
        
        PaymentHeader payloadHeader = new PaymentHeader();
        try {
            payloadHeader.setCode(ClientStatusCode.SUCCESS.getValue());
            payloadHeader.setCurrentTime(System.currentTimeMillis());
            payloadHeader.setEventNo(1);
            // gno must arrive as a Long; intValue narrows it to an int for the header.
            payloadHeader.setGameNo(((Long) developerPayloadMap.get("gno")).intValue());
            payloadHeader.setMemberNo((Long) developerPayloadMap.get("memberNo"));
            payloadHeader.setReceiverMemberNo((Long) developerPayloadMap.get("rcv"));
            payloadHeader.setProductId(productId);
            payloadHeader.setRequestTime((Long) developerPayloadMap.get("rt"));
            payloadHeader.setRequester((String) developerPayloadMap.get("rqr"));
            payloadHeader.setStatus(ClientStatus.CL400_PREPAY_PURCHASE.getValue());
            payloadHeader.setStoreId(StoreId.GOOGLE_CHECKOUT.getValue());
            payloadHeader.setTxId((Long) developerPayloadMap.get("orderSeq"));
            payloadHeader.setClientTxNo((Long) developerPayloadMap.get("transactionId"));
            payloadHeader.setApiType(ClientApiType.PURCHASE);
            
            Log.d(TAG, "payloadHeader : " + payloadHeader.toString());
            
        } catch (Exception e) {
            Log.e(TAG, "getPayloadHeader parsing exception", e);
            payloadHeader = null;
        }
        
        return payloadHeader;
    }
    
    public void run() {
        
        // The decoded bytes become a String in the default charset and are parsed as JSON into the
        // key-value map that getPayloadHeader reads.
        byte[] developerPayloadBytes = Base64.decode(mPurchase.getDeveloperPayload().getBytes(), Base64.NO_WRAP);
        String developerPayloadString = new String(developerPayloadBytes);
        Map<String, Object> developerPayloadMap = SimpleJsonParser.json2Map(developerPayloadString);
        PaymentHeader payloadHeader = getPayloadHeader(developerPayloadMap, mPurchase.getSku());
        
        Log.d(TAG, "payloadHeader : " + payloadHeader.toString());
        
        // Signed purchase data and its signature for the HSP server.
        Map<String, Object> signMap = new HashMap<String, Object>(3);
        // The purchase JSON is sent exactly as received next to its signature, because the
        // signature was computed over those original characters.
        signMap.put("signedData", mPurchase.getOriginalJson());
        signMap.put("signature", mPurchase.getSignature());
        
        String requestStoreAddInfo = PaymentUtil.makeJSONString(signMap);
        Log.d(TAG, "requestStoreAddInfo : " + requestStoreAddInfo);
        
        Map<String, Object> storeAddInfo = new HashMap<String, Object>();
        storeAddInfo.put("inAppBillingVersion", "3");   //Google in-app billing version.
        
        // The logged-in user id is added only when isKakaoGame() is true; otherwise the store info
        // carries just the billing version.
        if (HSPServiceDomain.isKakaoGame()) storeAddInfo.put("service_user_id", LoginService.getLoginService().getUserId());
        
        String requestStoreAddInfoJson = PaymentUtil.makeJSONString(storeAddInfo);
        Log.d(TAG, "storeAddInfo : " + requestStoreAddInfoJson);
        
        // The store-info JSON comes before the signed-data JSON in this call; both are strings
        // built by makeJSONString.
        HSPPaymentResult result = ServerRequestManager.requestAddItem(payloadHeader, requestStoreAddInfoJson,
                requestStoreAddInfo);
        
        String paymentStatus = result.getPaymentStatus();
        int code = result.getCode();
        String message = result.getMessage();
        Log.d(TAG, "status : " + paymentStatus);
        Log.d(TAG, "code : " + code);
        Log.d(TAG, "message : " + message);
        
        // Only code 0 counts as success. Any other code is reported as RESPONSE_FAIL with a
        // developer message that joins status, code and message, and with a localized give-item
        // failure text.
        if (code == 0) {
            PaymentUtil.runPurchaseCallback(payloadHeader, payloadHeader.getProductId(), ClientStatus.CL500_ADD_ITEM,
                    ClientStatusCode.SUCCESS, code, message, null, null, null);
        } else {
            PaymentUtil.runPurchaseCallback(payloadHeader, payloadHeader.getProductId(), ClientStatus.CL500_ADD_ITEM,
                    ClientStatusCode.RESPONSE_FAIL, code, "AddItem fail. status : " + paymentStatus + "code : " + code
                            + "message : " + message, ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                    null, null);
        }
        
        // Runs after either callback, so the purchase view closes whatever the server answered.
        GooglePlayView.closeGooglePlayView();
    }
}
