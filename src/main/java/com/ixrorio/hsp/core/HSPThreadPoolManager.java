/*
 * Runs SDK background work on one shared static pool. Each task is wrapped so that any error it
 * throws is logged and the internal state is unlocked, instead of the error escaping to the pool
 * thread.
 */
package com.ixrorio.hsp.core;

import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HSPThreadPoolManager {

  private static final String TAG = "HSPThreadPoolManager";
  private static final int CORE_THREAD_POOL_SIZE = 3; // core thread count

  private static final int MAX_THREAD_POOL_SIZE = 20; // max thread count

  /**
   * With an unbounded LinkedBlockingQueue, tasks beyond the three core threads wait in the queue
   * rather than starting extra threads.
   */
  private static final ThreadPoolExecutor mThreadPool =
      new ThreadPoolExecutor(
          CORE_THREAD_POOL_SIZE,
          MAX_THREAD_POOL_SIZE,
          0,
          TimeUnit.MILLISECONDS,
          new LinkedBlockingQueue<Runnable>());

  public static void execute(final Runnable runnable) {
    mThreadPool.execute(
        new Runnable() {

          @Override
          public void run() {
            try {
              runnable.run();
            } catch (OutOfMemoryError e) {
              Log.e(TAG, "OutOfMemoryError", e);
              HSPInternalState.unlock();
              HSPUiLauncher.getInstance().closeAllView();
            } catch (Throwable e) {
              Log.e(TAG, e.toString(), e);
              HSPInternalState.unlock();
            }
          }
        });
  }
}
