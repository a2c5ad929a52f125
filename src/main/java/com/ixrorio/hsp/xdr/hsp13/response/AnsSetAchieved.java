/*
 * Turns a header-only response into XDR bytes and back, either through a byte array starting at a
 * given offset or through a stream. An optional message identifier comes before the header; the
 * Serializer handles the header's own fields. The length methods add up the same two parts so that
 * Save can preallocate its array.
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

public class AnsSetAchieved
  implements IMessage
{
  /**
   * Setting this drops the identifier from Save and from the checks in Load, which changes the
   * byte layout; both ends must agree on it.
   */
  private boolean bSubMessageFlag;
  /**
   * Load, Save, GetID and the length methods all repeat this value as a literal instead of reading
   * the constant.
   */
  public static final int nMsgID = 244238698;
  public AnsHeader header;

  /**
   * Returns position minus offset, which is the number of bytes this message used.
   */
  public int Load(byte[] buffer, int offset)
    throws IOException, XDRException
  {
    if ((offset >= buffer.length) || (offset < 0)) {
      throw new XDRException("AnsSetAchieved.Load() - Invalid value of offset");
    }

    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);
    data_buffer.position(offset);

    // The getInt call advances the position by 4 only when the flag is false; with the flag set,
    // reading starts at the header.
    if ((!this.bSubMessageFlag) && (244238698 != data_buffer.getInt())) {
      throw new XDRException("AnsSetAchieved.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_buffer, this.header);
    return data_buffer.position() - offset;
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    // Uses GetMaxLength for the allocation, then trims below only if the header came out shorter.
    byte[] buffer = new byte[GetMaxLength()];
    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);

    if (!this.bSubMessageFlag) {
      data_buffer.putInt(244238698);
    }
    Serializer.SaveMessage(data_buffer, this.header);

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
      data_output.writeInt(244238698);
    }
    Serializer.SaveMessage(data_output, this.header);
  }

  public void Load(InputStream input)
    throws IOException, XDRException
  {
    DataInputStream data_input = new DataInputStream(input);

    // Reading the identifier first means a mismatch throws before any header bytes are consumed
    // from the stream.
    if ((!this.bSubMessageFlag) && (244238698 != data_input.readInt())) {
      throw new XDRException("AnsSetAchieved.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_input, this.header);
  }

  public int GetID()
  {
    return 244238698;
  }

  public String GetName()
  {
    return "AnsSetAchieved";
  }

  public int GetLength()
    throws XDRException
  {
    int length = 0;

    // Includes the identifier's size only when it is actually written, matching both Save paths.
    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(244238698) : 0);
    length += Serializer.GetMessageLength(this.header);
    return length;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int length = 0;

    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(244238698) : 0);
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

  public AnsSetAchieved()
  {
    // The default is a top-level message, so the identifier is present unless the flag is changed.
    this.bSubMessageFlag = false;
    this.header = new AnsHeader();
  }
}
