/*
 * Builds and parses the binary frames of MRS messages: an 8-byte header (version, protocol type,
 * TTL byte, reserved byte, big-endian total length), an optional 32-byte address section, then the
 * body. On the sending side, each createHeader overload checks its input and passes the byte
 * layout to makeHeader. On the receiving side, calculateMessageLength reads the total back from a
 * header, and messageFactory uses header byte 1 to turn a header plus the bytes after it into a
 * ControlMessage or DataMessage. Each instance keeps its own copies of the parts and a fixed list
 * of them in wire order.
 */
package com.nhncorp.mrs.message;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Base class for MRS message objects.
 * </p>
 * 
 */
public abstract class MRSMessage implements Message {

  /**
   * Size of the fixed header; for messages without an address section it is also the whole
   * overhead added to the body length.
   */
  public static final int BASIC_HEADER_SIZE = 8;

  /**
   * Type codes are written to header byte 1 and matched against it in messageFactory.
   */
  protected static final int DATAMESSAGE = 1;

  /**
   * TTL written into header byte 2; data messages whose two addresses are in different IDC zones
   * get it multiplied by WEIGHT_TTL_INDIFFERENT_IDCZONE.
   */
  private static final int DEFAULT_TTL = 2;

  protected static final int LINKCONTROLMESSAGE = 2;

  public static final int MAX_MESSAGE_LENGTH = 10 * 1024 * 1024; // 10 MB

  protected static final Log log = LogFactory.getLog(MRSMessage.class);

  /**
   * Parsed by messageFactory as a control message, but createHeader(int, byte[]) rejects it.
   */
  protected static final int NETWORKMANAGEMENT = 4;

  protected static final int SHORTESTPATHFINDMESSAGE = 3;

  private static final int VERSION = 3;

  /**
   * Cross-zone data messages get a TTL of 2 * 5 = 10.
   */
  private static final int WEIGHT_TTL_INDIFFERENT_IDCZONE = 5;

  /** Serial version UID */
  private static final long serialVersionUID = 7188029007168702634L;

  /**
   * Calculates length of MRS message(based on header)
   * 
   * @param header
   *            MRS header
   * @return length of MRS Message
   */
  public static int calculateMessageLength(byte[] header) {
    // bytes 4..7 of the header hold the big-endian message length.
    return (header[4] & 0xFF) << 24 | (header[5] & 0xFF) << 16
            | (header[6] & 0xFF) << 8 | (header[7] & 0xFF) << 0;

  }

  /**
   * makes MRSHeader for data message.
   * 
   * @param type
   *            message type; must be DATAMESSAGE
   * @param srcAddr
   *            source address
   * @param dstAddr
   *            destination address
   * @param body
   *            message body
   * @return MRSHeader of 8 bytes, or null on invalid input
   */
  protected static byte[] createHeader(int type, Address srcAddr,
          Address dstAddr, byte[] body) {

    byte[] header = null;
    int protocolType;

    // Only DATAMESSAGE passes; both addresses are required because their IDC ids set the TTL.
    switch (type) {
    case MRSMessage.DATAMESSAGE:
      protocolType = MRSMessage.DATAMESSAGE;
      if (srcAddr == null || dstAddr == null) {
        if (log.isErrorEnabled()) {
          log.error("SRC or DST address is null");
        }
        return null;
      }
      break;
    default:
      if (log.isErrorEnabled()) {
        log.error("invalid message type. DATAMESSAGE type "
                + "is required; messageType=" + type);
      }
      return null;
    }
    if (body == null) {
      if (log.isErrorEnabled()) {
        log.error("message body is null");
      }
      return null;
    }

    // messages between different IDC zones get a weighted TTL
    int zone = DEFAULT_TTL;
    // Example: a source in IDC 1 and a destination in IDC 2 give a TTL byte of 10; matching ids
    // keep 2.
    if (srcAddr.getIdcId() != dstAddr.getIdcId()) {
      zone = DEFAULT_TTL * WEIGHT_TTL_INDIFFERENT_IDCZONE;
    }

    /*
     * '40' accounts for the 8-byte basic header and both source and
     * destination addresses. both addresses are 16-byte long.
     */
    int bodyLength = body.length + 40;

    // The length field counts the whole frame: a 100-byte body is written as 140, the same value
    // the constructor computes as 8 + 32 + 100.
    header = makeHeader(protocolType, zone, (byte) 0, bodyLength);

    return header;
  }

  protected static byte[] createHeader(int protocolType, byte[] body) {
    byte[] header = null;

    // The data type is accepted here too, but a message built this way has no address section.
    switch (protocolType) {
    case DATAMESSAGE:
    case LINKCONTROLMESSAGE:
    case SHORTESTPATHFINDMESSAGE:
      break;
    default:
      if (log.isErrorEnabled()) {
        log.error("invalid message type; messageType=" + protocolType);
      }
      return null;
    }

    if (body == null) {
      if (log.isErrorEnabled()) {
        log.error("message body is null");
      }
      return null;
    }

    int zone = DEFAULT_TTL;

    // No address section here, so a 50-byte body is written as length 58.
    int bodyLength = body.length + BASIC_HEADER_SIZE;

    header = makeHeader(protocolType, zone, (byte) 0, bodyLength);

    return header;
  }

