package com.ixrorio.hsp.mashup.mrs;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.mashup.ConnectionManager;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.MRSEnvironment;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressDuplicationException;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.config.MRSConfig;

import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * HSP Proxy를 위한 MRS Connection Manager 구현체
 * <p>
 * 이 클래스는 MRS Library를 이용하여 HSP API Caller와 HSP Proxy간의 통신을 구현한다.<br>
 * MRSEnvironment, MRS Socket, CoreThreadPoolExecutor, ResponseCallbackHandler 객체를 생성하고 관리한다.<br>
 * </p>
 */
public class MrsConnectionManager implements ConnectionManager {

    /** The Constant TAG. */
    private static final String TAG = "ConnectionManager";
    /** The Constant THREAD_POOL_SIZE. */
    private static final int THREAD_POOL_SIZE = 2;
    /** The Constant MRS_NAME. */
    private static final String MRS_NAME = "MRS4GER";

    /** The Constant INDEX_REQ_TRANSACTION_ID. */
    private static final int INDEX_REQ_TRANSACTION_ID = 16;

    /** The env. */
    private MRSEnvironment env; // synchronized MrsConnectionManager
    /** The socket. */
    private MRSSocket socket; // synchronized MrsConnectionManager
    /** The lock. */
    private final Object lock = new Object(); // Helper for synchronized MrsConnectionManager
    /** The host id. */
    private final byte[] hostId = new byte[4]; // final and used within synchronized MrsConnectionManager
    /** The callback executor. */
    private final CoreThreadPoolExecutor callbackExecutor; // final and used within synchronized MrsConnectionManager
    /** The callback handler. */
    private final ResponseCallbackHandler callbackHandler; // final and used within synchronized MrsConnectionManager
    /** The sequence id. */
    private final int sequenceId; // final and used within synchronized MrsConnectionManager
    /** The nomad mrs address. */
    private final Address nomadMRSAddress; // final and used within synchronized MrsConnectionManager	
    /** The mfs addresses. */
    private final String mfsAddresses[];	// final and used within synchronized MrsConnectionManager

    /**
     * Instantiates a new mrs connection manager.
     *
     * @throws IllegalMRSObjectException the illegal mrs object exception
     */
    public MrsConnectionManager() throws IllegalMRSObjectException {
        Log.i(TAG, "MrsConnectionManager");
        String mfsUri = LncInfoManager.getMFSServerUrl();
        Log.i(TAG, "MFS Server Url = " + mfsUri);
        String mrsUri = LncInfoManager.getNomadServerUrl();
        Log.i(TAG, "MRS Server Url = " + mrsUri);
        if (TextUtils.isEmpty(mfsUri) || TextUtils.isEmpty(mrsUri)) {
            Log.e(TAG, "No server info");
            throw new IllegalArgumentException("No Server Info");
        }

        // A comma at index 0 is not treated as a separator, so ",a:1" becomes a single address
        // that later fails the colon check in createMRSEnvironment.
        if (mfsUri.indexOf(',') > 0) {
            this.mfsAddresses = mfsUri.split(",");
        } else {
            this.mfsAddresses = new String[]{mfsUri};
        }
        // Built once here; a malformed nomad URL fails construction instead of the first call.
        this.nomadMRSAddress = AddressUtil.createAddress(mrsUri);

        this.callbackExecutor = new CoreThreadPoolExecutor(THREAD_POOL_SIZE);
        this.callbackHandler = new ResponseCallbackHandler();
        // Must run after the executor and handler exist only by convention; it fills hostId, which
        // createMRSEnvironment later hands to the environment.
        this.sequenceId = makeHostIdAndSequenceId(HSPUtil.getUniqueDeviceID());
    }

