/*
 * Stand-in for the platform's launching server (LNC, not to be had here): answers GET <launching address>
 * getLaunchingInfos.json with launching data naming every server
 * as a stand-in on this machine: the loopback HTTP stand-in (HttpStub) for the web, login, image, photo, notice, BIP,
 * payment and CGP servers, the game server stand-in (GameServerStub, MRS) for MFS/NOMAD, the Nelo collector stand-in.
 * Served by HttpStub under PATH (res/xml/hsp_launching_zone.xml names HttpStub.url(PATH)). Tests may change a key of
 * the answer (put, restore), make the server fail (failWith) and undo all of it (reset).
 */
package com.ixrorio.hsp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LaunchingPages {
	/** The launching address path (the zone address in res/xml/hsp_launching_zone.xml). */
	public static final String PATH = "/lnc/";

	private static final Map<String, Object> sOverrides = new ConcurrentHashMap<String, Object>();
	private static final Object REMOVED = new Object();
	private static volatile int sFailStatus = 0;

	private LaunchingPages() {
	}

	/** Registers the launching page on the HTTP stand-in (starting it if needed). */
	public static void register() throws IOException {
		HttpStub.register(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				int status;
				String body;
				if (!path.equals(PATH + "getLaunchingInfos.json")) {
					status = 404;
					body = "not found: " + path;
				} else if (sFailStatus != 0) {
					status = sFailStatus;
					body = "launching server failure";
				} else {
					status = 200;
					body = toJson(launchingInfo(query(exchange.getRequestURI().getRawQuery())));
				}
				HttpStub.answer(exchange, status,
						status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8",
						body.getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	/**
	 * Sets a top-level key of the answer (value: String, Number, Boolean, Map, Collection; null removes it). Returns
	 * the override it replaces, for restore.
	 */
	public static Object put(String key, Object value) {
		return sOverrides.put(key, value == null ? REMOVED : value);
	}

	/** Puts back an override put returned (null: the key answers its own value again). */
	public static void restore(String key, Object previous) {
		if (previous == null) {
			sOverrides.remove(key);
		} else {
			sOverrides.put(key, previous);
		}
	}

	/** Answers every launching request with this HTTP status (0 = answer normally). */
	public static void failWith(int httpStatus) {
		sFailStatus = httpStatus;
	}

	/** Undoes put and failWith. */
	public static void reset() {
		sOverrides.clear();
		sFailStatus = 0;
	}

	/** The launching data for the asking client. */
	static Map<String, Object> launchingInfo(Map<String, String> query) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("serviceDomain", "IXRORIO");
		info.put("state", 0);
		info.put("stateMessage", "");
		info.put("loginable", "Y");
		info.put("playable", "Y");
		info.put("lncNotices", new ArrayList<Object>());
		info.put("currentTime", System.currentTimeMillis());
		info.put("heartBeatInterval", 120000);
		info.put("cacheTTLSec", 300);
		info.put("maxRankingSize", 100);
		info.put("litmusVersion", "1.0");
		info.put("ENFORCED_IDP_LOGIN", "N");
		info.put("HOLD_IDP_LOGIN", "N");
		info.put("useRootingDetection", "N");
		info.put("playableOnRootedPhone", "N");
		info.put("useBluestackDetection", "N");
		info.put("playableOnBluestack", "N");
		info.put("useHackingDetection", "N");
		info.put("playableOnHackedPhone", "N");
		info.put("useIntegrityDetection", "N");
		info.put("playableOnIntegrity", "N");

		Map<String, Object> servers = new LinkedHashMap<String, Object>();
		String mrs = gameServer("mrsAddress");
		if (mrs != null) {
			servers.put("MFS", mrs);
			servers.put("GAMESVR", mrs);
			servers.put("NOMAD", gameServer("nomadAddress"));
		}
		servers.put("LOGIN", HttpStub.url(""));
		servers.put("SILOS", HttpStub.url(""));
		servers.put("IMAGE", HttpStub.url(ServicePages.IMAGE));
		servers.put("IMAGE_RESIZE", HttpStub.url(ServicePages.IMAGE_RESIZE));
		servers.put("PHOTO", HttpStub.url(ServicePages.PHOTO));
		servers.put("NOTICE", HttpStub.url(ServicePages.NOTICE));
		servers.put("RTA_BIP", HttpStub.url(ServicePages.BIP));
		servers.put("GAME_INDICATOR_BIP", HttpStub.url(ServicePages.BIP));
		servers.put("STABILITY_BIP", HttpStub.url(ServicePages.BIP));
		servers.put("CS", HttpStub.url(ServicePages.WEB + "cs"));
		servers.put("GAME_PLUS", HttpStub.url(ServicePages.WEB + "gameplus"));
		servers.put("LCS", HttpStub.url(ServicePages.WEB + "lcs"));
		info.put("serverInfos", servers);

		String web = ServicePages.WEB;
		info.put("privacyUrl", HttpStub.url(web + "privacy.nhn"));
		info.put("termsUrl", HttpStub.url(web + "terms.nhn"));
		info.put("smartTermsUrl", HttpStub.url(web + "smartTerms.nhn"));
		info.put("downloadUrl", HttpStub.url(web + "download.nhn"));
		info.put("smsCertHelpUrl", HttpStub.url(web + "smsCertHelp.nhn"));
		info.put("faqUrl", HttpStub.url(web + "faq.nhn"));
		info.put("punishInfoUrl", HttpStub.url(web + "punishInfo.nhn"));
		info.put("punishReasonUrl", HttpStub.url(web + "punishReason.nhn"));
		info.put("miniBannerUrl", HttpStub.url(web + "miniBanner.nhn"));
		info.put("webCSUrl", HttpStub.url(web + "webCS.nhn"));
		info.put("customerCenterUrl", HttpStub.url(web + "support.nhn"));
		info.put("gameRedirectionUrl", HttpStub.url(web + "gameRedirection.nhn"));
		info.put("maintenanceInfoUrl", HttpStub.url(web + "maintenance.nhn"));
		info.put("webUiBase", HttpStub.url(web + "ui/"));

		Map<String, Object> idpInfo = new LinkedHashMap<String, Object>();
		for (String idp : new String[] { "ixrorio", "gsquare", "hangamejp" }) {
			Map<String, Object> channel = new LinkedHashMap<String, Object>();
			channel.put("channelId", "hsp-stub-" + idp);
			channel.put("channelSecret", "hsp-stub-" + idp + "-secret");
			channel.put("memo", "");
			channel.put("clientId", "hsp-stub-" + idp);
			idpInfo.put(idp, channel);
		}
		info.put("idpInfo", idpInfo);

		Map<String, Object> gsquareSns = new LinkedHashMap<String, Object>();
		gsquareSns.put("consumerKey", "hsp-stub-gsquare");
		gsquareSns.put("consumerSecret", "hsp-stub-gsquare-secret");
		gsquareSns.put("redirectionUrl", HttpStub.url("/gsquare/result"));
		gsquareSns.put("authorizeUrl", HttpStub.url("/gsquare/authorize")); // LoginPages.GSQUARE_AUTHORIZE
		gsquareSns.put("signUpUrl", HttpStub.url("/gsquare/signup")); // LoginPages.GSQUARE_SIGNUP
		Map<String, Object> sns = new LinkedHashMap<String, Object>();
		sns.put("gsquare", gsquareSns);
		info.put("sns", sns);

		Map<String, Object> loginUrl = new LinkedHashMap<String, Object>();
		loginUrl.put("gsquare", HttpStub.url("/gsquare/authorize"));
		info.put("loginUrl", loginUrl);

		Map<String, Object> nelo = new LinkedHashMap<String, Object>();
		nelo.put("stabilityStatus", "Y");
		nelo.put("logLevel", "ERROR");
		Map<String, Object> clientAttributes = new LinkedHashMap<String, Object>();
		clientAttributes.put("nelo", nelo);
		info.put("clientAttributes", clientAttributes);
		info.put("nelo2", "127.0.0.1:" + NeloCollectorStub.PORT);

		Map<String, Object> payment = new LinkedHashMap<String, Object>();
		// a development shop server, as the store stand-ins are test libraries (PaymentUtil.checkTStoreDeployVersion)
		payment.put("shopServerUrl", HttpStub.url("/payment/dev/shop"));
		payment.put("billingServerUrl", HttpStub.url("/payment/billing"));
		payment.put("biLogServerUrl", HttpStub.url("/payment/bilog"));
		payment.put("storeGatewayUrl", HttpStub.url("/payment/gateway"));
		payment.put("googleCheckoutPurchaseTimeout", "60000");
		info.put("payment", payment);

		Map<String, Object> cgp = new LinkedHashMap<String, Object>();
		cgp.put("serverUrl", HttpStub.url("/cgp"));
		cgp.put("was", HttpStub.url("/cgp/was"));
		info.put("cgp", cgp);

		for (Map.Entry<String, Object> override : sOverrides.entrySet()) {
			if (override.getValue() == REMOVED) {
				info.remove(override.getKey());
			} else {
				info.put(override.getKey(), override.getValue());
			}
		}
		return info;
	}

	/** A static String getter of GameServerStub (called by name, so this page works without it), or null. */
	private static String gameServer(String getter) {
		try {
			return (String) Class.forName("com.ixrorio.hsp.stubserver.GameServerStub").getMethod(getter).invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return map;
	}

	static String toJson(Object value) {
		StringBuilder sb = new StringBuilder();
		writeJson(sb, value);
		return sb.toString();
	}

	private static void writeJson(StringBuilder sb, Object value) {
		if (value == null) {
			sb.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else if (value instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				writeJson(sb, String.valueOf(entry.getKey()));
				sb.append(':');
				writeJson(sb, entry.getValue());
			}
			sb.append('}');
		} else if (value instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object item : (Collection<?>) value) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				writeJson(sb, item);
			}
			sb.append(']');
		} else {
			String s = value.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}
}
