/*
 * Keeps one me2day user id and token in volatile fields and sends each API call through SnsClient
 * on the thread pool, handing results to callbacks on the UI thread. Most calls go through
 * whenSignedIn, which proceeds when both values are held, starts sign-in when allowed, or else
 * fails with NOT_LOGGED_IN. login and verifyAuthentication check the token with the network first
 * through checkToken. checkToken drops the token when the network answers HTTP 401, so later calls
 * treat the user as signed out. Sign-in opens the login view and waits for a close event that
 * carries the same token before it continues.
 */
package com.ixrorio.hsp.sns;

import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.sns.SnsClient.Step;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * me2day 연동: 사용자 id 와 인증 token 을 가지고 me2day API 로 요청을 보내며, 결과를 UI thread 에서 callback 과
 * HSPResult 로 돌려준다. 인증은 me2day 인증 페이지(LoginSnsWebView, action {@link #LOGIN_ACTION})에서 사용자가
 * 허용하면 그 view 가 사용자 id 와 token 을 넣어준다. 어플리케이션 키는 launching 정보(sns.me2day)에서 읽는다.
 */
public final class HSPMe2dayService {
	private static final String TAG = "HSPMe2dayService";
	private static final String SITE = "me2day";
	/** 인증 페이지의 UI action (SnsService 가 등록한다) */
	static final String LOGIN_ACTION = "sns.login";

	/**
	 * Created lazily by getInstance under the class lock, so every caller shares one signed-in
	 * state.
	 */
	private static HSPMe2dayService sInstance;

	private final SnsClient client = new SnsClient(SITE);
	/**
	 * Volatile because setters and logout write these from the caller's thread while pool threads
	 * read them.
	 */
	private volatile String userId;
	/**
	 * Null means signed out to whenSignedIn and login; signIn also clears it so that only a token
	 * set by the login page counts as acceptance.
	 */
	private volatile String authToken;

	public static synchronized HSPMe2dayService getInstance() {
		if (sInstance == null) {
			sInstance = new HSPMe2dayService();
		}
		return sInstance;
	}

	private HSPMe2dayService() {
	}

	/** 어플리케이션 키 (akey) */
	public String getAppKey() {
		// May be null, and then no akey is sent at all, because SnsClient drops parameters whose
		// value is null.
		return LncInfoManager.getSnsConsumerKey(SITE);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	private Map<String, String> authParams() {
		// Insertion order keeps akey, uid and ukey first in the query or form, and callers append
		// their own keys after them.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("akey", getAppKey());
		params.put("uid", userId);
		params.put("ukey", authToken);
		return params;
	}

	/** Checks the held user id and token with the network; must run off the UI thread. */
	private HSPResult checkToken() {
		// Answers without a network call when either value is missing.
		if (userId == null || authToken == null) {
			return SnsClient.failure(SnsClient.NOT_LOGGED_IN);
		}
		HSPResult result = client.get("noop.json", authParams()).result;
		// Only NOT_LOGGED_IN, which SnsClient returns for HTTP 401, clears the token, so a network
		// failure leaves the user signed in; userId is kept in both cases.
		if (result.getCode() == SnsClient.NOT_LOGGED_IN) {
			authToken = null;
		}
		return result;
	}

	/**
	 * Checks only that both values are present, not that the network still accepts them; step runs
	 * on a pool thread.
	 */
	private void whenSignedIn(final boolean doAuthentication, final Step step) {
		SnsClient.runInBackground(new Runnable() {
			public void run() {
				if (userId != null && authToken != null) {
					step.run(SnsClient.success());
				} else if (doAuthentication) {
					// The step is not run here but later, from the view's close listener, or at
					// once if sign-in cannot start.
					signIn(step);
				} else {
					step.run(SnsClient.failure(SnsClient.NOT_LOGGED_IN));
				}
			}
		});
	}

	/**
	 * Asks the network for an authorization page and shows it; when the page closes, step gets success if the
	 * user allowed access (the page then set the user id and token), else user canceled (16389).
	 */
	private void signIn(final Step step) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("akey", getAppKey());
		SnsClient.Answer answer = client.get("get_auth_url.json", params);
		final String token = answer.json == null ? null : answer.json.optString("token", null);
		String url = answer.json == null ? null : answer.json.optString("url", null);
		HSPUiUri uri = HSPUiFactory.getUiUri(LOGIN_ACTION);
		if (token == null || url == null || uri == null) {
			// A failed call passes its own failure on, for example NETWORK_FAIL; a JSON answer
			// without token or url, or an unregistered login view, gives FAIL.
			step.run(answer.json == null ? answer.result : SnsClient.failure(SnsClient.FAIL));
			return;
		}
		authToken = null;
		uri.setParameter("idpCode", HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY.getName());
		uri.setParameter("token", token);
		uri.setParameter("weburl", url);
		ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
			public void onCloseView(HSPUiUri closed) {
				// Every view's close event reaches this listener, so events whose token differs
				// are ignored and other sign-ins are not answered.
				if (closed == null || !token.equals(closed.getParameter("token"))) {
					return;
				}
				// Removing itself before reporting makes step run at most once for this sign-in.
				ViewEventManager.removeCloseViewEventListener(this);
				final boolean accepted = "true".equals(closed.getParameter("accepted")) && authToken != null;
				// step may call the network, so it runs on the pool.
				SnsClient.runInBackground(new Runnable() {
					public void run() {
						step.run(accepted ? SnsClient.success() : SnsClient.failure(16389));
					}
				});
			}
		});
		HSPResult launched = HSPUiLauncher.getInstance().launch(uri);
		// If the view cannot be opened, its close event never comes, so the launch failure goes to
		// step directly.
		if (!launched.isSuccess()) {
			step.run(launched);
		}
	}

	public void login(final boolean isForceLogin, final HSPMe2day.HSPMe2dayLoginCB cb) {
		Log.d(TAG, "login: " + isForceLogin);
		final Step report = new Step() {
			public void run(final HSPResult result) {
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (cb != null) {
							cb.onLogin(result);
						}
					}
				});
			}
		};
		SnsClient.runInBackground(new Runnable() {
			public void run() {
				// A failed check of any kind, network failure included, falls through to a fresh
				// sign-in.
				if (!isForceLogin && checkToken().isSuccess()) {
					report.run(SnsClient.success());
				} else {
					signIn(report);
				}
			}
		});
	}

	/**
	 * Clears the credentials locally without any network call, so the callback always gets
	 * success.
	 */
	public void logout(final HSPMe2day.HSPMe2dayLogoutCB cb) {
		Log.d(TAG, "logout");
		userId = null;
		authToken = null;
		SnsClient.runOnUiThread(new Runnable() {
			public void run() {
				if (cb != null) {
					cb.onLogout(SnsClient.success());
				}
			}
		});
	}

	public void feed(boolean doAuthentication, final String message, final HSPMe2day.HSPMe2dayFeedCB cb) {
		whenSignedIn(doAuthentication, new Step() {
			public void run(HSPResult result) {
				if (result.isSuccess()) {
					Map<String, String> params = authParams();
					params.put("post[body]", message);
					// userId is read after sign-in settles, so a sign-in started by this call
					// supplies the path.
					result = client.post("create_post/" + userId + ".json", params).result;
				}
				final HSPResult fResult = result;
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (cb != null) {
							cb.onFeed(fResult);
						}
					}
				});
			}
		});
	}

	/**
	 * Never starts sign-in; offset and count go out as decimal text, for example offset 20 and
	 * count 10 become "20" and "10".
	 */
	public void requestFriendInfos(final int offset, final int count, final HSPMe2day.HSPMe2dayRequestFriendInfosCB cb) {
		whenSignedIn(false, new Step() {
			public void run(HSPResult result) {
				final List<String> ids = new ArrayList<String>();
				final List<String> images = new ArrayList<String>();
				final List<String> names = new ArrayList<String>();
				if (result.isSuccess()) {
					Map<String, String> params = authParams();
					params.put("offset", String.valueOf(offset));
					params.put("count", String.valueOf(count));
					SnsClient.Answer answer = client.get("get_friends/" + userId + ".json", params);
					result = answer.result;
					JSONArray friends = answer.json == null ? null : answer.json.optJSONArray("friends");
					// Entries that are not objects are skipped, so the three lists stay the same
					// length and index-aligned; missing fields add null.
					for (int i = 0; friends != null && i < friends.length(); i++) {
						JSONObject friend = friends.optJSONObject(i);
						if (friend != null) {
							ids.add(friend.optString("id", null));
							images.add(friend.optString("face", null));
							names.add(friend.optString("nickname", null));
						}
					}
				}
				final HSPResult fResult = result;
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (cb != null) {
							boolean ok = fResult.isSuccess();
							// On failure all three lists are passed as null, even if some entries
							// were parsed.
							cb.onFriendInfosReceive(ok ? ids : null, ok ? images : null, ok ? names : null, fResult);
						}
					}
				});
			}
		});
	}

	public void requestUserName(final String userId, final HSPMe2day.HSPMe2dayRequestUserNameCB cb) {
		whenSignedIn(false, new Step() {
			public void run(HSPResult result) {
				String name = null;
				if (result.isSuccess()) {
					// The parameter shadows the field, so a null argument falls back to the
					// signed-in user through the qualified name.
					String who = userId == null ? HSPMe2dayService.this.userId : userId;
					SnsClient.Answer answer = client.get("get_person/" + who + ".json", authParams());
					result = answer.result;
					if (answer.json != null) {
						name = answer.json.optString("nickname", null);
					}
				}
				final String fName = name;
				final HSPResult fResult = result;
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (cb != null) {
							cb.onUserNameReceive(fName, fResult);
						}
					}
				});
			}
		});
	}

	/**
	 * If checkToken got a 401, the token is already cleared and authInfo is null.
	 */
	public void verifyAuthentication(final HSPMe2day.HSPMe2dayVerifyAuthenticationCB cb) {
		SnsClient.runInBackground(new Runnable() {
			public void run() {
				final HSPResult result = checkToken();
				final Map<String, Object> authInfo;
				if (result.isSuccess()) {
					authInfo = new HashMap<String, Object>();
					authInfo.put("userId", userId);
					authInfo.put("authToken", authToken);
				} else {
					authInfo = null;
				}
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (cb != null) {
							cb.onAuthenticationVerify(authInfo, result);
						}
					}
				});
			}
		});
	}
}
