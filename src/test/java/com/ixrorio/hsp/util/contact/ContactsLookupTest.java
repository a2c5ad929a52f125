package com.ixrorio.hsp.util.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.stubserver.StandInServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** The address-book lookup of a member's phone number, over the device's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsLookupTest {
	/** The device's contacts: two people with mobile numbers. */
	public static class DeviceContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
				cursor.addRow(row(projection, 1L, "Kim Minsu", "010-1234-5678"));
				cursor.addRow(row(projection, 2L, "Lee Jiyoung", "+82 10-9876-5432"));
			}
			return cursor;
		}

		private static Object[] row(String[] projection, long id, String name, String number) {
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				String column = projection[i];
				row[i] = column.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) ? (Object) id
						: column.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? name
						: column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? number : null;
			}
			return row;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInServers.start(app);
		if (HSPCore.getInstance() == null) {
			String[] permissions = { "android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
					"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
					"android.permission.CHANGE_NETWORK_STATE", "android.permission.CHANGE_WIFI_STATE" };
			for (String name : permissions) {
				PermissionInfo info = new PermissionInfo();
				info.name = name;
				shadowOf(app.getPackageManager()).addPermissionInfo(info);
			}
			shadowOf(app).grantPermissions(permissions);
			assertTrue(HSPCore.createInstance(app, 1001, "HSPTEST", "1.0.0"));
		}
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		// the SDK's start after the launching data: loads the SNS module, which sets the contacts implementation
		final AtomicReference<HSPResult> loaded = new AtomicReference<HSPResult>();
		HSPCore.getInstance().getServiceProperties().loadServiceProperties(r -> loaded.set(r));
		await(() -> loaded.get() != null);
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static Contact search(String phoneNo) throws Exception {
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		final AtomicReference<Contact> found = new AtomicReference<Contact>();
		ContactProvider.searchContacWithtEncryptPhoneNo(phoneNo, (contact, r) -> {
			found.set(contact);
			result.set(r);
		});
		await(() -> result.get() != null);
		assertTrue(result.get().toString(), result.get().isSuccess());
		return found.get();
	}

	@Test
	public void memberPhoneNumberFindsTheContactName() throws Exception {
		assertEquals("Kim Minsu", search("01012345678").getName());
		assertEquals("Lee Jiyoung", search("01098765432").getName());
		assertNull(search("01055550000"));
	}
}
