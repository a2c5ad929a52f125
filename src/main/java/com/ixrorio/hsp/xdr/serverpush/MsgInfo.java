/*
 * Serializes a message record: three longs for the message number and the sender and receiver
 * member numbers, an int content type, then three strings for content, timestamp and related name.
 * The strings go through Serializer's string helpers with the same extra argument in the length,
 * load and save calls. Those calls must stay matched so that a string written by Save reads back
 * through Load. Unlike the fixed-size messages, GetLength and GetMaxLength use different string
 * measures, so Save() allocates the maximum and trims to what it actually wrote. The leading id is
 * present only while the sub-message flag is false.
 */
package com.ixrorio.hsp.xdr.serverpush;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

public class MsgInfo implements IMessage {
    
    public static final int nMsgID = 53663802;
    
    
    public long messageNo;
    public long senderMemberNo;
    public long receiverMemberNo;
    public int messageContentType;
    /**
     * The three string fields start out null. How a null is measured or written is left to
     * Serializer.
     */
    public String messageContent;
    public String timestamp;
    public String relatedName;


    //-------------------------------------------------------------------------
    //  IMessage Interface Implementation
    //-------------------------------------------------------------------------

    public int GetID() {
        return nMsgID;
    }

    /**
     * Exact size for the current values: the optional id, the fixed-width fields, then
     * GetStringLength for each string in save order.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        
        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetLongLength(messageNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        nLength += Serializer.GetIntLength(messageContentType);
        nLength += Serializer.GetStringLength(messageContent, "");
        nLength += Serializer.GetStringLength(timestamp, "");
        nLength += Serializer.GetStringLength(relatedName, "");        
    
        return nLength;
    }

    /**
     * Upper bound used to size the Save() buffer. It uses GetStringMaxLength for each string, so
     * it can exceed GetLength.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetLongLength(messageNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        nLength += Serializer.GetIntLength(messageContentType);
        nLength += Serializer.GetStringMaxLength(messageContent, "");
        nLength += Serializer.GetStringMaxLength(timestamp, "");
        nLength += Serializer.GetStringMaxLength(relatedName, "");

        return nLength;
    }
    
    public String GetName() {
        return "MsgInfo";
    }
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws java.io.IOException, XDRException {
        // Rejects negative offsets and offsets at or past the end of the array, so an empty array
        // throws before the id is read.
        if (offset >= buffer.length || offset < 0)
            throw new XDRException("MsgInfo.Load() - Invalid value of offset");
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        bbuffer.position( offset );
        if ( (bSubMessageFlag == false) && (nMsgID != bbuffer.getInt()) )
            throw new XDRException("MsgInfo.Load() - Invalid message identifier");

        
        messageNo = Serializer.LoadLong(bbuffer);
        senderMemberNo = Serializer.LoadLong(bbuffer);
        receiverMemberNo = Serializer.LoadLong(bbuffer);
        messageContentType = Serializer.LoadInt(bbuffer);
        // Strings are read in the order they are saved: content, then timestamp, then related
        // name. Swapping any two would misread the ones after them.
        messageContent = Serializer.LoadString(bbuffer, "");
        timestamp = Serializer.LoadString(bbuffer, "");
        relatedName = Serializer.LoadString(bbuffer, "");

        // Returns the bytes consumed, id included when present, so a containing message can
        // continue reading from the next position.
        return bbuffer.position() - offset;
    }

    public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if ( (bSubMessageFlag == false) && (nMsgID != dis.readInt()) )
            throw new XDRException("MsgInfo.Load() - Invalid message identifier");
        
        messageNo = Serializer.LoadLong(dis);
        senderMemberNo = Serializer.LoadLong(dis);
        receiverMemberNo = Serializer.LoadLong(dis);
        messageContentType = Serializer.LoadInt(dis);
        messageContent = Serializer.LoadString(dis, "");
        timestamp = Serializer.LoadString(dis, "");
        relatedName = Serializer.LoadString(dis, "");
    }

    public void Save(java.io.OutputStream os) throws java.io.IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (bSubMessageFlag == false) dos.writeInt(nMsgID);
        
        Serializer.SaveLong(dos, messageNo);
        Serializer.SaveLong(dos, senderMemberNo);
        Serializer.SaveLong(dos, receiverMemberNo);
        Serializer.SaveInt(dos, messageContentType);
        Serializer.SaveString(dos, messageContent, "");
        Serializer.SaveString(dos, timestamp, "");
        Serializer.SaveString(dos, relatedName, "");
    }

    public byte[] Save() throws java.io.IOException, XDRException {
        // The buffer is sized from the maximum string sizes. If the strings take fewer bytes, the
        // block below copies out only the written prefix: 120 allocated with position 95 returns a
        // new 95-byte array.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        if (bSubMessageFlag == false) bbuffer.putInt(nMsgID);

        Serializer.SaveLong(bbuffer, messageNo);
        Serializer.SaveLong(bbuffer, senderMemberNo);
        Serializer.SaveLong(bbuffer, receiverMemberNo);
        Serializer.SaveInt(bbuffer, messageContentType);
        Serializer.SaveString(bbuffer, messageContent, "");
        Serializer.SaveString(bbuffer, timestamp, "");
        Serializer.SaveString(bbuffer, relatedName, "");
        
        if (bbuffer.position() != buffer.length) {
            byte[] retval = new byte[bbuffer.position()];
            System.arraycopy(buffer, 0, retval, 0, bbuffer.position());
            return retval;
        }
        else
            return buffer;
    }
    
    /**
     * Changes both the reported lengths and whether the id is read or written. It must therefore
     * be set before any length, Load or Save call, and must match on both sides.
     */
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
    
    
    //-------------------------------------------------------------------------
    //  Field 
    //-------------------------------------------------------------------------

    private boolean bSubMessageFlag = false;
}
