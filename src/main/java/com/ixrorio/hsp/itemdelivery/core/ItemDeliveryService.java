/*
 * Sends item delivery requests to the shared thread pool, one command object per request, but only
 * after a static flag shows the service was initialized. initialize must run before
 * requestItemDelivery or finishItemDelivery; until then both log an error and return false without
 * queuing anything. A true result only means the command was handed to the pool, not that the
 * delivery finished; request results come back through the callback passed in.
 */
package com.ixrorio.hsp.itemdelivery.core;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.command.FinishItemDeliveryCommand;
import com.ixrorio.hsp.itemdelivery.command.RequestItemDeliveryCommand;
import com.ixrorio.hsp.util.Log;

import java.util.List;

public class ItemDeliveryService {
	
	private static final String TAG = "ItemDeliveryService";
	
	private static ItemDeliveryService instance = null;
	private static boolean isInitialized = false;
	
	private ItemDeliveryService() {
	}
	
	public static ItemDeliveryService getInstance() {
		if (instance == null) {
			instance = new ItemDeliveryService();
		}
		return instance;
	}
	
	public static void initialize(Context context) {
		Log.d(TAG, "ItemDeliveryService initialize started.");
		HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
			public void onAfterLogin() {
				Log.d(TAG, "ItemDeliveryService onAfterLogin called.");
			}
		});
		Log.d(TAG, "ItemDeliveryService initialize ended.");
		// The flag is set only after the login listener is registered, so an exception from
		// addAfterLoginListener leaves the service uninitialized and every later request refused.
		isInitialized = true;
	}
	
	public boolean requestItemDelivery(HSPItemDelivery.RequestItemDeliveryCallback callback) {
		boolean isSuccess = false;
		
		Log.d(TAG, "requestItemDelivery called.");

		if (!ItemDeliveryService.isInitialized) {
			Log.e(TAG, "ItemDeliveryService has not initialized yet.");
			return isSuccess;
		} 
		
		try {
			HSPThreadPoolManager.execute(new RequestItemDeliveryCommand(callback));
			// Reached only when execute did not throw; any exception leaves isSuccess false and is
			// otherwise dropped.
			isSuccess = true;
		} catch (Exception e) {
			// do nothing.
		}
		
		return isSuccess;
	}
	
	public boolean finishItemDelivery(long txId, List<Long> itemSeqList) {
		boolean isSuccess = false;
		
		Log.d(TAG, "finishItemDelivery called.");

		if (!ItemDeliveryService.isInitialized) {
			Log.e(TAG, "ItemDeliveryService has not initialized yet.");
			return isSuccess;
		} 
		
		try {
			HSPThreadPoolManager.execute(new FinishItemDeliveryCommand(txId, itemSeqList));
			isSuccess = true;
		} catch (Exception e) {
			// do nothing.
		}
		
		return isSuccess;
	}
}
