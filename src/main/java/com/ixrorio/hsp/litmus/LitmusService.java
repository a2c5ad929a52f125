/*
 * Wraps one lazily created Litmus detector that checks the device for rooting, cheating, Mobizen,
 * Bluestacks, integrity, AVD and ADB. Every detector call runs under one static lock: initLitmus
 * creates and configures the detector on first use and discards it when initialization returns a
 * non-positive code, so the next call retries. detect runs the checks that LncInfoManager enables
 * in a fixed order and turns an initialization failure or a blocking detection into a LOGINSERVICE
 * error result; for a detection it first shows a modal alert and waits for it to close. Cheat
 * checking needs log-collection consent when isLogAgreementNeeded says so; checkLogAgreement asks
 * through a dialog and saves a yes for each game number.
 */
package com.ixrorio.hsp.litmus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.nhncorp.mobilesec.litmus.Litmus;

/**
 * Integrity 감지 서비스
 *
 */
final public class LitmusService {
	
	private static final String TAG = "LitmusService";
	
	private static Litmus litmus = null;
	/**
	 * Shared monitor for every method that touches litmus or initLitmusFail; initLitmus takes it
	 * again from checks that already hold it, which Java monitors allow because they are
	 * reentrant.
	 */
	private static final Object lock = new Object[0];
	/**
	 * Set by each check method when initLitmus fails and read and cleared by detect right after
	 * that check, because a check returns true both on init failure and on a real detection.
	 */
	private static boolean initLitmusFail = false;
	
