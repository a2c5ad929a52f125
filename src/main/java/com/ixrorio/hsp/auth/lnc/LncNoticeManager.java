/*
 * Shows the notices from the launch info as a chain of alert dialogs, one per list entry, each
 * with a title, a text and an optional detail link. showLncNoticeDialog parses the raw notices
 * into a list of maps, starts the chain at index 0 and then calls lock(). Closing or cancelling a
 * dialog shows the next index, and when the index passes the end of the list the chain calls
 * unlock(), so the lock spans the whole sequence.
 */
package com.ixrorio.hsp.auth.lnc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.List;
import java.util.Map;

final class LncNoticeManager {
    private static final String TAG = "LncNoticeManager";

    private static final String NOTICE_INFO_TITLE = "noticeTitle";

    private static final String NOTICE_INFO_CONTENT = "noticeText";
    
    private static final String NOTICE_INFO_URL = "infoUrl";
    
    private final MutexLock lock = MutexLock.createLock();

    /**
     * Recursive: each call shows one notice and its listeners call back with the next index; an
     * index equal to or past the size ends the chain.
     */
    private void showAlertDialog(final Activity activity, final List<Map<String, Object>> notificationList, final int currentNotificationIndex) {
        if (notificationList.size() > currentNotificationIndex) {
            String title = (String) notificationList.get(currentNotificationIndex).get(NOTICE_INFO_TITLE);
            String message = (String) notificationList.get(currentNotificationIndex).get(NOTICE_INFO_CONTENT);

            String negativeBtnMsg = ResourceUtil.getString("hsp.common.close");

            String positiveBtnMsg = ResourceUtil.getString("hsp.common.detail");
            
            final String infoUrl = (String) notificationList.get(currentNotificationIndex).get(NOTICE_INFO_URL);
            
            Log.d(TAG, "Alert Detail :" + title + ":" + message + ":" + negativeBtnMsg + ":" + positiveBtnMsg);

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(title);
            builder.setMessage(message);
            // Closing moves on to the next notice.
            builder.setNegativeButton(negativeBtnMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showAlertDialog(activity, notificationList, currentNotificationIndex + 1);
                }
            });

            // infoUrl이 없는 경우에는 상세보기 버튼을 출력하지 않음
            if (infoUrl != null) {
	            // The detail button shows the same notice again before opening the link, so
	            // returning from the viewer lands on it rather than skipping it.
	            builder.setPositiveButton(positiveBtnMsg, new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    showAlertDialog(activity, notificationList, currentNotificationIndex);
	                    AppUtil.launchDefaultViewer(Uri.parse(infoUrl));
	                }
	            });
            }
            
            // onCancel이 호출 되었을 경우 다음 공지를 표시
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    showAlertDialog(activity, notificationList, currentNotificationIndex + 1);
                }
            });

            // The dialog is built on the calling thread but must be shown on the activity's UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.show();
                }
            });
        } else {
        	lock.unlock();
        }
    }

    void showLncNoticeDialog(Activity activity) {
        if (activity != null) {
            Object objLncNoticeList = LncInfoManager.getLncNotices();
            Log.d(TAG, "showAlertDialog: " + objLncNoticeList);

            if ( objLncNoticeList != null ) {
                // The raw value is turned back into JSON text so it can be parsed as a list of
                // maps.
                String strLncNoticeList = objLncNoticeList.toString();
                List<Map<String, Object>> notificationList = SimpleJsonParser.json2MapList(strLncNoticeList);
                final int index = 0;

                showAlertDialog(activity, notificationList, index);
                // Taken after the first dialog has been queued; the unlock comes from the end of
                // the dialog chain.
                lock.lock();
            }
        }
    }
}
