package com.nhncorp.mrs.controlvo;

/**
 * A control message body, as the bytes sent after the MRS header.
 */
public interface ControlObject {
    /**
     * Only the body, encoded as XDR; the header is not part of these bytes.
     */
    byte[] getBytesAsXDRFormat();
}