    /**
     * Closes the socket.
     */
    private void closeSocket() {
        try {
            if (isConnected()) {
                this.socket.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            this.socket = null;
        }
    }

    /**
     * Creates the mrs environment.
     *
     * @throws IllegalMRSObjectException the illegal mrs object exception
     * @throws AddressDuplicationException the address duplication exception
     */
    private void createMRSEnvironment() throws IllegalMRSObjectException, AddressDuplicationException {
        // The environment is reused across calls and only rebuilt after destroyMRSEnvironment
        // cleared it; the socket is reopened either way.
        if (this.env == null) {
            Log.i(TAG, "createMRSEnvironment");
            MRSConfig mrsConf = new MRSConfig();

            for (String addr : this.mfsAddresses) {
                int colonAt = addr.indexOf(':');
                // Entries without a colon, or with it first or last, are skipped silently; a
                // non-numeric port still throws NumberFormatException from valueOf.
                if (colonAt > 0 && colonAt < addr.length() - 1) {
                    String ip = addr.substring(0, colonAt);
                    int port = Integer.valueOf(addr.substring(colonAt + 1));
                    mrsConf.addSocketAddress(new InetSocketAddress(ip, port));
                }
            }
            this.env = new MRSEnvironment(mrsConf, MRS_NAME, this.callbackExecutor);
            // Host id is set right after creation so every socket created from this environment
            // carries it.
            this.env.setHostId(this.hostId);
        }
        openSocket();
    }

    /**
     * Destroy mrs environment.
     */
    private void destroyMRSEnvironment() {
        if (this.env != null) {
            // The socket is closed before the environment shuts down, and socket is nulled even if
            // close throws, so the next syncCall opens a fresh one.
            closeSocket();
            this.env.shutdownNow();
            this.env = null;

            Log.i(TAG, "MRSEnvironment is destroyed");
        }
    }

    /**
     * Make host id and sequence id.
     *
     * @param deviceUniqueId the device unique id
     * @return the int
     */
    private int makeHostIdAndSequenceId(String deviceUniqueId) {

        // Host Id를 생성한다. (for use MRSEnviroment)	
        int hashCode = deviceUniqueId.hashCode();
        // Integer.MIN_VALUE=-2147483648, Integer.MAX_VALUE=2147483647
        long hashCode2 = (hashCode > 0) ? hashCode : (hashCode + 0x100000000L);

        // Big-endian split of the 32-bit hash, e.g. hash 0x12345678 gives {0x12, 0x34, 0x56,
        // 0x78}; the long widening does not change these four bytes.
        this.hostId[0] = (byte) (hashCode2 >> 24);
        this.hostId[1] = (byte) (hashCode2 >> 16);
        this.hostId[2] = (byte) (hashCode2 >> 8);
        this.hostId[3] = (byte) hashCode2;

        // Sequence Id를 생성한다. (for use MRSSocket): 1..65535, the range createSocket(int) accepts
        int seqId = (int) Math.floorMod(System.nanoTime(), 65535L) + 1;

        Log.i(TAG, "Host ID: " + Arrays.toString(this.hostId));
        Log.i(TAG, "Sequence ID: " + seqId);
        return seqId;
    }

    /**
     * Open socket.
     *
     * @throws IllegalMRSObjectException the illegal mrs object exception
     * @throws AddressDuplicationException the address duplication exception
     */
    private void openSocket() throws IllegalMRSObjectException, AddressDuplicationException {
        if (!isConnected()) {
            // The same sequenceId is reused for every socket this manager creates, including after
            // a reconnect.
            this.socket = this.env.createSocket(sequenceId);
            Log.i(TAG, "MRS Socket(seq#=)" + sequenceId + " is created.");
            // Logged before the null check, so the "created" line can appear even when creation
            // failed.
            if (this.socket == null) {
                Log.e(TAG, "Can't initialize socket.");
                throw new IllegalMRSObjectException("Can't initialize socket.");
            }
            this.socket.setCallbackHandler(callbackHandler);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorio.hsp.mashup.ConnectionManager#asyncCall(byte[])
     */
    @Override
    public void asyncCall(byte[] reqMsg) {
        // asyncCall never opens a connection; if no socket is open the message is dropped without
        // error.
        synchronized (this.lock) {
            try {
                if (isConnected()) {
                    this.socket.send(this.nomadMRSAddress, reqMsg);
                }
            } catch (Exception e) {
                // 통신 예외가 발생하면 MRS 환경을 해제한다.
                destroyMRSEnvironment();
                Log.e(TAG, "asyncCall is failed", e);
            }
        }
    }

    /**
     * 사용중인 MRS 환경과 Socket을 해제한다.
     */
    @Override
    public void disconnect() {
        // Calls destroyMRSEnvironment without taking the lock used by the call methods.
        destroyMRSEnvironment();
    }

    /**
     * 사용중인 Socket이 Connection이 가능한 상태인지를 검사
     *
     * @return true, if is connected
     */
    @Override
    public boolean isConnected() {
        synchronized (lock) {
            return (this.socket != null && !this.socket.isClosed());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorio.hsp.mashup.ConnectionManager#syncCall(byte[], long)
     */
    @Override
    public byte[] syncCall(byte[] reqMsg, long timeout) {
        // The whole round trip, including the wait, holds the lock, so only one syncCall runs at a
        // time and asyncCall and isConnected block meanwhile.
        synchronized (lock) {
            Log.i(TAG, "syncCall");
            byte[] resMsg = null;
            try {
                createMRSEnvironment(); // MRS 환경과 Socket이 없으면 새로 연다.
                // The transaction id is read as a long starting at byte 16 of the request; the
                // response handler matches it against bytes starting at 4 of the answer.
                long transactionId = ByteUtil.getLong(reqMsg, INDEX_REQ_TRANSACTION_ID);
                Log.i(TAG, "request packet transaction id = " + transactionId);
                Log.i(TAG, "request packet length = " + reqMsg.length);

                // Registered before send so a reply arriving immediately on a callback thread can
                // still find the waiting request.
                SyncCallRequest request = new SyncCallRequest(transactionId);
                this.socket.send(this.nomadMRSAddress, reqMsg);
                request.waitResponse(timeout);

                resMsg = request.getResponseMessage();
                if (resMsg != null) {
                    Log.i(TAG, "response packet length = " + resMsg.length);
                } else {
                    // A null response is treated as a timeout and tears the connection down so the
                    // next call reconnects.
                    destroyMRSEnvironment();
                    Log.e(TAG, "Timeout is occured.");
                }
            } catch (Exception e) {
                // 통신 예외가 발생하면 MRS 환경을 해제한다.
                Log.e(TAG, "asyncCall is failed", e);
                destroyMRSEnvironment();
                resMsg = null;
            }
            return resMsg;
        }
    }
}
