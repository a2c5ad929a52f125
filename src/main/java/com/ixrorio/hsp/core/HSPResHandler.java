package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * Receives the result of an internal request (mashup, launching, login): the raw reply bytes, or null on failure.
 */
public interface HSPResHandler {
	/**
	 * Check result before using data, which is null when the request failed.
	 */
	void onReceive(Object context, HSPResult result, byte[] data);
}
