package com.ixrorio.hsp.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 디버그용 클래스
 * 
 * <p>
 * HSPCore#setDebugLevel 을 통해 원하는 디버그 레벨을 지정할 수 있다.
 * </p>
 * 
 *
 */
public final class DebugManager {
	private static final String TAG = "DebugUtil";
	private static final ArrayList<String> errorLogList = new ArrayList<String>();
	private static String logFileName;
	// errorLogList 최대 사이즈
	private static int MAX_LIST_SIZE = 100;

	public static void buildErrorInfo(String tag, String msg) {
		String logStr = "[" + tag + "] " + msg + "\n";		
		// The size > 1 check does nothing once MAX_LIST_SIZE is at least 2. At the cap the oldest
		// entry is dropped before the new one is added, so the list stays at 100 entries.
		if (errorLogList.size() > 1 && errorLogList.size() >= MAX_LIST_SIZE) {
			// errorLogList 최대 사이즈로 동작한다.
			errorLogList.remove(0);
			errorLogList.add(logStr);
		} else {				
			errorLogList.add(logStr);	
		}		
	}

	public static String getCallerTrace() {

        StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();

        StringBuffer callerTrace = new StringBuffer();

        int size = stackTraceElements.length;

        // Starts at index 1 to skip this method's own frame, and stops at 5, so at most four
        // callers are listed. Each caller ends with " <- ", including the last one.
        for (int i = 1; i < Math.min(size, 5); i++) {
            callerTrace.append(stackTraceElements[i].toString());
            callerTrace.append(" <- ");
        }

        return callerTrace.toString();
    }
	
	
	public static void monitorNetwork(Context context) {
		IntentFilter filter = new IntentFilter();

		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		// A new receiver is registered on every call and is never unregistered, so calling this
		// twice logs each connectivity change twice.
		context.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				boolean noConnectivity = intent.getBooleanExtra(
						ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				NetworkInfo info = intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				NetworkInfo otherInfo = intent
						.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
				
				// Only the primary NetworkInfo is logged; otherInfo is read but not used.
				String log = (noConnectivity?"NO ":"") + "CONNECT: " + info;
				
				Log.i("NETWORK-MONITOR", log);

				
			}
		}, filter);
	}

	public static void saveErrorInfo() {
		long date = System.currentTimeMillis();
		Date date2 = new Date(date);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String dString = simpleDateFormat.format(date2);
		// The file name is built on the calling thread, before the background task runs. A second
		// call made before that task starts replaces logFileName, so both tasks write to the newer
		// name.
		logFileName = "errorLog_" + HSPCore.getInstance().getGameNo() + "_"+ HSPCore.getInstance().getGameID()+ "_"+dString+".txt";
		//Save ErrorList						
		HSPThreadPoolManager.execute(new Runnable() {			
			@Override
			public void run() {
				try {
					// 로그 파일명 규칙: "errorLog_" + 게임 번호 + 게임 ID + 날짜 +".txt" , 날짜 포맷 = yyyyMMddHHmmss
					FileOutputStream fout = ResourceUtil.getContext().openFileOutput(logFileName,
							Context.MODE_PRIVATE);					
					// ObjectOutputStream adds its stream header bytes ahead of the raw write()
					// data, so the file is not plain text from its first byte.
					ObjectOutputStream oos = new ObjectOutputStream(fout);					
					
					// The list is iterated on a pool thread while buildErrorInfo may add to it
					// without locking; a concurrent add can throw ConcurrentModificationException,
					// which the catch below only logs.
					Iterator<String> iterator = errorLogList.iterator();
		            while (iterator.hasNext()) {
		            	String error = iterator.next();
		                oos.write(error.getBytes());
		            }
					oos.close();					
				} catch (Exception e) {
					Log.d(TAG, e.toString(), e);
				}
			}
		});					
	}
	
	/**
	 * Debug Level 을 지정함 .<br/>
	 * Debug Level 에 따라 디버그 로그가 출력된다.<br/>
	 * 1) Debug Level HIGH : 프로파일링 및 Verbose, Warn, Info, Error, Debug 로깅<br/>
	 * 2) Debug Level MIDDLE : Warn, Info, Error, Debug 로깅<br/>
	 * 3) Debug Level LOW : Error 만 로깅<br/>
	 * 3) Debug Level NONE : 로그를 남기지 않는다<br/>
	 * Debug Level 에 따른 디버그 로그를 남기고 싶다면 {@link HSPCore#setDebugLevel(String)} 함수를 호출하면 된다.
	 * 
	 * @param debugLevel
	 *            "HIGH", "MIDDLE", "LOW", "NONE" 중 하나
	 */
	public static void setDebugLevel(String debugLevel) {
		
		android.util.Log.w(TAG, "HSP Set Debug Level: " + debugLevel);
		
		// Any other string, including null, leaves both the logging level and profiling unchanged.
		// Only HIGH turns profiling on.
		if ("HIGH".equalsIgnoreCase(debugLevel)) {
			setLoggingLevel(2);
			ProfilingManager.enable();
		} else if ("MIDDLE".equalsIgnoreCase(debugLevel)) {
			setLoggingLevel(3);
			ProfilingManager.disable();
		} else if ("LOW".equalsIgnoreCase(debugLevel)) {
			setLoggingLevel(6);
			ProfilingManager.disable();
		} else if ("NONE".equalsIgnoreCase(debugLevel)) {
			setLoggingLevel(7);
			ProfilingManager.disable();
		}
	}

	private static void setLoggingLevel(int level) {
		Log.setLoggingLevel(level);
	}
}
