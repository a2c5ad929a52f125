/*
 * Singleton that starts a Samsung Apps in-app purchase. purchase shows a progress dialog on the UI
 * thread and hands the work to SamsungAppsPrepareCommand on the thread pool. A failure to queue
 * that command is reported through the purchase callback. It also lazily holds one Plasma client,
 * one SamsungPlasmaListener and a static counter of Plasma transaction ids. The prepare command
 * fetches that client and listener, so purchase results come back to the same listener object.
 */
package com.ixrorio.hsp.payment.samsung;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.samsung.command.SamsungAppsPrepareCommand;
import com.ixrorio.hsp.payment.samsung.command.SamsungPlasmaListener;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.samsungapps.plasma.Plasma;

public class SamsungAppsPurchase implements StoreAction {
	private static SamsungAppsPurchase instance = null;
	/**
	 * Starts at 1, and getSamsungTransactionId returns the current value before incrementing it,
	 * so successive calls yield 1, 2, 3 and so on.
	 */
	private static int samsungTransactionId = 1;
  
	private Plasma plasma;
	private SamsungPlasmaListener listener;

	private SamsungAppsPurchase(){}

	public static synchronized SamsungAppsPurchase getInstance(){
		if(instance == null){
			instance = new SamsungAppsPurchase();
		}
		return instance;
	}

	public static int getSamsungTransactionId(){
		return samsungTransactionId++;
	}

	/**
	 * Clears only the static reference, so the next getInstance builds a fresh object with no
	 * Plasma client or listener.
	 */
	public static void releaseInstance(){
		instance = null;
	}
  
  @Override
  public boolean closePaymentService() {
    return true;
  }
  
	/**
	 * The client is created on the first call and reused after that. Later calls ignore their
	 * arguments, so the service id and activity of the first call stay in effect.
	 */
	public Plasma getPlasma(String ServiceId, Activity activity) {
		if (plasma==null) {
			plasma = new Plasma(ServiceId, activity);
		}
		return plasma;
	}

	/**
	 * The listener is created once and keeps the activity from the first call, even if a later
	 * call passes a different activity.
	 */
	public SamsungPlasmaListener getListener(Activity activity) {
		if (listener==null) {
			listener = new SamsungPlasmaListener(activity);
		}
		return listener;
	}
  
	@Override
	public boolean purchase(final Activity activity) {
		if (activity ==null) {
			return false;
		}
    
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				try {
					// If the thread pool refuses the task, the catch reports a library exception
					// at the prepare stage, using the header read just above.
					HSPThreadPoolManager.execute(new SamsungAppsPrepareCommand(activity));
				} catch (Exception e) {
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Fail to start SamsungAppsPrepareCommand", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
				}
			}
		});
		return true;
	}
}
