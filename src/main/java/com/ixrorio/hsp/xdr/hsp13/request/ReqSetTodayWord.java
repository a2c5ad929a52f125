/*
 * Encodes and decodes a request holding a header, a memberNo and a todayWord string, in that
 * order. The two size methods differ only in how the string is measured, and Save sizes its buffer
 * from GetMaxLength before trimming. Both Load methods read the fields back in the same order. An
 * int identifier precedes the fields unless the sub-message flag is set.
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

public class ReqSetTodayWord implements IMessage {
    /**
     * Written first and verified on load unless the sub-message flag is set. A mismatch throws
     * XDRException.
     */
    public final static int nMsgID = 48290874;
    
    /**
     * When true, the identifier is left out everywhere, so saved bytes only load back under the
     * same setting.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader  header = new ReqHeader();
    
    public long memberNo;
    
    public String todayWord;
    

    public int GetID() {return nMsgID;}
    public String GetName() {return "ReqSetTodayWord";}
      
    public ReqSetTodayWord(){
    }
    
    /**
     * Upper bound that uses the string's maximum length. GetLength uses its actual length instead.
     */
    public int GetMaxLength() throws XDRException {
    	int length = 0;
    	
    	if (false == bSubMessageFlag) {
    		length += Serializer.GetIntLength(nMsgID);
    	}
    	 
        length += Serializer.GetMessageLength(header);

        length += Serializer.GetLongLength(memberNo);

        length += Serializer.GetStringMaxLength(todayWord, "");

        return length;
    }

    public int GetLength() throws XDRException {
    	int length = 0;
    	
    	if (false == bSubMessageFlag) {
    		length += Serializer.GetIntLength(nMsgID);
    	}
    	 
        length += Serializer.GetMessageLength(header);

        length += Serializer.GetLongLength(memberNo);

        length += Serializer.GetStringLength(todayWord, "");

        return length;
    }

    public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
    	this.bSubMessageFlag = bSubMessageFlag;
    }

    public byte[] Save() throws IOException, XDRException {
        // Allocated at the upper bound, then trimmed below to the position actually reached.
        byte[] byteBuffer = new byte[this.GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(byteBuffer);

    	if (false == bSubMessageFlag) {
        	bb.putInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(bb, header);

        Serializer.SaveLong(bb, memberNo);

        Serializer.SaveString(bb, todayWord, "");

        byte[] bytes = byteBuffer;
        // Example: a 40-byte bound with 31 bytes written yields a new 31-byte array.
        if (bb.position() != byteBuffer.length) {
        	bytes = new byte[bb.position()];
        	System.arraycopy(byteBuffer, 0, bytes, 0, bb.position());
        } 
        
        return (bytes);
    }

    public void Save(OutputStream oStream) throws IOException, XDRException {
    	// Writes straight to the caller's stream with no length computation.
    	DataOutputStream os = new DataOutputStream(oStream);
        	 
    	if (false == bSubMessageFlag) {
	    	os.writeInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(os, header);

        Serializer.SaveLong(os, memberNo);

        Serializer.SaveString(os, todayWord, "");
    }

    public int Load(byte[] pucBuffer, int nOffSet) throws IOException, XDRException {
    	// A negative offset, or one at or past the array end, is rejected before reading.
    	if (nOffSet >= pucBuffer.length || nOffSet < 0) {
    		throw new XDRException(this.GetName() + ".Load() - Invalid value of offset");
    	}
    	 
    	// The buffer covers the whole array, so reads begin at nOffSet. The cast binds the call to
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

        memberNo = Serializer.LoadLong(bb);

        todayWord = Serializer.LoadString(bb, "");

        // Bytes consumed from nOffSet, so the caller can move on to the next message.
        return (bb.position() - nOffSet);
    }

    public void Load(InputStream iStream) throws IOException, XDRException {
    	// Same field order read from a stream, without returning a byte count.
    	DataInputStream is = new DataInputStream(iStream);

    	if (false == bSubMessageFlag) {
	    	int msgID = is.readInt();
            
                if (nMsgID != msgID) {
                    throw new XDRException(this.GetName() + ".Load() - Invalid message identifier");
                } 
        }

        Serializer.LoadMessage(is, header);

        memberNo = Serializer.LoadLong(is);

        todayWord = Serializer.LoadString(is, "");
    }

}
