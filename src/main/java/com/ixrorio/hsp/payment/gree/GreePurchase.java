/*
 * Singleton store action that starts a purchase by showing a processing dialog on the UI thread
 * and handing the prepare step to a background command. getInstance creates the instance lazily
 * under synchronization, and releaseInstance clears it so that the next call builds a new one.
 */
package com.ixrorio.hsp.payment.gree;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.gree.command.GreePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class GreePurchase implements StoreAction {
    
    
    private GreePurchase() {
    }
    
    private static GreePurchase instance = null;
    
    public static synchronized GreePurchase getInstance() {
        if (instance == null) {
            instance = new GreePurchase();
        }
        
        return instance;
    }
    
    public static void releaseInstance() {
        instance = null;
    }

    
    /**
     * There is nothing to release here, so it always reports success.
     */
    public boolean closePaymentService() {
        return true;
    }
    
    
    /**
     * Returns false only for a null activity; otherwise it returns true at once, before the posted
     * work has run.
     */
    public boolean purchase(final Activity activity) {
        if (activity == null)  
            return false;
        
        activity.runOnUiThread(new Runnable() {
            public void run() {
                PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));                           
               
                try {
                    // Only a failure to submit the command is caught here, and it is reported as a
                    // prepare-stage library exception.
                    HSPThreadPoolManager.execute(new GreePrepareCommand(activity));
                }catch (Exception e) {
                    PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                            528387,
                            "Fail to start Olleh View.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
                }
            }
        });
            
        return true;
    }
}
