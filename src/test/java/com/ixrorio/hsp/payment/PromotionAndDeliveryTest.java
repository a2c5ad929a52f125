/*
 * Robolectric tests of payment product infos, the cross-game promotion flow and item delivery, all
 * run against stub servers after a login. Callback results are captured in AtomicReferences and
 * CoreTestSupport.await blocks until they are filled or a condition holds. The promotion test
 * checks the promotion, launches it, completes it once while the SDK is forced offline and then
 * online, and checks the state at each step. The delivery test buys an item, fetches and confirms
 * the deliveries, polls until none are left, and checks that a gift creates none for the buyer.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.db.CGPDBManager;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.model.DeliveryLogHeader;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;
import com.ixrorio.hsp.itemdelivery.util.ItemDeliveryUtil;
import com.ixrorio.hsp.stubserver.game.PromotionAnswers;
import com.ixrorio.hsp.ui.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/** Product infos, the cross-game promotion and item delivery through their public API, logged in. */
@RunWith(RobolectricTestRunner.class)
public class PromotionAndDeliveryTest {

	@Test
	public void productInfosListTheServersProducts() throws Exception {
		// Logs in first; the product request needs a logged-in session.
		PaymentTestSupport.loggedIn();
		final AtomicReference<List<HSPPaymentProductInfo>> infos = new AtomicReference<List<HSPPaymentProductInfo>>();
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPPayment.requestProductInfos(new HSPPayment.ProductInfosCB() {
			public void onProductInfos(List<HSPPaymentProductInfo> list, HSPResult r) {
				infos.set(list);
				result.set(r);
			}
		});
		// Returns once the callback has stored a result; the list and result are set together in
		// the callback.
		CoreTestSupport.await(result);
		assertTrue(String.valueOf(result.get()), result.get().isSuccess());
		assertEquals(2, infos.get().size());
		HSPPaymentProductInfo gold = infos.get().get(0);
		assertEquals("hsp.test.gold100", gold.getProductID());
		// Zero delta: the price must match exactly.
		assertEquals(1000d, gold.getPrice(), 0);
		assertEquals(HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_COIN, gold.getItemInfos().get(0).getItemProvideType());
	}

	private static PromotionState check(Activity activity) throws Exception {
		final AtomicReference<Object[]> answer = new AtomicReference<Object[]>();
		// The outer assert checks that the request was accepted, and the callback later supplies
		// the result and the state in one array.
		assertTrue(HSPCGP.checkPromotion(activity, new HSPCGP.CheckPromotionCB() {
			public void onCheckPromotion(HSPResult r, Object context, PromotionState state) {
				answer.set(new Object[] { r, state });
			}
		}));
		CoreTestSupport.await(answer);
		// Puts the result's text in the failure message so a failed check shows why.
		assertTrue(String.valueOf(answer.get()[0]), ((HSPResult) answer.get()[0]).isSuccess());
		return (PromotionState) answer.get()[1];
	}

	/** Completes the promotion with the SDK offline, as after a lost connection, and waits for the command to end. */
	private static void completeOffline(Activity activity) throws Exception {
		// The SDK's worker pool is read from a private static field so the test can tell when the
		// completion command has finished.
		final ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(HSPThreadPoolManager.class, "mThreadPool");
		// The count taken before the call lets the wait require at least one newly finished task
		// and an idle pool with an empty queue.
		final long completed = pool.getCompletedTaskCount();
		HSPInternalState online = HSPInternalState.getCurrentState();
		HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
		try {
			assertTrue(HSPCGP.completePromotion(activity));
			CoreTestSupport.await(() -> pool.getCompletedTaskCount() > completed && pool.getActiveCount() == 0
					&& pool.getQueue().isEmpty());
		} finally {
			// Restored in finally so later steps run online even if the offline completion failed.
			HSPInternalState.setCurrentState(online);
		}
	}

