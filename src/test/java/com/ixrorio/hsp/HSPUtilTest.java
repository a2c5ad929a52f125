/*
 * Checks HSPUtil in three areas. Device information is read from a telephony service shaped
 * through Robolectric shadows. The age-requirement dialogs are answered by clicking their buttons.
 * AppUtil.launchStore must fall back to a redirection page when the store app is missing. The
 * helper answer starts the age check, then for each given button waits for a new dialog, checks
 * that Back leaves it open and clicks the button. Finally it waits for the callback's answer.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixrorio.hsp.HSPUtil.HSPAgeRequirement;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HSPUtilTest {

	@Test
	public void deviceInformation() throws Exception {
		CoreTestSupport.startCore();
		TelephonyManager telephony = (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM values are set on the shadow before HSPUtil reads them, so the getters must
		// return exactly these strings.
		shadowOf(telephony).setSimOperator("45005");
		shadowOf(telephony).setSimOperatorName("Stub Telecom");
		shadowOf(telephony).setSimCountryIso("kr"); // the SIM country as the SIM gives it
		assertEquals("45005", HSPUtil.getCarrierCode());
		assertEquals("Stub Telecom", HSPUtil.getCarrierName());
		assertEquals("kr", HSPUtil.getCountryCode());
		assertEquals("2.8.0", HSPUtil.getHSPVersion());
		// The device ID must be present and the same on a second call.
		String id = HSPUtil.getUniqueDeviceID();
		assertNotNull(id);
		assertEquals(id, HSPUtil.getUniqueDeviceID());
	}

	private static HSPAgeRequirement answer(Activity activity, int... buttons) throws Exception {
		final AtomicReference<HSPAgeRequirement> result = new AtomicReference<HSPAgeRequirement>();
		HSPUtil.alertViewWithAgeRequirement(activity, new HSPUtil.HSPAlertViewWithAgeRequirementCB() {
			public void onCheckResult(HSPAgeRequirement requirement) {
				result.set(requirement);
			}
		});
		// A one-slot array, so the anonymous Callable can record the dialog it found.
		final AlertDialog[] shown = new AlertDialog[1];
		for (final int button : buttons) {
			// The last dialog handled is kept, because getLatestAlertDialog keeps returning it
			// until a new one appears. Without this check the same dialog would be clicked twice.
			final AlertDialog previous = shown[0];
			CoreTestSupport.await(new Callable<Boolean>() {
				public Boolean call() {
					AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
					if (dialog != null && dialog != previous && dialog.isShowing()) {
						shown[0] = dialog;
						return true;
					}
					return false;
				}
			});
			shown[0].onBackPressed(); // Back leaves the question up: only a button answers it
			assertTrue(shown[0].isShowing());
			shown[0].getButton(button).performClick();
		}
		CoreTestSupport.await(result);
		return result.get();
	}

	@Test
	public void ageRequirementAnsweredYesAndNo() throws Exception {
		CoreTestSupport.loadLaunchingData(); // IXRORIO: age check on
		// Removing the stored adult flag makes the question appear again, even if an earlier run
		// answered it.
		PreferenceUtil.getPreferences().edit().remove("HSP_ALREADY_AUTHENTICATED_AS_ADULT").commit();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Trace: yes then yes gives a kid permitted by parents, and yes then no gives a kid not
		// permitted. A single no gives an adult, which is expected to be stored. The last call,
		// with no buttons, then needs no dialog and returns already authenticated as adult.
		assertEquals(HSPAgeRequirement.HSP_KID_PERMITTED_BY_PARENTS,
				answer(activity, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE));
		assertEquals(HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS,
				answer(activity, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE));
		assertEquals(HSPAgeRequirement.HSP_ADULT, answer(activity, DialogInterface.BUTTON_NEGATIVE));
		assertEquals(HSPAgeRequirement.HSP_ALREADY_AUTHENTICATED_AS_ADULT, answer(activity));
	}

	@Test
	public void storeLinkWithoutTheStoreAppOpensTheRedirectionPage() throws Exception {
		HSPCore core = CoreTestSupport.startCore();
		Application app = RuntimeEnvironment.getApplication();
		ResourceUtil.initialize(app); // pages open on this test's application
		// a T store game (market KS, set before the SDK starts: too late here) on a device without the T store app
		Field market = HSPConfiguration.class.getDeclaredField("mMarketCode");
		market.setAccessible(true);
		Object shipped = market.get(core.getConfiguration());
		// The market code is set through reflection on the shared configuration and put back in
		// the finally block, so other tests still see the shipped value.
		market.set(core.getConfiguration(), "KS");
		try {
			String redirect = "http://127.0.0.1:18080/web/redirect";
			// With no store app installed, launchStore must still return true and start the
			// redirect page for game 1002.
			assertTrue(AppUtil.launchStore(1002, "http://m.tstore.co.kr/userpoc/mp.jsp?pid=0000123456", redirect, "x"));
			// Takes the intent the application started; its data must begin with the redirect
			// address followed by gameNo=1002.
			Intent shown = shadowOf(app).getNextStartedActivity();
			assertTrue(String.valueOf(shown), shown.getDataString().startsWith(redirect + "?gameNo=1002"));
		} finally {
			market.set(core.getConfiguration(), shipped);
		}
	}
}
