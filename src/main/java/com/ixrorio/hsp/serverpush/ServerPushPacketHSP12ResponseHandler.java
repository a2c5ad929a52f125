package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket;

/**
 * Registered with
 * {@link ServerPushService#registerServerPushResponseHandler(ServerPushPacketHSP12ResponseHandler)}; called with
 * each AnsServerPushPacket the server pushes.
 */
public interface ServerPushPacketHSP12ResponseHandler {
    /**
     * Takes the hsp12 packet type, not the xdr.serverpush class of the same name.
     */
    void receivePacket(AnsServerPushPacket packet);
}
