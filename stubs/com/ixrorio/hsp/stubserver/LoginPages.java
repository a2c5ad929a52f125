/*
 * Stand-in for the platform's sign-in service (not rebuilt here): the LOGIN web server's pages (welcome, login,
 * mapping, agreement) and the G square authorize/sign-up pages, served by the loopback HTTP stand-in. A user signs
 * in with any user id; the service issues a token for it, which the stand-in game server (LoginAnswers) accepts
 * for that user. The pages answer the SDK through its bridge URLs (HSPLSP://...), the G square result page through
 * the "Login Result" page with the token JSON in #result.
 */
package com.ixrorio.hsp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginPages {
	/** Path of the G square authorize page (the launching data's sns.gsquare.authorizeUrl). */
	public static final String GSQUARE_AUTHORIZE = "/gsquare/authorize";
	/** Path of the G square sign-up page (sns.gsquare.signUpUrl). */
	public static final String GSQUARE_SIGNUP = "/gsquare/signup";

	/** token -> user id, for every sign-in */
	private static final Map<String, String> sTokens = new ConcurrentHashMap<String, String>();

	private LoginPages() {
	}

	/** Registers the pages on the HTTP stand-in (starting it if needed). */
	public static void register() throws IOException {
		page("/hsp/welcome2.nhn", new Page() {
			@Override
			public String body(Map<String, String> q) {
				return welcome(q.get("gid"));
			}
		});
		page("/hsp/welcometop.nhn", new Page() {
			@Override
			public String body(Map<String, String> q) {
				return welcome(null);
			}
		});
		page("/hsp/login.nhn", new Page() {
			@Override
			public String body(Map<String, String> q) {
				return signInForm("Log in", "/hsp/signin", "login", decodeId(q.get("id")));
			}
		});
		page("/hsp/mappingDeviceToHID.nhn", new Page() {
			@Override
			public String body(Map<String, String> q) {
				return signInForm("Link this device to your account", "/hsp/signin", "mapping", null);
			}
		});
		page("/hsp/agree.nhn", new Page() {
			@Override
			public String body(Map<String, String> q) {
				return html("Terms", "<p>Terms of service.</p>"
						+ link("agree", "HSPLSP://ProcessCompletionForAgree", "I agree"));
			}
		});
		page("/hsp/signin", new Page() {
			@Override
			public String body(Map<String, String> q) {
				String userId = q.get("userid");
				if (userId == null || userId.length() == 0) {
					return signInForm("Log in", "/hsp/signin", q.get("next"), null);
				}
				String action = "mapping".equals(q.get("next")) ? "ProcessCompletionForMappingDeviceToIDPID"
						: "ProcessCompletionForIDPLogin";
				String bridge = "HSPLSP://" + action + "?NID=" + enc(userId) + "&IDPAuthData=" + enc(issueToken(userId));
				return html("Signed in", link("complete", bridge, "Continue")
						+ "<script>location.href='" + bridge + "';</script>");
			}
		});
		page(GSQUARE_AUTHORIZE, new Page() {
			@Override
			public String body(Map<String, String> q) {
				return signInForm("G square", "/gsquare/signin", "login", null);
			}
		});
		page(GSQUARE_SIGNUP, new Page() {
			@Override
			public String body(Map<String, String> q) {
				return signInForm("G square sign up", "/gsquare/signin", "login", null);
			}
		});
		page("/gsquare/signin", new Page() {
			@Override
			public String body(Map<String, String> q) {
				String userId = q.get("userid");
				String json;
				if (userId == null || userId.length() == 0) {
					json = "{\"errorType\":\"INVALID_USER\",\"access_token\":\"\",\"access_token_secret\":\"\",\"expires_in\":\"\"}";
				} else {
					json = "{\"errorType\":\"\",\"access_token\":\"" + issueToken(userId) + "\",\"access_token_secret\":\""
							+ UUID.randomUUID() + "\",\"expires_in\":\"3600\"}";
				}
				return html("Login Result", "<div id=\"result\">" + json + "</div>");
			}
		});
	}

	/** The user a token was issued for, or null for an unknown token. */
	public static String userOfToken(String token) {
		return token == null ? null : sTokens.get(token);
	}

	private static String issueToken(String userId) {
		String token = UUID.randomUUID().toString();
		sTokens.put(token, userId);
		return token;
	}

	private static String welcome(String gid) {
		return html("Welcome", "<p>Welcome</p>"
				+ link("guest", "HSPLSP://ProcessCompletionForGuestLogin", "Play as guest")
				+ link("device", "HSPLSP://ProcessCompletionForDeviceLogin", "Play on this device")
				+ link("login", "/hsp/login.nhn?gid=" + enc(gid == null ? "" : gid) + "&readonly=N", "Log in")
				+ link("release", "HSPLSP://ProcessCompletionForReleaseDevice", "Not you? Release this device"));
	}

	private static String signInForm(String title, String action, String next, String userId) {
		return html(title, "<form id=\"signin\" method=\"get\" action=\"" + action + "\">"
				+ "<input type=\"text\" name=\"userid\" value=\"" + (userId == null ? "" : userId) + "\"/>"
				+ "<input type=\"password\" name=\"password\"/>"
				+ "<input type=\"hidden\" name=\"next\" value=\"" + (next == null ? "login" : next) + "\"/>"
				+ "<input type=\"submit\" value=\"OK\"/></form>");
	}

	/** The last login id the SDK passes: URL-encoded Base64; null when absent or not Base64. */
	private static String decodeId(String id) {
		if (id == null) {
			return null;
		}
		try {
			return new String(java.util.Base64.getDecoder().decode(id), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String link(String id, String href, String text) {
		return "<p><a id=\"" + id + "\" href=\"" + href + "\">" + text + "</a></p>";
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
				+ "</body></html>";
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private interface Page {
		String body(Map<String, String> query);
	}

	private static void page(String path, final Page page) throws IOException {
		HttpStub.register(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = LaunchingPages.query(exchange.getRequestURI().getRawQuery());
				HttpStub.answer(exchange, 200, "text/html; charset=utf-8", page.body(query).getBytes(StandardCharsets.UTF_8));
			}
		});
	}
}
