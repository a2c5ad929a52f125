package com.nhncorp.mrs.config;

import java.net.InetSocketAddress;
import java.util.ArrayList;

/**
 * The settings an MRSEnvironment reads: MRS server addresses and connection options (times in
 * milliseconds).
 */
public interface MRSConfigure {
    boolean isValid();

    int getOrdered();

    int getNoDelay();

    int getConnectionTimeOut();

    InetSocketAddress getPrimarySocketAddress();

    /** the server addresses, shuffled, without the ones in except (null: none left out) */
    ArrayList<InetSocketAddress> GetRandAddrList(ArrayList<InetSocketAddress> except);

    /**
     * Pairs with getReconnectTerm, which, like all times here, is in milliseconds.
     */
    int getMaxReconnectionTry();

    /**
     * Milliseconds; for example, 3000 is 3 seconds.
     */
    int getReconnectTerm();
}
