package com.ixrorio.hsp.unityPlugin;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity {
    /**
     * This is the name of the Unity GameObject that receives every UnitySendMessage callback. It
     * starts as an empty string, so it has to be assigned before any callback fires.
     */
    static String _cbGameObject = "";
    /**
     * This map holds the handles passed between Unity and Java. Callbacks add entries under
     * numbers from getObjectNum, and the accessors below only read them; the HashMap has no
     * synchronization.
     */
    static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();

    /**
     * The scope and period ints are mapped to HSP types by getRankingScope and getRankingPeriod;
     * offset and limitCount go to the SDK unchanged.
     */
    public static void hsp_ranking_queryPreviousScoresByScope(final int handle, int _hsp_ranking_scope, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScope");
        Object obj = objectMap.get(handle);

        // An unknown handle, or a handle that maps to something other than an HSPRanking, makes
        // this call do nothing; Unity then never receives the onScoresReceive message for
        // fHandlerNum.
        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            ranking.queryPreviousScoresByScope(getRankingScope(_hsp_ranking_scope), getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresByScopeCB() {
                @Override
                public void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    if (myScore != null) {
                        //Add_myRankingScore
                        int num = getObjectNum();
                        // Each score is stored under a new handle and is never removed here, so
                        // objectMap keeps growing with every callback until something else clears
                        // it.
                        objectMap.put(num, myScore);
                        ret += addIntValue(num);
                    } else {
                        //Add_myRankingScore
                        int num = -1;
                        // The value -1 stands in for "no own score", so Unity must treat -1 as
                        // absent before it asks for any hsp_score_* value.
                        ret += addIntValue(num);
                    }


                    if (scores != null) {
                        // The message layout is: handler number, own-score handle, count N, then N
                        // score handles, then the result handle. With two scores that gives six
                        // values; the count written here must match the number of handles that
                        // follow.
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    // The result handle is always sent last, even when there are no scores, so
                    // Unity can read the error code.
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScope_onScoresReceive : " + ret);
                    // The method name sent here must match a method on _cbGameObject; the payload
                    // is the concatenated output of addIntValue.
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryPreviousScoresByScope_onScoresReceive", ret);
                }
            });
        }
    }

    /**
     * memberNoList is copied into a boxed List because the SDK takes List<Long>. A null array
     * throws before the handle is looked up.
     */
    public static void hsp_ranking_queryPreviousScoresByScopeInMembers(final int handle, long[] memberNoList, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScopeInMembers");
        List<Long> members = new ArrayList<Long>();
        for (long i : memberNoList) {
            members.add(i);
        }
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            // The callback uses the same message layout as queryPreviousScoresByScope: handler,
            // own score or -1, count, score handles, result handle.
            ranking.queryPreviousScoresByScopeInMembers(members, getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresByScopeCB() {
                @Override
                public void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    if (myScore != null) {
                        //Add_myRankingScore
                        int num = getObjectNum();
                        objectMap.put(num, myScore);
                        ret += addIntValue(num);
                    } else {
                        //Add_myRankingScore
                        int num = -1;
                        ret += addIntValue(num);
                    }


                    if (scores != null) {
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScopeInMembers_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryPreviousScoresByScopeInMembers_onScoresReceive", ret);
                }
            });
        }
    }

    /**
     * _hsp_ranking_period is indexed in step with _hsp_ranking_key, so it must be at least as long
     * as the key array or an ArrayIndexOutOfBoundsException is thrown. Extra periods are ignored.
     */
    public static void hsp_ranking_queryScores(long memberNo, int gameID, int[] _hsp_ranking_key, int[] _hsp_ranking_period, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScores");
        List<HSPRanking.HSPRankingKey> keyList = new ArrayList<HSPRanking.HSPRankingKey>();
        int i = 0;

        for (int id : _hsp_ranking_key) {
            keyList.add(HSPRanking.HSPRankingKey.getRankingKey(id, getRankingPeriod(_hsp_ranking_period[i++])));
        }

        // This is a static query, so no handle is needed. The reply layout is: handler, count,
        // score handles, result handle, with no own-score slot.
        HSPRanking.queryScores(memberNo, gameID, keyList, new HSPRanking.HSPQueryScoresCB() {
            @Override
            public void onScoresReceive(List<HSPScore> scores, HSPResult result) {
                String ret = "";

                ret += addIntValue(fHandlerNum);

                if (scores != null) {
                    ret += addIntValue(scores.size());
                    for (HSPScore i : scores) {
                        //Add_ScoreArray
                        int num = getObjectNum();
                        objectMap.put(num, i);
                        ret += addIntValue(num);
                    }
                } else ret += addIntValue(0);

                //Add_Result
                int resultNum = getObjectNum();
                objectMap.put(resultNum, result);
                ret += addIntValue(resultNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScores_onScoresReceive : " + ret);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScores_onScoresReceive", ret);
            }
        });
    }

    public static void hsp_ranking_queryScoresAroundMemberNo(final int handle, long _hsp_ranking_memberNO, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresAroundMemberNo");
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            // This callback has no own-score slot. Unity must parse it as handler, count, score
            // handles, result.
            ranking.queryScoresAroundMemberNo(_hsp_ranking_memberNO, getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresAroundMemberNoCB() {
                @Override
                public void onScoresReceive(List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    if (scores != null) {
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresAroundMemberNo_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScoresAroundMemberNo_onScoresReceive", ret);
                }
            });
        }
    }

    /**
     * This has the same layout and handle rules as queryPreviousScoresByScope, but queries current
     * scores.
     */
    public static void hsp_ranking_queryScoresByScope(final int handle, int _hsp_ranking_scope, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScope");
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            ranking.queryScoresByScope(getRankingScope(_hsp_ranking_scope), getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresByScopeCB() {
                @Override
                public void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    if (myScore != null) {
                        //Add_myRankingScore
                        int num = getObjectNum();
                        objectMap.put(num, myScore);
                        ret += addIntValue(num);
                    } else {
                        //Add_myRankingScore
                        int num = -1;
                        ret += addIntValue(num);
                    }


                    if (scores != null) {
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScope_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScoresByScope_onScoresReceive", ret);
                }
            });
        }
    }

    /**
     * A null memberNoList throws before the handle is checked.
     */
    public static void hsp_ranking_queryScoresByScopeInMembers(final int handle, long[] memberNoList, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScopeInMembers");
        List<Long> members = new ArrayList<Long>();
        for (long i : memberNoList) {
            members.add(i);
        }
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            ranking.queryScoresByScopeInMembers(members, getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresByScopeCB() {
                @Override
                public void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    if (myScore != null) {
                        //Add_myRankingScore
                        int num = getObjectNum();
                        objectMap.put(num, myScore);
                        ret += addIntValue(num);
                    } else {
                        //Add_myRankingScore
                        int num = -1;
                        ret += addIntValue(num);
                    }


                    if (scores != null) {
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScopeInMembers_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScoresByScopeInMembers_onScoresReceive", ret);
                }
            });
        }
    }

    /**
     * This returns null when the handle is not an HSPRanking. The logged tag says getName, not
     * toString.
     */
    public static String hsp_ranking_toString(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getName");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            ret = ranking.toString();
        }

        return ret;
    }

    /**
     * Zero is returned both for a missing handle and for a real code of zero, so check
     * hsp_result_isSuccess or validate the handle to tell them apart.
     */
    public static int hsp_result_getCode(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_getCode");
        int ret = 0;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            ret = result.getCode();
        }

        return ret;
    }

    public static String hsp_result_getDetail(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_getDetail");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            ret = result.getDetail();
        }

        return ret;
    }

    public static String hsp_result_getDomain(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_getDomain");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            ret = result.getDomain();
        }

        return ret;
    }

    /**
     * A missing or wrong-type handle gives false, so it looks the same as a failed result.
     */
    public static boolean hsp_result_isSuccess(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_isSuccess");
        boolean ret = false;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            ret = result.isSuccess();
        }

        return ret;
    }

    /**
     * The URL is sent as a string value between the handler number and a new handle for the
     * callback's own result.
     */
    public static void hsp_result_requestResultPageURL(final int handle, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_requestResultPageURL");
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            // The callback parameter named result shadows the outer local variable; the handle
            // that gets stored is the one the callback passed in.
            result.requestResultPageURL(new HSPResult.HSPRequestResultPageURLCB() {
                @Override
                public void onResultPageURLReceive(String url, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    ret += addStringValue(url); //Add_url

                    //Add_result
                    int num = getObjectNum();
                    objectMap.put(num, result);
                    ret += addIntValue(num);

                    unity_android_log("HSP UnityPlugin Android", "hsp_result_requestResultPageURL_onResultPageURLReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_result_requestResultPageURL_onResultPageURLReceive", ret);
                }
            });
        }
    }

    public static String hsp_result_toString(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_toString");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            ret = result.toString();
        }

        return ret;
    }

    public static void hsp_rr(int gameID, double _hsp_score, int _hsp_ranking_key, String _hsp_extra_data, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_reportRankingScore");

        // Only this exact game ID reports a score; any other value returns without calling
        // reportRankingScore, so the fHandlerNum callback is never sent back to Unity.
        if (gameID == 0x000014D9) {
            // Null extra data is replaced with an empty string before it is sent to the SDK.
            HSPRanking.reportRankingScore(_hsp_score, _hsp_ranking_key, ((_hsp_extra_data != null) ? _hsp_extra_data : ""), new HSPRanking.HSPReportRankingCB() {
                @Override
                public void onRankingReport(HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    //Add_result
                    int num = getObjectNum();
                    objectMap.put(num, result);
                    ret += addIntValue(num);


                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_reportRankingScore_onRankingReport : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_reportRankingScore_onRankingReport", ret);
                }
            });
        }
    }

    /**
     * Missing handles return 0, which cannot be told apart from a real grade change of 0.
     */
    public static int hsp_score_getChangeGrade(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_getChangeGrade");
        int ret = 0;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            ret = score.getChangeGrade();
        }

        return ret;
    }

    public static String hsp_score_getExtraData(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_getExtraData");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            ret = score.getExtraData();
        }

        return ret;
    }

    public static int hsp_score_getGrade(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_getGrade");
        int ret = 0;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            ret = score.getGrade();
        }

        return ret;
    }

    /**
     * Unlike the other accessors, this one writes no log line.
     */
    public static long hsp_score_getMemberNo(int handle) {
        long ret = 0;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            ret = score.getMemberNo();
        }

        return ret;
    }

    public static double hsp_score_getScore(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_getScore");
        // Zero, written as a float literal, is widened to double; a missing handle gives a score
        // of 0.0.
        double ret = 0.0f;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            ret = score.getScore();
        }

        return ret;
    }

    public static String hsp_score_toString(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_toString");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            ret = score.toString();
        }

        return ret;
    }

    public static int hsp_serviceProperties_getLaunchingState() {
        unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_getLaunchingState");
        int ret = 0;

        // The service properties may be null, for example before the core has loaded them, so each
        // property accessor falls back to a default.
        HSPCore core = HSPCore.getInstance();
        HSPServiceProperties sp = core.getServiceProperties();

        if (sp != null) {
            // getLaunchingStateValue converts the SDK's enum to the int that Unity expects; 0 is
            // returned when there are no properties.
            ret = getLaunchingStateValue(sp.getLaunchingState());
        }

        return ret;
    }

    public static int hsp_serviceProperties_getMaxRankingSize() {
        unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_getMaxRankingSize");
        // -1, not 0, signals that the properties are unavailable, so that it differs from a real
        // size of zero.
        int ret = -1;

        HSPCore core = HSPCore.getInstance();
        HSPServiceProperties sp = core.getServiceProperties();

        if (sp != null) {
            ret = sp.getMaxRankingSize();
        }

        return ret;
    }

    public static String hsp_serviceProperties_getServerAddress(String _hsp_server) {
        unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_getServerAddress");
        String ret = null;

        HSPCore core = HSPCore.getInstance();
        HSPServiceProperties sp = core.getServiceProperties();

        if (sp != null) {
            // getServerName maps the string from Unity to the SDK's server identifier.
            ret = sp.getServerAddress(getServerName(_hsp_server));
        }

        return ret;
    }

    /**
     * Unlike the other serviceProperties calls, this one resolves the properties through a handle
     * in objectMap and not through HSPCore, so the HSPServiceProperties must have been stored
     * there first.
     */
    public static String hsp_serviceProperties_getWebURL(int handle, String _hsp_web) {
        unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_getWebURL");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPServiceProperties) {
            HSPServiceProperties sp = (HSPServiceProperties) obj;
            ret = sp.getWebURL(getWebName(_hsp_web));
        }

        return ret;
    }
}
