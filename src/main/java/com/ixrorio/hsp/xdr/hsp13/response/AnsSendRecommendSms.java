/*
 * Serializes and parses a response that carries nothing but an AnsHeader. Both Save overloads
 * write the message identifier as a big-endian int unless the sub-message flag is set, then let
 * the Serializer write the header. Both Load overloads read and compare that identifier under the
 * same condition, then let the Serializer fill the header. The length methods add up the same
 * parts so that Save can size its array before writing.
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

public class AnsSendRecommendSms
  implements IMessage
{
  private boolean bSubMessageFlag;
  public static final int nMsgID = 40221466;
  public AnsHeader header;

  /**
   * Reads from offset onward and returns how many bytes this message took, so a caller can move on
   * to whatever follows in the same array.
   */
  public int Load(byte[] buffer, int offset)
    throws IOException, XDRException
  {
    if ((offset >= buffer.length) || (offset < 0)) {
      throw new XDRException("AnsSendRecommendSms.Load() - Invalid value of offset");
    }

    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);
    data_buffer.position(offset);

    // The identifier is read only for a top-level message, and a mismatch stops loading before the
    // header is touched.
    if ((!this.bSubMessageFlag) && (40221466 != data_buffer.getInt())) {
      throw new XDRException("AnsSendRecommendSms.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_buffer, this.header);
    return data_buffer.position() - offset;
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    byte[] buffer = new byte[GetMaxLength()];
    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);

    if (!this.bSubMessageFlag) {
      data_buffer.putInt(40221466);
    }
    Serializer.SaveMessage(data_buffer, this.header);

    // If fewer bytes were written than allocated, only the written prefix is returned; for
    // example, 20 allocated and 16 written gives a 16-byte copy.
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
    DataOutputStream data_output = new DataOutputStream(output);

    if (!this.bSubMessageFlag) {
      data_output.writeInt(40221466);
    }
    Serializer.SaveMessage(data_output, this.header);
  }

  /**
   * Unlike the array overload, this one has no offset check, and a stream that ends early fails
   * inside readInt with an EOFException.
   */
  public void Load(InputStream input)
    throws IOException, XDRException
  {
    DataInputStream data_input = new DataInputStream(input);

    if ((!this.bSubMessageFlag) && (40221466 != data_input.readInt())) {
      throw new XDRException("AnsSendRecommendSms.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_input, this.header);
  }

  public int GetID()
  {
    return 40221466;
  }

  public String GetName()
  {
    return "AnsSendRecommendSms";
  }

  public int GetLength()
    throws XDRException
  {
    int length = 0;

    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(40221466) : 0);
    length += Serializer.GetMessageLength(this.header);
    return length;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int length = 0;

    // Sums the same parts as GetLength, and Save relies on this total being large enough for
    // everything it writes.
    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(40221466) : 0);
    length += Serializer.GetMessageLength(this.header);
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

  public AnsSendRecommendSms()
  {
    // The flag starts false, so a new instance reads and writes the identifier until
    // SetSubMessageFlag(true) is called.
    this.bSubMessageFlag = false;
    this.header = new AnsHeader();
  }
}
