/*
 * Game-mate relationship client for the mashup protocol. It sends propose, accept, reject,
 * dismiss, relation and count requests for the current member and game, and fans server-pushed
 * game-mate events out to four static listener sets. Each request method builds an XDR request,
 * fills its header with MashupMessageUtil.makeHeader and its memberNo and gameNo from HSPCore,
 * then passes it with an HSPUiResHandler to MashupMessageUtil.request. The handler decodes the
 * answer and reports either the transport result or a MASHUP result built from a non-zero header
 * status. Successful propose, accept, reject and remove calls also notify the matching local
 * listener set, the same sets the push hook feeds, and pushes are dispatched here only once
 * registerGameMateHandlers has installed that hook.
 */
package com.ixrorio.hsp;

import XDR.XDRException;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAcceptGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDismissGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameRelation;
import com.ixrorio.hsp.xdr.hsp13.request.ReqProposeGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRejectGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAcceptGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDismissGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameMateCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameRelation;
import com.ixrorio.hsp.xdr.hsp13.response.AnsProposeGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRejectGameMate;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushGameMateEvent;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance state. All shared state is the four static listener sets below, and each set
 * is guarded by synchronizing on the set itself.
 */
final class HSPGameMate {
    private static final String TAG = "HSPGameMate";

    /**
     * Private, so the class is reached only through its static members.
     */
    private HSPGameMate() {
    }

