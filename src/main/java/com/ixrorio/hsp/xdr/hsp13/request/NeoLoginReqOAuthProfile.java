/*
 * Turns a profile record of five strings (nickname, profile image URL, user ID, hashed talk user
 * ID, reserved) into bytes and back. Every path visits the strings in that one order, optionally
 * after the message identifier. bSubMessageFlag decides whether the identifier is present, and it
 * must match on the writing and reading sides.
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

public class NeoLoginReqOAuthProfile
  implements IMessage
{
  public static final int nMsgID = 6445322;

  public String nickname = null;

  public String profileImageURL = null;

  public String userID = null;

  public String hashedTalkUserID = null;

  public String reserved = null;

  /**
   * False by default, so a new instance encodes and expects the identifier; true drops it from
   * sizes, loads and saves alike.
   */
  private boolean bSubMessageFlag = false;

  /**
   * Sums the identifier size (standalone only) and the five string sizes for the current values.
   */
  public int GetLength()
    throws XDRException
  {
    int nLen = 0;
    if (false == this.bSubMessageFlag) {
      nLen += Serializer.GetIntLength(6445322);
    }

    nLen += Serializer.GetStringLength(this.nickname, "");

    nLen += Serializer.GetStringLength(this.profileImageURL, "");

    nLen += Serializer.GetStringLength(this.userID, "");

    nLen += Serializer.GetStringLength(this.hashedTalkUserID, "");

    nLen += Serializer.GetStringLength(this.reserved, "");

    return nLen;
  }

  /**
   * Upper-bound counterpart of GetLength that uses the string maximum lengths; Save() relies on it
   * so that its buffer is large enough.
   */
  public int GetMaxLength()
    throws XDRException
  {
    int nLen = 0;
    if (false == this.bSubMessageFlag) {
      nLen += Serializer.GetIntLength(6445322);
    }

    nLen += Serializer.GetStringMaxLength(this.nickname, "");

    nLen += Serializer.GetStringMaxLength(this.profileImageURL, "");

    nLen += Serializer.GetStringMaxLength(this.userID, "");

    nLen += Serializer.GetStringMaxLength(this.hashedTalkUserID, "");

    nLen += Serializer.GetStringMaxLength(this.reserved, "");

    return nLen;
  }

  /**
   * Reads the five strings from msgBuffer at offset and returns the bytes consumed, identifier
   * included when present.
   */
  public int Load(byte[] msgBuffer, int offset)
    throws IOException, XDRException
  {
    // A negative offset, or one at or beyond msgBuffer.length, stops the load before any field
    // changes.
    if ((offset >= msgBuffer.length) || (offset < 0)) {
      throw new XDRException("NeoLoginReqOAuthProfile.Load() - Invalid value of offset");
    }

    ByteBuffer buff = ByteBuffer.wrap(msgBuffer);
    ((Buffer) buff).position(offset);
    // Only a standalone message reads the leading big-endian int; a mismatch throws and leaves the
    // fields as they were.
    if ((false == this.bSubMessageFlag) && 
      (6445322 != buff.getInt())) {
      throw new XDRException("NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
    }

    this.nickname = Serializer.LoadString(buff, "");

    this.profileImageURL = Serializer.LoadString(buff, "");

    this.userID = Serializer.LoadString(buff, "");

    this.hashedTalkUserID = Serializer.LoadString(buff, "");

    this.reserved = Serializer.LoadString(buff, "");

    // The returned count lets a caller step past this record, e.g. offset 4 with final position 40
    // gives 36.
    return buff.position() - offset;
  }

  /**
   * Same checks and order as the array loader, but it reads from a stream and gives no byte count.
   */
  public void Load(InputStream is)
    throws IOException, XDRException
  {
    DataInputStream dis = new DataInputStream(is);

    if ((false == this.bSubMessageFlag) && 
      (6445322 != dis.readInt())) {
      throw new XDRException("NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
    }

    this.nickname = Serializer.LoadString(dis, "");

    this.profileImageURL = Serializer.LoadString(dis, "");

    this.userID = Serializer.LoadString(dis, "");

    this.hashedTalkUserID = Serializer.LoadString(dis, "");

    this.reserved = Serializer.LoadString(dis, "");
  }

  /**
   * Writes the identifier (standalone only) and the strings to the stream in the order the loaders
   * read them.
   */
  public void Save(OutputStream os)
    throws IOException, XDRException
  {
    DataOutputStream dos = new DataOutputStream(os);

    if (false == this.bSubMessageFlag) {
      dos.writeInt(6445322);
    }

    Serializer.SaveString(dos, this.nickname, "");

    Serializer.SaveString(dos, this.profileImageURL, "");

    Serializer.SaveString(dos, this.userID, "");

    Serializer.SaveString(dos, this.hashedTalkUserID, "");

    Serializer.SaveString(dos, this.reserved, "");
  }

  /**
   * Encodes into a GetMaxLength-sized array, then returns either that array, when it is exactly
   * full, or a trimmed copy of the written bytes.
   */
  public byte[] Save()
    throws IOException, XDRException
  {
    int nMaxLen = GetMaxLength();
    byte[] msgBuffer = new byte[nMaxLen];

    ByteBuffer buff = ByteBuffer.wrap(msgBuffer);

    if (false == this.bSubMessageFlag) {
      buff.putInt(6445322);
    }

    Serializer.SaveString(buff, this.nickname, "");

    Serializer.SaveString(buff, this.profileImageURL, "");

    Serializer.SaveString(buff, this.userID, "");

    Serializer.SaveString(buff, this.hashedTalkUserID, "");

    Serializer.SaveString(buff, this.reserved, "");

    byte[] copy = msgBuffer;
    if (buff.position() != msgBuffer.length)
    {
      copy = new byte[buff.position()];
      System.arraycopy(msgBuffer, 0, copy, 0, buff.position());
    }
    return copy;
  }

  /**
   * Must be set the same way on the side that saves and the side that loads, or the identifier
   * check will misread the first field.
   */
  public void SetSubMessageFlag(boolean bIsSubMessage) {
    this.bSubMessageFlag = bIsSubMessage;
  }

  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  public String GetName() {
    return "NeoLoginReqOAuthProfile";
  }

  /**
   * Same value as nMsgID and as the literal used by the encoder and decoder.
   */
  public int GetID() {
    return 6445322;
  }
}
