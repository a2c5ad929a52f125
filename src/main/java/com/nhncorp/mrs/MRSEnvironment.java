/*
 * Keeps one client connection to an MRS server and routes messages between that connection and the
 * local MRSSocket objects registered under this environment. Construction checks the configuration
 * and calls activate. activate builds an inner MRSHandler, which connects to the primary server
 * first and then to the configured list. It completes a CONNECT handshake on a helper thread and
 * then runs its receive loop on its own thread. That loop delivers data messages to sockets found
 * in the shared AddressTable and dispatches control messages; on a SocketException it reconnects
 * and restarts the periodic HELLO timer. Creating or removing sockets keeps socketMap (keyed by
 * name) and the address table in step, and sends an UPDATE to the server after each change.
 */
package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressDuplicationException;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.address.GroupAddress;
import com.nhncorp.mrs.address.UnicastAddress;
import com.nhncorp.mrs.config.MRSConfigure;
import com.nhncorp.mrs.controlvo.BaseControlVO;
import com.nhncorp.mrs.controlvo.ConnectVO;
import com.nhncorp.mrs.controlvo.ControlObject;
import com.nhncorp.mrs.controlvo.DeliverFailVO;
import com.nhncorp.mrs.controlvo.DisconnectVO;
import com.nhncorp.mrs.controlvo.EchoReqVO;
import com.nhncorp.mrs.controlvo.QueryRoutingReqVO;
import com.nhncorp.mrs.controlvo.RedirectVO;
import com.nhncorp.mrs.controlvo.TraceRouteReqVO;
import com.nhncorp.mrs.io.AbstractReceiver;
import com.nhncorp.mrs.io.AbstractSender;
import com.nhncorp.mrs.io.Forwadable;
import com.nhncorp.mrs.io.IOStreamHolder;
import com.nhncorp.mrs.io.MRSReceiver;
import com.nhncorp.mrs.io.MRSSender;
import com.nhncorp.mrs.io.Proxy;
import com.nhncorp.mrs.io.Receiver;
import com.nhncorp.mrs.io.Sender;
import com.nhncorp.mrs.message.ControlMessage;
import com.nhncorp.mrs.message.DataMessage;
import com.nhncorp.mrs.message.MRSMessage;
import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An instance of MRSEnvironment implements the main part of MRS API. It must be
 * instantiated at least once before creating MRSsockets. When a set of
 * MRSSockets are created in one application, only one MRSEnvironment instance
 * needs to be created. If an application needs to create multiple
 * MRSEnvironment, it should give a specific name to each MRSEnvironment
 * instance.
 * 
 */
public class MRSEnvironment {

    /**
     * The usual path is CLOSED, then TCPCONNECTED in connectToMRSSever, then HANDSHAKED set by the
     * handshake thread, then ACTIVATED set by activate or a successful reconnection. A lost
     * connection moves through CONNECTIONLOST and ONRECONNECT, a server redirect through
     * ONREDIRECT, and a user shutdown through ONDISCONNECT. The end of the run loop moves the
     * state back to CLOSED.
     */
    private enum HandlerState {
        CLOSED, // TCP disconnected
        TCPCONNECTED, // TCP connected
        HANDSHAKED, // TCP connected + received Connect message from MRSServer
        ONRECONNECT, // "RECONNECT job for connection lost" will run
        ACTIVATED, // this MRSEnvironement is in usable status
        CONNECTIONLOST, // MRSEnvironment failed to recover TCP connection with
                        // recovery job
        ONREDIRECT, // "RECONNECT job for REDIRECT" message has to run because
                    // REDIRECT message received
        ONDISCONNECT
        // user call shutdown(); DISCONNECT message has sent
    }

    /**
     * Owns the TCP connection to the current MRS server and, when started as a thread, runs the
     * receive loop. The outer environment reaches the server only through this handler's sender,
     * proxy and control-message manager. The receiver and sender are bound to one IOStreamHolder
     * whose streams are swapped on each successful reconnection, so they outlive any single
     * socket.
     */
    private class MRSHandler implements Runnable {
        /** reads messages directly from the stream */
        class DirectReceiver extends AbstractReceiver {
            public DirectReceiver(IOStreamHolder streamToRead) {
                super(streamToRead);
            }

            @Override
            public void dispose() {

            }

            /**
             * Reads one framed message in two blocking steps: first a fixed 8-byte common header,
             * then a body whose size is the total length taken from that header minus the 8 header
             * bytes.
             */
            @Override
            public MRSMessage getMessage() throws SocketException, IOException {
                // size of common message header
                byte[] header = new byte[8];
                // read a header (8 bytes)
                this.readBytes(header, 8);
                // calculate total message length
                int totalMessageLength = MRSMessage.calculateMessageLength(header);
                // The total length counts the header itself, so any value below 8 would give a
                // negative body size. Such a frame is rejected as an IOException, which ends the
                // handshake attempt that uses this receiver.
                if (totalMessageLength < 8) {
                    throw new IOException("invalid message length; length="
                            + totalMessageLength);
                }
                // create and read in a body
                byte[] body = new byte[totalMessageLength
                        - 8];
                // For example, a header that gives a total length of 20 leads to reading a 12-byte
                // body. A total of exactly 8 reads an empty body.
                this.readBytes(body, totalMessageLength
                        - 8);

                // return new MRS Message instance
                return MRSMessage.messageFactory(header, body);
            }

            @Override
            public void pause() {
                // do nothing, treated as not used
            }

            @Override
            public void resume() {
                // do nothing, treated as not used
            }

            @Override
            public Message testAndGetMessage() throws IOException,
                    SocketException {
                // do nothing, treated as not used
                return null;
            }
        }

        /** writes messages directly to the stream */
        class DirectSender extends AbstractSender {
            public DirectSender(IOStreamHolder streamToWrite) {
                super(streamToWrite);
            }

            @Override
            public void dispose() {
                // do nothing

            }

            @Override
            public void pause() {
                // do nothing

            }

            @Override
            public void resume() {
                // do nothing

            }

            /*
             * processing a message directly, but synchronously
             */
            public void sendDirect(Message msg) throws IOException {
                // Writes straight to the underlying stream on the calling thread, so the message
                // is on the wire before this returns. The handshake and the REDIRECT response
                // depend on this ordering.
                this.writeToStream(msg);
            }
        }

        /**
         * Taken from the CONNECT response together with helloInterval; it is stored here but not
         * consulted by the code in this class.
         */
        private int deadInterval;
        /**
         * Seconds between HELLO messages, taken from the CONNECT response. processHelloJob
         * multiplies it by 1000 for the Timer, so a value of 10 sends a HELLO every 10000 ms.
         */
        private int helloInterval;

        /**
         * Set by shutdown and tested only at the top of each run-loop pass, so the loop ends after
         * the receive call in progress returns or throws.
         */
        private volatile boolean stop;

        /**
         * set while the reconnect job is running
         */
        private volatile boolean reconnectRunning;
        /**
         * pending REDIRECT request, followed when the connection is closed
         */
        private volatile RedirectVO redirectVO;
        /**
         * Stays 0 until a successful CONNECT response; the run loop and createSocket use it to
         * fill address IDC fields that arrive as 0.
         */
        private volatile int idcId;
        /**
         * Volatile because it is written by the handshake thread and the run-loop thread, and read
         * by the thread polling in handshakeToServer and by the outer isActive and isClosed.
         */
        private volatile HandlerState state;

        /**
         * A daemon Timer, so a pending HELLO schedule does not keep the JVM alive on its own.
         */
        private Timer timerForTimedAction; // Only for HELLOTimer
        /**
         * Holds the current HELLO schedule, so it can be cancelled before a new one starts or when
         * the connection drops.
         */
        private TimerTask helloTimer; // only for hello timer

        /** IO stream processing objects *** */
        private final IOStreamHolder streamHolder;
        /**
         * Bound to streamHolder rather than to a socket, so the same receiver keeps working after
         * the streams are replaced on reconnection.
         */
        private final Receiver receiver;
        private final Sender sender;

        /**
         * Handed to every MRSSocket this handler creates; it combines the shared sender with the
         * receiver cast to Forwadable.
         */
        private final Proxy proxy;

        /**
         * Builds and decodes control messages; it is given the environment's address table, from
         * which UPDATE contents come.
         */
        private final MRSControlMessageManager controlMessageHandler;

        /** TCP Socket to MRS Server. */
        private Socket socketToMRSServer;

        /**
         * Runs MRSSocket callbacks; chosen once in the constructor and shared by every socket this
         * handler makes.
         */
        private final Executor callbackExecutor;

        MRSHandler() {
            // Passing null makes the constructor choose its own callback executor.
            this(null);
        }

