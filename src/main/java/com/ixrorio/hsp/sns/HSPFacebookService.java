/*
 * Keeps one process-wide Facebook session, with the access token and user id held in volatile
 * fields, and runs each Graph request in the background through SnsClient. whenSignedIn is the
 * gate for most calls: it reuses the stored token, signs in with the application's key and secret,
 * or fails with NOT_LOGGED_IN. postAndReport then adds the token to the parameters and posts.
 * Results reach the caller's callback on the UI thread. Signing in also tells the game server the
 * member's Facebook id, and queryProfiles later maps Facebook ids back to member numbers through
 * that server.
 */
package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.sns.SnsClient.Step;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByIdpIdList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facebook 연동: sign-in 상태와 access token 을 가지고 Graph API 로 요청을 보내며, 결과를 UI thread 에서
 * callback 과 HSPResult 로 돌려준다. 어플리케이션 키는 launching 정보(sns.facebook / facebook4Feed)에서 읽는다.
 */
public final class HSPFacebookService {
	private static final String TAG = "HSPFacebookService";
	private static final String SITE = "facebook";

	/**
	 * Created on the first getInstance call. The synchronized getter keeps it to one per process.
	 */
	private static HSPFacebookService sInstance;

	private final SnsClient client = new SnsClient(SITE);
	/**
	 * Written by sign-in and logout on background threads and read from any thread, hence
	 * volatile. A null token means not signed in.
	 */
	private volatile String accessToken;
	private volatile String userId;

	public static synchronized HSPFacebookService getInstance() {
		if (sInstance == null) {
			sInstance = new HSPFacebookService();
		}
		return sInstance;
	}

	private HSPFacebookService() {
	}

