/*
 * Encodes a coin-balance request (a header, a target member number and a coin type code) into a
 * byte array or stream, and decodes it back. Save and Load visit the fields in one fixed order:
 * optional message ID, header, targetMemberNo, then coinTypeCode. Any change to one side must be
 * mirrored on the other. The private sub-message flag, set through SetSubMessageFlag, decides
 * whether the four-byte ID prefix is counted, written and checked. The sizing, save and load
 * methods all read it, so set it before calling any of them.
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

  public class ReqGetCoinBalance
    implements IMessage
  {
    /**
     * Written as the first int of a standalone message and compared on load. The methods repeat
     * the literal instead of reading this constant, so changing the ID means updating every copy.
     */
    public static final int nMsgID = 10928506;
    public long targetMemberNo;
    public String coinTypeCode;
    public ReqHeader header;
    private boolean bSubMessageFlag;

    public ReqGetCoinBalance()
    {
      this.header = new ReqHeader();

      // Starts with the ID prefix included; a caller must call SetSubMessageFlag(true) to drop it.
      this.bSubMessageFlag = false;
    }

    public int GetID()
    {
      return 10928506;
    }

    public int GetLength() throws XDRException
    {
      int length = 0;

      if (!(this.bSubMessageFlag)) {
        length += Serializer.GetIntLength(10928506);
      }

      length += Serializer.GetMessageLength(this.header);

      length += Serializer.GetLongLength(this.targetMemberNo);

      length += Serializer.GetStringLength(this.coinTypeCode, "");

      return length;
    }

    /**
     * Differs from GetLength only in using GetStringMaxLength for coinTypeCode. The result is an
     * upper bound, which Save() uses to size its buffer before trimming.
     */
    public int GetMaxLength() throws XDRException
    {
      int length = 0;

      if (!(this.bSubMessageFlag)) {
        length += Serializer.GetIntLength(10928506);
      }

      length += Serializer.GetMessageLength(this.header);

      length += Serializer.GetLongLength(this.targetMemberNo);

      length += Serializer.GetStringMaxLength(this.coinTypeCode, "");

      return length;
    }

    public String GetName() {
      return "ReqGetCoinBalance";
    }

    public boolean GetSubMessageFlag()
    {
      return this.bSubMessageFlag;
    }

    /**
     * Returns the number of bytes consumed; for example, starting at offset 10 and ending at
     * position 40 returns 30. The check rejects only an offset outside the array; it does not
     * confirm that enough bytes remain after it.
     */
    public int Load(byte[] buf, int offset) throws IOException, XDRException
    {
      if ((offset >= buf.length) || (offset < 0)) {
        throw new XDRException("ReqGetCoinBalance.Load() - Invalid value of offset");
      }

      // ByteBuffer.wrap starts in big-endian order, the same byte order DataOutputStream uses, so
      // both Save forms produce matching bytes.
      ByteBuffer bb = ByteBuffer.wrap(buf);

      bb.position(offset);

      // Reading the int advances the buffer past the ID before the header is loaded. When the flag
      // is set, nothing is consumed here and decoding starts directly at the header.
      if ((!(this.bSubMessageFlag)) && (10928506 != bb.getInt()))
      {
        throw new XDRException("ReqGetCoinBalance.Load() - Invalid message identifier");
      }

      Serializer.LoadMessage(bb, this.header);

      this.targetMemberNo = Serializer.LoadLong(bb);

      this.coinTypeCode = Serializer.LoadString(bb, "");

      return bb.position() - offset;
    }

    public void Load(InputStream inputStream) throws IOException, XDRException
    {
      DataInputStream dis = new DataInputStream(inputStream);

      if ((!(this.bSubMessageFlag)) && (10928506 != dis.readInt()))
      {
        throw new XDRException("ReqGetCoinBalance.Load() - Invalid message identifier");
      }

      Serializer.LoadMessage(dis, this.header);

      this.targetMemberNo = Serializer.LoadLong(dis);

      this.coinTypeCode = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
      DataOutputStream dos = new DataOutputStream(outputStream);

      if (!(this.bSubMessageFlag)) {
        dos.writeInt(10928506);
      }

      Serializer.SaveMessage(dos, this.header);

      Serializer.SaveLong(dos, this.targetMemberNo);

      Serializer.SaveString(dos, this.coinTypeCode, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
      // The buffer is sized to the upper bound, so the string write cannot run short of room.
      byte[] raw = new byte[GetMaxLength()];
      ByteBuffer bb = ByteBuffer.wrap(raw);

      if (!(this.bSubMessageFlag)) {
        bb.putInt(10928506);
      }

      Serializer.SaveMessage(bb, this.header);

      Serializer.SaveLong(bb, this.targetMemberNo);

      Serializer.SaveString(bb, this.coinTypeCode, "");

      // When the string took less than its maximum, only the written prefix is copied out, so
      // callers get exactly the encoded bytes.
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
