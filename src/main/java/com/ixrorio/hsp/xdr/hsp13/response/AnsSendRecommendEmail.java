/*
 * Encodes and decodes a response message whose only payload is an AnsHeader, and hands the header
 * itself to the XDR Serializer. Save writes a message identifier and then the header. Load checks
 * that identifier before letting the Serializer read the header. Both have a byte-array form and a
 * stream form, and the two forms give the same bytes because ByteBuffer and DataOutputStream both
 * write ints big-endian. The sub-message flag decides whether the identifier is present, so the
 * writing side and the reading side must set it the same way.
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

public class AnsSendRecommendEmail
  implements IMessage
{
  /**
   * When true, no identifier is written or expected, so the encoding starts directly with the
   * header.
   */
  private boolean bSubMessageFlag;
  /**
   * The same value is repeated as a literal in Load, Save, GetID and both length methods, so all
   * of them must change together.
   */
  public static final int nMsgID = 75839866;
  public AnsHeader header;

  /**
   * Returns the number of bytes consumed from offset: with the identifier present, that is 4 plus
   * whatever the header occupies.
   */
  public int Load(byte[] buffer, int offset)
    throws IOException, XDRException
  {
    // An offset equal to buffer.length is rejected too, so an empty array always fails here.
    if ((offset >= buffer.length) || (offset < 0)) {
      throw new XDRException("AnsSendRecommendEmail.Load() - Invalid value of offset");
    }

    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);
    data_buffer.position(offset);

    if ((!this.bSubMessageFlag) && (75839866 != data_buffer.getInt())) {
      throw new XDRException("AnsSendRecommendEmail.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_buffer, this.header);
    return data_buffer.position() - offset;
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    // The array is sized from GetMaxLength and is cut down below only if fewer bytes were written.
    byte[] buffer = new byte[GetMaxLength()];
    ByteBuffer data_buffer = ByteBuffer.wrap(buffer);

    if (!this.bSubMessageFlag) {
      data_buffer.putInt(75839866);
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
      data_output.writeInt(75839866);
    }
    Serializer.SaveMessage(data_output, this.header);
  }

  public void Load(InputStream input)
    throws IOException, XDRException
  {
    DataInputStream data_input = new DataInputStream(input);

    if ((!this.bSubMessageFlag) && (75839866 != data_input.readInt())) {
      throw new XDRException("AnsSendRecommendEmail.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(data_input, this.header);
  }

  public int GetID()
  {
    return 75839866;
  }

  public String GetName()
  {
    return "AnsSendRecommendEmail";
  }

  public int GetLength()
    throws XDRException
  {
    int length = 0;

    // Counts the identifier only when Save would write it, so the total matches what Save
    // produces.
    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(75839866) : 0);
    length += Serializer.GetMessageLength(this.header);
    return length;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int length = 0;

    length += (!this.bSubMessageFlag ? Serializer.GetIntLength(75839866) : 0);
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

  public AnsSendRecommendEmail()
  {
    this.bSubMessageFlag = false;
    // Load passes this object to the Serializer instead of assigning a new one, so it must exist
    // before any Load call.
    this.header = new AnsHeader();
  }
}
