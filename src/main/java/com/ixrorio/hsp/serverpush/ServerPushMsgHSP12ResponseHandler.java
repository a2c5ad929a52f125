package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg;

/**
 * Registered with
 * {@link ServerPushService#registerServerPushResponseHandler(ServerPushMsgHSP12ResponseHandler)}; called with
 * each AnsServerPushMsg the server pushes.
 */
public interface ServerPushMsgHSP12ResponseHandler {
    /**
     * Takes the hsp12 packet type, not the xdr.serverpush class of the same name.
     */
    void receivePacket(AnsServerPushMsg packet);
}
