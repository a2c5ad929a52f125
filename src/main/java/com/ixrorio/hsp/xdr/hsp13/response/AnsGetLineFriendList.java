/*
 * Encodes and decodes a response made of a header, a list of nested messages and a trailing int.
 * The layout is an optional 4-byte message id, the header, the element count, each element, then
 * totalFriendCount. GetLength and GetMaxLength give the same sum because no field is a string, the
 * byte-array Save sizes its buffer from GetMaxLength and trims it, and both Load methods read back
 * in the same order. The sub-message flag shared by all methods decides whether the id is written
 * and checked.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetLineFriendList implements IMessage {

    /**
     * Written first unless the sub-message flag is set; on read, a different first int makes Load
     * throw XDRException.
     */
    public static final int nMsgID = 205710906;
    
    public AnsHeader header;
    /**
     * Save and the length methods accept any IMessage, but Load refills the list with LineProfile
     * objects, so saved elements must be readable back as LineProfile.
     */
    public Vector friendList;
	/**
	 * Written after the list and read on its own; nothing ties it to friendList.size(), so the two
	 * values can differ.
	 */
	public int  totalFriendCount;

    public AnsGetLineFriendList() {
        header = new AnsHeader();
    	friendList = new Vector();

    }
    /**
     * False by default, so the id is encoded; when true it is neither written nor expected, and
     * both sides must agree.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }


    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += 4; // element count
        for (int i=0; i < friendList.size();i++) {
          Object oElement = friendList.elementAt(i);
          if (oElement instanceof IMessage) {
            IMessage tmpMsg = (IMessage)oElement;
            nLength += Serializer.GetMessageLength(tmpMsg);
          }
          else
            throw new XDRException("AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += Serializer.GetIntLength(totalFriendCount);
        return nLength;
    }

    /**
     * Identical to GetLength because there are no strings; with the flag set and an empty list,
     * the result is the header size plus 4 plus the size of the trailing int.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += 4; // element count
        for (int i=0; i < friendList.size();i++) {
          Object oElement = friendList.elementAt(i);
          if (oElement instanceof IMessage) {
            IMessage tmpMsg = (IMessage)oElement;
            nLength += Serializer.GetMessageLength(tmpMsg);
          }
          else
            throw new XDRException("AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += Serializer.GetIntLength(totalFriendCount);
        return nLength;
    }

    public String GetName() {
        return "AnsGetLineFriendList";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Decodes from pBuffer at nOffset and returns the bytes consumed; an offset that is negative
     * or at or past the array end throws before any read.
     */
    public int Load(byte [] pBuffer,int nOffset)  throws IOException, XDRException{

        if ( (nOffset >= pBuffer.length) || nOffset < 0 )
          throw new XDRException("AnsGetLineFriendList.Load() - Invalid value of offset");

        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        ((Buffer) bb).position(nOffset);

        if (!bSubMessageFlag) {
          int nID = bb.getInt();
          if(nMsgID != nID)
            throw new XDRException("AnsGetLineFriendList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bb,header);
        // Cleared first, so reusing an instance replaces earlier elements; a count of zero or less
        // leaves it empty.
        friendList.clear();
        int nCount = Serializer.LoadInt(bb);
        for (int i=0; i < nCount; i++) {
          LineProfile tmpMsg = new LineProfile();
          Serializer.LoadMessage(bb,tmpMsg);
          friendList.addElement(tmpMsg);
        }
        // Read last to match its place at the end of Save; moving it would misalign every field
        // read after it.
        totalFriendCount=Serializer.LoadInt(bb);

        return bb.position() - nOffset;
    }

    /**
     * Reads the same layout from a stream without reporting how many bytes it took.
     */
    public void Load(InputStream inStream) throws IOException,XDRException{
        DataInputStream instream = new DataInputStream(inStream);

        if (!bSubMessageFlag) {
          int nID = instream.readInt();
          if(nMsgID != nID)
            throw new XDRException("AnsGetLineFriendList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(instream,header);
        friendList.clear();
        int nCount = Serializer.LoadInt(instream);
        for (int i=0; i < nCount; i++) {
          LineProfile tmpMsg = new LineProfile();
          Serializer.LoadMessage(instream,tmpMsg);
          friendList.addElement(tmpMsg);
        }
        totalFriendCount=Serializer.LoadInt(instream);
    }

    /**
     * A bad element throws only after the id, the header and earlier elements are on the stream.
     */
    public void Save(OutputStream outStream)  throws IOException,XDRException {

        DataOutputStream outdata = new DataOutputStream(outStream);

        if (!bSubMessageFlag) outdata.writeInt(nMsgID);
        Serializer.SaveMessage(outdata,header);
        Serializer.SaveInt(outdata,friendList.size());
        for (int i=0; i < friendList.size();i++) {
          Object oElement = friendList.elementAt(i);
          if (oElement instanceof IMessage) {
            IMessage tmpMsg = (IMessage)oElement;
            Serializer.SaveMessage(outdata,tmpMsg);
          }
          else
            throw new XDRException("AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveInt(outdata,totalFriendCount);
    }

    /**
     * Allocates GetMaxLength bytes and returns a trimmed copy if fewer were written; here the
     * bound and the written size normally match.
     */
    public byte [] Save() throws IOException, XDRException {
        byte [] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);

        if (!bSubMessageFlag) {
          bb.putInt(nMsgID);
        }
        Serializer.SaveMessage(bb,header);
        Serializer.SaveInt(bb,friendList.size());
        for (int i=0; i < friendList.size();i++) {
          Object oElement = friendList.elementAt(i);
          if (oElement instanceof IMessage) {
            IMessage tmpMsg = (IMessage)oElement;
            Serializer.SaveMessage(bb,tmpMsg);
          }
          else
            throw new XDRException("AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveInt(bb,totalFriendCount);

        if(bb.position() != buffer.length) {
            byte [] returnbuffer = new byte[bb.position()];
            System.arraycopy(buffer,0,returnbuffer,0,bb.position());
            buffer = returnbuffer;
        }

        return buffer;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        this.bSubMessageFlag = bFlag;
    }
}