	/**
	 * Libray 초기화
	 * @return	초기화 성공 여부
	 */
	private static boolean initLitmus() {
		synchronized(lock) {

			// Setup runs only while no detector is kept; after a failure litmus is null again, so
			// the whole setup is retried on the next call.
			if (litmus == null) {
				Log.d(TAG, "initLitmus() : " + Litmus.getVersion());
				
				ProfilingManager.startTimeMeasure("Litmus Init");
				litmus = new Litmus();
				int ret = litmus.LitmusInit(ResourceUtil.getContext());
				ProfilingManager.endTimeMeasure("Litmus Init");
				
				if (ret == 2) {
					Log.d(TAG, "Litmus.LitmusInit: pattern update success");
				} else if (ret == 1) {
					Log.i(TAG, "Litmus.LitmusInit: pattern update failed but load success");
				} else if (ret == 0) {
					Log.e(TAG, "Litmus.LitmusInit: pattern update & load failed");
				} else if (ret == -1) {
					Log.e(TAG, "Litmus.LitmusInit: detact action to disrupt pattern update & load");
				} else {
					Log.e(TAG, "Litmus.LitmusInit: invalid result: " + ret);
				}

				// 초기화 성공 시 UserSno, 로그, 게임 버전, 게임 UDID 설정
				if (ret > 0) {
					// Reached only for ret 1 or 2, when patterns were updated or at least loaded,
					// so the detector is kept and given the game version and device ID.
					Litmus.setLogOpt(244);
					Litmus.setFuncLogOpt(83);
					Litmus.setGameVersion(HSPCore.getInstance().getGameVersion());
					Litmus.setGameUDID(HSPUtil.getUniqueDeviceID());
					// HSPCore가 로그인 되었을 때만 UserSno 설정
					HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
						// The member number is set only after a login completes, through a
						// listener that is added again on each successful initialization.
						public void onAfterLogin() {
							Litmus.setGameSno(HSPCore.getInstance().getMemberNo());
						}
					});
				} else {
					// Dropping the failed instance makes the next call repeat the full
					// initialization instead of using a detector that did not load.
					litmus = null;
					if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
						HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, 
			                    "LINEGAME_STABILITY_LITMUS_INIT_FAILED",
			                    "Not initialized", String.valueOf(4101),
			                    "HSPCore.litmusService");
					}
					return false;
				}
			}
			
			return true;
		}
	}
	
	/**
	 * 로그 수집 약관 동의 필요 여부
	 * @return	로그 수집 약관 동의 필요 여부
	 */
	private static boolean isLogAgreementNeeded() {
		// Games for which isLineGame or isGBGame is true always need consent; others need it only
		// when the configuration item equals "true", ignoring case.
		if (HSPServiceDomain.isLineGame() || HSPServiceDomain.isGBGame()) {
			return true;
		}
		
		return "true".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_LITMUS_LOG_AGREEMENT_CHECK"));
	}
	
	/**
	 * 사용자의 로그 수집 합의 정보를 반환한다.
	 * 로그 수집이 합의가 필요한 경우에는 설정된 값을, 합의가 불필요한 경우에는 TRUE를 반환한다.
	 * @return	로그 수집 합의 여부
	 */
	private static boolean isLogAgreementChecked() {
		
		if (isLogAgreementNeeded()) {
			// A missing key reads as false, so consent counts as absent until a yes has been
			// saved.
			boolean isChecked = PreferenceUtil.getPreferences().getBoolean(getLogAgreementPrefereceKey(), false);
			Log.d(TAG, "isLogAgreementChecked: "+ isChecked);
			return isChecked;
		} else {
			return true;
		}
	}
	
	/**
	 * 게임 번호별로 저장할 preference key를 반환한다.
	 * @return	로그 수집 합의 데이터를 별도로 저장할 key
	 */
	private static String getLogAgreementPrefereceKey() {
		// For game number 5 the key is log_agreement_5, so consent is kept separately per game.
		return "log_agreement" + "_" + HSPCore.getInstance().getGameNo();
	}
	
	/**
	 * 로그 수집에 대한 사용자 동의를 확인하고 저장한다.
	 * @param activity	팝업을 띄우기 위한 Activity
	 * @return	동의 여부 (Activity가 없거나 거부한 경우 false)
	 */
	private static boolean checkLogAgreement(Activity activity) {

		if (!isLogAgreementChecked()) {
			// With no Activity no dialog can be shown, so missing consent counts as refused.
			if (null == activity) {
				return false;
			}

			String title = ResourceUtil.getString("hsp.litmus.log.agreement.title");
			String message = ResourceUtil.getString("hsp.litmus.log.agreement.message");
			String permit = ResourceUtil.getString("hsp.litmus.log.agreement.permit");
			String refuse = ResourceUtil.getString("hsp.litmus.log.agreement.refuse");

			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);

			// The dialog is shown on the UI thread while this thread waits on the lock; each
			// button stores the choice under log_agreement before unlocking.
			final MutexLock lock = MutexLock.createLock();
			
			alertDialog.setPositiveButton(permit, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					lock.setData("log_agreement", true);
					lock.unlock();
					
					dialog.dismiss();
				}
			});
			
			alertDialog.setNegativeButton(refuse, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					lock.setData("log_agreement", false);
					lock.unlock();
					
					dialog.dismiss();
				}
			});

			activity.runOnUiThread(new Runnable( ) {
				public void run() {
					alertDialog.show();
				}
			});

			// Holds the calling thread until one of the buttons unlocks the lock.
			lock.lock();
			
			// Only an explicit yes is saved; a refusal is not stored, so the dialog appears again
			// on the next check.
			if (Boolean.TRUE.equals(lock.getData("log_agreement"))) {
				SharedPreferences.Editor pref = PreferenceUtil.getPreferences().edit();
				if (pref != null) {
					pref.putBoolean(getLogAgreementPrefereceKey(), true);
					pref.commit();					
				}
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 지정된 항목에 대해 해킹 도구 감지를 수행한다.
	 * 
	 * @param checkFlags	검사할 항목 플래그
	 * @return	감지된 항목 코드, 감지된 것이 없으면 0, 초기화 실패 시 -1
	 */
	public static int checkHackingTool(int checkFlags) {
		Log.d(TAG, "checkHackingTool: " + checkFlags);
		
		// Returns at the first detection in the order rooting, cheating, Mobizen, Bluestacks,
		// integrity, AVD, ADB; with flags 3 on a rooted device the result is 1 and cheating is
		// never checked.
		synchronized(lock) {
			
			if (false == initLitmus()) {
				return -1;
			}
			
			if ((checkFlags & 1) > 0) {
				Log.d(TAG, "Check Rooting");
				if (checkRooting()) {
					Log.i(TAG, "Detect Rooting");
					return 1;
				}
			}
			
			if ((checkFlags & 2) > 0) {
				Log.d(TAG, "Check Cheating");
				// Without consent the cheat check is skipped and counts as nothing detected.
				if (isLogAgreementChecked() && checkCheating()) {
					Log.i(TAG, "Detect Cheating");
					return 2;
				}
			}
			
			if ((checkFlags & 4) > 0) {
				Log.d(TAG, "Check Mobizen");
				// Any CheckMobizen result other than -1 counts as a detection.
				if (litmus.CheckMobizen() != -1) {
					Log.i(TAG, "Detect Mobizen");
					return 4;
				}
			}
			
			if ((checkFlags & 8) > 0) {
				Log.d(TAG, "Check Bluestacks");
				if (checkBluestack()) {
					Log.i(TAG, "Detect Bluestacks");
					return 8;
				}
			}
			
			// INTEGRITY (100), AVD (22) and ADB (50) share bits with the one-bit flags above, so each
			// runs only when all of its bits are asked for.
			if ((checkFlags & 0x64) == 0x64) {
				Log.d(TAG, "Check Integrity");
				if (checkIntegrity()) {
					Log.i(TAG, "Detect Integrity");
					return 100;
				}
			}
			
			// Passing 22 (0x16) also sets bits 2 and 4, so the cheat and Mobizen checks run first
			// and can return 2 or 4 before AVD is checked.
			if ((checkFlags & 0x16) == 0x16) {
				Log.d(TAG, "Check AVD");
				if (litmus.CheckAvd()) {
					Log.i(TAG, "Detect AVD");
					return 22;
				}
			}
			
			if ((checkFlags & 0x32) == 0x32) {
				Log.d(TAG, "Check ADB");
				if (litmus.CheckAdb()) {
					Log.i(TAG, "Detect ADB");
					return 50;
				}
			}
			
			Log.i(TAG, "Detect Nothing");
			// 0 also covers flags for which no check ran at all.
			return 0;
		}
	}
	
	/**
	 * Rooting 확인
	 * 
	 * @return	Rooting 감지 여부 (true면 rooted, false면 non-root)
	 */
	public static boolean checkRooting() {
		Log.d(TAG, "checkRooting()");
		
		// Starts as true so an init failure reports a detection; detect tells the two apart
		// through initLitmusFail.
		boolean result = true;
		
		synchronized(lock) {
			
			try {
				if (false == initLitmus()) {
					initLitmusFail = true;
					return result;
				}
				
				ProfilingManager.startTimeMeasure("Litmus Check Rooting");
				result = litmus.CheckRoot();
				ProfilingManager.endTimeMeasure("Litmus Check Rooting");
				Log.i(TAG, "checkRooting: " + result);
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
				// An exception during the check is reported as not rooted, and initLitmusFail
				// stays unset.
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Cheating 확인
	 * 
	 * @return	Cheating 감지 여부 (true면 cheated, false면 non-cheated)
	 */
	public static boolean checkCheating() {
		Log.d(TAG, "checkCheating()");
		
		boolean result = true;
		
		synchronized(lock) {
			
			try {
				if (false == initLitmus()) {
					initLitmusFail = true;
					return result;
				}
				
				// Without saved consent this returns true, the same value as a detection, without
				// running the check; detect asks for consent before calling here.
				if (false == isLogAgreementChecked()) {
					return result;
				}
				
				ProfilingManager.startTimeMeasure("Litmus Check Cheating");
				Bundle bundle = litmus.CheckGameCheat();
				ProfilingManager.endTimeMeasure("Litmus Check Cheating");
				Log.i(TAG, "checkCheating: " + bundle);
				
				// A null bundle means nothing was found; any non-null bundle counts as cheating.
				if (null == bundle) {
					result = false;
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Bluestack 확인
	 * 
	 * @return	Bluestack 감지 여부 (true면 bluestack, false면 non-bluestack)
	 */
	public static boolean checkBluestack() {
		Log.d(TAG, "checkBluestack()");
		
		boolean result = true;
		
		synchronized(lock) {
			
			try {
				if (false == initLitmus()) {
					initLitmusFail = true;
					return result;
				}
				
				ProfilingManager.startTimeMeasure("Litmus Check Bluestack");
				result = litmus.CheckBlueStacks();
				ProfilingManager.endTimeMeasure("Litmus Check Bluestack");
				Log.i(TAG, "checkBluestack: " + result);
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
				// As in the other checks, an exception counts as nothing detected.
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * 단말 Integrity 확인
	 * 
	 * @return	Integrity 감지 여부 (true면 integrity detect, false면 normal)
	 */
	public static boolean checkIntegrity() {
		Log.d(TAG, "checkIntegrity()");
		
		boolean result = true;
		
		synchronized(lock) {
			
			try {
				if (false == initLitmus()) {
					initLitmusFail = true;
					return result;
				}
				
				ProfilingManager.startTimeMeasure("Litmus Check Integrity");
				result = litmus.CheckIntegrity();
				ProfilingManager.endTimeMeasure("Litmus Check Integrity");
				Log.i(TAG, "checkIntegrity: " + result);
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
				// An exception during the integrity check counts as normal.
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Detect 전체 수행
	 * 
	 * @param activity	서비스 정책 보여주는 팝업창 활성화 된 Activity
	 * @return 			HSPResult 결과 중 로그인 서비스 코드 반환
	 */
	public static HSPResult detect(Activity activity) {
		Log.d(TAG, "Detect Start");
		
		int ret = 1;
		// Cleared first so a flag left by an earlier direct call to a check method does not end
		// this run.
		initLitmusFail = false;
		
		if (LncInfoManager.useRootingDetection()) {
			
			boolean detectRooting = checkRooting();
			// The flag is tested before the result because a failed init also returns true; it is
			// cleared before returning the init-failure result.
			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			} else if (detectRooting) {
				Log.d(TAG, "Detect Rooting");
				// A detection blocks login only when LncInfoManager disallows play; otherwise the
				// run goes on to the next enabled check.
				if (!LncInfoManager.isPlayableOnRootedPhone()) {
					showRootingAlert(activity);
					return HSPResult.getResult("LOGINSERVICE", 4107, 24578);
				}
			} else {
				ret = 0;
			}
		}
		
		if (LncInfoManager.useHackingDetection()) {
			
			// Consent is asked before the cheat check; a refusal or a null Activity ends detect
			// with its own result even when nothing would be detected.
			if (!checkLogAgreement(activity)) {
				Log.d(TAG, "Log Agreement Failed");
				return HSPResult.getResult("LOGINSERVICE", 4107, 24582);
			}
			
			boolean detectCheating = checkCheating();
			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			} else if (detectCheating) {
				Log.d(TAG, "Detect Cheating");
				if (!LncInfoManager.isPlayableOnHackedPhone()) {
					showCheatingAlert(activity);
					return HSPResult.getResult("LOGINSERVICE", 4107, 24579);
				}
			}
		}		
		
		if (LncInfoManager.useBluestackDetection()) {
			
			boolean detectBluestack = checkBluestack();
			if (initLitmusFail) { 
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			} else if (detectBluestack) {
				Log.d(TAG, "Detect Bluestack");
				if (!LncInfoManager.isPlayableOnBluestackPhone()) {
					showBluestackAlert(activity);
					return HSPResult.getResult("LOGINSERVICE", 4107, 24580);
				}
			}
		}

		if (LncInfoManager.useIntegrityDetection()) {
			
			boolean detectIntegrity = checkIntegrity();
			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			} else if (detectIntegrity) {
				Log.d(TAG, "Detect Integrity");
				if (!LncInfoManager.isPlayableOnIntegrityPhone()) {
					showIntegrityAlert(activity);
					return HSPResult.getResult("LOGINSERVICE", 4107, 24581);
				}
			}
		}
		
		Log.d(TAG, "No Detect");
		// Reached when each enabled check passed or its detection was allowed to play.
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}
	
	private static void showCheatingAlert(Activity activity) {
		String title = ResourceUtil.getString("hsp.common.alert.title");
		String message = ResourceUtil.getString("www.androeed.ru");
		String close = ResourceUtil.getString("hsp.common.close");
		showWarningAlert(activity, title, message, close);
	}
	
	private static void showRootingAlert(Activity activity) {
		String title = ResourceUtil.getString("hsp.common.alert.title");
		String message = ResourceUtil.getString("hsp.litmus.find.rooting");
		String close = ResourceUtil.getString("hsp.common.close");
		showWarningAlert(activity, title, message, close);
	}
	
	private static void showBluestackAlert(Activity activity) {
		String title = ResourceUtil.getString("hsp.common.alert.title");
		String message = ResourceUtil.getString("hsp.litmus.find.bluestack");
		String close = ResourceUtil.getString("hsp.common.close");
		showWarningAlert(activity, title, message, close);
	}
	
	private static void showIntegrityAlert(Activity activity) {
		String title = ResourceUtil.getString("hsp.common.alert.title");
		String message = ResourceUtil.getString("hsp.litmus.find.integrity");
		String close = ResourceUtil.getString("hsp.common.close");
		showWarningAlert(activity, title, message, close);
	}
	
	private static void showWarningAlert(Activity activity, 
									 		 final String title, 
									 		 final String message, 
									 		 final String close) {

		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		// Only the close button unlocks, so the final lock holds the caller, and detect's error
		// return, until the user closes the dialog.
		final MutexLock lock = MutexLock.createLock();
	    
        alertDialog.setPositiveButton(close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	lock.unlock();
            	
                dialog.dismiss();
            }
        });
        
        // Not cancelable, so back or outside taps cannot dismiss the dialog without running the
        // unlocking button.
        alertDialog.setCancelable(false);
        
		activity.runOnUiThread(new Runnable( ) {
			public void run() {
				alertDialog.show();
			}
		});
		
		lock.lock();
	}
}
