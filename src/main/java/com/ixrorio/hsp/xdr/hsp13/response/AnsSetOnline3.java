/*
 * Reads and writes a response of an AnsHeader, the boolean firstLogin and the string
 * itemDeliveryInfo, preceded by the four-byte nMsgID unless bSubMessageFlag is set. Every sizing,
 * loading and saving method handles these parts in the same order, so reordering one breaks the
 * others. GetLength counts the string through GetStringLength and GetMaxLength through
 * GetStringMaxLength; Save() reserves the latter size, then trims to what was written.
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

public class AnsSetOnline3 implements IMessage {

  public AnsHeader header = new AnsHeader();
  public boolean firstLogin;
  public String itemDeliveryInfo;
  
  public static final int nMsgID = 0x023F5FDA; /* 37707738 */
  public int GetID() {
    return nMsgID;
  }   

  /**
   * When true, no identifier is counted, written or checked; both ends must agree.
   */
  private boolean bSubMessageFlag = false;

  public void SetSubMessageFlag(boolean flag) {
    bSubMessageFlag = flag;
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  public int GetLength() throws XDRException {
    int length = 0;
    if (!bSubMessageFlag) {
      length += Serializer.GetIntLength(nMsgID);
    } 
    length += Serializer.GetMessageLength(header);
    length += Serializer.GetBooleanLength(this.firstLogin); 
                length += Serializer.GetStringLength(itemDeliveryInfo, "");
return length;
  }

  public int GetMaxLength() throws XDRException {
    int length = 0;
    if (!bSubMessageFlag) {
      length += Serializer.GetIntLength(nMsgID);
    } 
    length += Serializer.GetMessageLength(header);
    length += Serializer.GetBooleanLength(this.firstLogin); 
                // Counts the string by GetStringMaxLength rather than GetStringLength; Save()
                // reserves this size and trims afterward.
                length += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
return length;
  }

  public String GetName() {
    return "AnsSetOnline3";
  }



  // constructors
  public AnsSetOnline3(
  ) {
  }

  /**
   * A negative start or one at or past the array end is refused, so an empty array always fails;
   * the return value is the final position minus start.
   */
  public int Load(byte[] buf, int start) throws IOException, XDRException {
    if (start >= buf.length || start < 0) {
      throw new XDRException("AnsSetOnline3.Load() - Invalid value of offset");
    }

    ByteBuffer buffer = ByteBuffer.wrap(buf);
    buffer.position(start);

    if (!bSubMessageFlag) {
      if (nMsgID != buffer.getInt()) {
        throw new XDRException("AnsSetOnline3.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(buffer, header);
    this.firstLogin = Serializer.LoadBoolean(buffer);
    // Read last because both Save overloads write it last.
    this.itemDeliveryInfo = Serializer.LoadString(buffer, "");
        return (buffer.position() - start);
  }

  public void Load(InputStream stream) throws IOException, XDRException {
    DataInputStream istream = new DataInputStream(stream);
    if (!bSubMessageFlag) {
      if (nMsgID != istream.readInt()) {
        throw new XDRException("AnsSetOnline3.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(istream, header);
    this.firstLogin = Serializer.LoadBoolean(istream);
    this.itemDeliveryInfo = Serializer.LoadString(istream, "");
  }

  /**
   * Big-endian output through a wrapper that is not closed, so the caller's stream stays open.
   */
  public void Save(OutputStream stream) throws IOException, XDRException {
    DataOutputStream ostream = new DataOutputStream(stream);
    if (!bSubMessageFlag) {
      ostream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(ostream, header);
    Serializer.SaveBoolean(ostream, this.firstLogin);
    Serializer.SaveString(ostream, this.itemDeliveryInfo, "");
  }

  public byte[] Save() throws IOException, XDRException {
    byte[] buf = new byte[GetMaxLength()];
    ByteBuffer buffer = ByteBuffer.wrap(buf);

    if (!bSubMessageFlag) {
      buffer.putInt(nMsgID);
    }
    Serializer.SaveMessage(buffer, header);
    Serializer.SaveBoolean(buffer, this.firstLogin);
    Serializer.SaveString(buffer, this.itemDeliveryInfo, "");

    byte[] retBuf;
    // Taken whenever fewer bytes were written than GetMaxLength reserved; the result is then a
    // copy of just the written prefix.
    if (buffer.position() != buf.length) {
      retBuf = new byte[buffer.position()];
      System.arraycopy(buf, 0, retBuf, 0, buffer.position());
    } else {
      retBuf = buf;
    }

    return retBuf;
  }

}
