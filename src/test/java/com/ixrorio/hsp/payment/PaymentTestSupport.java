package com.ixrorio.hsp.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.ixrorio.hsp.stubserver.StandInServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * For the payment tests: the stand-in servers, HSPCore logged in, the store of HSP_PAYMENT_STORE_ID, and waiting
 * for callbacks that arrive on the main looper.
 */
final class PaymentTestSupport {
	private PaymentTestSupport() {
	}

	static Activity loggedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInServers.start(app);
		// the platform's permissions, as a device knows them
		for (String name : new String[] { "android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
				"android.permission.CHANGE_NETWORK_STATE", "android.permission.CHANGE_WIFI_STATE" }) {
			PermissionInfo info = new PermissionInfo();
			info.name = name;
			shadowOf(app.getPackageManager()).addPermissionInfo(info);
		}
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
		if (HSPCore.getInstance() == null && !HSPCore.createInstance(app, 1001, "HSPTEST", "1.0.0")) {
			throw new IllegalStateException("HSPCore.createInstance failed");
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		if (HSPCore.getInstance().getState() != HSPState.HSP_STATE_ONLINE) {
			login(activity);
		}
		return activity;
	}

	/** The launching data names the IXRORIO login (device login), as LoginJobsTest does. */
	private static void useLoginDomain() throws Exception {
		LaunchingPages.put("serviceDomain", "IXRORIO");
		Map<String, Object> ixrorio = new LinkedHashMap<String, Object>();
		ixrorio.put("channelId", "hsp-stub-ixrorio");
		ixrorio.put("clientId", "hsp-stub-ixrorio");
		Map<String, Object> idpInfo = new LinkedHashMap<String, Object>();
		idpInfo.put("ixrorio", ixrorio);
		Map<String, Object> gsquare = new LinkedHashMap<String, Object>();
		gsquare.put("channelId", "hsp-stub-gsquare");
		gsquare.put("clientId", "hsp-stub-gsquare");
		idpInfo.put("gsquare", gsquare);
		LaunchingPages.put("idpInfo", idpInfo);
		final AtomicReference<HSPResult> loaded = new AtomicReference<HSPResult>();
		HSPCore.getInstance().getServiceProperties().loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
			public void onServicePropertiesLoad(HSPResult r) {
				loaded.set(r);
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return loaded.get() != null;
			}
		});
	}

	static HSPResult login(Activity activity) throws Exception {
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		useLoginDomain();
		try {
			HSPCore.getInstance().login(activity, false, new HSPCore.HSPLoginCB() {
				public void onLogin(HSPResult r, boolean lncCheck) {
					result.set(r);
				}
			});
			await(new Callable<Boolean>() {
				public Boolean call() {
					return result.get() != null;
				}
			});
		} finally {
			LaunchingPages.reset();
		}
		if (!result.get().isSuccess()) {
			throw new IllegalStateException("login failed: " + result.get());
		}
		return result.get();
	}

	static void logout() throws Exception {
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPCore.getInstance().logout(new HSPCore.HSPLogoutCB() {
			public void onLogout(HSPResult r) {
				result.set(r);
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return result.get() != null;
			}
		});
	}

	/** Chooses the store as a game does, by HSP_PAYMENT_STORE_ID, and starts the payment service again. */
	@SuppressWarnings("unchecked")
	static void useStore(String storeId) throws Exception {
		// The item as assets/HSPConfiguration.xml would hold it: setConfigurationItem takes no items once HSPCore
		// started, and HSPCore starts once per JVM.
		java.lang.reflect.Field items = HSPConfiguration.class.getDeclaredField("mConfigurationItemMap");
		items.setAccessible(true);
		((Map<String, String>) items.get(HSPCore.getInstance().getConfiguration())).put("HSP_PAYMENT_STORE_ID", storeId);
		PaymentService.unregisterPaymentService();
		// initialize adds its replay-after-login listener again: keep only the one the launching added
		java.lang.reflect.Field listeners = HSPCore.class.getDeclaredField("mAfterLoginListenerSet");
		listeners.setAccessible(true);
		java.util.Set<HSPCore.HSPAfterLoginListener> set = (java.util.Set<HSPCore.HSPAfterLoginListener>) listeners.get(HSPCore.getInstance());
		java.util.List<HSPCore.HSPAfterLoginListener> before = new java.util.ArrayList<HSPCore.HSPAfterLoginListener>(set);
		PaymentService.initialize(RuntimeEnvironment.getApplication());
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
			return null;
		}
		long end = System.currentTimeMillis() + 10000;
		while (result.get() == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no purchase callback");
			}
			if (whileWaiting != null) {
				whileWaiting.run();
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return result.get();
	}

	/** Runs the job on a thread of its own (as the SDK's pool does), the main looper turning meanwhile. */
	static <T> T offMain(final Callable<T> job) throws Exception {
		final AtomicReference<Object> out = new AtomicReference<Object>();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					out.set(new Object[] { job.call() });
				} catch (Throwable t) {
					out.set(t);
				}
			}
		});
		thread.start();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return out.get() != null;
			}
		});
		if (out.get() instanceof Throwable) {
			throw new IllegalStateException((Throwable) out.get());
		}
		@SuppressWarnings("unchecked")
		T value = (T) ((Object[]) out.get())[0];
		return value;
	}

	/** Runs the main looper until the condition holds (fails after 10 s). */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
