/*
 * Holds one reply made of a message header and a list of message-info entries, and converts it to
 * and from bytes. The layout is an optional 4-byte identifier, the header, the entry count, and
 * then each entry; the list is the last field. Load fills the fields from that layout, the Save
 * methods produce it, and GetLength and GetMaxLength compute its size identically. The private
 * sub-message flag is checked by all of them to decide whether the identifier is present.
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

public class AnsGetReceivedMsgs implements IMessage {

    /**
     * Equal to what GetID returns and to the identifier both Load methods verify.
     */
    public static final int nMsgID = 0x05F2D7EA;

    public AnsHeader header;

    /**
     * Untyped Vector that Load fills with MsgInfo objects. Sizing and saving throw XDRException
     * for any element that is not an IMessage.
     */
    public Vector msgList;

    /**
     * If true, no identifier is counted, written or read, so the data starts at the header; false
     * initially.
     */
    private boolean bSubMessageFlag;

    public AnsGetReceivedMsgs() {
        header = new AnsHeader();
        msgList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 0x05f2d7ea;
    }

    /**
     * For example, with the flag set and three entries of 8 bytes each, this returns the header
     * length plus 4 plus 24.
     */
    public int GetLength()
        throws XDRException {
        int length = 0;
        if (bSubMessageFlag == false)
            length += Serializer.GetIntLength(0x05f2d7ea);
        length += Serializer.GetMessageLength(header);
        // Four bytes reserved for the entry count.
        length += 4;
        for (int j = 0; j < msgList.size(); j++) {
            Object obj = msgList.elementAt(j);
            if (obj instanceof IMessage)
                length += Serializer.GetMessageLength((IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        return length;
    }

    /**
     * Same sum as GetLength, used by Save() as its buffer size.
     */
    public int GetMaxLength()
        throws XDRException {
        int length = 0;
        if (bSubMessageFlag == false)
            length += Serializer.GetIntLength(0x05f2d7ea);
        length += Serializer.GetMessageLength(header);
        length += 4;
        for (int j = 0; j < msgList.size(); j++) {
            Object obj = msgList.elementAt(j);
            if (obj instanceof IMessage)
                length += Serializer.GetMessageLength((IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        return length;
    }

    public String GetName() {
        return "AnsGetReceivedMsgs";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte aBuff[], int nOffset)
        throws IOException, XDRException {
        // Any offset below zero or not inside the array throws, so an empty array never loads.
        if (nOffset >= aBuff.length || nOffset < 0)
            throw new XDRException("AnsGetReceivedMsgs.Load() - Invalid value of offset");
        ByteBuffer buff;
        // The identifier is read big-endian, ByteBuffer's default, consistent with writeInt in
        // Save(OutputStream).
        buff = ByteBuffer.wrap(aBuff);
        buff.position(nOffset);
        int msgid;
        if (bSubMessageFlag == false) {
            msgid = buff.getInt();
            if (0x05f2d7ea != msgid)
                throw new XDRException("AnsGetReceivedMsgs.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buff, header);
        // Emptied first so that reloading replaces the previous entries.
        msgList.clear();
        int msgListSize;
        msgListSize = Serializer.LoadInt(buff);
        // One new MsgInfo per entry; no entries are read for a count of zero or less.
        for (int j = 0; j < msgListSize; j++) {
            MsgInfo value = new MsgInfo();
            Serializer.LoadMessage(buff, value);
            msgList.addElement(value);
        }
        // Number of bytes read from nOffset, such as 16 for a start of 10 and a final position of
        // 26.
        return buff.position() - nOffset;
    }

    /**
     * Same parse as the array version without reporting the consumed length.
     */
    public void Load(InputStream strm)
        throws IOException, XDRException {
        DataInputStream instrm;
        instrm = new DataInputStream(strm);
        int msgid;
        if (bSubMessageFlag == false) {
            msgid = instrm.readInt();
            if (0x05f2d7ea != msgid)
                throw new XDRException("AnsGetReceivedMsgs.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(instrm, header);
        msgList.clear();
        int msgListSize;
        msgListSize = Serializer.LoadInt(instrm);
        for (int j = 0; j < msgListSize; j++) {
            MsgInfo value = new MsgInfo();
            Serializer.LoadMessage(instrm, value);
            msgList.addElement(value);
        }
    }

    public void Save(OutputStream xdrsink)
        throws IOException, XDRException {
        DataOutputStream outstrm;
        outstrm = new DataOutputStream(xdrsink);
        if (bSubMessageFlag == false)
            outstrm.writeInt(0x05f2d7ea);
        Serializer.SaveMessage(outstrm, header);
        // The count reflects the list right now. A bad element throws after the preceding bytes
        // have been sent to the stream.
        Serializer.SaveInt(outstrm, msgList.size());
        for (int j = 0; j < msgList.size(); j++) {
            Object obj = msgList.elementAt(j);
            if (obj instanceof IMessage)
                Serializer.SaveMessage(outstrm, (IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }

    public byte[] Save()
        throws IOException, XDRException {
        ByteBuffer outbuff;
        // GetMaxLength fails on a bad element before this array is touched, so no half-written
        // result is produced.
        byte aBuff[] = new byte[GetMaxLength()];
        outbuff = ByteBuffer.wrap(aBuff);
        if (bSubMessageFlag == false)
            outbuff.putInt(0x05f2d7ea);
        Serializer.SaveMessage(outbuff, header);
        Serializer.SaveInt(outbuff, msgList.size());
        for (int j = 0; j < msgList.size(); j++) {
            Object obj = msgList.elementAt(j);
            if (obj instanceof IMessage)
                Serializer.SaveMessage(outbuff, (IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        // Returns a trimmed copy when fewer bytes were written than were allocated, or the array
        // itself when it was filled exactly.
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
     * Both the layout and the computed lengths depend on this, so it must agree with the peer's
     * setting.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
