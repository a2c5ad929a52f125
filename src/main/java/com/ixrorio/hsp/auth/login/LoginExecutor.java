package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hspls.HandleResponse;

import java.util.ArrayList;
import java.util.List;

final class LoginExecutor implements Runnable {

	private static final String TAG= "LoginExecutor";
	
	// login
	private final Activity mActivity;
	private final boolean mManualLogin;

	//IdP
	private String mOAuthProvider;
	private OAuthData mAuthData;
	
	//send success|failure
	private final HSPResHandler mHandler;

	/**
	 * Set only by GetLncInfoCommand; decides whether a failed run ends in UNAVAILABLE or INVALID.
	 */
	private boolean mServiceUnavailable;
	
	/**
	 * Filled and drained on the thread running run(); CheckLoginStatusCommand may append a
	 * LoginCommand while the loop is draining it.
	 */
	private final List<Command> mCommandList = new ArrayList<LoginExecutor.Command>();
	
	/**
	 * Login 객체 생성자 - IdP 정보로 로그인한다.
	 *
	 * @param activity 로그인 과정에서 사용하는 Activity 객체
	 * @param idpName IdP 이름
	 * @param tokenInfo IdP 정보
	 * @param thandler 성공/실패 Handler
	 */
	public LoginExecutor(final Activity activity, final String idpName, final OAuthData tokenInfo, final HSPResHandler thandler) {
		mActivity = activity;
		mManualLogin = false;
		mHandler = thandler;
		mServiceUnavailable = false;
		mOAuthProvider = idpName;
		mAuthData = tokenInfo;
	}

	/**
	 * Login 객체 생성자.
	 *
	 * @param activity 로그인 과정에서 사용하는 Activity 객체
	 * @param manual 수동 로그인 여부
	 * @param thandler 성공/실패 Handler
	 */
	public LoginExecutor(final Activity activity, final boolean manual, final HSPResHandler thandler) {
		mActivity = activity;
		mManualLogin = manual;
		mHandler = thandler;
		mServiceUnavailable = false;
		mOAuthProvider = null;
		mAuthData = null;
	}
	
	/**
	 * internal state를 참조해서 login process를 수행한다.
	 * 
	 * <p>
	 * LNC state가 online이 아닌 경우는 LaunchingService, Litmus service를 호출한다.
	 * 이후 internal state에 따라 resume, 로그인 상태 확인 또는 로그인 과정을 수행한다.
	 * </p>
	 * 
	 * <p>
	 * 실패인 경우 internal state를 Invalid 또는 Unavailable로 한다.
	 * 결과는 Handler로 전달한다.
	 * </p>
	 */
	@Override
	public void run() {
		final HSPInternalState state = HSPInternalState.getCurrentState();
		Log.d(TAG, "LoginExecutor: state = " + state + " manual login: " + mManualLogin);
		
		// check state and add command to command list
		if (HSPInternalState.HSP_STATE_LNC_ONLINE == state) {
			mCommandList.add(new LoginCommand());
		} else {
			mCommandList.add(new GetLncInfoCommand());

			// Offline mashup resumes the session, online mashup only verifies it, any other state
			// performs a full login.
			if (HSPInternalState.HSP_STATE_MASHUP_OFFLINE == state) {
				mCommandList.add(new ResumeCommand());
			} else if (HSPInternalState.HSP_STATE_MASHUP_ONLINE == state) {
				mCommandList.add(new CheckLoginStatusCommand());
			} else {
				mCommandList.add(new LoginCommand());
			}
		}
		
		// execute
		HSPResult result = null;
		boolean retrylogin = false;
		// Commands run in list order until one returns a non-null result; a null result means
		// "continue with the next command", so an empty list with a null result ends as success.
		while (!mCommandList.isEmpty() && null == result) {
			try {
				result = mCommandList.remove(0).execute();
				// 24577: retry login
				if (null != result && 24577 == result.getDetailCode()) {
					retrylogin = true;
					result = null;
				}
			} catch(Throwable e) {
				Log.e(TAG, e.toString(), e);
				// Any throwable from a command ends the loop with code 61441 instead of escaping
				// the runnable, so the handler still gets a result.
				result = HSPResult.getResult("LOGINSERVICE", 61441, e.getLocalizedMessage());
			}
		}
		
		// Retry takes precedence over any later result, including failures from commands that ran
		// after the 24577 result.
		if (retrylogin) {
			result = HSPResult.getResult("LOGINSERVICE", 4107, 24577);
		} else if (null == result) {
			result = HSPResult.getSuccessResult("LOGINSERVICE");
		} else if (!result.isSuccess()) {
			// Failures after the launching checks flagged the service as unavailable leave the
			// state UNAVAILABLE; all other failures leave it INVALID.
			if (mServiceUnavailable) {
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_UNAVAILABLE);
			} else {
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
			}
		}
		
