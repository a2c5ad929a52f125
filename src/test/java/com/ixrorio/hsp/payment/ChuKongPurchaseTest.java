/*
 * Buys the same product twice through HSPPayment with store id CK, first with the plug-in's paid
 * flag off and then on. Each time it counts the grants the game server records for the logged-in
 * member. The PAY runnable is polled while each callback is awaited and clicks a pay button on the
 * plug-in's dialog. The @After hook turns the paid flag off again, so every test starts unpaid.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.stubserver.game.PaymentAnswers;

import org.cocos2dx.plugin.ChuKongPayment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A ChuKong purchase (HSP_PAYMENT_STORE_ID=CK) through HSPPayment and the native plug-in's stand-in (libgame.so, on
 * java.library.path), logged in against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChuKongPurchaseTest {

	@After
	public void unpaid() {
		// The flag is set through a static call and outlasts the test, so a failing test would
		// otherwise leave later purchases paid.
		ChuKongPayment.setPaid(false);
	}

	/** The user picks the first way to pay the ChuKong dialog offers. */
	private static final Runnable PAY = new Runnable() {
		public void run() {
			// Runs on every poll of the wait, so it does nothing until the dialog is up and
			// showing.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				View view = dialog.getWindow().getDecorView();
				// The button tagged prepare is preferred and the one tagged sms is the fallback.
				// If neither is on the dialog, nothing is clicked and the wait polls again.
				View pay = view.findViewWithTag("prepare") != null ? view.findViewWithTag("prepare") : view.findViewWithTag("sms");
				if (pay != null) {
					pay.performClick();
				}
			}
		}
	};

	@Test
	public void purchaseReachesThePlugInUnpaidThenPaid() throws Exception {
		Activity activity = PaymentTestSupport.loggedIn();
		PaymentTestSupport.useStore("CK");
		HSPPayment.initialize(activity);
		long memberNo = HSPCore.getInstance().getMemberNo();
		// Grants are compared against this baseline, since earlier tests may already have granted
		// items to the same member.
		int granted = PaymentAnswers.grantedTo(memberNo).size();

		HSPResult unpaid = PaymentTestSupport.purchase(activity, "hsp.test.sword", PAY);
		assertEquals(String.valueOf(unpaid), 524296, unpaid.getCode());
		// Unpaid, the grant count must stay at the baseline.
		assertEquals(granted, PaymentAnswers.grantedTo(memberNo).size());

		ChuKongPayment.setPaid(true);
		HSPResult paid = PaymentTestSupport.purchase(activity, "hsp.test.sword", PAY);
		assertTrue(String.valueOf(paid), paid.isSuccess());
		assertEquals(granted + 1, PaymentAnswers.grantedTo(memberNo).size());
	}
}
