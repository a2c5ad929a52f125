/*
 * Reads and writes a response made of an AnsHeader followed by eight payload fields, using the XDR
 * Serializer for every part. The wire layout is the optional message identifier, the header, then
 * gameNo, senderMemberNo, receiverMemberNo, itemGiveDetailSequence, itemId, quantity,
 * requestReasonCode and remark, in exactly that order. Both Load overloads, both Save overloads
 * and both length methods walk the fields in that same sequence. Save first allocates an array
 * from GetMaxLength, writes into it, and returns a trimmed copy if fewer bytes were used. The
 * sub-message flag only controls whether the identifier leads the encoding, and it must match
 * between the sender and the receiver.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsServerPushItemDelivery
  implements IMessage
{
  private boolean bSubMessageFlag;
  public static final int nMsgID = 242384410;
  public AnsHeader header;
  /**
   * This field and the seven below it are encoded in declaration order, so that order is the
   * format: an int, three longs, a string, two ints and a string.
   */
  public int gameNo;
  public long senderMemberNo;
  public long receiverMemberNo;
  public long itemGiveDetailSequence;
  public String itemId;
  public int quantity;
  public int requestReasonCode;
  public String remark;

  /**
   * Returns how many bytes were consumed after offset, which lets the caller continue parsing the
   * same array.
   */
  public int Load(byte[] buffer, int offset)
    throws IOException, XDRException
  {
    // Rejects an offset at or past the end, including any offset into an empty array.
    if ((offset >= buffer.length) || (offset < 0)) {
      throw new XDRException("AnsServerPushItemDelivery.Load() - Invalid value of offset");
    }

    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);
    data_buffer.position(offset);

    if ((!this.bSubMessageFlag) && (242384410 != data_buffer.getInt())) {
      throw new XDRException("AnsServerPushItemDelivery.Load() - Invalid message identifier");
    }

    // Every field is read positionally with no tags, so reordering any line here without the
    // matching Save and length lines shifts every later field.
    Serializer.LoadMessage(data_buffer, this.header);
    this.gameNo = Serializer.LoadInt(data_buffer);
    this.senderMemberNo = Serializer.LoadLong(data_buffer);
    this.receiverMemberNo = Serializer.LoadLong(data_buffer);
    this.itemGiveDetailSequence = Serializer.LoadLong(data_buffer);
    // The string lengths are part of the data, so the positions of quantity, requestReasonCode and
    // remark depend on how long itemId was.
    this.itemId = Serializer.LoadString(data_buffer, "");
    this.quantity = Serializer.LoadInt(data_buffer);
    this.requestReasonCode = Serializer.LoadInt(data_buffer);
    this.remark = Serializer.LoadString(data_buffer, "");

    return data_buffer.position() - offset;
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    // GetMaxLength counts the strings at their maximum length, so this array may be longer than
    // the bytes finally written.
    byte[] buffer = new byte[GetMaxLength()];
    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);

    if (!this.bSubMessageFlag) {
      data_buffer.putInt(242384410);
    }
    // The write order must mirror Load exactly, field by field.
    Serializer.SaveMessage(data_buffer, this.header);
    Serializer.SaveInt(data_buffer, this.gameNo);
    Serializer.SaveLong(data_buffer, this.senderMemberNo);
    Serializer.SaveLong(data_buffer, this.receiverMemberNo);
    Serializer.SaveLong(data_buffer, this.itemGiveDetailSequence);
    Serializer.SaveString(data_buffer, this.itemId, "");
    Serializer.SaveInt(data_buffer, this.quantity);
    Serializer.SaveInt(data_buffer, this.requestReasonCode);
    Serializer.SaveString(data_buffer, this.remark, "");

    // Keeps only the written prefix; for example, a 100-byte allocation with 72 bytes written
    // returns a 72-byte copy.
    if (data_buffer.position() != buffer.length) {
      byte[] buffer_fit = new byte[data_buffer.position()];

      System.arraycopy(buffer, 0, buffer_fit, 0, data_buffer.position());

      return buffer_fit;
    }

    return buffer;
  }

  public void Save(OutputStream output)
    throws IOException, XDRException
  {
    // Writes go straight through to output with the same big-endian ints and the same field order
    // as the array form, so either Load overload can read the result.
    DataOutputStream data_output = new DataOutputStream(output);

    if (!this.bSubMessageFlag) {
      data_output.writeInt(242384410);
    }
    Serializer.SaveMessage(data_output, this.header);
    Serializer.SaveInt(data_output, this.gameNo);
    Serializer.SaveLong(data_output, this.senderMemberNo);
    Serializer.SaveLong(data_output, this.receiverMemberNo);
    Serializer.SaveLong(data_output, this.itemGiveDetailSequence);
    Serializer.SaveString(data_output, this.itemId, "");
    Serializer.SaveInt(data_output, this.quantity);
    Serializer.SaveInt(data_output, this.requestReasonCode);
    Serializer.SaveString(data_output, this.remark, "");
  }

  public void Load(InputStream input)
    throws IOException, XDRException
  {
    DataInputStream data_input = new DataInputStream(input);

    // No offset check is needed here; a stream that ends before all the fields are read fails
    // inside the Serializer or readInt.
    if ((!this.bSubMessageFlag) && (242384410 != data_input.readInt())) {
      throw new XDRException("AnsServerPushItemDelivery.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_input, this.header);
    this.gameNo = Serializer.LoadInt(data_input);
    this.senderMemberNo = Serializer.LoadLong(data_input);
    this.receiverMemberNo = Serializer.LoadLong(data_input);
    this.itemGiveDetailSequence = Serializer.LoadLong(data_input);
    this.itemId = Serializer.LoadString(data_input, "");
    this.quantity = Serializer.LoadInt(data_input);
    this.requestReasonCode = Serializer.LoadInt(data_input);
    this.remark = Serializer.LoadString(data_input, "");
  }

  public int GetID()
  {
    return 242384410;
  }

  public String GetName()
  {
    return "AnsServerPushItemDelivery";
  }

  public int GetLength()
    throws XDRException
  {
    // Gives the exact encoded size, using the actual lengths of itemId and remark.
    int length = 0;

    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(242384410) : 0);
    length += Serializer.GetMessageLength(this.header);
    length += Serializer.GetIntLength(this.gameNo);
    length += Serializer.GetLongLength(this.senderMemberNo);
    length += Serializer.GetLongLength(this.receiverMemberNo);
    length += Serializer.GetLongLength(this.itemGiveDetailSequence);
    length += Serializer.GetStringLength(this.itemId, "");
    length += Serializer.GetIntLength(this.quantity);
    length += Serializer.GetIntLength(this.requestReasonCode);
    length += Serializer.GetStringLength(this.remark, "");
    return length;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int length = 0;

    // Differs from GetLength only in the two string terms, which use GetStringMaxLength.
    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(242384410) : 0);
    length += Serializer.GetMessageLength(this.header);
    length += Serializer.GetIntLength(this.gameNo);
    length += Serializer.GetLongLength(this.senderMemberNo);
    length += Serializer.GetLongLength(this.receiverMemberNo);
    length += Serializer.GetLongLength(this.itemGiveDetailSequence);
    length += Serializer.GetStringMaxLength(this.itemId, "");
    length += Serializer.GetIntLength(this.quantity);
    length += Serializer.GetIntLength(this.requestReasonCode);
    length += Serializer.GetStringMaxLength(this.remark, "");
    return length;
  }

  public boolean GetSubMessageFlag()
  {
    return this.bSubMessageFlag;
  }

  public void SetSubMessageFlag(boolean flag)
  {
    this.bSubMessageFlag = flag;
  }

  public AnsServerPushItemDelivery()
  {
    // Only the header is created here, so the strings stay null and the numbers stay zero until
    // Load runs or a caller sets them.
    this.bSubMessageFlag = false;
    this.header = new AnsHeader();
  }
}
