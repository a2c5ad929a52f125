/*
 * Holds static bitmap helpers that read screen metrics from the context returned by
 * ResourceUtil.getContext(), so that context must be set before most of these methods run. The
 * decode helpers work in two passes: a bounds-only pass reads the image size and picks an
 * inSampleSize, then a second pass from a fresh or reset stream decodes the downsampled pixels.
 * The EXIF helpers convert between orientation tags and degrees for rotateBitmap. getRoundPicture
 * builds a rounded-corner drawable from a bitmap. Most failures, including OutOfMemoryError, are
 * logged and turned into a null or unchanged result rather than thrown.
 */
package com.ixrorio.hsp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

public final class BitmapUtil {
	
	private static final String TAG = "BitmapUtil";
	
	private BitmapUtil(){};
	
	/**
	 * dp 단위를 픽셀 단위로 변환 
	 * @param dip
	 * @return
	 */
	public static int dipToPx(float dip) {
	    // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
	    // 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
	    return (int) (dip * ResourceUtil.getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
	
	/**
	 * 디바이스 화면 가로 길이(픽셀)
	 * @return
	 */
	public static int getSystemWidth(){
		return ResourceUtil.getContext().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 디바이스 화면 세로 길이(픽셀)
	 * @return
	 */
	public static int getSystemHeight(){
		return ResourceUtil.getContext().getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Decodes the file so that its longer side lands near the longer screen side, using RGB_565.
	 * Returns null if the file cannot be read or decoded, or if memory runs out.
	 */
	public static Bitmap resizeBitmap(File file){
		int scale = 1;
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			int sysWidth = getSystemWidth();
			int sysHeight = getSystemHeight();
			fis = new FileInputStream(file);
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no
				// pixels are allocated.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fis, null, options);
				// The bounds pass has consumed the stream, so it is closed here and the file is
				// reopened for the real decode.
				fis.close();
				int size = (sysWidth < sysHeight) ? sysHeight : sysWidth;
				if (options.outHeight > size || options.outWidth > size) {
					// The scale is 2 raised to round(log base 0.5 of size / longest side). For a
					// 4000px side on a 1920px screen, 0.48 gives an exponent of about 1.06, which
					// rounds to 1, so the scale is 2. At 8000px the exponent is about 2.06, so the
					// scale is 4.
					scale = (int)Math.pow(2, (int) Math.round(Math.log(size / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
				}
			}
			{
				fis = new FileInputStream(file);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = scale;
				options.inTempStorage = new byte[16 * 1024];
				// RGB_565 uses 2 bytes per pixel and drops alpha, halving memory compared with
				// ARGB_8888.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				Log.d(TAG, "Resize Image (Scale : "+scale+")");
				bitmap = BitmapFactory.decodeStream(fis, null, options);
			}
			
		} catch (OutOfMemoryError e) {
			// The error is swallowed, so the caller gets the null bitmap instead of an exception.
			Log.w(TAG, "********************************** OutOfMemoryError");
			System.gc();
		} catch (Exception e) {
			Log.e(TAG, "Error decodeStream", e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Log.e(TAG, e.toString(), e);
				}
			}
		}
		
		return bitmap;
	}

	/**
	 * Same sizing as the File overload, but both passes read one stream, so the stream must
	 * support reset() back to its start. It is always closed here, so callers must not reuse it. A
	 * null stream returns null.
	 */
	public static Bitmap resizeBitmap(InputStream is){
		int scale = 1;
		Bitmap bitmap = null;
		if (is != null) {
			try {
				int sysWidth = getSystemWidth();
				int sysHeight = getSystemHeight();
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(is, null, options);
					int size = (sysWidth < sysHeight) ? sysHeight : sysWidth;
					if (options.outHeight > size || options.outWidth > size) {
						scale = (int)Math.pow(2, (int) Math.round(Math.log(size / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
					}
				}
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = scale;
					options.inTempStorage = new byte[16 * 1024];
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					// Rewinds after the bounds pass. If the stream cannot reset, the IOException
					// is logged by the catch below and null is returned.
					is.reset();
					Log.d(TAG, "Resize Image (Scale : "+scale+")");
					bitmap = BitmapFactory.decodeStream(is, null, options);
				}
				
			} catch (OutOfMemoryError e) {
				Log.w(TAG, "********************************** OutOfMemoryError");
				System.gc();
			} catch (Exception e) {
				Log.e(TAG, "Error decodeStream", e);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(TAG, e.toString(), e);
				}
			}
		} else {
			Log.d(TAG, "resizeBitmap InputStream is null!!!");
		}
		
		return bitmap;
	}

	/**
	 * Only the three pure rotation tags map to degrees. Every other tag, including flips and
	 * transposes, yields 0.
	 */
	public static float exifOrientationToDegrees(int iO) {
		if (iO == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (iO == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (iO == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		} else {
			return 0;
		}
	}

	/**
	 * Rotates about the bitmap's centre. When a new bitmap is created, the input is recycled, so
	 * callers must use only the returned bitmap. A zero angle or null input is returned as given,
	 * and on OutOfMemoryError the unrotated input is returned.
	 */
	public static Bitmap rotateBitmap(Bitmap bis, int degrees) {
		if (degrees != 0 && bis != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) bis.getWidth() / 2, (float) bis.getHeight() / 2);

			try {
				Bitmap rotatedBitmap = Bitmap.createBitmap(bis, 0, 0, bis.getWidth(), bis
						.getHeight(), m, true);
				// createBitmap can return the same instance, and recycling it then would destroy
				// the result.
				if (bis != rotatedBitmap) {
					bis.recycle();
					bis = rotatedBitmap;
				}
			} catch (OutOfMemoryError e) {
				Log.w(TAG, "********************************** OutOfMemoryError");
				System.gc();
			}
		}
		return bis;
	}
	
	/**
	 * Inverse of exifOrientationToDegrees. Any angle other than exactly 90, 180 or 270 maps to
	 * ORIENTATION_NORMAL.
	 */
	public static int degreesToExifOrientation(float iD) {
		if (iD == 90) {
			return ExifInterface.ORIENTATION_ROTATE_90;
		} else if (iD == 180) {
			return ExifInterface.ORIENTATION_ROTATE_180;
		} else if (iD == 270) {
			return ExifInterface.ORIENTATION_ROTATE_270;
		} else {
			return ExifInterface.ORIENTATION_NORMAL;
		}
	}
	
	public static Drawable getRoundPicture(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		
		int w = bm.getWidth();
		int h = bm.getHeight();
		int r = 0;
		// Both sides become the longer one, so a non-square image is stretched; for example,
		// 100x200 is scaled to 200x200.
		if (w < h) {
			r = h;
			w = h;
		} else {
			h = w;
			r = w;
		}
		
		Bitmap bmTmp = Bitmap.createScaledBitmap(bm, w, h, true);
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Log.d(TAG, "width : "+bm.getWidth()+", height:"+bm.getHeight());

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, w , h);
		final RectF rectF = new RectF(rect);
		
		// Integer division happens before the float conversion, so a 205px side gives a corner
		// radius of 20, not 20.5.
		final float roundPx = r / 10;
		
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was painted, which
		// clips the corners to transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmTmp, rect, rect, paint);

		BitmapDrawable bd = new BitmapDrawable(output);
		bd.setAlpha(250);
		
		return bd;
	}
	
	/**
	 * Returns a sample factor between a lower bound, the factor needed to fit within
	 * maxNumOfPixels, and an upper bound, the factor that keeps the shorter side at least
	 * minSideLength. Passing -1 disables a bound. For 4000x3000 with limits of 480000 pixels and
	 * 300px, the lower bound is ceil(sqrt(25)) = 5 and the upper is min(13, 10) = 10, so 10 is
	 * returned.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two constraints conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
        	return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
        	return 1;
        } else if (minSideLength == -1) {
        	return lowerBound;
        } else {
        	return upperBound;
        }
    }

	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Factors up to 8 are raised to the next power of two (5 becomes 8). Larger factors are
        // rounded up to a multiple of 8 (10 becomes 16).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }
	
	/**
	 * Reads only the bounds, which consumes the stream, so the caller must reopen it before
	 * decoding. The shortest side may shrink to half the smaller requested dimension.
	 */
	private static int computeSampleSize(InputStream is, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        int minSideLength = Math.min(width, height) / 2;
        int maxNumOfPixels = width * height;
        return computeSampleSize(options, minSideLength, maxNumOfPixels);
    }
	
	/**
	 * Decodes a content URI in two passes with two separately opened streams, because the sizing
	 * pass consumes the first. A background task asks the decoder to cancel after 6 seconds, in
	 * which case decodeStream returns null. I/O and URI errors propagate to the caller.
	 */
	public static final Bitmap loadBitmapFromLocalUri(String szUri, int width, int height) throws IOException, URISyntaxException, OutOfMemoryError {
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	BufferedInputStream in = null;
    	try{
	        in = new BufferedInputStream(
	        		ResourceUtil.getContext().getContentResolver().openInputStream(Uri.parse(szUri)), 16384);
	        options.inSampleSize = computeSampleSize(in, width, height);
	        in.close();
	        in = null;
	        in = new BufferedInputStream(
	        		ResourceUtil.getContext().getContentResolver().openInputStream(Uri.parse(szUri)), 16384);
	        options.inScaled = false;
	        options.inDither = false;
	        options.inPreferredConfig = Bitmap.Config.RGB_565;
	        options.inJustDecodeBounds = false;
	        // cancel the decode if it is still running after 6 seconds
	        HSPThreadPoolManager.execute(new Runnable() {
	            public void run() {
	                try {
	                    Thread.sleep(6000);
	                    options.requestCancelDecode();

	                } catch (InterruptedException e) {
	                }
	            }
	        });
	        // The finally block closes the second stream after the decode returns or fails.
	        return BitmapFactory.decodeStream(in, null, options);
    	} finally{
    		if(in != null)
    			in.close();
    	}
    }
}
