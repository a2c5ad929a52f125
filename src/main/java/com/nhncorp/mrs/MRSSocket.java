/*
 * One endpoint of an MRSEnvironment. send wraps a body in a DataMessage from this socket's address
 * and hands it to the proxy. The environment calls the package-private process methods for
 * incoming messages, delivery failures and errors, and each event reaches the handler on the
 * callback executor, not on the calling thread. A socket counts as closed once close runs or the
 * environment stops listing it.
 */
package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.GroupAddress;
import com.nhncorp.mrs.address.UnicastAddress;
import com.nhncorp.mrs.io.Proxy;
import com.nhncorp.mrs.message.DataMessage;

import java.util.concurrent.Executor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An MRS endpoint with one unicast address, created by MRSEnvironment.createSocket. It sends data
 * messages through the environment and hands what arrives for its address (or its groups) to its
 * CallbackHandler on the environment's callback executor.
 */
public class MRSSocket {
    private static final Log log = LogFactory.getLog(MRSSocket.class);

    private final MRSEnvironment env;
    private final String name;
    private final UnicastAddress address;
    private final Proxy proxy;
    private final Executor callbackExecutor;

    /**
     * Volatile so a handler set on one thread is seen by the threads delivering events. It is null
     * until setCallbackHandler runs, and events arriving before then are dropped.
     */
    private volatile CallbackHandler callbackHandler;
    /**
     * Set to true only in close; isClosed also asks the environment.
     */
    private volatile boolean closed;

    MRSSocket(MRSEnvironment env, String name, UnicastAddress address, Proxy proxy,
            Executor callbackExecutor) {
        this.env = env;
        this.name = name;
        this.address = address;
        this.proxy = proxy;
        this.callbackExecutor = callbackExecutor;
        this.callbackHandler = null;
        this.closed = false;
    }

    public void setCallbackHandler(CallbackHandler handler) {
        this.callbackHandler = handler;
    }

    public UnicastAddress getAddress() {
        return this.address;
    }

    public String getName() {
        return this.name;
    }

    /**
     * sends body to dst; returns false when the socket is closed or the message cannot be made
     */
    public boolean send(Address dst, byte[] body) {
        if (this.isClosed()) {
            if (log.isErrorEnabled()) {
                log.error("cannot send. MRSSocket closed; socket=" + this);
            }
            return false;
        }

        DataMessage msg = DataMessage.createInstance(this.address, dst, body);
        // A null message from createInstance is reported as a failed send, and nothing reaches the
        // proxy.
        if (msg == null) {
            return false;
        }
        // A true result means only that the proxy took the message; a failed delivery comes back
        // later through processDeliverFail.
        this.proxy.send(msg);
        return true;
    }

    public boolean joinGroupAddress(GroupAddress group) {
        return this.env.addSocketToGroup(group, this);
    }

    /** closed by close(), or no longer in its environment's address table (environment shut down) */
    public boolean isClosed() {
        return this.closed || !this.env.checkIfExists(this);
    }

    public void close() {
        // Only the first call marks the socket and removes it from the environment; later calls do
        // nothing.
        if (!this.closed) {
            this.closed = true;
            this.env.removeSocket(this);
        }
    }

    void processReceive(final Address src, final Address dst, final byte[] body) {
        // The handler is read once into a local, so the null check and the callback use the same
        // handler even if setCallbackHandler runs meanwhile.
        final CallbackHandler handler = this.callbackHandler;
        if (handler == null) {
            if (log.isErrorEnabled()) {
                log.error("no CallbackHandler. message discarded; socket=" + this);
            }
            return;
        }
        // The handler runs later on the executor and gets the same body array, not a copy.
        this.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handler.onReceived(MRSSocket.this, src, dst, body);
            }
        });
    }

    void processDeliverFail(final Address dst, final byte[] body) {
        final CallbackHandler handler = this.callbackHandler;
        if (handler == null) {
            return;
        }
        this.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handler.onDeliverFail(MRSSocket.this, dst, body);
            }
        });
    }

    void processError(final Address dst, final MRSError error) {
        final CallbackHandler handler = this.callbackHandler;
        if (handler == null) {
            return;
        }
        this.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handler.onError(MRSSocket.this, dst, error);
            }
        });
    }

    @Override
    public String toString() {
        return "MRSSocket[name=" + this.name + ", address=" + this.address + "]";
    }
}
