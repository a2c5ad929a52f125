package com.ixrorio.hsp.mashup.mrs;

import com.ixrorio.hsp.util.MutexLock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 동기방식 호출정보를 추상화
 * <p>
 * 응답정보를 보관하고 세팅한다.<br>
 * 응답을 기다리고, 응답이 오면 반환한다.<br>
 * 현재 대기중인 동기 API 호출 요청을 관리한다.<br>
 * </p>
 */
class SyncCallRequest {

    /** The sync call request map. */
    private static final Map<Long, SyncCallRequest> syncCallRequestMap = new LinkedHashMap<Long, SyncCallRequest>();

    /** The lock. */
    private final MutexLock lock = MutexLock.createLock();
    /** The m response message. */
    private byte[] mResponseMessage;

    /**
     * Instantiates a new sync call request.
     *
     * @param transactionId the transaction id
     */
    SyncCallRequest(long transactionId) {
        // The map is static and shared by all callers; a request whose reply never arrives stays
        // in the map.
        synchronized (syncCallRequestMap) {
            syncCallRequestMap.put(transactionId, this);
        }
    }

    /**
     * Sets the response.
     *
     * @param transactionId the transaction id
     * @param response the response
     */
    static void setResponse(long transactionId, byte[] response) {
        synchronized (syncCallRequestMap) {
            // Removing on delivery guarantees each request receives at most one response.
            SyncCallRequest request = syncCallRequestMap.remove(transactionId);
            if (request != null) {
                request.setResponseMessage(response);
            }
        }
    }

    /**
     * Sets the response message.
     *
     * @param mResponseMessage the new response message
     */
    private void setResponseMessage(byte[] mResponseMessage) {
        // The message is stored before unlocking so the waiter reads it once woken.
        this.mResponseMessage = mResponseMessage;
        this.lock.unlock();
    }

    /**
     * Gets the response message.
     *
     * @return the response message
     */
    byte[] getResponseMessage() {
        return mResponseMessage;
    }

    /**
     * Wait response.
     *
     * @param timeout the timeout
     */
    void waitResponse(long timeout) {
        // Returns on response or after the timeout; the caller tells them apart only by
        // getResponseMessage being null.
        this.lock.lock(timeout);
    }
}
