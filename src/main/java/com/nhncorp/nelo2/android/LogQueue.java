package com.nhncorp.nelo2.android;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.util.LinkedList;

/**
 * Bounded blocking queue of log events
 * 
 * 
 */
class LogQueue {
  /**
   * Once 500 events are waiting, put drops new ones and returns false.
   */
  private static int MAX_QUEUE_SIZE = 500;
  private LinkedList<ThriftNeloEvent> queue = null;

  /**
   * Queue initiation
   */
  public LogQueue() {
    queue = new LinkedList<ThriftNeloEvent>();
  }

  /**
   * get thriftEvent on queue
   * 
   * @return next event; waits until one is available
   */
  public synchronized ThriftNeloEvent get() {
    ThriftNeloEvent logEvent = queue.poll();
    // Waits in a loop because a wakeup may find the queue empty again; an interrupt is printed and
    // the wait goes on.
    while (logEvent == null) {
      try {
        wait();
        logEvent = queue.poll();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    return logEvent;
  }

  /**
   * put thriftEvent on queue
   * 
   * @param event
   *          event to queue
   * @return true if queued; false if the queue is full or event is null
   */
  public synchronized boolean put(ThriftNeloEvent event) {
    boolean returnValue = false;
    // A null event is never queued, so get never returns null.
    if (queue.size() < MAX_QUEUE_SIZE && event != null) {
      queue.offer(event);
      notifyAll();
      returnValue = true;
    }
    return returnValue;
  }
}
