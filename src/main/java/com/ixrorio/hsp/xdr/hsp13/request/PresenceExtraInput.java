/*
 * Turns a presence record (member number, setting option, two extra strings) into bytes and back.
 * Each method visits the fields as a long, an int and then two strings, after an optional message
 * identifier. bSubMessageFlag is the one shared switch: it removes the identifier from sizing,
 * loading and saving together, so both ends of the exchange must use the same setting.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PresenceExtraInput
  implements IMessage
{
  public static final int nMsgID = 139670298;

  public long memberNo = 0L;

  public int settingOption = 0;

  public String extraLogic = null;

  public String extraDisplay = null;

  /**
   * False makes this a standalone message with a leading identifier; true makes it a nested one
   * without it.
   */
  private boolean bSubMessageFlag = false;

  /**
   * Current encoded size: the identifier (standalone only), then memberNo, settingOption,
   * extraLogic and extraDisplay.
   */
  public int GetLength()
    throws XDRException
  {
    int nLen = 0;
    if (false == this.bSubMessageFlag) {
      nLen += Serializer.GetIntLength(139670298);
    }

    nLen += Serializer.GetLongLength(this.memberNo);

    nLen += Serializer.GetIntLength(this.settingOption);

    nLen += Serializer.GetStringLength(this.extraLogic, "");

    nLen += Serializer.GetStringLength(this.extraDisplay, "");

    return nLen;
  }

  /**
   * Upper bound that uses the string maximum lengths; Save() sizes its scratch buffer from this.
   */
  public int GetMaxLength()
    throws XDRException
  {
    int nLen = 0;
    if (false == this.bSubMessageFlag) {
      nLen += Serializer.GetIntLength(139670298);
    }

    nLen += Serializer.GetLongLength(this.memberNo);

    nLen += Serializer.GetIntLength(this.settingOption);

    nLen += Serializer.GetStringMaxLength(this.extraLogic, "");

    nLen += Serializer.GetStringMaxLength(this.extraDisplay, "");

    return nLen;
  }

  /**
   * Decodes the fields from msgBuffer beginning at offset and reports how many bytes were used.
   */
  public int Load(byte[] msgBuffer, int offset)
    throws IOException, XDRException
  {
    // Out-of-range offsets, negative or at least the array length, throw before any reading.
    if ((offset >= msgBuffer.length) || (offset < 0)) {
      throw new XDRException("PresenceExtraInput.Load() - Invalid value of offset");
    }

    ByteBuffer buff = ByteBuffer.wrap(msgBuffer);
    ((Buffer) buff).position(offset);
    // The identifier is checked as a big-endian int only for standalone messages; a mismatch
    // throws with the fields untouched.
    if ((false == this.bSubMessageFlag) && 
      (139670298 != buff.getInt())) {
      throw new XDRException("PresenceExtraInput.Load() - Invalid message identifier");
    }

    this.memberNo = Serializer.LoadLong(buff);

    this.settingOption = Serializer.LoadInt(buff);

    this.extraLogic = Serializer.LoadString(buff, "");

    this.extraDisplay = Serializer.LoadString(buff, "");

    // For example, starting at 0 with the identifier present and ending at position 52 returns 52,
    // identifier bytes included.
    return buff.position() - offset;
  }

  /**
   * Reads from a stream with the same order and identifier rule as the array loader, but returns
   * no length.
   */
  public void Load(InputStream is)
    throws IOException, XDRException
  {
    DataInputStream dis = new DataInputStream(is);

    if ((false == this.bSubMessageFlag) && 
      (139670298 != dis.readInt())) {
      throw new XDRException("PresenceExtraInput.Load() - Invalid message identifier");
    }

    this.memberNo = Serializer.LoadLong(dis);

    this.settingOption = Serializer.LoadInt(dis);

    this.extraLogic = Serializer.LoadString(dis, "");

    this.extraDisplay = Serializer.LoadString(dis, "");
  }

  /**
   * Writes the identifier (standalone only) and then the four fields to the stream in load order.
   */
  public void Save(OutputStream os)
    throws IOException, XDRException
  {
    DataOutputStream dos = new DataOutputStream(os);

    if (false == this.bSubMessageFlag) {
      dos.writeInt(139670298);
    }

    Serializer.SaveLong(dos, this.memberNo);

    Serializer.SaveInt(dos, this.settingOption);

    Serializer.SaveString(dos, this.extraLogic, "");

    Serializer.SaveString(dos, this.extraDisplay, "");
  }

  /**
   * Writes into a GetMaxLength-sized array and trims it to the bytes actually written; when the
   * array is exactly full, that array is returned as is.
   */
  public byte[] Save()
    throws IOException, XDRException
  {
    int nMaxLen = GetMaxLength();
    byte[] msgBuffer = new byte[nMaxLen];

    ByteBuffer buff = ByteBuffer.wrap(msgBuffer);

    if (false == this.bSubMessageFlag) {
      buff.putInt(139670298);
    }

    Serializer.SaveLong(buff, this.memberNo);

    Serializer.SaveInt(buff, this.settingOption);

    Serializer.SaveString(buff, this.extraLogic, "");

    Serializer.SaveString(buff, this.extraDisplay, "");

    byte[] copy = msgBuffer;
    if (buff.position() != msgBuffer.length)
    {
      copy = new byte[buff.position()];
      System.arraycopy(msgBuffer, 0, copy, 0, buff.position());
    }
    return copy;
  }

  /**
   * Changing the flag between Save and Load on the same message changes whether the first four
   * bytes are treated as the identifier.
   */
  public void SetSubMessageFlag(boolean bIsSubMessage) {
    this.bSubMessageFlag = bIsSubMessage;
  }

  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  public String GetName() {
    return "PresenceExtraInput";
  }

  public int GetID() {
    return 139670298;
  }
}
