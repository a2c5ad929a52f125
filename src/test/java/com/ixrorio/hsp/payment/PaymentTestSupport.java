package com.ixrorio.hsp.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.stubserver.LaunchingPages;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * For the payment tests (on CoreTestSupport): HSPCore logged in, the store of HSP_PAYMENT_STORE_ID, purchases and
 * jobs off the main thread.
 */
final class PaymentTestSupport {
	private PaymentTestSupport() {
	}

	static Activity loggedIn() throws Exception {
		CoreTestSupport.startCore();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// HSPCore outlives each test, so login runs only when an earlier test left it offline.
		if (HSPCore.getInstance().getState() != HSPState.HSP_STATE_ONLINE) {
			login(activity);
		}
		return activity;
	}

	/** Logs in by device: the launching data names the IXRORIO login, as LoginJobsTest does. */
	static HSPResult login(Activity activity) throws Exception {
		HSPResult result;
		CoreTestSupport.useServiceDomain("IXRORIO", "ixrorio", "gsquare");
		CoreTestSupport.loadLaunchingData();
		try {
			result = CoreTestSupport.login(activity, false);
		} finally {
			// Reset even when login throws, so this launching data does not leak into the next
			// test.
			LaunchingPages.reset();
		}
		// Fails here rather than letting payment calls return codes that hide a failed login.
		if (!result.isSuccess()) {
			throw new IllegalStateException("login failed: " + result);
		}
		return result;
	}

	/** Chooses the store as a game does, by HSP_PAYMENT_STORE_ID, and starts the payment service again. */
	@SuppressWarnings("unchecked")
	static void useStore(String storeId) throws Exception {
		// The item as assets/HSPConfiguration.xml would hold it: setConfigurationItem takes no items once HSPCore
		// started, and HSPCore starts once per JVM.
		java.lang.reflect.Field items = HSPConfiguration.class.getDeclaredField("mConfigurationItemMap");
		items.setAccessible(true);
		((Map<String, String>) items.get(HSPCore.getInstance().getConfiguration())).put("HSP_PAYMENT_STORE_ID", storeId);
		// Unregistered first so initialize starts the service again with the new store id.
		PaymentService.unregisterPaymentService();
		// initialize adds its replay-after-login listener again: keep only the one the launching added
		java.lang.reflect.Field listeners = HSPCore.class.getDeclaredField("mAfterLoginListenerSet");
		listeners.setAccessible(true);
		java.util.Set<HSPCore.HSPAfterLoginListener> set = (java.util.Set<HSPCore.HSPAfterLoginListener>) listeners.get(HSPCore.getInstance());
		// A snapshot before initialize tells which listeners it added.
		java.util.List<HSPCore.HSPAfterLoginListener> before = new java.util.ArrayList<HSPCore.HSPAfterLoginListener>(set);
		PaymentService.initialize(RuntimeEnvironment.getApplication());
		// Iterates over a copy because removeAfterLoginListener changes the set.
		for (HSPCore.HSPAfterLoginListener l : new java.util.ArrayList<HSPCore.HSPAfterLoginListener>(set)) {
			if (!before.contains(l)) {
				HSPCore.getInstance().removeAfterLoginListener(l);
			}
		}
	}

	/** The purchase's callback result, once it came. */
	static HSPResult purchase(Activity activity, String productId, Runnable whileWaiting) throws Exception {
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		if (!HSPPayment.purchase(activity, productId, new HSPPayment.PurchaseCB() {
			public void onPurchase(HSPResult r, Object extra) {
				result.set(r);
			}
		})) {
			// null when HSPPayment.purchase refuses the call; no callback is awaited then.
			return null;
		}
		CoreTestSupport.await(() -> result.get() != null, whileWaiting);
		return result.get();
	}

	/** Runs the job on a thread of its own (as the SDK's pool does), the main looper turning meanwhile. */
	static <T> T offMain(final Callable<T> job) throws Exception {
		final AtomicReference<Object> out = new AtomicReference<Object>();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// The one-element array keeps a null result apart from "not done yet" and from
					// a thrown Throwable.
					out.set(new Object[] { job.call() });
				} catch (Throwable t) {
					out.set(t);
				}
			}
		});
		thread.start();
		CoreTestSupport.await(out);
		if (out.get() instanceof Throwable) {
			// Rethrown on the calling thread so a failed assertion inside the job fails the test.
			throw new IllegalStateException((Throwable) out.get());
		}
		@SuppressWarnings("unchecked")
		T value = (T) ((Object[]) out.get())[0];
		return value;
	}
}
