/*
 * Keeps a static registry from action name to HSPUiUri. Every read and write holds the same lock,
 * so add, get, remove and clear calls from different threads do not interleave. Adding an existing
 * action replaces its uri, and ViewInitializer empties the registry before it registers the
 * default views.
 */
package com.ixrorio.hsp.ui.view;

import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * action별로 view uri를 저장하고 조회하는 클래스.<br>
 *
 */
public final class ViewListManager {

    private static final String TAG = "ViewListManager";
    /**
     * An empty Object array, used only as the monitor for the map.
     */
    private static final Object lock = new Object[0];
    private static final Map<String, HSPUiUri> sUriMap = new HashMap<String, HSPUiUri>();

    public static void addView(String action, HSPUiUri uiUri) {
        synchronized (lock) {
            sUriMap.put(action, uiUri);
        }
    }

    static void clearViewList() {
        synchronized (lock) {
            Log.d(TAG, "clearViewList()");
            sUriMap.clear();
        }
    }

    public static HSPUiUri getView(String action) {
        synchronized (lock) {
            return sUriMap.get(action);
        }
    }

    public static void removeView(String action) {
        synchronized (lock) {
            sUriMap.remove(action);
        }
    }
}
