/*
 * Turns an HSPResult into a user-facing message and shows it in an alert. getErrorMessage maps
 * each listed code to a string resource key, grouped by area (client, launching, hsp, login and
 * others). Any other code uses the result's detail text, or else a generic unknown-error string
 * that receives the code. showErrorAlertDialog acts only on failed results: it logs them with the
 * caller trace, then shows the message in a dialog with an OK button.
 */
package com.ixrorio.hsp.util;

import android.content.DialogInterface;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

public final class HSPResultUtil {
	private static final String TAG = "HSPResultUtil";

	private HSPResultUtil() {
		
	}

	/**
	 * Resource strings are looked up through ResourceUtil on each call rather than stored, so a
	 * listed code always yields the string for its key.
	 */
	public static String getErrorMessage(HSPResult result) {
		String errorMsg = null;
		int code = result.getCode();

		switch (code) {
		case 4098:
			errorMsg = ResourceUtil.getString("hsp.common.error.server.timeout");
			break;
		case 4097:
			errorMsg = ResourceUtil.getString("hsp.common.error.server.network");
			break;
		case 61441:
			errorMsg = ResourceUtil.getString("hsp.common.error.client.internalerror");
			break;
		case 4101:
			errorMsg = ResourceUtil.getString("hsp.common.error.client.notinitialized");
			break;
		case 4099:
			errorMsg = ResourceUtil.getString("hsp.common.error.client.invalidparameter");
			break;
		case 4100:
			errorMsg = ResourceUtil.getString("hsp.common.error.client.outofmemory");
			break;
		case 4102:
			errorMsg = ResourceUtil.getString("hsp.common.error.client.imageencoding");
			break;
		case 4103:
			errorMsg = ResourceUtil.getString("hsp.common.error.client.jsonparsing");
			break;
		case 4104:
			errorMsg = ResourceUtil.getString("hsp.common.error.client.notamainthread");
			break;
		// launching
		case 8199:
			errorMsg = ResourceUtil.getString("hsp.common.error.launching.blockeddevice");
			break;
		case 8195:
			errorMsg = ResourceUtil
					.getString("hsp.common.error.launching.clientlatestversionexist");
			break;
		case 8194:
			errorMsg = ResourceUtil.getString("hsp.common.error.launching.clientversionfail");
			break;
		case 8193:
			errorMsg = ResourceUtil.getString("hsp.common.error.launching.gameinfofail");
			break;
		case 8197:
			errorMsg = ResourceUtil.getString("hsp.common.error.launching.gameinspection");
			break;
		case 8196:
			errorMsg = ResourceUtil.getString("hsp.common.error.launching.hangameinspection");
			break;
		case 8200:
			errorMsg = ResourceUtil.getString("hsp.common.error.launching.notusabledevice");
			break;
		case 8198:
			errorMsg = ResourceUtil.getString("hsp.common.error.launching.platforminspection");
			break;
		// hsp
		case 12291:
			errorMsg = ResourceUtil.getString("hsp.common.error.hsp.alreadylogin");
			break;
		case 12289:
			errorMsg = ResourceUtil.getString("hsp.common.error.hsp.waitinglogin");
			break;
		// login
		case 16389:
			errorMsg = ResourceUtil.getString("hsp.common.error.login.usercanceled");
			break;
		case 16385:
			errorMsg = ResourceUtil.getString("hsp.common.error.login.loginfail");
			break;
		case -2130653184:
			errorMsg = ResourceUtil.getString("hsp.common.error.login.server.invalidsysteminfo");
			break;
		case -2130657280:
			errorMsg = ResourceUtil.getString("hsp.common.error.login.server.invalidargument");
			break;
		case -2130661375:
			errorMsg = ResourceUtil.getString("hsp.common.error.login.server.invalidusingloginapi");
			break;
		case -2130661376:
			errorMsg = ResourceUtil.getString("hsp.common.error.login.server.invalidusingapi");
			break;
		case -2130665471:
			errorMsg = ResourceUtil.getString("hsp.common.error.login.server.writeauthdatafail");
			break;
		case -2130665472:
			errorMsg = ResourceUtil.getString("hsp.common.error.login.server.notexistauthdata");
			break;
		// HIDSDK
		case -2130706329:
			errorMsg = ResourceUtil.getString("hsp.auth.login.hid.alert.alreadymapped");
			break;
		case -2130706427:
			errorMsg = ResourceUtil.getString("hsp.auth.login.hid.alert.withdraw");
			break;
		case -2130706426:
			errorMsg = ResourceUtil.getString("hsp.auth.login.hid.alert.punish");
			break;
		default:
			// A listed code ignores the detail text, but an unlisted one prefers it. Only when the
			// detail is null is the generic message built, with the code passed as an extra
			// argument; e.g. a code of 5000 with no detail gives the unknown-error string filled
			// with 5000.
			if (result.getDetail() != null) {
				errorMsg = result.getDetail();
			} else {
				errorMsg = ResourceUtil.getString("hsp.common.error.server.unknown", code);
			}
		}

		return errorMsg;
	}

	public static void showErrorAlertDialog(HSPResult result) {
		// Same as the two-argument form with no click listener.
		HSPResultUtil.showErrorAlertDialog(result, null);
	}

	public static void showErrorAlertDialog(HSPResult result, DialogInterface.OnClickListener listener) {
		// A successful result shows and logs nothing, so callers can pass any result without
		// checking it first.
		if (!result.isSuccess()) {
			// The caller trace from DebugManager shows in the log where the failing result came
			// from.
			Log.e(TAG, result.toString() + " from " + DebugManager.getCallerTrace());
			// The listener, which is null when called from the one-argument overload, receives the
			// OK click.
			DialogManager.showAlertDialogWithOkButton(HSPResultUtil.getErrorMessage(result), listener);
		}
	}
}
