/*
 * Loads key/value theme items from an XML asset and applies them to views as colours, shadows and
 * background images. The constructor parses every item element into a static map, so all instances
 * share one set of items. A later load adds to or overwrites earlier keys rather than replacing
 * the set. Each setter looks up one key and leaves its views untouched when that key is absent.
 */
package com.ixrorio.hsp.payment.core.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PaymentCustomUiTheme {

	private static final String TAG = "PaymentCustomUiTheme";

	// uiTheme property의 key-value를 담는 Map
	private static final Map<String, String> sUiThemeItemMap = new HashMap<String, String>();

	/**
	 * Constructor of PaymentCustomUiTheme
	 */
	public PaymentCustomUiTheme(Context context, String fileName) {
		loadUiTheme(context, fileName);
	}

	/**
	 * 문자열에 해당하는 ScaleType을 반환한다. 일치하는 것이 없으면 null.
	 * 
	 * @param scaleType
	 * @return
	 */
	public static final ImageView.ScaleType getScaleType(String scaleType) {
		// Matching ignores case, so "FITXY" gives FIT_XY; null or an unknown name returns null.
		ImageView.ScaleType type = null;

		if ("center".equalsIgnoreCase(scaleType)) {
			type = ImageView.ScaleType.CENTER;
		} else if ("centerCrop".equalsIgnoreCase(scaleType)) {
			type = ImageView.ScaleType.CENTER_CROP;
		} else if ("centerInside".equalsIgnoreCase(scaleType)) {
			type = ImageView.ScaleType.CENTER_INSIDE;
		} else if ("fitCenter".equalsIgnoreCase(scaleType)) {
			type = ImageView.ScaleType.FIT_CENTER;
		} else if ("fitEnd".equalsIgnoreCase(scaleType)) {
			type = ImageView.ScaleType.FIT_END;
		} else if ("fitStart".equalsIgnoreCase(scaleType)) {
			type = ImageView.ScaleType.FIT_START;
		} else if ("fitXY".equalsIgnoreCase(scaleType)) {
			type = ImageView.ScaleType.FIT_XY;
		} else if ("matrix".equalsIgnoreCase(scaleType)) {
			type = ImageView.ScaleType.MATRIX;
		}
		return type;
	}

	/**
	 * Context, 파일명
	 * 
	 * @param context
	 * @param fileName
	 */
	private void loadUiTheme(Context context, String fileName) {
		String asset;
		InputStream is = null;
		try
		{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			is = context.getAssets().open(fileName, AssetManager.ACCESS_BUFFER);
			
			// The whole asset is read into a buffer sized by available() and decoded with the
			// platform default charset before parsing.
			int size = is.available();
			
			byte[] buffer = new byte[size];
			
			is.read(buffer);
			
			asset = new String(buffer);
			
			parser.setInput(new StringReader(asset));
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String strNode = parser.getName();
					Log.d(TAG, "strNode:" + strNode);
					// Only item start tags are stored, under their key and value attributes, while
					// other tags are only logged. A missing attribute stores null, and a repeated
					// key keeps its last value.
					if (strNode.equalsIgnoreCase("item")) {
						String label = parser.getAttributeValue(null, "key");
						String value = parser.getAttributeValue(null, "value");
						sUiThemeItemMap.put(label, value);
					}
				}
				eventType = parser.next();
			}
			
		} catch (FileNotFoundException fne) {
			// A missing asset is logged at debug level and leaves the shared map as it was, so the
			// setters change nothing unless an earlier load filled it.
			Log.d(TAG, fileName + " file is not found.");
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		} finally {
			// Closing in finally releases the asset stream both on success and after any caught
			// failure.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(TAG, e.toString(), e);
				}
			}
		}
	}

	/**
	 * 아이템 이름
	 * 
	 * @param item
	 * @return
	 */
	public String getUiThemeItem(String item) {
		return sUiThemeItemMap.get(item);
	}

	/**
	 * 백그라운드 색 설정
	 * 
	 * @param item
	 * @param uiViews
	 */
	public void setBackgroundColor(String item, View... uiViews) {
		for (View view : uiViews) {
			// Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
			// IllegalArgumentException on text it cannot read, which is not caught here.
			String color = getUiThemeItem(item);

			if (color != null) {
				view.setBackgroundColor(Color.parseColor(color));
			}
		}
	}

	/**
	 * 백그라운드 이미지 설정
	 * 
	 * @param item
	 * @param uiViews
	 */
	public void setBackgroundImage(String item, View... uiViews) {
		for (View view : uiViews) {
			String src = getUiThemeItem(item);

			if (src != null) {
				// The stored string goes to ResourceUtil.getDrawable, and a null result leaves the
				// view's background unchanged.
				Drawable drawable = ResourceUtil.getDrawable(src);
				if (drawable != null) {
					view.setBackgroundDrawable(drawable);
				}
			}
		}
	}

	/**
	 * 텍스트 그림자 색 설정
	 * 
	 * @param item
	 * @param len
	 * @param uiViews
	 */
	public void setShadowTextColor(String item, float len, TextView... uiViews) {
		for (TextView view : uiViews) {
			String color = getUiThemeItem(item);

			if (color != null) {
				// The shadow radius is fixed at 1 and the vertical offset at 1.0, while len sets
				// the horizontal offset; for len 2 the shadow falls 2 px right and 1 px down.
				view.setShadowLayer(1, len, (float) 1.0, Color.parseColor(color));
			}
		}
	}

	/**
	 * 텍스트 색 설정
	 * 
	 * @param item
	 * @param uiViews
	 */
	public void setTextColor(String item, TextView... uiViews) {
		for (TextView view : uiViews) {
			String color = getUiThemeItem(item);

			if (color != null) {
				// A missing key leaves each view's current text colour in place.
				view.setTextColor(Color.parseColor(color));
			}
		}
	}
}
