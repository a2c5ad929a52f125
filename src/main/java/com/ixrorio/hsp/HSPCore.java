package com.ixrorio.hsp;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPInitializer;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.push.HSPPushManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.InternalHSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNotifySyncMemberInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNotifySyncMemberInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * HSPCore provides abilities to access Ixrorio SP. Application Developer has to
 * call HSPCore#createInstance(Context,gameNo,gameID,gameVersion) to start
 * applications
 */
public final class HSPCore
{
	private static final String TAG = "HSPCore";
	/**
	 * Guards creation and reads of sInstance. createInstance holds it while it waits for the
	 * worker to finish.
	 */
	private static final Object sInstanceLock = new Object[0];
	private static HSPCore sInstance;

	/**
	 * HSPLogoutCB is a asynchronous callback interface for HSPCore logout
	 * method
	 * 
	 * @see HSPCore#logout
	 */
	public interface HSPLogoutCB
	{
		/**
		 * This is callback will be called after logout is finished
		 * 
		 * @param result
		 *            the result of logout.
		 */
		void onLogout(HSPResult result);
	}

	/**
	 * HSPLoginCB is a asynchronous callback interface for HSPCore login
	 * method
	 * 
	 * @see HSPCore#login
	 */

	public interface HSPLoginCB
	{
		/**
		 * This is callback will be called after login is finished
		 * 
		 * @param result
		 *            the result of login.
		 */
		void onLogin(HSPResult result, boolean bLnCPcCheck);
	}


	/**
	 * HSPSuspendCB is a asynchronous callback interface for HSPCore suspend
	 * api
	 * 
	 * @see HSPCore#suspend(HSPSuspendCB)
	 */
	public interface HSPSuspendCB
	{
		/**
		 * This is callback will be called after requesting suspend is finished
		 * 
		 * @param result
		 *            the result of suspend.
		 */
		void onSuspend(HSPResult result);
	}

	/**
	 * HSPBeforeLoginListener is a synchronous callback interface hspcore
	 * 
	 * @see HSPCore#addBeforeLoginListener
	 */
	public interface HSPBeforeLoginListener
	{
		/**
		 * This is callback will be called before calling hsp sdk.
		 */
		void onBeforeLogin();
	}

	/**
	 * HSPAfterLoginListener is a synchronous callback interface hspcore
	 * 
	 * @see HSPCore#addAfterLoginListener
	 */
	public interface HSPAfterLoginListener
	{
		/**
		 * This is callback will be called after hsp login is completed.
		 */
		void onAfterLogin();
	}

	/**
	 * HSPBeforeLogoutListener is a synchronous callback interface hspcore
	 * 
	 * @see HSPCore#addBeforeLogoutListener
	 */
	public interface HSPBeforeLogoutListener
	{
		/**
		 * This is callback will be called before calling hsp sdk.
		 */
		void onBeforeLogout();
	}

	/**
	 * HSPAfterLogoutListener is a synchronous callback interface hspcore
	 * 
	 * @see HSPCore#addAfterLogoutListener
	 */
	public interface HSPAfterLogoutListener
	{
		/**
		 * This is callback will be called after hsp logout is completed.
		 */
		void onAfterLogout();
	}

	/**
	 * HSPBeforeResetAccountListener is a synchronous callback interface hspcore
	 * 
	 * @see HSPCore#addBeforeResetAccountListener
	 */
	public interface HSPBeforeResetAccountListener
	{
		/**
		 * This is callback will be called before calling hsp sdk.
		 */
		void onBeforeResetAccount();
	}

	/**
	 * HSPAfterResetAccountListener is a synchronous callback interface hspcore
	 * 
	 * @see HSPCore#addAfterResetAccountListener
	 */
	public interface HSPAfterResetAccountListener
	{
		/**
		 * This is callback will be called after hsp reset account is completed.
		 */
		void onAfterResetAccount();
	}

	/**
	 * HSPBeforeWithdrawAccountListener is a synchronous callback interface
	 * hspcore
	 * 
	 * @see HSPCore#addBeforeWithdrawAccountListener
	 */
	public interface HSPBeforeWithdrawAccountListener
	{
		/**
		 * This is callback will be called before calling hsp sdk.
		 */
		void onBeforeWithdrawAccount();
	}

	/**
	 * HSPAfterWithdrawAccountListener is a synchronous callback interface
	 * hspcore
	 * 
	 * @see HSPCore#addAfterWithdrawAccountListener
	 */
	public interface HSPAfterWithdrawAccountListener
	{
		/**
		 * This is callback will be called after hsp withdraw account is
		 * completed.
		 */
		void onAfterWithdrawAccount();
	}

	/**
	 * HSPBeforeMappingToAccountListener is a synchronous callback interface
	 * hspcore
	 * 
	 * @see HSPCore#addBeforeMappingToAccountListener
	 */
	public interface HSPBeforeMappingToAccountListener
	{
		/**
		 * This is callback will be called before calling hsp sdk.
		 */
		void onBeforeMappingToAccount();
	}


	/**
	 * HSPAfterMappingToAccountListener is a synchronous callback interface
	 * hspcore
	 * 
	 * @see HSPCore#addAfterMappingToAccountListener
	 */
	public interface HSPAfterMappingToAccountListener
	{
		/**
		 * This is callback will be called after hsp request mapping to account
		 * is completed.
		 */
		void onAfterMappingToAccount();
	}

	/**
	 * HSPResetAccountCB is a asynchronous callback interface for
	 * resetAccount api
	 * 
	 * @see HSPCore#resetAccount(HSPResetAccountCB)
	 */
	public interface HSPResetAccountCB
	{
		void onAccountReset(HSPResult result);
	}

	/**
	 * HSPWithdrawAccountCB is a asynchronous callback interface for
	 * withdrawAccount api
	 * 
	 * @see HSPCore#withdrawAccount(HSPWithdrawAccountCB)
	 */
	public interface HSPWithdrawAccountCB
	{
		void onAccountWithdraw(HSPResult result);
	}

