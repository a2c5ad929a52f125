/*
 * Serializes a two-field reply header, a long transaction id followed by an int status, to and
 * from byte arrays and streams through the XDR Serializer. While the sub-message flag is false,
 * each write begins with this class's message id and each read first checks that id. When the flag
 * is true, the id is neither written nor expected, so the header's bytes start directly with the
 * transaction id. The Load and Save overloads must visit the fields in the same order, because the
 * format carries no field tags.
 */
package com.ixrorio.hsp.xdr.serverpush;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

public class AnsHeader implements IMessage {
    
    /**
     * Written as the leading int by both Save methods and compared against the first int by both
     * Load methods, unless the sub-message flag is set.
     */
    public static final int nMsgID = 197451146;
    
    
    public long transactionId;
    public int status;


    //-------------------------------------------------------------------------
    //  IMessage Interface Implementation
    //-------------------------------------------------------------------------

    public int GetID() {
        return nMsgID;
    }

    /**
     * Adds the id length only for a standalone message, then one length per field. GetMaxLength
     * computes the same sum because neither field here varies in size.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        
        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetLongLength(transactionId);
        nLength += Serializer.GetIntLength(status);
    
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetLongLength(transactionId);
        nLength += Serializer.GetIntLength(status);

        return nLength;
    }
    
    public String GetName() {
        return "AnsHeader";
    }
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws java.io.IOException, XDRException {
        // Rejects negative offsets and offsets at or past the end of the array, so an empty array
        // always throws here before any byte is read.
        if (offset >= buffer.length || offset < 0)
            throw new XDRException("AnsHeader.Load() - Invalid value of offset");
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        bbuffer.position( offset );
        if ( (bSubMessageFlag == false) && (nMsgID != bbuffer.getInt()) )
            throw new XDRException("AnsHeader.Load() - Invalid message identifier");

        
        transactionId = Serializer.LoadLong(bbuffer);
        status = Serializer.LoadInt(bbuffer);

        // Returns the number of bytes consumed from offset, so a caller can move past this header.
        return bbuffer.position() - offset;
    }

    public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if ( (bSubMessageFlag == false) && (nMsgID != dis.readInt()) )
            throw new XDRException("AnsHeader.Load() - Invalid message identifier");
        
        transactionId = Serializer.LoadLong(dis);
        status = Serializer.LoadInt(dis);        
    }

    public void Save(java.io.OutputStream os) throws java.io.IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (bSubMessageFlag == false) dos.writeInt(nMsgID);
        
        Serializer.SaveLong(dos, transactionId);
        Serializer.SaveInt(dos, status);
    }

    public byte[] Save() throws java.io.IOException, XDRException {
        // The array is sized by GetMaxLength. The check below trims it only if fewer bytes were
        // written: with 40 allocated and position 32, a new 32-byte copy is returned.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        if (bSubMessageFlag == false) bbuffer.putInt(nMsgID);

        Serializer.SaveLong(bbuffer, transactionId);
        Serializer.SaveInt(bbuffer, status);

        if (bbuffer.position() != buffer.length) {
            byte[] retval = new byte[bbuffer.position()];
            System.arraycopy(buffer, 0, retval, 0, bbuffer.position());
            return retval;
        }
        else
            return buffer;
    }
    
    /**
     * Must agree between the writer and the reader, since it decides whether the id int is written
     * on Save and read on Load.
     */
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
    
    
    //-------------------------------------------------------------------------
    //  Field 
    //-------------------------------------------------------------------------

    private boolean bSubMessageFlag = false;
}
