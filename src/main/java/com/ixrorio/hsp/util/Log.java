package com.ixrorio.hsp.util;

/**
 * Logging Utility for HSP SDK.
 * 
 */
public class Log {
  /**
   * It's integer for Assert
   */
  public static final int ASSERT = android.util.Log.ASSERT;
  /**
   * It's integer for Debug
   */
  public static final int DEBUG = android.util.Log.DEBUG;
  /**
   * It's integer for Error
   */
  public static final int ERROR = android.util.Log.ERROR;
  /**
   * It's integer for Information
   */
  public static final int INFO = android.util.Log.INFO;
  /**
   * It's integer for Verbose
   */
  public static final int VERBOSE = android.util.Log.VERBOSE;
  /**
   * It's integer for Warn
   */
  public static final int WARN = android.util.Log.WARN;

  /** It's logging level for current logging */
  private static int mLoggingLevel = android.util.Log.ERROR;

  /**
   * Constructor
   */
  private Log() {
  }

  /**
   * Send a DEBUG log message
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @return
   */
  public static int d(String tag, String msg) {
    // Each method returns -1 when the level is below the configured threshold, otherwise the
    // result of the android.util.Log call.
    return isLoggable(tag, DEBUG) ? android.util.Log.d(tag, msg) : -1;
  }

  /**
   * Send a DEBUG log message and log the exception.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @param tr An exception to log
   * @return
   */
  public static int d(String tag, String msg, Throwable tr) {
    return isLoggable(tag, DEBUG) ? android.util.Log.d(tag, msg, tr) : -1;
  }

  /**
   * Send a ERROR log message with the current stack trace.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @return
   */
  public static int e(String tag, String msg) {
    // A fresh Throwable is attached so the log shows the stack of the caller.
    return e(tag, msg, new Throwable());
  }

  /**
   * Send a ERROR log message and log the exception.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @param tr An exception to log
   * @return
   */
  public static int e(String tag, String msg, Throwable tr) {
    return isLoggable(tag, ERROR) ? android.util.Log.e(tag, msg, tr) : -1;
  }

  /**
   * Send a INFO log message.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @return
   */
  public static int i(String tag, String msg) {
    return isLoggable(tag, INFO) ? android.util.Log.i(tag, msg) : -1;
  }

  /**
   * Send a INFO log message and log the exception.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @param tr An exception to log
   * @return
   */
  public static int i(String tag, String msg, Throwable tr) {
    return isLoggable(tag, INFO) ? android.util.Log.i(tag, msg, tr) : -1;
  }

  /**
   * Checks to see whether or not a log for the specified tag is loggable at the specified level.
   * 
   * @param tag The tag to check.
   * @param level The level to check.
   * @return Whether or not that this is allowed to be logged.
   */
  public static boolean isLoggable(String tag, int level) {
    // The tag is ignored; only the level is compared, by default with ERROR as the threshold.
    return level >= mLoggingLevel;
  }

  /**
   * Set logging level directly for controlling Logging ouput level.
   * 
   * @param loggingLevel HSP logging level
   */
  public static void setLoggingLevel(int loggingLevel) {
    // Takes effect for all tags at once; e.g. passing DEBUG enables d, i, w and e but not v.
    mLoggingLevel = loggingLevel;
  }

  /**
   * Send a VERBOSE log message.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @return
   */
  public static int v(String tag, String msg) {
    return isLoggable(tag, VERBOSE) ? android.util.Log.v(tag, msg) : -1;
  }

  /**
   * Send a VERBOSE log message and log the exception.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @param tr An exception to log
   * @return
   */
  public static int v(String tag, String msg, Throwable tr) {
    return isLoggable(tag, VERBOSE) ? android.util.Log.v(tag, msg, tr) : -1;
  }

  /**
   * Send a WARN log message.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @return
   */
  public static int w(String tag, String msg) {
    return isLoggable(tag, WARN) ? android.util.Log.w(tag, msg) : -1;
  }

  /**
   * Send a WARN log message and log the exception.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param msg The message you would like logged.
   * @param tr An exception to log
   * @return
   */
  public static int w(String tag, String msg, Throwable tr) {
    return isLoggable(tag, WARN) ? android.util.Log.w(tag, msg, tr) : -1;
  }

  /**
   * Send a WARN log message and log the exception.
   * 
   * @param tag Used to identify the source of a log message. It usually identifies the class or
   *        activity where the log call occurs.
   * @param tr An exception to log
   * @return
   */
  public static int w(String tag, Throwable tr) {
    return isLoggable(tag, WARN) ? android.util.Log.w(tag, tr) : -1;
  }
}
