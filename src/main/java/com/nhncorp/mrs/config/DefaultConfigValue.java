package com.nhncorp.mrs.config;

/**
 * Default values of MRSConfig. Times are in milliseconds.
 */
public final class DefaultConfigValue {
    /** MRS server port used when an address names none */
    public static final int DEFAULT_PORT = 1010;
    public static final int MAX_RETRY_CONNECT = 3;
    /** TCP connect plus CONNECT handshake */
    public static final int CONNECTION_TIMEOUT = 5000;
    /** 0: callbacks run on the caller's executor; 1: on a single thread, in order */
    public static final int ORDERED = 0;
    /** 1: TCP_NODELAY on */
    public static final int NO_DELAY = 1;
    /**
     * 3000 ms, so 3 seconds between reconnect attempts.
     */
    public static final int RECONNECT_TERM = 3000;
    /** user sequence numbers of unicast addresses */
    public static final int SEQUENCE_LOWER = 1;
    /**
     * Inclusive range 1 to 65535, giving 65535 values; 0 is outside it.
     */
    public static final int SEQUENCE_HIGHER = 65535;

    private DefaultConfigValue() {
    }
}
