/*
 * Reads and writes a response made of an AnsHeader followed by the firstLogin flag, optionally
 * prefixed by the four-byte nMsgID. The length methods, Load overloads and Save overloads all
 * handle the parts in the order identifier, header, boolean, so a field added to one must be added
 * to all of them at the same position. bSubMessageFlag decides, in each of them, whether the
 * identifier appears.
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

public class AnsSetOnline implements IMessage {

  public AnsHeader header = new AnsHeader();
  public boolean firstLogin;
  
  public static final int nMsgID = 0x00AEBD5A; /* 11451738 */
  public int GetID() {
    return nMsgID;
  }   

  /**
   * Set to true when the message is nested, so no identifier is counted, written or expected.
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
    return length;
  }

  public int GetMaxLength() throws XDRException {
    int length = 0;
    if (!bSubMessageFlag) {
      length += Serializer.GetIntLength(nMsgID);
    } 
    length += Serializer.GetMessageLength(header);
    length += Serializer.GetBooleanLength(this.firstLogin); 
    return length;
  }

  public String GetName() {
    return "AnsSetOnline";
  }



  // constructors
  public AnsSetOnline(
  ) {
  }

  /**
   * Rejects a negative start or one not inside the array, so an empty array always fails; returns
   * the bytes read, e.g. from start 8 to a final position of 30 gives 22.
   */
  public int Load(byte[] buf, int start) throws IOException, XDRException {
    if (start >= buf.length || start < 0) {
      throw new XDRException("AnsSetOnline.Load() - Invalid value of offset");
    }

    ByteBuffer buffer = ByteBuffer.wrap(buf);
    buffer.position(start);

    if (!bSubMessageFlag) {
      if (nMsgID != buffer.getInt()) {
        throw new XDRException("AnsSetOnline.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(buffer, header);
    // Read after the header because both Save overloads write it after the header.
    this.firstLogin = Serializer.LoadBoolean(buffer);
        return (buffer.position() - start);
  }

  public void Load(InputStream stream) throws IOException, XDRException {
    DataInputStream istream = new DataInputStream(stream);
    if (!bSubMessageFlag) {
      if (nMsgID != istream.readInt()) {
        throw new XDRException("AnsSetOnline.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(istream, header);
    this.firstLogin = Serializer.LoadBoolean(istream);
  }

  /**
   * Writes big-endian through DataOutputStream and leaves the caller's stream open.
   */
  public void Save(OutputStream stream) throws IOException, XDRException {
    DataOutputStream ostream = new DataOutputStream(stream);
    if (!bSubMessageFlag) {
      ostream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(ostream, header);
    Serializer.SaveBoolean(ostream, this.firstLogin);
  }

  public byte[] Save() throws IOException, XDRException {
    // Sized by GetMaxLength; the trim below copies out only what was actually written if that is
    // less.
    byte[] buf = new byte[GetMaxLength()];
    ByteBuffer buffer = ByteBuffer.wrap(buf);

    if (!bSubMessageFlag) {
      buffer.putInt(nMsgID);
    }
    Serializer.SaveMessage(buffer, header);
    Serializer.SaveBoolean(buffer, this.firstLogin);

    byte[] retBuf;
    if (buffer.position() != buf.length) {
      retBuf = new byte[buffer.position()];
      System.arraycopy(buf, 0, retBuf, 0, buffer.position());
    } else {
      retBuf = buf;
    }

    return retBuf;
  }

}
