/*
 * Keeps one Twitter access token, secret and screen name and sends each API call through SnsClient
 * on the thread pool with that pair as parameters, handing results to callbacks on the UI thread.
 * Sign-in posts the application's consumer key and secret to the access-token endpoint and stores
 * what it returns. whenSignedIn decides from accessToken alone: proceed, sign in when the caller
 * allows it, or fail with NOT_LOGGED_IN. feed and feedByUI share update, which picks the plain or
 * media endpoint by whether an image is given. logout clears the fields at once and then asks the
 * network to invalidate the old pair.
 */
package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.oauth.HSPOAuth10a;
import com.ixrorio.hsp.sns.SnsClient.Step;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Twitter 연동(OAuth 1.0a): sign-in 상태와 access token/secret 을 가지고 REST API 로 요청을 보내며, 결과를
 * UI thread 에서 callback 과 HSPResult 로 돌려준다. 어플리케이션 키는 launching 정보(sns.twitter)에서 읽는다.
 */
public final class HSPTwitterService {
	private static final String TAG = "HSPTwitterService";
	private static final String SITE = "twitter";

	/**
	 * Created lazily by getInstance under the class lock, so all callers share one signed-in
	 * state.
	 */
	private static HSPTwitterService sInstance;

	private final SnsClient client = new SnsClient(SITE);
	/**
	 * Volatile because signIn writes these on pool threads while logout writes them on the
	 * caller's thread.
	 */
	private volatile String accessToken;
	private volatile String accessTokenSecret;
	private volatile String screenName;

	public static synchronized HSPTwitterService getInstance() {
		if (sInstance == null) {
			sInstance = new HSPTwitterService();
		}
		return sInstance;
	}

	private HSPTwitterService() {
	}

