/*
 * Turns a login request carrying OAuth values (verifier, consumer key, nonce, signature, token
 * pair, refresh token, expiry) into bytes and back, in one fixed field order. The field order must
 * be the same in GetLength, GetMaxLength, both Load methods and both Save methods, so adding or
 * moving a field means editing all six. The only state apart from the fields is bSubMessageFlag.
 * When it is set, the message identifier is neither written nor expected, so the writer and the
 * reader must agree on it before Save or Load.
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

public class NeoLoginReqOAuthData
  implements IMessage
{
  public static final int nMsgID = 102784586;

  public int version = 0;

  public String verifier = null;

  public String consumerKey = null;

  public String nonce = null;

  public String signatureMethod = null;

  public String signature = null;

  public String token = null;

  public String timestamp = null;

  public String tokenSecret = null;

  public String consumerKeySecret = null;

  public String refreshToken = null;

  public long tokenExpireTime = 0L;

  public String reserved = null;

  /**
   * When true, the message sits inside another one, so every size, load and save path skips the
   * leading identifier. It defaults to false, which means a standalone message.
   */
  private boolean bSubMessageFlag = false;

  /**
   * Adds up the encoded size of the identifier (standalone only) and of each field, in wire order,
   * from the current field values.
   */
  public int GetLength()
    throws XDRException
  {
    int nLen = 0;
    if (false == this.bSubMessageFlag) {
      nLen += Serializer.GetIntLength(102784586);
    }

    nLen += Serializer.GetIntLength(this.version);

    nLen += Serializer.GetStringLength(this.verifier, "");

    nLen += Serializer.GetStringLength(this.consumerKey, "");

    nLen += Serializer.GetStringLength(this.nonce, "");

    nLen += Serializer.GetStringLength(this.signatureMethod, "");

    nLen += Serializer.GetStringLength(this.signature, "");

    nLen += Serializer.GetStringLength(this.token, "");

    nLen += Serializer.GetStringLength(this.timestamp, "");

    nLen += Serializer.GetStringLength(this.tokenSecret, "");

    nLen += Serializer.GetStringLength(this.consumerKeySecret, "");

    nLen += Serializer.GetStringLength(this.refreshToken, "");

    nLen += Serializer.GetLongLength(this.tokenExpireTime);

    nLen += Serializer.GetStringLength(this.reserved, "");

    return nLen;
  }

  /**
   * Walks the same fields as GetLength but uses the string maximum-length variant, which gives the
   * capacity Save() allocates; fixed-width fields count the same in both.
   */
  public int GetMaxLength()
    throws XDRException
  {
    int nLen = 0;
    if (false == this.bSubMessageFlag) {
      nLen += Serializer.GetIntLength(102784586);
    }

    nLen += Serializer.GetIntLength(this.version);

    nLen += Serializer.GetStringMaxLength(this.verifier, "");

    nLen += Serializer.GetStringMaxLength(this.consumerKey, "");

    nLen += Serializer.GetStringMaxLength(this.nonce, "");

    nLen += Serializer.GetStringMaxLength(this.signatureMethod, "");

    nLen += Serializer.GetStringMaxLength(this.signature, "");

    nLen += Serializer.GetStringMaxLength(this.token, "");

    nLen += Serializer.GetStringMaxLength(this.timestamp, "");

    nLen += Serializer.GetStringMaxLength(this.tokenSecret, "");

    nLen += Serializer.GetStringMaxLength(this.consumerKeySecret, "");

    nLen += Serializer.GetStringMaxLength(this.refreshToken, "");

    nLen += Serializer.GetLongLength(this.tokenExpireTime);

    nLen += Serializer.GetStringMaxLength(this.reserved, "");

    return nLen;
  }

  /**
   * Parses the fields from msgBuffer starting at offset and returns how many bytes it consumed, so
   * a caller can find where the next record starts; for example, starting at 10 and ending at
   * position 74 returns 64.
   */
  public int Load(byte[] msgBuffer, int offset)
    throws IOException, XDRException
  {
    // Rejects a negative offset or one at or past the end; an empty array always fails here,
    // because any non-negative offset is at least its length.
    if ((offset >= msgBuffer.length) || (offset < 0)) {
      throw new XDRException("NeoLoginReqOAuthData.Load() - Invalid value of offset");
    }

    // The wrapped buffer reads straight from msgBuffer, and its position then tracks how far
    // parsing has advanced.
    ByteBuffer buff = ByteBuffer.wrap(msgBuffer);
    ((Buffer) buff).position(offset);
    // For a standalone message, the first four bytes, read big-endian, must equal the identifier,
    // or nothing is loaded; a sub-message starts directly with version.
    if ((false == this.bSubMessageFlag) && 
      (102784586 != buff.getInt())) {
      throw new XDRException("NeoLoginReqOAuthData.Load() - Invalid message identifier");
    }

    this.version = Serializer.LoadInt(buff);

    this.verifier = Serializer.LoadString(buff, "");

    this.consumerKey = Serializer.LoadString(buff, "");

    this.nonce = Serializer.LoadString(buff, "");

    this.signatureMethod = Serializer.LoadString(buff, "");

    this.signature = Serializer.LoadString(buff, "");

    this.token = Serializer.LoadString(buff, "");

    this.timestamp = Serializer.LoadString(buff, "");

    this.tokenSecret = Serializer.LoadString(buff, "");

    this.consumerKeySecret = Serializer.LoadString(buff, "");

    this.refreshToken = Serializer.LoadString(buff, "");

    this.tokenExpireTime = Serializer.LoadLong(buff);

    this.reserved = Serializer.LoadString(buff, "");

    return buff.position() - offset;
  }

  /**
   * Stream form of the loader, with the same identifier check and field order; it returns nothing,
   * so the byte count is not available from it.
   */
  public void Load(InputStream is)
    throws IOException, XDRException
  {
    DataInputStream dis = new DataInputStream(is);

    if ((false == this.bSubMessageFlag) && 
      (102784586 != dis.readInt())) {
      throw new XDRException("NeoLoginReqOAuthData.Load() - Invalid message identifier");
    }

    this.version = Serializer.LoadInt(dis);

    this.verifier = Serializer.LoadString(dis, "");

    this.consumerKey = Serializer.LoadString(dis, "");

    this.nonce = Serializer.LoadString(dis, "");

    this.signatureMethod = Serializer.LoadString(dis, "");

    this.signature = Serializer.LoadString(dis, "");

    this.token = Serializer.LoadString(dis, "");

    this.timestamp = Serializer.LoadString(dis, "");

    this.tokenSecret = Serializer.LoadString(dis, "");

    this.consumerKeySecret = Serializer.LoadString(dis, "");

    this.refreshToken = Serializer.LoadString(dis, "");

    this.tokenExpireTime = Serializer.LoadLong(dis);

    this.reserved = Serializer.LoadString(dis, "");
  }

  /**
   * Writes the identifier (standalone only) and then the fields to the given stream, in the order
   * both loaders expect.
   */
  public void Save(OutputStream os)
    throws IOException, XDRException
  {
    DataOutputStream dos = new DataOutputStream(os);

    if (false == this.bSubMessageFlag) {
      dos.writeInt(102784586);
    }

    Serializer.SaveInt(dos, this.version);

    Serializer.SaveString(dos, this.verifier, "");

    Serializer.SaveString(dos, this.consumerKey, "");

    Serializer.SaveString(dos, this.nonce, "");

    Serializer.SaveString(dos, this.signatureMethod, "");

    Serializer.SaveString(dos, this.signature, "");

    Serializer.SaveString(dos, this.token, "");

    Serializer.SaveString(dos, this.timestamp, "");

    Serializer.SaveString(dos, this.tokenSecret, "");

    Serializer.SaveString(dos, this.consumerKeySecret, "");

    Serializer.SaveString(dos, this.refreshToken, "");

    Serializer.SaveLong(dos, this.tokenExpireTime);

    Serializer.SaveString(dos, this.reserved, "");
  }

  /**
   * Encodes into a buffer of GetMaxLength bytes and returns only the part that was written.
   */
  public byte[] Save()
    throws IOException, XDRException
  {
    int nMaxLen = GetMaxLength();
    byte[] msgBuffer = new byte[nMaxLen];

    ByteBuffer buff = ByteBuffer.wrap(msgBuffer);

    if (false == this.bSubMessageFlag) {
      buff.putInt(102784586);
    }

    Serializer.SaveInt(buff, this.version);

    Serializer.SaveString(buff, this.verifier, "");

    Serializer.SaveString(buff, this.consumerKey, "");

    Serializer.SaveString(buff, this.nonce, "");

    Serializer.SaveString(buff, this.signatureMethod, "");

    Serializer.SaveString(buff, this.signature, "");

    Serializer.SaveString(buff, this.token, "");

    Serializer.SaveString(buff, this.timestamp, "");

    Serializer.SaveString(buff, this.tokenSecret, "");

    Serializer.SaveString(buff, this.consumerKeySecret, "");

    Serializer.SaveString(buff, this.refreshToken, "");

    Serializer.SaveLong(buff, this.tokenExpireTime);

    Serializer.SaveString(buff, this.reserved, "");

    // If encoding filled the buffer exactly, the array itself is returned; otherwise the written
    // prefix is copied, so a 120-byte buffer ending at position 88 yields 88 bytes.
    byte[] copy = msgBuffer;
    if (buff.position() != msgBuffer.length)
    {
      copy = new byte[buff.position()];
      System.arraycopy(msgBuffer, 0, copy, 0, buff.position());
    }
    return copy;
  }

  /**
   * Set this before Load or Save, because it decides whether the identifier is part of the
   * encoding.
   */
  public void SetSubMessageFlag(boolean bIsSubMessage) {
    this.bSubMessageFlag = bIsSubMessage;
  }

  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  public String GetName() {
    return "NeoLoginReqOAuthData";
  }

  /**
   * Returns the same value as nMsgID, which the size, load and save methods also write out as a
   * literal.
   */
  public int GetID() {
    return 102784586;
  }
}
