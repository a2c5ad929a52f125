/*
 * Encodes and decodes a request carrying a header and a list of member numbers, held as Long
 * objects in a raw Vector. On the wire the list is an int count followed by one long per member,
 * in Vector order. The array and stream forms read and write the same sequence of optional ID,
 * header, count and values. The private sub-message flag decides whether the leading ID int is
 * counted, written and checked. No field is a string, so GetLength and GetMaxLength follow
 * identical steps.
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
import java.util.Vector;

  public class ReqGetCurrentGameNo
    implements IMessage
  {
    public static final int nMsgID = 97885690;
    /**
     * Every element must be a Long; any other element makes sizing and saving throw XDRException.
     */
    public Vector memberNoList;
    public ReqHeader header;
    private boolean bSubMessageFlag;

    public ReqGetCurrentGameNo()
    {
      this.header = new ReqHeader();

      // Starts empty; encoding an empty list writes just the count.
      this.memberNoList = new Vector();

      this.bSubMessageFlag = false;
    }

    public int GetID()
    {
      return 97885690;
    }

    public int GetLength() throws XDRException
    {
      int length = 0;

      if (!(this.bSubMessageFlag)) {
        length += Serializer.GetIntLength(97885690);
      }

      length += Serializer.GetMessageLength(this.header);

      // Counts the int holding the list size that Save writes ahead of the values.
      length += 4;

      for (int i = 0; i < this.memberNoList.size(); ++i) {
        Object element = this.memberNoList.elementAt(i);
        // Rejects a bad element during sizing, before any bytes are produced.
        if (!(element instanceof Long)) {
          throw new XDRException("ReqGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
        }

        length += Serializer.GetLongLength(((Long)element).longValue());
      }

      return length;
    }

    /**
     * Same terms as GetLength, because longs have no separate maximum size. The buffer Save()
     * allocates therefore comes from the same computation as the exact length.
     */
    public int GetMaxLength() throws XDRException
    {
      int length = 0;

      if (!(this.bSubMessageFlag)) {
        length += Serializer.GetIntLength(97885690);
      }

      length += Serializer.GetMessageLength(this.header);

      length += 4;

      for (int i = 0; i < this.memberNoList.size(); ++i) {
        Object element = this.memberNoList.elementAt(i);
        if (!(element instanceof Long)) {
          throw new XDRException("ReqGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
        }

        length += Serializer.GetLongLength(((Long)element).longValue());
      }

      return length;
    }

    public String GetName() {
      return "ReqGetCurrentGameNo";
    }

    public boolean GetSubMessageFlag()
    {
      return this.bSubMessageFlag;
    }

    /**
     * Only an offset outside the array is rejected. The result is the number of bytes read from
     * offset onward, for example 0 for the header's start if nothing more followed.
     */
    public int Load(byte[] buf, int offset) throws IOException, XDRException
    {
      if ((offset >= buf.length) || (offset < 0)) {
        throw new XDRException("ReqGetCurrentGameNo.Load() - Invalid value of offset");
      }

      ByteBuffer bb = ByteBuffer.wrap(buf);

      bb.position(offset);

      if ((!(this.bSubMessageFlag)) && (97885690 != bb.getInt()))
      {
        throw new XDRException("ReqGetCurrentGameNo.Load() - Invalid message identifier");
      }

      Serializer.LoadMessage(bb, this.header);

      // Loading replaces the list contents instead of adding to them.
      this.memberNoList.clear();
      // For example, a stored count of 3 makes the loop below read three longs and append them in
      // order. A count of zero or less reads none.
      int memberNoListSize = Serializer.LoadInt(bb);

      for (int i = 0; i < memberNoListSize; ++i) {
        // Boxes each loaded long so the Vector holds Long objects, the type the sizing and save
        // methods require.
        Long l = new Long(Serializer.LoadLong(bb));
        this.memberNoList.addElement(l);
      }

      return bb.position() - offset;
    }

    public void Load(InputStream inputStream) throws IOException, XDRException
    {
      DataInputStream dis = new DataInputStream(inputStream);

      // With the flag set, no ID is read and the stream must start directly at the header.
      if ((!(this.bSubMessageFlag)) && (97885690 != dis.readInt()))
      {
        throw new XDRException("ReqGetCurrentGameNo.Load() - Invalid message identifier");
      }

      Serializer.LoadMessage(dis, this.header);

      this.memberNoList.clear();
      int memberNoListSize = Serializer.LoadInt(dis);

      for (int i = 0; i < memberNoListSize; ++i) {
        Long l = new Long(Serializer.LoadLong(dis));
        this.memberNoList.addElement(l);
      }
    }

    /**
     * Writes directly with no sizing pass. A non-String element found in the loop throws after the
     * header and count have already been written.
     */
    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
      DataOutputStream dos = new DataOutputStream(outputStream);

      if (!(this.bSubMessageFlag)) {
        dos.writeInt(97885690);
      }

      Serializer.SaveMessage(dos, this.header);

      // The count is written before the values so a decoder knows how many longs follow.
      Serializer.SaveInt(dos, this.memberNoList.size());
      for (int i = 0; i < this.memberNoList.size(); ++i) {
        Object element = this.memberNoList.elementAt(i);
        if (!(element instanceof Long)) {
          throw new XDRException("ReqGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
        }

        Serializer.SaveLong(dos, ((Long)element).longValue());
      }
    }

    public byte[] Save() throws IOException, XDRException
    {
      // GetMaxLength walks the list first, so any non-Long element throws before the buffer is
      // created.
      byte[] raw = new byte[GetMaxLength()];
      ByteBuffer bb = ByteBuffer.wrap(raw);

      if (!(this.bSubMessageFlag)) {
        bb.putInt(97885690);
      }

      Serializer.SaveMessage(bb, this.header);

      Serializer.SaveInt(bb, this.memberNoList.size());
      for (int i = 0; i < this.memberNoList.size(); ++i) {
        Object element = this.memberNoList.elementAt(i);
        if (!(element instanceof Long)) {
          throw new XDRException("ReqGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
        }

        Serializer.SaveLong(bb, ((Long)element).longValue());
      }

      // Trims the array only if fewer bytes were written than allocated; with no strings in this
      // message, both sizes come from the same sums.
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