	@Test
	public void promotionIsShownLaunchedAndRewardedOnce() throws Exception {
		Activity activity = PaymentTestSupport.loggedIn();
		final long memberNo = HSPCore.getInstance().getMemberNo();

		// Step by step: the promotion exists, then after launch it needs a reward, and after one
		// online completion none is left.
		assertEquals(PromotionState.CGP_PROMOTION_EXISTS, check(activity));
		assertEquals(PromotionAnswers.PROMOTION_ID, HSPCGP.getPromotionInfo().getPromotionId());

		StoreDriver driver = new StoreDriver();
		assertTrue(HSPCGP.launchPromotion(activity));
		// Waits until the promotion server has recorded the start for this member before
		// continuing.
		CoreTestSupport.await(() -> "started".equals(PromotionAnswers.recordOf(memberNo)));
		driver.run();

		assertEquals(PromotionState.CGP_REWARD_REQUIRED, check(activity));
		assertEquals(PromotionAnswers.REWARD_CODE, HSPCGP.getPromotionInfo().getRewardCode());
		assertEquals(PromotionAnswers.REWARD_VALUE, HSPCGP.getPromotionInfo().getRewardValue());

		// a completion that finds the SDK offline keeps the reward's local record for the next try
		completeOffline(activity);
		// The local record is keyed by promotion id and member number, and it must still be there
		// with status 1 after the offline attempt.
		String[] record = { String.valueOf(PromotionAnswers.PROMOTION_ID), String.valueOf(memberNo) };
		assertEquals(1, CGPDBManager.getInstance().selectData(ResourceUtil.getContext(), record).getStatus());

		// The online completion is the one that reaches the server and is recorded as rewarded.
		assertTrue(HSPCGP.completePromotion(activity));
		CoreTestSupport.await(() -> "rewarded".equals(PromotionAnswers.recordOf(memberNo)));
		assertEquals(PromotionState.CGP_NONE, check(activity));
	}

	@Test
	public void deliveryLogOfAHeaderWithoutStatusSendsAnEmptyStatus() {
		// A header with no status set yields an empty string for status rather than no entry or
		// "null".
		assertEquals("", ItemDeliveryUtil.makeHeaderParams(new DeliveryLogHeader()).get("status"));
	}

	private static Object[] requestItemDelivery() throws Exception {
		final AtomicReference<Object[]> answer = new AtomicReference<Object[]>();
		assertTrue(HSPItemDelivery.requestItemDelivery(new HSPItemDelivery.RequestItemDeliveryCallback() {
			public void onRequestItemDelivery(HSPResult r, long txId, List<ItemInfo> items, String receipt) {
				// The item list is copied so the captured list stays as delivered when the
				// callback's own list changes later.
				answer.set(new Object[] { r, txId, new ArrayList<ItemInfo>(items) });
			}
		}));
		CoreTestSupport.await(answer);
		assertTrue(String.valueOf(answer.get()[0]), ((HSPResult) answer.get()[0]).isSuccess());
		return answer.get();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void purchasedItemsAreDeliveredUntilConfirmed() throws Exception {
		Activity activity = PaymentTestSupport.loggedIn();
		PaymentTestSupport.useStore("TEST");
		assertTrue(PaymentTestSupport.purchase(activity, "hsp.test.sword", new StoreDriver()).isSuccess());

		Object[] delivery = requestItemDelivery();
		List<ItemInfo> items = (List<ItemInfo>) delivery[2];
		// Every delivered item's sequence is confirmed, not only the newly bought one.
		List<Long> sequences = new ArrayList<Long>();
		for (ItemInfo item : items) {
			sequences.add(item.getItemSequence());
		}
		assertTrue(String.valueOf(items), items.size() >= 1);
		// The bought item is expected last in the list; earlier entries may be left over from
		// other purchases.
		assertEquals("sword", items.get(items.size() - 1).getItemId());

		assertTrue(HSPItemDelivery.finishItemDelivery((Long) delivery[1], sequences));
		// the confirmation's answer is only logged: the next fetch shows the items gone
		long end = System.currentTimeMillis() + 5000;
		List<ItemInfo> left;
		do {
			left = (List<ItemInfo>) requestItemDelivery()[2];
		} while (!left.isEmpty() && System.currentTimeMillis() < end);
		assertTrue(String.valueOf(left), left.isEmpty());

		// a gift: its item is the receiver's, not the buyer's
		final AtomicReference<HSPResult> gift = new AtomicReference<HSPResult>();
		// The receiver is the buyer's member number plus 1, so the purchase is a gift and must add
		// nothing to the buyer's deliveries.
		assertTrue(HSPPayment.purchase(activity, "hsp.test.sword", HSPCore.getInstance().getMemberNo() + 1, (r, extra) -> gift.set(r)));
		CoreTestSupport.await(() -> gift.get() != null, new StoreDriver());
		assertTrue(String.valueOf(gift.get()), gift.get().isSuccess());
		left = (List<ItemInfo>) requestItemDelivery()[2];
		assertTrue(String.valueOf(left), left.isEmpty());
	}
}
