package com.nhncorp.nelo2.android;

import android.content.Context;
import android.text.TextUtils;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

/**
 * Main interface for sending log to NHN Nelo2 service<br>
 * This class provides many methods. Most of the methods is for sending log to
 * Nelo2 service with log levels. <br>
 * 
 */
public class NeloLog {

  /** DEBUG level */
  public static final String NELO_LL_DEBUG = "DEBUG";

  /** ERROR level */
  public static final String NELO_LL_ERROR = "ERROR";

  /** FATAL level */
  public static final String NELO_LL_FATAL = "FATAL";

  /** INFO level */
  public static final String NELO_LL_INFO = "INFO";

  /** WARN level */
  public static final String NELO_LL_WARN = "WARN";

  /** Singleton instance for NeloLog */
  private static NeloLog defaultInstance = new NeloLog();

  private Transport transport = null;

  private boolean isInitialized = false;

  private LogQueue logQueue = null;

  private LogSendThread logSendThread = null;

  /**
   * Keys are matched against this list ignoring case, so "USERID" is also refused.
   */
  private String[] reservedKeyword = { "body", "logSource", "logType", "host",
      "projecName", "projectVersion", "sendTime", "logLevel", "errorCode",
      "Location", "UserID" };

  /**
   * Check the key in custom message. Key is allowed alphabet,
   * numeric,'_','-'.<br>
   * first character must be alphabetic; reserved keys are rejected
   * 
   * @param key
   *          custom message key
   * @return true if key is allowed; false otherwise
   */
  private boolean checkCustomMessageKey(String key) {
    boolean returnValue = false;
    if (!TextUtils.isEmpty(key)) {
      for (String keyFromNelo : reservedKeyword) {
        if (key.equalsIgnoreCase(keyFromNelo)) {
          // A reserved key returns false at once, before the pattern is tried.
          return returnValue;
        }
      }
      // alphabet, numeric, '-', '_'
      returnValue = key.matches("[\\p{Alpha}]+[\\p{Alnum}-_]*");
    }
    return returnValue;

  }

  /**
   * Clear the custom message
   */
  public static void clearCustomMessage() {
    getInstance().clearCustomMessageInternal();
  }

