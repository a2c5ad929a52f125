/*
 * Lets the user crop a local image and then saves the crop, either into AppBundle or as the
 * profile image. The constructor builds the layout, reads the image path, wires the buttons, fixes
 * a 1:1 ratio and shows the image at once. showView loads and EXIF-rotates the bitmap, then runs
 * mRunFaceDetection, which posts the creation of a centered default crop box and stores it in
 * mCropView. Saving needs both mBitmap and mCropView. The progress dialog opened in showView is
 * closed either by that posted runnable or by the load-failure path.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.ExternalDeviceInfoUtil;
import com.ixrorio.hsp.util.Log;

/**
 * MyProfile의 프로필 이미지 편집 기능을 담당
 */
public class MyProfilePhotoCropView extends ContentViewContainer {

	private static final String TAG = "MyProfilePhotoCropView";
	/**
	 * Key of the UI URI parameter holding the local file path of the image. It is visible within
	 * the package.
	 */
	static final String UriParameterImagePath = "UriParameterImagePath";
	private final View mMainView;
	private final CropImageView mImageView;
	private final String mImagePath;

	/**
	 * Crop aspect ratio. If either part is zero the box is free-form, and setIsometricCrop sets
	 * 1:1.
	 */
	private int mAspectX;
	private int mAspectY;
	private final Handler mHandler = new Handler();
	/**
	 * Reads the image matrix now, then posts the creation of the default box, a redraw, focus on
	 * the box and closing of the progress dialog.
	 */
	private Runnable mRunFaceDetection = new Runnable() {
		Matrix imageMatrix;
		
		private void makeDefault() {
			HighlightView hv = new HighlightView(mImageView);

			final Bitmap bitmap = mBitmap;
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();

			Rect imageRect = new Rect(0, 0, width, height);

			// Make the default size about 4/5 of the width or height
			int cropWidth = Math.min(width, height) * 4 / 5;
			final boolean fixAspectRatio = (mAspectX != 0) && (mAspectY != 0);
			int cropHeight = cropWidth;
			if (fixAspectRatio) {
				if (mAspectX > mAspectY) {
					cropHeight = cropWidth * mAspectY / mAspectX;
				} else {
					cropWidth = cropHeight * mAspectX / mAspectY;
				}
			}

			int x = (width - cropWidth) / 2;
			int y = (height - cropHeight) / 2;

			RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
			hv.setup(imageMatrix, imageRect, cropRect, fixAspectRatio);
			mImageView.add(hv);			
		}

		public void run() {
			imageMatrix = mImageView.getImageMatrix();
			mHandler.post(new Runnable() {
				public void run() {
					makeDefault();
					mImageView.invalidate();
					// The new box becomes mCropView only when exactly one box exists. Otherwise
					// mCropView stays null and saving shows the cannot-save alert.
					if (mImageView.mHighlightViews.size() == 1) {
						mCropView = mImageView.mHighlightViews.get(0);
						mCropView.setFocus(true);
					}
					DialogManager.closeProgressDialog();
				}
			});
		}
	};

	private Bitmap mBitmap;
	private HighlightView mCropView;

	private void onCancelButtonClick() {
		closeView();
	}

