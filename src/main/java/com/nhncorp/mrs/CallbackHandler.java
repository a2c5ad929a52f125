package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;

/**
 * Receives the events of one MRSSocket. The methods run on the callback executor of the
 * MRSEnvironment the socket belongs to.
 */
public interface CallbackHandler {
    void onDeliverFail(MRSSocket socket, Address to, byte[] message);

    void onError(MRSSocket socket, Address to, MRSError error);

    /**
     * The to address may be one of the socket's groups rather than its own unicast address.
     */
    void onReceived(MRSSocket socket, Address from, Address to, byte[] message);
}
