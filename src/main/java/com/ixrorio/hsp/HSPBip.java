/*
 * Thin static wrappers that forward reports to HSPBIPService or NeloService. Each of the three
 * reporting calls builds an HSPUiHttpResHandler that ignores the HTTP status and body and passes
 * only the HSPResult to an optional callback, unchanged. reportNeloLog takes no callback and gives
 * the caller no result.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.nelo.NeloService;
import com.ixrorio.hsp.server.HSPBIPService;
import com.ixrorio.hsp.util.Log;

import java.util.Map;

public final class HSPBip {

   private static final String TAG = "HSPBip";

   // Class can't be instantiated
   private HSPBip() {
   }

   /**
    * Asks HSPBIPService for a connected-info report; the callback, if any, receives the result as
    * it is.
    */
   public static void reportConnectedInfo(final HSPReportConnectedInfoCB callback)
   {
      Log.i(TAG, "reportConnectedInfo()");

      HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {
         // status and obj are unused; success or failure is carried entirely by result.
         public void onReceive(Object context, HSPResult result, int status, Object obj) {
            if(callback != null) {
               callback.onConnectedInfoReport(result);
            }
         }
      };
      HSPBIPService.requestRTAInfo(handler);
   }

   /**
    * Sends msgCode together with the key-value message; the whole map is also written to the info
    * log.
    */
   public static void reportGameMetaInfo(String msgCode, Map<String, String> message, final HSPReportGameMetaInfoCB callback)
   {
      Log.i(TAG, "reportGameMetaInfo(type=" + msgCode + ",data=" + message + ")");
      
      HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {
         public void onReceive(Object context, HSPResult result, int status, Object obj) {
            if(callback != null) {
               callback.onGameMetaInfoReport(result);
            }
         }
      };
      HSPBIPService.requestGameMetaInfo(msgCode, message, handler);
   }

   /**
    * The step number is forwarded unchanged to HSPBIPService.requestStabilityInfo.
    */
   public static void reportInflowStep(int flowno, final HSPReportInflowStepCB callback)
   {
      Log.i(TAG, "reportInflowStep(step=" + flowno + ")");
      
      HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {
         public void onReceive(Object context, HSPResult result, int status, Object obj) {
            if(callback != null) {
               callback.onInflowStepReport(result);
            }
         }
      };
      HSPBIPService.requestStabilityInfo(flowno ,handler);
   }
   
   /**
    * Forwards all five values to NeloService and returns nothing, so the caller never learns
    * whether the log was delivered.
    */
   public static void reportNeloLog(HSPNeloLogLevel level, String category, String uid, String title, String msg)
   {
      Log.d(TAG, "reportNeloLog()");
      
      NeloService.reportNeloLog(level, category, uid, title, msg);
   }
   
   /**
    * Handler interface for reportConnectedInfo() of HSPBip.
    */
   public static interface HSPReportConnectedInfoCB {
      /**
       * Receive reportConnectedInfo() result.
       *
       * @param result : Result
       */
      public void onConnectedInfoReport(HSPResult result);
   }
   
   /**
    * Handler interface for reportGameMetaInfo() of HSPBip.
    */
   public static interface HSPReportGameMetaInfoCB {
      /**
       * Receive reportGameMetaInfo() result.
       *
       * @param result : Result
       */
      public void onGameMetaInfoReport(HSPResult result);
   }
   
   /**
    * Handler interface for reportInflowStep() of HSPBip.
    */
   public static interface HSPReportInflowStepCB {
      /**
       * Receive reportInflowStep() result.
       *
       * @param result : Result
       */
      public void onInflowStepReport(HSPResult result);
   }

   /**
    * Severity levels passed through reportNeloLog to NeloService, listed from debug up to fatal.
    */
   public enum HSPNeloLogLevel {
      HSP_NELOLOGLEVEL_DEBUG,
      HSP_NELOLOGLEVEL_INFO,
      HSP_NELOLOGLEVEL_WARN,
      HSP_NELOLOGLEVEL_ERROR,
      HSP_NELOLOGLEVEL_FATAL
   }
}
