/*
 * Serializes a game-mate event reply: a nested AnsHeader, then an int game number, a long opponent
 * and a single-byte event type. The header is handled by Serializer's message helpers and the
 * scalars by its typed helpers, in the same fixed order in every Load, Save and length method. As
 * in the header, the leading message id is written and checked only while the sub-message flag is
 * false. Load fills this object's existing fields, including the existing header instance, instead
 * of building new ones.
 */
package com.ixrorio.hsp.xdr.serverpush;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

public class AnsServerPushGameMateEvent implements IMessage {
    
    public static final int nMsgID = 199099082;
    
    
    /**
     * Created eagerly, so Load can fill it in place and Save has an instance to write unless a
     * caller replaces it.
     */
    public AnsHeader header = new AnsHeader();
    public int gameNo;
    public long opponent;
    public byte gameMateEventType;


    //-------------------------------------------------------------------------
    //  IMessage Interface Implementation
    //-------------------------------------------------------------------------

    public int GetID() {
        return nMsgID;
    }

    /**
     * Sums the optional id, the header's length as reported by Serializer and each field's length.
     * GetMaxLength repeats the same calls, so the two results match for a given state.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        
        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(opponent);
        nLength += Serializer.GetByteLength(gameMateEventType);
    
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(opponent);
        nLength += Serializer.GetByteLength(gameMateEventType);

        return nLength;
    }
    
    public String GetName() {
        return "AnsServerPushGameMateEvent";
    }
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws java.io.IOException, XDRException {
        // Only the start position is checked here. A valid offset with too few bytes after it is
        // not caught by this check, and fails later during the reads.
        if (offset >= buffer.length || offset < 0)
            throw new XDRException("AnsServerPushGameMateEvent.Load() - Invalid value of offset");
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        bbuffer.position( offset );
        if ( (bSubMessageFlag == false) && (nMsgID != bbuffer.getInt()) )
            throw new XDRException("AnsServerPushGameMateEvent.Load() - Invalid message identifier");

        
        // The header is read first. Each following read starts wherever the header's bytes end, so
        // this order must match both Save methods.
        Serializer.LoadMessage(bbuffer, header);
        gameNo = Serializer.LoadInt(bbuffer);
        opponent = Serializer.LoadLong(bbuffer);
        gameMateEventType = Serializer.LoadByte(bbuffer);

        return bbuffer.position() - offset;
    }

    /**
     * Reads from the stream's current position and returns nothing, so the caller cannot learn
     * from this method how many bytes were used.
     */
    public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if ( (bSubMessageFlag == false) && (nMsgID != dis.readInt()) )
            throw new XDRException("AnsServerPushGameMateEvent.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        opponent = Serializer.LoadLong(dis);
        gameMateEventType = Serializer.LoadByte(dis);        
    }

    public void Save(java.io.OutputStream os) throws java.io.IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (bSubMessageFlag == false) dos.writeInt(nMsgID);
        
        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveLong(dos, opponent);
        Serializer.SaveByte(dos, gameMateEventType);
    }

    public byte[] Save() throws java.io.IOException, XDRException {
        // The buffer is sized by GetMaxLength. The check below copies out only the written prefix
        // if fewer bytes were written; otherwise it returns the buffer as it is.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bbuffer = ByteBuffer.wrap( buffer );
        if (bSubMessageFlag == false) bbuffer.putInt(nMsgID);

        Serializer.SaveMessage(bbuffer, header);
        Serializer.SaveInt(bbuffer, gameNo);
        Serializer.SaveLong(bbuffer, opponent);
        Serializer.SaveByte(bbuffer, gameMateEventType);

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
