/*
 * Serializes a pushed-message reply made of two nested messages, an AnsHeader and then a MsgInfo,
 * by passing each to Serializer's message helpers. No scalar fields live here, so the length and
 * the bytes come from the two parts plus the id that leads a standalone message. As in the other
 * messages, the sub-message flag decides whether that id is written on Save and checked on Load.
 */
package com.ixrorio.hsp.xdr.serverpush;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

public class AnsServerPushMsg implements IMessage {
    
    public static final int nMsgID = 225332890;
    
    
    public AnsHeader header = new AnsHeader();
    /**
     * Carries three strings, so its serialized size can vary with what the instance currently
     * holds.
     */
    public MsgInfo info = new MsgInfo();


    //-------------------------------------------------------------------------
    //  IMessage Interface Implementation
    //-------------------------------------------------------------------------

    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        
        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(info);
    
        return nLength;
    }

    /**
     * Makes the same GetMessageLength calls as GetLength, so for a given state the two results are
     * equal.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(info);

        return nLength;
    }
    
    public String GetName() {
        return "AnsServerPushMsg";
    }
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws java.io.IOException, XDRException {
        if (offset >= buffer.length || offset < 0)
            throw new XDRException("AnsServerPushMsg.Load() - Invalid value of offset");
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        bbuffer.position( offset );
        // The id check reads four bytes only when the flag is false. For an embedded copy, the
        // header starts right at offset.
        if ( (bSubMessageFlag == false) && (nMsgID != bbuffer.getInt()) )
            throw new XDRException("AnsServerPushMsg.Load() - Invalid message identifier");

        
        Serializer.LoadMessage(bbuffer, header);
        Serializer.LoadMessage(bbuffer, info);

        // The count covers the id, if one was read, and both parts, so a containing message can
        // continue directly after them.
        return bbuffer.position() - offset;
    }

    public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if ( (bSubMessageFlag == false) && (nMsgID != dis.readInt()) )
            throw new XDRException("AnsServerPushMsg.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(dis, header);
        Serializer.LoadMessage(dis, info);        
    }

    public void Save(java.io.OutputStream os) throws java.io.IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (bSubMessageFlag == false) dos.writeInt(nMsgID);
        
        Serializer.SaveMessage(dos, header);
        Serializer.SaveMessage(dos, info);
    }

    public byte[] Save() throws java.io.IOException, XDRException {
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        if (bSubMessageFlag == false) bbuffer.putInt(nMsgID);

        Serializer.SaveMessage(bbuffer, header);
        Serializer.SaveMessage(bbuffer, info);

        // Trims the GetMaxLength-sized array to the bytes actually written. For example, with 90
        // allocated and position 74, a new 74-byte array is returned.
        if (bbuffer.position() != buffer.length) {
            byte[] retval = new byte[bbuffer.position()];
            System.arraycopy(buffer, 0, retval, 0, bbuffer.position());
            return retval;
        }
        else
            return buffer;
    }
    
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
    
    
    //-------------------------------------------------------------------------
    //  Field 
    //-------------------------------------------------------------------------

    private boolean bSubMessageFlag = false;
}