    /**
     * Installs a response hook with HSPMashupService for the fixed push response id. The hook
     * parses each pushed body and dispatches it by event type to one listener set.
     */
    static void registerGameMateHandlers() {
        // 게임메이트 이벤트 서버 푸시 메시지
        HSPMashupService.putResponseHooker(199099082, new HSPMashupService.ResponseHooker() {
            @Override
            public void onReceiveResponse(int responseId, byte[] body) {
                // A fresh event object for each push, held in a final local so the UI-thread
                // Runnable can still read it after onReceiveResponse has returned.
                final AnsServerPushGameMateEvent serverPushGameMateEvent = new AnsServerPushGameMateEvent();

                try {
                    // Parses the whole body from offset 0. If parsing throws, the catch blocks
                    // below only log, and no Runnable is posted and no listener is called.
                    serverPushGameMateEvent.Load(body, 0);

                    // Listener dispatch is posted to the UI thread, so listeners run there and not
                    // on the thread that delivered the push.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            // Maps the raw byte to an event type. For example, 2 gives
                            // HSP_GAMEMATE_EVENT_ACCEPT, and an unmapped byte such as 7 gives
                            // null.
                            HSPGameMateEventType eventType = HSPGameMateEventType.getEventType(serverPushGameMateEvent.gameMateEventType);
                            // This check must stay ahead of the switch, because switching on a
                            // null enum throws NullPointerException.
                            if (eventType == null) {
                                return;
                            }
                            switch (eventType) {
                                case HSP_GAMEMATE_EVENT_PROPOSE:
                                    // Each case copies its set under that set's lock and iterates
                                    // the copy. A listener that adds or removes listeners from
                                    // inside its callback therefore changes the live set and not
                                    // the one being iterated, so no
                                    // ConcurrentModificationException occurs. The lock is
                                    // reentrant, so such calls on this thread do not block.
                                    synchronized (sGameMateRequestProposalListenerSet) {
                                        Set<HSPGameMateRequestProposalListener> listenerSetCopy = new LinkedHashSet<HSPGameMateRequestProposalListener>();
                                        listenerSetCopy.addAll(sGameMateRequestProposalListenerSet);

                                        for (HSPGameMateRequestProposalListener listener : listenerSetCopy) {
                                            // Every case passes the opponent member number carried
                                            // in the pushed event.
                                            listener.onGameMatePropasalReceive(serverPushGameMateEvent.opponent);
                                        }
                                    }
                                    break;
                                case HSP_GAMEMATE_EVENT_ACCEPT:
                                    synchronized (sGameMateRequestAcceptionListenerSet) {
                                        Set<HSPGameMateRequestAcceptionListener> listenerSetCopy = new LinkedHashSet<HSPGameMateRequestAcceptionListener>();
                                        listenerSetCopy.addAll(sGameMateRequestAcceptionListenerSet);

                                        for (HSPGameMateRequestAcceptionListener listener : listenerSetCopy) {
                                            listener.onGameMatePropasalAccept(serverPushGameMateEvent.opponent);
                                        }
                                    }
                                    break;
                                case HSP_GAMEMATE_EVENT_REJECT:
                                    synchronized (sGameMateRequestRejectionListenerSet) {
                                        Set<HSPGameMateRequestRejectionListener> listenerSetCopy = new LinkedHashSet<HSPGameMateRequestRejectionListener>();
                                        listenerSetCopy.addAll(sGameMateRequestRejectionListenerSet);

                                        for (HSPGameMateRequestRejectionListener listener : listenerSetCopy) {
                                            listener.onGameMatePropasalReject(serverPushGameMateEvent.opponent);
                                        }
                                    }
                                    break;
                                case HSP_GAMEMATE_EVENT_REMOVE:
                                    synchronized (sGameMateRemovalListenerSet) {
                                        Set<HSPGameMateRemovalListener> listenerSetCopy = new LinkedHashSet<HSPGameMateRemovalListener>();
                                        listenerSetCopy.addAll(sGameMateRemovalListenerSet);

                                        for (HSPGameMateRemovalListener listener : listenerSetCopy) {
                                            listener.onGameMatePropasalRemove(serverPushGameMateEvent.opponent);
                                        }
                                    }
                                    break;
                                // Not reached for the four declared event types, which are all
                                // handled above.
                                default:
                                    break;
                            }
                        }
                    });
                } catch (IOException e) {
                    // Parse failures are logged with the exception and the push is dropped.
                    Log.e(TAG, e.toString(), e);
                } catch (XDRException e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        });
    }

    /**
     * Relation of the current member to an opponent, as delivered by queryRelation.
     */
    public enum HSPGameMateRelationType {
        HSP_GAMEMATETYPE_NONE,
        HSP_GAMEMATETYPE_SENT_PROPOSAL,
        HSP_GAMEMATETYPE_RECEIVED_PROPOSAL,
        HSP_GAMEMATETYPE_GAMEMATE;

        /**
         * Maps the server's one-character relation code: "X" to NONE, "]" to SENT_PROPOSAL, "[" to
         * RECEIVED_PROPOSAL and "=" to GAMEMATE. Any other string, null included, yields null,
         * because equals is called on the literal and not on the argument.
         */
        public static HSPGameMateRelationType getRelation(String relationCode) {
            return ("X".equals(relationCode)) ? HSP_GAMEMATETYPE_NONE :
                    ("]".equals(relationCode)) ? HSP_GAMEMATETYPE_SENT_PROPOSAL :
                            ("[".equals(relationCode)) ? HSP_GAMEMATETYPE_RECEIVED_PROPOSAL :
                                    ("=".equals(relationCode)) ? HSP_GAMEMATETYPE_GAMEMATE : null;
        }
    }

    /**
     * The completion callbacks below receive the HSPResult of their call. On success it is the
     * transport result, and for a non-zero header status it is a MASHUP result built from that
     * status.
     */
    public interface HSPRemoveGameMateCB {
        void onGameMateRemove(HSPResult result);
    }

    public interface HSPRejectGameMateCB {
        void onGameMateReject(HSPResult result);
    }

    public interface HSPAcceptGameMateCB {
        void onGameMateAccept(HSPResult result);
    }

    public interface HSPProposeGameMateCB {
        void onGameMatePropose(HSPResult result);
    }

    /**
     * relationType is null whenever result reports a failure. It can also be null alongside a
     * successful result when the relation code is unmapped.
     */
    public interface HSPQueryRelationCB {
        void onRelationReceive(HSPGameMateRelationType relationType, HSPResult result);
    }

    /**
     * count is 0 whenever result reports a failure.
     */
    public interface HSPQueryGameMateCountCB {
        void onGameMateCountReceive(int count, HSPResult result);
    }

    public interface HSPQueryReceivedGameMateProposalsCB {
        void onReceivedGameMateProposalsReceive(List<Long> memberNos, HSPResult result);
    }

    public interface HSPQuerySentGameMateProposalsCB {
        void onSentGameMateProposalsReceive(List<Long> memberNos, HSPResult result);
    }

    public interface HSPQueryGameMateListCB {
        void onGameMateListReceive(List<Long> memberNos, HSPResult result);
    }

    /**
     * Called with a member number both for a pushed proposal event and after this member's own
     * propose call succeeds.
     */
    public interface HSPGameMateRequestProposalListener { //친구신청에 대한
        void onGameMatePropasalReceive(long memberNo);
    }

    /**
     * Called for a pushed accept event and after this member's own accept call succeeds.
     */
    public interface HSPGameMateRequestAcceptionListener { //친구신청에 대한 수락에 대한
        void onGameMatePropasalAccept(long memberNo);
    }

    /**
     * Called for a pushed reject event and after this member's own reject call succeeds.
     */
    public interface HSPGameMateRequestRejectionListener { //친구신청에 대한 거절에 대한
        void onGameMatePropasalReject(long memberNo);
    }

    /**
     * Called for a pushed remove event and after this member's own remove call succeeds.
     */
    public interface HSPGameMateRemovalListener { //친구 삭제에 대한
        void onGameMatePropasalRemove(long memberNo);
    }

    /**
     * Asks the server how many game mates the current member has in the current game.
     */
    public static void queryGameMateCount(final HSPQueryGameMateCountCB callback) {
        Log.i(TAG, "queryGameMateCount()");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object reqBody, HSPResult result, byte[] body) {
                // With no callback the response body is not decoded at all.
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetGameMateCount responseBody = new AnsGetGameMateCount();
                        // Decodes the body into the answer object. From here on, header.status and
                        // not the transport result decides what the callback gets.
                        MashupMessageUtil.load(responseBody, body);
                        if (responseBody.header.status == 0) {
                            callback.onGameMateCountReceive(responseBody.count, result);
                        } else {
                            // For example, a transport success with header status 5 reports count
                            // 0 together with HSPResult.getResult("MASHUP", 5).
                            callback.onGameMateCountReceive(0, HSPResult.getResult("MASHUP", responseBody.header.status));
                        }
                    } else {
                        // On a transport failure the body is left undecoded and the original
                        // result is passed through.
                        callback.onGameMateCountReceive(0, result);
                    }
                }
            }
        };

        ReqGetGameMateCount request = new ReqGetGameMateCount();
        // The header is filled before sending. The sender fields come from HSPCore's current
        // member and game.
        MashupMessageUtil.makeHeader(request.header);
        request.memberNo = HSPCore.getInstance().getMemberNo();
        request.gameNo = HSPCore.getInstance().getGameNo();

        MashupMessageUtil.request(request, resHandler);
    }


    /**
     * Accepts a proposal from memberNo, who is the opponent.
     */
    public static void accept(final long memberNo, final HSPAcceptGameMateCB callback) {
        Log.i(TAG, "accept(memberNo=" + memberNo + ")");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object reqBody, HSPResult result, byte[] body) {
                if (callback != null) {
                    if (result.isSuccess()) {

                        AnsAcceptGameMate responseBody = new AnsAcceptGameMate();
                        MashupMessageUtil.load(responseBody, body);

                        if (responseBody.header.status == 0) {
                            // The caller's callback runs before the acceptance listeners. The
                            // listeners get memberNo as passed in, not a value from the response.
                            // Because they sit inside this branch, they are notified only when a
                            // callback was supplied and the header status is 0.
                            callback.onGameMateAccept(result);
                            //수락에 대한 리스너 호출
                            synchronized (sGameMateRequestAcceptionListenerSet) {
                                Set<HSPGameMateRequestAcceptionListener> listenerSetCopy = new LinkedHashSet<HSPGameMateRequestAcceptionListener>();
                                listenerSetCopy.addAll(sGameMateRequestAcceptionListenerSet);

                                for (HSPGameMateRequestAcceptionListener listener : listenerSetCopy) {
                                    listener.onGameMatePropasalAccept(memberNo);
                                }
                            }
                        } else {
                            // A non-zero status skips the listeners and reports only the MASHUP
                            // result.
                            callback.onGameMateAccept(HSPResult.getResult("MASHUP", responseBody.header.status));
                        }
                    } else {
                        callback.onGameMateAccept(result);
                    }
                }
            }
        };

        ReqAcceptGameMate request = new ReqAcceptGameMate();
        MashupMessageUtil.makeHeader(request.header);
        request.memberNo = HSPCore.getInstance().getMemberNo();
        request.gameNo = HSPCore.getInstance().getGameNo();
        // opponent carries the other member, while the request's memberNo is always the current
        // member.
        request.opponent = memberNo;

        MashupMessageUtil.request(request, resHandler);
    }


    /**
     * Sends a game-mate proposal to memberNo.
     */
    public static void propose(final long memberNo, final HSPProposeGameMateCB callback) {
        Log.i(TAG, "propose(memberNo=" + memberNo + ")");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object reqBody, HSPResult result, byte[] body) {
                if (callback != null) {
                    if (result.isSuccess()) {

                        AnsProposeGameMate responseBody = new AnsProposeGameMate();
                        MashupMessageUtil.load(responseBody, body);

                        if (responseBody.header.status == 0) {
                            callback.onGameMatePropose(result);

                            // Proposal listeners get the target memberNo, so they see the same
                            // call for a proposal this member sent as for a pushed one received.
                            synchronized (sGameMateRequestProposalListenerSet) {
                                Set<HSPGameMateRequestProposalListener> listenerSetCopy = new LinkedHashSet<HSPGameMateRequestProposalListener>();
                                listenerSetCopy.addAll(sGameMateRequestProposalListenerSet);

                                for (HSPGameMateRequestProposalListener listener : listenerSetCopy) {
                                    listener.onGameMatePropasalReceive(memberNo);
                                }
                            }
                        } else {
                            callback.onGameMatePropose(HSPResult.getResult("MASHUP", responseBody.header.status));
                        }
                    } else {
                        callback.onGameMatePropose(result);
                    }
                }
            }
        };

        ReqProposeGameMate request = new ReqProposeGameMate();
        MashupMessageUtil.makeHeader(request.header);
        request.memberNo = HSPCore.getInstance().getMemberNo();
        request.gameNo = HSPCore.getInstance().getGameNo();
        request.opponent = memberNo;

        MashupMessageUtil.request(request, resHandler);
    }


    /**
     * Rejects a proposal from memberNo.
     */
    public static void reject(final long memberNo, final HSPRejectGameMateCB callback) {
        Log.i(TAG, "reject(memberNo=" + memberNo + ")");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object reqBody, HSPResult result, byte[] body) {
                if (callback != null) {
                    if (result.isSuccess()) {

                        AnsRejectGameMate responseBody = new AnsRejectGameMate();
                        MashupMessageUtil.load(responseBody, body);

                        if (responseBody.header.status == 0) {
                            callback.onGameMateReject(result);
                            //거절에 대한 본인의 리스너 호출
                            synchronized (sGameMateRequestRejectionListenerSet) {
                                // Rejection listeners run only after the callback, and only on
                                // header status 0.
                                Set<HSPGameMateRequestRejectionListener> listenerSetCopy = new LinkedHashSet<HSPGameMateRequestRejectionListener>();
                                listenerSetCopy.addAll(sGameMateRequestRejectionListenerSet);

                                for (HSPGameMateRequestRejectionListener listener : listenerSetCopy) {
                                    listener.onGameMatePropasalReject(memberNo);
                                }
                            }
                        } else {
                            callback.onGameMateReject(HSPResult.getResult("MASHUP", responseBody.header.status));
                        }
                    } else {
                        callback.onGameMateReject(result);
                    }
                }
            }
        };

        ReqRejectGameMate request = new ReqRejectGameMate();
        MashupMessageUtil.makeHeader(request.header);
        request.memberNo = HSPCore.getInstance().getMemberNo();
        request.gameNo = HSPCore.getInstance().getGameNo();
        request.opponent = memberNo;

        MashupMessageUtil.request(request, resHandler);
    }


    /**
     * Looks up this member's relation with opponent. Unlike the other request methods, it writes
     * no log line.
     */
    public static void queryRelation(long opponent, final HSPQueryRelationCB callback) {
        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object reqBody, HSPResult result, byte[] body) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetGameRelation responseBody = new AnsGetGameRelation();
                        MashupMessageUtil.load(responseBody, body);

                        if (responseBody.header.status == 0) {
                            // An unknown relation code arrives as a null type paired with the
                            // successful result.
                            callback.onRelationReceive(HSPGameMateRelationType.getRelation(responseBody.relationType), result);
                        } else {
                            // On a non-zero status the type is null and the status becomes a
                            // MASHUP result.
                            callback.onRelationReceive(null, HSPResult.getResult("MASHUP", responseBody.header.status));
                        }
                    } else {
                        callback.onRelationReceive(null, result);
                    }
                }
            }
        };

        ReqGetGameRelation request = new ReqGetGameRelation();
        MashupMessageUtil.makeHeader(request.header);
        request.memberNo = HSPCore.getInstance().getMemberNo();
        request.gameNo = HSPCore.getInstance().getGameNo();
        request.opponent = opponent;

        MashupMessageUtil.request(request, resHandler);
    }


    /**
     * Dismisses the game-mate relation with memberNo through ReqDismissGameMate.
     */
    public static void remove(final long memberNo, final HSPRemoveGameMateCB callback) {
        Log.i(TAG, "remove(memberNo=" + memberNo + ")");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object reqBody, HSPResult result, byte[] body) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsDismissGameMate responseBody = new AnsDismissGameMate();
                        MashupMessageUtil.load(responseBody, body);

                        if (responseBody.header.status == 0) {
                            callback.onGameMateRemove(result);
                            //삭제에 대한 본인의 리스너 호출
                            synchronized (sGameMateRemovalListenerSet) {
                                // Removal listeners run after the callback, and only on header
                                // status 0.
                                Set<HSPGameMateRemovalListener> listenerSetCopy = new LinkedHashSet<HSPGameMateRemovalListener>();
                                listenerSetCopy.addAll(sGameMateRemovalListenerSet);

                                for (HSPGameMateRemovalListener listener : listenerSetCopy) {
                                    listener.onGameMatePropasalRemove(memberNo);
                                }
                            }
                        } else {
                            callback.onGameMateRemove(HSPResult.getResult("MASHUP", responseBody.header.status));
                        }
                    } else {
                        callback.onGameMateRemove(result);
                    }
                }
            }
        };

        ReqDismissGameMate request = new ReqDismissGameMate();
        MashupMessageUtil.makeHeader(request.header);
        request.memberNo = HSPCore.getInstance().getMemberNo();
        request.gameNo = HSPCore.getInstance().getGameNo();
        request.opponent = memberNo;

        MashupMessageUtil.request(request, resHandler);
    }


    /**
     * The listener sets are LinkedHashSets, so notification follows registration order. Adding the
     * same listener twice keeps one entry, so that listener is called once per event.
     */
    private static final Set<HSPGameMateRequestProposalListener> sGameMateRequestProposalListenerSet = new LinkedHashSet<HSPGameMateRequestProposalListener>();

    /**
     * A null listener is rejected with a warning instead of being stored, so the dispatch loops
     * never meet null.
     */
    public static void addGameMateRequestProposalListener(HSPGameMateRequestProposalListener listener) {
        Log.i(TAG, "addGameMateRequestProposalListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }
        synchronized (sGameMateRequestProposalListenerSet) {
            sGameMateRequestProposalListenerSet.add(listener);
        }
    }

    /**
     * Removing a listener that was never added leaves the set unchanged.
     */
    public static void removeGameMateRequestProposalListener(HSPGameMateRequestProposalListener listener) {
        Log.i(TAG, "removeGameMateRequestProposalListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }
        synchronized (sGameMateRequestProposalListenerSet) {
            sGameMateRequestProposalListenerSet.remove(listener);
        }
    }

    /**
     * Fed by pushed accept events and by successful accept calls.
     */
    private static final Set<HSPGameMateRequestAcceptionListener> sGameMateRequestAcceptionListenerSet = new LinkedHashSet<HSPGameMateRequestAcceptionListener>();

    public static void addGameMateRequestAcceptionListener(HSPGameMateRequestAcceptionListener listener) {
        Log.i(TAG, "addGameMateRequestAcceptionListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }
        synchronized (sGameMateRequestAcceptionListenerSet) {
            sGameMateRequestAcceptionListenerSet.add(listener);
        }
    }

    public static void removeGameMateRequestAcceptionListener(HSPGameMateRequestAcceptionListener listener) {
        Log.i(TAG, "removeGameMateRequestAcceptionListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }
        synchronized (sGameMateRequestAcceptionListenerSet) {
            sGameMateRequestAcceptionListenerSet.remove(listener);
        }
    }

    /**
     * Fed by pushed reject events and by successful reject calls.
     */
    private static final Set<HSPGameMateRequestRejectionListener> sGameMateRequestRejectionListenerSet = new LinkedHashSet<HSPGameMateRequestRejectionListener>();

    public static void addGameMateRequestRejectionListener(HSPGameMateRequestRejectionListener listener) {
        Log.i(TAG, "addGameMateRequestRejectionListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }
        synchronized (sGameMateRequestRejectionListenerSet) {
            sGameMateRequestRejectionListenerSet.add(listener);
        }
    }

    public static void removeGameMateRequestRejectionListener(HSPGameMateRequestRejectionListener listener) {
        Log.i(TAG, "removeGameMateRequestRejectionListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }
        synchronized (sGameMateRequestRejectionListenerSet) {
            sGameMateRequestRejectionListenerSet.remove(listener);
        }
    }


    /**
     * Fed by pushed remove events and by successful remove calls.
     */
    private static final Set<HSPGameMateRemovalListener> sGameMateRemovalListenerSet = new LinkedHashSet<HSPGameMateRemovalListener>();

    public static void addGameMateRemovalListener(HSPGameMateRemovalListener listener) {
        Log.i(TAG, "addGameMateRemovalListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }
        synchronized (sGameMateRemovalListenerSet) {
            sGameMateRemovalListenerSet.add(listener);
        }
    }

    public static void removeGameMateRemovalListener(HSPGameMateRemovalListener listener) {
        Log.i(TAG, "removeGameMateRemovalListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }
        synchronized (sGameMateRemovalListenerSet) {
            sGameMateRemovalListenerSet.remove(listener);
        }
    }


    //내부 GameMateEventType

    private enum HSPGameMateEventType {
        /**
         * Each constant holds the byte value that the pushed gameMateEventType field carries, 1 to
         * 4.
         */
        HSP_GAMEMATE_EVENT_PROPOSE((byte) 1),
        HSP_GAMEMATE_EVENT_ACCEPT((byte) 2),
        HSP_GAMEMATE_EVENT_REJECT((byte) 3),
        HSP_GAMEMATE_EVENT_REMOVE((byte) 4),;

        private final byte mEventTypeId;

        HSPGameMateEventType(byte typeId) {
            mEventTypeId = typeId;
        }

        /**
         * Compares the byte with each constant's value in turn. For example, 4 gives REMOVE, and 0
         * or any value above 4 gives null. A new constant needs its own branch here, or it will
         * never be returned.
         */
        private static HSPGameMateEventType getEventType(byte eventTypeId) {
            return (eventTypeId == HSP_GAMEMATE_EVENT_PROPOSE.getValue()) ?
                    HSP_GAMEMATE_EVENT_PROPOSE :
                    (eventTypeId == HSP_GAMEMATE_EVENT_ACCEPT.getValue()) ?
                            HSP_GAMEMATE_EVENT_ACCEPT :
                            (eventTypeId == HSP_GAMEMATE_EVENT_REJECT.getValue()) ?
                                    HSP_GAMEMATE_EVENT_REJECT :
                                    (eventTypeId == HSP_GAMEMATE_EVENT_REMOVE.getValue()) ?
                                            HSP_GAMEMATE_EVENT_REMOVE :
                                            null;
        }

        /**
         * Returns the byte given to the constant's constructor. getEventType uses it for matching.
         */
        byte getValue() {
            return mEventTypeId;
        }
    }
}
