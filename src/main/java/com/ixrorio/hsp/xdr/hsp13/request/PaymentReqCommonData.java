/*
 * Turns the common part of a payment request (transaction id, member number, store id, game
 * number, product id) into bytes and back. The wire order mixes two longs, a string, an int and a
 * string, and every size, load and save method follows that exact sequence. An optional leading
 * message identifier is controlled by bSubMessageFlag, which the encoding and decoding sides must
 * set alike.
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

public class PaymentReqCommonData
  implements IMessage
{
  public static final int nMsgID = 8489674;

  public long txId = 0L;

  public long memberNo = 0L;

  public String storeId = null;

  public int gameNo = 0;

  public String productId = null;

  /**
   * Defaults to false; when true, the identifier is left out of the encoding and not checked when
   * decoding.
   */
  private boolean bSubMessageFlag = false;

  /**
   * Sums the identifier (standalone only), two long sizes, the storeId size, the gameNo int size
   * and the productId size.
   */
  public int GetLength()
    throws XDRException
  {
    int nLen = 0;
    if (false == this.bSubMessageFlag) {
      nLen += Serializer.GetIntLength(8489674);
    }

    nLen += Serializer.GetLongLength(this.txId);

    nLen += Serializer.GetLongLength(this.memberNo);

    nLen += Serializer.GetStringLength(this.storeId, "");

    nLen += Serializer.GetIntLength(this.gameNo);

    nLen += Serializer.GetStringLength(this.productId, "");

    return nLen;
  }

  /**
   * Matches GetLength except that the strings use their maximum lengths; this is the allocation
   * size for Save().
   */
  public int GetMaxLength()
    throws XDRException
  {
    int nLen = 0;
    if (false == this.bSubMessageFlag) {
      nLen += Serializer.GetIntLength(8489674);
    }

    nLen += Serializer.GetLongLength(this.txId);

    nLen += Serializer.GetLongLength(this.memberNo);

    nLen += Serializer.GetStringMaxLength(this.storeId, "");

    nLen += Serializer.GetIntLength(this.gameNo);

    nLen += Serializer.GetStringMaxLength(this.productId, "");

    return nLen;
  }

  /**
   * Parses from msgBuffer at offset and returns the number of bytes read, identifier included when
   * present.
   */
  public int Load(byte[] msgBuffer, int offset)
    throws IOException, XDRException
  {
    // Guards the offset: it must lie inside the array, so an empty array or an offset equal to its
    // length throws.
    if ((offset >= msgBuffer.length) || (offset < 0)) {
      throw new XDRException("PaymentReqCommonData.Load() - Invalid value of offset");
    }

    ByteBuffer buff = ByteBuffer.wrap(msgBuffer);
    ((Buffer) buff).position(offset);
    // A standalone message must begin with the identifier as a big-endian int; otherwise an
    // exception is thrown before txId is read.
    if ((false == this.bSubMessageFlag) && 
      (8489674 != buff.getInt())) {
      throw new XDRException("PaymentReqCommonData.Load() - Invalid message identifier");
    }

    this.txId = Serializer.LoadLong(buff);

    this.memberNo = Serializer.LoadLong(buff);

    this.storeId = Serializer.LoadString(buff, "");

    // gameNo lies between the two strings, so its position depends on storeId having been fully
    // consumed first.
    this.gameNo = Serializer.LoadInt(buff);

    this.productId = Serializer.LoadString(buff, "");

    return buff.position() - offset;
  }

  /**
   * Stream form of the loader, with the identical order and identifier check; no byte count is
   * returned.
   */
  public void Load(InputStream is)
    throws IOException, XDRException
  {
    DataInputStream dis = new DataInputStream(is);

    if ((false == this.bSubMessageFlag) && 
      (8489674 != dis.readInt())) {
      throw new XDRException("PaymentReqCommonData.Load() - Invalid message identifier");
    }

    this.txId = Serializer.LoadLong(dis);

    this.memberNo = Serializer.LoadLong(dis);

    this.storeId = Serializer.LoadString(dis, "");

    this.gameNo = Serializer.LoadInt(dis);

    this.productId = Serializer.LoadString(dis, "");
  }

  /**
   * Emits the identifier (standalone only) and then the fields in the order the loaders expect.
   */
  public void Save(OutputStream os)
    throws IOException, XDRException
  {
    DataOutputStream dos = new DataOutputStream(os);

    if (false == this.bSubMessageFlag) {
      dos.writeInt(8489674);
    }

    Serializer.SaveLong(dos, this.txId);

    Serializer.SaveLong(dos, this.memberNo);

    Serializer.SaveString(dos, this.storeId, "");

    Serializer.SaveInt(dos, this.gameNo);

    Serializer.SaveString(dos, this.productId, "");
  }

  /**
   * Encodes into a GetMaxLength-sized buffer and returns only the written prefix, copying only
   * when the buffer was not filled exactly.
   */
  public byte[] Save()
    throws IOException, XDRException
  {
    int nMaxLen = GetMaxLength();
    byte[] msgBuffer = new byte[nMaxLen];

    ByteBuffer buff = ByteBuffer.wrap(msgBuffer);

    if (false == this.bSubMessageFlag) {
      buff.putInt(8489674);
    }

    Serializer.SaveLong(buff, this.txId);

    Serializer.SaveLong(buff, this.memberNo);

    Serializer.SaveString(buff, this.storeId, "");

    Serializer.SaveInt(buff, this.gameNo);

    Serializer.SaveString(buff, this.productId, "");

    byte[] copy = msgBuffer;
    if (buff.position() != msgBuffer.length)
    {
      copy = new byte[buff.position()];
      System.arraycopy(msgBuffer, 0, copy, 0, buff.position());
    }
    return copy;
  }

  /**
   * Decides for all later calls whether the identifier is encoded and expected.
   */
  public void SetSubMessageFlag(boolean bIsSubMessage) {
    this.bSubMessageFlag = bIsSubMessage;
  }

  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }

  public String GetName() {
    return "PaymentReqCommonData";
  }

  public int GetID() {
    return 8489674;
  }
}
