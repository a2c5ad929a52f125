/*
 * Encodes and decodes a request with a header, a game number, two member-style long values
 * (memberNo and opponent) and an extra string. gameNo comes before memberNo here, the reverse of
 * ReqSetRankingScore. The shared order must match across GetMaxLength, GetLength, both Save
 * methods and both Load methods. An int identifier precedes the fields unless the sub-message flag
 * is set.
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

public class ReqSetSocialExtraData implements IMessage {
    /**
     * Written first by both Save methods unless the sub-message flag is set, and checked by both
     * Load methods, which throw XDRException on a mismatch.
     */
    public final static int nMsgID = 10415770;
    
    /**
     * Set true when the message is nested in another. The identifier is then left out of sizing,
     * saving and loading alike.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader  header = new ReqHeader();
    
    public int gameNo;
    
    public long memberNo;
    
    public long opponent;
    
    public String extraData;
    

    public int GetID() {return nMsgID;}
    public String GetName() {return "ReqSetSocialExtraData";}
      
    public ReqSetSocialExtraData(){
    }
    
    /**
     * Upper bound used by Save for its buffer. Only the string term differs from GetLength, which
     * counts the string's actual length.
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

        length += Serializer.GetStringMaxLength(extraData, "");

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

        length += Serializer.GetStringLength(extraData, "");

        return length;
    }

    public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
    	this.bSubMessageFlag = bSubMessageFlag;
    }

    public byte[] Save() throws IOException, XDRException {
        // The buffer is sized from the upper bound. The check below trims it to the bytes actually
        // written.
        byte[] byteBuffer = new byte[this.GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(byteBuffer);

    	if (false == bSubMessageFlag) {
        	bb.putInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(bb, header);

        Serializer.SaveInt(bb, gameNo);

        Serializer.SaveLong(bb, memberNo);

        Serializer.SaveLong(bb, opponent);

        Serializer.SaveString(bb, extraData, "");

        byte[] bytes = byteBuffer;
        // Example: a 70-byte bound with 58 bytes written returns a new 58-byte copy. An exact fit
        // returns the array itself.
        if (bb.position() != byteBuffer.length) {
        	bytes = new byte[bb.position()];
        	System.arraycopy(byteBuffer, 0, bytes, 0, bb.position());
        } 
        
        return (bytes);
    }

    public void Save(OutputStream oStream) throws IOException, XDRException {
    	// The stream path writes each field directly with no size computation, so a failure midway
    	// leaves the earlier bytes in the stream.
    	DataOutputStream os = new DataOutputStream(oStream);
        	 
    	if (false == bSubMessageFlag) {
	    	os.writeInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(os, header);

        Serializer.SaveInt(os, gameNo);

        Serializer.SaveLong(os, memberNo);

        Serializer.SaveLong(os, opponent);

        Serializer.SaveString(os, extraData, "");
    }

    public int Load(byte[] pucBuffer, int nOffSet) throws IOException, XDRException {
    	// Rejects a negative offset or one at or beyond the array end before reading.
    	if (nOffSet >= pucBuffer.length || nOffSet < 0) {
    		throw new XDRException(this.GetName() + ".Load() - Invalid value of offset");
    	}
    	 
    	// Reads run from nOffSet toward the end of the whole array. The cast binds the call to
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

        extraData = Serializer.LoadString(bb, "");

        // Returns how many bytes this message took, counted from nOffSet, so the caller can
        // continue after it.
        return (bb.position() - nOffSet);
    }

    public void Load(InputStream iStream) throws IOException, XDRException {
    	// Reads the same layout from a stream but returns no byte count.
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

        extraData = Serializer.LoadString(is, "");
    }

}
