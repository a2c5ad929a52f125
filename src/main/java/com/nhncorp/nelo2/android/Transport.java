/*
 * Collects events from an Android app and sends them to a log server. The constructor validates
 * the project version, stores project, server and user settings with device services in a
 * NeloHandle, creates a connector factory and installs a process-wide crash handler.
 * getThriftNeloEvent builds an event from the handle, device data and custom key/value pairs,
 * passing text through toMessage. sendThriftEvent sends that event over a connector from the
 * factory and then closes the connector, which keeps the socket for a short grace period.
 * sendCrashReport checks the handle first and attaches dump bytes.
 */
package com.nhncorp.nelo2.android;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;
import com.nhncorp.nelo2.android.util.AndroidUtil;
import com.nhncorp.nelo2.android.util.NetworkUtil;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

public class Transport {

	private static final String DEFAULT_SERVER_ADDRESS = "10.98.213.73";
	private static final String DEFAULT_CHARSET = "UTF-8";
	
	public final static int CHUNK_SIZE = 1024 * 32;

	public static final String NELO_LL_ERROR = "ERROR";
	public static final String NELO_LL_DEBUG = "DEBUG";
	public static final String NELO_LL_INFO  = "INFO";
	public static final String NELO_LL_WARN  = "WARN";
	public static final String NELO_LL_FATAL = "FATAL";

	private NeloHandle handle = new NeloHandle();

	private CrashHandler  crashHandler = null;
	private Thread.UncaughtExceptionHandler defaultCrashHandler = null;
	private ThriftConnectorFactory connectorFactory = null;
	/**
	 * Fallback port used by initConnectorFactory when the given port is not positive.
	 */
	private int               port          = 10006;
	/**
	 * Passed to the factory as the connector heartbeat; 1000 ms gives a disposal delay of
	 * max(2000, 3 × 1000) = 3000 ms after each send.
	 */
	private long              timeout       = 1000;
	private String protocol = "tcp";
	private boolean debug = false;
	private String charsetName = DEFAULT_CHARSET;
	
	
	public Transport(Context context, String projectName, String projectVersion,
			String appDisplayName, String reportServerAddress, int reportServerPort, String userId)
			throws Nelo2Exception {
		versionStringCheck(projectVersion);  
		handle.projectName   = projectName;
		handle.projectVersion = projectVersion;
		handle.appDisplayName = appDisplayName;  
		handle.reportServer   = reportServerAddress;
		handle.reportPort     = reportServerPort;
		handle.userId         = userId;  
		handle.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The telephony and connectivity services are read later, when each event is built, for
		// carrier, country, network type and host address.
		handle.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		handle.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		initConnectorFactory(reportServerAddress, reportServerPort);
		
		// Installing the crash handler last means that a version error above leaves the default
		// handler untouched.
		enableCrashReport();
	}

  
	/**
	 * Checked before each crash report. It fails on the first invalid setting in the order server,
	 * port, project name, timeout, and otherwise fills an empty user id with "-" in the handle
	 * itself.
	 */
	private void handleCheck() throws Nelo2Exception {
		if (TextUtils.isEmpty(handle.reportServer)) {
			throw new Nelo2Exception("Report Server address is invalid");  
		}
		if (handle.reportPort <= 0) {
			throw new Nelo2Exception("Report Server port is invalid");
		}
		if (TextUtils.isEmpty(handle.projectName)) {
			throw new Nelo2Exception("Application id is invalid");
		}
		if (handle.timeOut < 0) {
			throw new Nelo2Exception("Timeout is negative");
		}

		if (TextUtils.isEmpty(handle.userId)) {
			handle.userId       = "-";
		}

	}

	private void initConnectorFactory(String reportServerAddress, int reportServerPort) {
		synchronized (this) {
			// An existing factory is kept as is, so host and port are fixed by the first call that
			// creates it.
			if (connectorFactory != null) ;
			else {
				String host = this.DEFAULT_SERVER_ADDRESS;
				int port = this.port;

				// A null or empty address falls back to the built-in default host, and a port of
				// zero or less falls back to the port field.
				if (reportServerAddress != null
						&& reportServerAddress.length() > 0) {
					host = reportServerAddress;
				}

				if( reportServerPort > 0 ) {
					port = reportServerPort;
				}

				connectorFactory = new ThriftConnectorFactory(host, port, Charset.forName(DEFAULT_CHARSET), timeout, protocol);
				connectorFactory.setDebug(debug);
			}
		}
	}

