/*
 * Encodes and decodes a request with a member number, game number, ranking factor, double score
 * and extra string, in the fixed order header, memberNo, gameNo, rankingFactor, rankingScore,
 * rankingExtra. The size methods, the byte-array path and the stream path all pass each field
 * through Serializer. Their field order must stay identical, or a reader will misread every field
 * after the first difference. An int message identifier comes before the fields unless the
 * sub-message flag is set, and the writer and reader must agree on that flag.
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

public class ReqSetRankingScore implements IMessage {
    /**
     * Both Save methods write this ahead of the fields, and both Load methods compare it and throw
     * XDRException on a mismatch.
     */
    public final static int nMsgID = 179081658;
    
    /**
     * When true, the identifier is neither counted, written nor expected. Bytes saved with one
     * setting therefore fail the identifier check, or are misread, when loaded with the other.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader  header = new ReqHeader();
    
    public long memberNo;
    
    public int gameNo;
    
    public int rankingFactor;
    
    public double rankingScore;

    public String rankingExtra;
    

    public int GetID() {return nMsgID;}
    public String GetName() {return "ReqSetRankingScore";}
      
    public ReqSetRankingScore(){
    }
    
    /**
     * Upper bound used to size the Save buffer. It differs from GetLength only in asking
     * Serializer for the string's maximum length rather than its actual length.
     */
    public int GetMaxLength() throws XDRException {
    	int length = 0;
    	
    	if (false == bSubMessageFlag) {
    		length += Serializer.GetIntLength(nMsgID);
    	}
    	 
        length += Serializer.GetMessageLength(header);

        length += Serializer.GetLongLength(memberNo);

        length += Serializer.GetIntLength(gameNo);

        length += Serializer.GetIntLength(rankingFactor);

        length += Serializer.GetDoubleLength(rankingScore);

        length += Serializer.GetStringMaxLength(rankingExtra, "");

        return length;
    }

    public int GetLength() throws XDRException {
    	int length = 0;
    	
    	if (false == bSubMessageFlag) {
    		length += Serializer.GetIntLength(nMsgID);
    	}
    	 
        length += Serializer.GetMessageLength(header);

        length += Serializer.GetLongLength(memberNo);

        length += Serializer.GetIntLength(gameNo);

        length += Serializer.GetIntLength(rankingFactor);

        length += Serializer.GetDoubleLength(rankingScore);

        length += Serializer.GetStringLength(rankingExtra, "");

        return length;
    }

    public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
    	this.bSubMessageFlag = bSubMessageFlag;
    }

    public byte[] Save() throws IOException, XDRException {
        // The buffer is sized by the upper bound and trimmed below once the real end position is
        // known.
        byte[] byteBuffer = new byte[this.GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(byteBuffer);

    	if (false == bSubMessageFlag) {
        	// ByteBuffer.wrap starts in big-endian order, as DataOutputStream.writeInt does, so
        	// both Save paths emit the same identifier bytes.
        	bb.putInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(bb, header);

        Serializer.SaveLong(bb, memberNo);

        Serializer.SaveInt(bb, gameNo);

        Serializer.SaveInt(bb, rankingFactor);

        Serializer.SaveDouble(bb, rankingScore);

        Serializer.SaveString(bb, rankingExtra, "");

        byte[] bytes = byteBuffer;
        // Example: if GetMaxLength gave 60 but writing stopped at position 52, the first 52 bytes
        // are copied into a new array. When the two match, the original array is returned without
        // a copy.
        if (bb.position() != byteBuffer.length) {
        	bytes = new byte[bb.position()];
        	System.arraycopy(byteBuffer, 0, bytes, 0, bb.position());
        } 
        
        return (bytes);
    }

    public void Save(OutputStream oStream) throws IOException, XDRException {
    	// Writes straight to the caller's stream with no length computation. Bytes written before
    	// an exception stay in the stream.
    	DataOutputStream os = new DataOutputStream(oStream);
        	 
    	if (false == bSubMessageFlag) {
	    	os.writeInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(os, header);

        Serializer.SaveLong(os, memberNo);

        Serializer.SaveInt(os, gameNo);

        Serializer.SaveInt(os, rankingFactor);

        Serializer.SaveDouble(os, rankingScore);

        Serializer.SaveString(os, rankingExtra, "");
    }

    public int Load(byte[] pucBuffer, int nOffSet) throws IOException, XDRException {
    	// Offsets below zero, or at or past the end of the array, are rejected before anything is
    	// read.
    	if (nOffSet >= pucBuffer.length || nOffSet < 0) {
    		throw new XDRException(this.GetName() + ".Load() - Invalid value of offset");
    	}
    	 
    	// The wrapped buffer spans the whole array, so reads begin at nOffSet and can run to its
    	// end. The cast makes the call bind to Buffer.position(int).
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

        gameNo = Serializer.LoadInt(bb);

        rankingFactor = Serializer.LoadInt(bb);

        rankingScore = Serializer.LoadDouble(bb);

        rankingExtra = Serializer.LoadString(bb, "");

        // Returns the bytes consumed, so a caller can step to the next message. Starting at offset
        // 8 and ending at position 60 gives 52.
        return (bb.position() - nOffSet);
    }

    public void Load(InputStream iStream) throws IOException, XDRException {
    	// Unlike the array form, this returns no count, so the caller cannot learn how many bytes
    	// were read.
    	DataInputStream is = new DataInputStream(iStream);

    	if (false == bSubMessageFlag) {
	    	int msgID = is.readInt();
            
                if (nMsgID != msgID) {
                    throw new XDRException(this.GetName() + ".Load() - Invalid message identifier");
                } 
        }

        Serializer.LoadMessage(is, header);

        memberNo = Serializer.LoadLong(is);

        gameNo = Serializer.LoadInt(is);

        rankingFactor = Serializer.LoadInt(is);

        rankingScore = Serializer.LoadDouble(is);

        rankingExtra = Serializer.LoadString(is, "");
    }

}
