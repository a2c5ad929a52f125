package com.ixrorio.hsp.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * ViewRecycle을 담당하는 클래스이다.<br>
 * UI의 View의 Reference를 해제하여 메모리를 해제한다.
 */
public final class ViewRecycleUtil {

    /**
     * 인스턴스 생성 방지.
     */
    private ViewRecycleUtil() {
    }

    /**
     * View와 그 하위의 ViewGroup을 recycle한다.
     * 
     * @param view ViewGroup의 Root View 인스턴스
     */
    public static void recursiveRecycle(View view) {
        if (view == null) {
            return;
        }

        Drawable bg = view.getBackground();
        recycleDrawable(bg);
        // The background is detached after recycling so the view no longer holds the drawable.
        view.setBackgroundDrawable(null);

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Children are recycled before the parent's own content, depth first.
                recursiveRecycle(vg.getChildAt(i));
            }
        }

        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            Drawable d = iv.getDrawable();
            recycleDrawable(d);
            iv.setImageDrawable(null);
        }

        if (view instanceof WebView) {
            WebView wv = (WebView) view;
            // Loading is stopped and state cleared before destroy(), because the WebView cannot be
            // used after it.
            wv.stopLoading();
            wv.clearFormData();
            wv.clearCache(true);
            wv.clearHistory();
            wv.clearAnimation();
            wv.clearMatches();
            wv.clearSslPreferences();
            wv.clearView();
            wv.freeMemory();
            wv.destroy();
        }

        view.destroyDrawingCache();
    }

    /**
     * BitmapDrawable 여부만 확인하며 현재는 아무 동작도 하지 않는다.
     * 
     * @param d Drawable 인스턴스
     */
    private static void recycleDrawable(Drawable d) {
        // The body is empty, so no bitmap is ever recycled; references are only dropped by the
        // callers.
        if (d instanceof BitmapDrawable) {
        }
    }

}
