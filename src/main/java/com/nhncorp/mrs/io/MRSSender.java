/*
 * Queues outgoing messages and writes them on a separate MessageTaker thread, so send never waits
 * on the socket. The thread starts paused and writes only after resume. Each turn it peeks at the
 * head of the queue, writes it through sendReal and writeToStream, and removes it only after the
 * write succeeds. On IOException the thread pauses and leaves the message at the head, so it is
 * written again after resume. dispose sets a stop flag that the loop checks on its next turn.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.ControlMessage;
import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 메시지를 전송하는 역할을 수행한다.
 * <p>
 * send() 로 들어온 메시지는 큐에 쌓이고 별도의 스레드에서 스트림에 쓰여진다.
 */
public class MRSSender extends AbstractSender {

    private final Log log = LogFactory.getLog(MRSSender.class);

    /**
     * Set to null by dispose; send checks for this.
     */
    InternalSender internalSender;

    /**
     * TCP 입출력 스트림을 관리하는 IOStreamHolder 로 생성하고 전송 스레드를 기동한다.
     * 
     * @param iosHolder
     */
    public MRSSender(final IOStreamHolder iosHolder) {
        super(iosHolder);
        this.internalSender = new InternalSender();
        this.internalSender.init();
    }

    /**
     * TCP 스트림을 통해 실제로 전송한다.
     * 
     * @param msg
     * @throws IOException
     */
    private void sendReal(final Message msg) throws IOException {
        // Any message that is not a ControlMessage is logged as a DataMessage.
        if (this.log.isDebugEnabled()) {
            if (msg instanceof ControlMessage) {
                this.log.debug("sending ControlMessage");
            } else {
                this.log.debug("sending DataMessage");
            }
        }
        writeToStream(msg);
    }

    @Override
    public void dispose() {
        this.internalSender.stop();
        this.internalSender = null;
    }

    @Override
    public void pause() {
        this.internalSender.pause();
    }

    @Override
    public void resume() {
        this.internalSender.resume();
    }

    @Override
    public void send(final Message msg) {
        // Null messages and messages sent after dispose are dropped silently.
        if (msg != null && this.internalSender != null) {
            this.internalSender.addMessage(msg);
        }
    }

    /**
     * 메시지를 큐에 쌓아 두고 별도의 스레드에서 전송하는 클래스
     */
    private class InternalSender {

        LinkedBlockingQueue<Message> messageQueue =
                new LinkedBlockingQueue<Message>();

        MessageTaker messageTaker = new MessageTaker();

        InternalSender() {
            // constructing only
        }

        public void addMessage(final Message m) {
            // The queue has no capacity bound given, so offer adds without waiting.
            this.messageQueue.offer(m);
        }

        /**
         * 초기화하는 부분. 메시지를 전송하는 스레드를 하나 기동한다.
         */
        public void init() {
            // Starts one writer thread per sender; because requestPause starts true, it idles
            // until resume.
            new Thread(this.messageTaker).start();
        }

        public void pause() {
            this.messageTaker.requestPause();
        }

        public void resume() {
            this.messageTaker.requestResume();
        }

        public void stop() {
            this.messageTaker.requestStop();
            // Clearing the field does not stop the thread, which holds its own reference; only the
            // stop flag ends its loop.
            this.messageTaker = null;
        }

        private class MessageTaker implements Runnable {

            private volatile boolean requestStop = false;
            /**
             * Volatile flags written by caller threads and read by the writer loop; the sender
             * starts paused.
             */
            private volatile boolean requestPause = true;

            public void requestPause() {
                this.requestPause = true;
                if (MRSSender.this.log.isDebugEnabled()) {
                    MRSSender.this.log.debug("REQUEST.PAUSE on MessageTaker thread");
                }
            }

            public void requestResume() {
                this.requestPause = false;
                if (MRSSender.this.log.isDebugEnabled()) {
                    MRSSender.this.log.debug("REQUEST.RESUME on MessageTaker thread");
                }
            }

            public void requestStop() {
                this.requestStop = true;
                if (MRSSender.this.log.isDebugEnabled()) {
                    MRSSender.this.log.debug("REQUEST.STOP on MessageTaker thread");
                }
            }

            @Override
            public void run() {
                while (!this.requestStop) {
                    // While paused, the loop polls the flags every 100 ms and leaves the queue
                    // untouched.
                    if (this.requestPause) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ie) { }
                        continue;
                    }

                    try {
                        final Message msg;
                        // Only this thread removes messages, so the head it peeked is still the
                        // head when it is removed after a successful write.
                        if ((msg = InternalSender.this.messageQueue.peek()) != null) {
                            // send message
                            sendReal(msg);
                            // Removing after the write keeps a failed message in the queue for a
                            // retry.
                            InternalSender.this.messageQueue.remove();
                            continue;
                        }

                        // peek() 값이 null 인 경우에는 슬립하도록 한다.
                        Thread.sleep(1L);
                    } catch (IOException ioe) {
                        if (MRSSender.this.log.isErrorEnabled()) {
                            MRSSender.this.log.error(ioe);
                        }
                        // The writer stays paused until resume is called, e.g. after the holder
                        // has new streams; queued messages keep waiting.
                        this.requestPause();
                    } catch (InterruptedException ie) { }
                }

                // Reached only after requestStop; messages still queued are not written.
                if (MRSSender.this.log.isDebugEnabled()) {
                    MRSSender.this.log.debug("MessageTaker thread stopped");
                }
            }

        }

    }

}
