/*
 * Checks Litmus tamper detection both through HSPUtil's direct checks and as a login gate, with
 * rooting detection (and in one test hacking detection) turned on in the launching data. setUp
 * starts the core, loads launching data with rooting detection set, logs out if the core is
 * already online so the next login runs its checks again, and saves Litmus's static su path list.
 * tearDown puts that list back and resets the launching pages. Tests make the device look rooted
 * by pointing the su paths at a temporary file, or install a package through Robolectric's package
 * manager.
 */
package com.ixrorio.hsp.litmus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.nhncorp.mobilesec.litmus.Litmus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Litmus tamper checks at login (rooting detection on in the launching data) and through HSPUtil. */
@RunWith(RobolectricTestRunner.class)
public class LitmusCheckTest {
	/**
	 * Creates a new folder for each test and deletes it afterwards, together with the su file made
	 * in it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HSPCore core;
	private Activity activity;
	/**
	 * The su path list as it was before the test, so one that swaps it cannot affect the next.
	 */
	private String[] suPaths;

	@Before
	public void setUp() throws Exception {
		core = CoreTestSupport.startCore();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		CoreTestSupport.useServiceDomain("IXRORIO", "ixrorio");
		LaunchingPages.put("useRootingDetection", "Y");
		CoreTestSupport.loadLaunchingData();
		// A core left online by an earlier test would not check the device at login.
		if (core.getState() == HSPState.HSP_STATE_ONLINE) {
			CoreTestSupport.logout();
		}
		suPaths = ReflectionHelpers.getStaticField(Litmus.class, "suPaths");
	}

	@After
	public void tearDown() {
		ReflectionHelpers.setStaticField(Litmus.class, "suPaths", suPaths);
		LaunchingPages.reset();
	}

	/** Runs the main looper until the condition holds, pressing the button of an alert the SDK shows. */
	private static void await(Callable<Boolean> condition) throws Exception {
		CoreTestSupport.await(condition, () -> {
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			if (alert != null && alert.isShowing()) {
				alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		});
	}

	private HSPResult login() throws Exception {
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		core.login(activity, false, (r, playable) -> result.set(r));
		await(() -> result.get() != null);
		return result.get();
	}

	private Boolean crackedDevice() throws Exception {
		final AtomicReference<Boolean> cracked = new AtomicReference<Boolean>();
		// Only the flag is kept; its answer's result is not checked.
		HSPUtil.checkCrackedDevice((isCracked, result) -> cracked.set(isCracked));
		await(() -> cracked.get() != null);
		return cracked.get();
	}

	@Test
	public void cleanDevicePassesAtLogin() throws Exception {
		assertFalse(crackedDevice());
		HSPResult result = login();
		assertTrue(result.toString(), result.isSuccess());
	}

	@Test
	public void rootBinaryFailsLoginWith4107() throws Exception {
		File su = folder.newFile("su");
		// Litmus is pointed at an existing file named su, which must be enough for it to report a
		// rooted device.
		ReflectionHelpers.setStaticField(Litmus.class, "suPaths", new String[] { su.getPath() });
		assertTrue(crackedDevice());
		HSPResult result = login();
		assertEquals(4107, result.getCode());
		// Both tamper cases fail login with 4107; the detail code tells this case (24578) apart
		// from the cheat tool one (24579).
		assertEquals(24578, result.getDetailCode());
		assertFalse(core.getState() == HSPState.HSP_STATE_ONLINE);
	}

	@Test
	public void cheatToolOnUnrootedDeviceFailsLoginWith4107() throws Exception {
		// Turns on hacking detection as well, then reloads so the next login checks installed
		// packages.
		LaunchingPages.put("useHackingDetection", "Y");
		CoreTestSupport.loadLaunchingData();
		android.content.pm.PackageInfo cheat = new android.content.pm.PackageInfo();
		cheat.packageName = "cn.maocai.gamekiller";
		org.robolectric.Shadows.shadowOf(activity.getPackageManager()).installPackage(cheat);
		HSPResult result = login();
		assertEquals(4107, result.getCode());
		assertEquals(24579, result.getDetailCode());
	}

	@Test
	public void askingForCheatingLeavesAdbUnchecked() throws Exception {
		android.provider.Settings.Global.putInt(activity.getContentResolver(), android.provider.Settings.Global.ADB_ENABLED, 1);
		// With adb enabled, a check for CHEATING alone must report NONE, while a check for ADB
		// reports ADB.
		assertEquals(HSPUtil.HSPHackingToolType.NONE, hackingTool(HSPUtil.HSPHackingToolType.CHEATING));
		assertEquals(HSPUtil.HSPHackingToolType.ADB, hackingTool(HSPUtil.HSPHackingToolType.ADB));
	}

	private int hackingTool(int types) throws Exception {
		final AtomicReference<Integer> found = new AtomicReference<Integer>();
		HSPUtil.checkHackingTool(types, (type, result) -> found.set(type));
		await(() -> found.get() != null);
		return found.get();
	}
}
