package com.nhncorp.mrs.message;

import java.io.Serializable;
import java.util.List;

/**
 * An MRS message: header, body and the parts written to the stream in order.
 */
public interface Message extends Serializable {
    /**
     * As a Serializable type, every field an implementation holds must itself be serializable or
     * transient.
     */
    byte[] getBody();

    byte[] getHeader();

    int getLength();

    List<byte[]> toListOfByteArray();
}