		// send result of login
		HandlerDelegator.delegateEventHolder(mHandler, null, result);
	}

	// =============================================================
	//  Internal commands
	// =============================================================
	
	/**
	 * Execute command
	 */
	private interface Command {
		public abstract HSPResult execute();
	}

	/**
	 * GetLncInfoCommand
	 * 
	 * <p>
	 * Get Launching Server Info,
	 * detect Cheating/Rooting/Bluestack/Integrity
	 * </p>
	 */
	private class GetLncInfoCommand implements Command {

		@Override
		public HSPResult execute() {
			Log.d(TAG, "GetLncInfoCommand");

			ProfilingManager.startTimeMeasure("Get LNC in Login");
			final boolean result = HSPLaunchingService.getLaunchingInfoMap(false);	// launching service list
			ProfilingManager.endTimeMeasure("Get LNC in Login");
			
			HSPResult hspResult = null;
			if (!result) {
				Log.e(TAG, "Get Launching Server Info failed");
				mServiceUnavailable = true;
				hspResult = HSPResult.getResult("LOGINSERVICE", 4097);
			} else {
				// The notice is shown before the loginable check, so it appears even when login is
				// then refused.
				HSPLaunchingService.showLaunchingNotice(mActivity);

				if (!HSPLaunchingService.checkLanuchingState(mActivity)) {
					Log.e(TAG, "Launching Server is not Loginable");
					mServiceUnavailable = true;
					hspResult = HSPResult.getResult("LOGINSERVICE",
							HSPCore.getInstance().getServiceProperties().getLaunchingState().getResultCode());
				} else {
					ProfilingManager.startTimeMeasure("Litmus in Login");
					hspResult = LitmusService.detect(mActivity);
					ProfilingManager.endTimeMeasure("Litmus in Login");

					final int detailCode = hspResult.getDetailCode();
					// A 24577 result from detection does not count as cheating: the state still
					// moves to LNC online and the result is returned so run() records a retry.
					if (!hspResult.isSuccess() && 24577 != detailCode) {
						Log.e(TAG, "Litmus detects Cheating/Rooting/Bluestack/Integrity");
						mServiceUnavailable = true;
					} else {
						HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_LNC_ONLINE);
						// retry login이 아니면 다음 command를 계속 수행
						if (24577 != detailCode) {
							hspResult = null;
						}
					}
				}
			}

			return hspResult;
		}
	}
	
	/**
	 * LoginCommand
	 */
	private class LoginCommand implements Command {

		@Override
		public HSPResult execute() {
			Log.d(TAG, "LoginNeoCommand");
			
			ProfilingManager.startTimeMeasure("LoginNeoCommand");
			try {
				HSPSilosService.initialize();
				final HSPResult initResult = HSPMashupService.initialize(mActivity.getApplicationContext());
				Log.d(TAG, "Mashup Init : " + initResult);
				if (!initResult.isSuccess()) {
					return initResult;
				} else {
					final HSPResult loginResult;
					// Both provider name and token data must be present to use the IdP login; if
					// either is null the manual or automatic login is used instead.
					if (mOAuthProvider != null && mAuthData != null) {
						loginResult = HSPSilosService.login(mActivity, mOAuthProvider, mAuthData);
					} else {
						loginResult = HSPSilosService.login(mActivity, mManualLogin);
					}
					
					if (loginResult.isSuccess()) {
						// Heartbeat starts only after the state is online, and a null return lets
						// any following command run.
						HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
						HSPMashupService.startHeartBeatTask();
						if (HSPCore.getInstance().getConfiguration().isShowUiWelcomeMessage()) {
							BridgeToast.showToast(mActivity);
						}
						return null;
					} else if (loginResult.getCode() == -2130706321) {
						// punished account
						HSPSilosService.showPunishAlert(mActivity);
					}
					return loginResult;
				}
			} catch(final Exception e) {
				Log.e(TAG, e.toString(), e);
				return HSPResult.getResult("LOGINSERVICE", 61446, e.getLocalizedMessage());
			} finally {
				ProfilingManager.endTimeMeasure("LoginNeoCommand");
			}
		}
	}

	/**
	 * CheckLoginStatusCommand
	 */
	private class CheckLoginStatusCommand implements Command {
		@Override
		public HSPResult execute() {
			Log.d(TAG, "CheckLoginStatusCommand");

			final HandleResponse nsRes = HSPSilosService.checkLoggedIn();

			// if online
			if (null != nsRes
					&& (0 == nsRes.getResultCode() || -2130702317 == nsRes.getResultCode())) {
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
			} else {
				mCommandList.add(new LoginCommand());
			}

			// A null result lets the loop go on: online (either status) ends as success, otherwise
			// the LoginCommand just queued runs next.
			return null;
		}

	}

	/**
	 * ResumeCommand
	 */
	private class ResumeCommand implements Command {

		@Override
		public HSPResult execute() {
			Log.d(TAG, "ResumeCommand");

			// On success the result is cleared so run() treats the resume as success; a failure is
			// passed on unchanged.
			HSPResult result = HSPSilosService.updateLoginStatus();
			Log.d(TAG, "HSPSilosService.updateLoginStatus : " + result);
			if (result.isSuccess()) {
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
				HSPMashupService.startHeartBeatTask();
				result = null;
			}

			return result;
		}
	}

}
