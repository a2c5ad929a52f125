package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg;

/**
 * Registered with
 * {@link ServerPushService#registerServerPushResponseHandler(ServerPushMsgHSP13ResponseHandler)}; called with
 * each AnsServerPushMsg the server pushes.
 */
public interface ServerPushMsgHSP13ResponseHandler {
    /**
     * Takes the xdr.serverpush packet type, not the hsp12 class of the same name.
     */
    void receivePacket(AnsServerPushMsg packet);
}