        MRSHandler(Executor executor) {
            this.stop = false;
            this.reconnectRunning = false;
            this.redirectVO = null;
            this.idcId = 0;
            this.timerForTimedAction = new Timer(true);
            this.helloTimer = null;

            // Starts with no streams; connectToServer installs the socket's streams only after a
            // handshake succeeds.
            this.streamHolder = new IOStreamHolder(null, null);
            this.receiver = new MRSReceiver(this.streamHolder);
            this.sender = new MRSSender(this.streamHolder);

            // The receiver must implement Forwadable, or this cast throws ClassCastException while
            // the handler is being built.
            this.proxy = new Proxy(MRSEnvironment.this, this.sender,
                    (Forwadable) this.receiver);

            this.controlMessageHandler = new MRSControlMessageManager(
                    MRSEnvironment.this.addressTable);

            // When the configuration asks for ordered delivery (getOrdered() == 1), a
            // single-thread executor is used and any supplied executor is ignored. Callbacks then
            // run one at a time, in submission order.
            if (1 == MRSEnvironment.this.config.getOrdered()) {
                this.callbackExecutor = Executors.newSingleThreadExecutor();
            } else {
                // For unordered delivery, a supplied executor is used as given; otherwise a cached
                // thread pool is created.
                if (executor == null) {
                    this.callbackExecutor = Executors.newCachedThreadPool();
                } else {
                    this.callbackExecutor = executor;
                }
            }

            this.socketToMRSServer = null;
            this.state = HandlerState.CLOSED;

            if (log.isInfoEnabled()) {
                log.info("MRSHandler state set; state=CLOSED");
            }
        }

        /**
         * conncect To MRS Server using InetSocketAddress
         * <p/>
         * if connect to MRSServer with the parameter time out occur to
         * connection period, then return null
         * 
         * @param address
         * @param timeOut
         *            the time out of connecting to MRS server
         * @return socket for connection with MRS Server, return null on false
         */
        private Socket connectToMRSSever(InetSocketAddress address, int timeOut) {
            try {
                // Opens a fresh unconnected Socket on each attempt; the caller passes the connect
                // timeout in milliseconds (2000 from connectToServer).
                Socket socket = new Socket();
                socket.connect(address, timeOut);

                // A configured noDelay of 0 leaves Nagle's algorithm on; any other value disables
                // it.
                if (MRSEnvironment.this.config.getNoDelay() == 0) {
                    socket.setTcpNoDelay(false);
                } else {
                    socket.setTcpNoDelay(true);
                }

                // TCPCONNECTED is recorded here before any handshake. If the handshake later
                // fails, the state stays TCPCONNECTED, and handshakeToServer reports that value in
                // its error log.
                this.state = HandlerState.TCPCONNECTED;

                if (log.isInfoEnabled()) {
                    log.info("MRSHandler state set; state=TCPCONNECTED, "
                            + "address=" + address.getAddress().getHostAddress());
                }

                return socket;
            } catch (IOException e) {
                if (log.isErrorEnabled()) {
                    log.error("cannot connect to MRSServer; address="
                            + address.toString());
                    e.printStackTrace();
                }
                // Connection failures are reported as null rather than thrown, so callers can move
                // on to the next server address.
                return null;
            }
        }

