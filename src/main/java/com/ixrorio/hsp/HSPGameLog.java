package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPlayedGameLog;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPlayedGameLog;
import com.ixrorio.hsp.xdr.hsp13.response.PlayedGameLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 게임 로그 API
 * <p/>
 * HSP 사용자의 게임 이용 기록(최초이용일시, 최근이용일시)을 확인하는 클래스입니다.
 */
public final class HSPGameLog {

    private static final String TAG = "HSPGameLog";
    protected int mGameNo;
    protected Date mLastPlayedDate;
    protected Date mFirstPlayedDate;

    /**
     * 구성자(Constructor)
     */
    protected HSPGameLog() {
    }

    /**
     * 특정 사용자의 특정 게임 로그를 확인한다.
     * <p/>
     * 특정 사용자의 특정 게임 로그를 확인한다.
     *
     * @param gameNoList      게임NO 목록
     * @param accountNo       사용자 계정 번호
     * @param resultCallback  데이터 처리 결과의 반환을 받기 위한 콜백 인터페이스.
     */
    public static void loadGameLogs(final List<Integer> gameNoList,
                                    final long accountNo, final HSPLoadGameLogsCB resultCallback) {
        Log.i(TAG, "loadGameLogs(gameNos=" + gameNoList + ",memberNo=" + accountNo + ")");

        // The cache decision is made once per call, before the request is sent, and the same value
        // is then used when the response arrives.
        final boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
        final HSPGameLogCache cacheDb = HSPGameLogCache.getInstance(ResourceUtil.getContext());

        // 서버 응답처리
        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object userTag, HSPResult result, byte[] response) {
                // Without a callback the response is dropped, and it is not cached either.
                if (resultCallback != null) {
                    if (result.isSuccess()) {
                        // 응답결과 전문 풀기
                        AnsGetPlayedGameLog ans = new AnsGetPlayedGameLog();
                        MashupMessageUtil.load(ans, response);

                        List<HSPGameLog> list = new ArrayList<HSPGameLog>();
                        if (ans.header.status == 0) {
                            // 응답결과 반환
                            HSPGameLog gameLlog;
                            PlayedGameLog playedGameLog;
                            for (Object gameNo : ans.gameNoList) {
                                // Game numbers that the server lists without a map entry are
                                // skipped, so the list can be shorter than gameNoList.
                                playedGameLog = (PlayedGameLog) ans.gameLogMap.get((Integer) gameNo);

                                gameLlog = new HSPGameLog();
                                if (playedGameLog != null) {
                                    gameLlog.mGameNo = playedGameLog.gameNo;
                                    gameLlog.mFirstPlayedDate = CalendarUtil.convertString14ToDate(playedGameLog.firstLoginTime);
                                    gameLlog.mLastPlayedDate = CalendarUtil.convertString14ToDate(playedGameLog.lastLoginTime);

                                    Log.i(TAG, "gameLog " + gameLlog);

                                    list.add(gameLlog);
                                }
                            }

                            // Only when the server listed some games: the fresh logs are written
                            // to the cache, and the list is then rebuilt from the cache in the
                            // order of gameNoList. If the insert fails, the list built from the
                            // response is kept.
                            if (useCache && ans.gameNoList.size() > 0) {
                                if (cacheDb.insert(accountNo, list)) {
                                    List<HSPGameLog> cachedList = cacheDb.select(accountNo, gameNoList);
                                    if (cachedList != null) {
                                        list.clear();
                                        list.addAll(cachedList);
                                    }
                                }
                            }

                            // callback 호출
                            resultCallback.onGameLogsLoad(list, result);
                        } else {
                            // A non-zero status in the response header is turned into a MASHUP
                            // result, and the list passed is null.
                            resultCallback.onGameLogsLoad(null, HSPResult.getResult("MASHUP", ans.header.status));
                        }
                    } else {
                        resultCallback.onGameLogsLoad(null, result);
                    }
                }
            }
        };

        // 서버 요청처리
        if (useCache) {
            final List<HSPGameLog> cacheGameList = cacheDb.select(accountNo, gameNoList);
            // The cache select returns null only when no requested game has a row. A partial hit
            // is still served from the cache, and the missing games are not fetched.
            if (cacheGameList != null) {
                Log.i(TAG, "All DB cache!!");

                // callback 호출
                if (resultCallback != null) {
                    // Posted to the UI thread so cached results reach the callback on the same
                    // thread as server results.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onGameLogsLoad(
                                    cacheGameList,
                                    HSPResult.getSuccessResult("HSPSERVICE"));
                        }
                    });
                }
            } else {
                // 요청전문 보내기
                ReqGetPlayedGameLog req = new ReqGetPlayedGameLog();
                //	   요청헤더 설정
                MashupMessageUtil.makeHeader(req.header);
                //	   요청바디 설정
                req.memberNo = accountNo;
                // The request carries every requested game, not only the ones missing from the
                // cache.
                req.gameNoList.addAll(gameNoList);
                //	   서버 요청 전송
                MashupMessageUtil.request(req, resHandler);
            }
        } else {
            // 요청전문 보내기
            ReqGetPlayedGameLog req = new ReqGetPlayedGameLog();
            //	   요청헤더 설정
            MashupMessageUtil.makeHeader(req.header);
            //	   요청바디 설정
            req.memberNo = accountNo;
            req.gameNoList.addAll(gameNoList);
            //	   서버 요청 전송
            MashupMessageUtil.request(req, resHandler);
        }
    }

    /**
     * 게임 로그 조회 응답 callback 클래스입니다.
     */
    public interface HSPLoadGameLogsCB {

        /**
         * 게임 로그 조회 응답
         *
         * @param gameLogList 게임 로그 목록
         * @param result      결과 객체
         */
        public void onGameLogsLoad(List<HSPGameLog> gameLogList, HSPResult result);
    }

    /**
     * 최초 로그인 시간을 반환한다.
     * <p/>
     * 최초 로그인 날짜 및 시간을 반환한다.
     *
     * @return 최초로그인시간
     */
    public Date getFirstPlayedDate() {
        return mFirstPlayedDate;
    }

    /**
     * 게임 번호를 반환한다.
     * <p/>
     * 게임 번호.
     *
     * @return 게임 번호
     */
    public int getGameNo() {
        return mGameNo;
    }

    /**
     * 최근 로그인 시간을 반환한다.
     * <p/>
     * 최근 로그인 날짜 및 시간을 반환한다.
     *
     * @return 최근로그인시간
     */
    public Date getLastPlayedDate() {
        return mLastPlayedDate;
    }

    @Override
    public String toString() {
        return "HSPGameLog [GameNo=" + mGameNo + ", FirstPlayedDate=" + mFirstPlayedDate + ", LastPlayedDate=" + mLastPlayedDate + "]";
    }
}
