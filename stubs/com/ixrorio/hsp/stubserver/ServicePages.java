/*
 * Stand-in for the platform's image, image-resize, photo-upload, notice and BIP (business information) servers and
 * its plain web pages (terms, FAQ, customer centre...), none of which can be had here. Served by the loopback HTTP
 * stand-in (HttpStub), kept in memory:
 * - IMAGE: GET IMAGE/<name> answers a stored image (a built-in solid-colour icon "icon.png", and every upload);
 *   GET IMAGE/profile/<memberNo>/big|small answers the photo the member registered (ProfileAnswers);
 * - PHOTO: POST PHOTO/upload (body = the image) stores it and answers {"downUrl": "<IMAGE address>/photo/<n>.jpg"};
 * - IMAGE_RESIZE: GET IMAGE_RESIZE/resize?url=<a stored image's address>&width=&height= answers it scaled to fit;
 * - NOTICE: GET NOTICE/newNoticeCount?timestamp=yyyyMMddHHmmss answers how many notices are newer (plain number),
 *   GET NOTICE/notice.nhn lists them (HTML); addNotice adds one;
 * - BIP: GET BIP/rta|gameMeta|stability records the report (reports()) and answers "OK";
 * - WEB: any page under it answers a plain HTML page named after its path.
 */
package com.ixrorio.hsp.stubserver;

import com.ixrorio.hsp.stubserver.game.ProfileAnswers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ServicePages {
	public static final String IMAGE = "/image";
	public static final String IMAGE_RESIZE = "/imageResize";
	public static final String PHOTO = "/photo";
	public static final String NOTICE = "/notice";
	public static final String BIP = "/bip";
	public static final String WEB = "/web/";

	/** image name (path under IMAGE, without the leading '/') -> bytes */
	private static final Map<String, byte[]> sImages = new ConcurrentHashMap<String, byte[]>();
	private static final AtomicInteger sPhotoCount = new AtomicInteger();
	/** [time yyyyMMddHHmmss, title, text] */
	private static final List<String[]> sNotices = new CopyOnWriteArrayList<String[]>();
	/** [kind, query] of each BIP report */
	private static final List<String[]> sReports = new CopyOnWriteArrayList<String[]>();

	private ServicePages() {
	}

	/** Registers the pages on the HTTP stand-in (starting it if needed). */
	public static void register() throws IOException {
		if (!sImages.containsKey("icon.png")) {
			sImages.put("icon.png", solidImage(48, 48, new Color(0x33, 0x66, 0xcc), "png"));
		}
		HttpStub.register(IMAGE, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring(IMAGE.length());
				Matcher profile = Pattern.compile("/profile/([0-9]+)/(big|small)").matcher(name);
				if (profile.matches()) {
					name = ProfileAnswers.photoUrl(Long.parseLong(profile.group(1))).replace(HttpStub.url(IMAGE), "");
				}
				byte[] image = name.startsWith("/") ? sImages.get(name.substring(1)) : null;
				if (image == null) {
					answer(exchange, 404, "text/plain", "no image " + name);
				} else {
					HttpStub.answer(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", image);
				}
			}
		});
		HttpStub.register(PHOTO, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (!"POST".equals(exchange.getRequestMethod())
						|| !exchange.getRequestURI().getPath().equals(PHOTO + "/upload")) {
					answer(exchange, 404, "text/plain", "not found");
					return;
				}
				byte[] body = exchange.getRequestBody().readAllBytes();
				if (body.length == 0 || ImageIO.read(new ByteArrayInputStream(body)) == null) {
					answer(exchange, 400, "text/plain", "not an image");
					return;
				}
				String name = "photo/" + sPhotoCount.incrementAndGet() + ".jpg";
				sImages.put(name, body);
				answer(exchange, 200, "application/json",
						"{\"downUrl\":\"" + HttpStub.url(IMAGE + "/" + name) + "\"}");
			}
		});
		HttpStub.register(IMAGE_RESIZE, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> q = LaunchingPages.query(exchange.getRequestURI().getRawQuery());
				String url = q.get("url");
				String prefix = HttpStub.url(IMAGE + "/");
				byte[] image = url != null && url.startsWith(prefix) ? sImages.get(url.substring(prefix.length())) : null;
				if (image == null) {
					answer(exchange, 404, "text/plain", "no image " + url);
					return;
				}
				try {
					int width = Integer.parseInt(q.get("width"));
					int height = Integer.parseInt(q.get("height"));
					HttpStub.answer(exchange, 200, "image/png", scale(image, width, height));
				} catch (RuntimeException e) {
					answer(exchange, 400, "text/plain", "bad size");
				}
			}
		});
		HttpStub.register(NOTICE, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				if (path.equals(NOTICE + "/newNoticeCount")) {
					String since = LaunchingPages.query(exchange.getRequestURI().getRawQuery()).get("timestamp");
					int count = 0;
					for (String[] notice : sNotices) {
						if (since == null || notice[0].compareTo(since) > 0) {
							count++;
						}
					}
					answer(exchange, 200, "text/plain", String.valueOf(count));
				} else if (path.equals(NOTICE + "/notice.nhn")) {
					StringBuilder body = new StringBuilder("<h1>Notices</h1>");
					List<String[]> notices = new ArrayList<String[]>(sNotices);
					Collections.reverse(notices);
					for (String[] notice : notices) {
						body.append("<h2>").append(escape(notice[1])).append("</h2><p>").append(escape(notice[2]))
								.append("</p>");
					}
					answer(exchange, 200, "text/html; charset=utf-8", html("Notices", body.toString()));
				} else {
					answer(exchange, 404, "text/plain", "not found");
				}
			}
		});
		HttpStub.register(BIP, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String kind = exchange.getRequestURI().getPath().substring(BIP.length());
				if (!kind.equals("/rta") && !kind.equals("/gameMeta") && !kind.equals("/stability")) {
					answer(exchange, 404, "text/plain", "not found");
					return;
				}
				String query = exchange.getRequestURI().getRawQuery();
				sReports.add(new String[] { kind.substring(1), query == null ? "" : query });
				answer(exchange, 200, "text/plain", "OK");
			}
		});
		HttpStub.register(WEB, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String page = exchange.getRequestURI().getPath().substring(WEB.length());
				answer(exchange, 200, "text/html; charset=utf-8", html(page, "<h1>" + escape(page) + "</h1>"));
			}
		});
	}

	/** Adds a notice dated now. */
	public static void addNotice(String title, String text) {
		sNotices.add(new String[] { new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), title, text });
	}

	/** The BIP reports received so far, each [kind (rta|gameMeta|stability), raw query]. */
	public static List<String[]> reports() {
		return new ArrayList<String[]>(sReports);
	}

	private static byte[] solidImage(int width, int height, Color color, String format) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	/** The image scaled to fit width x height, keeping its proportions, as PNG. */
	private static byte[] scale(byte[] data, int width, int height) throws IOException {
		BufferedImage source = ImageIO.read(new ByteArrayInputStream(data));
		double factor = Math.min((double) width / source.getWidth(), (double) height / source.getHeight());
		int w = Math.max(1, (int) Math.round(source.getWidth() * factor));
		int h = Math.max(1, (int) Math.round(source.getHeight() * factor));
		BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.drawImage(source, 0, 0, w, h, null);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(scaled, "png", out);
		return out.toByteArray();
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
				+ body + "</body></html>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
		HttpStub.answer(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

}
