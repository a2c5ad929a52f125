package com.ixrorio.hsp.mashup.mrs;

import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.mrs.CallbackHandler;
import com.nhncorp.mrs.MRSError;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;

/**
 * CallbackHandler 인터페이스 구현체
 * <p>
 * MRS Library에서 받은 Response 처리를 구현한다.<br>
 * MRS Library의 전송 실패 및 오류를 로그로 남긴다.<br>
 * MRS Library에서 Response를 받아 동기방식의 응답처리를 구현한다.<br>
 * </p>
 */
final class ResponseCallbackHandler implements CallbackHandler {

    /** The Constant TAG. */
    private static final String TAG = "ResponseCallbackHandler";
    /** The Constant INDEX_ANS_TRANSACTION_ID. */
    private static final int INDEX_ANS_TRANSACTION_ID = 4;

    /** The constructor. */
    ResponseCallbackHandler() {
    }

    /*
     * (non-Javadoc)
     * @see com.nhncorp.mrs.CallbackHandler#onDeliverFail(com.nhncorp.mrs.MRSSocket, com.nhncorp.mrs.address.Address, byte[])
     */
    @Override
    public void onDeliverFail(MRSSocket socket, Address to, byte[] message) {
        // Reads the transaction id at the answer offset 4 even though this is the outgoing
        // message.
        Log.d(TAG, "onDeliverFail: " + ByteUtil.getLong(message, INDEX_ANS_TRANSACTION_ID) + "," + new String(message));
    }

    /*
     * (non-Javadoc)
     * @see com.nhncorp.mrs.CallbackHandler#onError(com.nhncorp.mrs.MRSSocket, com.nhncorp.mrs.address.Address, com.nhncorp.mrs.MRSError)
     */
    @Override
    public void onError(MRSSocket socket, Address to, MRSError error) {
        Log.d(TAG, "onError: ErrorCode = " + error.getErrorCode());
    }

    /*
     * (non-Javadoc)
     * @see com.nhncorp.mrs.CallbackHandler#onReceived(com.nhncorp.mrs.MRSSocket, com.nhncorp.mrs.address.Address, com.nhncorp.mrs.address.Address, byte[])
     */
    @Override
    public void onReceived(MRSSocket socket, Address from, Address to, byte[] message) {
        Log.d(TAG, "onReceived: " + new String(message));
        // A 4-byte message is rejected before reading the transaction id at offset 4, which needs
        // bytes beyond the message.
        if (message.length == 4) {
            Log.e(TAG, "Invailed Response");
            return;
        }
        long transactionId = ByteUtil.getLong(message, INDEX_ANS_TRANSACTION_ID); // Transaction ID
        int headerValue = ByteUtil.getInt(message, 0);
        // per api
        Log.d(TAG, "onReceived: transactionId = " + transactionId);
        // The hook sees every response, including ones with no waiting synchronous caller.
        HSPMashupService.handleResponseHooker(headerValue, message);
        // Replies whose id has no pending request, such as those from asyncCall or after a
        // timeout, are ignored here.
        SyncCallRequest.setResponse(transactionId, message);
    }
}
