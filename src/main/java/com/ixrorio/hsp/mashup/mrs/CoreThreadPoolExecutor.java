package com.ixrorio.hsp.mashup.mrs;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * MRS Socket을 위한 Thread Pool을 지원한다.
 */
class CoreThreadPoolExecutor extends ThreadPoolExecutor {

	/**
	 * Instantiates a new core thread pool executor.
	 *
	 * @param coreThread 코어 스레드 개수
	 */
	CoreThreadPoolExecutor(int coreThread) {
		// Core and maximum sizes are equal and the queue is unbounded, so the pool stays at
		// exactly coreThread threads and extra callbacks wait in the queue rather than being
		// rejected.
		super(coreThread, coreThread, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}
}
