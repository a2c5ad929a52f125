package com.nhncorp.mrs.message;

import com.nhncorp.mrs.IllegalMRSObjectException;

/**
 * MRS control message.<br />
 * LinkControlMessage, ShortestPathFindMessage, and NetworkManagement are
 * defined.
 * 
 */
public class ControlMessage extends MRSMessage {

  /** Serial version UID */
  private static final long serialVersionUID = -1057655445854481917L;

  /**
   * ControlMessage instance with specified header and body.
   * 
   * @param header
   *            ControlMessage header
   * @param body
   *            ControlMessage body
   * @throws IllegalMRSObjectException
   *             invalid ControlMessage header or body. Header and Body of
   *             MRSMessage should be created.
   */
  ControlMessage(byte[] header, byte[] body)
          throws IllegalMRSObjectException {
    super(header, body);

  }

  /**
   * Creates ControlMessage instance with specified body.
   * 
   * @param body
   *            ControlMessage body
   * @return ControlMessage instance, or null if the body is null or the
   *         message cannot be created
   */
  public static ControlMessage createInstance(byte[] body) {

    // The type is always LINKCONTROLMESSAGE, so the header length is body length plus the 8-byte
    // basic header; a 100-byte body gives 108.
    byte[] header = MRSMessage.createHeader(MRSMessage.LINKCONTROLMESSAGE,
            body);

    // createHeader returns null only when the body is null, which this method reports by returning
    // null.
    if (header == null) {
      if (log.isErrorEnabled()) {
        log.error("cannot create ControlMesssage");
      }
      return null;
    }

    ControlMessage controlMessage = null;
    try {
      // The constructor copies header and body, so later changes to the caller's body array do not
      // reach the message.
      controlMessage = new ControlMessage(header, body);
    } catch (IllegalMRSObjectException e) {
      if (log.isErrorEnabled()) {
        log.error("cannot create ControlMessage");
      }
    }

    return controlMessage;
  }
}