        /**
         * Connect to the server and execute the handshake with server.
         * <p/>
         * After handshake success, return socket connected to the server, if
         * fail, return null.
         * 
         * @param address
         *            the address of server to connect
         * @return the socket connected to the server
         * @throws SocketException
         */
        private Socket connectToServer(InetSocketAddress address)
                throws SocketException {
            /*
             * try to connect to MRSServer
             */
            Socket socket = this.connectToMRSSever(address, 2000);
            // No TCP connection was made, so the handshake is skipped and the current socket and
            // streams stay as they were.
            if (socket == null) {
                return null;
            }

            // The handshake runs on a separate holder over the new socket, so the shared
            // streamHolder, and the receiver and sender bound to it, are untouched until the
            // handshake succeeds.
            IOStreamHolder streamHolder = null;
            try {
                streamHolder = new IOStreamHolder(socket.getInputStream(),
                        socket.getOutputStream());
            } catch (IOException e) {
                throw new SocketException("cannot get stream from socket");
            }

            /*
             * execute Handshake using connected socket
             */
            if (false == this.handshakeToServer(streamHolder)) {
                // Closing the socket after a failed or timed-out handshake also makes a handshake
                // thread still blocked in a read fail with an IOException and return.
                try {
                    socket.close();
                } catch (IOException e) {
                    // ignore
                }
                socket = null;
                if (log.isErrorEnabled()) {
                    log.error("cannot handshake with MRSServer");
                }
            } else {
                try {
                    // The new streams go into the shared holder only now, so the run loop's
                    // receiver and the shared sender switch over to the new connection in one
                    // step.
                    this.streamHolder.setStream(socket.getInputStream(), socket
                            .getOutputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new SocketException("cannot get stream from socket");
                }
                // socketToMRSServer changes only on success, so a failed attempt leaves the
                // previous socket as the current server for getCurrentMRSServerAddress.
                this.socketToMRSServer = socket;
            }
            return socket;
        }

        /**
         * Called from the run loop on a SocketException while the sender and receiver are paused.
         * It chooses between following a pending REDIRECT and a general reconnection, and it
         * returns only after that reconnection attempt ends.
         */
        private void handleSocketException() {
            if (log.isInfoEnabled()) {
                log.info("TCP connection closed");
            }

            this.state = HandlerState.CONNECTIONLOST;

            if (log.isInfoEnabled()) {
                log.info("MRSHandler state set; state=CONNECTIONLOST");
            }

            // A REDIRECT, stored by processRedirectMessage before it closed the socket, takes
            // priority over a general reconnection.
            if (null != this.redirectVO) {
                if (log.isInfoEnabled()) {
                    log.info("RECONNECT job for REDIRECT will run");
                }

                // The pending redirect is cleared before reconnecting, so a later socket error
                // does not follow the same redirect a second time.
                final RedirectVO temp = this.redirectVO;
                this.redirectVO = null;

                this.reconnectForRedirect(temp);
            } else if ((false == this.reconnectRunning)
                    && (HandlerState.ACTIVATED != this.state)) {
                // Because state was set to CONNECTIONLOST just above, this branch is taken
                // whenever no reconnect job is already running.
                this.reconnectAndHandShaking();
            }
        }

        /**
         * Execute handshake to server by sending connection message and
         * receiving connection response message from MRSServer.
         * <p/>
         * If receiving handshake response was success, return true. If failed,
         * return false.
         * <p/>
         * This method is called by connectToServer().
         * 
         * @return Is succesful in handshake to the server forwarding
         * 
         */
        private boolean handshakeToServer(final IOStreamHolder streamHolder) {
            // Performs the CONNECT exchange on its own thread, so that handshakeToServer can give
            // up after the configured timeout instead of blocking on a read that never completes.
            class HandshakeThread implements Runnable {
                private final IOStreamHolder streamHolder;
                private final MRSHandler mrsHandler;

                public HandshakeThread(IOStreamHolder streamHolder,
                        MRSHandler mrsHandler) {
                    this.streamHolder = streamHolder;
                    this.mrsHandler = mrsHandler;
                }

                @Override
                public void run() {
                    // These direct helpers read and write the candidate socket's streams
                    // synchronously, without the paused or resumed state of the shared sender and
                    // receiver.
                    final DirectSender sender = new DirectSender(this.streamHolder);
                    final Receiver receiver = new DirectReceiver(
                            this.streamHolder);

                    /* send request and processing the response directly */
                    ControlMessage request = MRSHandler.this.controlMessageHandler
                            .makeRequestConnect();

                    try {
                        // The CONNECT request is written fully before any response is read.
                        sender.sendDirect(request);

                        boolean proceed = true;
                        // Waits for the first control message; any other message read before it is
                        // dropped, with a 1 ms pause between reads.
                        while (proceed) {
                            Message received = receiver.getMessage();

                            // Only the first control message is examined. A CONNECT response goes
                            // through processControlObject to processConnectMessage, which stores
                            // the IDC ID and intervals and starts the HELLO timer, or throws on an
                            // error code.
                            if (received instanceof ControlMessage) {
                                ControlObject controlObject = MRSHandler.this.controlMessageHandler
                                        .identify((ControlMessage) received);

                                if (null == controlObject) {
                                    if (log.isErrorEnabled()) {
                                        log.error("[HandshakeThread] received control message with wrong format");
                                    }
                                } else {
                                    MRSHandler.this
                                            .processControlObject(controlObject);
                                }
                                // The loop ends after one control message even if it could not be
                                // identified; that case still goes on to report HANDSHAKED.
                                proceed = false;
                            } else {
                                try {
                                    // An interrupt during this pause, such as the one sent when
                                    // the handshake times out, ends the thread before HANDSHAKED
                                    // is set.
                                    Thread.sleep(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                        }
                    } catch (IOException e) {
                        if (log.isErrorEnabled()) {
                            log.error("[IOException: " + e.getMessage()
                                    + "] handshake process terminated.");
                            e.printStackTrace();
                        }
                        // Returning here leaves state unchanged, so the polling loop in
                        // handshakeToServer times out and reports failure.
                        return;
                    } catch (MRSRuntimeException e) {
                        if (log.isErrorEnabled()) {
                            log
                                    .error("MRSRuntimeException occured while waiting for Handshake response.");
                            e.printStackTrace();
                        }
                        // Thrown by processConnectMessage when the server answers with an error
                        // code. The handshake then fails because HANDSHAKED is never set.
                        return;
                    }

                    // After a handshake, an UPDATE from the control-message manager is sent on the
                    // new connection; it is sent only when the manager returns a message.
                    ControlMessage request2 = MRSHandler.this.controlMessageHandler
                            .makeUpdateForReconnect();
                    if (request2 != null) {
                        sender.send(request2);
                    }

                    // This write is the signal the polling loop in handshakeToServer waits for.
                    this.mrsHandler.state = HandlerState.HANDSHAKED;
                    if (log.isInfoEnabled()) {
                        log.info("MRSHandler state set; state=HANDSHAKED");
                    }
                }
            }

            // The runnable is given this handler so it can set the volatile state that the loop
            // below polls.
            HandshakeThread handshakeRunnable = new HandshakeThread(
                    streamHolder, this);
            Thread handshakeThread = new Thread(handshakeRunnable);
            handshakeThread.start();

            // Polls every 10 ms for at most getConnectionTimeOut()/10 rounds, so a timeout of 3000
            // gives 300 checks, about 3 seconds. A timeout below 10 gives zero rounds, and the
            // result then depends only on the state at the check below.
            for (int i = 0; i < MRSEnvironment.this.config
                    .getConnectionTimeOut()
                    / 10; ++i) {
                if (HandlerState.HANDSHAKED == this.state) {
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // continue
                }
            }

            // A thread still running after the wait is interrupted. A thread blocked in a socket
            // read is released when connectToServer closes the socket.
            if (handshakeThread.isAlive()) {
                handshakeThread.interrupt();
            }

            // Success is judged only by the shared state, not by whether the handshake thread has
            // finished.
            if (HandlerState.HANDSHAKED == this.state) {
                return true;
            } else {
                if (log.isErrorEnabled()) {
                    log.error("handshakeToServer() returns false; "
                            + "HandlerState=" + this.state);
                }
                return false;
            }
        }

        /**
         * connect to the priority mrsserver first and then one of others
         * 
         * @return
         * @throws SocketException
         */
        private boolean initConnection() throws SocketException {
            // Returns true as soon as one server both connects and completes the handshake;
            // callers treat false as failure to start.
            boolean isConnected = false;

            /* connect to primary MRS Server */
            if (MRSEnvironment.this.config.getPrimarySocketAddress() != null) {
                if (log.isDebugEnabled()) {
                    log.debug("primary MRSServer exists; address="
                            + MRSEnvironment.this.config
                                    .getPrimarySocketAddress());
                }
                // The primary server, when configured, is tried once before any other address.
                if (null != this
                        .connectToServer(MRSEnvironment.this.config
                                .getPrimarySocketAddress())) {

                    isConnected = true;

                    if (log.isInfoEnabled()) {
                        log.info("connected to primary MRSServer");
                    }
                } else {
                    if (log.isErrorEnabled()) {
                        log.error("cannot connect to PrimaryServer");
                    }
                }
            }

            /* connect to other MRS Server */
            if (!isConnected) {
                // Falls back to every address in the configured list; a null exclusion list means
                // no address is skipped.
                if (null == this.tryConnectToAllServer(MRSEnvironment.this.config
                        .GetRandAddrList(null))) {
                    isConnected = false;
                } else {
                    isConnected = true;
                }
            }
            return isConnected;
        }

        /**
         * Processing CONNECT message from MRSServer.
         * 
         * @param control
         *            CONNECT control message
         * @throws MRSRuntimeException
         */
        private void processConnectMessage(ConnectVO control)
                throws MRSRuntimeException {
            // Only ERROR_NONE completes the handshake. The listed error codes throw, and any code
            // not listed falls to default and is ignored.
            switch (control.getErrorCode()) {
            case ERROR_NONE:
                // The server-assigned area ID becomes this handler's IDC ID, which later fills
                // zero IDC fields in addresses and incoming messages.
                this.idcId = control.getAreaId();
                this.helloInterval = control.getHelloInterval();
                this.deadInterval = control.getDeadInterval();
                if (log.isInfoEnabled()) {
                    log.info("CONNECT.RESPONSE OK from MRSServer");
                }

                // Restarts the HELLO timer with the interval just received; this is also how the
                // timer restarts after each reconnection handshake.
                this.processHelloJob();
                break;
            case ERROR_OVERLOAD:
            case ERROR_VERSION:
            case ERROR_OVERFCAP:
            case ERROR_BANISH:
            case ERROR_UNREACHABLE:
            case ERROR_INVALIDADDRESS:
            case ERROR_INVALIDPACKET:
            case ERROR_DENIED:
            case ERROR_TTLEXCEEDED:
            // Throwing here makes the handshake thread return before setting HANDSHAKED, so the
            // connection attempt is reported as failed.
            case ERROR_UNKNOWN: {
                String msg = "[ERRORCODE:" + control.getErrorCode()
                        + "] ERROR returns in the CONNECT.RESPONSE msg.";
                if (log.isErrorEnabled()) {
                    log.error(msg);
                }
                throw new MRSRuntimeException(
                        "there is a problem during handshake to server");
            }
            default:
                break;
            }
        }

        /**
         * delegating handling control message received from MRSServer to
         * MRSControlMessageHandler
         * 
         * @param control
         *            received control message
         * @throws MRSRuntimeException
         */
        private void processControlObject(ControlObject control)
                throws MRSRuntimeException {
            // Dispatches by runtime type. Any other control object, including null from a message
            // identify could not decode, is ignored.
            if (control instanceof ConnectVO) {
                this.processConnectMessage((ConnectVO) control);
            } else if (control instanceof RedirectVO) {
                this.processRedirectMessage((RedirectVO) control);
            } else if (control instanceof QueryRoutingReqVO) {
                this.processQueryRouting((QueryRoutingReqVO) control);
            } else if (control instanceof DeliverFailVO) {
                this.processWhenDeliverFails((DeliverFailVO) control);
            } else if (control instanceof EchoReqVO) {
                this.processEchoRepsonse((EchoReqVO) control);
            } else if (control instanceof TraceRouteReqVO) {
                this.processTraceRoute((TraceRouteReqVO) control);
            } else if (control instanceof DisconnectVO) {
                this.processDisconnectResponse((DisconnectVO) control);
            }
        }

        /**
         * A DISCONNECT from the server only sets the stop flag; cleanup runs when the run loop
         * exits.
         */
        private void processDisconnectResponse(DisconnectVO control) {
            this.shutdown();
        }

        /**
         * Answers an ECHO request through the shared sender; nothing is sent if the manager cannot
         * build the answer.
         */
        private void processEchoRepsonse(EchoReqVO control) {
            if (log.isDebugEnabled()) {
                log.debug("ECHO message received");
            }

            /* send answer */
            ControlMessage answer = this.controlMessageHandler
                    .makeEchoResponse(control);
            if (answer == null) {
                if (log.isErrorEnabled()) {
                    log.error("cannot send ECHO.RESPONSE. cannot create message");
                }
            } else {
                this.sender.send(answer);
            }
        }

        /**
         * Answers a routing query through the shared sender, built by the control-message manager
         * from the request.
         */
        private void processQueryRouting(QueryRoutingReqVO control) {
            /* make answer */
            ControlMessage answer = this.controlMessageHandler
                    .makeQueryAnswerMessage(control);

            if (answer == null) {
                if (log.isErrorEnabled()) {
                    log
                            .error("cannot send QUERYROUTING answer. message creation failed");
                }
            } else {
                this.sender.send(answer);
            }
        }

        /**
         * Stores the redirect target, answers the server, and closes the current socket. The
         * redirect itself is followed later, when handleSocketException runs after the run loop's
         * next read fails with a SocketException.
         */
        private void processRedirectMessage(RedirectVO control) {
            this.redirectVO = control;

            this.state = HandlerState.ONREDIRECT;

            if (log.isInfoEnabled()) {
                log.info("MRSHandler state set; state=ONREDIRECT");
            }

            /* packing REDIRECT.RESPONSE */
            DirectSender directSender = new DirectSender(this.streamHolder);
            // The REDIRECT.RESPONSE always carries ERROR_NONE and is written with sendDirect, so
            // it is on the stream before the socket is closed on the next line.
            ControlMessage msg = this.controlMessageHandler
                    .makeRedirectResponseMessage(BaseControlVO.ErrorCode.ERROR_NONE);
            try {
                directSender.sendDirect(msg);

                // Closing the socket is what sends the run loop into handleSocketException, where
                // the stored redirectVO is consumed.
                this.socketToMRSServer.close();
            } catch (IOException e) {
                if (log.isErrorEnabled()) {
                    log
                            .error("disconnected from server while sending REDIRECT.RESPONSE message");
                    e.printStackTrace();
                }
            }
        }

        /**
         * Relays a TRACEROUTE request only when some local socket matches the request's next
         * address.
         */
        private void processTraceRoute(TraceRouteReqVO control) {
            /* making answer */
            ControlMessage msg = this.controlMessageHandler
                    .makeTraceRouteMessage(control);

            if (msg == null) {
                if (log.isErrorEnabled()) {
                    log
                            .error("cannot send TRACEROUTE message. message creation failed.");
                }
            } else {
                // An empty list means no local socket holds that address, so the trace is dropped.
                List<MRSSocket> list = MRSEnvironment.this.addressTable
                        .find(control.getNextAddress());

                if (list.isEmpty()) {
                    if (log.isErrorEnabled()) {
                        log
                                .error("cannot find a suitable socket from address table for TRACEROUTE. message will be discarded");
                    }
                } else {
                    // The same message is sent through the shared sender once for each matching
                    // socket.
                    for (MRSSocket socket : list) {
                        /* send TRACEROUTE message */
                        this.sender.send(msg);
                    }
                }
            }
        }

        /**
         * Sends an UPDATE built with makeUpdate(false); it is called after sockets are removed,
         * left from groups, or cleared at shutdown.
         */
        private void processUpdateJobForDelete() {
            ControlMessage updateMsg = this.controlMessageHandler
                    .makeUpdate(false);

            if (log.isDebugEnabled()) {
                log.debug("[MRSEnvironment : "
                        + MRSEnvironment.this.name
                        + "] UPDATE message for delete");
            }

            if (updateMsg != null) {
                this.sender.send(updateMsg);
                if (log.isInfoEnabled()) {
                    log.info("UPDATE:UNREGISTER message sent");
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("UPDATE:UNREGISTER message not sent");
                }
            }
        }

        /**
         * Sends an UPDATE built with makeUpdate(true); it is called after a socket is registered
         * or joins a group.
         */
        private void processUpdateJobForNew() {
            if (log.isDebugEnabled()) {
                log.debug("[MRSEnvironment : " + MRSEnvironment.this.name
                        + "] UPDATE message for new");
            }

            ControlMessage updateMsg = this.controlMessageHandler
                    .makeUpdate(true);
            if (updateMsg != null) {
                this.sender.send(updateMsg);
            }
        }

        /**
         * The failure is reported to the sockets at the original sender's address, not to the
         * destination that could not be reached.
         */
        private void processWhenDeliverFails(DeliverFailVO control) {
            Address fromAddr = control.getSource();
            Address destAddr = control.getDestination();

            List<MRSSocket> list = MRSEnvironment.this.addressTable
                    .find(fromAddr);

            if (log.isErrorEnabled()) {
                log.error("DELIVERFAIL message received; from=" + destAddr
                        + ", to=" + fromAddr);
            }

            if (list.isEmpty()) {
                if (log.isErrorEnabled()) {
                    log.error("there is no such MRSSocket with that address");
                }
            } else {
                // Each matching socket is told twice: once with the undelivered body, and once
                // through its error callback with an MRSError.
                for (MRSSocket mrsSocket : list) {
                    mrsSocket.processDeliverFail(destAddr, control.getBody());
                    mrsSocket.processError(destAddr, new MRSError(
                            7471113));
                }
            }
        }

        /**
         * Runs on the run-loop thread. It first retries the current server up to
         * getMaxReconnectionTry() times, then cycles through the configured server list until one
         * connects.
         */
        private void reconnectAndHandShaking() {
            this.reconnectRunning = true;
            this.state = HandlerState.ONRECONNECT;

            if (log.isInfoEnabled()) {
                log.info("MRSHandler state set; state=ONRECONNECT");
            }

            Socket socket = null;
            // With a maximum of 3 tries and a server that never answers, this loop makes three
            // attempts, each with a 2000 ms connect timeout plus the handshake wait when TCP
            // connects.
            for (int retry = 0; retry < MRSEnvironment.this.config
                    .getMaxReconnectionTry(); ++retry) {
                try {
                    // Each attempt goes to the server of the last successful connection;
                    // getInetAddress keeps returning the remote address after the socket is
                    // closed.
                    socket = this.connectToServer(this
                            .getCurrentMRSServerAddress());

                    // A non-null socket from connectToServer already means HANDSHAKED was reached;
                    // the state check repeats that condition.
                    if ((socket != null)
                            && (HandlerState.HANDSHAKED == this.state)) {
                        if (log.isInfoEnabled()) {
                            log.info("TCP connection recovered successfully");
                        }
                        break;
                    }
                } catch (SocketException e) {
                    if (log.isInfoEnabled()) {
                        log.info("retrying to recover TCP Connection; count="
                                + retry);
                        e.printStackTrace();
                    }
                }
            }

            // The fallback list is fetched once and reused, in the same order, for every round
            // below.
            if (socket == null) {
                ArrayList<InetSocketAddress> randAddrList = MRSEnvironment.this.config
                        .GetRandAddrList(null);

                // There is no round limit: the loop repeats until some server accepts, sleeping
                // getReconnectTerm() milliseconds before each round. It exits early only on a
                // SocketException.
                while (socket == null) {
                    try {
                        try {
                            Thread.sleep(MRSEnvironment.this.config
                                    .getReconnectTerm());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        socket = this.tryConnectToAllServer(randAddrList);
                    } catch (SocketException e) {
                        // A SocketException here comes from reading the streams of a socket that
                        // has just connected, and it ends reconnection for good with the state
                        // CONNECTIONLOST.
                        this.state = HandlerState.CONNECTIONLOST;
                        if (log.isInfoEnabled()) {
                            log.info("MRSHandler state set; state=CONNECTIONLOST");
                        }

                        if (log.isFatalEnabled()) {
                            log.fatal("RECONNECT job failed!");
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }

            // Only a recovered connection moves the state to ACTIVATED, which makes the run loop
            // restart the HELLO timer.
            if (socket != null) {
                this.state = HandlerState.ACTIVATED;
                if (log.isInfoEnabled()) {
                    log.info("MRSHandler state set; state=ACTIVATED");
                }
            }
            // Cleared on every exit path, so a later lost connection can start a new reconnect
            // job.
            this.reconnectRunning = false;
        }

        /**
         * Tries the redirect target named in the message, then every other known server, and
         * finally the current server again. It makes one pass and does not retry.
         */
        private void reconnectForRedirect(RedirectVO control) {
            Socket socket = null;
            InetSocketAddress address = null;
            // A null IP or a port of -1 means the REDIRECT named no target, so the configured list
            // is used directly.
            if ((control.getServerIP() != null)
                    && (-1 != control.getServerPort())) {
                try {
                    // The IP is used as raw bytes; getByAddress fails with UnknownHostException
                    // when the byte array has an illegal length.
                    address = new InetSocketAddress(InetAddress
                            .getByAddress(control.getServerIP()), control
                            .getServerPort());
                } catch (UnknownHostException e) {
                    if (log.isErrorEnabled()) {
                        log.error("UnknownHostException occurred; ip="
                                + control.getServerIP() + ", port="
                                + control.getServerPort());
                    }
                }

                if (address != null) {
                    try {
                        socket = this.connectToServer(address);
                    } catch (SocketException e) {/* ignore exception */
                    }
                }
            }

            if (socket == null) {
                ArrayList<InetSocketAddress> except = new ArrayList<InetSocketAddress>();
                // The server that issued the redirect is excluded from the fallback list.
                except.add(this.getCurrentMRSServerAddress());

                ArrayList<InetSocketAddress> randAddrList = MRSEnvironment.this.config
                        .GetRandAddrList(except);
                if (randAddrList.size() == 0) {
                    if (log.isErrorEnabled()) {
                        log.error("MRS Server to connect not found for REDIRECT");
                    }
                    // When the current server is the only one known, it is tried again rather than
                    // giving up at once.
                    randAddrList.add(this.getCurrentMRSServerAddress());
                }

                try {
                    socket = this.tryConnectToAllServer(randAddrList);
                } catch (SocketException e) {/* ignore exception */
                }
            }

            // Unlike reconnectAndHandShaking, a failed redirect sets CONNECTIONLOST at once and
            // does not keep retrying.
            if (socket != null) {
                this.state = HandlerState.ACTIVATED;
                if (log.isInfoEnabled()) {
                    log.info("MRSHandler state set; state=ACTIVATED");
                }
            } else {
                this.state = HandlerState.CONNECTIONLOST;
                if (log.isInfoEnabled()) {
                    log.info("MRSHandler state set; state=CONNECTIONLOST");
                }
            }
        }

        /**
         * Sends DISCONNECT through the shared sender; the run loop keeps running until the
         * server's reply or shutdownNow sets the stop flag.
         */
        private void requestDisconnect() {
            ControlMessage msg = this.controlMessageHandler
                    .makeDisconnectMessage();

            if (msg == null) {
                if (log.isErrorEnabled()) {
                    log.error("cannot make Disconnection message");
                }
            } else {
                this.sender.send(msg);
                if (log.isInfoEnabled()) {
                    log.info("DICONNECT message sent");
                }
            }
        }

        /**
         * Tries each address in list order and stops at the first that completes the handshake.
         * Null entries are skipped, and an empty list yields null.
         */
        private Socket tryConnectToAllServer(List<InetSocketAddress> list)
                throws SocketException {
            Socket socket = null;

            for (InetSocketAddress addr : list) {
                if (addr == null)
                    continue;
                socket = this.connectToServer(addr);
                // exit, when connection succeeded
                if (null != socket)
                    break;
            }

            if (null == socket) {
                if (log.isFatalEnabled()) {
                    log.fatal("cannot connect to ANY MRSServer");
                }
            }
            return socket;
        }

        /**
         * dispose MRSHandler
         * <p/>
         * it only sends close message to MRSServer
         */
        public void dispose() {
            // Only asks the server to disconnect. The stop flag, socket closing and address
            // cleanup happen later, when the server's DISCONNECT arrives and the run loop ends.
            this.requestDisconnect();
        }

        /**
         * return current MRS server's address
         * 
         * @return
         */
        public InetSocketAddress getCurrentMRSServerAddress() {
            // Built from the current socket's remote address and port, so socketToMRSServer must
            // already have been set by a successful connection.
            return new InetSocketAddress(this.socketToMRSServer
                    .getInetAddress(), this.socketToMRSServer.getPort());
        }

        public HandlerState getHandlerState() {
            return this.state;
        }

        public int getIdcId() {
            return this.idcId;
        }

        /**
         * return local address of TCP Socket connected to MRS Server
         */
        public InetAddress getLocalAddress() {
            // Returns null unless a connected socket exists; createSocket and the host ID check
            // use this address as the host part of local addresses.
            InetAddress addr;

            if ((this.socketToMRSServer != null)
                    && this.socketToMRSServer.isConnected()) {
                addr = this.socketToMRSServer.getLocalAddress();
            } else {
                if (log.isErrorEnabled()) {
                    log.error("TCP Socket to MRSServer is not connected.");
                }
                addr = null;
            }

            return addr;
        }

        /**
         * return local port of TCP Socket connected to MRS Server
         */
        public int getLocalPort() {
            // Returns 0 when not connected. The outer constructor uses this port as the
            // environment's sequence number.
            int port;

            if ((this.socketToMRSServer != null)
                    && this.socketToMRSServer.isConnected()) {
                port = this.socketToMRSServer.getLocalPort();
            } else {
                if (log.isErrorEnabled()) {
                    log.error("TCP Socket to MRSServer is not connected.");
                }
                port = 0;
            }

            return port;
        }

        /**
         * called by MRSEnvironment.activate()
         * 
         * @throws SocketException
         */
        public void init() throws SocketException {
            // Only a handler still in CLOSED may connect; any other state just logs, leaving the
            // existing connection as it is.
            if (this.state != HandlerState.CLOSED) {
                if (log.isErrorEnabled()) {
                    log.error("unexpected init() called; state=" + this.state);
                }
            } else {
                // A failed initial connection throws, so activate never starts the run loop for
                // this handler.
                if (false == this.initConnection()) {
                    if (log.isErrorEnabled()) {
                        log.error("initialize TCP connection failed");
                    }

                    this.state = HandlerState.CLOSED;

                    if (log.isInfoEnabled()) {
                        log.info("MRSHandler state set; state=CLOSED");
                    }

                    throw new SocketException("cannot connect to MRS server");
                }

                // The shared sender and receiver are resumed only after streams are installed,
                // before the run loop begins reading.
                this.sender.resume();
                this.receiver.resume();
            }
        }

        /**
         * make new MRSSocket object
         * <p/>
         * this method is a factory method for MRSSocket.
         * 
         * @param name
         *            name of socket
         * @param address
         *            address
         * @return
         */
        public MRSSocket makeMRSSocket(String name, UnicastAddress address) {
            // Every socket shares this handler's proxy and callback executor; registering it in
            // the address table is left to the caller.
            return new MRSSocket(MRSEnvironment.this, name, address, this.proxy,
                    this.callbackExecutor);
        }

        /**
         * Replaces any existing HELLO schedule with one using the current helloInterval; this runs
         * on each successful CONNECT response.
         */
        void processHelloJob() {
            if (this.helloTimer != null) {
                this.helloTimer.cancel();
                this.helloTimer = null;
            }

            // Each tick builds a fresh HELLO and sends it through the shared sender on the Timer's
            // thread.
            this.helloTimer = new TimerTask() {
                @Override
                public void run() {
                    ControlMessage helloMsg = MRSHandler.this.controlMessageHandler
                            .makeHello();

                    if (helloMsg == null) {
                        if (log.isErrorEnabled()) {
                            log
                                    .error("cannot send HELLO message. message creation failed");
                        }
                    } else {
                        if (log.isInfoEnabled()) {
                            log.info("HELLO message sent; state="
                                    + MRSHandler.this.state);
                        }
                        MRSHandler.this.sender.send(helloMsg);
                    }
                }

            };

            // First HELLO after one interval and then at a fixed period, both in ms. An interval
            // of 0 makes Timer.schedule throw IllegalArgumentException, because the period must be
            // positive.
            this.timerForTimedAction.schedule(this.helloTimer,
                    this.helloInterval * 1000, this.helloInterval * 1000);
        }

        /**
         * main message processing loop
         */
        @Override
        public void run() {
            // One message per pass; both SocketException and other exceptions are caught inside,
            // so only the stop flag ends the loop.
            while (!this.stop) {
                try {
                    // A null result is skipped and the loop reads again.
                    Message msgIn = this.receiver.getMessage();
                    if (msgIn != null) {
                        if (msgIn instanceof DataMessage) {
                            DataMessage dataMsg = (DataMessage) msgIn;
                            // An IDC ID of 0 in an incoming address means local, so both addresses
                            // get this handler's IDC ID before the table lookup and before
                            // callbacks see them.
                            if (dataMsg.getSourceAddress().getIdcId() == 0) {
                                dataMsg.setSourceAddressIdcID(this.getIdcId());
                            }
                            if (dataMsg.getDestinationAddress().getIdcId() == 0) {
                                dataMsg.setDestinationAddressIdcID(this
                                        .getIdcId());
                            }

                            // The destination may match several local sockets, for example the
                            // members of a group address; each receives the same body.
                            List<MRSSocket> list = MRSEnvironment.this.addressTable
                                    .find(dataMsg.getDestinationAddress());

                            if (list.isEmpty()) {
                                if (log.isErrorEnabled()) {
                                    log
                                            .error("cannot find a suitable socket from "
                                                    + "address table to deliver the MESSAGE. message will be discarded");
                                }
                            } else {
                                for (MRSSocket socket : list) {
                                    socket
                                            .processReceive(
                                                    dataMsg.getSourceAddress(),
                                                    dataMsg
                                                            .getDestinationAddress(),
                                                    dataMsg.getBody());
                                }
                            }
                        } else if (msgIn instanceof ControlMessage) {
                            ControlMessage contralMsg = (ControlMessage) msgIn;
                            // Control messages are decoded and dispatched on this thread. The
                            // reply to ECHO, QUERYROUTING and TRACEROUTE is therefore sent before
                            // the next message is read.
                            this
                                    .processControlObject(this.controlMessageHandler
                                            .identify(contralMsg));
                        } else {
                            if (log.isErrorEnabled()) {
                                log.error("unidentifed message incoming");
                            }
                        }
                    }
                } catch (SocketException e) {
                    // if socket closed, reconnecting
                    if (null != this.helloTimer) {
                        // The HELLO timer is stopped so no HELLO is written while the connection
                        // is being replaced.
                        this.helloTimer.cancel();
                    }

                    // Paused around reconnection so the shared sender and receiver do not use the
                    // streams while connectToServer swaps them.
                    this.sender.pause();
                    this.receiver.pause();

                    // Blocks until reconnection succeeds or gives up; it can block without limit
                    // while reconnectAndHandShaking cycles through the server list.
                    this.handleSocketException();

                    this.sender.resume();
                    this.receiver.resume();

                    // HELLOs restart only when reconnection reached ACTIVATED. After a failure the
                    // loop keeps reading, and the next SocketException tries again.
                    if (HandlerState.ACTIVATED == this.state) {
                        this.processHelloJob();
                    }
                } catch (Exception e) {
                    // for other exceptions
                    if (log.isErrorEnabled()) {
                        log
                                .error("unexpected exception occurred in the message loop of MRSHandler");
                        // Logs each stack frame and keeps the loop running; the exception does not
                        // stop the handler.
                        for (StackTraceElement element : e.getStackTrace()) {
                            log.error("ERROR: " + element);
                        }
                    }
                }
            }

            if (log.isDebugEnabled()) {
                log.debug("MRSHandler message-loop terminated");
            }

            // Cleanup after the loop: stop HELLOs, clear local registrations, tell the server,
            // then release I/O and close the socket, in that order.
            if (this.helloTimer != null) {
                this.helloTimer.cancel();
                this.helloTimer = null;
            }

            /* clear all address informations */
            MRSEnvironment.this.socketMap.clear();
            // The tables are emptied before the UPDATE is built, so the update reflects that no
            // local addresses remain.
            MRSEnvironment.this.addressTable.deleteAllSockets();

            this.processUpdateJobForDelete();

            /* wait to finish sending unregister messages */
            try {
                // A fixed 100 ms pause lets the unregister UPDATE go out before the sender and its
                // stream are disposed.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Do nothing.
            }

            this.receiver.dispose();
            this.sender.dispose();

            // Clearing the outer flag lets getDefaultEnvironment activate this environment again
            // with a new handler.
            activated = false;

            // Detaching the streams before closing the socket keeps the receiver and sender from
            // touching the closed connection.
            this.streamHolder.setStream(null, null);
            try {
                // Closes the last socket set by a successful connection.
                this.socketToMRSServer.close();
                if (log.isInfoEnabled()) {
                    log.info("TCP connection closed");
                }
            } catch (IOException e) {
                if (log.isErrorEnabled()) {
                    log.error("cannot close TCP connection");
                }
            }

            // CLOSED here makes isClosed true and makes every guard based on isActive fail.
            this.state = HandlerState.CLOSED;
            if (log.isInfoEnabled()) {
                log.info("MRSHandler's state set; state=CLOSED");
            }
        }

        public void setHandlerState(HandlerState state) {
            // activate uses this to mark the handler ACTIVATED after init, overriding the
            // HANDSHAKED value set by the handshake thread.
            this.state = state;
        }

        public void shutdown() {
            // Only sets the flag; the run loop sees it after its current receive call returns.
            this.stop = true;
        }
    }

    /**
     * Bounds for sequence IDs that users may pick, 1 to 65535; createSocket(int) and
     * createSocket(String, int) reject values outside them.
     */
    private static final int USER_SEQ_LOWER_BOUND = 1;
    private static final int USER_SEQ_UPPER_BOUND = (1 << 16) - 1;
    
    private static final Log log = LogFactory.getLog(MRSEnvironment.class);

    /**
     * True between a successful activate and the end of the run loop; getDefaultEnvironment
     * reactivates when it is false.
     */
    private volatile boolean activated = false;

    /**
     * Host override set by setHostId; when non-null it replaces the TCP local address in new
     * socket addresses and is accepted in the host check.
     */
    private InetAddress hostAddress = null;

    private final MRSConfigure config;
    private final String name;
    private final AddressTable addressTable;
    /**
     * Maps each socket name to its socket; putIfAbsent here is what makes names unique within this
     * environment.
     */
    private final ConcurrentMap<String, MRSSocket> socketMap;

    /**
     * Counter behind createNameForUnnamedSocket; atomic so concurrent unnamed creations get
     * distinct names.
     */
    private AtomicInteger nextUnnamedConnectionNumber;
    private MRSHandler currentMRSHandler;

    /**
     * Equal to the local TCP port of the first connection, taken in the constructor; it is the
     * default sequence ID for sockets created by name.
     */
    private final int sequenceNumber;
    private final static String DEFAULT_CONNECTOR_NAME = "Unnamed";
    /**
     * Static, so instance counters keyed by sequence number are shared by every MRSEnvironment in
     * the JVM.
     */
    private static ConcurrentHashMap<Integer, AtomicInteger> instanceHolder = new ConcurrentHashMap<Integer, AtomicInteger>();

    /**
     * The shared default environment, created lazily by getDefaultEnvironment and guarded by the
     * class lock of those synchronized methods.
     */
    private static MRSEnvironment env = null;
    
    /*             Constructors           */
    
    public MRSEnvironment(MRSConfigure config) throws IllegalMRSObjectException {
        // Uses the name "Unnamed" and lets the handler choose its own callback executor.
        this(config, DEFAULT_CONNECTOR_NAME);
    }
    
    public MRSEnvironment(MRSConfigure config, String name)
            throws IllegalMRSObjectException {
        this(config, name, null);
    }

    public MRSEnvironment(MRSConfigure config, Executor executor) throws IllegalMRSObjectException {
        this(config, DEFAULT_CONNECTOR_NAME, executor);
    }
    
    /**
     * Connects during construction, so a new instance is either active or the constructor throws
     * IllegalMRSObjectException.
     */
    public MRSEnvironment(MRSConfigure config, String name, Executor executor)
            throws IllegalMRSObjectException {
        // A null or invalid configuration fails before any field is set or any connection is
        // attempted.
        if (config == null || (config.isValid() == false)) {
            if (log.isErrorEnabled()) {
                log.error("cannot create MRSEnvironment. invalid configuration");
            }

            throw new IllegalMRSObjectException(
                    "cannot create MRSEnvironment. invalid configuration");
        }

        this.config = config;
        this.name = name;
        this.addressTable = new AddressTable();
        this.socketMap = new ConcurrentHashMap<String, MRSSocket>();

        this.nextUnnamedConnectionNumber = new AtomicInteger(0);
        this.currentMRSHandler = null;

        try {
            // activate connects, completes the handshake and starts the run loop; a failure
            // surfaces here as SocketException.
            this.activate(executor);
            // For example, a local port of 51234 makes 51234 this environment's sequence number.
            // createSocket(int) then rejects 51234 as a user sequence ID.
            this.sequenceNumber = this.currentMRSHandler.getLocalPort();
        } catch (SocketException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot activate new MRSEnvironment");
                e.printStackTrace();
            }

            // The SocketException is turned into IllegalMRSObjectException, so callers deal with a
            // single failure type.
            throw new IllegalMRSObjectException(
                    "cannot activate new MRSEnvironment");
        }

        if (log.isInfoEnabled()) {
            log.info("MRSEnvironment created sucessfully; name=" + this.name
                    + ", sequenceID=" + this.sequenceNumber);
        }
    }
    
    /*           Private methods         */
    
    /**
     * This method connects to MRS server, creates and initializes the
     * MRSHandler object
     */
    private synchronized void activate(Executor executor) throws SocketException {
        // Synchronized so two callers cannot both build a handler; an already active environment
        // is left alone.
        if (this.activated) {
            if (log.isDebugEnabled()) {
                log.debug("unexpected active() -- already ACTIVATED");
            }
        } else {
            // A new handler is built on each activation; the previous one, if any, is replaced in
            // currentMRSHandler.
            final MRSHandler handler = new MRSHandler(executor);
            this.currentMRSHandler = handler;
            // If init throws, currentMRSHandler still refers to this CLOSED handler, so isActive
            // stays false and no run-loop thread is started.
            handler.init();

            // The run loop starts before the state is set to ACTIVATED, on its own non-daemon
            // thread.
            new Thread(handler).start();

            // ACTIVATED is forced here; until then, createSocket and the other isActive guards
            // refuse to work.
            this.currentMRSHandler.setHandlerState(HandlerState.ACTIVATED);
            if (log.isDebugEnabled()) {
                log.debug("MRSHandler state -- ACTIVATED");
            }

            this.activated = true;
        }
    }

    private String createNameForUnnamedSocket() {
        // Gives UnNamedConnection0, UnNamedConnection1 and so on, in order of calls within this
        // environment.
        return "UnNamedConnection" + this.nextUnnamedConnectionNumber.getAndIncrement();
    }

    /**
     * common function to create mrssocket used in both createScoket() and
     * createSocket(int)
     */
    private MRSSocket createSocket(String name, int sequenceID, int instanceID)
            throws AddressDuplicationException, IllegalMRSObjectException {
        String errMsg = null;

        // Fails on any handler state other than ACTIVATED, including during reconnection or
        // redirect.
        if (!this.isActive()) {
            errMsg = "not ACTIVATED state; state=" + this.currentMRSHandler.state;
            if (log.isErrorEnabled()) {
                log.error(errMsg);
            }

            throw new IllegalMRSObjectException("MRSEnvironment not ACTIVATED");
        }

        // Address parts: the server-assigned IDC ID, the host from setHostId or else the local TCP
        // address, then the sequence and instance IDs.
        UnicastAddress address = AddressUtil.createUnicastAddress(this.currentMRSHandler
                .getIdcId(), (this.hostAddress != null) ? this.hostAddress
                : this.currentMRSHandler.getLocalAddress(), sequenceID,
                instanceID);

        return this.makeAndRegisterSocket(name, address);
    }

    /*                   public class methods             */
    
    //                 The getDefaultEnvironment() methods

    public static synchronized MRSEnvironment getDefaultEnvironment(MRSConfigure config)
            throws IllegalMRSObjectException {
        // The executor is passed as null, so the handler picks its own unless ordering applies;
        // the class lock is reentrant for the nested call.
        return getDefaultEnvironment(config, null);
    }

    /**
     * returns the default MRSEnvironment instance
     * 
     * @return the default MRSEnvironment instance
     * @throws IllegalMRSObjectException
     */
    public static synchronized MRSEnvironment getDefaultEnvironment(MRSConfigure config, Executor executor)
            throws IllegalMRSObjectException {
        final MRSEnvironment tmpEnv;

        // The config and executor are used only when creating or reactivating; an existing default
        // environment is returned as it is otherwise.
        if (MRSEnvironment.env == null) {
            MRSEnvironment.env = new MRSEnvironment(config, "DEFAULT", executor);
            tmpEnv = MRSEnvironment.env;
        } else {
            // A default environment whose run loop has ended is reconnected with a new handler,
            // rather than being replaced by a new object.
            if (MRSEnvironment.env.activated == false) {
                try {
                    MRSEnvironment.env.activate(executor);
                } catch (SocketException e) {
                    if (log.isErrorEnabled()) {
                        log
                                .error("tried to return existing default MRSEnvironment, "
                                        + "but failed to activate it.");
                        e.printStackTrace();
                    }

                    // Called on an inactive environment, shutdownNow only logs an error; the
                    // exception below is what reports the failure.
                    MRSEnvironment.env.shutdownNow();
                    throw new IllegalMRSObjectException(
                            "cannot activate default MRSEnvironment");
                }
            }

            tmpEnv = MRSEnvironment.env;
        }

        return tmpEnv;
    }

    /**
     * Returns the next instance ID for a sequence number, starting at 1. The first call for
     * sequence 51234 finds no key, puts a counter at 0 and loops; the second pass increments it to
     * 1, and later calls return 2, 3 and so on.
     */
    private int getInstanceID(int sequence) {
        Integer seq = Integer.valueOf(sequence);
        int instanceID = 0;
        // 0 is never returned; the loop repeats until a counter yields a non-zero value.
        while (instanceID == 0) {
            if (instanceHolder.containsKey(seq)) {
                instanceID = instanceHolder.get(seq).incrementAndGet();
            } else {
                instanceID = 0;
                AtomicInteger counter = instanceHolder.put(seq,
                        new AtomicInteger(0));
                // A non-null return means another counter was already under this key and has just
                // been replaced; the new counter is then incremented.
                if (counter != null) {
                    instanceID = instanceHolder.get(seq).incrementAndGet();
                }
            }
        }
        return instanceID;
    }

    /**
     * This method makes a new mrssocket and registers it to addresstable
     * 
     * @param name
     *            : name of socket
     * @param address
     *            : address of socket to register
     * @return target MRSSocket object
     */
    private MRSSocket makeAndRegisterSocket(String name, UnicastAddress address)
            throws AddressDuplicationException {
        // The socket object is built before either table is checked, so a rejected socket is
        // simply discarded.
        MRSSocket newSocket = this.currentMRSHandler.makeMRSSocket(name,
                address);

        // The name is claimed first with putIfAbsent; a name already present fails with no change
        // to either table.
        if (this.socketMap.putIfAbsent(name, newSocket) == null) {
            if (log.isInfoEnabled()) {
                log.info("MRSSocket name registered; name=" + name);
            }

            // The address table can still refuse an address already in use; the name claimed above
            // is then released.
            if (this.addressTable.add(newSocket)) {
                if (log.isInfoEnabled()) {
                    log.info("MRSSocket address registered; socket=" + newSocket);
                }

                // The server is told about the new address only after both tables hold it.
                this.currentMRSHandler.processUpdateJobForNew();
            } else {
                if (log.isErrorEnabled()) {
                    log.error("cannot register new MRSSocket; socket="
                            + newSocket);
                }

                this.socketMap.remove(name);

                throw new AddressDuplicationException();
            }
        } else {
            if (log.isErrorEnabled()) {
                log.error("MRSSocket name already exists; name=" + name);
            }

            throw new AddressDuplicationException();
        }

        return newSocket;
    }

    // Do not throws exception to user program.

    boolean addSocketToGroup(GroupAddress group, MRSSocket socket) {
        // An UPDATE is sent only when the table reports the subscription succeeded; failure
        // returns false instead of throwing.
        if (this.addressTable.subscribeToGroup(group, socket)) {
            this.currentMRSHandler.processUpdateJobForNew();

            if (log.isInfoEnabled()) {
                log.info("joined to group; group=" + group);
            }

            return true;
        } else {
            if (log.isErrorEnabled()) {
                log.error("cannot join to group; group=" + group);
            }

            return false;
        }
    }

    boolean checkIfExists(MRSSocket mrsSocket) {
        if (this.addressTable.find(mrsSocket.getAddress()) != null) {
            return true;
        } else {
            return false;
        }
    }
    
    //             The createSocket() methods

    public MRSSocket createSocket() throws IllegalMRSObjectException {
        /* create a number as the name of UnnamedConnection */
        try {
            // The generated name cannot clash within this environment, but a duplicate address
            // still can. That case is reported as IllegalMRSObjectException instead.
            return this.createSocket(this.createNameForUnnamedSocket());
        } catch (AddressDuplicationException e) {
            throw new IllegalMRSObjectException("???");
        }
    }

    public MRSSocket createSocket(int sequenceID) throws AddressDuplicationException,
            IllegalMRSObjectException {
        String errMsg = null;
        // The environment's own sequence number is reserved for sockets created by name, so users
        // may not take it.
        if (sequenceID == this.sequenceNumber) {
            errMsg = "sequenceID is the same to MRSEnvironment; sequenceID="
                    + sequenceID;
            if (log.isErrorEnabled()) {
                log.error(errMsg);
            }

            throw new AddressDuplicationException(errMsg);
        }

        // For example, 0 and 65536 are rejected, while 1 and 65535 are accepted.
        if ((sequenceID < MRSEnvironment.USER_SEQ_LOWER_BOUND)
                || (sequenceID > MRSEnvironment.USER_SEQ_UPPER_BOUND)) {
            if (log.isErrorEnabled()) {
                log.error("sequenceID out of bound; sequenceID=" + sequenceID);
            }

            throw new AddressDuplicationException("sequcneID is "
                    + sequenceID
                    + ". user sequenceID should be "
                    + "between 1 to 65535");
        }

        // User-chosen sequence IDs always get instance ID 0, so a second socket with the same
        // sequence ID fails as a duplicate address.
        return this.createSocket(this.createNameForUnnamedSocket(), sequenceID,
                0);
    }

    public MRSSocket createSocket(UnicastAddress address)
            throws AddressDuplicationException, IllegalMRSObjectException {
        // Uses a generated name and the caller's full address, with the same IDC and host checks
        // as the named form.
        return this.createSocket(this.createNameForUnnamedSocket(), address);
    }

    public MRSSocket createSocket(String name) throws AddressDuplicationException,
            IllegalMRSObjectException {
        // Sockets created by name share the environment's sequence number and differ only by
        // instance ID, taken from the JVM-wide counter.
        int instanceID = this.getInstanceID(this.sequenceNumber);
        return this.createSocket(name, this.sequenceNumber, instanceID);
    }

    public MRSSocket createSocket(String name, int sequenceID)
            throws AddressDuplicationException, IllegalMRSObjectException {
        String errMsg = null;

        // Same reserved-value and range checks as createSocket(int), with a caller-chosen name.
        if (sequenceID == this.sequenceNumber) {
            errMsg = "sequenceID is the same to MRSEnvironment; sequenceID=" + sequenceID;
            if (log.isErrorEnabled()) {
                log.error(errMsg);
            }

            throw new AddressDuplicationException(errMsg);
        }

        if ((sequenceID < MRSEnvironment.USER_SEQ_LOWER_BOUND)
                || (sequenceID > MRSEnvironment.USER_SEQ_UPPER_BOUND)) {
            if (log.isErrorEnabled()) {
                log.error("sequenceID out of bound; sequenceID=" + sequenceID);
            }

            throw new AddressDuplicationException("sequcneID is "
                    + sequenceID
                    + ". user sequenceID should be "
                    + "between 1 to 65535");
        }

        return this.createSocket(name, sequenceID, 0);
    }

    public MRSSocket createSocket(String name, UnicastAddress address)
            throws AddressDuplicationException, IllegalMRSObjectException {
        String errMsg = null;

        // Checked first, because the IDC and host checks below need a live connection.
        if (!this.isActive()) {
            errMsg = "not ACTIVATED state; state=" + this.currentMRSHandler.state;
            if (log.isErrorEnabled()) {
                log.error(errMsg);
            }

            throw new IllegalMRSObjectException("MRSEnvironment not ACTIVATED");
        }

        int idcId = address.getIdcId();
        // An IDC ID of 0 stands for this environment's own IDC; any other value must equal the one
        // the server assigned.
        if (this.getIdcId() != idcId && idcId != 0) {
            errMsg = "UnicastAddress has wrong IDC ID; idcID=" + idcId;
            if (log.isErrorEnabled()) {
                log.error(errMsg);
            }

            throw new IllegalMRSObjectException(errMsg);
        }

        if (idcId == 0) {
            // Fills in the caller's own address object, so the caller sees the assigned IDC ID
            // afterwards.
            address.setIDCid(this.getIdcId());
        }

        InetAddress givenHostID = address.getHostID();
        InetAddress localAddress = this.currentMRSHandler.getLocalAddress();

        // The host must equal the local TCP address or the setHostId override; any other host is
        // rejected.
        if (!givenHostID.equals(localAddress)
                && !((this.hostAddress != null) && givenHostID.equals(this.hostAddress))) {
            if (log.isErrorEnabled()) {
                log.error("wrong HostID; given=" + givenHostID + ", local=" + localAddress);
            }

            throw new IllegalMRSObjectException("wrong HostID");
        }

        return this.makeAndRegisterSocket(name, address);
    }

    /**
     * This method returns a list of all UnicastAddresses which are registered
     * to a MRSEnvironment. It must be used carefully because of its negative
     * effect to performance. This method should be used when it or they really
     * matters.
     */
    public List<UnicastAddress> getAllUnicastAddress() {
        // Delegates to the address table; the result covers every socket registered in this
        // environment.
        return this.addressTable.getAllUnicastAddress();
    }

    /**
     * returns the groups the given socket has joined
     */
    List<GroupAddress> getGroupAddressListForSocket(MRSSocket socket) {
        Map<GroupAddress, Set<UnicastAddress>> groupAddrMap = this.addressTable
                .getGroupAddressMap();
        ArrayList<GroupAddress> groupAddrList = new ArrayList<GroupAddress>();

        // Scans every group's member set and tests membership of the socket's address, so the cost
        // grows with the number of groups.
        for (GroupAddress group : groupAddrMap.keySet()) {
            if (groupAddrMap.get(group).contains(socket.getAddress())) {
                groupAddrList.add(group);
            }
        }
        return groupAddrList;
    }

    /**
     * This method returns a set of all GroupAddresses that are registered to a
     * MRSEnvironment Object. It must be used carefully because of its negative
     * effect to performance. This method should be used when it or they really
     * matters.
     */
    public Map<GroupAddress, Set<UnicastAddress>> getGroupAddressMap() {
        return this.addressTable.getGroupAddressMap();
    }

    /**
     * This method returns hostID of a MRSEnvironment
     */
    public byte[] getHostId() {
        // Returns only the override set through setHostId, not the TCP local address; null when
        // none is set.
        return this.hostAddress == null ? null : this.hostAddress.getAddress();
    }

    /**
     * This method returns the IDC ID this MRSEnvironment belongs to
     */
    public int getIdcId() {
        // 0 until a CONNECT response has been received.
        return this.currentMRSHandler.getIdcId();
    }

    /**
     * This method returns local address used to connect to MRSServer currently.
     */
    public InetAddress getLocalInetAddress() {
        // null while not ACTIVATED, even if a TCP socket exists.
        return (this.isActive()) ? this.currentMRSHandler.getLocalAddress() : null;
    }

    /**
     * This method returns name of a MRSEnvironment
     */
    public String getName() {
        return this.name;
    }

    /**
     * This method returns sequence number of a MRSEnvironment
     */
    public int getSequenceNo() {
        return this.sequenceNumber;
    }

    /**
     * This method returns the IP Address of the server it connected
     */
    public InetAddress getServerInetAddress() {
        // Reads the remote address of the current socket; null while not ACTIVATED.
        return (this.isActive()) ? this.currentMRSHandler.getCurrentMRSServerAddress().getAddress()
                : null;
    }

    /**
     * This method looks up a MRSSocket Object with specified address and
     * returns it. If there is no MRSSocket Object with that address, it returns
     * null.
     */
    public MRSSocket getSocket(UnicastAddress address) {
        MRSSocket socket;

        if (!this.isActive()) {
            if (log.isErrorEnabled()) {
                log.error("not ACTIVATED state; state=" + this.currentMRSHandler.state);
            }

            socket = null;
        } else {
            // Like createSocket, fills an IDC ID of 0 in the caller's own address object before
            // the lookup.
            if (address.getIdcId() == 0) {
                address.setIDCid(this.getIdcId());
            }

            // Looks up a single socket by exact unicast address; null when the table holds no
            // match.
            socket = this.addressTable.find(address);
            if (log.isDebugEnabled()) {
                if (socket != null) {
                    log.debug("MRSSocket found; socket=" + socket);
                } else {
                    log.debug("no such socket found; address=" + address);
                }
            }
        }

        return socket;
    }

    /**
     * This method looks up a MRSSocket with a specified name, and return it. If
     * there is no MRSSocket with that name, it returns null.
     */
    public MRSSocket getSocket(String name) {
        MRSSocket socket;

        if (!this.isActive()) {
            if (log.isErrorEnabled()) {
                log.error("not ACTIVATED state; state=" + this.currentMRSHandler.state);
            }

            socket = null;
        } else {
            // Name lookup only; the address table is not consulted.
            socket = this.socketMap.get(name);
            if (log.isDebugEnabled()) {
                if (socket == null) {
                    log.debug("no such MRSSocket; name=" + name);
                } else {
                    log.debug("MRSSocket found; socket=" + socket);
                }
            }
        }

        return socket;
    }

    /**
     * This method looks up a MRSSocket with a specified name and address, and
     * then returns it. If there is no MRSSocket with that name, or a
     * MRSSocket with that name has different address, it return null.
     */
    public MRSSocket getSocket(String name, UnicastAddress address) {
        MRSSocket socket;

        if (!this.isActive()) {
            if (log.isErrorEnabled()) {
                log.error("not ACTIVATED state; state=" + this.currentMRSHandler.state);
            }

            socket = null;
        } else {
            if (address.getIdcId() == 0) {
                address.setIDCid(this.getIdcId());
            }

            // A match needs both the same name and an equal address; a name held by a socket at
            // another address gives null.
            if (this.socketMap.containsKey(name)) {
                socket = this.socketMap.get(name);
                if (socket.getAddress().equals(address)) {
                    if (log.isDebugEnabled()) {
                        log.debug("MRSSocket found; socket=" + socket);
                    }
                } else {
                    if (log.isDebugEnabled()) {
                        log.debug("MRSSocket name found, "
                                + "but difference UnicastAddress; "
                                + "socket=" + socket);
                    }

                    socket = null;
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("No such socket name found; name=" + name);
                }
                socket = null;
            }
        }

        return socket;
    }

    public boolean isActive() {
        // ACTIVATED is the only usable state; it is false during reconnection, redirect, and after
        // shutdown.
        return this.currentMRSHandler.getHandlerState() == HandlerState.ACTIVATED;
    }

    public boolean isClosed() {
        // True only after the run loop has finished its cleanup, or when activation failed before
        // connecting.
        return this.currentMRSHandler.getHandlerState() == HandlerState.CLOSED;
    }

    /**
     * This method returns whether local MRSSocket belongs to the address
     */
    public boolean isLocalDeliverable(Address address)
            throws IllegalArgumentException {
        // Delegates to the address table; whether it throws IllegalArgumentException is decided
        // there.
        return this.addressTable.isLocalDeliverable(address);
    }

    void removeSocket(MRSSocket socket) {
        // Removes the name and the address, then sends an UPDATE.
        this.socketMap.remove(socket.getName());
        this.addressTable.delete(socket);
        this.currentMRSHandler.processUpdateJobForDelete();
    }

    // Do not throws exception to user program.

    boolean removeSocketFromGroup(GroupAddress group, MRSSocket socket) {
        // An UPDATE is sent only when the table reports the socket was a member; failure returns
        // false instead of throwing.
        if (this.addressTable.unsubscribeFromGroup(group, socket)) {
            this.currentMRSHandler.processUpdateJobForDelete();

            if (log.isInfoEnabled()) {
                log.info("leaved from group; grou=" + group);
            }

            return true;
        } else {
            if (log.isErrorEnabled()) {
                log.error("cannot leave from group; group=" + group);
            }

            return false;
        }
    }

    /**
     * This method registers hostId to MRSEnvironment this actually changes the
     * HostID contained in every UnicastAddress which is constructed after that
     * calling.
     * 
     * @param hostId
     */
    public void setHostId(byte[] hostId) {
        // null clears the override, and later addresses use the local TCP address again.
        if (hostId == null) {
            this.hostAddress = null;
        } else {
            // Only 4-byte host IDs are accepted; any other length throws IllegalArgumentException.
            if (4 != hostId.length) {
                throw new IllegalArgumentException();
            } else {
                try {
                    // If the conversion fails, the override is cleared instead of keeping the old
                    // value.
                    this.hostAddress = InetAddress.getByAddress(hostId);
                } catch (Exception e) {
                    this.hostAddress = null;
                }
            }
        }
    }

    /**
     * Shuts down the MRSEnvironment by sending a DISCONNECT message to the
     * MRSServer.
     */
    public void shutdown() {
        // Graceful path: sends DISCONNECT and leaves cleanup to the run loop once the server
        // replies. Calls made while not ACTIVATED only log.
        if (this.isActive()) {
            this.currentMRSHandler.state = HandlerState.ONDISCONNECT;
            if (log.isInfoEnabled()) {
                log.info("MRSHandler state set; state=ONDISCONNECT");
                log.info("MRSHandler shutdown complete");
            }

            // Sends DISCONNECT through the shared sender; this method does not wait for the reply.
            this.currentMRSHandler.dispose();
        } else {
            if (log.isErrorEnabled()) {
                log.error("Unexpected SHUTDOWN -- state is NOT ACTIVATED");
            }
        }
    }

    /**
     * Immediately shuts down the MRSEnvironment. MRSSockets belong to the
     * MRSEnvironment become unusable at that time they are removed from the
     * address table, and they cannot send or receive any messages.
     */
    public void shutdownNow() {
        // Immediate path: stops the run loop without asking the server first, and the loop then
        // sends the unregister UPDATE during its cleanup.
        if (this.isActive()) {
            this.currentMRSHandler.state = HandlerState.ONDISCONNECT;
            if (log.isInfoEnabled()) {
                log.info("MRSHandler state set; state=ONDISCONNECT");
            }

            // Only sets the stop flag, so cleanup waits until the current receive call in the run
            // loop returns.
            this.currentMRSHandler.shutdown();
            if (log.isInfoEnabled()) {
                log.info("MRSHandler shutdown complete");
            }
        } else {
            if (log.isErrorEnabled()) {
                log.error("Unexpected SHUTDOWN -- state is NOT ACTIVATED");
            }
        }
    }
}
