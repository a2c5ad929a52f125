package com.nhncorp.mrs.io;

import com.nhncorp.mrs.MRSEnvironment;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.MulticastAddress;
import com.nhncorp.mrs.message.DataMessage;

/**
 * Routes the data messages of the MRSSockets of one environment: a destination held in this
 * environment is delivered through the local queue, anything else goes to the MRS server. A
 * multicast group held here goes to both, for its members elsewhere.
 */
public class Proxy {
    private final MRSEnvironment env;
    private final Sender sender;
    private final Forwadable localQueue;

    public Proxy(MRSEnvironment env, Sender sender, Forwadable localQueue) {
        this.env = env;
        this.sender = sender;
        this.localQueue = localQueue;
    }

    public void send(DataMessage msg) {
        Address dst = msg.getDestinationAddress();
        // Local delivery is checked first; only destinations this environment cannot deliver go
        // straight to the server.
        if (this.env.isLocalDeliverable(dst)) {
            this.localQueue.forward(msg);
            // A multicast group can have members elsewhere too, so it also goes to the server
            // after the local copy.
            if (dst instanceof MulticastAddress) {
                this.sender.send(msg);
            }
        } else {
            this.sender.send(msg);
        }
    }
}