	/**
	 * Makes a blocking network call, so it runs only on pool threads; missing consumer values are
	 * sent as "" instead of being dropped as nulls would be.
	 */
	private HSPResult signIn() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_consumer_key", SnsClient.nonNull(LncInfoManager.getSnsConsumerKey(SITE)));
		params.put("oauth_consumer_secret", SnsClient.nonNull(LncInfoManager.getSnsConsumerSecret(SITE)));
		SnsClient.Answer answer = client.post("oauth/access_token", params);
		if (answer.json == null) {
			// When no JSON came back, the call's failure is returned and the held credentials stay
			// as they were.
			return answer.result;
		}
		// A JSON answer overwrites all three fields, even with null for missing keys.
		accessToken = answer.json.optString("oauth_token", null);
		accessTokenSecret = answer.json.optString("oauth_token_secret", null);
		screenName = answer.json.optString("screen_name", null);
		// Only the access token decides success; a JSON answer without oauth_token gives
		// PARSE_FAIL and leaves the user signed out.
		return accessToken == null ? SnsClient.failure(SnsClient.PARSE_FAIL) : SnsClient.success();
	}

	private void whenSignedIn(final boolean doAuthentication, final Step step) {
		SnsClient.runInBackground(new Runnable() {
			public void run() {
				if (accessToken != null) {
					step.run(SnsClient.success());
				} else if (doAuthentication) {
					step.run(signIn());
				} else {
					step.run(SnsClient.failure(SnsClient.NOT_LOGGED_IN));
				}
			}
		});
	}

	/**
	 * Builds a fresh insertion-ordered map from the current pair each time, so callers can add
	 * keys; a null secret is dropped by SnsClient.
	 */
	private Map<String, String> tokenParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("oauth_token", accessToken);
		params.put("oauth_token_secret", accessTokenSecret);
		return params;
	}

	public void login(final boolean forceMenualLogin, final HSPTwitter.HSPTwitterLoginCB callback) {
		Log.d(TAG, "login: " + forceMenualLogin);
		SnsClient.runInBackground(new Runnable() {
			public void run() {
				// A forced login always calls signIn and replaces the held pair; otherwise a held
				// token is reused without asking the network.
				final HSPResult result = (!forceMenualLogin && accessToken != null) ? SnsClient.success() : signIn();
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.onLogin(result);
						}
					}
				});
			}
		});
	}

	public void logout(final HSPTwitter.HSPTwitterLogoutCB callback) {
		Log.d(TAG, "logout");
		// The pair is captured before the fields are cleared, so the background task can still
		// invalidate the old token.
		final Map<String, String> params = tokenParams();
		final boolean signedIn = accessToken != null;
		// Clearing happens on the caller's thread, so calls made right after logout already see
		// the user as signed out.
		accessToken = null;
		accessTokenSecret = null;
		screenName = null;
		SnsClient.runInBackground(new Runnable() {
			public void run() {
				// Only a held token is invalidated; if that call fails the callback gets the
				// failure, but local state stays cleared.
				final HSPResult result = signedIn ? client.post("oauth/invalidate_token", params).result
						: SnsClient.success();
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.onLogout(result);
						}
					}
				});
			}
		});
	}

	/**
	 * done runs on the UI thread with the sign-in failure or the post result.
	 */
	private void update(boolean verifyAuthentication, final String message, final Bitmap image, final Step done) {
		whenSignedIn(verifyAuthentication, new Step() {
			public void run(HSPResult result) {
				if (result.isSuccess()) {
					Map<String, String> params = tokenParams();
					params.put("status", message);
					// With no image encodeImage gives null and SnsClient omits media, so
					// "statuses/update.json" gets only the tokens and status.
					params.put("media", SnsClient.encodeImage(image));
					result = client.post(image == null ? "statuses/update.json" : "statuses/update_with_media.json",
							params).result;
				}
				SnsClient.runOnUiThread(done, result);
			}
		});
	}

	public void feed(boolean verifyAuthentication, String message, Bitmap image,
			final HSPTwitter.HSPTwitterFeedCB callback) {
		update(verifyAuthentication, message, image, new Step() {
			public void run(HSPResult result) {
				if (callback != null) {
					callback.onFeed(result);
				}
			}
		});
	}

	/** There is no Twitter compose screen in this SDK: the tweet is posted as given, like feed. */
	public void feedByUI(boolean verifyAuthentication, String message, Bitmap image,
			final HSPTwitter.HSPTwitterFeedByUICB callback) {
		update(verifyAuthentication, message, image, new Step() {
			public void run(HSPResult result) {
				if (callback != null) {
					callback.onFeed(result);
				}
			}
		});
	}

	/**
	 * Built from the current fields on each call, so the token values are null while signed out.
	 */
	public HSPOAuth10a getOAuthInfo() {
		return new HSPOAuth10a(SITE, LncInfoManager.getSnsConsumerKey(SITE), LncInfoManager.getSnsConsumerSecret(SITE),
				accessToken, accessTokenSecret);
	}

	/** Ids, names and screen names of the given users, in the order the network answers. */
	public void requestFriendInfos(final List<Long> idsList, final HSPTwitter.HSPTwitterRequestFriendInfosCB callback) {
		whenSignedIn(false, new Step() {
			public void run(HSPResult result) {
				final List<Long> ids = new ArrayList<Long>();
				final List<String> names = new ArrayList<String>();
				final List<String> screenNames = new ArrayList<String>();
				if (result.isSuccess()) {
					Map<String, String> params = tokenParams();
					// Ids are joined with commas, for example 12 and 34 become "12,34"; a null or
					// empty list sends an empty string.
					params.put("user_id", idsList == null ? "" : android.text.TextUtils.join(",", idsList));
					SnsClient.Answer answer = client.get("users/lookup.json", params);
					result = answer.result;
					JSONArray users = answer.json == null ? null : answer.json.optJSONArray("users");
					// Entries that are not objects are skipped, keeping the three lists
					// index-aligned; a missing id becomes 0 through optLong.
					for (int i = 0; users != null && i < users.length(); i++) {
						JSONObject user = users.optJSONObject(i);
						if (user != null) {
							ids.add(user.optLong("id"));
							names.add(user.optString("name", null));
							screenNames.add(user.optString("screen_name", null));
						}
					}
				}
				final HSPResult fResult = result;
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (callback != null) {
							// On failure all three lists are passed as null.
							callback.onFriendInfosReceive(fResult.isSuccess() ? ids : null,
									fResult.isSuccess() ? names : null, fResult.isSuccess() ? screenNames : null, fResult);
						}
					}
				});
			}
		});
	}

	/** The ids of the users screenName follows (the signed-in user when null). */
	public void requesttFriendsIds(final String screenName, final HSPTwitter.HSPTwitterRequestFriendListCB callback) {
		whenSignedIn(false, new Step() {
			public void run(HSPResult result) {
				List<Long> ids = null;
				if (result.isSuccess()) {
					Map<String, String> params = tokenParams();
					// A null screenName sends no screen_name parameter at all, because SnsClient
					// drops null values.
					params.put("screen_name", screenName);
					SnsClient.Answer answer = client.get("friends/ids.json", params);
					result = answer.result;
					JSONArray array = answer.json == null ? null : answer.json.optJSONArray("ids");
					// Without an "ids" array the list stays null even when the result is success.
					if (array != null) {
						ids = new ArrayList<Long>();
						for (int i = 0; i < array.length(); i++) {
							// optLong gives 0 for an entry that is not a number.
							ids.add(array.optLong(i));
						}
					}
				}
				final List<Long> fIds = ids;
				final HSPResult fResult = result;
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.onFriendListReceive(fIds, fResult);
						}
					}
				});
			}
		});
	}

	public void requestUserName(final String screenName, final HSPTwitter.HSPTwitterRequestUserNameCB callback) {
		whenSignedIn(false, new Step() {
			public void run(HSPResult result) {
				String name = null;
				if (result.isSuccess()) {
					Map<String, String> params = tokenParams();
					// Falls back to the screen name stored by signIn; if that is null too, no
					// screen_name is sent.
					params.put("screen_name", screenName == null ? HSPTwitterService.this.screenName : screenName);
					SnsClient.Answer answer = client.get("users/show.json", params);
					result = answer.result;
					if (answer.json != null) {
						name = answer.json.optString("name", null);
					}
				}
				final String fName = name;
				final HSPResult fResult = result;
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.onUserNameReceive(fName, fResult);
						}
					}
				});
			}
		});
	}

	public void verifyAuthentication(final HSPTwitter.HSPTwitterVerifyAuthenticationCB callback) {
		whenSignedIn(false, new Step() {
			public void run(HSPResult result) {
				Map<String, Object> authInfo = null;
				if (result.isSuccess()) {
					// Unlike the me2day check, a 401 here gives NOT_LOGGED_IN but leaves the held
					// token in place.
					SnsClient.Answer answer = client.get("account/verify_credentials.json", tokenParams());
					result = answer.result;
					// authInfo is built whenever JSON came back; a missing id is stored as 0 and
					// missing names as null.
					if (answer.json != null) {
						authInfo = new HashMap<String, Object>();
						authInfo.put("id", answer.json.optLong("id"));
						authInfo.put("name", answer.json.optString("name", null));
						authInfo.put("screenName", answer.json.optString("screen_name", null));
					}
				}
				final Map<String, Object> fAuthInfo = authInfo;
				final HSPResult fResult = result;
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.onAuthenticationVerify(fAuthInfo, fResult);
						}
					}
				});
			}
		});
	}
}
