/*
 * Encodes and decodes a request with a header, a game number, memberNo, opponent and an int
 * socialPoint, in that order. It has no string field, so GetMaxLength and GetLength call the same
 * Serializer methods and give the same sum. The order must stay the same in the size, save and
 * load methods. An int identifier precedes the fields unless the sub-message flag is set.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqSetSocialPoint implements IMessage {
    /**
     * Both Save methods write this first and both Load methods verify it, unless the sub-message
     * flag is set. A mismatch throws XDRException.
     */
    public final static int nMsgID = 212278442;
    
    /**
     * True when nested in another message. Writer and reader must share the setting, since it
     * decides whether the identifier is present at all.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader  header = new ReqHeader();
    
    public int gameNo;
    
    public long memberNo;
    
    public long opponent;
    
    public int socialPoint;
    

    public int GetID() {return nMsgID;}
    public String GetName() {return "ReqSetSocialPoint";}
      
    public ReqSetSocialPoint(){
    }
    
    /**
     * Same sum as GetLength, because no field here has separate maximum and actual lengths. Save
     * uses this one to size its buffer.
     */
    public int GetMaxLength() throws XDRException {
    	int length = 0;
    	
    	if (false == bSubMessageFlag) {
    		length += Serializer.GetIntLength(nMsgID);
    	}
    	 
        length += Serializer.GetMessageLength(header);

        length += Serializer.GetIntLength(gameNo);

        length += Serializer.GetLongLength(memberNo);

        length += Serializer.GetLongLength(opponent);

        length += Serializer.GetIntLength(socialPoint);

        return length;
    }

    public int GetLength() throws XDRException {
    	int length = 0;
    	
    	if (false == bSubMessageFlag) {
    		length += Serializer.GetIntLength(nMsgID);
    	}
    	 
        length += Serializer.GetMessageLength(header);

        length += Serializer.GetIntLength(gameNo);

        length += Serializer.GetLongLength(memberNo);

        length += Serializer.GetLongLength(opponent);

        length += Serializer.GetIntLength(socialPoint);

        return length;
    }

    public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
    	this.bSubMessageFlag = bSubMessageFlag;
    }

    public byte[] Save() throws IOException, XDRException {
        // The buffer is allocated from GetMaxLength before any field is written.
        byte[] byteBuffer = new byte[this.GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(byteBuffer);

    	if (false == bSubMessageFlag) {
        	bb.putInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(bb, header);

        Serializer.SaveInt(bb, gameNo);

        Serializer.SaveLong(bb, memberNo);

        Serializer.SaveLong(bb, opponent);

        Serializer.SaveInt(bb, socialPoint);

        byte[] bytes = byteBuffer;
        // The copy only happens if the save ends before the array's end; otherwise the array is
        // returned as is.
        if (bb.position() != byteBuffer.length) {
        	bytes = new byte[bb.position()];
        	System.arraycopy(byteBuffer, 0, bytes, 0, bb.position());
        } 
        
        return (bytes);
    }

    public void Save(OutputStream oStream) throws IOException, XDRException {
    	// Writes directly to the caller's stream. Bytes already written stay there if a later
    	// field throws.
    	DataOutputStream os = new DataOutputStream(oStream);
        	 
    	if (false == bSubMessageFlag) {
	    	os.writeInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(os, header);

        Serializer.SaveInt(os, gameNo);

        Serializer.SaveLong(os, memberNo);

        Serializer.SaveLong(os, opponent);

        Serializer.SaveInt(os, socialPoint);
    }

    public int Load(byte[] pucBuffer, int nOffSet) throws IOException, XDRException {
    	// An offset below zero, or at or past the array length, is rejected before any read.
    	if (nOffSet >= pucBuffer.length || nOffSet < 0) {
    		throw new XDRException(this.GetName() + ".Load() - Invalid value of offset");
    	}
    	 
    	// Reads start at nOffSet in a buffer covering the whole array. The cast binds the call to
    	// Buffer.position(int).
    	ByteBuffer bb = ByteBuffer.wrap(pucBuffer);
        ((Buffer) bb).position(nOffSet);

    	if (false == bSubMessageFlag) {
	    	int msgID = bb.getInt();
	    	 
	    	if (nMsgID != msgID) {
	    		throw new XDRException(this.GetName() + ".Load() - Invalid message identifier");
	    	}
	        
    	}
        Serializer.LoadMessage(bb, header);

        gameNo = Serializer.LoadInt(bb);

        memberNo = Serializer.LoadLong(bb);

        opponent = Serializer.LoadLong(bb);

        socialPoint = Serializer.LoadInt(bb);

        // Byte count consumed from nOffSet, identifier included when present.
        return (bb.position() - nOffSet);
    }

    public void Load(InputStream iStream) throws IOException, XDRException {
    	// Mirrors the array form from a stream and returns no byte count.
    	DataInputStream is = new DataInputStream(iStream);

    	if (false == bSubMessageFlag) {
	    	int msgID = is.readInt();
            
                if (nMsgID != msgID) {
                    throw new XDRException(this.GetName() + ".Load() - Invalid message identifier");
                } 
        }

        Serializer.LoadMessage(is, header);

        gameNo = Serializer.LoadInt(is);

        memberNo = Serializer.LoadLong(is);

        opponent = Serializer.LoadLong(is);

        socialPoint = Serializer.LoadInt(is);
    }

}
