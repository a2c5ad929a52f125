package com.ixrorio.hsp.server;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil.ResponseType;

import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Images over HTTP: icons and message images (a Bitmap to the handler), resized message images (IMAGE_RESIZE
 * server) and image-message uploads (PHOTO server; the body is JSON with "downUrl").
 */
public final class HSPImageService {

	private HSPImageService() {
	}

	public static void downloadIcon(String url, HSPHttpResHandler handler) {
		download("ICONSERVICE", url, handler);
	}

	public static void downloadImage(String url, HSPHttpResHandler handler) {
		// Message images share the icon domain, so their results carry "ICONSERVICE".
		download("ICONSERVICE", url, handler);
	}

	/**
	 * A null or empty url reports 4099 right away with status 0 and no content; no request is
	 * made.
	 */
	private static void download(String domain, String url, HSPHttpResHandler handler) {
		if (url == null || url.length() == 0) {
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult(domain, 4099), 0, null);
			return;
		}
		ServerRequest.get(domain, url, ResponseType.BITMAP, handler);
	}

	/** The image at url, scaled by the IMAGE_RESIZE server to fit width x height. */
	public static void downloadResizeImageMessage(String url, int width, int height, HSPHttpResHandler handler) {
		if (url == null || url.length() == 0) {
			// Same rule as download, but reported under PHOTOSERVICE.
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("PHOTOSERVICE", 4099), 0, null);
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("url", url);
		// Width and height are sent as given; zero or negative values are not checked here.
		params.put("width", String.valueOf(width));
		params.put("height", String.valueOf(height));
		// If no resize server address is configured, ServerRequest reports 4101.
		ServerRequest.get("PHOTOSERVICE", ServerRequest.url(LncInfoManager.getImageResizeServerUrl(), "/resize", params),
				ResponseType.BITMAP, handler);
	}

	/** Uploads the image (JPEG) for a message to receiverMemberNo; the answer body is {"downUrl": ...}. */
	public static void sendImageMessage(long receiverMemberNo, Bitmap image, HSPHttpResHandler handler) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
		// The sender is always the logged-in member.
		params.put("senderMemberNo", String.valueOf(HSPCore.getInstance().getMemberNo()));
		params.put("receiverMemberNo", String.valueOf(receiverMemberNo));
		upload(image, params, handler);
	}

	/** Uploads memberNo's profile image (JPEG); the answer body is {"downUrl": ...}. */
	public static void uploadProfileImage(long memberNo, Bitmap image, HSPHttpResHandler handler) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
		params.put("memberNo", String.valueOf(memberNo));
		upload(image, params, handler);
	}

	/** Posts the image as JPEG to the PHOTO server's upload page with the given query. */
	private static void upload(Bitmap image, Map<String, String> params, HSPHttpResHandler handler) {
		// A null image reports 4099 without compressing or sending anything.
		if (image == null) {
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("PHOTOSERVICE", 4099), 0, null);
			return;
		}
		// The whole JPEG is held in memory before it is posted.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90 of 100. If compression fails, 4102 is reported and nothing is uploaded.
		if (!image.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("PHOTOSERVICE", 4102), 0, null);
			return;
		}
		ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
		entity.setContentType("image/jpeg");
		// A non-200 upload reports 61440 instead of the code 1 that GETs use.
		ServerRequest.post("PHOTOSERVICE", ServerRequest.url(LncInfoManager.getPhotoServerUrl(), "/upload", params), entity,
				61440, handler);
	}
}
