/*
 * A package-private pass-through from the profile photo code to BitmapUtil. Each static method
 * forwards its arguments unchanged and returns the result, and the private constructor keeps the
 * class from being instantiated.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.graphics.Bitmap;

import com.ixrorio.hsp.util.BitmapUtil;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * 프로필 사진 편집 화면의 이미지 처리. {@link BitmapUtil}에 넘긴다.
 */
final class ImageUtil {

	private ImageUtil() {}

	/**
	 * Declares OutOfMemoryError so callers can see that a load may end that way.
	 */
	static Bitmap loadBitmapFromLocalUri(final String uri, final int width, final int height) throws IOException, URISyntaxException, OutOfMemoryError {
		return BitmapUtil.loadBitmapFromLocalUri(uri, width, height);
	}

	static float exifOrientationToDegrees(final int exifOrientation) {
		return BitmapUtil.exifOrientationToDegrees(exifOrientation);
	}

	static Bitmap rotate(final Bitmap bitmap, final int degrees) {
		return BitmapUtil.rotateBitmap(bitmap, degrees);
	}
}