  private void clearCustomMessageInternal() {
    try {
      // Called before every transport use: before init, transport is null, and the exception
      // thrown here is printed, not passed on.
      initCheck();
      transport.clearCustomMessage();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends debug level log to the NHN Nelo2 service.
   * 
   * @param logSubject
   *          subject of log
   * @param logBody
   *          log body in String
   */

  public static void debug(String logSubject, String logBody) {
    send(NELO_LL_DEBUG, logSubject, logBody, null);
  }

  /**
   * Sends debug level log to the NHN Nelo2 service.
   * 
   * @param logSubject
   *          subject of log
   * @param logBody
   *          log body in String
   * @param myLogSource
   *          log source
   */
  public static void debug(String logSubject, String logBody, String myLogSource) {
    send(NELO_LL_DEBUG, logSubject, logBody, myLogSource);
  }

  /**
   * Sends error level log to the NHN Nelo2 service.
   * 
   * @param logSubject
   *          error log subject
   * @param logBody
   *          error log body
   */
  public static void error(String logSubject, String logBody) {
    send(NELO_LL_ERROR, logSubject, logBody, null);
  }

  /**
   * Sends error level log to the NHN Nelo2 service.
   * 
   * @param logSubject
   *          error log subject
   * @param logBody
   *          error log body
   * @param myLogSource
   *          log source
   */
  public static void error(String logSubject, String logBody, String myLogSource) {
    send(NELO_LL_ERROR, logSubject, logBody, myLogSource);
  }

  /**
   * Sends fatal level log to the NHN Nelo2 service.
   * 
   * @param logSubject
   *          Subject of log
   * @param logBody
   *          Body of log
   */
  public static void fatal(String logSubject, String logBody) {
    send(NELO_LL_FATAL, logSubject, logBody, null);
  }

  /**
   * Sends fatal level log to the NHN Nelo2 service.
   * 
   * @param logSubject
   *          Subject of log
   * @param logBody
   *          Body of log
   * @param myLogSource
   *          log source
   */
  public static void fatal(String logSubject, String logBody, String myLogSource) {
    send(NELO_LL_FATAL, logSubject, logBody, myLogSource);
  }

  private static NeloLog getInstance() {
    return defaultInstance;
  }

  /**
   * Sends information level log to the NHN Nelo2 service
   * 
   * @param logSubject
   *          Subject of log
   * @param logBody
   *          Body of log
   */
  public static void info(String logSubject, String logBody) {
    send(NELO_LL_INFO, logSubject, logBody, null);
  }

  /**
   * Sends information level log to the NHN Nelo2 service.
   * 
   * @param logSubject
   *          Subject of log
   * @param logBody
   *          Body of log
   * @param myLogSource
   *          log source
   */
  public static void info(String logSubject, String logBody, String myLogSource) {
    send(NELO_LL_INFO, logSubject, logBody, myLogSource);
  }

  /**
   * initiation nelo server in android system
   * 
   * @param context
   *          android system context
   * @param host
   *          Nelo2 daemon host
   * @param port
   *          Nelo2 daemon port
   * @param projectName
   *          Nelo2 project name ex. nelo.pub
   * @param projectVersion
   *          Nelo2 project version ex. 2.0
   * @return true if initialized; false otherwise
   */
  public static boolean init(Context context, String host, int port,
                             String projectName, String projectVersion) {
    // An empty string is passed as the default log source.
    return getInstance().initInternal(context, host, port, projectName,
                                      projectVersion, "");
  }

  /**
   * initiation nelo server in android system
   * 
   * @param context
   *          android system context
   * @param host
   *          Nelo2 daemon host
   * @param port
   *          Nelo2 daemon port
   * @param projectName
   *          Nelo2 project name ex. nelo.pub
   * @param projectVersion
   *          Nelo2 project version ex. 2.0
   * @param defaultLogSource
   *          default logSource for all logging
   * @return true if initialized; false otherwise
   */
  public static boolean init(Context context, String host, int port,
                             String projectName, String projectVersion,
                             String defaultLogSource) {
    return getInstance().initInternal(context, host, port, projectName,
                                      projectVersion, defaultLogSource);
  }

  private void initCheck() {
    if (!isInitialized) {
      throw new RuntimeException("Nelo2Log: NeloLog is uninitialized!");
    }
  }

  private boolean initInternal(Context context, String host, int port,
                               String projectName, String projectVersion,
                               String defaultLogSource) {
    boolean returnValue = false;
    try {
      // A Transport failure leaves isInitialized false, so later calls fail initCheck; no queue or
      // thread is started in that case.
      transport = new Transport(context, projectName, projectVersion, "-",
                                host, port, defaultLogSource);
      logQueue = new LogQueue();
      logSendThread = new LogSendThread(logQueue, transport);
      // The sender thread starts before isInitialized is set, so a log call can pass initCheck
      // only after the queue exists.
      logSendThread.start();
      // Calling init again makes a new transport, queue and thread; the earlier thread keeps
      // waiting on the old queue.
      isInitialized = true;
      returnValue = true;
    } catch (Nelo2Exception e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  /**
   * put custom message with key and value The key is allowed alphabet,
   * numeric,'_','-'.<br>
   * The first character must be alphabetic
   * 
   * @param key
   *          custom message key
   * @param value
   *          custom message value
   */
  public static void putCustomMessage(String key, String value) {
    getInstance().putCustomMessageInternal(key, value);
  }

  private void putCustomMessageInternal(String key, String value) {
    // A rejected key is dropped without a message or exception.
    if (checkCustomMessageKey(key)) {
      try {
        initCheck();
        transport.putCustomMessage(key, value);
      } catch (Nelo2Exception e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Remove custom message with key
   * 
   * @param key
   *          custom message key
   */
  public static void removeCustomMessage(String key) {
    getInstance().removeCustomMessageInternal(key);
  }

  private void removeCustomMessageInternal(String key) {
    try {
      initCheck();
      transport.removeCustomMessageInternal(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends log to the NHN Nelo2 service.
   * 
   * @param logLevel
   *          Nelo log level
   * @param logSubject
   *          log subject
   * @param logBody
   *          log body
   * @param myLogSource
   *          log source
   */
  private static void send(String logLevel, String logSubject, String logBody,
                           String myLogSource) {
    getInstance().sendInteranl(logLevel, logSubject, logBody, myLogSource);
  }

  private void sendInteranl(String logLevel, String logSubject,
                            String logBody, String myLogSource) {
    try {
      initCheck();
      // The time is taken when the call is made, not when the event is finally sent.
      ThriftNeloEvent thriftNeloEvent = transport.getThriftNeloEvent(logBody,
                                                                     logLevel,
                                                                     logSubject,
                                                                     myLogSource,
                                                                     System.currentTimeMillis());
      // When the queue is full the event is dropped and put's false result is not checked.
      logQueue.put(thriftNeloEvent);
    } catch (Nelo2Exception e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Set log source.
   * 
   * @param logSource
   *          new log source
   */
  public static void setLogSource(String logSource) {
    getInstance().setLogSourceInternal(logSource);
  }

  private void setLogSourceInternal(String logSource) {
    try {
      initCheck();
      transport.setLogSource(logSource);
    } catch (Nelo2Exception e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Set log type of NELO2
   * 
   * @param logType
   *          Log type
   */
  public static void setLogType(String logType) {
    getInstance().setLogTypeInternal(logType);
  }

  private void setLogTypeInternal(String logType) {
    try {
      initCheck();
      transport.setLogType(logType);
    } catch (Nelo2Exception e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * set User ID
   * 
   * @param userID
   *          user id
   */
  public static void setUserID(String userID) {
    getInstance().setUserIDInternal(userID);
  }

  private void setUserIDInternal(String userID) {
    try {
      initCheck();
      transport.setUserID(userID);
    } catch (Nelo2Exception e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends warning level log to the NHN Nelo2 service
   * 
   * @param logSubject
   *          Log subject
   * @param logBody
   *          Log body
   */
  public static void warn(String logSubject, String logBody) {
    send(NELO_LL_WARN, logSubject, logBody, null);
  }

  /**
   * Sends warning level log to the NHN Nelo2 service
   * 
   * @param logSubject
   *          Log subject
   * @param logBody
   *          Log body
   * @param myLogSource
   *          log source
   */
  public static void warn(String logSubject, String logBody, String myLogSource) {
    send(NELO_LL_WARN, logSubject, logBody, myLogSource);
  }

}
