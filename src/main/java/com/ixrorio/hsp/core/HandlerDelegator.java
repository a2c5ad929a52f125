/*
 * Delivers a result to an SDK response handler on the thread its type asks for: UI handler
 * subtypes run on the UI thread, all others on the shared background pool. Delivery is
 * asynchronous, a null handler is ignored, and anything the handler throws is logged and
 * swallowed. One overload pair serves HTTP handlers, which also receive a network error number and
 * response object. The other serves plain handlers, which receive raw bytes.
 */
package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

public final class HandlerDelegator {

  private static final String TAG = "HandlerDelegator";

  public static void delegateEventHolder(
      HSPHttpResHandler handler,
      final Object context,
      final HSPResult result) {
    // Defaults to error number 0 and no response data.
    delegateEventHolder(handler, context, result, 0, null);
  }

  public static void delegateEventHolder(
      final HSPHttpResHandler handler, final Object context, final HSPResult result, final int netEngineErrNo, final Object resData) {
    if (handler == null) {
      return;
    }

    Runnable runner = new Runnable() {

      @Override
      public void run() {
        // Because the error is caught here, the pool's own catch, which unlocks internal state, is
        // never reached for handler failures.
        try {
          handler.onReceive(context, result, netEngineErrNo, resData);
        } catch (OutOfMemoryError oome) {
          Log.e(TAG, "OutOfMemoryError", oome);
        } catch (Throwable t) {
          Log.e(TAG, t.toString(), t);
        }
      }
    };

    // The choice rests on the handler's runtime type, not on the calling thread.
    if (handler instanceof HSPUiHttpResHandler) {
      UiThreadUtil.runOnUiThread(runner);
    } else {
      HSPThreadPoolManager.execute(runner);
    }
  }

  public static void delegateEventHolder(
      HSPResHandler handler, final Object context, final HSPResult result) {
    // Without received bytes, the handler's onReceive gets null for them.
    delegateEventHolder(handler, context, result, null);
  }

  public static void delegateEventHolder(
      final HSPResHandler handler,
      final Object context,
      final HSPResult result,
      final byte[] receive) {
    if (handler == null) {
      return;
    }

    Runnable runner = new Runnable() {

      @Override
      public void run() {
        try {
          handler.onReceive(context, result, receive);
        } catch (OutOfMemoryError oome) {
          Log.e(TAG, "OutOfMemoryError", oome);
        } catch (Throwable t) {
          Log.e(TAG, t.toString(), t);
        }
      }
    };

    if (handler instanceof HSPUiResHandler) {
      UiThreadUtil.runOnUiThread(runner);
    } else {
      HSPThreadPoolManager.execute(runner);
    }
  }
}
