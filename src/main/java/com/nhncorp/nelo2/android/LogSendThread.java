package com.nhncorp.nelo2.android;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

/**
 * Sending log to Nelo2 daemon for multi-threaded FIFO
 * 
 * 
 */
class LogSendThread extends Thread {

  private LogQueue logQueue = null;
  private Transport transport = null;

  /**
   * thread initiation for sending log to Nelo2 queue log
   * 
   * @param queue
   *          send log on queue to daemon as FIFO model
   * @param transport
   *          transport model for sending log daemon nelo2
   */
  public LogSendThread(LogQueue queue, Transport transport) {
    this.logQueue = queue;
    this.transport = transport;
  }

  public void run() {
    // Runs until the process ends; each event is taken off the queue in order.
    while (true) {
      // get thrift log event ; blocking call
      ThriftNeloEvent logEvent = logQueue.get();
      if (logEvent != null) {
        try {
          // A failed send is printed and the event is dropped; the loop goes on with the next one.
          transport.sendThriftEvent(logEvent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
