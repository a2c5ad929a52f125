/*
 * Serializes a response whose only content is an AnsHeader, in either byte-array or stream form,
 * through the XDR Serializer. Writing emits the message identifier, unless the instance is marked
 * as a sub-message, and then the header. Reading checks that same identifier under the same
 * condition, then fills the existing header. GetLength and GetMaxLength report the size Save will
 * need for its array.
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

public class AnsSetAdditionalSocialData
  implements IMessage
{
  /**
   * When true, the identifier is omitted on both write paths and skipped on both read paths, so
   * the encoding begins with the header.
   */
  private boolean bSubMessageFlag;
  public static final int nMsgID = 231932842;
  public AnsHeader header;

  /**
   * The result is the byte count taken from offset, so a caller can find where the next item
   * starts.
   */
  public int Load(byte[] buffer, int offset)
    throws IOException, XDRException
  {
    // An offset equal to the array length is rejected as well, so a zero-length array can never
    // load.
    if ((offset >= buffer.length) || (offset < 0)) {
      throw new XDRException("AnsSetAdditionalSocialData.Load() - Invalid value of offset");
    }

    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);
    data_buffer.position(offset);

    // Checked only for a top-level message, and a mismatch stops before the header is read.
    if ((!this.bSubMessageFlag) && (231932842 != data_buffer.getInt())) {
      throw new XDRException("AnsSetAdditionalSocialData.Load() - Invalid message identifier");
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
      data_buffer.putInt(231932842);
    }
    Serializer.SaveMessage(data_buffer, this.header);

    // If the header wrote fewer bytes than GetMaxLength predicted, a copy of just the written part
    // is returned.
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

    // Uses the same big-endian int layout as the array form, so bytes written here can be read by
    // either Load overload.
    if (!this.bSubMessageFlag) {
      data_output.writeInt(231932842);
    }
    Serializer.SaveMessage(data_output, this.header);
  }

  public void Load(InputStream input)
    throws IOException, XDRException
  {
    DataInputStream data_input = new DataInputStream(input);

    if ((!this.bSubMessageFlag) && (231932842 != data_input.readInt())) {
      throw new XDRException("AnsSetAdditionalSocialData.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_input, this.header);
  }

  public int GetID()
  {
    return 231932842;
  }

  public String GetName()
  {
    return "AnsSetAdditionalSocialData";
  }

  public int GetLength()
    throws XDRException
  {
    int length = 0;

    // Counts the identifier only when Save writes it, so a sub-message is that much shorter.
    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(231932842) : 0);
    length += Serializer.GetMessageLength(this.header);
    return length;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int length = 0;

    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(231932842) : 0);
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

  public AnsSetAdditionalSocialData()
  {
    this.bSubMessageFlag = false;
    // Load fills this object through the Serializer instead of replacing it, so it must be created
    // before the first Load.
    this.header = new AnsHeader();
  }
}
