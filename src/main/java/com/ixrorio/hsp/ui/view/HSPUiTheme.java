/*
 * Loads key/value pairs from the HSPUITheme.xml asset into one static map shared by all instances,
 * and maps scale-type names to ImageView ScaleType values. Each constructor call parses the asset
 * again and puts every item into that map, so later loads overwrite duplicate keys and nothing is
 * ever removed. getUiThemeItem only reads the map, so it returns null until a constructor has run
 * and loaded the key.
 */
package com.ixrorio.hsp.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.ImageView.ScaleType;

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

/**
 * assets의 HSPUITheme.xml 파일을 key:value로 로딩하여 관리하는 클래스
 *
 */
public final class HSPUiTheme {
    private static final String TAG = "HSPUiTheme";
    /**
     * Static, so it outlives any instance and is shared by all of them; a HashMap also accepts the
     * null key or value that an item with a missing attribute produces.
     */
    private static final Map<String, String> sUiThemeItemMap = new HashMap<String, String>();

    /**
     * 문자열에 해당하는 ImageView의 ScaleType을 얻는다.
     * @param scaleType
     * @return 일치하는 값이 없으면 null
     */
    public static final ScaleType getScaleType(String scaleType) {
        // Matching ignores case, so "FITXY" and "fitxy" both give FIT_XY; a null argument matches
        // nothing because equalsIgnoreCase on a literal returns false for null.
        if ("center".equalsIgnoreCase(scaleType)) {
            return ScaleType.CENTER;
        } else if ("centerCrop".equalsIgnoreCase(scaleType)) {
            return ScaleType.CENTER_CROP;
        } else if ("centerInside".equalsIgnoreCase(scaleType)) {
            return ScaleType.CENTER_INSIDE;
        } else if ("fitCenter".equalsIgnoreCase(scaleType)) {
            return ScaleType.FIT_CENTER;
        } else if ("fitEnd".equalsIgnoreCase(scaleType)) {
            return ScaleType.FIT_END;
        } else if ("fitStart".equalsIgnoreCase(scaleType)) {
            return ScaleType.FIT_START;
        } else if ("fitXY".equalsIgnoreCase(scaleType)) {
            return ScaleType.FIT_XY;
        } else if ("matrix".equalsIgnoreCase(scaleType)) {
            return ScaleType.MATRIX;
        }
        return null;
    }

    /**
     * HSPUITheme.xml파일에서 값을 로딩하여 Map에 저장한다.
     * @param context
     */
    private void loadUiTheme(Context context) {
        InputStream in = null;
        String xml = "";

        try {
            XmlPullParserFactory XmlParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlParser = null;

            in = context.getAssets().open("HSPUITheme.xml", AssetManager.ACCESS_BUFFER);

            // The whole asset is read into one buffer and decoded with the platform default
            // charset before parsing.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            xml = new String(buffer);

            xmlParser = XmlParserFactory.newPullParser();
            xmlParser.setInput(new StringReader(xml));
            int eventType = xmlParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only start tags named item (in any case) are used; their key and value
                // attributes become one map entry, and a repeated key keeps the last value parsed.
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = xmlParser.getName();
                    if (tagName.equalsIgnoreCase("item")) {
                        String key = xmlParser.getAttributeValue(null, "key");
                        String value = xmlParser.getAttributeValue(null, "value");
                        sUiThemeItemMap.put(key, value);
                    }
                }
                eventType = xmlParser.next();
            }

        } catch (FileNotFoundException e) {
            // A missing asset is logged at debug level only, leaving the map unchanged; any other
            // failure keeps the entries parsed before it.
            Log.d(TAG, "HSPUITheme.xml file is not found.");
        } catch(Exception e) {
            Log.e(TAG,e.toString(),e);
        } finally {
            // The stream is closed in every case, including after a parse error.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG,e.toString(),e);
                }
            }
        }
    }

    public HSPUiTheme() {
        loadUiTheme(ResourceUtil.getContext());
    }

    /**
     * 저장된 값에서 key값에 해당하는 값을 얻는다.
     * @param key
     * @return
     */
    public String getUiThemeItem(String key) {
        return sUiThemeItemMap.get(key);
    }
}