	/** Signs in with the application's key; must run off the UI thread. */
	private HSPResult signIn() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", SnsClient.nonNull(LncInfoManager.getSnsConsumerKey(SITE)));
		params.put("client_secret", SnsClient.nonNull(LncInfoManager.getSnsConsumerSecret(SITE)));
		SnsClient.Answer answer = client.post("oauth/access_token", params);
		// No JSON means the request itself failed. Its result is returned as it is, and the stored
		// token and user id stay as they were.
		if (answer.json == null) {
			return answer.result;
		}
		accessToken = answer.json.optString("access_token", null);
		userId = answer.json.optString("user_id", null);
		// Only the token is required. A missing user_id still counts as a sign-in, but linkMember
		// then does nothing.
		if (accessToken == null) {
			return SnsClient.failure(SnsClient.PARSE_FAIL);
		}
		// Not waited on: the game server's answer is only logged, so a failure there does not fail
		// the sign-in.
		linkMember();
		return SnsClient.success();
	}

	/** Tells the game server the Facebook id of the logged-in member, so friends find the member by it. */
	private void linkMember() {
		HSPCore core = HSPCore.getInstance();
		// Skipped when the HSP core is not online. The next sign-in tries again.
		if (userId == null || core == null || core.getState() != HSPState.HSP_STATE_ONLINE) {
			return;
		}
		ReqSetIdpId req = new ReqSetIdpId();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = core.getMemberNo();
		req.idpCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK.getName();
		req.idpId = userId;
		MashupMessageUtil.request(req, new HSPResHandler() {
			public void onReceive(Object userState, HSPResult result, byte[] serialized) {
				Log.i(TAG, "set facebook id: " + result);
			}
		});
	}

	/** Runs step off the UI thread once signed in: signs in first when doAuthentication asks for it. */
	private void whenSignedIn(final boolean doAuthentication, final Step step) {
		SnsClient.runInBackground(new Runnable() {
			public void run() {
				// A stored token is reused without asking Facebook whether it is still valid.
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
	 * LinkedHashMap keeps access_token as the first parameter, and callers' parameters come after
	 * it.
	 */
	private Map<String, String> tokenParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("access_token", accessToken);
		return params;
	}

	/** Posts to path once signed in and reports the result to done on the UI thread. */
	private void postAndReport(boolean doAuthentication, final String path, final Map<String, String> params,
			final Step done) {
		whenSignedIn(doAuthentication, new Step() {
			public void run(HSPResult result) {
				if (result.isSuccess()) {
					Map<String, String> all = tokenParams();
					all.putAll(params);
					result = client.post(path, all).result;
				}
				// done gets either the post's result or the sign-in failure, and in both cases it
				// runs on the UI thread.
				SnsClient.runOnUiThread(done, result);
			}
		});
	}

	public void login(final boolean isForceLogin, final HSPFacebook.HSPFacebookLoginCB cb) {
		Log.d(TAG, "login: " + isForceLogin);
		SnsClient.runInBackground(new Runnable() {
			public void run() {
				// Without force, a stored token answers at once. With force, sign-in runs again
				// and replaces the token and user id.
				final HSPResult result = (!isForceLogin && accessToken != null) ? SnsClient.success() : signIn();
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (cb != null) {
							cb.onLogin(result);
						}
					}
				});
			}
		});
	}

	public void logout(final HSPFacebook.HSPFacebookLogoutCB cb) {
		Log.d(TAG, "logout");
		// The token and user id are cleared before the request, so calls made meanwhile see no
		// session, whatever the logout request returns.
		final String token = accessToken;
		accessToken = null;
		userId = null;
		SnsClient.runInBackground(new Runnable() {
			public void run() {
				HSPResult result = SnsClient.success();
				// With no session there is nothing to send, and logout reports success.
				if (token != null) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("access_token", token);
					result = client.post("logout", params).result;
				}
				final HSPResult fResult = result;
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (cb != null) {
							cb.onLogout(fResult);
						}
					}
				});
			}
		});
	}

	private Map<String, String> feedParams(String message, String imageURL, String name, String link,
			String captionLink, String descriptionLink) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("message", message);
		params.put("picture", imageURL);
		params.put("name", name);
		params.put("link", link);
		params.put("caption", captionLink);
		params.put("description", descriptionLink);
		return params;
	}

	public void feed(boolean doAuthentication, String message, String imageURL, String name, String link,
			String captionLink, String descriptionLink, final HSPFacebook.HSPFacebookFeedCB cb) {
		postAndReport(doAuthentication, "me/feed",
				feedParams(message, imageURL, name, link, captionLink, descriptionLink), new Step() {
					public void run(HSPResult result) {
						if (cb != null) {
							cb.onFeed(result);
						}
					}
				});
	}

	/** There is no Facebook dialog in this SDK: the feed is posted as given, like feed. */
	public void feedByUI(boolean doAuthentication, String message, String imageURL, String name, String link,
			String captionLink, String descriptionLink, final HSPFacebook.HSPFacebookFeedByUICB cb) {
		postAndReport(doAuthentication, "me/feed",
				feedParams(message, imageURL, name, link, captionLink, descriptionLink), new Step() {
					public void run(HSPResult result) {
						if (cb != null) {
							cb.onFeed(result);
						}
					}
				});
	}

	/**
	 * Built from the current state on each call, so the token is null when not signed in.
	 */
	public HSPOAuth20 getOAuthInfo() {
		return new HSPOAuth20(SITE, LncInfoManager.getSnsConsumerKey(SITE), LncInfoManager.getSnsConsumerSecret(SITE),
				accessToken);
	}

	private Map<String, String> imageParams(String message, Bitmap image) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("message", message);
		// SnsClient.encodeImage turns the bitmap into the text value of the source parameter.
		params.put("source", SnsClient.encodeImage(image));
		return params;
	}

	public void uploadImage(boolean doAuthentication, String message, Bitmap image,
			final HSPFacebook.HSPFacebookUploadImageCB cb) {
		postAndReport(doAuthentication, "me/photos", imageParams(message, image), new Step() {
			public void run(HSPResult result) {
				if (cb != null) {
					cb.onImageUpload(result);
				}
			}
		});
	}

	/** There is no Facebook dialog in this SDK: the image is uploaded as given, like uploadImage. */
	public void uploadImageByUI(boolean doAuthentication, String message, Bitmap image,
			final HSPFacebook.HSPFacebookUploadImageByUICB cb) {
		postAndReport(doAuthentication, "me/photos", imageParams(message, image), new Step() {
			public void run(HSPResult result) {
				if (cb != null) {
					cb.onImageUpload(result);
				}
			}
		});
	}

	private Map<String, String> appRequestParams(List<String> idsList, String message) {
		Map<String, String> params = new HashMap<String, String>();
		// A null list sends an empty to. Otherwise the ids are joined with commas, so ["11", "22"]
		// becomes 11,22.
		params.put("to", idsList == null ? "" : android.text.TextUtils.join(",", idsList));
		params.put("message", message);
		return params;
	}

	public void sendAppRequest(List<String> idsList, String message, final HSPFacebook.HSPFacebookFeedCB cb) {
		// Passes false, so this never signs in. Without a stored token the callback gets
		// NOT_LOGGED_IN.
		postAndReport(false, "me/apprequests", appRequestParams(idsList, message), new Step() {
			public void run(HSPResult result) {
				if (cb != null) {
					cb.onFeed(result);
				}
			}
		});
	}

	public void sendAppRequest(List<String> idsList, String message,
			final HSPFacebook.HSPFacebookSendAppRequestCB cb) {
		postAndReport(false, "me/apprequests", appRequestParams(idsList, message), new Step() {
			public void run(HSPResult result) {
				if (cb != null) {
					cb.onAppRequestSend(result);
				}
			}
		});
	}

	public void requestUserName(final String userId, final HSPFacebook.HSPFacebookRequestUserNameCB cb) {
		whenSignedIn(false, new Step() {
			public void run(HSPResult result) {
				String name = null;
				if (result.isSuccess()) {
					// A null userId asks for the signed-in user (me).
					SnsClient.Answer answer = client.get(userId == null ? "me" : userId, tokenParams());
					result = answer.result;
					// A failed read still reaches the callback, with a null name and the request's
					// result.
					if (answer.json != null) {
						name = answer.json.optString("name", null);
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

	public void verifyAuthentication(final HSPFacebook.HSPFacebookVerifyAuthenticationCB cb) {
		whenSignedIn(false, new Step() {
			public void run(HSPResult result) {
				Map<String, Object> authInfo = null;
				if (result.isSuccess()) {
					SnsClient.Answer answer = client.get("me", tokenParams());
					result = answer.result;
					if (answer.json != null) {
						authInfo = new HashMap<String, Object>();
						// Falls back to the user id stored at sign-in when the answer has no id.
						authInfo.put("id", answer.json.optString("id", userId));
						authInfo.put("name", answer.json.optString("name", null));
						authInfo.put("accessToken", accessToken);
					}
				}
				final Map<String, Object> fAuthInfo = authInfo;
				final HSPResult fResult = result;
				SnsClient.runOnUiThread(new Runnable() {
					public void run() {
						if (cb != null) {
							cb.onAuthenticationVerify(fAuthInfo, fResult);
						}
					}
				});
			}
		});
	}

	/** The result of a member number query. */
	private interface ProfilesCB {
		void onProfiles(List<HSPFacebookProfile> profiles, HSPResult result);
	}

	/**
	 * Both overloads run the same query and differ only in which callback method gets the
	 * profiles.
	 */
	public void queryHSPMemberNos(List<String> idsList, final HSPFacebook.HSPFacebookQueryHSPMemberNosCB cb) {
		queryProfiles(idsList, new ProfilesCB() {
			public void onProfiles(List<HSPFacebookProfile> profiles, HSPResult result) {
				if (cb != null) {
					cb.onHSPMemberNosReceive(profiles, result);
				}
			}
		});
	}

	public void queryHSPMemberNos(List<String> idsList, final HSPFacebook.HSPFacebookGetMyFriendListCB cb) {
		queryProfiles(idsList, new ProfilesCB() {
			public void onProfiles(List<HSPFacebookProfile> profiles, HSPResult result) {
				if (cb != null) {
					cb.onFriendListReceive(profiles, result);
				}
			}
		});
	}

	/**
	 * Reads the Facebook friends of the signed-in user, then asks the game server for the member numbers of the
	 * given Facebook ids (all friends when idsList is null or empty). Ids with no member are left out.
	 */
	private void queryProfiles(final List<String> idsList, final ProfilesCB cb) {
		whenSignedIn(false, new Step() {
			public void run(HSPResult result) {
				// Friend ids are used twice: as the default id list and to set each profile's
				// myFriend flag.
				final Set<String> friends = new HashSet<String>();
				if (result.isSuccess()) {
					SnsClient.Answer answer = client.get("me/friends", tokenParams());
					result = answer.result;
					JSONArray data = answer.json == null ? null : answer.json.optJSONArray("data");
					for (int i = 0; data != null && i < data.length(); i++) {
						JSONObject friend = data.optJSONObject(i);
						if (friend != null && friend.has("id")) {
							friends.add(friend.optString("id"));
						}
					}
				}
				// A failed token check or friend read stops here. The game server is not asked,
				// and the callback gets null profiles.
				if (!result.isSuccess()) {
					reportProfiles(cb, null, result);
					return;
				}
				// For example, with friends {a, b} and a null idsList, the query sends a and b,
				// both marked as friends. With idsList [c], only c is sent, and it is marked as a
				// friend only if c is in the friend set.
				final List<String> ids = (idsList == null || idsList.isEmpty()) ? new ArrayList<String>(friends) : idsList;
				ReqGetMemberNoListByIdpIdList req = new ReqGetMemberNoListByIdpIdList();
				MashupMessageUtil.makeHeader(req.header);
				req.idpCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK.getName();
				req.gameNo = HSPCore.getInstance().getGameNo();
				req.idpIdList.addAll(ids);
				MashupMessageUtil.request(req, new HSPResHandler() {
					public void onReceive(Object userState, HSPResult result, byte[] serialized) {
						List<HSPFacebookProfile> profiles = null;
						if (result.isSuccess()) {
							AnsGetMemberNoListByIdpIdList ans = new AnsGetMemberNoListByIdpIdList();
							MashupMessageUtil.load(ans, serialized);
							// A nonzero header status becomes a MASHUP result with that code and
							// null profiles.
							if (ans.header.status != 0) {
								result = HSPResult.getResult("MASHUP", ans.header.status);
							} else {
								profiles = new ArrayList<HSPFacebookProfile>();
								// Profiles follow the order of ids. An id whose map value is
								// absent or not a Long is left out.
								for (String id : ids) {
									Object memberNo = ans.memberNoMap.get(id);
									if (memberNo instanceof Long) {
										profiles.add(new HSPFacebookProfile(id, (Long) memberNo, friends.contains(id)));
									}
								}
							}
						}
						// Posted to the UI thread like the other callbacks here, whichever thread
						// the server handler runs on.
						reportProfiles(cb, profiles, result);
					}
				});
			}
		});
	}

	/**
	 * cb is not null here: both callers pass their own ProfilesCB, which checks the public
	 * callback for null.
	 */
	private static void reportProfiles(final ProfilesCB cb, final List<HSPFacebookProfile> profiles,
			final HSPResult result) {
		SnsClient.runOnUiThread(new Runnable() {
			public void run() {
				cb.onProfiles(profiles, result);
			}
		});
	}
}
