/*
 * Keeps one shared set of promotion state (member number, CGP server addresses, the last server
 * response and the promotion info) and uses it to send requests to the CGP server and open
 * promotion pages. checkPromotion has to run first: it records the member number and server info,
 * then queues a CheckPromotion request on the thread pool, and the caller's callback receives the
 * answer. The response and promotion info are stored through setCgpResponse and setPromotionInfo.
 * launchPromotion then picks a path from the response's event type: an in-app web view, the
 * external browser, a store page or a reward-complete page. Every server call is queued rather
 * than awaited, so a true return only means the request was queued.
 */
package com.ixrorio.hsp.cgp.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.command.CheckPromotionCommand;
import com.ixrorio.hsp.cgp.command.CompletePromotionCommand;
import com.ixrorio.hsp.cgp.command.DeletePromotionCommand;
import com.ixrorio.hsp.cgp.command.ReportBICommand;
import com.ixrorio.hsp.cgp.command.RequestPromotionStartCommand;
import com.ixrorio.hsp.cgp.constant.CGPConstant;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.processor.ScreenUtil;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.cgp.response.CGPResponse;
import com.ixrorio.hsp.cgp.response.CGPServerInfo;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CGPService {
	private final String TAG = "CGPService";

	/**
	 * Created on the first getInstance call; all later calls share this object and the fields
	 * below.
	 */
	private static CGPService instance = null;

	// WebView - Promotion URL
	private String[] mImageInfo = new String[] { "", "", "" };
	/**
	 * Title shown by the promotion web view. Each launch path writes it just before calling
	 * launchWebViewActivity, so the value sent is always the one from the latest launch.
	 */
	private String mWebViewTitle = "Ixrorio Event";

	/**
	 * Stays 0 until checkPromotion succeeds in reading a logged-in member, and isCgpInitialized
	 * fails while it is 0 or below.
	 */
	private long mMemberNo = 0;

	/**
	 * Written only through setCgpResponse; launchPromotion reads its event type, promotion info
	 * and reward info.
	 */
	private CGPResponse mCgpResponse;
	/**
	 * Replaced on each checkPromotion call once the online and login checks pass, and set to null
	 * if the LNC map lacks either address.
	 */
	private CGPServerInfo mCgpServerInfo;
	/**
	 * Written by setPromotionInfo, or filled with an empty PromotionInfo by getPromotionInfo;
	 * supplies the promotion id for every request.
	 */
	private PromotionInfo mPromotionInfo;

	/**
	 * Registers the web view class under the promotion action name, with "_gnbShow=false", so that
	 * launchWebViewActivity can look it up later; because of the singleton this runs once.
	 */
	private CGPService() {
		// CGP Promotion WebView 실행을 위한 Library 내부 설정 추가
		HSPUiFactory.registerUiUri(CGPConstant.PROMOTION_WEBVIEW_UI_ACTION_NAME, CGPConstant.PROMOTION_WEBVIEW_CLASS_NAME, "_gnbShow=false");
	}

	/**
	 * Turns a false result into a RuntimeException. In the launch paths this exception reaches
	 * launchPromotion's catch, which returns false, so no page opens when the promotion-start
	 * request could not be queued.
	 */
	private void checkSuccess(boolean success, String message) {
		if (success) {
			Log.d(TAG, "Success to " + message);
		} else {
			Log.e(TAG, "Failure to " + message);
			throw new RuntimeException("Failure to " + message);
		}
	}

	/**
	 * A null or finishing activity is logged, but the exception is caught inside this method, so
	 * the caller carries on.
	 */
	private void checkValidActivity(Activity activity) {
		try {
			if (activity == null || activity.isFinishing()) {
				Log.e(TAG, "Activity is closing.");
				throw new RuntimeException("Activity is closing.");
			}
		} catch (Exception e) {
			Log.e(TAG, "Failure to check Valid Activity.", e);
		}
	}

	
	/**
	 * Both "serverUrl" and "was" must be present as strings; if either is missing, or a cast or
	 * parse throws, null is returned and checkPromotion reports failure.
	 */
	private CGPServerInfo getCGPServerInfo() {
		
		CGPServerInfo value = null;

		try {
			Map<String, Object> cgpServerInfo = LncInfoManager.getCGPInfoMap();
			if (cgpServerInfo == null) {
				return null;
			}
			String url = (String) cgpServerInfo.get("serverUrl");
			String cgpWASUrl = (String) cgpServerInfo.get("was");

			if (url != null && cgpWASUrl != null) {
				value = new CGPServerInfo(url, cgpWASUrl);

				Log.d(TAG, "CGP Server Info : " + value);
			}
		} catch (Exception e) {
			Log.e(TAG, "CGP Server Info parsing error", e);
			value = null;
		}
		return value;
	}

	/**
	 * Adds the member number and ticket from HSPCore (not mMemberNo) and chooses the separator
	 * from whether a query already exists. For example, "/event" becomes
	 * "/event?memberNo=5&ticket=T" and "/event?x=1" becomes "/event?x=1&memberNo=5&ticket=T". The
	 * values are appended without encoding.
	 */
	private String getEventPageUri(String uri) {
		StringBuilder url = new StringBuilder();
		url.append(uri);
		url.append(uri.contains(CGPConstant.STRING_QUESTION_MARK) ? CGPConstant.STRING_AMPERSAND : CGPConstant.STRING_QUESTION_MARK);
		url.append("memberNo").append(CGPConstant.STRING_EQUALS).append(HSPCore.getInstance().getMemberNo());
		url.append(CGPConstant.STRING_AMPERSAND).append("ticket").append(CGPConstant.STRING_EQUALS).append(HSPCore.getInstance().getTicket());

		return url.toString();
	}

	// Singleton Pattern
	public static CGPService getInstance() {
		if (instance == null) {
			instance = new CGPService();
		}
		return instance;
	}

	/**
	 * Checks that HSP login is complete and that the CGP server information
	 * and promotion information are set.
	 * @return true if CGP is ready to use
	 */
	private boolean isCgpInitialized() {

		// Checks run in order, and only the first missing item is logged. An empty PromotionInfo
		// made by getPromotionInfo is enough to pass the last check.
		boolean isCgpInitialized = false;

		if (mMemberNo <= 0) {
			Log.e(TAG, "Not login yet.");
		} else if (mCgpServerInfo == null) {
			Log.e(TAG, "CGPServerInfo has not initialized.");
		} else if (mPromotionInfo == null) {
			Log.e(TAG, "PromotionInfo has not initialized.");
		} else {
			isCgpInitialized = true;
		}

		return isCgpInitialized;
	}

	/**
	 * A reward check takes priority over a promotion check. When the reward flag is set, the
	 * complete page opens and the method returns true whatever launchCompletePage returned.
	 * Otherwise the method queues a promotion-start request and branches on the type code: BUTTON
	 * (1) opens the promotion page, BANNER (2) opens the store, and any other code returns false.
	 */
	private boolean launchCGP(Activity activity) throws Exception {
		boolean success = false;
		if (!mCgpResponse.isRewardCheck() && !mCgpResponse.isPromotionCheck()) {
			Log.d(TAG, "Not expected to call this API.");
			return false;
		}

		if (mCgpResponse.isRewardCheck()) {
			launchCompletePage(activity);
			success = true;
		} else {
			// The start request uses the stored PromotionInfo id, while the page parameters below
			// use the id inside the server response.
			checkSuccess(requestPromotionStart(mPromotionInfo.getPromotionId(), mCgpResponse.getPromotionInfo().getRewardGameNo()),
					"send promotion status message " + CGPType.CGPStatus.PROMOTION_REQEUSTED.getValue());

			if (mCgpResponse.getPromotionInfo().getTypeCode() == CGPType.ImageType.BUTTON.getValue()) {
				// cgp 서버로 게임 설치 여부 전달.
				String webUrl = mCgpServerInfo.getCgpWasUrl() + "/getPromotionPage.nhn";
				Log.d(TAG, "webUrl : " + webUrl);

				int promoId = mCgpResponse.getPromotionInfo().getId();
				// Sent to the server as "y" or "n"; checkGameInstallation throws if the package
				// name is null.
				String installedCheck = checkGameInstallation(mCgpResponse.getPromotionInfo().getPackageName()) ? CGPConstant.STRING_YES : CGPConstant.STRING_NO;
				// The same orientation value goes into the URL and to the web view, so the page
				// and the screen agree.
				int screenOrientation = ScreenUtil.getScreenOrientation(activity).getValue();

				Map<String, String> param = new HashMap<String, String>();
				param.put("promoId", String.valueOf(promoId));
				param.put("memberNo", String.valueOf(mMemberNo));
				param.put("installedCheck", installedCheck); // LOGIC : cgpLib 에서 게임 설치를 확인.
				param.put("screenOrientation", String.valueOf(screenOrientation));
				param.put("sendTitle", CGPConstant.STRING_NO);

				webUrl = StringUtil.makeRequestURLString(webUrl, param);
				Log.d(TAG, "Promotion URL : " + webUrl);

				mWebViewTitle = mCgpResponse.getPromotionInfo().getName();

				success = launchWebViewActivity(webUrl, screenOrientation);
			} else if (mCgpResponse.getPromotionInfo().getTypeCode() == CGPType.ImageType.BANNER.getValue()) {
				success = launchStore();
			} else {
				// No Promotion Info or Invalid,
				Log.e(TAG, "Launching promotion event page fail.");
			}
		}
		return success;
	}

	/**
	 * Opens only for non-banner promotions; a banner type or missing promotion info returns false
	 * without opening anything. Any exception, including one from reading reward info, is logged
	 * and turned into false.
	 */
	private boolean launchCompletePage(Activity activity) {
		try {
			boolean success = false;

			checkValidActivity(activity);

			if (mPromotionInfo == null) {
				Log.e(TAG, "Launching promotion completed page fail.");
			} else if (mPromotionInfo.getTypeCode() == CGPType.ImageType.BANNER.getValue()) {
				Log.i(TAG, "This API is only for the button type promotion.");
			} else {
				String webUrl = mCgpServerInfo.getCgpWasUrl() + "/getCompletePage.nhn";

				int promoId = mPromotionInfo.getPromotionId();
				int screenOrientation = ScreenUtil.getScreenOrientation(activity).getValue();

				Map<String, String> param = new HashMap<String, String>();
				param.put("promoId", String.valueOf(promoId));
				param.put("screenOrientation", String.valueOf(screenOrientation));
				param.put("sendTitle", CGPConstant.STRING_NO);

				webUrl = StringUtil.makeRequestURLString(webUrl, param);
				Log.d(TAG, "Promotion Complete URL : " + webUrl);

				// If CGP Web Page is used, Webview Title will be changed.
				mWebViewTitle = mCgpResponse.getRewardInfo().getName();

				success = launchWebViewActivity(webUrl, screenOrientation);
			}
			return success;
		} catch (Exception e) {
			Log.e(TAG, "Fail to launch Complete Page", e);
			return false;
		}
	}

	/**
	 * Queues the start request, then opens the promotion URL, with member and ticket added, in an
	 * external app through ACTION_VIEW. NEW_TASK is added to the intent. success is never changed,
	 * so a failure shows up only as an exception thrown to launchPromotion.
	 */
	private boolean launchIGPbyBrowser(Activity activity) {
		boolean success = true;

		checkSuccess(requestPromotionStart(mPromotionInfo.getPromotionId(), mCgpResponse.getPromotionInfo().getRewardGameNo()),
				"send promotion status message " + CGPType.CGPStatus.PROMOTION_REQEUSTED.getValue());

		String webUrl = mCgpResponse.getPromotionInfo().getPromotionUrl();

		String landingPageUri = getEventPageUri(webUrl);

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingPageUri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

		return success;
	}

	/**
	 * Same URL as the browser path, but shown in the internal web view with the promotion name as
	 * title. It passes orientation 0 rather than a value from ScreenUtil.
	 */
	private boolean launchIGPbyWebKit() {
		checkSuccess(requestPromotionStart(mPromotionInfo.getPromotionId(), mCgpResponse.getPromotionInfo().getRewardGameNo()),
				"send promotion status message " + CGPType.CGPStatus.PROMOTION_REQEUSTED.getValue());

		String webUrl = mCgpResponse.getPromotionInfo().getPromotionUrl();

		String landingPageUri = getEventPageUri(webUrl);

		mWebViewTitle = mCgpResponse.getPromotionInfo().getName();

		return launchWebViewActivity(landingPageUri, 0);
	}

	/**
	 * Fills the registered UI uri with the URL, the current mWebViewTitle and the orientation,
	 * then launches it. Any exception is logged and turned into false instead of being passed up.
	 */
	private boolean launchWebViewActivity(String url, int screenOrientation) {
		try {
			HSPUiUri uri = HSPUiFactory.getUiUri(CGPConstant.PROMOTION_WEBVIEW_UI_ACTION_NAME);
			uri.setParameter("webUrl", url);
			uri.setParameter("_title", mWebViewTitle);
			uri.setParameter("_orientation", String.valueOf(screenOrientation));
			HSPUiLauncher.getInstance().launch(uri);
		} catch (IllegalStateException e) {
			Log.e(TAG, e.getMessage(), e);
			return false;
		} catch (Exception e) {
			Log.e(TAG, "Failure to start the Promotion Web Viewer Activity.", e);
			return false;
		}
		return true;
	}

	// A value containing "://" is checked as a URL scheme, otherwise as a package name.
	public boolean checkGameInstallation(String packageName) {

		boolean success = false;

		if (packageName.contains(CGPConstant.PROTOCOL_DELIMETER)) {
			success = AppUtil.isExistApp(packageName, "");
		} else {
			success = AppUtil.isExistApp("", packageName);
		}
		return success;
	}

	/**
	 * Returns false without a request when HSP is not online, no member is logged in, or server
	 * info cannot be read. mMemberNo and mCgpServerInfo are overwritten along the way, even on the
	 * failing paths after step 1. A true return only means the CheckPromotion command was queued;
	 * the outcome reaches the callback later.
	 */
	public boolean checkPromotion(Context context, final HSPCGP.CheckPromotionCB callback) {

		boolean success = false;

		try {
			// 1. Check HSP Online State
			if (HSPCore.getInstance().getState() != HSPState.HSP_STATE_ONLINE) {
				return false;
			}

			// 2. Check Login
			mMemberNo = HSPCore.getInstance().getMemberNo();
			Log.d(TAG, "memberNo : " + mMemberNo);

			if (mMemberNo <= 0) {
				Log.e(TAG, "Not login yet.");
				return false;
			}

			// 3. Get CGP Server URL
			mCgpServerInfo = getCGPServerInfo();

			if (mCgpServerInfo == null) {
				return false;
			}

			Map<String, String> param = new HashMap<String, String>();
			param.put("memberNo", String.valueOf(mMemberNo));
			param.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
			param.put("gameVersion", String.valueOf(HSPCore.getInstance().getGameVersion()));
			param.put("deviceInfo", String.valueOf(CGPType.OSType.ANDROID.getValue()));

			HttpRequest req = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + "/CGPServer/CheckPromotion", param);

			Log.d(TAG, "checkPromotion" + req.toString());

			HSPThreadPoolManager.execute(new CheckPromotionCommand(req, context, 0, callback));

			success = true;
		} catch (Exception e) {
			Log.e(TAG, "Fail to run the requestPromotion.", e);
			success = false;
		}
		return success;
	}

	/**
	 * Requires isCgpInitialized and queues a reward-completed request carrying memberNo, gameNo
	 * and the stored promotion id; returns true once the request is queued.
	 */
	public boolean completePromotion(Context context) {

		boolean success = false;

		try {
			if (!isCgpInitialized()) {
				Log.e(TAG, "Not cgp initialized.");
			} else {
				Map<String, String> param = new HashMap<String, String>();
				param.put("memberNo", String.valueOf(mMemberNo));
				param.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
				param.put("promotionId", String.valueOf(mPromotionInfo.getPromotionId()));

				HttpRequest req = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + "/CGPServer/ReqSingleGameRewardCompleted", param);

				Log.d(TAG, "requestSingleGameRewardCompleted" + req.toString());

				HSPThreadPoolManager.execute(new CompletePromotionCommand(req, context, 0));

				success = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "Fail to run the requestSingleGameRewardCompleted.", e);
			success = false;
		}
		return success;

	}

	/**
	 * Requires isCgpInitialized and hands memberNo and the promotion id to DeletePromotionCommand
	 * on the thread pool. The HttpRequest is built here with no URL.
	 */
	public boolean deletePromotion(Context context) {

		boolean success = false;

		try {
			if (!isCgpInitialized()) {
				Log.e(TAG, "Not cgp initialized.");
			} else {
				Map<String, String> param = new HashMap<String, String>();
				param.put("memberNo", String.valueOf(mMemberNo));
				param.put("promotionId", String.valueOf(mPromotionInfo.getPromotionId()));

				HttpRequest req = new HttpRequest(null, param);

				Log.d(TAG, "DeletePromotionCommand" + req.toString());

				HSPThreadPoolManager.execute(new DeletePromotionCommand(req, context, 0));

				success = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "Fail to run the deletePromotion.", e);
			success = false;
		}
		return success;
	}

	public CGPResponse getCgpResponse() {
		return mCgpResponse;
	}

	public CGPServerInfo getCgpServerInfo() {
		return mCgpServerInfo;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller are seen by every later
	 * reader.
	 */
	public String[] getImageInfo() {
		return mImageInfo;
	}

	/** CGP Interface 용 Promotion Info Data 관리 */
	public PromotionInfo getPromotionInfo() {
		if (mPromotionInfo == null) {
			mPromotionInfo = new PromotionInfo();
		}
		return this.mPromotionInfo;
	}

	/**
	 * Checks readiness, then the activity, then the network. With no network it shows an OK-only
	 * alert and returns false. A null response also returns false. Any exception from a launch
	 * path, including the one checkSuccess throws, is logged here and turned into false.
	 */
	public boolean launchPromotion(Activity activity) {

		boolean success = false;

		try {
			if (!isCgpInitialized()) {
				Log.e(TAG, "Not cgp initialized.");
			} else {
				checkValidActivity(activity);

				if (!NetworkUtil.isNetworkConnected()) {
					Log.e(TAG, "Network is unavailable.");
					DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.common.error.msg.senddata"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
				} else {
					if (mCgpResponse == null) {
						Log.e(TAG, "PromotionResult is null.");
					} else {
						CGPType.EventType eventType = mCgpResponse.getEventType();
						switch (eventType) {
						case CROSS_GAME_PROMOTION:
							Log.d(TAG, "Launch CROSS_GAME_PROMOTION");
							success = launchCGP(activity);
							break;

						case IN_GAME_EVENT_WEB_VIEW:
							Log.d(TAG, "Launch IN_GAME_EVENT_WEB_VIEW");
							success = launchIGPbyWebKit();
							break;

						case IN_GAME_EVENT_BROWSER:
							Log.d(TAG, "Launch IN_GAME_EVENT_BROWSER");
							success = launchIGPbyBrowser(activity);
							break;

						default:
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Launching promotion event page fail.", e);
			return false;
		}
		return success;
	}

	// Loads the promoted game and opens its store page.
	public boolean launchStore() throws Exception {

		boolean isSuccess = true;

		if (mCgpResponse.getPromotionInfo() == null)
		{
			Log.e(TAG, "Promotion Data is null.");
			return false;
		} else {
			ArrayList<Integer> gameNoList = new ArrayList<Integer>();
			gameNoList.add(mCgpResponse.getPromotionInfo().getPromotionGameNo());

			HSPGame.loadGames(gameNoList, new HSPGame.HSPLoadGamesCB() {

				@Override
				public void onGamesLoad(List<HSPGame> list, HSPResult result) {

					if (result != null && result.isSuccess()) {
						if (list != null && list.size() >= 1) {
							HSPGame detailData = list.get(0); // CGP 일 경우는
																// 하나의 GAME 에
																// 대한 정보만
																// LOAD 한다.
							if (detailData == null) {
								Log.e(TAG, "Game Data is null");
							} else {
								// Cross Game Promotion
								Log.d(TAG, detailData.toString());

								// Button promotions open the store with "cgp_promotion"; every
								// other case, including a response cleared in the meantime, uses
								// "cgp_bnr".
								if (mCgpResponse != null && mCgpResponse.getPromotionInfo() != null
										&& mCgpResponse.getPromotionInfo().getTypeCode() == CGPType.ImageType.BUTTON.getValue()) {
									// button 형태의 매장 같은 경우는 cgp_promotion
									// 으로 launching 해야한다.
									detailData.launchStore(CGPConstant.REDIRECTION_BUTTON_REQUESTOR_URI);
								} else {
									detailData.launchStore(CGPConstant.REDIRECTION_BANNER_REQUESTOR_URI);
								}
							}
						} else {
							Log.e(TAG, "Game Data Size 0");
						}
					} else {
						Log.e(TAG, "loadGames Fail. ");
					}
				}
			});
		}

		return isSuccess;
	}

	/**
	 * optionType is sent as given; CGPConstant defines 1 for impression and 2 for a met reward
	 * condition. The command is queued with no context.
	 */
	public boolean reportBI(int optionType) {
		boolean success = false;

		try {
			if (!isCgpInitialized()) {
				Log.e(TAG, "Not cgp initialized.");
			} else {
				Map<String, String> param = new HashMap<String, String>();
				param.put("promotionId", String.valueOf(mPromotionInfo.getPromotionId()));
				param.put("memberNo", String.valueOf(mMemberNo));
				param.put("optionType", String.valueOf(optionType));

				HttpRequest req = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + "/CGPServer/ReportBI", param);

				Log.d(TAG, "reportBI" + req.toString());

				HSPThreadPoolManager.execute(new ReportBICommand(req, null, 0));

				success = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "Fail to report BI", e);
			success = false;
		}

		return success;
	}

	/**
	 * Callers pass the reward game number from the response as gameNo. true means the
	 * ReqPromotionStart command was queued, not that the server accepted it.
	 */
	public boolean requestPromotionStart(int promotionId, int gameNo) {

		boolean success = false;

		try {
			if (!isCgpInitialized()) {
				Log.e(TAG, "Not cgp initialized.");
			} else {
				Map<String, String> param = new HashMap<String, String>();
				param.put("promotionId", String.valueOf(promotionId));
				param.put("memberNo", String.valueOf(mMemberNo));
				param.put("gameNo", String.valueOf(gameNo));

				HttpRequest req = new HttpRequest(mCgpServerInfo.getCgpServerUrl() + "/CGPServer/ReqPromotionStart", param);

				Log.d(TAG, "requestPromotionStart" + req.toString());

				HSPThreadPoolManager.execute(new RequestPromotionStartCommand(req, null, 0));

				success = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "Fail to run the requestPromotionStart.", e);
			success = false;
		}
		return success;
	}

	/**
	 * Must be called before launchPromotion; while this stays null, launchPromotion returns false.
	 */
	public void setCgpResponse(CGPResponse mCgpResponse) {
		this.mCgpResponse = mCgpResponse;
	}

	public void setImageInfo(String[] mImageInfo) {
		this.mImageInfo = mImageInfo;
	}

	public void setPromotionInfo(PromotionInfo promotionInfo) {
		this.mPromotionInfo = promotionInfo;
	}
}
