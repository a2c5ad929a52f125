package com.ixrorio.hsp;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient2ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient2List;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient2ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient2List;
import com.ixrorio.hsp.xdr.hsp13.response.GameClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 게임 클래스 
 */
public final class HSPGame 
{
    private static final String TAG = "HSPGame";
    
    /*
     * Instance variables
     */
    protected long mAdminMemberNo;
    protected String mBundleID;
    protected String mCustomURL;
    protected String mGameID;
    protected String mGameIconURL;
    protected String mGameName;
    protected int mGameNo;
    protected String mMarketURL;
    protected String mRedirectionURL;
    protected String mStatusCode;
    
    /*
     * Constructor
     */
    protected HSPGame() {
    }

    /**
     * 리소스와 함께 게임 리스트를 반환하는 콜백
     */
    public interface HSPLoadGamesCB {
        public void onGamesLoad(List<HSPGame> gameList, HSPResult result);
    }

    /**
     * 리소스와 함께 게임 아이콘을 반환하는 콜백
     */
    public interface HSPDownloadGameIconCB {
        public void onIconDownload(Bitmap bmpIcon, HSPResult result);
    }
    
    /**
     * Falls back to an empty string when no view is currently shown.
     */
    private String getCurrentViewName() {
        String view = "";
        HSPUiUri uiUri = HSPUiLauncher.getInstance().getCurrentView();
        if (uiUri!=null) view = uiUri.getAction();
        return view;
    }

    /**
     * 리소스와 함께 서비스되는 게임 리스트를 반환
     * @param startIdx The start index of the result list
     * @param count The maximum number of the requested games
     * @param callback The {@link HSPLoadGamesCB} callback.
     */
    public static void loadGames(int startIdx, int count, final HSPLoadGamesCB callback) {
        Log.i(TAG, "loadGames(index=" + startIdx + ",count=" + count + ")");
        
        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object reqData, HSPResult result, byte[] payload) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetReleasedGameClient2List res = new AnsGetReleasedGameClient2List();
                        MashupMessageUtil.load(res, payload);
                        List<HSPGame> gamesList = new ArrayList<HSPGame>();
                        
                        // Whether the cache is used is decided from the current time when the
                        // response arrives.
                        boolean useCacheData = HSPCacheManager.useCacheData(System.currentTimeMillis());
                        HSPGameCache cacheDatabase = HSPGameCache.getInstance(ResourceUtil.getContext());
                        
                        int status = res.header.status;
                        
