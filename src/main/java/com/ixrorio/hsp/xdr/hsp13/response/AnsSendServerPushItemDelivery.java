/*
 * Converts a response made of an AnsHeader followed by one string, destinationAddress, to and from
 * XDR bytes, either in a byte array or over a stream. Every path handles the parts in the same
 * order: the optional message identifier, then the header, then the string. The Serializer does
 * the actual encoding of the header and the string. Save sizes its array with GetMaxLength, which
 * uses the string's maximum length, and afterwards trims to the bytes actually written. GetLength
 * gives the exact encoded size instead.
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

public class AnsSendServerPushItemDelivery
  implements IMessage
{
  private boolean bSubMessageFlag;
  public static final int nMsgID = 249644202;
  public AnsHeader header;
  /**
   * Left null by the constructor, it gets a value only from Load or from the caller before Save.
   */
  public String destinationAddress;

  /**
   * Returns the bytes consumed: identifier (if present), header and string, counted from offset.
   */
  public int Load(byte[] buffer, int offset)
    throws IOException, XDRException
  {
    if ((offset >= buffer.length) || (offset < 0)) {
      throw new XDRException("AnsSendServerPushItemDelivery.Load() - Invalid value of offset");
    }

    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);
    data_buffer.position(offset);

    if ((!this.bSubMessageFlag) && (249644202 != data_buffer.getInt())) {
      throw new XDRException("AnsSendServerPushItemDelivery.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_buffer, this.header);
    // The string starts wherever the header ends, so its position depends on the header's encoded
    // size.
    this.destinationAddress = Serializer.LoadString(data_buffer, "");

    return data_buffer.position() - offset;
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    // Because GetMaxLength uses the string's maximum length rather than its actual one, the array
    // can be larger than needed; the check below then returns only the written bytes.
    byte[] buffer = new byte[GetMaxLength()];
    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);

    if (!this.bSubMessageFlag) {
      data_buffer.putInt(249644202);
    }
    Serializer.SaveMessage(data_buffer, this.header);
    // The same second argument is passed here, in both Load overloads and in both length methods,
    // so all of them handle the string alike.
    Serializer.SaveString(data_buffer, this.destinationAddress, "");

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
      data_output.writeInt(249644202);
    }
    Serializer.SaveMessage(data_output, this.header);
    Serializer.SaveString(data_output, this.destinationAddress, "");
  }

  public void Load(InputStream input)
    throws IOException, XDRException
  {
    DataInputStream data_input = new DataInputStream(input);

    // The identifier check must come first, because a mismatch has to stop loading before the
    // header and string are read.
    if ((!this.bSubMessageFlag) && (249644202 != data_input.readInt())) {
      throw new XDRException("AnsSendServerPushItemDelivery.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_input, this.header);
    this.destinationAddress = Serializer.LoadString(data_input, "");
  }

  public int GetID()
  {
    return 249644202;
  }

  public String GetName()
  {
    return "AnsSendServerPushItemDelivery";
  }

  public int GetLength()
    throws XDRException
  {
    int length = 0;

    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(249644202) : 0);
    // Gives the exact size; it differs from GetMaxLength only in using GetStringLength for the
    // string.
    length += Serializer.GetMessageLength(this.header);
    length += Serializer.GetStringLength(this.destinationAddress, "");
    return length;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int length = 0;

    // This is the allocation size for Save, not necessarily the final length of the returned
    // array.
    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(249644202) : 0);
    length += Serializer.GetMessageLength(this.header);
    length += Serializer.GetStringMaxLength(this.destinationAddress, "");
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

  public AnsSendServerPushItemDelivery()
  {
    this.bSubMessageFlag = false;
    this.header = new AnsHeader();
  }
}
