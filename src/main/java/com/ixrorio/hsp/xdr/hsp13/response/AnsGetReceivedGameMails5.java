/*
 * Holds one reply made of a message header, a list of mail entries and a total count, and converts
 * it to and from bytes. The layout is an optional 4-byte message identifier, then the header, then
 * a count of entries, then each entry in list order, then totalCount. Load reads this layout into
 * the fields. The two Save methods write it from the fields, and GetLength and GetMaxLength size
 * it by the same steps. The sub-message flag is read by all of these and decides whether the
 * identifier is present, so it must be set before any of them is called.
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
import java.util.Vector;

public class AnsGetReceivedGameMails5 implements IMessage {

    /**
     * Same value that GetID returns and that both Load methods require as the leading identifier.
     */
    public static final int nMsgID = 0x0380E04A;

    public AnsHeader header;

    /**
     * Raw Vector, so any object can be added. GetLength, GetMaxLength and both Save methods throw
     * XDRException on an element that is not an IMessage, and Load fills it only with Mail
     * objects.
     */
    public Vector mailList;

    /**
     * Written after the entries as its own value, separate from the entry count that Save derives
     * from the list size.
     */
    public int totalCount;

    /**
     * When true, the identifier is neither counted, written nor expected, so the bytes begin
     * directly at the header; false by default.
     */
    private boolean bSubMessageFlag;

    public AnsGetReceivedGameMails5() {
        header = new AnsHeader();
        mailList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 0x0380e04a;
    }

    /**
     * Adds up the parts in wire order. For example, with the flag set and an empty list, the
     * result is the header length plus 4 plus the length of totalCount.
     */
    public int GetLength()
        throws XDRException {
        int length = 0;
        if (bSubMessageFlag == false)
            length += Serializer.GetIntLength(0x0380e04a);
        length += Serializer.GetMessageLength(header);
        // Fixed 4 bytes for the entry count that Save writes ahead of the entries.
        length += 4;
        for (int j = 0; j < mailList.size(); j++) {
            Object obj = mailList.elementAt(j);
            if (obj instanceof IMessage)
                length += Serializer.GetMessageLength((IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        length += Serializer.GetIntLength(totalCount);
        return length;
    }

    /**
     * Computes exactly what GetLength does. Save() allocates its buffer from this value, so it
     * must keep pace with every field Save() writes.
     */
    public int GetMaxLength()
        throws XDRException {
        int length = 0;
        if (bSubMessageFlag == false)
            length += Serializer.GetIntLength(0x0380e04a);
        length += Serializer.GetMessageLength(header);
        length += 4;
        for (int j = 0; j < mailList.size(); j++) {
            Object obj = mailList.elementAt(j);
            if (obj instanceof IMessage)
                length += Serializer.GetMessageLength((IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        length += Serializer.GetIntLength(totalCount);
        return length;
    }

    public String GetName() {
        return "AnsGetReceivedGameMails5";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte aBuff[], int nOffset)
        throws IOException, XDRException {
        // An offset equal to the array length is rejected as well, so an empty array always throws
        // here.
        if (nOffset >= aBuff.length || nOffset < 0)
            throw new XDRException("AnsGetReceivedGameMails5.Load() - Invalid value of offset");
        ByteBuffer buff;
        // A wrapped ByteBuffer reads the identifier big-endian by default, which matches
        // DataOutputStream.writeInt in Save(OutputStream).
        buff = ByteBuffer.wrap(aBuff);
        buff.position(nOffset);
        int msgid;
        if (bSubMessageFlag == false) {
            msgid = buff.getInt();
            if (0x0380e04a != msgid)
                throw new XDRException("AnsGetReceivedGameMails5.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buff, header);
        // Cleared first so that loading twice replaces the entries instead of appending to them.
        mailList.clear();
        int mailListSize;
        mailListSize = Serializer.LoadInt(buff);
        // A zero or negative count runs no iterations and leaves the list empty.
        for (int j = 0; j < mailListSize; j++) {
            Mail value = new Mail();
            Serializer.LoadMessage(buff, value);
            mailList.addElement(value);
        }
        totalCount = Serializer.LoadInt(buff);
        // Bytes consumed from nOffset; starting at 8 and ending at position 40 returns 32, which
        // is where a caller can resume.
        return buff.position() - nOffset;
    }

    /**
     * Reads the same layout as the array form, but it cannot report how many bytes it consumed.
     */
    public void Load(InputStream strm)
        throws IOException, XDRException {
        DataInputStream instrm;
        instrm = new DataInputStream(strm);
        int msgid;
        if (bSubMessageFlag == false) {
            msgid = instrm.readInt();
            if (0x0380e04a != msgid)
                throw new XDRException("AnsGetReceivedGameMails5.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(instrm, header);
        mailList.clear();
        int mailListSize;
        mailListSize = Serializer.LoadInt(instrm);
        for (int j = 0; j < mailListSize; j++) {
            Mail value = new Mail();
            Serializer.LoadMessage(instrm, value);
            mailList.addElement(value);
        }
        totalCount = Serializer.LoadInt(instrm);
    }

    public void Save(OutputStream xdrsink)
        throws IOException, XDRException {
        DataOutputStream outstrm;
        outstrm = new DataOutputStream(xdrsink);
        if (bSubMessageFlag == false)
            outstrm.writeInt(0x0380e04a);
        Serializer.SaveMessage(outstrm, header);
        // The count is the list size at this moment. A non-IMessage element throws after the
        // earlier bytes have already reached the stream.
        Serializer.SaveInt(outstrm, mailList.size());
        for (int j = 0; j < mailList.size(); j++) {
            Object obj = mailList.elementAt(j);
            if (obj instanceof IMessage)
                Serializer.SaveMessage(outstrm, (IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveInt(outstrm, totalCount);
    }

    public byte[] Save()
        throws IOException, XDRException {
        ByteBuffer outbuff;
        // GetMaxLength walks the list first, so an invalid element throws before anything is
        // written into the array.
        byte aBuff[] = new byte[GetMaxLength()];
        outbuff = ByteBuffer.wrap(aBuff);
        if (bSubMessageFlag == false)
            outbuff.putInt(0x0380e04a);
        Serializer.SaveMessage(outbuff, header);
        Serializer.SaveInt(outbuff, mailList.size());
        for (int j = 0; j < mailList.size(); j++) {
            Object obj = mailList.elementAt(j);
            if (obj instanceof IMessage)
                Serializer.SaveMessage(outbuff, (IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveInt(outbuff, totalCount);
        // When fewer bytes were written than were reserved, only the written prefix is copied out;
        // otherwise the array itself is returned.
        if (outbuff.position() != aBuff.length) {
            byte temp[] = new byte[outbuff.position()];
            System.arraycopy(aBuff, 0, temp, 0, outbuff.position());
            return temp;
        }
        else {
            return aBuff;
        }
    }

    /**
     * Changes both the byte layout and the computed lengths, so it must match whatever wrote or
     * will read the bytes.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
