/*
 * Sets up the NeloLog client with a host and port, then forwards reports to NeloLog at the
 * matching level. initialize picks the server, stores NeloLog.init's result in a static flag, and
 * registers account listeners that keep the Nelo user ID equal to the member number. reportNeloLog
 * checks that flag first, so calls made before a successful initialize are only logged locally. It
 * also checks the nelo-use setting, then compares the report's level rank with the configured
 * threshold.
 */
package com.ixrorio.hsp.nelo;

import android.content.Context;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.Arrays;

/**
 * Nelo 로그 전송 서비스
 */


public class NeloService {
    private final static String TAG = "NeloService";

	
	    /**
	     * Key under which each report's stability code is attached as a custom message.
	     */
	    private static final String STABILITY_CODE_KEY = "StabilityCode";
	    
	    private static final String NELO_SERVER_CONFIGURATION_KEY = "HSP_NELO_SERVER_ADDRESS";
	    
	    private static final String DEFAULT_NELO_SERVER = "nelo-collector.example:10006";
	    
	    /**
	     * Assigned only from NeloLog.init's result; stays false when the server string is not
	     * exactly two colon-separated parts.
	     */
	    private static boolean initialized = false;
	
	/**
	 * Nelo 로그를 초기화한다.
	 * 
	 * @param context
	 *            Context
	 */
	public static void initialize(Context context) {
		Log.d(TAG, "initialize()");
        HSPConfiguration hspConf = HSPConfiguration.getInstance(context);
        // Lookup order is the configuration item, then the login-info server URL, then the
        // built-in default; an empty or null value counts as missing at each step.
        String neloServer = hspConf.getConfigurationItem(NELO_SERVER_CONFIGURATION_KEY);
		if (TextUtils.isEmpty(neloServer)) {
		    neloServer = LncInfoManager.getNeloServerUrl();
		    if (TextUtils.isEmpty(neloServer)) {
		        neloServer = DEFAULT_NELO_SERVER;
		    }
		}
        Log.d(TAG, "Nelo Server: " + neloServer);
        // Expects "host:port". No colon or more than one colon gives a token count other than two,
        // so init is skipped. A non-numeric port makes Integer.parseInt throw
        // NumberFormatException out of initialize.
        String tokens[] = neloServer.split(":");
        if (tokens.length == 2) {
    		String reportServerIp = tokens[0];
    		int reportServerPort = Integer.parseInt(tokens[1]);
    		// Game ID, game number and launch zone joined by underscores, e.g. "G_12_Real".
    		String appId = HSPCore.getInstance().getGameID() + "_" + HSPCore.getInstance().getGameNo() + "_" + (hspConf.isRealLaunchingZone() ? "Real" : "Alpha");
    		String appVersion = HSPCore.getInstance().getGameVersion();
    		Log.d(TAG, "reportServerIp: " + reportServerIp);
    		Log.d(TAG, "reportServerPort: " + reportServerPort);
    		Log.d(TAG, "appId: " + appId);
    		Log.d(TAG, "appVersion: " + appVersion);
    		initialized = NeloLog.init(context, reportServerIp, reportServerPort, appId, appVersion, "");
        } else {
            Log.e(TAG, "Invalid Nelo Server Info: " + Arrays.toString(tokens));
        }
		// Runs whether or not init ran or succeeded.
		setUserIdMonitoring();
	}
	/**
	 * @param level HSP_NELOLOGLEVEL_DEBUG,HSP_NELOLOGLEVEL_INFO, HSP_NELOLOGLEVEL_WARN, HSP_NELOLOGLEVEL_ERROR, HSP_NELOLOGLEVEL_FATAL
	 * @param stabilityCode StabilityCode 커스텀 메시지 값
	 * @param customCode custom code
	 * @param title title
	 * @param crashString crash string
	 */
	public static void reportNeloLog(HSPBip.HSPNeloLogLevel level, String stabilityCode, String customCode, String title, String crashString) {
		if( initialized ) {
			Log.v(TAG, "reportNeloLog: " + level + " : " + stabilityCode + " : " + customCode + " : " + title + " : " + crashString);
			// Attached before the level checks, so it is set even for reports that end up filtered
			// out.
			NeloLog.putCustomMessage(STABILITY_CODE_KEY, stabilityCode);
			
			// ncompare is the report's rank from 1 (debug) to 5 (fatal); ccompare is the
			// configured threshold.
			int ncompare = 0;
			int ccompare = 0;
			
			// 설정에서 Nelo 로그 레벨을 가져온다.
			String NeloDebugLvl = HSPCore.getInstance().getConfiguration().getNeloLogLvl();
			boolean isNeloUse =  HSPCore.getInstance().getConfiguration().isNeloUse();
			if(isNeloUse){
				switch (level) {
					case HSP_NELOLOGLEVEL_DEBUG:
						ncompare = 1;
						break;
					case HSP_NELOLOGLEVEL_INFO:
						ncompare = 2;
						break;
					case HSP_NELOLOGLEVEL_WARN:
						ncompare = 3;
						break;
					case HSP_NELOLOGLEVEL_ERROR:
						ncompare = 4;
						break;
					case HSP_NELOLOGLEVEL_FATAL:
						ncompare = 5;
						break;
				}
				if ("DEBUG".equalsIgnoreCase(NeloDebugLvl)) {
					ccompare = 1;
				} else if ("INFO".equalsIgnoreCase(NeloDebugLvl)) {
					ccompare = 2;
				} else if ("WARN".equalsIgnoreCase(NeloDebugLvl)) {
					ccompare = 3;
				} else if ("ERROR".equalsIgnoreCase(NeloDebugLvl)) {
					ccompare = 4;
				} else if ("FATAL".equalsIgnoreCase(NeloDebugLvl)) {
					ccompare = 5;
				} else if ("NONE".equalsIgnoreCase(NeloDebugLvl)) {
					ccompare = 9;
				}
				// Example: a "WARN" setting gives ccompare 3, so an INFO report (2) is dropped and
				// an ERROR report (4) is sent. "NONE" gives 9, above every rank, so nothing is
				// sent. An unrecognized or null setting leaves ccompare at 0, so every level
				// passes.
				if (ncompare >= ccompare) {
					switch (level) {
						case HSP_NELOLOGLEVEL_DEBUG:
							Log.d(TAG, "debug");
							NeloLog.debug(title, customCode, crashString);
							break;
						case HSP_NELOLOGLEVEL_INFO:
							Log.d(TAG, "info");
							NeloLog.info(title, customCode, crashString);
							break;
						case HSP_NELOLOGLEVEL_WARN:
							Log.d(TAG, "warm");
							NeloLog.warn(title, customCode, crashString);
							break;
						case HSP_NELOLOGLEVEL_ERROR:
							Log.d(TAG, "error");
							NeloLog.error(title, customCode, crashString);
							break;
						case HSP_NELOLOGLEVEL_FATAL:
							Log.d(TAG, "fatal");
							NeloLog.fatal(title, customCode, crashString);
							break;
					}
				}
			}
		}else{
			Log.e(TAG, "reportNeloLog: Nelo is not intialized");
		}
	}

