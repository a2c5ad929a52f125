/*
 * Checks external storage: whether it is currently mounted, and whether the media store lists at
 * least one external image, using the shared context from ResourceUtil.
 */
package com.ixrorio.hsp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * 외부 저장장치 점검 Util
 *
 */
public final class ExternalDeviceInfoUtil {

	private static final String TAG = "ExternalDeviceInfoUtil";

	public static boolean isSdcardUsable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// SDCard is mounted.
			return true;
		} else {
			// SDCard is not mounted or unknown.
			return false;
		}
	}

	/**
	 * 하나라도 이미지가 있으면 true
	 * 없거나 에러면 false
	 */
	public static boolean hasImages() {
		Cursor cursor = queryAllImagesOnMediaStore();

		// The resolver may return null, which counts as no images; the finally block closes the
		// cursor even if getCount throws.
		if (cursor != null) {
			try {
				return cursor.getCount() > 0;
			} finally {
				cursor.close();
			}
		}

		return false;
	}

	private static Cursor queryAllImagesOnMediaStore() {
		Context context = ResourceUtil.getContext();
		Uri imagesUri = Media.EXTERNAL_CONTENT_URI;
		ContentResolver resolver = context.getContentResolver();
		// A null projection, selection and sort order ask for every column of every image row.
		return resolver.query(imagesUri, null, null, null, null);
	}

}
