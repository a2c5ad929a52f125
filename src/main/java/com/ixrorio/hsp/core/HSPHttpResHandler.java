package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * Receives the result of an HTTP request: the HTTP status and the body (a Bitmap for images, else a String).
 */
public interface HSPHttpResHandler {
	/**
	 * data may be a Bitmap or a String, so receivers must check its type before casting.
	 */
	void onReceive(Object context, HSPResult result, int httpStatus, Object data);
}
