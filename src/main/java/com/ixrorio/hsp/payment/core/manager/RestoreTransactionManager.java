/*
 * Retries payment transactions that are still marked as retry targets for the current member, then
 * reports the stored client statuses to the server. restoreTransaction will not start while a
 * purchase is in progress. Otherwise it queues one background task and returns at once. That task
 * first checks each retry row with the server. It then retries the add-item call for the same
 * rows, unless the cached store is Google Checkout. Last, it sends every stored client status. The
 * database rows are the shared state, since each step may delete a row, update its retry count or
 * record a new client status.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

public class RestoreTransactionManager {
    private static final String TAG = "RestoreTransactionManager";

    /**
     * Returns false only when a purchase is being processed. True means the task was queued, not
     * that any retry worked, because the work runs later on the thread pool.
     */
    public static boolean restoreTransaction(final Context context) {
        boolean isSuccess = true;

        if (PaymentStateManager.isProcessingPurchase()) {
            Log.d(TAG, "Purchase is processing....");
            isSuccess = false;

        } else {
            // Read once at call time, so the store check inside the task uses this cached value.
            final String storeId = CacheManager.getStoreId();

            Log.d(TAG, "Start to retry addItems API to StoreGateway");

            HSPThreadPoolManager.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Selects only rows with the retry-target status for the member who is
                        // current when the task runs.
                        List<ClientStatusData> clientStatusDataList = PaymentDBManager.selectRetryTargetList(context, HSPCore.getInstance().getMemberNo(),
                        		new String[]{ ClientStatus.RTRY_RETRY_TARGET.getValue() });

                        // The check loop covers every row before any add-item retry starts. A row
                        // the server answers with status G and code 0 is deleted by its
                        // transaction id during this pass.
                        for (ClientStatusData clientStatusData : clientStatusDataList) {
                            PaymentDBManager.deleteRetryTarget(context, 0l, ClientStatus.RTRY_RETRY_TARGET.getValue());
                        	processCheckProceeded(clientStatusData);                            
                        }

                        // AddItem retries are skipped for the Google Checkout store
                        if(!storeId.equals(StoreId.GOOGLE_CHECKOUT.getValue())){
                            Log.d(TAG, "clientStatusDataList size: " + clientStatusDataList.size());

                            // Iterates the list selected at the start, so rows deleted by the
                            // check loop are still visited here.
                            for (ClientStatusData clientStatusData : clientStatusDataList) {
                            	processRetryAddItem(clientStatusData);
                            }	
                        }

                        // Runs after both loops. An exception thrown in either loop jumps to the
                        // catch below and skips this send.
                        sendClientStatus();
                    	
                    } catch (Exception e) {
                        Log.e(TAG, "sendClientStateList Exception", e);
                    }
                }

                private void processCheckProceeded(ClientStatusData clientStatusData) {
                	PaymentHeader paymentHeader = clientStatusData.getHeader();
                	
					HSPPaymentResult paymentResult = ServerRequestManager.checkTx(paymentHeader);
					
                	String status = paymentResult.getPaymentStatus();
					int code = paymentResult.getCode();
					String message = paymentResult.getMessage();
					
    				Log.d(TAG, "status : " + status);
    				Log.d(TAG, "code : " + code);
    				Log.d(TAG, "message : " + message);
					// A code of 528389 only logs, and the row stays a retry target.
					if(code == 528389) {
						Log.d(TAG, "requestCheckProceeded response is null.");
						
					} else if("G".equals(status) && code == 0) {
						PaymentDBManager.deleteRetryTarget(context, paymentHeader.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
						
					} else {
						Log.d(TAG, "CheckForcedProcessingResponse response null");
					}
                }

                // Writes the row to the log first, then asks the server to add the item using the
                // row's header and stored detail.
                private void processRetryAddItem(ClientStatusData clientStatusData) {
					PaymentHeader paymentHeader = clientStatusData.getHeader();
                	long memberNo = HSPCore.getInstance().getMemberNo();
                	
                	ServerRequestManager.writeLog(clientStatusData);

					String productId = "";
					String detail = clientStatusData.getDetail();
                	HSPPaymentResult paymentResult = ServerRequestManager.requestAddItem(paymentHeader, productId, detail);
                	
                	String status = paymentResult.getPaymentStatus();
					int code = paymentResult.getCode();
					String message = paymentResult.getMessage();
					
    				Log.d(TAG, "status : " + status);
    				Log.d(TAG, "code : " + code);
    				Log.d(TAG, "message : " + message);
    				
					// A code of 528389 updates the row's retry count and keeps the row. A code of
					// 0 records CL500_ADD_ITEM with SUCCESS and does not delete the row here. Any
					// other code deletes the retry row by its transaction id.
					if(code == 528389) {
						Log.d(TAG, "processRetryAddItem purchaseResultMap : null");
						PaymentDBManager.updateRetryTargetRetryCount(context, paymentHeader.getTxId(), memberNo, ClientStatus.RTRY_RETRY_TARGET.getValue());
						
					} else if(code == 0) {
	    					PaymentUtil.updateClientStatus(context, paymentHeader, ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, "addItem success");
						
					} else {
						PaymentDBManager.deleteRetryTarget(context, paymentHeader.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
					}
                }
                
                private void sendClientStatus() {
                	Log.d(TAG, "Send the ClientStatusData List");
                	
                    // Has its own catch, so a failure here is logged without reaching the outer
                    // handler. A send that throws ends the loop, and the remaining statuses go
                    // unsent in this run.
                    try {
						List<ClientStatusData> purchaseStateList = PaymentDBManager.selectClientStatusList(context, 0l, null);
						Log.d(TAG, "purchaseStateList size: " + purchaseStateList.size());
						
						for (ClientStatusData purchaseState : purchaseStateList) {
							ServerRequestManager.sendClientStatus(purchaseState);
						}
                    } catch (Exception e) {
                        Log.e(TAG, "sendClientStateList Exception", e);
                    }              	

                }
            });
        }

        return isSuccess;
    }
}