                        if (status == 0) {
                            for (Object item : res.gameClientList) {
                                GameClient2 gameClient = (GameClient2) item;
                                HSPGame game = new HSPGame();
                                game.mGameNo = gameClient.info.gameNo;
                                game.mGameID = gameClient.info.gameId;
                                game.mGameName = gameClient.info.gameName;
                                game.mGameIconURL = gameClient.info.gameIconS;
                                game.mStatusCode = gameClient.statusCode;
                                game.mAdminMemberNo = gameClient.info.adminMemberNo;
                                game.mRedirectionURL = gameClient.info.redirectionUrl;
                                game.mBundleID = gameClient.bundleId;
                                game.mCustomURL = gameClient.customUrl;
                                game.mMarketURL = gameClient.marketUrl;
                                // Entries with game number 0 are dropped. They are neither cached
                                // nor returned.
                                if(!(game.mGameNo == 0)) gamesList.add(game);
                            }
                            
                            // This overload only writes to the cache and never reads from it, so
                            // the paged list always comes from the server.
                            if(useCacheData) { 
                                cacheDatabase.insert(gamesList);
                            }
                            
                            callback.onGamesLoad(gamesList, result);
                        } else {
                            // A transport success with a non-zero header status is reported as a
                            // MASHUP result built from that status, with a null list.
                            callback.onGamesLoad(null, HSPResult.getResult("MASHUP", status));
                        }
                    } else {
                        callback.onGamesLoad(null, result);
                    }
                }
            }
            
        };
        
        ReqGetReleasedGameClient2List req = new ReqGetReleasedGameClient2List();
        MashupMessageUtil.makeHeader(req.header);
        
        // Sent as the OS number in every request made by this class.
        req.osNo = 2;
        req.offset = startIdx;
        req.count = count;
        req.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
        
        MashupMessageUtil.request(req, resHandler);
    }

    /**
     * 리소스와 함께 서비스되는 특정한 게임 No 리스트를 반환
     * @param gQueryList The list of query game No values to be searched
     * @param callback The {@link HSPLoadGamesCB} callback.
     */
    public static void loadGames(final List<Integer> gQueryList, final HSPLoadGamesCB callback) {
        Log.i(TAG, "loadGames(gameNos=" + gQueryList + ")");
        
        // The cache decision is fixed once, before the request, so the handler and the pre-request
        // lookup agree even if the answer would change by the time the response comes.
        final boolean useCacheData = HSPCacheManager.useCacheData(System.currentTimeMillis());
        final HSPGameCache cacheDatabase = HSPGameCache.getInstance(ResourceUtil.getContext());
        
        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object reqData, HSPResult result, byte[] payload) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetReleasedGameClient2ByGameNo res = new AnsGetReleasedGameClient2ByGameNo();
                        MashupMessageUtil.load(res, payload);
                        int status = res.header.status;
                        
                        if (status == 0) {
                            List<HSPGame> gamesInfoList = new ArrayList<HSPGame>();
                            for(Object keyGameNo : res.gameNoList) {
                                // A number in gameNoList with no entry in the map is skipped, so
                                // the result can be shorter than the query.
                                GameClient2 gameClient = (GameClient2) res.gameClientMap.get(keyGameNo);
                                HSPGame game = new HSPGame();    
                                if(gameClient !=null){   
                                    game.mGameNo = gameClient.info.gameNo;
                                    game.mGameID = gameClient.info.gameId;
                                    game.mGameName = gameClient.info.gameName;
                                    game.mGameIconURL = gameClient.info.gameIconS;
                                    game.mStatusCode =  gameClient.statusCode;
                                    game.mAdminMemberNo = gameClient.info.adminMemberNo;
                                    game.mRedirectionURL = gameClient.info.redirectionUrl; 
                                    game.mBundleID = gameClient.bundleId;
                                    game.mCustomURL = gameClient.customUrl;
                                    game.mMarketURL = gameClient.marketUrl;
                                    
                                    if(!(game.mGameNo == 0)) gamesInfoList.add(game);
                                }
                            }
                            
                            // Every requested number is read back from the cache, which also
                            // brings back the games that were cached earlier; games from the
                            // server take the place of the cached ones.
                            if(useCacheData) {
                                cacheDatabase.insert(gamesInfoList);
                                Map<Integer, HSPGame> byGameNo = new HashMap<Integer, HSPGame>();
                                for (HSPGame game : cacheDatabase.select(gQueryList)) byGameNo.put(game.mGameNo, game);
                                for (HSPGame game : gamesInfoList) byGameNo.put(game.mGameNo, game);
                                gamesInfoList.clear();
                                for (Integer gameNo : gQueryList) {
                                    if (byGameNo.containsKey(gameNo)) gamesInfoList.add(byGameNo.get(gameNo));
                                }
                            }
                            
                            callback.onGamesLoad(gamesInfoList, result);
                        } else {
                            callback.onGamesLoad(null, HSPResult.getResult("MASHUP", status));
                        }
                    } else {
                        callback.onGamesLoad(null, result);
                    }
                }
            }
        };
        
        if(useCacheData) { // 캐쉬 사용 가능한 날이면,
            final List<HSPGame> cacheGameList = cacheDatabase.select(gQueryList);
            
            // Starts from every requested number and removes those found in the cache. What is
            // left is the set still to be fetched, for example query [1,2,3] with cache hits [1,3]
            // leaves [2].
            List<Integer> gameNotNoCacheList = new ArrayList<Integer>();
            gameNotNoCacheList.addAll(gQueryList);
            
            if (cacheGameList != null) {
                for (HSPGame game : cacheGameList) {
                    Log.i(TAG, "cache DB exist gameNo:" + game.mGameNo);
                    if (game != null) {
                        // Removes by value, not by index, which is why the number is boxed.
                        // Without boxing, remove(int) would treat the game number as a position.
                        gameNotNoCacheList.remove(Integer.valueOf(game.mGameNo));
                    }
                }
            }
            
            // Every game was found in the cache, so no request is made. The callback is posted to
            // the UI thread so it runs on the same kind of thread as the server path.
            if(gameNotNoCacheList.isEmpty()) {
                Log.i(TAG, "All DB cache!!"); // 모두 캐쉬 DB에 있을 경우, 
                if (callback != null) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            callback.onGamesLoad(cacheGameList, HSPResult.getSuccessResult("HSPSERVICE"));    
                        }
                    });
                }
                
                return;
            }
            
            ReqGetReleasedGameClient2ByGameNo req = new ReqGetReleasedGameClient2ByGameNo();
            MashupMessageUtil.makeHeader(req.header);
            
            req.osNo = 2;
            // Only the numbers missing from the cache are requested. The handler then reads the
            // full query list back from the cache.
            req.gameNoList.addAll(gameNotNoCacheList); // 캐쉬에 없는 항목들만, 다시 query한다.
            req.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
            
            MashupMessageUtil.request(req, resHandler);
            
        } else {
            ReqGetReleasedGameClient2ByGameNo req = new ReqGetReleasedGameClient2ByGameNo();
            MashupMessageUtil.makeHeader(req.header);
            
            req.osNo = 2;
            req.gameNoList.addAll(gQueryList);
            req.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
            
            MashupMessageUtil.request(req, resHandler);
        }
    }

    /**
     * 게임 아이콘 이미지를 리소스와 함께 반환
     * @param callback The {@link HSPDownloadGameIconCB} callback.
     */
    public void downloadGameIcon(final HSPDownloadGameIconCB callback) {
        Log.i(TAG, "downloadGameIcon()");
        HSPUiHttpResHandler httpResHandler = new HSPUiHttpResHandler() {
            @Override
            public void onReceive(Object reqData, HSPResult result, int statusCode, Object responseData) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        callback.onIconDownload((Bitmap)responseData, HSPResult.getSuccessResult("ICONSERVICE"));
                    } else {
                        // A 404 is reported as a success with a null bitmap, so callers should
                        // treat a missing icon as having no icon rather than as an error.
                        if(statusCode == 404) {
                            callback.onIconDownload(null, HSPResult.getSuccessResult("ICONSERVICE"));
                        } else {
                            callback.onIconDownload(null, HSPResult.getResult("ICONSERVICE", result.getCode()));
                            
                        }
                    }
                }
            }
        };
        HSPImageService.downloadIcon(this.mGameIconURL, httpResHandler);
    }

    /**
     * 관리자 회원번호를 반환
     * @return The administrator member No.
     */
    public long getAdminMemberNo() {
        return mAdminMemberNo;
    }

    /**
     * iOS 번들 ID를 반환
     * @return Bundle ID in iOS
     */
    public String getBundleID() {
        return mBundleID;
    }

    /**
     * 패키지 이름을 반환 (Custom URL로 사용)
     * @return Package name (custom URL in iOS)
     */
    public String getCustomURL() {
        return mCustomURL;
    }

    /**
     * 게임 식별자를 반환
     * @return Game identifier
     */
    public String getGameID() {
        return mGameID;
    }

    /**
     * 게임 아이콘 이미지 경로를 반환
     * @return Game icon URL
     */
    public String getGameIconURL() {
        return mGameIconURL;
    }

    /**
     * 게임 명칭을 반환
     * @return The name of this game
     */
    public String getGameName() {
        return mGameName;
    }

    /**
     * 게임 번호를 반환
     * @return The numerical number of this game
     */
    public int getGameNo() {
        return mGameNo;
    }

    /**
     * 구글 마켓 페이지 URL을 반환 (primarily used for Android)
     * @return Google market URL
     */
    public String getMarketURL() {
        return mMarketURL;
    }

    /**
     * 리다이렉션 URL을 반환
     * @return Redirection URL
     */
    public String getRedirectionURL() {
        return mRedirectionURL;
    }

    /**
     * 게임 상태를 반환
     * @return The status code of the game
     */
    public String getStatusCode() {
        return mStatusCode;
    }

    /**
     * 게임 앱이 설치되어 있는지를 반환
     * @return True if installed, or false not installed
     */
    public boolean isInstalled() {
        return AppUtil.isExistApp(mCustomURL, mBundleID);
    }

    /**
     * 게임의 서비스 상태 반환
     * @return  true if the status code is "latest", false if not
     */
    public boolean isSupported() {
        return "latest".equalsIgnoreCase(mStatusCode);
    }

    /**
     * 게임 앱을 실행
     * @param requesterURI The String value to determine who requested. it uses current view name if given null
     * @return True if success, or false failure
     */
    public boolean launchApp(String requesterURI) {
        Log.i(TAG, "launchApp(requesterURI=" + requesterURI + ")");
        // A null requesterURI is replaced by the action of the current view, or an empty string if
        // no view is shown. The same fallback is used in launchAppOrStore and launchStore.
        String uri = (requesterURI!=null) ? requesterURI : getCurrentViewName();
        return AppUtil.launchApp(mGameNo, mCustomURL, mBundleID, uri);
    }

    /**
     * 게임 앱을 실행하거나 Google market(primarily used for Android) 또는 App store(primarily used for iOS) 실행
     * @param parent The parent activity for context
     * @param requesterURI The String value to determine who requested. it uses current view name if given null
     * @return True if success, or false failure
     */
    public boolean launchAppOrStore(Activity parent, String requesterURI) {
        Log.i(TAG, "launchAppOrStore(requesterURI=" + requesterURI + ")");
        String uri = (requesterURI!=null) ? requesterURI : getCurrentViewName();
        return AppUtil.launchAppOrStore(parent, mGameNo, mCustomURL, mBundleID, mMarketURL, mRedirectionURL, uri);
    }

    /**
     * 게임의 마켓 페이지로 연결
     * @param requesterURI The String value to determine who requested. it uses current view name if given null
     * @return True if success, or false failure
     */
    public boolean launchStore(String requesterURI) {
        Log.i(TAG, "launchStore(requesterURI=" + requesterURI + ")");
        String uri = (requesterURI!=null) ? requesterURI : getCurrentViewName();
        return AppUtil.launchStore(mGameNo, mMarketURL, mRedirectionURL, uri);
    }

    @Override
    public String toString() {
        return "HSPGame [GameNo=" + mGameNo + ", GameID=" + mGameID
                + ", GameName=" + mGameName + ", GameIconURL=" + mGameIconURL
                + ", StatusCode=" + mStatusCode + ", AdminMemberNo="
                + mAdminMemberNo + ", RedirectionURL=" + mRedirectionURL
                + ", BundleID=" + mBundleID + ", CustomURL=" + mCustomURL
                + ", MarketURL=" + mMarketURL + "]";
    }
    
}
