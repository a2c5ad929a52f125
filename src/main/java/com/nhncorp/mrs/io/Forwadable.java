package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

/**
 * Takes a message to be delivered locally, as if it had been received.
 */
public interface Forwadable {
    /**
     * Returns nothing and declares no checked exception for a failed delivery.
     */
    void forward(Message msg);
}
