/*
 * Starts a Naver store purchase for the payment core: purchase() moves to the activity's UI
 * thread, shows a processing dialog and queues a NaverPrepareCommand on the thread pool, which
 * later opens NaverIAPActivity. getInstance() creates the single instance lazily and
 * releaseInstance() drops it. The instance keeps no purchase state; the current purchase is read
 * from PaymentStateManager.
 */
package com.ixrorio.hsp.payment.naver;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.naver.command.NaverPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class NaverPurchase implements StoreAction {

	/** singleton 인스턴스 */
	private static NaverPurchase instance = null;

	/**
	 * 생성자
	 */
	private NaverPurchase() {
	}

	/**
	 * NaverPurchase 인스턴스를 리턴한다.
	 */
	public synchronized static NaverPurchase getInstance() {
		if (instance == null) {
			instance = new NaverPurchase();
		}
		return instance;
	}

	/**
	 * Clears the cached instance, so the next getInstance() call builds a new one.
	 */
	public static void releaseInstance() {
		instance = null;
	}

	@Override
	public boolean closePaymentService() {
		// There is nothing to release here, so closing always reports success.
		return true;
	}

	@Override
	public boolean purchase(final Activity activity) {
		// A null activity returns false and queues nothing. Otherwise true is returned once the
		// work is posted, before the prepare request has run.
		if (activity == null)
			return false;

		// UI 자원을 사용하므로 Main Thread에서 실행한다.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				// Progress Bar 출력
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

				try {
					// prepare 서버 요청
					HSPThreadPoolManager.execute(new NaverPrepareCommand(activity));

				} catch (Exception e) {
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.LIBRARY_EXCEPTION,
							528387,
							"Fail to start Naver View.",
							ResourceUtil.getString("hsp.payment.err.msg.exception"),
							null, e);
				}
			}
		});

		return true;
	}
}
