package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.net.SocketException;

/**
 * Reads messages from the connection of an MRSEnvironment.
 */
public interface Receiver {
    /** the next message; may return null when none arrives in time */
    Message getMessage() throws IOException, SocketException;

    /** the next message if one is waiting, else null */
    Message testAndGetMessage() throws IOException, SocketException;

    /**
     * Unlike the read methods, pause, resume and dispose return nothing and declare no checked
     * exceptions.
     */
    void pause();

    void resume();

    void dispose();
}
