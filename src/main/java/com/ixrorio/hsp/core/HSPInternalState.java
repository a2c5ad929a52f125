/*
 * Tracks the SDK lifecycle as a process-wide state machine. It is built from seven fixed named
 * instances plus three static fields: the current state, the previous state and a lock flag. Every
 * static method synchronizes on the class, so transitions from different threads never interleave
 * with reads. getHSPState maps the internal states onto the public HSPState, with the lock flag
 * forcing an offline result. initialize resets both states to INITIALIZED and clears the lock, and
 * setCurrentStateWithUnlock clears the lock and changes the state in one synchronized step.
 */
package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.util.Log;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("javadoc")
public final class HSPInternalState {

    /**
     * States are compared by identity throughout, which works because the constructor is private
     * and only these seven instances exist.
     */
    public static final HSPInternalState HSP_STATE_INVALID = new HSPInternalState("INVALID");

    public static final HSPInternalState HSP_STATE_UNAVAILABLE = new HSPInternalState("UNAVAILABLE");

    public static final HSPInternalState HSP_STATE_NOT_INITIALIZED = new HSPInternalState(
            "NOT_INITIALIZED");

    public static final HSPInternalState HSP_STATE_INITIALIZED = new HSPInternalState("INITIALIZED");

    public static final HSPInternalState HSP_STATE_LNC_ONLINE = new HSPInternalState("LNC_ONLINE");

    public static final HSPInternalState HSP_STATE_MASHUP_OFFLINE = new HSPInternalState(
            "MASHUP_OFFLINE");

    public static final HSPInternalState HSP_STATE_MASHUP_ONLINE = new HSPInternalState(
            "MASHUP_ONLINE");

    private static final String TAG = "HSPInternalState";
    private static final long LOGIN_DELAY_TIME = 30 * 1000;

    private static boolean sLock = false;
    private static Timer sLoginTimer = null;
    /**
     * Written only by initialize and setCurrentState. It holds the state that was current before
     * the latest actual change.
     */
    private static HSPInternalState sLastState = HSP_STATE_NOT_INITIALIZED;
    private static HSPInternalState sCurrentState = HSP_STATE_NOT_INITIALIZED;

    private final String mName;

    private HSPInternalState(String name) {
        this.mName = name;
    }

    public static synchronized void cancelTimer() {
        Log.d(TAG, "cancelTimer");

        if (sLoginTimer != null) {
            sLoginTimer.cancel();
            sLoginTimer = null;
        }
    }

    public synchronized static HSPInternalState getCurrentState() {
        return sCurrentState;
    }

    public synchronized static HSPState getHSPState() {
        HSPState rc;
        // The lock flag is tested first, so a locked SDK reports offline whatever its current
        // state. For example, MASHUP_ONLINE with sLock true gives HSP_STATE_OFFLINE.
        if (sLock) {
            rc = HSPState.HSP_STATE_OFFLINE;
        } else if ((sCurrentState == HSP_STATE_NOT_INITIALIZED)
                || (sCurrentState == HSP_STATE_INITIALIZED)) {
            rc = HSPState.HSP_STATE_INIT;
        } else if (sCurrentState == HSP_STATE_MASHUP_ONLINE) {
            rc = HSPState.HSP_STATE_ONLINE;
        } else if (sCurrentState == HSP_STATE_UNAVAILABLE) {
            rc = HSPState.HSP_STATE_UNAVAILABLE;
        } else {
            // INVALID, LNC_ONLINE and MASHUP_OFFLINE all fall through to here and report offline.
            rc = HSPState.HSP_STATE_OFFLINE;
        }

        return rc;
    }

    static synchronized void initialize() {
        Log.d(TAG, "initialize");

        sLastState = HSP_STATE_INITIALIZED;
        sCurrentState = HSP_STATE_INITIALIZED;
        sLock = false;
    }

    public synchronized static boolean isInitialized() {
        // True for every state except NOT_INITIALIZED, including INVALID and UNAVAILABLE.
        return (sCurrentState != HSP_STATE_NOT_INITIALIZED);
    }

    public synchronized static boolean isLock() {
        Log.d(TAG, "isLock: " + sLock + " from " + DebugManager.getCallerTrace());
        return sLock;
    }

    public synchronized static boolean isOnline() {
        return (sCurrentState == HSP_STATE_MASHUP_ONLINE);
    }

    public synchronized static boolean isSuspended() {
        return (sCurrentState == HSP_STATE_MASHUP_OFFLINE);
    }

    public synchronized static void lock() {
        Log.d(TAG, "Lock from " + DebugManager.getCallerTrace());

        // Locking twice only logs a warning. The flag is a boolean, not a count, so a single
        // unlock releases any number of lock calls.
        if (sLock) {
            Log.w(TAG, "State already locked");
        }

        startTimer();
        sLock = true;
    }

    public synchronized static void setCurrentState(HSPInternalState state) {
        Log.d(TAG, "setCurrentState: " + state + " from " + DebugManager.getCallerTrace());

        // Setting the same state again only warns and leaves sLastState untouched, so a repeated
        // set does not overwrite the earlier previous state.
        if (sCurrentState != state) {
            sLastState = sCurrentState;
            sCurrentState = state;
            Log.d(TAG, "HSP state changed: " + sLastState + " -> " + sCurrentState + " ("
                    + sLock + ")");
        } else {
            Log.w(TAG, "HSP state aleady set: " + sCurrentState + " (" + sLock + ")");
        }
    }

    public synchronized static void setCurrentStateWithUnlock(HSPInternalState state) {
        Log.d(TAG, "setCurrentStateWithUnlock: " + state + " from " + DebugManager.getCallerTrace());

        // Unlock happens before the state change, and both run under the same class monitor, so no
        // synchronized reader sees the new state while the lock is still set.
        unlock();
        setCurrentState(state);
    }

    public synchronized static void startTimer() {
        Log.d(TAG, "startTimer");
    }

    public synchronized static void unlock() {
        Log.d(TAG, "Unlock");

        if (!sLock) {
            Log.w(TAG, "State already unlocked");
        }

        cancelTimer();
        sLock = false;
    }

    @Override
    public String toString() {
        // Includes the shared lock flag, so printing any state instance shows the current lock,
        // for example "INITIALIZED (true)".
        return ((mName + " (" + sLock + ")"));
    }

    /**
     * When run, moves the state to INVALID and clears the lock in one synchronized step.
     */
    private static class LoginLockTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.e(TAG, "LoginLockTimerTask");

            setCurrentStateWithUnlock(HSP_STATE_INVALID);
        }
    }
}
