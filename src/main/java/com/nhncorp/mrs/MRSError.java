package com.nhncorp.mrs;

/**
 * An error reported to a CallbackHandler, identified by its code (7471113 for DELIVERFAIL).
 */
public class MRSError {
    private final int errorCode;

    /**
     * No range check: any int is kept as given.
     */
    public MRSError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String toString() {
        return "MRSError[errorCode=" + this.errorCode + "]";
    }
}
