package com.ixrorio.hsp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * MutexLock
 * 
 */
public class MutexLock {
  private Map<String, Object> dataMap = new HashMap<String, Object>();

  /**
   * Starts true and is set false once by unlock; it is never set back, so a MutexLock is
   * single-use.
   */
  private boolean lockFlag;
  private final Object lock;

  private static final String TAG = "MutexLock";

  /**
   * initialize variables
   * 
   * @param lockObject lockObject
   */
  private MutexLock(Object lockObject) {
    this.lock = lockObject;
    lockFlag = true;
  }

  /**
   * @return {@link MutexLock}
   */
  public static MutexLock createLock() {
    // An empty array serves as a private monitor object no outside code can synchronise on.
    return new MutexLock(new Object[0]);
  }

  /**
   * @param lockObject lockObject
   * @return {@link MutexLock}
   */
  public static MutexLock createLock(Object lockObject) {
    return new MutexLock(lockObject);
  }

  /**
   * getData
   * 
   * @param key key object
   * @return {@link Object}
   */
  public Object getData(String key) {
    synchronized (lock) {
      return dataMap.get(key);
    }
  }

  /**
   * isLock
   * 
   * @return whether the lock is still locked
   */
  public boolean isLock() {
    synchronized (lock) {
      return lockFlag;
    }
  }

  /**
   * Wait until unlocked
   */
  public void lock() {
    // Waits with no practical limit until unlock is called.
    lock(Long.MAX_VALUE);
  }

  /**
   * Wait until unlocked or the timeout elapses
   * 
   * @param timeout time to wait
   */
  public void lock(long timeout) {
    Log.d(TAG, "lock IN: " + timeout);
    synchronized (lock) {
      // Returns at once if already unlocked, so an unlock before lock cannot leave the waiter
      // blocked.
      if (lockFlag) {
        try {
          // Wakes on unlock, on timeout, on interrupt or spuriously; callers should check isLock
          // afterwards.
          lock.wait(timeout);
        } catch (InterruptedException e) {
          Log.e(TAG, e.toString(), e);
        }
      } else {
        Log.w(TAG, "Lock is aleardy unlocked");
      }
    }
    Log.d(TAG, "lock OUT: " + timeout);
  }

  /**
   * setData
   * 
   * @param key key object to store
   * @param data data to store
   */
  public void setData(String key, Object data) {
    synchronized (lock) {
      this.dataMap.put(key, data);
    }
  }

  /**
   * Unlock and wake up all waiting threads
   */
  public void unlock() {
    Log.d(TAG, "unlock IN");
    synchronized (lock) {
      if (lockFlag) {
        lockFlag = false;
        lock.notifyAll();
      } else {
        Log.w(TAG, "Lock is aleardy unlocked");
      }
    }
    Log.d(TAG, "unlock OUT");
  }
}