	/**
	 * HSPRequestMappingToAccountCB is a asynchronous callback interface for
	 * requestMappingToAccount api
	 * 
	 * @see HSPCore#requestMappingToAccount(HSPRequestMappingToAccountCB)
	 */
	public interface HSPRequestMappingToAccountCB
	{
		void onIdpIDMap(HSPResult result);
	}

	/**
	 * HSPRequestServerUTCCB is a asynchronous callback interface for
	 * requestServerUTC api
	 * 
	 * @see HSPCore#requestServerUTC(HSPRequestServerUTCCB)
	 */
	public interface HSPRequestServerUTCCB
	{
		void onServerUTCReceive(Date serverUTC, HSPResult result);
	}

	private final HSPServiceProperties mServiceProperties = new HSPServiceProperties();
	private final Context mAppContext;
	private final String mGameVersion;
	private final String mGameID;
	private final int mGameNo;

	private final HSPConfiguration mConfiguration;

	/**
	 * Each listener set is guarded by its own monitor. A LinkedHashSet keeps registration order
	 * and ignores duplicates, so adding a listener twice still calls it only once per event.
	 */
	private final Set<HSPBeforeLoginListener> mBeforeLoginListenerSet = new LinkedHashSet<HSPBeforeLoginListener>();
	private final Set<HSPAfterLoginListener> mAfterLoginListenerSet = new LinkedHashSet<HSPAfterLoginListener>();
	private final Set<HSPBeforeLogoutListener> mBeforeLogoutListenerSet = new LinkedHashSet<HSPBeforeLogoutListener>();
	private final Set<HSPAfterLogoutListener> mAfterLogoutListenerSet = new LinkedHashSet<HSPAfterLogoutListener>();
	private final Set<HSPBeforeResetAccountListener> mBeforeResetAccountListenerSet = new LinkedHashSet<HSPBeforeResetAccountListener>();
	private final Set<HSPAfterResetAccountListener> mAfterResetAccountListenerSet = new LinkedHashSet<HSPAfterResetAccountListener>();
	private final Set<HSPBeforeWithdrawAccountListener> mBeforeWithdrawAccountListenerSet = new LinkedHashSet<HSPBeforeWithdrawAccountListener>();
	private final Set<HSPAfterWithdrawAccountListener> mAfterWithdrawAccountListenerSet = new LinkedHashSet<HSPAfterWithdrawAccountListener>();
	private final Set<HSPBeforeMappingToAccountListener> mBeforeMappingToAccountListenerSet = new LinkedHashSet<HSPBeforeMappingToAccountListener>();
	private final Set<HSPAfterMappingToAccountListener> mAfterMappingToAccountListenerSet = new LinkedHashSet<HSPAfterMappingToAccountListener>();

	private HSPCore(Context context, int gameNo, String gameID, String gameVersion)
	{
		Log.i(TAG, "HSPCore() : " + gameNo + " : " + gameID + " : " + gameVersion);

		// Keeps the application context rather than the caller's context, so the singleton does
		// not hold on to a passed Activity.
		mAppContext = context.getApplicationContext();
		mGameNo = gameNo;
		mGameID = gameID;
		mGameVersion = gameVersion;
		mConfiguration = HSPConfiguration.getInstance(mAppContext);

		// A null configuration aborts construction. The exception is caught in createInstance and
		// turns into a false return.
		if (mConfiguration == null)
			throw new RuntimeException("Configuration is not initialized");
	}

	/**
	 * create a instance of HSPCore. Initialization runs on a worker thread and
	 * this method waits until it has finished.
	 * 
	 * @see HSPCore
	 * @param context
	 * @param gameNo
	 * @param gameID
	 * @param gameVersion
	 * @return true if a new instance was created
	 */
	public static boolean createInstance(final Context context, final int gameNo, final String gameID,
			final String gameVersion)
	{
		android.util.Log.i(TAG, "createInstance(gameNo=" + gameNo + ",gameID=" + gameID + ",gameVersion=" + gameVersion
				+ ")");

		synchronized (sInstanceLock)
		{
			// Only one instance is ever created. Later calls return false without checking their
			// arguments.
			if (sInstance != null)
			{
				return false;
			}

			// A null gameID or gameVersion is rejected before any worker is started, so nothing is
			// created and sInstance stays null.
			if (gameID == null)
			{
				Log.e(TAG, "createInstance() gameID is null");
				return false;
			}
			if (gameVersion == null)
			{
				Log.e(TAG, "createInstance() gameVersion is null");
				return false;
			}

			// The lock is created on sInstanceLock, the same object this block holds, and is
			// shared with the worker.
			final MutexLock lock = MutexLock.createLock(sInstanceLock);

			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run()
				{
					// The worker synchronizes on the same object the calling thread holds in
					// createInstance.
					synchronized (sInstanceLock)
					{
						try
						{
							// sInstance is assigned before initialize() runs; if initialize()
							// throws, the catch block resets it to null so no half-initialized
							// instance stays published.
							sInstance = new HSPCore(context, gameNo, gameID, gameVersion);
							sInstance.initialize();
							Log.d(TAG, sInstance.mConfiguration.toString());
						}
						catch (Exception e)
						{
							sInstance = null;
							Log.e(TAG, "exception occurred in createInstance()", e);
						}
						finally
						{
							Log.d(TAG, "wait for notifying init lock");
							// This is in finally so the waiting caller is released even when
							// construction or initialization fails.
							lock.unlock();
							Log.d(TAG, "notify Init Lock");
						}
					}
				}
			});

