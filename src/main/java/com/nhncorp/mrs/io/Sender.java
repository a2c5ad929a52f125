package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

/**
 * Writes messages to the connection of an MRSEnvironment.
 */
public interface Sender {
    /**
     * Returns nothing and declares no checked exceptions, unlike Receiver's read methods.
     */
    void send(Message msg);

    void pause();

    void resume();

    void dispose();
}
