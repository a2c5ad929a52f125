package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket;

/**
 * Registered with
 * {@link ServerPushService#registerServerPushResponseHandler(ServerPushPacketHSP13ResponseHandler)}; called with
 * each AnsServerPushPacket the server pushes.
 */
public interface ServerPushPacketHSP13ResponseHandler {
    /**
     * Takes the xdr.serverpush packet type, not the hsp12 class of the same name.
     */
    void receivePacket(AnsServerPushPacket packet);
}
