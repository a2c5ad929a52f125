/*
 * Stand-in for the platform's payment and promotion web servers (not rebuilt here), as pages of the loopback
 * HttpStub:
 * - /payment/bilog : the BI log server that takes the payment client status rows (GET with the header parameters);
 *   answers 200 and keeps each row's "txId status code" in memory;
 * - /payment/billing : the payment agreement page a prepare's returnUrl names; its link calls nspcsp://billClose;
 * - /cgp/image/... : the promotion's button and banner images (a 1x1 PNG);
 * - /cgp/was/... : the promotion pages (getPromotionPage.nhn, getCompletePage.nhn, the event page); each links
 *   hsplsp://closeWindow.
 */
package com.ixrorio.hsp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PaymentPages {
	/** Rows the BI log server took: "txId status code". */
	public static final List<String> CLIENT_STATUS_ROWS = new CopyOnWriteArrayList<String>();

	private static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
	private static boolean registered;

	private PaymentPages() {
	}

	/** Registers the pages on HttpStub once (starting it if needed). */
	public static synchronized void register() throws IOException {
		if (registered) {
			return;
		}
		HttpStub.register("/payment/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				if (path.startsWith("/payment/bilog")) {
					String query = exchange.getRequestURI().getRawQuery();
					CLIENT_STATUS_ROWS.add(param(query, "txId") + " " + param(query, "status") + " " + param(query, "code"));
					HttpStub.answer(exchange, 200, "text/plain", "OK".getBytes("UTF-8"));
				} else if (path.startsWith("/payment/billing")) {
					HttpStub.answer(exchange, 200, "text/html", page("Payment agreement",
							"<p>Agree to the payment terms to continue.</p><a href=\"nspcsp://billClose\">Close</a>"));
				} else {
					HttpStub.answer(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
				}
			}
		});
		HttpStub.register("/cgp/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				if (path.startsWith("/cgp/image/")) {
					HttpStub.answer(exchange, 200, "image/png", PNG);
				} else if (path.startsWith("/cgp/was/")) {
					HttpStub.answer(exchange, 200, "text/html", page("Promotion",
							"<p>Install the promoted game to earn your reward.</p><a href=\"hsplsp://closeWindow\">Close</a>"));
				} else {
					HttpStub.answer(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
				}
			}
		});
		registered = true;
	}

	/** The address of a page, e.g. url("/cgp/was"). */
	public static String url(String path) {
		return HttpStub.url(path);
	}

	private static byte[] page(String title, String body) throws IOException {
		return ("<!DOCTYPE html><html><head><title>" + title + "</title></head><body>" + body + "</body></html>")
				.getBytes("UTF-8");
	}

	private static String param(String query, String name) throws IOException {
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(name)) {
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				}
			}
		}
		return "";
	}
}
