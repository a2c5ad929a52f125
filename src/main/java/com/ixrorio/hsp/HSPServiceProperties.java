/*
 * Reads the launching data held by LncInfoManager on every call and keeps no state of its own, so
 * its answers follow whatever launching data is currently loaded. The enums translate names into
 * keys of that data: server names index the serverInfos map, web names index the top-level
 * launching map, and launching states pair the server's number with a result code.
 * loadServiceProperties requests the launching data again through HSPLaunchingService.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPUiResHandler;

import java.util.Map;

/**
 * What the launching server said: state, server addresses (serverInfos) and web page addresses.
 */
public final class HSPServiceProperties {

	/** Servers named in the launching data's serverInfos; the key is the name after "HSP_SERVERNAME_". */
	public enum HSPServerName {
		HSP_SERVERNAME_NOTICE("NOTICE"),
		HSP_SERVERNAME_GAME_INDICATOR_BIP("GAME_INDICATOR_BIP"),
		HSP_SERVERNAME_MFS("MFS"),
		HSP_SERVERNAME_CS("CS"),
		HSP_SERVERNAME_IMAGE("IMAGE"),
		HSP_SERVERNAME_IMAGE_RESIZE("IMAGE_RESIZE"),
		HSP_SERVERNAME_GAME_PLUS("GAME_PLUS"),
		HSP_SERVERNAME_STABILITY_BIP("STABILITY_BIP"),
		HSP_SERVERNAME_SILOS("SILOS"),
		HSP_SERVERNAME_LOGIN("LOGIN"),
		HSP_SERVERNAME_GAMESVR("GAMESVR"),
		HSP_SERVERNAME_NOMAD("NOMAD"),
		HSP_SERVERNAME_RTA_BIP("RTA_BIP"),
		HSP_SERVERNAME_PHOTO("PHOTO"),
		HSP_SERVERNAME_LCS("LCS");

		/**
		 * The key that getServerAddress looks up in the serverInfos map.
		 */
		private final String mKey;

		HSPServerName(String key) {
			mKey = key;
		}

		public String getKey() {
			return mKey;
		}
	}

	/** Web pages named at the launching data's top level; each value carries its JSON key. */
	public enum HSPWebName {
		HSP_WEBNAME_PRIVACY_URL("privacyUrl"),
		HSP_WEBNAME_TERMS_URL("termsUrl"),
		HSP_WEBNAME_SMART_TERMS_URL("smartTermsUrl"),
		HSP_WEBNAME_DOWNLOAD_URL("downloadUrl"),
		HSP_WEBNAME_SMS_CERT_HELP_URL("smsCertHelpUrl"),
		HSP_WEBNAME_FAQ_URL("faqUrl"),
		HSP_WEBNAME_PUNISH_INFO_URL("punishInfoUrl"),
		HSP_WEBNAME_MINI_BANNER_URL("miniBannerUrl"),
		HSP_WEBNAME_WEB_CS_URL("webCSUrl"),
		HSP_WEBNAME_GAME_REDIRECTION("gameRedirectionUrl"),
		HSP_WEBNAME_WEBUIBASE("webUiBase"),
		HSP_WEBNAME_MAINTENANCE_INFO_URL("maintenanceInfoUrl"),
		HSP_CUSTOMER_CENTER_URL("customerCenterUrl");

		/**
		 * The key that getWebURL looks up in the top-level launching map.
		 */
		private final String mKey;

		HSPWebName(String key) {
			mKey = key;
		}

		public String getKey() {
			return mKey;
		}
	}

	/** The launching data's "state"; the value is the server's number, the result code the LOGINSERVICE code. */
	public enum HSPLaunchingState {
		HSP_LAUNCHINGSTATE_OK(0, 0),
		HSP_LAUNCHINGSTATE_GAME_INFO_FAIL(1, 8193),
		HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL(2, 8194),
		HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST(3, 8195),
		HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION(4, 8196),
		HSP_LAUNCHINGSTATE_GAME_INSPECTION(8, 8197),
		HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION(10, 8198),
		HSP_LAUNCHINGSTATE_BLOCKED_DEVICE(91, 8199),
		HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE(92, 8200),
		/**
		 * INTERNAL_ERROR and ACCESS_DENIED share result code 61441, so a result code does not
		 * identify a single state.
		 */
		HSP_LAUNCHINGSTATE_INTERNAL_ERROR(99, 61441),
		HSP_LAUNCHINGSTATE_ACCESS_DENIED(255, 61441);

		private final int mValue;
		private final int mResultCode;

		HSPLaunchingState(int value, int resultCode) {
			mValue = value;
			mResultCode = resultCode;
		}

		public int getValue() {
			return mValue;
		}

		public int getResultCode() {
			return mResultCode;
		}

		/** An unknown or missing state (no launching data yet) reads as INTERNAL_ERROR. */
		public static HSPLaunchingState valueOf(int value) {
			// Linear search over the values; this int parameter overloads the generated
			// valueOf(String). Example: 8 gives GAME_INSPECTION, while 5 matches nothing and gives
			// INTERNAL_ERROR.
			for (HSPLaunchingState state : values()) {
				if (state.mValue == value) {
					return state;
				}
			}
			return HSP_LAUNCHINGSTATE_INTERNAL_ERROR;
		}
	}

	public interface HSPLoadServicePropertiesCB {
		void onServicePropertiesLoad(HSPResult result);
	}

	/**
	 * Null when the launching data is not loaded, the name is null, or the server is not listed.
	 * Any other value is returned through toString, whatever its stored type.
	 */
	public String getServerAddress(HSPServerName serverName) {
		Map<String, Object> serverInfoMap = LncInfoManager.getServerInfoMap();
		if (serverInfoMap == null || serverName == null) {
			return null;
		}
		Object address = serverInfoMap.get(serverName.getKey());
		return address == null ? null : address.toString();
	}

	/**
	 * Same rules as getServerAddress, applied to the launching map's top-level entries.
	 */
	public String getWebURL(HSPWebName webName) {
		Map<String, Object> launchingInfoMap = LncInfoManager.getLaunchingInfoMap();
		if (launchingInfoMap == null || webName == null) {
			return null;
		}
		Object url = launchingInfoMap.get(webName.getKey());
		return url == null ? null : url.toString();
	}

	public HSPLaunchingState getLaunchingState() {
		return HSPLaunchingState.valueOf(LncInfoManager.getState());
	}

	public int getMaxRankingSize() {
		return LncInfoManager.getMaxRankingSize();
	}

	/** Loads the launching data again and answers on the UI thread. */
	public void loadServiceProperties(final HSPLoadServicePropertiesCB callback) {
		HSPLaunchingService.loadLaunchingInfo(new HSPUiResHandler() {
			// The context and data bytes are not used here; only the result is passed on, and only
			// when a callback was given.
			public void onReceive(Object context, HSPResult result, byte[] data) {
				if (callback != null) {
					callback.onServicePropertiesLoad(result);
				}
			}
		});
	}
}
