/*
 * Checks HSPCore.createInstance. On the first start of the JVM it must read the shipped settings
 * into HSPConfiguration. A second call must return false and keep the first core. A start whose
 * resources lack the launching zone resource must fail and leave no core. The singletons live in
 * static sInstance fields; swap clears them by reflection so the failing start runs as a first
 * start, and then puts the running objects back.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HSPCoreStartTest {

	/**
	 * Replaces the static sInstance of the given class and returns the previous value. Callers
	 * restore it in a finally block, because otherwise later tests would find a null core or
	 * configuration.
	 */
	private static Object swap(Class<?> type, Object value) throws Exception {
		Field field = type.getDeclaredField("sInstance");
		field.setAccessible(true);
		Object old = field.get(null);
		field.set(null, value);
		return old;
	}

	@Test
	public void createInstanceReadsTheShippedSettings() throws Exception {
		// startCore asserts that the first createInstance of this JVM returns true
		HSPCore core = CoreTestSupport.startCore();
		HSPConfiguration conf = core.getConfiguration();
		assertEquals("http://127.0.0.1:18080/lnc/", conf.getAddressLaunching());
		assertEquals("GLOBAL", conf.getLocale());
		assertFalse(conf.isRealLaunchingZone());
		assertEquals(10, conf.getTimeoutHTTP());
		assertEquals("127.0.0.1:10006", conf.getConfigurationItem("HSP_NELO_SERVER_ADDRESS"));
		// A second start with another game number is refused, and getInstance still returns the
		// very same core object.
		assertFalse(HSPCore.createInstance(RuntimeEnvironment.getApplication(), 8, "GAME8", "2.0"));
		assertTrue(HSPCore.getInstance() == core);
	}

	@Test
	public void createInstanceFailsWithoutTheLaunchingZones() throws Exception {
		CoreTestSupport.startCore();
		final Application app = RuntimeEnvironment.getApplication();
		final Resources base = app.getResources();
		// getIdentifier returns 0, which Android uses for "no such resource", only for
		// "hsp_launching_zone"; every other name still resolves through the real resources.
		final Resources noZones = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public int getIdentifier(String name, String defType, String defPackage) {
				return "hsp_launching_zone".equals(name) ? 0 : super.getIdentifier(name, defType, defPackage);
			}
		};
		// getApplicationContext returns the wrapper itself, so code that asks for the application
		// context still gets the resources without the zones.
		Context context = new ContextWrapper(app) {
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public Resources getResources() {
				return noZones;
			}
		};
		// Without clearing both singletons, createInstance would return false only because a core
		// already exists, and the missing zones would go untested.
		Object oldCore = swap(HSPCore.class, null);
		Object oldConf = swap(HSPConfiguration.class, null);
		try {
			assertFalse(HSPCore.createInstance(context, 7, "GAME7", "2.0"));
			assertEquals(null, HSPCore.getInstance());
		} finally {
			swap(HSPCore.class, oldCore);
			swap(HSPConfiguration.class, oldConf);
		}
	}
}
