/*
 * Holds one reply made of a message header, a list of mail entries loaded as Mail2 objects, and a
 * total count, and converts it to and from bytes. The wire order is an optional 4-byte identifier,
 * then the header, then an entry count, then each entry, then totalCount. Both Load methods parse
 * this order into the fields. Both Save methods emit it, and GetLength and GetMaxLength measure it
 * with identical sums. The private sub-message flag is consulted by every one of them to include
 * or skip the identifier, so it must be set before reading or writing.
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

public class AnsGetReceivedGameMails6 implements IMessage {

    /**
     * Equal to the GetID result and to the identifier that Load checks for.
     */
    public static final int nMsgID = 0x0131E98A;

    public AnsHeader header;

    /**
     * Untyped Vector; an element that is not an IMessage is only caught when sizing or saving,
     * where it raises XDRException.
     */
    public Vector mailList;

    /**
     * Serialized after the list as a separate value; nothing ties it to the number of entries.
     */
    public int totalCount;

    /**
     * True means no identifier is counted, written or expected; it starts false.
     */
    private boolean bSubMessageFlag;

    public AnsGetReceivedGameMails6() {
        header = new AnsHeader();
        mailList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 0x0131e98a;
    }

    /**
     * With the flag clear and two entries of 10 and 12 bytes, this returns the identifier length,
     * the header length, 4, 22 and the totalCount length added together.
     */
    public int GetLength()
        throws XDRException {
        int length = 0;
        if (bSubMessageFlag == false)
            length += Serializer.GetIntLength(0x0131e98a);
        length += Serializer.GetMessageLength(header);
        // Four bytes reserved for the entry count written before the entries.
        length += 4;
        for (int j = 0; j < mailList.size(); j++) {
            Object obj = mailList.elementAt(j);
            if (obj instanceof IMessage)
                length += Serializer.GetMessageLength((IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        length += Serializer.GetIntLength(totalCount);
        return length;
    }

    /**
     * Same computation as GetLength. Save() trusts it as an upper bound for its buffer.
     */
    public int GetMaxLength()
        throws XDRException {
        int length = 0;
        if (bSubMessageFlag == false)
            length += Serializer.GetIntLength(0x0131e98a);
        length += Serializer.GetMessageLength(header);
        length += 4;
        for (int j = 0; j < mailList.size(); j++) {
            Object obj = mailList.elementAt(j);
            if (obj instanceof IMessage)
                length += Serializer.GetMessageLength((IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        length += Serializer.GetIntLength(totalCount);
        return length;
    }

    public String GetName() {
        return "AnsGetReceivedGameMails6";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte aBuff[], int nOffset)
        throws IOException, XDRException {
        // Both a negative offset and an offset at or past the end throw, so a zero-length array is
        // never accepted.
        if (nOffset >= aBuff.length || nOffset < 0)
            throw new XDRException("AnsGetReceivedGameMails6.Load() - Invalid value of offset");
        ByteBuffer buff;
        // The identifier is read with ByteBuffer's default big-endian order, the same order
        // writeInt uses in Save(OutputStream).
        buff = ByteBuffer.wrap(aBuff);
        buff.position(nOffset);
        int msgid;
        if (bSubMessageFlag == false) {
            msgid = buff.getInt();
            if (0x0131e98a != msgid)
                throw new XDRException("AnsGetReceivedGameMails6.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buff, header);
        // Emptied before filling so that a reused instance holds only the newly read entries.
        mailList.clear();
        int mailListSize;
        mailListSize = Serializer.LoadInt(buff);
        // Each entry is a fresh Mail2. A count of zero or below adds nothing.
        for (int j = 0; j < mailListSize; j++) {
            Mail2 value = new Mail2();
            Serializer.LoadMessage(buff, value);
            mailList.addElement(value);
        }
        // Read only after every entry, matching where both Save methods place it.
        totalCount = Serializer.LoadInt(buff);
        // Returns the distance advanced; for example, offset 4 ending at position 30 gives 26.
        return buff.position() - nOffset;
    }

    /**
     * Same parse as the array form, but with no way to report the byte count.
     */
    public void Load(InputStream strm)
        throws IOException, XDRException {
        DataInputStream instrm;
        instrm = new DataInputStream(strm);
        int msgid;
        if (bSubMessageFlag == false) {
            msgid = instrm.readInt();
            if (0x0131e98a != msgid)
                throw new XDRException("AnsGetReceivedGameMails6.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(instrm, header);
        mailList.clear();
        int mailListSize;
        mailListSize = Serializer.LoadInt(instrm);
        for (int j = 0; j < mailListSize; j++) {
            Mail2 value = new Mail2();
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
            outstrm.writeInt(0x0131e98a);
        Serializer.SaveMessage(outstrm, header);
        // The count is taken from the current list size. A bad element throws partway through,
        // after earlier bytes have already been written to the sink.
        Serializer.SaveInt(outstrm, mailList.size());
        for (int j = 0; j < mailList.size(); j++) {
            Object obj = mailList.elementAt(j);
            if (obj instanceof IMessage)
                Serializer.SaveMessage(outstrm, (IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveInt(outstrm, totalCount);
    }

    public byte[] Save()
        throws IOException, XDRException {
        ByteBuffer outbuff;
        // Sizing runs through the whole list first, so a bad element throws before any byte is
        // placed in this array.
        byte aBuff[] = new byte[GetMaxLength()];
        outbuff = ByteBuffer.wrap(aBuff);
        if (bSubMessageFlag == false)
            outbuff.putInt(0x0131e98a);
        Serializer.SaveMessage(outbuff, header);
        Serializer.SaveInt(outbuff, mailList.size());
        for (int j = 0; j < mailList.size(); j++) {
            Object obj = mailList.elementAt(j);
            if (obj instanceof IMessage)
                Serializer.SaveMessage(outbuff, (IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveInt(outbuff, totalCount);
        // When the written position is short of the array length, a copy of just the written bytes
        // is returned; otherwise the array itself is returned.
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
     * Affects layout and lengths alike, so both ends must agree on it.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
