/*
 * Starts a purchase of one product when run, and reports failures to the caller through the
 * purchase callback it was built with. run first registers that callback with CallbackManager. It
 * then turns away a product that still has a retry-target record for the member number from
 * HSPCore. After that it takes the shared purchase state in PaymentStateManager, stores a payment
 * header, and runs status, login, maintenance and store-support checks before handing off to the
 * store's purchase flow.
 */
package com.ixrorio.hsp.payment.core.command;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.CallbackManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

public class PurchaseCommand    implements Runnable {
    private final String TAG = "PurchaseCommend";

    private final Activity mActivity;
    private final String mProductId;
    private final long mReceiverMemberNo;
	private final HSPPayment.PurchaseCB mCallback;
    public PurchaseCommand(Activity activity, String productId, long receiverMemberNo, HSPPayment.PurchaseCB callback) {
        mActivity = activity;
        mProductId = productId;
        mReceiverMemberNo = receiverMemberNo;
        mCallback = callback;
    }

    public void run() {
    	// The callback is registered before the processing check, so it gets an id on every call;
    	// that id goes into each payment header made below.
    	final long callbackId = CallbackManager.addCallback(mActivity, ClientApiType.PURCHASE, mCallback);
    	
    	if(!PaymentStateManager.isProcessingPurchase()) {
	        /* retry로 결정난 데이터가 남아있는지 체크 */
	        List<ClientStatusData> clientStatusDataList = PaymentDBManager.selectRetryTargetList(mActivity.getApplicationContext(), HSPCore.getInstance().getMemberNo(), new String[]{ClientStatus.RTRY_RETRY_TARGET.getValue()});
	        Log.d(TAG, "clientStatusDataList size: " + clientStatusDataList.size());
	        for(ClientStatusData clientStatusData : clientStatusDataList) {
	            // Matching is by exact product id, so a retry record for a different product does
	            // not block this purchase.
	            if(clientStatusData.getHeader().getProductId().equals(mProductId)) {
	            	// A header is still made and inserted for the refused request so the fail
	            	// callback can carry it; the processing flag is untouched on this path because
	            	// it is set only further down.
	            	final PaymentHeader header = PaymentStateManager.makeAndInsertPaymentHeader(mActivity.getApplicationContext(), ClientApiType.PURCHASE, callbackId, mProductId, mReceiverMemberNo);
	                PaymentUtil.runPurchaseCallback(header, mProductId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528390, "ERR_MSG_EXIST_IN_PROCESS_PURCHASE", ResourceUtil.getString("hsp.payment.err.msg.exist.purchase"), "", null);
	                return;
	            }
	        }
	
	        PaymentStateManager.resetState();
            // The flag and payment activity are set after the retry check and the reset, and
            // before the header is made; none of the returns below clears them in this method.
            PaymentStateManager.setProcessingPurchase(true);
            PaymentStateManager.setPaymentActivity(mActivity);
            
        	final PaymentHeader header = PaymentStateManager.makeAndInsertPaymentHeader(mActivity.getApplicationContext(), ClientApiType.PURCHASE, callbackId, mProductId, mReceiverMemberNo);

	        /* check payment status */
	        if(!PaymentUtil.checkStatusAvailable(header, mProductId, true)) {
	            // This branch and the login branch below end run with only a log line; unlike the
	            // store checks, they make no runPurchaseCallback call from this method.
	            Log.w(TAG, "Fail to set initialization.");
	            return;
	        }
	        
	        /* check login state */
	        if(!PaymentUtil.checkLoginSession(header, mProductId, true)) {
	            Log.w(TAG, "Wrong login state");
	            return;
	        }

	        /* check store maintenance */
	        PaymentConfiguration config = CacheManager.getPaymentConfiguration();
	        // A null configuration skips this check and lets the purchase go on; for an
	        // out-of-service store the message comes from the configuration, not from resources.
	        if(config != null && config.isOutOfServiceStore()) {
	            Log.d(TAG, "Store in maintenance");
	            PaymentUtil.runPurchaseCallback(header, mProductId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 524310, "Store is out of service", config.getUnavailableServiceInfo(), "", null);
	            return;
	        }
	
	        /* check store Action */
	        StoreAction storeAction = PaymentService.getInstance().getStoreAction();
	        if(storeAction == null) {
	        	Log.d(TAG, "Fail to set initialization of storeAction");
	            PaymentUtil.runPurchaseCallback(header, mProductId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528386, "Not supported store.", ResourceUtil.getString("hsp.payment.err.msg.unsupported.device"), "", null);
	            return;
	        }
	        try {
	        	// Suspend is disabled before the store flow starts; an exception from either call
	        	// is caught and reported as LIBRARY_EXCEPTION with code 528387 and the exception
	        	// attached, and is not rethrown.
	        	HSPLoginService.disableSuspend();
	            storeAction.purchase(mActivity);
	        } catch (Exception e) {
	        	PaymentUtil.runPurchaseCallback(header, mProductId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Fail to start payment.", ResourceUtil.getString("hsp.payment.err.msg.exception"), "", e);
	        }
	
    	}else{
			Log.i(TAG, "IN_PROCESS_PURCHASE");
		}
    }


}
