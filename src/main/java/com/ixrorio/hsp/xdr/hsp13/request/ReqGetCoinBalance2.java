/*
 * Encodes and decodes a coin-balance message under its own ID. The layout matches the plain
 * coin-balance request with one extra long, balance, after coinTypeCode. Each encode or decode
 * path visits the optional ID, header, targetMemberNo, coinTypeCode and balance in that order, and
 * a byte array and a stream use the same layout. The private sub-message flag controls whether the
 * leading ID int is included, checked and counted in the lengths. It must hold the same value on
 * the encoding side and the decoding side.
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
import java.nio.ByteBuffer;

  public class ReqGetCoinBalance2
    implements IMessage
  {
    /**
     * Differs from the plain coin-balance request's ID. A buffer holding one of these is rejected
     * by the other class's Load unless the flag skips the check.
     */
    public static final int nMsgID = 152224618;
    public long targetMemberNo;
    public String coinTypeCode;
    /**
     * Encoded last, after coinTypeCode, so it is also the last field read on load.
     */
    public long balance;
    public ReqHeader header;
    private boolean bSubMessageFlag;

    public ReqGetCoinBalance2()
    {
      this.header = new ReqHeader();

      this.bSubMessageFlag = false;
    }

    public int GetID()
    {
      return 152224618;
    }

    /**
     * Exact size for the current field values. It includes four more bytes for the ID only when
     * the message is standalone.
     */
    public int GetLength() throws XDRException
    {
      int length = 0;

      if (!(this.bSubMessageFlag)) {
        length += Serializer.GetIntLength(152224618);
      }

      length += Serializer.GetMessageLength(this.header);

      length += Serializer.GetLongLength(this.targetMemberNo);

      length += Serializer.GetStringLength(this.coinTypeCode, "");

      length += Serializer.GetLongLength(this.balance);

      return length;
    }

    /**
     * Matches GetLength except for the coinTypeCode term, which uses the maximum string length.
     */
    public int GetMaxLength() throws XDRException
    {
      int length = 0;

      if (!(this.bSubMessageFlag)) {
        length += Serializer.GetIntLength(152224618);
      }

      length += Serializer.GetMessageLength(this.header);

      length += Serializer.GetLongLength(this.targetMemberNo);

      length += Serializer.GetStringMaxLength(this.coinTypeCode, "");

      length += Serializer.GetLongLength(this.balance);

      return length;
    }

    public String GetName() {
      return "ReqGetCoinBalance2";
    }

    public boolean GetSubMessageFlag()
    {
      return this.bSubMessageFlag;
    }

    /**
     * The offset is validated against the array bounds only. The return value is the count of
     * bytes read, taken as the final position minus the starting offset.
     */
    public int Load(byte[] buf, int offset) throws IOException, XDRException
    {
      if ((offset >= buf.length) || (offset < 0)) {
        throw new XDRException("ReqGetCoinBalance2.Load() - Invalid value of offset");
      }

      ByteBuffer bb = ByteBuffer.wrap(buf);

      bb.position(offset);

      if ((!(this.bSubMessageFlag)) && (152224618 != bb.getInt()))
      {
        throw new XDRException("ReqGetCoinBalance2.Load() - Invalid message identifier");
      }

      Serializer.LoadMessage(bb, this.header);

      this.targetMemberNo = Serializer.LoadLong(bb);

      this.coinTypeCode = Serializer.LoadString(bb, "");

      this.balance = Serializer.LoadLong(bb);

      return bb.position() - offset;
    }

    /**
     * Reports no byte count, unlike the array form. The stream is left positioned right after
     * balance.
     */
    public void Load(InputStream inputStream) throws IOException, XDRException
    {
      DataInputStream dis = new DataInputStream(inputStream);

      // DataInputStream.readInt consumes exactly four big-endian bytes. A mismatched ID therefore
      // throws after those bytes are already gone from the stream.
      if ((!(this.bSubMessageFlag)) && (152224618 != dis.readInt()))
      {
        throw new XDRException("ReqGetCoinBalance2.Load() - Invalid message identifier");
      }

      Serializer.LoadMessage(dis, this.header);

      this.targetMemberNo = Serializer.LoadLong(dis);

      this.coinTypeCode = Serializer.LoadString(dis, "");

      this.balance = Serializer.LoadLong(dis);
    }

    /**
     * Writes straight to the stream with no length pre-pass. If a later Serializer call throws,
     * the bytes written before it stay in the stream.
     */
    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
      DataOutputStream dos = new DataOutputStream(outputStream);

      if (!(this.bSubMessageFlag)) {
        dos.writeInt(152224618);
      }

      Serializer.SaveMessage(dos, this.header);

      Serializer.SaveLong(dos, this.targetMemberNo);

      Serializer.SaveString(dos, this.coinTypeCode, "");

      Serializer.SaveLong(dos, this.balance);
    }

    public byte[] Save() throws IOException, XDRException
    {
      // Sizing with GetMaxLength before writing lets a single allocation hold any coinTypeCode
      // value the sizing allows.
      byte[] raw = new byte[GetMaxLength()];
      ByteBuffer bb = ByteBuffer.wrap(raw);

      if (!(this.bSubMessageFlag)) {
        bb.putInt(152224618);
      }

      Serializer.SaveMessage(bb, this.header);

      Serializer.SaveLong(bb, this.targetMemberNo);

      Serializer.SaveString(bb, this.coinTypeCode, "");

      Serializer.SaveLong(bb, this.balance);

      // Trims the array to the bytes actually written when coinTypeCode encoded shorter than its
      // maximum.
      if (bb.position() != raw.length)
      {
        byte[] viewRaw = new byte[bb.position()];
        System.arraycopy(raw, 0, viewRaw, 0, bb.position());
        return viewRaw;
      }

      return raw;
    }

    public void SetSubMessageFlag(boolean bFlag)
    {
      this.bSubMessageFlag = bFlag;
    }
  }