  /**
   * Bytes 0 to 3 are single bytes, each int keeping only its low 8 bits; the length follows as a
   * 4-byte big-endian int (ByteBuffer's default order), which is the form calculateMessageLength
   * decodes.
   */
  private static byte[] makeHeader(int protocolType, int zone, byte reserved,
          int bodyLength) {
    ByteBuffer bb = ByteBuffer.allocate(MRSMessage.BASIC_HEADER_SIZE);

    bb.put((byte) VERSION);
    bb.put((byte) protocolType);
    bb.put((byte) zone);
    bb.put(reserved);
    bb.putInt(bodyLength);

    return bb.array();
  }

  public static MRSMessage messageFactory(byte[] header, byte[] body) {

    // The header must be non-null and at least 2 bytes long; the byte is widened to int before it
    // is compared with the type codes.
    byte protocolType = header[1];
    MRSMessage mrsMessage = null;

    try {
      switch (protocolType) {
      case LINKCONTROLMESSAGE:
      case SHORTESTPATHFINDMESSAGE:
      case NETWORKMANAGEMENT:
        mrsMessage = new ControlMessage(header, body);
        break;
      case DATAMESSAGE:
        // For data frames, the bytes after the header start with the 32-byte address section
        // (source, then destination), and the remainder is the payload; a body of exactly 32 bytes
        // yields an empty payload.
        if (body == null || body.length < 32) {
          throw new IllegalMRSObjectException("invalid DataMessage body;"
                  + " length=" + (body == null ? -1 : body.length));
        }
        byte[] addresses = new byte[32];
        byte[] dataBody = new byte[body.length - 32];
        System.arraycopy(body, 0, addresses, 0, 32);
        System.arraycopy(body, 32, dataBody, 0,
                         (body.length - 32));

        mrsMessage = new DataMessage(header, addresses, dataBody);
        break;
      default:
        throw new IllegalMRSObjectException("invalid protocol type;"
                + " protocolType=" + protocolType);
      }
    } catch (IllegalMRSObjectException e) {
      // Every IllegalMRSObjectException, including the ones thrown above for an unknown type or a
      // short data body, is logged here and leaves the result null.
      if (log.isErrorEnabled()) {
        log.error("cannot create Message");
      }
    }

    return mrsMessage;
  }

  private final byte[] mrsAddressSection;

  private final byte[] mrsMsgBody;

  private final byte[] mrsMsgHeader;

  private final int length;

  private final List<byte[]> listOfByteArray;

  /**
   * 
   * @param header
   *            MRS message header
   * @param body
   *            MRS message body
   * @throws IllegalMRSObjectException
   *             header or body is null
   */
  protected MRSMessage(byte[] header, byte[] body)
          throws IllegalMRSObjectException {

    this(header, null, body);
  }

  /**
   * 
   * @param header
   *            MRS message header
   * @param addresses
   *            MRS addresses
   * @param body
   *            MRS message body
   * @throws IllegalMRSObjectException
   *             header or body is null
   */
  protected MRSMessage(byte[] header, byte[] addresses, byte[] body)
          throws IllegalMRSObjectException {

    // Only header and body are required; addresses are null for control messages.
    if (header == null || body == null) {
      if (log.isErrorEnabled()) {
        log.error("header or body of MRSMessage is null");
      }
      throw new IllegalMRSObjectException("MSG header and Body "
              + "should be created.");
    }

    // Copies are taken so that later changes to the caller's arrays do not alter the message.
    this.mrsMsgHeader = header.clone();
    this.mrsMsgBody = body.clone();

    if (addresses == null) {
      mrsAddressSection = null;
      length = header.length + body.length;
    } else {
      mrsAddressSection = addresses.clone();
      length = header.length + body.length + addresses.length;
    }

    List<byte[]> tempList = null;

    // List order is the wire order: header, then addresses if present, then body.
    if (addresses == null) {
      tempList = new ArrayList<byte[]>(2);
      tempList.add(mrsMsgHeader);
      tempList.add(mrsMsgBody);
    } else {
      tempList = new ArrayList<byte[]>(3);
      tempList.add(mrsMsgHeader);
      tempList.add(mrsAddressSection);
      tempList.add(mrsMsgBody);
    }

    listOfByteArray = Collections.unmodifiableList(tempList);
  }

  public byte[] getBody() {
    return mrsMsgBody.clone();
  }

  public byte[] getHeader() {
    return mrsMsgHeader.clone();
  }

  public int getLength() {
    return length;
  }

  /**
   * The list cannot be resized, but it holds the stored arrays themselves, whereas getHeader and
   * getBody return copies.
   */
  public List<byte[]> toListOfByteArray() {
    return listOfByteArray;
  }
}
