package com.ixrorio.hsp.core;

import XDR.IMessage;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;

/**
 * <code>MashupMessageUtil</code> is responsible for sending MashupMessage(packet) through HSPMashupService and delivering the response.
 */
public final class MashupMessageUtil {

  private static final String TAG = "MashupMessageUtil";

  /**
   * A parse failure is only logged, so msg may be left partly loaded.
   */
  public static void load(IMessage msg, byte[] data) {
    
    Log.d(TAG, HSPInternalState.getCurrentState().toString());

    try {
      msg.Load(data, 0);
    } catch (Exception e) {
      Log.e(TAG, e.toString() + " in load()", e);
    }
  }

  public static void makeHeader(ReqHeader reqMsg) {

    HSPMashupService.makeHeader(reqMsg);
  }

  public static void request(
      IMessage msg, final long timeoutMillis, final HSPResHandler handler) {
    request(null, msg, timeoutMillis, handler);
  }

  /**
   * Sends message and the response is returned as a callback.
   *
   * @param msg MashupMessage to send
   * @param handler Object receiving the response. The request is asynchronous, so the
   *     response is returned to the callback.
   */
  public static void request(IMessage msg, final HSPResHandler handler) {
    
    request(null, msg, handler);
  }

  /**
   * When offline, the handler gets LOGINSERVICE 4105 at once and nothing is sent. If serializing
   * or sending throws, the error is only logged and the handler is never called back.
   */
  public static void request(
      Object context, IMessage msg, final long timeoutMillis, HSPResHandler handler) {
    
    Log.d(TAG, HSPInternalState.getCurrentState().toString());

    if (HSPInternalState.isOnline() == true) {
      try {
        byte[] data = msg.Save();
        HSPMashupService.request(context, data, timeoutMillis, handler);
      } catch (Exception e) {
        Log.e(TAG, e.toString() + " in save()", e);
      }
    } else {
      // The context is passed as null here, not the caller's context.
      HandlerDelegator.delegateEventHolder(
          handler,
          null,
          HSPResult.getResult("LOGINSERVICE", 4105));
    }
  }

  /**
   * Same as the timeout overload, but without a timeout argument. If Save() throws, the handler
   * likewise gets no response.
   */
  public static void request(Object context, IMessage msg, HSPResHandler handler) {
    
    Log.d(TAG, HSPInternalState.getCurrentState().toString());

    if (HSPInternalState.isOnline() == true) {
      try {
        byte[] data = msg.Save();
        HSPMashupService.request(context, data, handler);
      } catch (Exception e) {
        Log.e(TAG, e.toString() + " in save()", e);
      }
    } else {
      HandlerDelegator.delegateEventHolder(
          handler,
          null,
          HSPResult.getResult("LOGINSERVICE", 4105));
    }
  }
}
