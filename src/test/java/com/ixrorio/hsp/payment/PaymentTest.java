/*
 * Runs purchases end to end through HSPPayment for several store ids, each one logged in through
 * PaymentTestSupport. A StoreDriver is polled during each wait to start the store's activities and
 * answer its dialogs. Success is judged by the grants the game server records for the member and,
 * where it matters, by client status rows in the local payment database and on the log page. One
 * test seeds a charged but ungranted purchase and checks that it is replayed after the next login.
 * Another checks that a purchase made while logged out fails. BillingService's paid flag is reset
 * after each test.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.BillingService;
import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.stubserver.PaymentPages;
import com.ixrorio.hsp.stubserver.game.PaymentAnswers;
import com.ixrorio.hsp.util.SecurityUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** Purchases through HSPPayment against the store stand-ins and the stand-in game server, logged in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@After
	public void unpaid() {
		// setPaid is a static switch shared by the whole JVM, so it is turned off here to keep the
		// next test's purchase unpaid.
		BillingService.setPaid(false);
	}

	/**
	 * The Robolectric application, used as the context for every payment database query in these
	 * tests.
	 */
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void testStorePurchaseIsGrantedAndWrittenToThePaymentDatabase() throws Exception {
		Activity activity = PaymentTestSupport.loggedIn();
		PaymentTestSupport.useStore("TEST");
		long memberNo = HSPCore.getInstance().getMemberNo();
		int granted = PaymentAnswers.grantedTo(memberNo).size();

		HSPResult result = PaymentTestSupport.purchase(activity, "hsp.test.gold100", new StoreDriver());

		assertTrue(String.valueOf(result), result.isSuccess());
		List<Long> grants = PaymentAnswers.grantedTo(memberNo);
		assertEquals(granted + 1, grants.size());
		// the purchase's status row (CL500, success) went to the BI log server, which took it off the database
		final String row = grants.get(grants.size() - 1) + " CL500 " + ClientStatusCode.SUCCESS.getValue();
		// Grants are transaction ids, so the newest entry is this purchase's txId and also the key
		// of its status row.
		final long txId = grants.get(grants.size() - 1);
		// Both conditions are awaited because the row reaching the log page does not by itself
		// prove that the local copy was deleted. selectClientStatus must also find nothing.
		CoreTestSupport.await(() -> PaymentPages.CLIENT_STATUS_ROWS.contains(row) && PaymentDBManager.selectClientStatus(app(), txId) == null);
		// No RTRY row is left for this member, so nothing would be replayed at the next login.
		assertTrue(PaymentDBManager.selectRetryTargetList(app(), memberNo, new String[] { "RTRY" }).isEmpty());
	}

	@Test
	public void googlePlayUnpaidIsCancelledAndPaidIsGranted() throws Exception {
		Activity activity = PaymentTestSupport.loggedIn();
		PaymentTestSupport.useStore("GG");
		long memberNo = HSPCore.getInstance().getMemberNo();
		int granted = PaymentAnswers.grantedTo(memberNo).size();

		HSPResult unpaid = PaymentTestSupport.purchase(activity, "hsp.test.sword", new StoreDriver());
		// With the paid flag still off, the callback carries 524296 and no grant is recorded.
		assertEquals(524296, unpaid.getCode());
		assertEquals(granted, PaymentAnswers.grantedTo(memberNo).size());

		BillingService.setPaid(true);
		HSPResult paid = PaymentTestSupport.purchase(activity, "hsp.test.sword", new StoreDriver());
		assertTrue(String.valueOf(paid), paid.isSuccess());
		assertEquals(granted + 1, PaymentAnswers.grantedTo(memberNo).size());
	}

	@Test
	public void eachStoreSdkIsReachedAndCallsBack() throws Exception {
		Activity activity = PaymentTestSupport.loggedIn();
		// Each row holds the store id, the activity class the driver must have seen started (null
		// where none is checked), and the expected result code as a string.
		String[][] stores = { { "TS2", "com.ixrorio.hsp.payment.tstore.activity.TStoreIAPActivity", "524296" },
				{ "NA", "com.ixrorio.hsp.payment.naver.activity.NaverIAPActivity", "524296" },
				{ "OL", "com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity", "524296" }, { "SS", null, "524296" } };
		for (String[] store : stores) {
			PaymentTestSupport.useStore(store[0]);
			StoreDriver driver = new StoreDriver();
			HSPResult result = PaymentTestSupport.purchase(activity, "hsp.test.gold100", driver);
			assertEquals(store[0] + ": " + result, Integer.parseInt(store[2]), result.getCode());
			if (store[1] != null) {
				// started lists every activity the driver launched during this purchase, so the
				// store's activity only has to be among them.
				assertTrue(store[0] + " " + driver.started, driver.started.contains(store[1]));
			}
		}
	}

	@Test
	public void unfinishedPurchaseIsReplayedAfterTheNextLogin() throws Exception {
		Activity activity = PaymentTestSupport.loggedIn();
		PaymentTestSupport.useStore("TS2");
		// a T store purchase the store charged (CL400, its hash kept for the retry) before the app stopped
		final PaymentHeader header = PaymentStateManager.makeAndInsertPaymentHeader(app(),
				com.ixrorio.hsp.payment.core.constant.ClientApiType.PURCHASE, 0, "hsp.test.sword", 0);
		// The prepare request runs on its own thread, as the SDK's pool would run it, while
		// offMain keeps the main looper turning.
		PaymentTestSupport.offMain(new Callable<Void>() {
			public Void call() {
				HSPPaymentResult prepared = ServerRequestManager.requestPrepare(header, "");
				assertEquals(0, prepared.getCode());
				header.setTxId(prepared.getTxId());
				// The kept hash is the MD5 of the member number, a fixed key string and the txId,
				// joined in that order.
				String hash = SecurityUtil.makeMD5(header.getMemberNo() + "GAS_KEY_PLACEHOLDER" + header.getTxId());
				PaymentUtil.updateClientStatus(app(), header, ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.SUCCESS, hash);
				return null;
			}
		});
		// Clears the in-progress flag as if the app had stopped, so the SDK no longer counts a
		// purchase as running.
		PaymentStateManager.setProcessingPurchase(false);
		final long memberNo = header.getMemberNo();
		// Exactly one RTRY row exists and nothing is granted yet, so any grant seen after the next
		// login comes from the replay.
		assertEquals(1, PaymentDBManager.selectRetryTargetList(app(), memberNo, new String[] { "RTRY" }).size());
		assertFalse(PaymentAnswers.isGranted(header.getTxId()));

		// Logging in again fires the after-login listeners, among them the payment service's
		// replay listener.
		CoreTestSupport.logout();
		PaymentTestSupport.login(activity);

		final long txId = header.getTxId();
		// The grant and the emptied retry list are awaited together because the replay runs off
		// the test thread, and either may be seen first.
		CoreTestSupport.await(() -> PaymentAnswers.isGranted(txId)
				&& PaymentDBManager.selectRetryTargetList(app(), memberNo, new String[] { "RTRY" }).isEmpty());
		// and its status, now CL500 success, is reported
		CoreTestSupport.await(() -> PaymentPages.CLIENT_STATUS_ROWS.contains(txId + " CL500 0"));
	}

	@Test
	public void purchaseWhileLoggedOutFails() throws Exception {
		Activity activity = PaymentTestSupport.loggedIn();
		PaymentTestSupport.useStore("TEST");
		CoreTestSupport.logout();
		try {
			HSPResult result = PaymentTestSupport.purchase(activity, "hsp.test.gold100", new StoreDriver());
			// The callback still arrives after logout, carrying this code. Had purchase returned
			// false, the helper would have returned null and this line would throw.
			assertEquals(528387, result.getCode());
		} finally {
			// Logs in again in finally, since HSPCore starts once per JVM and later tests expect
			// it online.
			PaymentTestSupport.login(activity);
		}
	}
}
