package com.nhncorp.mrs.message;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;

import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MRS data message. A data message contains its source address and destination
 * address, and message body.
 * 
 * 
 */
public class DataMessage extends MRSMessage {

  /** Serial version UID */
  private static final long serialVersionUID = 2854746444045998430L;

  /**
   * Hides the logger inherited from MRSMessage so entries from this class are tagged with
   * DataMessage.
   */
  private static final Log log = LogFactory.getLog(DataMessage.class);

  private final Address sourceAddress;

  private final Address destinationAddress;

  /**
   * Used by createInstance, which already holds the Address objects and so skips parsing them back
   * out of the address bytes.
   */
  private DataMessage(Address sourceAddress, Address destinationAddress,
          byte[] header, byte[] mrsAddresses, byte[] body)
          throws IllegalMRSObjectException {

    super(header, mrsAddresses, body);

    this.sourceAddress = sourceAddress;
    this.destinationAddress = destinationAddress;
  }

  /**
   * generates DataMessage with specified header, address and body.
   * 
   * @param header
   *            header for DataMessage
   * @param mrsAddresses
   *            source address (16 bytes) followed by destination address
   *            (16 bytes)
   * @param body
   *            data
   * @throws IllegalMRSObjectException
   *             invalid DataMessage header or body. Header and Body of
   *             MRSMessage should be created.
   */
  DataMessage(byte[] header, byte[] mrsAddresses, byte[] body)
          throws IllegalMRSObjectException {
    super(header, mrsAddresses, body);

    // The address section is expected to be exactly 32 bytes, source first and destination second;
    // a shorter array makes the copies throw.
    byte[] srcAddrBytes = new byte[16];
    byte[] dstAddrBytes = new byte[16];

    System.arraycopy(mrsAddresses, 0, srcAddrBytes, 0,
                     16);
    System.arraycopy(mrsAddresses, 16, dstAddrBytes, 0,
                     16);

    this.sourceAddress = AddressUtil.createAddress(srcAddrBytes);
    this.destinationAddress = AddressUtil.createAddress(dstAddrBytes);
  }

  /**
   * creates MRS DataMessage instance with MRS Address and Body.
   * 
   * @param body
   *            MRS Body
   * @return DataMessage instance, returns null if address and/or body is null
   *         or the message cannot be created.
   */
  public static DataMessage createInstance(Address srcAddress,
          Address dstAddress, byte[] body) {

    // The header is built first because it rejects null addresses or body; the address bytes below
    // would otherwise fail on a null address.
    byte[] header = MRSMessage.createHeader(MRSMessage.DATAMESSAGE,
            srcAddress, dstAddress, body);

    if (header == null) {
      if (log.isErrorEnabled()) {
        log.error("MRSHeader is null. returns null DataMessage");
      }
      return null;
    }

    // The 32 bytes are room for two 16-byte addresses; a toBytes result of any other length
    // overflows or leaves zero padding.
    ByteBuffer bb = ByteBuffer.allocate(32);

    bb.put(srcAddress.toBytes());
    bb.put(dstAddress.toBytes());

    DataMessage dataMessage = null;
    try {
      // The given Address objects are stored as they are, so changes made through the IDCid
      // setters reach the caller's objects.
      dataMessage = new DataMessage(srcAddress, dstAddress, header,
                                    bb.array(), body);
    } catch (IllegalMRSObjectException e) {
      if (log.isErrorEnabled()) {
        log.error("cannot create DataMessage");
      }
    }

    return dataMessage;
  }

  public Address getDestinationAddress() {
    return destinationAddress;
  }

  public Address getSourceAddress() {
    return sourceAddress;
  }

  /**
   * Sets IDCid for destination address of the DataMessage.
   * 
   * @param idcID
   *            IDCid
   */
  public void setDestinationAddressIdcID(int idcID) {
    // Changes the stored address in place; the address bytes already held in the message are not
    // rewritten.
    destinationAddress.setIDCid(idcID);
  }

  /**
   * Sets IDCid for source address of the DataMessage.
   * 
   * @param idcID
   *            IDCid
   */

  public void setSourceAddressIdcID(int idcID) {

    sourceAddress.setIDCid(idcID);
  }
}