	/**
	 * The checks run in order: SD card, then bitmap and crop box, then the crop itself.
	 */
	private void onSaveButtonClick() {
		if (ExternalDeviceInfoUtil.isSdcardUsable() == false) {
			DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.view.sdcard.notusable"), null);
			return;
		}

		if (mBitmap == null || mCropView == null) {
			DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotsave"), null);
			return;
		}

		final Bitmap croppedImage;
		croppedImage = getCropImage();
		if (croppedImage == null) {
			DialogManager.showAlertDialogWithOkButton(
                    ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotcrop"), null);
			return;
		}

        DialogManager.showProgressDialog();

		// When AppBundle "_util_call" reads as "true" in any case, the crop goes back through
		// "_crop_image" and all views close. A missing value gives "null" from String.valueOf and
		// leads to the upload path.
		if( "true".equalsIgnoreCase(String.valueOf(AppBundle.getBundle("_util_call"))) == true) {
			AppBundle.setBundle("_crop_image", croppedImage);
			DialogManager.closeProgressDialog();
			closeAllView();
			return;
		}

		// Each failure closes the progress dialog and shows cannot-save. On success the dialog
		// closes only after OK is tapped, which also sets "_history" to "false" on the previous
		// view.
		HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			public void onMyProfileLoad(HSPMyProfile hspMyProfile, HSPResult hspResult) {
				if (hspResult.isSuccess()) {
					hspMyProfile.uploadProfileImage(croppedImage, new HSPMyProfile.HSPUploadProfileImageCB() {
						public void onUpload(HSPResult hspResult) {
							if (hspResult.isSuccess()) {
								DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.save"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getPreviousView().setParameter("_history", "false");
                                        DialogManager.closeProgressDialog();
                                        closeView();
                                    }
								});
							} else {
								DialogManager.closeProgressDialog();
								DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotsave"), null);
							}
						}
					});
				} else {
					DialogManager.closeProgressDialog();
					DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotsave"), null);
				}
			}
		});
	}

	private void setIsometricCrop(boolean isometricCrop) {
		if (isometricCrop) {
			mAspectY = mAspectX = 1;
		} else {
			mAspectY = mAspectX = 0;
		}
	}

	/**
	 * This runs synchronously from the constructor. A load failure shows an alert whose OK closes
	 * this view.
	 */
	private void showView() {
		DialogManager.showProgressDialog();
		
		Bitmap bitmap = loadImage(mImagePath);

		if (bitmap == null) {
			DialogManager.closeProgressDialog();
			DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotload"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeView();
                }
			});
			return;
		}

		mBitmap = bitmap;

		mImageView.setImageBitmapResetBase(mBitmap, true);

		// This is called directly on the current thread, and only the work inside the posted
		// runnable is deferred.
		mRunFaceDetection.run();
	}

	private Bitmap getCropImage() {
		Bitmap croppedImage = null;
		try {
			// The crop rectangle is the source region of mBitmap, and its size becomes the output
			// size, so pixels are copied at 1:1 scale into an RGB_565 bitmap.
			Rect r = mCropView.getCropRect();
			int width = r.width();
			int height = r.height();

			croppedImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			
			// draw the selected region of the source into the new bitmap
			Canvas canvas = new Canvas(croppedImage);
			Rect dstRect = new Rect(0, 0, r.width() , r.height());
			canvas.drawBitmap(mBitmap, r, dstRect, null);			
		} catch (Throwable e) {
			croppedImage = null;
		}
		return croppedImage;
	}

	private Bitmap loadImage(String imagePath) {
		Bitmap bitmap = null;
		// A null or empty path returns null without touching the file system.
		if( TextUtils.isEmpty(imagePath) ) {
			return bitmap;
		}

		int degrees = 0;

        try {
        	bitmap = ImageUtil.loadBitmapFromLocalUri("file://" + imagePath, 1024, 1024);

        	int orientation;
            ExifInterface exif = new ExifInterface(imagePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = (int) ImageUtil.exifOrientationToDegrees(orientation);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}

		if (null==bitmap) {
		} else {
			// The image is rotated only when EXIF gives a nonzero angle.
			if (0.0f != degrees) {
				bitmap = ImageUtil.rotate(bitmap, degrees);
			}
		}
		return bitmap;
	}

	private void wireUpControls() {
		mMainView.findViewWithTag("hsp.profile.myprofile.photocrop.button.save").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onSaveButtonClick();
			}
		});

		mMainView.findViewWithTag("hsp.profile.myprofile.photocrop.button.cancel").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onCancelButtonClick();
			}
		});
	}

	public MyProfilePhotoCropView(final HSPUiUri hspUiUri) {
		super(hspUiUri);
		mMainView = ResourceUtil.getLayout("hsp_profile_myprofile_photocrop");
		mImageView = (CropImageView) mMainView.findViewWithTag("hsp.profile.myprofile.photocrop.imageview");

		mImagePath = hspUiUri.getParameter(UriParameterImagePath);
		
		wireUpControls();

		// The ratio must be set before showView, because the default box built during showView
		// reads mAspectX and mAspectY.
		setIsometricCrop(true);
		setView(mMainView);
		showView();
	}
}
