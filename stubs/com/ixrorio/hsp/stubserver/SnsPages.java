/*
 * Stand-in for the social networks' APIs the SDK calls (Facebook Graph, Twitter REST, me2day; none to be had here):
 * plain loopback pages on HttpStub under /sns/<network>/ (res/values/nelo.xml "hsp.sns.<network>.api" names them).
 * Each network has one plain user and a short fixed friend list. Signing in gives a fresh token for that user; every
 * other call needs a token handed out and not yet revoked (else 401). Feeds, photos and app requests are accepted
 * and kept (posts() reads them back). me2day signs in the way its API does: get_auth_url.json gives a page address
 * and a token; that page (auth?token=..) asks the user, whose answer leads to the completion page
 * auth_by_user_id_complete_accepted (or _rejected) marked X-ME2API-AUTH-RESULT; then get_full_auth_token.json gives
 * the user id and the user's key.
 */
package com.ixrorio.hsp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SnsPages {
	public static final String PATH = "/sns/";

	/** The plain user of each network: id, name, screen name. */
	public static final String[] FACEBOOK_USER = { "100001", "HSP Stub User", "hspstub" };
	public static final String[] TWITTER_USER = { "2001", "HSP Stub User", "hspstub" };
	public static final String[] ME2DAY_USER = { "hspstub", "HSP Stub User", "hspstub" };
	/** Friends of the plain user on every network: ids (twitter takes them as numbers), names, screen names. */
	private static final String[][] FRIENDS = { { "3001", "Friend One", "friendone" }, { "3002", "Friend Two", "friendtwo" } };

	/** Tokens handed out and not revoked, by network. */
	private static final Map<String, Set<String>> sTokens = new ConcurrentHashMap<String, Set<String>>();
	/** me2day sign-in tokens, true once the user allowed access. */
	private static final Map<String, Boolean> sMe2dayAuth = new ConcurrentHashMap<String, Boolean>();
	private static final Map<String, List<Map<String, String>>> sPosts = new ConcurrentHashMap<String, List<Map<String, String>>>();

	private SnsPages() {
	}

	/** Registers the networks' pages on the HTTP stand-in (starting it if needed). */
	public static void register() throws IOException {
		for (final String network : new String[] { "facebook", "twitter", "me2day" }) {
			HttpStub.register(PATH + network + "/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					int status = 200;
					String body;
					try {
						String call = exchange.getRequestURI().getPath().substring((PATH + network + "/").length());
						Map<String, String> params = params(exchange);
						Object answer = answer(network, call, params);
						if (answer instanceof Integer) {
							status = (Integer) answer;
							body = "{\"error\":" + status + "}";
						} else if (answer instanceof String) {
							HttpStub.answer(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
							return;
						} else {
							body = answer.toString();
						}
					} catch (JSONException e) {
						status = 500;
						body = "{\"error\":500}";
					}
					HttpStub.answer(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
				}
			});
		}
	}

	/** What the network kept of the feeds, photos and app requests it accepted, oldest first. */
	public static List<Map<String, String>> posts(String network) {
		List<Map<String, String>> posts = sPosts.get(network);
		return posts == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(posts);
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		return params;
	}

	private static void parse(String query, Map<String, String> into) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static String issueToken(String network) {
		String token = UUID.randomUUID().toString().replace("-", "");
		Set<String> tokens = sTokens.get(network);
		if (tokens == null) {
			tokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
			sTokens.put(network, tokens);
		}
		tokens.add(token);
		return token;
	}

	private static boolean valid(String network, String token) {
		Set<String> tokens = sTokens.get(network);
		return token != null && tokens != null && tokens.contains(token);
	}

	private static JSONObject keep(String network, String kind, Map<String, String> params) throws JSONException {
		Map<String, String> post = new HashMap<String, String>(params);
		post.put("kind", kind);
		List<Map<String, String>> posts = sPosts.get(network);
		if (posts == null) {
			posts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
			sPosts.put(network, posts);
		}
		posts.add(post);
		return new JSONObject().put("id", network + "_" + posts.size());
	}

	private static JSONObject user(String[] user) throws JSONException {
		return new JSONObject().put("id", user[0]).put("name", user[1]).put("screen_name", user[2]);
	}

	private static String[] findUser(String[] me, String idOrScreenName) {
		if (idOrScreenName == null || me[0].equals(idOrScreenName) || me[2].equals(idOrScreenName)) {
			return me;
		}
		for (String[] friend : FRIENDS) {
			if (friend[0].equals(idOrScreenName) || friend[2].equals(idOrScreenName)) {
				return friend;
			}
		}
		return null;
	}

	/** A JSON answer, an HTML page (String), or an Integer HTTP status for a refused call. */
	private static Object answer(String network, String call, Map<String, String> params) throws JSONException {
		if ("facebook".equals(network)) {
			return facebook(call, params);
		}
		if ("twitter".equals(network)) {
			return twitter(call, params);
		}
		return me2day(call, params);
	}

	private static Object facebook(String call, Map<String, String> p) throws JSONException {
		// Facebook's oauth/access_token requires client_id, client_secret, redirect_uri and code,
		// and refuses a request without them. This stub reads no parameter here and hands every
		// caller a fresh token for FACEBOOK_USER.
		if (call.equals("oauth/access_token")) {
			return new JSONObject().put("access_token", issueToken("facebook")).put("user_id", FACEBOOK_USER[0]);
		}
		if (!valid("facebook", p.get("access_token"))) {
			return 401;
		}
		if (call.equals("logout")) {
			sTokens.get("facebook").remove(p.get("access_token"));
			return new JSONObject().put("success", true);
		}
		if (call.equals("me/feed") || call.equals("me/apprequests")) {
			return keep("facebook", call, p);
		}
		if (call.equals("me/photos")) {
			return isImage(p.get("source")) ? keep("facebook", call, p) : 400;
		}
		if (call.equals("me/friends")) {
			JSONArray data = new JSONArray();
			for (String[] friend : FRIENDS) {
				data.put(user(friend));
			}
			return new JSONObject().put("data", data);
		}
		String[] user = findUser(FACEBOOK_USER, call.equals("me") ? null : call);
		return user == null ? 404 : user(user);
	}

	private static Object twitter(String call, Map<String, String> p) throws JSONException {
		// Twitter's oauth/access_token requires a signed OAuth request carrying oauth_verifier,
		// and returns a secret unrelated to the token. This stub checks nothing and derives the
		// secret from the token (see secret()).
		if (call.equals("oauth/access_token")) {
			String token = issueToken("twitter");
			return new JSONObject().put("oauth_token", token).put("oauth_token_secret", secret(token))
					.put("screen_name", TWITTER_USER[2]).put("user_id", TWITTER_USER[0]);
		}
		String token = p.get("oauth_token");
		// Twitter never receives the token secret; it checks an OAuth signature made with it. This
		// stub instead compares a plain oauth_token_secret parameter with the token reversed, so
		// token "ab12" needs secret "21ba".
		if (!valid("twitter", token) || !secret(token).equals(p.get("oauth_token_secret"))) {
			return 401;
		}
		if (call.equals("oauth/invalidate_token")) {
			sTokens.get("twitter").remove(token);
			return new JSONObject().put("access_token", token);
		}
		if (call.equals("statuses/update.json")) {
			return keep("twitter", call, p);
		}
		if (call.equals("statuses/update_with_media.json")) {
			return isImage(p.get("media")) ? keep("twitter", call, p) : 400;
		}
		if (call.equals("friends/ids.json")) {
			if (findUser(TWITTER_USER, p.get("screen_name")) != TWITTER_USER) {
				return new JSONObject().put("ids", new JSONArray());
			}
			JSONArray ids = new JSONArray();
			for (String[] friend : FRIENDS) {
				ids.put(Long.parseLong(friend[0]));
			}
			return new JSONObject().put("ids", ids);
		}
		// Twitter's users/lookup answers a bare JSON array of users. This stub wraps that array as
		// {"users": [...]}.
		if (call.equals("users/lookup.json")) {
			JSONArray users = new JSONArray();
			for (String id : String.valueOf(p.get("user_id")).split(",")) {
				String[] user = findUser(TWITTER_USER, id.trim());
				if (user != null && !id.trim().isEmpty()) {
					users.put(user(user).put("id", Long.parseLong(user[0])));
				}
			}
			return new JSONObject().put("users", users);
		}
		String[] user = findUser(TWITTER_USER, call.equals("users/show.json") ? p.get("screen_name") : null);
		return user == null ? 404 : user(user).put("id", Long.parseLong(user[0]));
	}

	private static Object me2day(String call, Map<String, String> p) throws JSONException {
		if (call.equals("get_auth_url.json")) {
			String token = UUID.randomUUID().toString().replace("-", "");
			sMe2dayAuth.put(token, false);
			return new JSONObject().put("url", HttpStub.url(PATH + "me2day/auth?token=" + token)).put("token", token);
		}
		String token = p.get("token");
		if (call.equals("auth") && token != null && sMe2dayAuth.containsKey(token)) {
			return "<html><head><title>me2day</title></head><body>Allow access?\n"
					+ "<a id=\"accept\" href=\"auth_by_user_id_complete_accepted?token=" + token + "\">Allow</a>\n"
					+ "<a id=\"reject\" href=\"auth_by_user_id_complete_rejected?token=" + token + "\">Deny</a></body></html>";
		}
		if (call.startsWith("auth_by_user_id_complete_") && token != null && sMe2dayAuth.containsKey(token)) {
			String result = call.substring("auth_by_user_id_complete_".length());
			sMe2dayAuth.put(token, "accepted".equals(result));
			return "<html><head>\n<meta name=\"X-ME2API-AUTH-RESULT\" content=\"" + result + "\">\n"
					+ "<title>me2day</title></head><body>" + result + "</body></html>";
		}
		if (call.equals("get_full_auth_token.json")) {
			Boolean accepted = sMe2dayAuth.remove(String.valueOf(p.get("token")));
			if (accepted == null || !accepted) {
				return 401;
			}
			return new JSONObject().put("user_id", ME2DAY_USER[0]).put("auth_token", issueToken("me2day"));
		}
		if (!ME2DAY_USER[0].equals(p.get("uid")) || !valid("me2day", p.get("ukey"))) {
			return 401;
		}
		if (call.equals("noop.json")) {
			return new JSONObject().put("code", 0);
		}
		if (call.startsWith("create_post/")) {
			return keep("me2day", call, p);
		}
		if (call.startsWith("get_friends/")) {
			JSONArray friends = new JSONArray();
			for (String[] friend : FRIENDS) {
				friends.put(new JSONObject().put("id", friend[2]).put("nickname", friend[1])
						.put("face", HttpStub.url(PATH + "me2day/face/" + friend[2] + ".png")));
			}
			return new JSONObject().put("friends", friends);
		}
		if (call.startsWith("get_person/")) {
			String who = call.substring("get_person/".length()).replace(".json", "");
			String[] user = findUser(ME2DAY_USER, who);
			return user == null ? 404 : new JSONObject().put("id", user[2]).put("nickname", user[1]);
		}
		return 404;
	}

	/** The token secret that goes with a Twitter token. */
	private static String secret(String token) {
		return new StringBuilder(token).reverse().toString();
	}

	/** True when the value is base64 of a PNG or JPEG. */
	private static boolean isImage(String base64) {
		if (base64 == null) {
			return false;
		}
		try {
			byte[] bytes = Base64.getDecoder().decode(base64);
			return bytes.length > 3 && ((bytes[0] == (byte) 0x89 && bytes[1] == 'P') || (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8));
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