	/**
	 * Accepts ASCII letters and digits only; accented letters and other scripts return false.
	 */
	private boolean isAlNum(char c) {
		boolean ret = false;
		if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')
				|| (c >= 'A' && c <= 'Z')) {
			ret = true;
		}
		return ret;
	}

	private void setCustomMessage(ThriftNeloEvent event, String key, String value) {
		if (TextUtils.isEmpty(key))
			return;

		// Empty keys are dropped, while an empty or null value is sent as "-", so toMessage never
		// returns null here.
		if (TextUtils.isEmpty(value))
			value = "-";

		event.putToFields(key,	toByteBuffer(toMessage(value)));
	}

	private boolean startCrashHandler() {
		boolean ret = false;
		if (crashHandler == null) {
			// If the current default handler is already a CrashHandler, nothing is installed and
			// false is returned.
			if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
				crashHandler = new CrashHandler(this);
				// The previous default is kept so handleCrash can forward to it and
				// stopCrashHandler can restore it.
				defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(crashHandler);
				ret = true;
			}
		}
		return ret;
	}

	private boolean stopCrashHandler() {
		boolean ret = false;
		if (crashHandler != null) {
			// Restores the saved handler only if ours is still the default; if something else
			// replaced it since, both stay as they are and false is returned.
			if (crashHandler == Thread.getDefaultUncaughtExceptionHandler()) {
				Thread.setDefaultUncaughtExceptionHandler(defaultCrashHandler);
				crashHandler = null;
				ret = true;
			}
		}
		return ret;
	}
	
	private ByteBuffer toByteBuffer(String str) {
		ByteBuffer byteBuffer = null;
		try {
			// On an encoding failure the exception is printed and null is returned; a null str
			// also ends in null, because CharBuffer.wrap throws on it.
			byteBuffer = Charset.forName(DEFAULT_CHARSET).newEncoder().encode(CharBuffer.wrap(str));
		} catch (CharacterCodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return byteBuffer;
	}
	
	private String toMessage(String str) {
		return toMessage(str, false);
	}
	
	/**
	 * Returns null for null or empty input. When charsetName differs from UTF-8, the string's
	 * bytes in that charset are reread as UTF-8. With isEncode the result is then URL-encoded,
	 * e.g. "a b" becomes "a+b".
	 */
	private String toMessage(String str, boolean isEncode) {
		if (TextUtils.isEmpty(str))
			return null;
		
		String returnVal = str;
		
		if (!DEFAULT_CHARSET.equalsIgnoreCase(Charset.forName(charsetName).name())) {
			try {
				returnVal = new String(str.getBytes(charsetName), DEFAULT_CHARSET);
			} catch (UnsupportedEncodingException e) {
				System.err.println(e.getMessage());
			}
		}
		
		if (isEncode) {
			try {
				returnVal = URLEncoder.encode(returnVal, DEFAULT_CHARSET);
			} catch (UnsupportedEncodingException e) {
				System.err.println(e.getMessage());
			}
		}
		
		return returnVal;
	}
	
	/**
	 * @param str version string; must start with an alphanumeric character and contain only alphanumerics and dots
	 * @throws Nelo2Exception 
	 */
	private void versionStringCheck(String str) throws Nelo2Exception {
		if (TextUtils.isEmpty(str)) {throw new Nelo2Exception("Version string is invalid.");}
	
		if (!isAlNum(str.charAt(0))) {throw new Nelo2Exception("Version string is invalid.");}
	
		// Dots may appear anywhere after the first character, even in a row: "1.0.2" and "1..2"
		// pass, "v1-beta" fails at '-', and ".1" fails at the first character.
		for (int i = 1; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c != '.' && !isAlNum(c)) {throw new Nelo2Exception("Version string is invalid.");}
		}
	}
	
	public void clearCustomMessage() {

		// The map is created lazily by putCustomMessage, so it may still be null here.
		if (handle.customMessage != null) {
			handle.customMessage.clear();
		}

	}

	/**
	 * Enable crash report.
	 */
	public void enableCrashReport() {
		startCrashHandler();
	}

	public void enableCrashReport(boolean isEnable) {
		if (isEnable) {
			startCrashHandler();
		} else {
			stopCrashHandler();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Uninstalls the crash handler when the Transport is collected, restoring the previous
		// default if ours is still installed.
		enableCrashReport(false);
		super.finalize();
	}

	public HashMap<String, String> getCustomMessage() {
		// Returns the live map held by the handle, which is null until the first putCustomMessage.
		return handle.customMessage;
	}

	public String getLogSource() {
		return TextUtils.isEmpty(handle.logSource) ? "nelo2-android": handle.logSource;
	}

	public String getLogType() {
		return TextUtils.isEmpty(handle.logType) ? "nelo2-log": handle.logType;
	}

	public NeloHandle getNeloHandle() {
		return handle;
	}

	public String getReportServerAddress() {
		return handle.reportServer;
	}

	public int getReportServerPort() {
		return handle.reportPort;
	}
	
	public ThriftNeloEvent getThriftNeloEvent() throws Nelo2Exception {
		return null;
	}
	
	public ThriftNeloEvent getThriftNeloEvent(String message, String logLevel, String errorCode, String location, long sendTime) throws Nelo2Exception
	{
		if (handle == null) {
			throw new Nelo2Exception("[Init Error]", " Nelo Handle ERROR");
		}

		ThriftNeloEvent event = new ThriftNeloEvent();

		// Each text value goes through toMessage, which returns null for an empty string.
		event.setProjectName(toMessage(handle.projectName));
		event.setProjectVersion(toMessage(handle.projectVersion));
		event.setLogType(toMessage(getLogType()));
		event.setLogSource(toMessage(getLogSource()));
		
		event.setHost(toMessage(NetworkUtil.getCurrentNetworkIPAddress(handle.connectivityManager)));
		// An empty message is sent as "-", the same as an empty custom value.
		event.setBody(toMessage(TextUtils.isEmpty(message) ? "-" : message).getBytes());
		event.setSendTime(sendTime);

		// setField skips null or empty values, so an absent errorCode or location adds no field at
		// all.
		setField(event, "logLevel", logLevel);
		setField(event, "errorCode", errorCode);
		
		setField(event, "UserId", getUserID());
		setField(event, "Location", location);

		setField(event, "Platform", "Android " + Build.VERSION.RELEASE);
		setField(event, "Carrier", handle.telephonyManager.getNetworkOperatorName());
		setField(event, "NetworkType", NetworkUtil.getCurrentNetwork(handle.connectivityManager));
		setField(event, "DeviceModel", Build.MODEL);
		setField(event, "CountryCode", AndroidUtil.getCountry(handle.telephonyManager));

		// Custom pairs are written after the built-in fields, and each empty value is sent as "-".
		if (handle.customMessage != null) {
			for (String key : handle.customMessage.keySet()) {
				setCustomMessage(event, key, handle.customMessage.get(key));
			}
		}
		
		return event;
	}
	
	/**
	 * @return timeout (millisecond)
	 */
	public int getTimeout() {
		return handle.timeOut;
	}

	public String getUserID() {
		return handle.userId;
	}

	void handleCrash(Thread th, Throwable tw) {
		// Forwards to the handler saved by startCrashHandler; with none saved, the crash is not
		// passed on.
		if (defaultCrashHandler != null)
			defaultCrashHandler.uncaughtException(th, tw);
	}

	/**
	 * Put custom message. Set a pair key/value as you want.
	 * 
	 * @param key
	 *            : Custom message key.
	 * @param value
	 *            : custom message value.
	 * @return
	 * @throws Nelo2Exception
	 */
	public boolean putCustomMessage(String key, String value) throws Nelo2Exception {
		// Only the key is checked; a null value is stored and later sent as "-".
		if (TextUtils.isEmpty(key))
			throw new Nelo2Exception("CustomMessage Key is invalid");

		if (handle.customMessage == null)		{
			handle.customMessage = new HashMap<String, String>();
		}

		handle.customMessage.put(key, value);

		return true;
	}

	public void removeCustomMessageInternal(String key) {
		if(handle.customMessage == null)return;
		handle.customMessage.remove(key);
	}

	boolean sendCrashReport(String logLevel, String title, String body,
			byte[] dmp) throws Nelo2Exception, IOException {
		// handleCheck may throw before anything is built, and it also sets an empty user id to
		// "-".
		handleCheck();

		// The body serves as both message and errorCode, and the title as location; a null dmp
		// makes ByteBuffer.wrap throw.
		ThriftNeloEvent thriftNeloEvent = getThriftNeloEvent(body, logLevel, body, title, System.currentTimeMillis());
		thriftNeloEvent.putToFields("DmpData", ByteBuffer.wrap(dmp));
		// Set after the event is built, so it replaces the configured log source for this event
		// only.
		thriftNeloEvent.setLogSource("CrashDump");
		sendThriftEvent(thriftNeloEvent);

		// sendThriftEvent handles its exceptions itself, so true does not mean the event arrived.
		return true;
	}
	
	/**
	 * Exceptions stay inside: a Nelo2Exception from the checks is printed only in debug mode, and
	 * other exceptions are always printed.
	 */
	public void sendThriftEvent(ThriftNeloEvent thriftNeloEvent) {
		ThriftConnector connector = null;
		try {
			if (thriftNeloEvent == null) {throw new Nelo2Exception("Log Information is null.");}
			if (connectorFactory == null) {
				initConnectorFactory(handle.reportServer, handle.reportPort);
			}
			if (connectorFactory == null) {throw new Nelo2Exception("connectorFactory is null");}
			if (handle.projectName == null || handle.projectVersion == null)
				throw new Nelo2Exception("Project Information is null");

			connector = connectorFactory.getConnector();
			if (connector != null) {
				// Project name and version are set again from the handle as they are, without the
				// toMessage conversion applied in getThriftNeloEvent.
				thriftNeloEvent.setProjectName(handle.projectName);
				thriftNeloEvent.setProjectVersion(handle.projectVersion);
				connector.sendMessage(thriftNeloEvent);
			}

		} catch (Nelo2Exception e) {
			if (this.debug) {
				System.out.println("[NELO2] error occurred..");
				e.printStackTrace();
			}

		} catch (Exception e) {
			System.out.println("[Error] error occurred..");
			e.printStackTrace();
		} finally {
			// Closing does not drop the socket; it starts the connector's grace period, so a send
			// within that period reuses the same connection through the factory.
			if (connector != null) {
				connector.close();
			}
		}

	}
	
	public void setField(ThriftNeloEvent event, String fieldName, String fieldValue) {

		// Empty values are left out rather than sent as "-", unlike custom messages.
		if (!TextUtils.isEmpty(fieldValue)) {
			event.putToFields(fieldName, toByteBuffer(toMessage(fieldValue)));
		}

	}

	public boolean setLogSource(String logSource) throws Nelo2Exception {
		if (logSource == null || logSource.length() == 0) {
			throw new Nelo2Exception("Log Source  is invalid");
		}
		handle.logSource = logSource;
		return true;
	}

	public boolean setLogType(String logType) throws Nelo2Exception {
		if (logType == null || logType.length() == 0) {
			throw new Nelo2Exception("Log Type  is invalid");
		}

		handle.logType = logType;
		return true;
	}

	public boolean setReportServerAddress(String reportServerAddress) throws Nelo2Exception {
		if (reportServerAddress == null || reportServerAddress.length() == 0) {throw new Nelo2Exception("Report server address is invalid");}
		handle.reportServer = reportServerAddress;
		return true;
	}

	public boolean setReportServerPort(int reportServerPort) throws Nelo2Exception {
		// The port must be 1 to 65535 here, while handleCheck only requires it to be positive.
		if (reportServerPort <= 0 || reportServerPort > 65535) {throw new Nelo2Exception("Report server port is invalid");}
		handle.reportPort = reportServerPort;
		return true;
	}

	/**
	 * @param millis
	 *            : timeout (millisecond)
	 * @return
	 * @throws Nelo2Exception
	 */
	public boolean setTimeout(int millis) throws Nelo2Exception {
		// Zero is accepted; only negative values are refused, as in handleCheck.
		if (millis < 0) {throw new Nelo2Exception("Timeout is invalid");}
		handle.timeOut = millis;
		return true;
	}

	public boolean setUserID(String userId) throws Nelo2Exception {
		if (userId == null || userId.length() == 0) {
			throw new Nelo2Exception("User id is invalid");
		}
		handle.userId = userId;
		return true;
	}
  
}