	private static void setUerId(){
		// The member number is sent to NeloLog as its decimal string.
		String memNo = Long.toString(HSPCore.getInstance().getMemberNo());
		Log.d(TAG, "setUerId: " + memNo);
		NeloLog.setUserID(memNo);
	
	}
	/**
	 * 로그인 상태가 바뀔 때마다 Nelo 사용자 ID를 회원 번호로 갱신한다.
	 */
	private static void setUserIdMonitoring(){
		
		// The same refresh follows login, account mapping, logout, reset and withdrawal, so the
		// Nelo user ID follows the current member number.
		HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener(){
			@Override
			public void onAfterLogin() {
				setUerId();
			}
		});
		
		HSPCore.getInstance().addAfterMappingToAccountListener(new HSPCore.HSPAfterMappingToAccountListener() {

			@Override
			public void onAfterMappingToAccount() {
				setUerId();
			}
		});
		HSPCore.getInstance().addAfterLogoutListener(new HSPCore.HSPAfterLogoutListener() {

			@Override
			public void onAfterLogout() {
				setUerId();				
			}
		});
		HSPCore.getInstance().addAfterResetAccountListener(new HSPCore.HSPAfterResetAccountListener() {

			@Override
			public void onAfterResetAccount() {
				setUerId();
			}
		});
		HSPCore.getInstance().addAfterWithdrawAccountListener(new HSPCore.HSPAfterWithdrawAccountListener() {

			@Override
			public void onAfterWithdrawAccount() {
				setUerId();
			}
		});
	}
	
}
