/*
 * Turns an uncaught exception into a FATAL crash report. Device information followed by the stack
 * trace is printed into an in-memory buffer, and the buffer is handed to Transport.sendCrashReport
 * on a new thread. Transport.handleCrash is then called on the crashing thread.
 */
package com.nhncorp.nelo2.android;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Global uncaught exception handler for Nelo2 crash reports
 * 
 * 
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

  private Transport transport = null;

  /**
   * crash handler initiate
   * 
   * @param transport
   *          transport used to send crash reports
   */
  public CrashHandler(Transport transport) {
    this.transport = transport;
  }

  public void uncaughtException(Thread thread, final Throwable ex) {
    ByteArrayOutputStream baos = null;
    PrintStream printStream = null;
    try {
      baos = new ByteArrayOutputStream();
      printStream = new PrintStream(baos);

      // get device information
      printStream
              .print(DeviceInfo.getDeviceInformationString(transport.getNeloHandle()));

      // get exception information
      ex.printStackTrace(printStream);
      printStream.close();
      // The buffer is read after the stream is closed, so all printed text has been flushed into
      // it.
      final byte[] report = baos.toByteArray();
      // send the report on a separate thread
      Thread neloThread = new Thread() {
        public void run() {
          try {
            transport.sendCrashReport(NeloLog.NELO_LL_FATAL, ex.toString(),
                                      String.valueOf(ex.getCause()), report);
          } catch (Nelo2Exception e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      };
      // handleCrash below does not wait for this thread, so the send may still be running when it
      // is called.
      neloThread.start();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (printStream != null) {
          printStream.close();
        }
        if (baos != null) {
          baos.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Reached even when building the report threw, so crash handling goes on without a report.
    transport.handleCrash(thread, ex);
  }

}
