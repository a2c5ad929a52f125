/*
 * Serializes a push carrying an AnsHeader, a long source member number, an int game number, an int
 * type and a variable-length byte payload kept in a Vector. The payload is written as an int
 * element count followed by one byte per element, and is read back in the same shape after the
 * Vector is cleared. Each element must be a Byte: the length methods and both Save methods throw
 * XDRException on anything else. The message id leads the data only while the sub-message flag is
 * false.
 */
package com.ixrorio.hsp.xdr.serverpush;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsServerPushPacket implements IMessage {
    
    public static final int nMsgID = 235854330;
    
    
    public AnsHeader header = new AnsHeader();
    public long sourceMemberNo;
    public int gameNo;
    public int type;
    /**
     * A raw Vector. Callers must add only Byte objects, and its order is the order of the payload
     * bytes in the output.
     */
    public Vector packet = new Vector();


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
        nLength += Serializer.GetLongLength(sourceMemberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetIntLength(type);
        // Accounts for the int element count that Save writes before the payload bytes. For
        // example, three elements add these 4 bytes plus three GetByteLength values.
        nLength += 4;
        // Walks the Vector to type-check and size each element. An empty Vector adds nothing
        // beyond the 4-byte count.
        for (int i = 0; i < packet.size(); i++) {
            Object o = packet.elementAt(i);
            if (!(o instanceof Byte))
                throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
            nLength += Serializer.GetByteLength((Byte)o);
        }
    
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(sourceMemberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetIntLength(type);
        nLength += 4;
        for (int i = 0; i < packet.size(); i++) {
            Object o = packet.elementAt(i);
            if (!(o instanceof Byte))
                throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
            nLength += Serializer.GetByteLength((Byte)o);
        }

        return nLength;
    }
    
    public String GetName() {
        return "AnsServerPushPacket";
    }
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws java.io.IOException, XDRException {
        if (offset >= buffer.length || offset < 0)
            throw new XDRException("AnsServerPushPacket.Load() - Invalid value of offset");
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        bbuffer.position( offset );
        if ( (bSubMessageFlag == false) && (nMsgID != bbuffer.getInt()) )
            throw new XDRException("AnsServerPushPacket.Load() - Invalid message identifier");

        
        Serializer.LoadMessage(bbuffer, header);
        sourceMemberNo = Serializer.LoadLong(bbuffer);
        gameNo = Serializer.LoadInt(bbuffer);
        type = Serializer.LoadInt(bbuffer);
        // Cleared before reading, so a reused object does not append new bytes to ones from an
        // earlier load.
        packet.clear();
        int counter0 = Serializer.LoadInt( bbuffer );
        // Rejects a count larger than the bytes left, for example a count of 10 with 6 bytes
        // remaining, before any element is read. A negative count passes this check and the loop
        // then reads nothing.
        if (counter0 > bbuffer.remaining())
            throw new XDRException("AnsServerPushPacket.Load() - Invalid element count");
        for (int i = 0; i < counter0; i++) {
            Byte data = new Byte(Serializer.LoadByte(bbuffer));
            packet.addElement(data);
        }

        return bbuffer.position() - offset;
    }

    /**
     * Same field order as the array form. It reads the count and then that many single bytes from
     * the stream, adding each to the cleared Vector.
     */
    public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if ( (bSubMessageFlag == false) && (nMsgID != dis.readInt()) )
            throw new XDRException("AnsServerPushPacket.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(dis, header);
        sourceMemberNo = Serializer.LoadLong(dis);
        gameNo = Serializer.LoadInt(dis);
        type = Serializer.LoadInt(dis);
        packet.clear();
        int counter0 = Serializer.LoadInt( dis );
        for (int i = 0; i < counter0; i++) {
            Byte data = new Byte(Serializer.LoadByte(dis));
            packet.addElement(data);
        }        
    }

    /**
     * In this stream form, the id and fixed fields are already written by the time a non-Byte
     * element is found. The stream can therefore hold a partial message when the exception is
     * thrown.
     */
    public void Save(java.io.OutputStream os) throws java.io.IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (bSubMessageFlag == false) dos.writeInt(nMsgID);
        
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, sourceMemberNo);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveInt(dos, type);
        Serializer.SaveInt(dos, packet.size());
        for (int i = 0; i < packet.size(); i++) {
            Object o = packet.elementAt(i);
            if (!(o instanceof Byte))
                throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
            Serializer.SaveByte(dos, (Byte)o);
        }
    }

    public byte[] Save() throws java.io.IOException, XDRException {
        // GetMaxLength runs the same element check, so a non-Byte element throws here before any
        // byte is written to the new buffer.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        if (bSubMessageFlag == false) bbuffer.putInt(nMsgID);

        Serializer.SaveMessage(bbuffer, header);
        Serializer.SaveLong(bbuffer, sourceMemberNo);
        Serializer.SaveInt(bbuffer, gameNo);
        Serializer.SaveInt(bbuffer, type);
        Serializer.SaveInt(bbuffer, packet.size());
        for (int i = 0; i < packet.size(); i++) {
            Object o = packet.elementAt(i);
            if (!(o instanceof Byte))
                throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
            Serializer.SaveByte(bbuffer, (Byte)o);
        }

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
