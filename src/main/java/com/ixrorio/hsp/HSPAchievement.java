/*
 * Wraps one achievement's data and offers static calls that send Mashup requests for a member's
 * achievement totals, for the achievement list, and for reporting one achievement as achieved,
 * plus instance calls that fetch its two icons. Each request gets a header from
 * MashupMessageUtil.makeHeader and is sent with MashupMessageUtil.request. Its answer arrives in
 * an HSPUiResHandler, which decodes the raw bytes, turns a nonzero header status into a MASHUP
 * result and then calls the caller's callback. loadAchievements and reportAchievement also read
 * and write HSPAchievementCache and HSPAchievedCache when HSPCacheManager.useCacheData allows it.
 * reportAchievement can queue a failed report with FailedDataCacheManager instead of reporting an
 * error.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.response.AchieveItem;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAchieved;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public final class HSPAchievement {
   private static final String TAG = "HSPAchievement";
   /**
    * These fields are set directly by loadAchievements and by HSPAchievementCache.loadData, and
    * callers read them through the getters below.
    */
   protected String mAchievementID;
   protected String mTitle;
   protected String mDetail;
   protected int    mScore;
   protected String mAchievedIconURL;
   protected String mUnachievedIconURL;
   /**
    * Set from the server item or, on cached loads, from HSPAchievedCache, because
    * HSPAchievementCache rows do not store it.
    */
   protected boolean mIsAchieved;

   /**
    * The class is final and the constructor is not public, so instances are created only inside
    * this package.
    */
   protected HSPAchievement() {
   }

   /**
    * Requests the member's achieved total score and count for one game; the answer reaches the
    * caller only through the callback, since the method returns void.
    */
   public static void loadAchievedInfo(int gameNo, long memberNo, final HSPLoadAchievedInfoCB callback)
   {
      Log.i(TAG, "loadAchievedInfo(gameNo=" + gameNo + ",memberNo=" + memberNo + ")");


      // res
      final HSPUiResHandler handler = new HSPUiResHandler() {
         @Override
         public void onReceive(Object context, HSPResult result, byte[] rawRes) {
            // With no callback the response is received but never decoded.
            if(callback != null) {
               if(result.isSuccess()) {
                  AnsGetAchieveTotal res = new AnsGetAchieveTotal();
                  MashupMessageUtil.load(res, rawRes);
                  // Status 0 means success; any other status means the server answered but
                  // refused, so zeros are reported with a MASHUP result built from that status.
                  if(res.header.status == 0) {
                     callback.onAchievedInfoLoad(res.achievedTotalScore, res.achievedTotalCount, result);
                  }
                  else {
                     callback.onAchievedInfoLoad(0, 0, HSPResult.getResult(
                           "MASHUP", res.header.status)); 
                  }
               }
               else {
                  // Transport failure: the original result is passed on with zero totals.
                  callback.onAchievedInfoLoad(0, 0, result); 
               }
            }
         }
      };
      
      // req
      ReqGetAchieveTotal req = new ReqGetAchieveTotal();
      MashupMessageUtil.makeHeader(req.header);
      req.gameNo = gameNo;
      req.memberNo = memberNo;

      MashupMessageUtil.request(req, handler);
   }

   /**
    * Delivers the achievement list with its totals, either from the local caches or from the
    * server. When caching is on and HSPAchievementCache already has rows for the game, no request
    * is sent. Otherwise a ReqGetAchieveItemList goes out and the handler below processes the
    * answer.
    */
   public static void loadAchievements(final int gameNo, final long memberNo, final HSPLoadAchievementsCB callback)
   {
      Log.i(TAG, "loadAchievements(gameNo=" + gameNo + ",memberNo=" + memberNo + ")");

      // Decided once per call and captured, so the branch chosen below and the cache writes in the
      // response handler agree, even if the time passes a limit while the request is in flight.
      final boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
      final HSPAchievementCache  achieventCacheDb = HSPAchievementCache.getInstance(ResourceUtil.getContext());
      final HSPAchievedCache achievedCacheDb = HSPAchievedCache.getInstance(ResourceUtil.getContext());

      final HSPUiResHandler handler = new HSPUiResHandler() {
         @Override
         public void onReceive(Object context, HSPResult result, byte[] rawRes) {
            if(callback != null) {
               if(result.isSuccess()) {
                  AnsGetAchieveItemList res = new AnsGetAchieveItemList();
                  MashupMessageUtil.load(res, rawRes);
                  if(res.header.status == 0) {
                     // Totals count every server item, while the achieved totals count only
                     // flagged items; for example, items scoring 10, 20 and 30 with only the 20
                     // achieved give totalScore 60, totalCount 3, achievedScore 20 and
                     // achievedCount 1.
                     int totalScore = 0;
                     int totalCount = 0;
                     int achievedScore = 0;
                     int achievedCount = 0;
                     List<HSPAchievement> achievements = new ArrayList<HSPAchievement>();
                     List<String> achievedAchievements = new ArrayList<String>();
                     List<Boolean> achievedFlags = new ArrayList<Boolean>();
                     // The list elements are untyped, so each one is cast to AchieveItem before
                     // its fields are copied.
                     for(Object achieve : res.achieveItemList) {
                        HSPAchievement achievement = new HSPAchievement();
                        achievement.mAchievementID = ((AchieveItem)achieve).achieveId;
                        achievement.mTitle = ((AchieveItem)achieve).achieveName;
                        achievement.mDetail = ((AchieveItem)achieve).achieveDetailName;
                        achievement.mScore = ((AchieveItem)achieve).achieveScore;
                        achievement.mAchievedIconURL = ((AchieveItem)achieve).achievedIconUrl;
                        achievement.mUnachievedIconURL = ((AchieveItem)achieve).unachievedIconUrl;
                        achievement.mIsAchieved = ((AchieveItem)achieve).achieved;

                        totalScore += ((AchieveItem)achieve).achieveScore;
                        totalCount += 1;
                        if(((AchieveItem)achieve).achieved) {
                           achievedScore += ((AchieveItem)achieve).achieveScore;
                           achievedCount += 1;
                        }
                        
                        // IDs and flags go into two parallel lists, where index i of one matches
                        // index i of the other, for the bulk insert into the achieved cache.
                        if(useCache) {
                           achievedAchievements.add(achievement.mAchievementID);
                           achievedFlags.add(achievement.mIsAchieved);
                        }

                        achievements.add(achievement);
                     }

                     if(useCache) {
                        // An empty server list writes nothing, so the achievement cache stays
                        // empty and the next call asks the server again.
                        if(res.achieveItemList.size() > 0) {
                           achievedCacheDb.insert(achievedAchievements, gameNo, memberNo, achievedFlags);
                           // After a successful cache insert the returned list is replaced with
                           // the cache's contents, so callers get the same objects a later cached
                           // load would give, their achieved flags from the achieved cache as there.
                           // The totals still come from the server items.
                           if(achieventCacheDb.insert(gameNo, achievements)) {
                              achievements.clear();
                              achievements.addAll(achieventCacheDb.select(gameNo, memberNo));
                              for(HSPAchievement achievement : achievements) {
                                 achievement.mIsAchieved = achievedCacheDb.select(achievement.mAchievementID, gameNo, memberNo);
                              }
                           }
                        }
                     }
                     
                     callback.onAchievementsLoad(achievements, totalScore, totalCount, achievedScore, achievedCount, result);
                  }
                  else {
                     // Server-side refusal: null list and zero totals, with the status turned into
                     // a MASHUP result.
                     callback.onAchievementsLoad(null, 0, 0, 0, 0, HSPResult.getResult(
                           "MASHUP", res.header.status));
                  }
               }
               else {
                  // Transport failure: null list, zeros and the original result.
                  callback.onAchievementsLoad(null, 0, 0, 0, 0, result);
               }
            }
         }
      };

      if(useCache) {
         // A non-null list means the game has at least one cached row, because select returns null
         // when there are none.
         final List<HSPAchievement> cacheAchieventList = achieventCacheDb.select(gameNo, memberNo);
         if(cacheAchieventList != null) {
            int sumScore = 0;
            int sumCount = 0;
            int sumAchievedScore = 0;
            int sumAchievedCount = 0;
            // Totals are rebuilt from the cached rows, and each achieved flag is re-read from
            // HSPAchievedCache for this game and member, because the achievement rows carry no
            // flag.
            for(HSPAchievement achievement : cacheAchieventList) {
               sumScore += achievement.getScore();
               sumCount += 1;

               if(achievement != null) {
                  achievement.mIsAchieved = achievedCacheDb.select(achievement.mAchievementID, gameNo, memberNo);
                  if(achievement.mIsAchieved) {
                     sumAchievedScore += achievement.getScore();
                     sumAchievedCount += 1;
                  }
               }
            }
            
            // Copied into final locals so the Runnable below can capture them.
            final int totalScore = sumScore;
            final int totalCount = sumCount;
            final int totalAchievedScore = sumAchievedScore;
            final int totalAchievedCount = sumAchievedCount;
            if(callback != null) {
               Runnable cacheCB = new Runnable() {
                  @Override
                  public void run() {
                     callback.onAchievementsLoad(cacheAchieventList, totalScore, totalCount, totalAchievedScore, totalAchievedCount, HSPResult.getSuccessResult("HSPSERVICE"));
                  }
               };
               // The cached result is handed to UiThreadUtil for the UI thread rather than passed
               // to the callback in place.
               UiThreadUtil.runOnUiThread(cacheCB);
            }
         }
         else {
            // Caching is on but this game has no cached rows, so the list is fetched from the
            // server and the handler then fills both caches.
            ReqGetAchieveItemList req = new ReqGetAchieveItemList();
            MashupMessageUtil.makeHeader(req.header);
            req.gameNo = gameNo;
            req.memberNo = memberNo;

            MashupMessageUtil.request(req, handler); 
         }
      }
      else {
         // Caching is off, so the server is asked every time and the handler skips all cache
         // writes.
         ReqGetAchieveItemList req = new ReqGetAchieveItemList();
         MashupMessageUtil.makeHeader(req.header);
         req.gameNo = gameNo;
         req.memberNo = memberNo;

         MashupMessageUtil.request(req, handler); 
      }
   }

   /**
    * Marks one achievement as achieved; the game and member come from HSPCore, not from
    * parameters.
    */
   public static void reportAchievement(final String achievementID, final HSPReportAchievementCB callback)
   {
      Log.i(TAG, "reportAchievement(achievementID=" + achievementID + ")");


      // res
      final HSPUiResHandler handler = new HSPUiResHandler() {
         @Override
         public void onReceive(Object context, HSPResult result, byte[] rawRes) {
            if(result.isSuccess()) {
               AnsSetAchieved res = new AnsSetAchieved();
               MashupMessageUtil.load(res, rawRes);
               if(res.header.status == 0) {
                  // On success the achieved cache is set to true for this ID, so a later cached
                  // loadAchievements shows the achievement without a new request.
                  if(HSPCacheManager.useCacheData(System.currentTimeMillis())) {
                     HSPAchievedCache.getInstance(ResourceUtil.getContext()).
                           insert(achievementID, HSPCore.getInstance().getGameNo(), HSPCore.getInstance().getMemberNo(), true);
                  }
               }
               else {
                  // Failed Resend
                  if(HSPCore.getInstance().getConfiguration().isResendFailedData() == true) {
                     // With resending enabled, statuses 4097 and 4098 queue the ID in
                     // FailedDataCacheManager and the caller is told the report succeeded.
                     if(res.header.status == 4097 
                           || res.header.status == 4098)
                     {
                        FailedDataCacheManager.addAchievementID(achievementID);
                        result = HSPResult.getSuccessResult("MASHUP");
                     }
                     else {
                        result = HSPResult.getResult("MASHUP", res.header.status);
                     }
                  }
                  else {
                     // With resending off, any nonzero status becomes a MASHUP error.
                     result = HSPResult.getResult("MASHUP", res.header.status);
                  }
               }
            }
            else {
               // Failed Resend
               if(HSPCore.getInstance().getConfiguration().isResendFailedData() == true) {
                  // The same two codes are checked on transport failure; any other failure reaches
                  // the callback unchanged.
                  if(result.getCode() == 4097 
                        || result.getCode() == 4098)
                  {
                     FailedDataCacheManager.addAchievementID(achievementID);
                     result = HSPResult.getSuccessResult("MASHUP");
                  }
               }
            }
            // Unlike the load methods, this handler decodes the response and updates the caches
            // even when there is no callback.
            if(callback != null) {
               callback.onAchievementReport(result);
            }
         }
      };
      

      // req
      ReqSetAchieved  req = new ReqSetAchieved();
      MashupMessageUtil.makeHeader(req.header);
      req.gameNo = HSPCore.getInstance().getGameNo();
      req.memberNo = HSPCore.getInstance().getMemberNo();
      req.achieveId = achievementID;

      MashupMessageUtil.request(req, handler);
   }
   
   /**
    * Fetches the icon at mAchievedIconURL; the bitmap reaches the caller only through the
    * callback.
    */
   public void downloadAchievedIcon(final HSPDownloadAchievedIconCB callback)
   {
      Log.i(TAG, "downloadAchievedIcon()");


      // res
      HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {
         public void onReceive(Object context, HSPResult result, int status, Object iconRes) {
            if(callback != null) {
               if(result.isSuccess()) {
                  callback.onIconDownload((Bitmap)iconRes, HSPResult.getSuccessResult("ICONSERVICE"));
               }
               else {
                  // A 404 counts as success with a null bitmap, so a missing icon is not reported
                  // as an error.
                  if(status == HttpURLConnection.HTTP_NOT_FOUND) {
                     callback.onIconDownload(null, HSPResult.getSuccessResult("ICONSERVICE"));
                  }
                  else {
                     // Any other failure keeps its code, reported under ICONSERVICE.
                     callback.onIconDownload(null,
                           HSPResult.getResult("ICONSERVICE", result.getCode()));
                  }
               }
            }
         }
      };

      HSPImageService.downloadIcon(mAchievedIconURL, handler);
   }

   /**
    * Same flow as downloadAchievedIcon, but using mUnachievedIconURL.
    */
   public void downloadUnachievedIcon(final HSPDownloadUnachievedIconCB callback)
   {
      Log.i(TAG, "downloadUnachievedIcon()");

      // res
      HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {
         public void onReceive(Object context, HSPResult result, int status, Object iconRes) {
            if(callback != null) {
               if(result.isSuccess()) {
                  callback.onIconDownload((Bitmap)iconRes, HSPResult.getSuccessResult("ICONSERVICE"));
               }
               else {
                  if(status == HttpURLConnection.HTTP_NOT_FOUND) {
                     callback.onIconDownload(null, HSPResult.getSuccessResult("ICONSERVICE"));
                  }
                  else {
                     callback.onIconDownload(null,
                           HSPResult.getResult("ICONSERVICE", result.getCode()));
                  }
               }
            }
         }
      };

      HSPImageService.downloadIcon(mUnachievedIconURL, handler);
   }

   public String getAchievedIconURL()
   {
       return mAchievedIconURL;
   }

   public String getAchievementID()
   {
       return mAchievementID;
   }

   public String getDetail()
   {
       return mDetail;
   }

   public int getScore()
   {
       return mScore;
   }

   public String getTitle()
   {
       return mTitle;
   }
   
   public String getUnachievedIconURL()
   {
       return mUnachievedIconURL;
   }

   public boolean isAchieved()
   {
       return mIsAchieved;
   }

   /**
    * Used by the debug log lines in HSPAchievementCache.
    */
   public String toString()
   {
      return "HSPAchievement [AchievementID=" + mAchievementID + ", Title=" + mTitle + ", Detail="
            + mDetail + ", Score=" + mScore + ", AchievedIconURL=" + mAchievedIconURL
            + ", UnachievedIconURL=" + mUnachievedIconURL + ", IsAchieved=" + mIsAchieved + "]";
   }


   /**
    * Handler interface for loadAchievedInfo() of HSPAchievement.
    */
   public static interface HSPLoadAchievedInfoCB {
      /**
       * Receive loadAchievedInfo() result.
       *
       * @param totalScore : Total Score
       * @param totalCount : Total Count
       * @param result : Result
       */
      public void onAchievedInfoLoad(int totalScore, int totalCount, HSPResult result);
   }

   /**
    * Handler interface for loadAchievements() of HSPAchievement.
    */
   public static interface HSPLoadAchievementsCB {
      /**
       * Receive loadAchievements() result.
       *
       * @param achievements : Achievement list
       * @param totalScore : Total Score
       * @param totalCount : Total Count
       * @param achievedScore : Achieved Score
       * @param achievedCount : Achieved Count
       * @param result : Result
       */
      public void onAchievementsLoad(List<HSPAchievement> achievements, int totalScore, int totalCount,
            int achievedScore, int achievedCount, HSPResult result);
   }

   /**
    * Handler interface for reportAchievement() of HSPAchievement.
    */
   public static interface HSPReportAchievementCB {
      /**
       * Receive reportAchievement() result.
       *
       * @param result : Result
       */
      public void onAchievementReport(HSPResult result);
   }

   /**
    * Handler interface for downloadAchievedIcon() of HSPAchievement.
    */
   public static interface HSPDownloadAchievedIconCB {
      /**
       * Receive downloadAchievedIcon() result.
       *
       * @param icon : Download icon
       * @param result : Result
       */
      public void onIconDownload(Bitmap icon, HSPResult result);
   }

   /**
    * Handler interface for downloadUnachievedIcon() of HSPAchievement.
    */
   public static interface HSPDownloadUnachievedIconCB {
      /**
       * Receive downloadUnachievedIcon() result.
       *
       * @param icon : Download icon
       * @param result : Result
       */
      public void onIconDownload(Bitmap icon, HSPResult result);
   }
}
