package com.ixrorio.hsp.util;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;

/**
 * HSPCore 서버 위치 정보 판단 Util
 *
 */
public final class HSPLocaleUtil {
	private HSPLocaleUtil() {

	}

	/**
	 * HSP 서버가 Global 위치 정보 판단
	 * @return boolean
	 */
	public static boolean isGlobal() {
		// Compares the configured locale ignoring case; HSPCore must already have a configuration.
		return "GLOBAL"
				.equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getLocale());
	}

	/**
	 * HSP 서버가 일본 위치 정보 판단
	 * @return boolean
	 */
	public static boolean isJapan() {
		return HSPConfiguration.HSP_LOCALE_JP
				.equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getLocale());
	}

	/**
	 * HSP 서버가 한국 위치 정보 판단
	 * @return boolean
	 */
	public static boolean isKorea() {
		return HSPConfiguration.HSP_LOCALE_KR
				.equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getLocale());
	}

}
