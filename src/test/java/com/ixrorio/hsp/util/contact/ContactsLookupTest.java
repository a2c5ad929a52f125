package com.ixrorio.hsp.util.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
			// The columns are the caller's own projection, so the row matches whatever the lookup
			// asks for.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Any other URI gives an empty cursor.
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
				// Columns other than these three come back null.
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
		CoreTestSupport.startCore();
		// Registered under the contacts authority so that resolver queries on ContactsContract
		// URIs reach DeviceContacts.
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		// the SDK's start after the launching data: loads the SNS module, which sets the contacts implementation
		CoreTestSupport.loadLaunchingData();
	}

	private static Contact search(String phoneNo) throws Exception {
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		final AtomicReference<Contact> found = new AtomicReference<Contact>();
		ContactProvider.searchContacWithtEncryptPhoneNo(phoneNo, (contact, r) -> {
			found.set(contact);
			result.set(r);
		});
		// The callback may run on another thread. The AtomicReferences carry its values back here.
		CoreTestSupport.await(result);
		assertTrue(result.get().toString(), result.get().isSuccess());
		return found.get();
	}

	@Test
	public void memberPhoneNumberFindsTheContactName() throws Exception {
		// The lookup must match despite hyphens, blanks, and +82 written in place of the leading
		// 0.
		assertEquals("Kim Minsu", search("01012345678").getName());
		assertEquals("Lee Jiyoung", search("01098765432").getName());
		// A number with no contact gives a null contact with a successful result.
		assertNull(search("01055550000"));
	}
}