			// Blocks until the worker's finally block calls unlock, so the result below reflects
			// the worker's outcome, whether it succeeded or threw.
			lock.lock();
			Log.d(TAG, "finish Initializing: " + sInstance);
			// Returns false both when construction or initialize() threw and when the worker left
			// sInstance null.
			return sInstance != null;
		}
	}

	/**
	 * HSPCore must be created by invoking HSPCore#createInstance. So,
	 * Application can access one and only instance of HSPCore need in all
	 * areas.
	 * 
	 * @see HSPCore#createInstance(Context, int, String, String)
	 * @return the instance of HSPCore. if HSPCore not created, return null
	 */
	public static HSPCore getInstance()
	{
		synchronized (sInstanceLock)
		{
			return sInstance;
		}
	}

	/**
	 * Adds the specified listener before login to the end of this set, if not
	 * already present.
	 * 
	 * @see HSPBeforeLoginListener
	 * @param beforeLoginListener
	 */
	public void addBeforeLoginListener(HSPBeforeLoginListener beforeLoginListener)
	{
		Log.i(TAG, "addBeforeLoginListener()");
		if (beforeLoginListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		// Adding a listener that is already present leaves its original position unchanged.
		synchronized (mBeforeLoginListenerSet)
		{
			mBeforeLoginListenerSet.add(beforeLoginListener);
		}
	}

	/**
	 * Adds the specified listener after login to the end of this set, if not
	 * already present.
	 * 
	 * @see HSPAfterLoginListener
	 * @param afterLoginListener
	 */
	public void addAfterLoginListener(HSPAfterLoginListener afterLoginListener)
	{
		Log.i(TAG, "addAfterLoginListener()");
		if (afterLoginListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (mAfterLoginListenerSet)
		{
			mAfterLoginListenerSet.add(afterLoginListener);
		}
	}

	/**
	 * Adds the specified listener before logout to the end of this set, if not
	 * already present.
	 * 
	 * @see HSPBeforeLogoutListener
	 * @param beforeLogoutListener
	 */
	public void addBeforeLogoutListener(HSPBeforeLogoutListener beforeLogoutListener)
	{
		Log.i(TAG, "addBeforeLogoutListener()");
		if (beforeLogoutListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (mBeforeLogoutListenerSet)
		{
			mBeforeLogoutListenerSet.add(beforeLogoutListener);
		}
	}

	/**
	 * Adds the specified listener after logout to the end of this set, if not
	 * already present.
	 * 
	 * @see HSPAfterLogoutListener
	 * @param afterLogoutListener
	 */
	public void addAfterLogoutListener(HSPAfterLogoutListener afterLogoutListener)
	{
		Log.i(TAG, "addAfterLogoutListener()");
		if (afterLogoutListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (mAfterLogoutListenerSet)
		{
			mAfterLogoutListenerSet.add(afterLogoutListener);
		}
	}

	/**
	 * Adds the specified listener before reset account to the end of this set,
	 * if not already present.
	 * 
	 * @see HSPBeforeResetAccountListener
	 * @param beforeResetAccountListener
	 */
	public void addBeforeResetAccountListener(HSPBeforeResetAccountListener beforeResetAccountListener)
	{
		Log.i(TAG, "addBeforeResetAccountListener()");
		if (beforeResetAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (mBeforeResetAccountListenerSet)
		{
			mBeforeResetAccountListenerSet.add(beforeResetAccountListener);
		}
	}

	/**
	 * Adds the specified listener after reset account to the end of this set,
	 * if not already present.
	 * 
	 * @see HSPAfterResetAccountListener
	 * @param afterResetAccountListener
	 */
	public void addAfterResetAccountListener(HSPAfterResetAccountListener afterResetAccountListener)
	{
		Log.i(TAG, "addAfterResetAccountListener()");
		if (afterResetAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (mAfterResetAccountListenerSet)
		{
			mAfterResetAccountListenerSet.add(afterResetAccountListener);
		}
	}

	/**
	 * Adds the specified listener before withdraw account to the end of this
	 * set, if not already present.
	 * 
	 * @see HSPBeforeWithdrawAccountListener
	 * @param beforeWithdrawAccountListener
	 */
	public void addBeforeWithdrawAccountListener(HSPBeforeWithdrawAccountListener beforeWithdrawAccountListener)
	{
		Log.i(TAG, "addBeforeWithdrawAccountListener()");
		if (beforeWithdrawAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (mBeforeWithdrawAccountListenerSet)
		{
			mBeforeWithdrawAccountListenerSet.add(beforeWithdrawAccountListener);
		}
	}

	/**
	 * Adds the specified listener after withdraw account to the end of this
	 * set, if not already present.
	 * 
	 * @see HSPAfterWithdrawAccountListener
	 * @param afterWithdrawAccountListener
	 */
	public void addAfterWithdrawAccountListener(HSPAfterWithdrawAccountListener afterWithdrawAccountListener)
	{
		Log.i(TAG, "addAfterWithdrawAccountListener()");
		if (afterWithdrawAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (mAfterWithdrawAccountListenerSet)
		{
			mAfterWithdrawAccountListenerSet.add(afterWithdrawAccountListener);
		}
	}

	/**
	 * Adds the specified listener before request mapping to account to the end
	 * of this set, if not already present.
	 * 
	 * @see HSPBeforeMappingToAccountListener
	 * @param beforeMappingToAccountListener
	 */
	public void addBeforeMappingToAccountListener(HSPBeforeMappingToAccountListener beforeMappingToAccountListener)
	{
		Log.i(TAG, "addBeforeMappingToAccountListener()");
		if (beforeMappingToAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (mBeforeMappingToAccountListenerSet)
		{
			mBeforeMappingToAccountListenerSet.add(beforeMappingToAccountListener);
		}
	}

	/**
	 * Adds the specified listener after request mapping to account to the end
	 * of this set, if not already present.
	 * 
	 * @see HSPAfterMappingToAccountListener
	 * @param afterMappingToAccountListener
	 */
	public void addAfterMappingToAccountListener(HSPAfterMappingToAccountListener afterMappingToAccountListener)
	{
		Log.i(TAG, "addAfterMappingToAccountListener()");
		if (afterMappingToAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (mAfterMappingToAccountListenerSet)
		{
			mAfterMappingToAccountListenerSet.add(afterMappingToAccountListener);
		}
	}

	/**
	 * check whether the HSPCore instance has been created
	 * 
	 * @return true/false
	 */
	static boolean isInitialized()
	{
		// Reads sInstance without taking sInstanceLock, unlike getInstance.
		return sInstance != null;
	}

	/**
	 * create the handler for login results
	 */
	private HSPResHandler getLoginResHandler(final boolean manualLogin, final HSPLoginCB cb)
	{
		return new HSPUiResHandler() {
			@Override
			public void onReceive(Object sender, HSPResult resultInfo, byte[] resultObj)
			{
				ProfilingManager.endTimeMeasure("login");
				if (resultInfo.isSuccess())
				{
					Log.d(TAG,
							"login: isUsePush=" + mConfiguration.isUsePush());
					// Runs before the callback and listeners, so they see the cache already
					// updated for the member who just logged in.
					HSPCacheManager.checkMemberNoCanged();
					if (mConfiguration.isUsePush())
					{
						try
						{
							// Push subscription failure is logged and swallowed, so login still
							// counts as successful.
							HSPPushManager.getInstance().requestSubscribe(
									mAppContext, mAppContext.getApplicationInfo().name, HSPCore.this.getGameID());
						}
						catch (Exception e)
						{
							Log.e(TAG, e.toString(), e);
						}
					}
							
					// The callback runs before the after-login listeners and before the profile,
					// address-book and resend work starts.
					if (cb != null)
						cb.onLogin(resultInfo, LncInfoManager.isPlayable());
	
					synchronized (mAfterLoginListenerSet)
					{
						// Listeners are called on a copy, so one that adds or removes listeners
						// while being called does not cause a ConcurrentModificationException. The
						// set's monitor is still held during the calls, so listeners run in order
						// and one at a time.
						Set<HSPAfterLoginListener> copied = new LinkedHashSet<HSPCore.HSPAfterLoginListener>();
						copied.addAll(mAfterLoginListenerSet);
	
						for (HSPAfterLoginListener listener : copied)
						{
							// A failing listener is logged and skipped; the remaining listeners
							// still run, and the failure does not affect the login result.
							try
							{
								listener.onAfterLogin();
							}
							catch (Exception e)
							{
								Log.e(TAG, e.toString(), e);
							}
						}
					}
					
					if (HSPServiceDomain.HSPServiceDomainPermission.readContacts())
					{						
						// The address-book follow runs only when the domain permits reading
						// contacts and the loaded profile has address book use turned on. Its
						// result is only logged.
						HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
							@Override
							public void onMyProfileLoad(HSPMyProfile mp, HSPResult result)
							{
								if (result.isSuccess() && mp.useAddressBook())
								{
									HSPSocial.followMembersInAddressBook(new HSPSocial.HSPFollowMembersInAddressBookCB() {
										@Override
										public void onMembersFollow(HSPResult result)
										{
											Log.i(TAG, "login: followMembersInAddressBook:" + result);
										}
									});
								}
							}
						});
					}
					
					// Cached achievement IDs and ranking scores are resent only after a successful
					// login and only when the configuration asks for it.
					if (mConfiguration.isResendFailedData())
					{
						FailedDataCacheManager.reportCachedAchievementIDs();
						FailedDataCacheManager.reportCachedRankingScores();		
					}
					
					// Only a manual login closes views, and only when the current view is an auth
					// view.
					if (manualLogin && InternalHSPUiUri.isAuthView(HSPUiLauncher.getInstance().getCurrentView()))
						HSPUiLauncher.getInstance().closeAllView();
				}
				else
				{	
					if (cb != null)
						cb.onLogin(resultInfo, LncInfoManager.isPlayable());
					// report the login failure
					if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
						HSPBip.reportNeloLog(
														HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, 
														"LINEGAME_STABILITY_LOGIN_FAILED", 
														resultInfo.toString(),
														Integer.toString(resultInfo.getCode()), 
														"HSPCore.login");
					}				}

				// Runs on both success and failure, so the welcome-login flag never survives a
				// completed login attempt.
				HSPLoginService.setWelcomeLogin(false);
			}
		};
	}

	/**
	 * initialize the SDK and register the message and game mate handlers.
	 */
	private void initialize()
	{
		HSPInitializer.initialize(mAppContext);

		HSPMessage.registerMessageHandlers();
		HSPGameMate.registerGameMateHandlers();
	}

	/**
	 * Sends the member number to the server. The callback is called only when the transport result
	 * code is 0. It then receives the status from the response header, not the transport result.
	 */
	private void sendNotifySyncMemberInfo(final HSPResHandler cb)
	{
		Log.d(TAG, "sendNotifySyncMemberInfo()");

		HSPResHandler resHandler = new HSPResHandler() {
			@Override
			public void onReceive(Object sender, HSPResult result, byte[] resObj)
			{

				// Any nonzero transport code drops the response, so cb is never called in that
				// case.
				if (result.getCode() == 0)
				{
					AnsNotifySyncMemberInfo ansObj = new AnsNotifySyncMemberInfo();
					MashupMessageUtil.load(ansObj, resObj);
					HSPResult responseResult = HSPResult.getResult("MASHUP", ansObj.header.status);
					HandlerDelegator.delegateEventHolder(cb, null, responseResult);
				}
			}
		};

		ReqNotifySyncMemberInfo reqObj = new ReqNotifySyncMemberInfo();
		MashupMessageUtil.makeHeader(reqObj.header);
		reqObj.memberNo = getMemberNo();
		MashupMessageUtil.request(reqObj, resHandler);
	}

	/**
	 * return android context used for creating HSPCore instance.
	 * 
	 * @return the context used for creating HSPCore instance.
	 */
	Context getAppContext()
	{
		return mAppContext;
	}

	/**
	 * @see HSPConfiguration
	 * @return configuration passed when is initializing.
	 */
	public HSPConfiguration getConfiguration()
	{
		return mConfiguration;
	}

	/**
	 * return the gameID passed when is initializing.
	 * 
	 * @return the gameids passed when is initializing.
	 */
	public String getGameID()
	{
		return mGameID;
	}

	/**
	 * return the gameNo passed when is initializing.
	 * 
	 * @return the gameno passed when is initializing.
	 */
	public int getGameNo()
	{
		return mGameNo;
	}

	/**
	 * return the game version passed when is initializing.
	 * 
	 * @return the game version passed when is initializing.
	 */
	public String getGameVersion()
	{
		return mGameVersion;
	}

	/**
	 * return the age
	 * 
	 * @deprecated
	 * @return the age
	 */
	@Deprecated
	public int getMemberAge()
	{
		return HSPLoginService.getMemberAge();
	}

	/**
	 * return the member id
	 * 
	 * @return the account id
	 */
	public String getMemberID()
	{
		return HSPLoginService.getMemberIDPUserID();
	}

	/**
	 * return the memberNo
	 * 
	 * @return the memberno
	 */
	public long getMemberNo()
	{
		return HSPLoginService.getMemberNo();
	}

	/**
	 * return HSPServiceProperties
	 * 
	 * @see HSPServiceProperties
	 * @return the HSPServiceProperties information
	 */
	public HSPServiceProperties getServiceProperties()
	{
		return mServiceProperties;
	}

	/**
	 * return the state of HSPCore
	 * 
	 * @see HSPState
	 * @return the hspstate
	 */
	public HSPState getState()
	{
		return HSPInternalState.getHSPState();
	}

	/**
	 * return the session id after auth successfully
	 * 
	 * @return the ticket
	 */
	public String getTicket()
	{
		return HSPLoginService.getSessionAuthData();
	}

	/**
	 * login with providerName
	 */
	public void login(Activity activity, HSPOAuthProvider oAuthProvider, HSPOAuthData oAuthData, HSPLoginCB cb)
	{
		Log.i(TAG, "login(oAuthProvider=" + oAuthProvider + ", oAuthData=" + oAuthData);

		if (activity == null)
		{
			throw new IllegalArgumentException("activity is null");
		}

		ProfilingManager.startTimeMeasure("login");
		beforeLogin();

		OAuthData convertedData = OAuthData.convertOAuthData(oAuthData);
		HSPResHandler resHandler = getLoginResHandler(false, cb);
		HSPLoginService.login(activity, oAuthProvider.getName(), convertedData, resHandler);
	}

	/**
	 * login
	 * 
	 * @param manualLogin
	 *            passed to the login service and used to close auth views on success
	 * @param cb
	 *            the callback after resultCode return
	 */
	public void login(Activity activity, boolean manualLogin, HSPLoginCB cb)
	{
		Log.i(TAG, "login(activity=" + activity + ", manualLogin=" + manualLogin + ")");

		if (activity == null)
			throw new IllegalArgumentException("activity is null");

		// A pending welcome login is used up here. The callback gets an immediate success result,
		// and no before-login listeners, profiling or network login run.
		if (HSPLoginService.isWelcomeLogin())
		{
			Log.i(TAG, "Already Welcome Login... " + HSPInternalState.getCurrentState());
			HSPLoginService.setWelcomeLogin(false);

			HSPResult result = HSPResult.getSuccessResult("LOGINSERVICE");
			if (cb != null)
				cb.onLogin(result, LncInfoManager.isPlayable());
		}
		else
		{
			ProfilingManager.startTimeMeasure("login");
			beforeLogin();

			HSPResHandler resHanlder = getLoginResHandler(manualLogin, cb);
			HSPLoginService.login(activity, manualLogin, resHanlder);
		}
	}

	/**
	 * Cancels any pending suspend first, then runs the before-login listeners synchronously on the
	 * calling thread before the login request goes out.
	 */
	private void beforeLogin()
	{
		HSPLoginService.cancelSuspend();

		synchronized (mBeforeLoginListenerSet)
		{
			Set<HSPBeforeLoginListener> listenerSet = new LinkedHashSet<HSPCore.HSPBeforeLoginListener>();
			listenerSet.addAll(mBeforeLoginListenerSet);

			for (HSPBeforeLoginListener listener : listenerSet)
			{
				try
				{
					listener.onBeforeLogin();
				}
				catch (Exception e)
				{
					Log.e(TAG, e.toString(), e);
				}
			}
		}
	}


	public enum HSPLoginType
	{
		/**
		 * The byte values are passed through getValue() as they are.
		 */
		HSP_LOGIN_TYPE_UNKNOWN((byte) 1), HSP_LOGIN_TYPE_GUEST((byte) 2), HSP_LOGIN_TYPE_GSQAURE((byte) 3);

		byte getValue()
		{
			return value;
		}

		HSPLoginType(byte value)
		{
			this.value = value;
		}

		private byte value;
	}

	/**
	 * return the login type known to the silo.
	 * @return the silo's login type for the global SG service domain, otherwise HSP_LOGIN_TYPE_UNKNOWN
	 */
	public HSPLoginType loginType()
	{
		HSPLoginType ret = HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
		if (!HSPServiceDomain.isGlobalGameSG())
		{
			Log.e(TAG, "Unsupported service domain : " + HSPServiceDomain.getServiceDomain());
		}
		else {
			ret = HSPSilosService.getLoginType();
		}
		return ret;
	}

	/**
	 * Request logout. On success, cached data and preferences are cleared.
	 * 
	 * @param cb
	 *            the callback after request logout
	 */
	public void logout(final HSPLogoutCB cb)
	{
		Log.i(TAG, "logout()");

		HSPUiResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sender, HSPResult resultInfo, byte[] resultObj)
			{
				if (resultInfo.isSuccess())
				{
					// The cache and preferences are cleared before after-logout listeners run, so
					// the listeners already see the cleared local state.
					HSPCacheManager.truncateAllTables();
					PreferenceUtil.clearPrefereces();

					synchronized (mAfterLogoutListenerSet)
					{
						Set<HSPAfterLogoutListener> copied = new LinkedHashSet<HSPCore.HSPAfterLogoutListener>();
						copied.addAll(mAfterLogoutListenerSet);

						for (HSPAfterLogoutListener listener : copied)
						{
							try
							{
								listener.onAfterLogout();
							}
							catch (Exception e)
							{
								Log.e(TAG, e.toString(), e);
							}
						}
					}

					// Push unsubscribe runs after the listeners (the game server's registration was
					// dropped before logout). Its failure is logged and does not change the result.
					if (mConfiguration.isUsePush())
					{
						try
						{
							HSPPushManager.getInstance().requestUnsubscribe(mAppContext);
						}
						catch (Exception e)
						{
							Log.e(TAG, e.toString(), e);
						}
					}
				}

				if (cb != null)
					cb.onLogout(resultInfo);
			}
		};

		// A pending suspend is cancelled before logout, just as it is before login.
		HSPLoginService.cancelSuspend();

		synchronized (mBeforeLogoutListenerSet)
		{
			Set<HSPBeforeLogoutListener> copied = new LinkedHashSet<HSPCore.HSPBeforeLogoutListener>();
			copied.addAll(mBeforeLogoutListenerSet);

			for (HSPBeforeLogoutListener listener : copied)
			{
				try
				{
					listener.onBeforeLogout();
				}
				catch (Exception e)
				{
					Log.e(TAG, e.toString(), e);
				}
			}
		}

		// Unregister the push token while still online: logout takes the mashup offline.
		if (mConfiguration.isUsePush())
			HSPPushManager.getInstance().unregisterPushClient();
		HSPLoginService.logout(resHandler);
	}

	/**
	 * Removes the specified listener before login from this set, if present.
	 * 
	 * @see HSPBeforeLoginListener
	 * @param beforeLoginListener
	 */
	public void removeBeforeLoginListener(HSPBeforeLoginListener beforeLoginListener)
	{
		Log.i(TAG, "removeBeforeLoginListener()");
		if (beforeLoginListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mBeforeLoginListenerSet)
		{
			mBeforeLoginListenerSet.remove(beforeLoginListener);
		}
	}

	/**
	 * Removes the specified listener after login from this set, if present.
	 * 
	 * @see HSPAfterLoginListener
	 * @param afterLoginListener
	 */
	public void removeAfterLoginListener(HSPAfterLoginListener afterLoginListener)
	{
		Log.i(TAG, "removeAfterLoginListener()");
		if (afterLoginListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mAfterLoginListenerSet)
		{
			mAfterLoginListenerSet.remove(afterLoginListener);
		}
	}

	/**
	 * Removes the specified listener before logout from this set, if present.
	 * 
	 * @see HSPBeforeLogoutListener
	 * @param beforeLogoutListener
	 */
	public void removeBeforeLogoutListener(HSPBeforeLogoutListener beforeLogoutListener)
	{
		Log.i(TAG, "removeBeforeLogoutListener()");
		if (beforeLogoutListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mBeforeLogoutListenerSet)
		{
			mBeforeLogoutListenerSet.remove(beforeLogoutListener);
		}
	}

	/**
	 * Removes the specified listener after logout from this set, if present.
	 * 
	 * @see HSPAfterLogoutListener
	 * @param afterLogoutListener
	 */
	public void removeAfterLogoutListener(HSPAfterLogoutListener afterLogoutListener)
	{
		Log.i(TAG, "removeAfterLogoutListener()");
		if (afterLogoutListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mAfterLogoutListenerSet)
		{
			mAfterLogoutListenerSet.remove(afterLogoutListener);
		}
	}

	/**
	 * Removes the specified listener before reset account from this set, if
	 * present.
	 * 
	 * @see HSPBeforeResetAccountListener
	 * @param beforeResetAccountListener
	 */
	public void removeBeforeResetAccountListener(HSPBeforeResetAccountListener beforeResetAccountListener)
	{
		Log.i(TAG, "removeBeforeResetAccountListener()");
		if (beforeResetAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mBeforeResetAccountListenerSet)
		{
			mBeforeResetAccountListenerSet.remove(beforeResetAccountListener);
		}
	}

	/**
	 * Removes the specified listener after reset account from this set, if
	 * present.
	 * 
	 * @see HSPAfterResetAccountListener
	 * @param afterResetAccountListener
	 */
	public void removeAfterResetAccountListener(HSPAfterResetAccountListener afterResetAccountListener)
	{
		Log.i(TAG, "removeAfterResetAccountListener()");
		if (afterResetAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mAfterResetAccountListenerSet)
		{
			mAfterResetAccountListenerSet.remove(afterResetAccountListener);
		}
	}

	/**
	 * Removes the specified listener before withdraw account from this set, if
	 * present.
	 * 
	 * @see HSPBeforeWithdrawAccountListener
	 * @param beforeWithdrawAccountListener
	 */
	public void removeBeforeWithdrawAccountListener(HSPBeforeWithdrawAccountListener beforeWithdrawAccountListener)
	{
		Log.i(TAG, "removeBeforeWithdrawAccountListener()");
		if (beforeWithdrawAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mBeforeWithdrawAccountListenerSet)
		{
			mBeforeWithdrawAccountListenerSet.remove(beforeWithdrawAccountListener);
		}
	}

	/**
	 * Removes the specified listener after withdraw account from this set, if
	 * present.
	 * 
	 * @see HSPAfterWithdrawAccountListener
	 * @param afterWithdrawAccountListener
	 */
	public void removeAfterWithdrawAccountListener(HSPAfterWithdrawAccountListener afterWithdrawAccountListener)
	{
		Log.i(TAG, "removeAfterWithdrawAccountListener()");
		if (afterWithdrawAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mAfterWithdrawAccountListenerSet)
		{
			mAfterWithdrawAccountListenerSet.remove(afterWithdrawAccountListener);
		}
	}

	/**
	 * Removes the specified listener before request mapping to account from
	 * this set, if present.
	 * 
	 * @see HSPBeforeMappingToAccountListener
	 * @param beforeMappingToAccountListener
	 */
	public void removeBeforeMappingToAccountListener(HSPBeforeMappingToAccountListener beforeMappingToAccountListener)
	{
		Log.i(TAG, "removeBeforeMappingToAccountListener()");
		if (beforeMappingToAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mBeforeMappingToAccountListenerSet)
		{
			mBeforeMappingToAccountListenerSet.remove(beforeMappingToAccountListener);
		}
	}

	/**
	 * removes the specified listener after request mapping to account from
	 * this set, if present.
	 * 
	 * @see HSPAfterMappingToAccountListener
	 * @param afterMappingToAccountListener
	 */
	public void removeAfterMappingToAccountListener(HSPAfterMappingToAccountListener afterMappingToAccountListener)
	{
		Log.i(TAG, "removeAfterMappingToAccountListener()");
		if (afterMappingToAccountListener == null)
		{
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (mAfterMappingToAccountListenerSet)
		{
			mAfterMappingToAccountListenerSet.remove(afterMappingToAccountListener);
		}
	}


	/**
	 * Request MappingToAccount to idpserver
	 * 
	 * @see HSPRequestMappingToAccountCB
	 * @param cb
	 *            the callback after hsp request account mapping
	 */
	public synchronized void requestMappingToAccount(final HSPRequestMappingToAccountCB cb)
	{
		Log.i(TAG, "requestMappingToAccount()");

		// When the domain does not support mapping, nothing is sent. The callback still runs on
		// the UI thread, receiving code 4109 and the domain name in its message.
		if (!HSPServiceDomain.HSPServiceDomainPermission.supportMapping())
		{
			if (cb != null)
			{
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						final String desc = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onIdpIDMap(HSPResult.getResult("SERVICEDOMAIN", 4109, desc));
					}
				});
			}
		} // service type check
		else
		{
			// Cached tables are cleared before the mapping request is sent, whether or not the
			// mapping later succeeds.
			HSPCacheManager.truncateAllTables();
			HSPUiResHandler resHanlder = new HSPUiResHandler() {
				@Override
				public void onReceive(Object sender, HSPResult resultInfo, byte[] resultObj)
				{
					if (resultInfo.isSuccess())
					{
						synchronized (mAfterMappingToAccountListenerSet)
						{
							Set<HSPAfterMappingToAccountListener> copied = new LinkedHashSet<HSPCore.HSPAfterMappingToAccountListener>();
							copied.addAll(mAfterMappingToAccountListenerSet);

							for (HSPAfterMappingToAccountListener listener : copied)
							{
								try
								{
									listener.onAfterMappingToAccount();
								}
								catch (Exception e)
								{
									Log.e(TAG, e.toString(), e);
								}
							}
						}

						// After a successful mapping, the member sync is sent with no callback, so
						// its result is ignored.
						sendNotifySyncMemberInfo(null);
						HSPMyProfile.notifyMyProfileAllPropertiesChange();
					}

					if (cb != null)
					{
						cb.onIdpIDMap(resultInfo);
					}
				}
			};

			synchronized (mBeforeMappingToAccountListenerSet)
			{
				Set<HSPBeforeMappingToAccountListener> copied = new LinkedHashSet<HSPCore.HSPBeforeMappingToAccountListener>();
				copied.addAll(mBeforeMappingToAccountListenerSet);

				for (HSPBeforeMappingToAccountListener listener : copied)
				{
					try
					{
						listener.onBeforeMappingToAccount();
					}
					catch (Exception e)
					{
						Log.e(TAG, e.toString(), e);
					}
				}
			}

			HSPLoginService.mappingToAccount(resHanlder);
		}
	}

	/**
	 * Request the server's UTC time.
	 * 
	 * @see HSPRequestServerUTCCB
	 * @param cb
	 *            the callback after hsp request
	 */
	public void requestServerUTC(final HSPRequestServerUTCCB cb)
	{
		Log.i(TAG, "requestServerUTC");

		HSPUiResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sender, HSPResult resultInfo, byte[] resultObj)
			{
				if (cb == null)
					return;

				if (resultInfo.isSuccess())
				{
					AnsGetServerGMTTime resObj = new AnsGetServerGMTTime();
					MashupMessageUtil.load(resObj, resultObj);

					if (resObj.header.status == 0) {
						// serverGMTTime is a 14-character GMT time string, read in UTC (not in the
						// device's time zone).
						cb.onServerUTCReceive(parseGMTString14(resObj.serverGMTTime), resultInfo);
					}
					else {
						cb.onServerUTCReceive(null, HSPResult.getResult("MASHUP", resObj.header.status));
					}

				}
				else {
					cb.onServerUTCReceive(null, resultInfo);
				}
			}
		};

		ReqGetServerGMTTime reqObj = new ReqGetServerGMTTime();
		MashupMessageUtil.makeHeader(reqObj.header);
		MashupMessageUtil.request(reqObj, resHandler);
	}

	/**
	 * yyyyMMddHHmmss in UTC to a Date; null when empty or unparsable, as CalendarUtil does.
	 */
	private static Date parseGMTString14(String string14DateValue)
	{
		Date result = null;
		if (!StringUtil.isEmpty(string14DateValue))
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			try
			{
				result = sdf.parse(string14DateValue);
			}
			catch (ParseException e)
			{
				Log.e(TAG, e.toString(), e);
			}
		}
		return result;
	}

	/**
	 * reset all property set by HSP Service using network.
	 * 
	 * @see HSPResetAccountCB
	 * @param cb
	 *            the callback after resetAccount completed
	 */
	public synchronized void resetAccount(final HSPResetAccountCB cb)
	{
		Log.i(TAG, "resetAccount()");

		// service type check
		if (!HSPServiceDomain.HSPServiceDomainPermission.supportResetAccount())
		{
			if (cb != null)
			{
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						final String desc = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onAccountReset(HSPResult.getResult("SERVICEDOMAIN", 4109, desc));
					}
				});
			}
		}
		else
		{
			HSPUiResHandler resHandler = new HSPUiResHandler() {
				@Override
				public void onReceive(Object sender, HSPResult resultInfo, byte[] resultObj)
				{
					if (resultInfo.isSuccess())
					{
						// Local data is cleared only when the reset succeeds. After a failure, the
						// cache and preferences are left as they were.
						HSPCacheManager.truncateAllTables();
						PreferenceUtil.clearPrefereces();

						synchronized (mAfterResetAccountListenerSet)
						{
							Set<HSPAfterResetAccountListener> copied = new LinkedHashSet<HSPCore.HSPAfterResetAccountListener>();
							copied.addAll(mAfterResetAccountListenerSet);

							for (HSPAfterResetAccountListener listener : copied)
							{
								try
								{
									listener.onAfterResetAccount();
								}
								catch (Exception e)
								{
									Log.e(TAG, e.toString(), e);
								}
							}
						}

						if (mConfiguration.isUsePush())
						{
							try
							{
								HSPPushManager.getInstance().requestUnsubscribe(mAppContext);
							}
							catch (Exception e)
							{
								Log.e(TAG, e.toString(), e);
							}
						}
					}

					if (cb != null)
						cb.onAccountReset(resultInfo);
				}
			};

			synchronized (mBeforeResetAccountListenerSet)
			{
				Set<HSPBeforeResetAccountListener> copied = new LinkedHashSet<HSPCore.HSPBeforeResetAccountListener>();
				copied.addAll(mBeforeResetAccountListenerSet);

				for (HSPBeforeResetAccountListener listener : copied)
				{
					try
					{
						listener.onBeforeResetAccount();
					}
					catch (Exception e)
					{
						Log.e(TAG, e.toString(), e);
					}
				}
			}

			// Unregister the push token while still online: the reset takes the mashup offline.
			if (mConfiguration.isUsePush())
				HSPPushManager.getInstance().unregisterPushClient();
			HSPLoginService.resetAccount(resHandler);
		}
	}

	/**
	 * request the player suspension from the login service.
	 * 
	 * @see HSPSuspendCB
	 * @param cb
	 *            the callback after request is completed
	 */
	public void suspend(final HSPSuspendCB cb)
	{
		Log.i(TAG, "suspend()");

		// The callback is called for every result, success or failure. Unlike login and logout, no
		// listeners run here.
		HSPLoginService.requestSuspend(new HSPUiResHandler() {
			@Override
			public void onReceive(Object sender, HSPResult resultInfo, byte[] resultObj)
			{
				if (cb != null)
					cb.onSuspend(resultInfo);
			}
		});
	}




	/**
	 * withdraw the account using network.
	 * 
	 * @see HSPWithdrawAccountCB
	 * @param cb
	 *            the callback after withdrawAccount completed
	 */
	public synchronized void withdrawAccount(final HSPWithdrawAccountCB cb)
	{
		Log.i(TAG, "WithdrawAccount()");

		// service type check
		if (!HSPServiceDomain.HSPServiceDomainPermission.supportWithdrawAccount())
		{
			if (cb != null)
			{
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						final String desc = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onAccountWithdraw(HSPResult.getResult("SERVICEDOMAIN", 4109, desc));
					}
				});
			}
		}
		else
		{
			HSPUiResHandler resHandler = new HSPUiResHandler() {
				@Override
				public void onReceive(Object sender, HSPResult resultInfo, byte[] resultObj)
				{
					if (resultInfo.isSuccess())
					{
						// Local data is cleared only when the withdrawal succeeds, before
						// after-withdraw listeners run.
						HSPCacheManager.truncateAllTables();
						PreferenceUtil.clearPrefereces();

						synchronized (mAfterWithdrawAccountListenerSet)
						{
							Set<HSPAfterWithdrawAccountListener> copied = new LinkedHashSet<HSPCore.HSPAfterWithdrawAccountListener>();
							copied.addAll(mAfterWithdrawAccountListenerSet);

							for (HSPAfterWithdrawAccountListener listener : copied)
							{
								try
								{
									listener.onAfterWithdrawAccount();
								}
								catch (Exception e)
								{
									Log.e(TAG, e.toString(), e);
								}
							}
						}

						if (mConfiguration.isUsePush())
						{
							try
							{
								HSPPushManager.getInstance().requestUnsubscribe(mAppContext);
							}
							catch (Exception e)
							{
								Log.e(TAG, e.toString(), e);
							}
						}
					}

					if (cb != null)
						cb.onAccountWithdraw(resultInfo);
				}
			};

			synchronized (mBeforeWithdrawAccountListenerSet)
			{
				Set<HSPBeforeWithdrawAccountListener> copied = new LinkedHashSet<HSPCore.HSPBeforeWithdrawAccountListener>();
				copied.addAll(mBeforeWithdrawAccountListenerSet);

				for (HSPBeforeWithdrawAccountListener listener : copied)
				{
					try
					{
						listener.onBeforeWithdrawAccount();
					}
					catch (Exception e)
					{
						Log.e(TAG, e.toString(), e);
					}
				}
			}

			// Unregister the push token while still online: the withdrawal takes the mashup offline.
			if (mConfiguration.isUsePush())
				HSPPushManager.getInstance().unregisterPushClient();
			HSPLoginService.withdrawAccount(resHandler);
		}
	}

	/**
	 * return core state and idserver property to string
	 * @return the string representing to core state etc...
	 */
	@Override
	public String toString()
	{
		// Includes the session ticket and member number, so this string carries session data
		// wherever it is logged.
		return "HSPCore [HSPVersion=" + HSPUtil.getHSPVersion() + ", State=" + getState() + ", Ticket=" + getTicket()
				+ ", MemberNo=" + getMemberNo() + ", GameNo=" + mGameNo + ", GameID=" + mGameID + ", GameVersion="
				+ mGameVersion + "]";
	}
}
