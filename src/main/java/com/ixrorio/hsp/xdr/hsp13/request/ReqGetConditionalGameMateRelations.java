/*
 * Encodes and decodes a request for game-mate relations filtered by game number, member number,
 * offset/count paging fields, a list of relation code strings and a setProfile flag. The list goes
 * on the wire as an int count followed by each string in Vector order. Every path checks that each
 * element is a String before sizing or writing it. The array and stream forms of Load and Save
 * share one field order. That order is optional ID, header, gameNo, memberNo, offset, count, list,
 * then setProfile, and all four must keep it. The private sub-message flag decides whether the
 * leading ID int is present, and must be set before sizing, saving or loading.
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

  public class ReqGetConditionalGameMateRelations
    implements IMessage
  {
    public static final int nMsgID = 50491498;
    public int gameNo;
    public long memberNo;
    /**
     * Part of the message payload. Inside Load(byte[], int) the parameter of the same name shadows
     * it, so there this.offset is the field and plain offset is the buffer start.
     */
    public int offset;
    public int count;
    /**
     * Raw Vector whose elements must all be String; any other element makes sizing and saving
     * throw XDRException.
     */
    public Vector relationCodeList;
    public boolean setProfile;
    public ReqHeader header;
    private boolean bSubMessageFlag;

    public ReqGetConditionalGameMateRelations()
    {
      this.header = new ReqHeader();

      // Starts empty, so a fresh message encodes a zero count and no strings.
      this.relationCodeList = new Vector();

      this.bSubMessageFlag = false;
    }

    public int GetID()
    {
      return 50491498;
    }

    public int GetLength() throws XDRException
    {
      int length = 0;

      if (!(this.bSubMessageFlag)) {
        length += Serializer.GetIntLength(50491498);
      }

      length += Serializer.GetMessageLength(this.header);

      length += Serializer.GetIntLength(this.gameNo);

      length += Serializer.GetLongLength(this.memberNo);

      length += Serializer.GetIntLength(this.offset);

      length += Serializer.GetIntLength(this.count);

      // Counts the list-size int that Save writes before the elements, for example four bytes plus
      // each string's length for a two-entry list.
      length += 4;

      // Walks the list in index order, the same order Save writes the strings.
      for (int i = 0; i < this.relationCodeList.size(); ++i) {
        Object element = this.relationCodeList.elementAt(i);
        // The element check is repeated here, so sizing alone rejects a bad list before any
        // encoding starts.
        if (!(element instanceof String)) {
          throw new XDRException("ReqGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be String.");
        }

        length += Serializer.GetStringLength((String)element, "");
      }

      length += Serializer.GetBooleanLength(this.setProfile);

      return length;
    }

    public int GetMaxLength() throws XDRException
    {
      int length = 0;

      if (!(this.bSubMessageFlag)) {
        length += Serializer.GetIntLength(50491498);
      }

      length += Serializer.GetMessageLength(this.header);

      length += Serializer.GetIntLength(this.gameNo);

      length += Serializer.GetLongLength(this.memberNo);

      length += Serializer.GetIntLength(this.offset);

      length += Serializer.GetIntLength(this.count);

      length += 4;

      // Uses each string's maximum length, so the total is an upper bound for Save() to allocate.
      for (int i = 0; i < this.relationCodeList.size(); ++i) {
        Object element = this.relationCodeList.elementAt(i);
        if (!(element instanceof String)) {
          throw new XDRException("ReqGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be String.");
        }

        length += Serializer.GetStringMaxLength((String)element, "");
      }

      length += Serializer.GetBooleanLength(this.setProfile);

      return length;
    }

    public String GetName() {
      return "ReqGetConditionalGameMateRelations";
    }

    public boolean GetSubMessageFlag()
    {
      return this.bSubMessageFlag;
    }

    /**
     * Returns the bytes read, measured from the offset parameter, not from the payload field of
     * the same name.
     */
    public int Load(byte[] buf, int offset) throws IOException, XDRException
    {
      if ((offset >= buf.length) || (offset < 0)) {
        throw new XDRException("ReqGetConditionalGameMateRelations.Load() - Invalid value of offset");
      }

      ByteBuffer bb = ByteBuffer.wrap(buf);

      bb.position(offset);

      if ((!(this.bSubMessageFlag)) && (50491498 != bb.getInt()))
      {
        throw new XDRException("ReqGetConditionalGameMateRelations.Load() - Invalid message identifier");
      }

      Serializer.LoadMessage(bb, this.header);

      // Fields are read in exactly the order Save writes them; swapping any two would misread
      // every field after them.
      this.gameNo = Serializer.LoadInt(bb);

      this.memberNo = Serializer.LoadLong(bb);

      // Assigns the payload field from the buffer; the parameter offset is left alone and still
      // marks where reading began.
      this.offset = Serializer.LoadInt(bb);

      this.count = Serializer.LoadInt(bb);

      // Clearing first makes a load replace the list rather than append to entries left from an
      // earlier load or from the caller.
      this.relationCodeList.clear();
      // For example, a stored count of 2 makes the loop read two strings and add them in order. A
      // count of zero or below leaves the list empty.
      int relationCodeListSize = Serializer.LoadInt(bb);

      for (int i = 0; i < relationCodeListSize; ++i) {
        // Wraps the loaded text in a new String before adding it to the list.
        String s = new String(Serializer.LoadString(bb, ""));
        this.relationCodeList.addElement(s);
      }

      this.setProfile = Serializer.LoadBoolean(bb);

      return bb.position() - offset;
    }

    public void Load(InputStream inputStream) throws IOException, XDRException
    {
      DataInputStream dis = new DataInputStream(inputStream);

      if ((!(this.bSubMessageFlag)) && (50491498 != dis.readInt()))
      {
        throw new XDRException("ReqGetConditionalGameMateRelations.Load() - Invalid message identifier");
      }

      Serializer.LoadMessage(dis, this.header);

      this.gameNo = Serializer.LoadInt(dis);

      this.memberNo = Serializer.LoadLong(dis);

      this.offset = Serializer.LoadInt(dis);

      this.count = Serializer.LoadInt(dis);

      // Same replace-not-append rule as the array form.
      this.relationCodeList.clear();
      int relationCodeListSize = Serializer.LoadInt(dis);

      for (int i = 0; i < relationCodeListSize; ++i) {
        String s = new String(Serializer.LoadString(dis, ""));
        this.relationCodeList.addElement(s);
      }

      this.setProfile = Serializer.LoadBoolean(dis);
    }

    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
      DataOutputStream dos = new DataOutputStream(outputStream);

      if (!(this.bSubMessageFlag)) {
        dos.writeInt(50491498);
      }

      Serializer.SaveMessage(dos, this.header);

      Serializer.SaveInt(dos, this.gameNo);

      Serializer.SaveLong(dos, this.memberNo);

      Serializer.SaveInt(dos, this.offset);

      Serializer.SaveInt(dos, this.count);

      // The count written here is the Vector size at this moment. The loop below must write that
      // many strings for the decoder to stay aligned.
      Serializer.SaveInt(dos, this.relationCodeList.size());
      for (int i = 0; i < this.relationCodeList.size(); ++i) {
        Object element = this.relationCodeList.elementAt(i);
        // Throws partway through: the ID, header, fixed fields, count and any earlier strings have
        // already reached the stream.
        if (!(element instanceof String)) {
          throw new XDRException("ReqGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be String.");
        }

        Serializer.SaveString(dos, (String)element, "");
      }

      Serializer.SaveBoolean(dos, this.setProfile);
    }

    public byte[] Save() throws IOException, XDRException
    {
      // GetMaxLength checks every element first, so a non-String element throws here before the
      // buffer is allocated.
      byte[] raw = new byte[GetMaxLength()];
      ByteBuffer bb = ByteBuffer.wrap(raw);

      if (!(this.bSubMessageFlag)) {
        bb.putInt(50491498);
      }

      Serializer.SaveMessage(bb, this.header);

      Serializer.SaveInt(bb, this.gameNo);

      Serializer.SaveLong(bb, this.memberNo);

      Serializer.SaveInt(bb, this.offset);

      Serializer.SaveInt(bb, this.count);

      Serializer.SaveInt(bb, this.relationCodeList.size());
      for (int i = 0; i < this.relationCodeList.size(); ++i) {
        Object element = this.relationCodeList.elementAt(i);
        if (!(element instanceof String)) {
          throw new XDRException("ReqGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be String.");
        }

        Serializer.SaveString(bb, (String)element, "");
      }

      Serializer.SaveBoolean(bb, this.setProfile);

      // Trims the upper-bound buffer to the bytes actually written, since strings usually encode
      // shorter than their maximum.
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
