/*
 * Encodes and decodes a request made of a header, a game number and a list of nested messages. The
 * list goes out as an element count followed by each element through Serializer.SaveMessage. It is
 * read back by taking the count and loading that many RankingScore objects. GetMaxLength and
 * GetLength compute the same sum, and Save sizes its buffer from GetMaxLength. Any change to the
 * layout must be made alike in the size, save and load methods. A message identifier precedes the
 * fields unless the sub-message flag is set.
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
import java.util.Vector;

public class ReqSetRankingScoreList implements IMessage {
    public final static int nMsgID = 215610746;
    
    /**
     * When true, the identifier is skipped by sizing, saving and loading alike, so writer and
     * reader must use the same setting.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader  header = new ReqHeader();
    
    public int gameNo;
    
    /**
     * Raw Vector. Sizing and saving require every element to implement IMessage and throw
     * XDRException otherwise. Load fills it only with RankingScore instances.
     */
    public Vector scoreList = new Vector();
    

    public int GetID() {return nMsgID;}
    public String GetName() {return "ReqSetRankingScoreList";}
      
    public ReqSetRankingScoreList(){
    }
    
    public int GetMaxLength() throws XDRException {
    	int length = 0;
    	
    	if (false == bSubMessageFlag) {
    		length += Serializer.GetIntLength(nMsgID);
    	}
    	 
        length += Serializer.GetMessageLength(header);

        length += Serializer.GetIntLength(gameNo);

        // element count
        length += 4;

        // Each element adds its own serialized length. An empty list adds nothing here, leaving
        // identifier, header, game number and the count slot.
        for (int i = 0; i < scoreList.size(); i++) {
        	Object obj = scoreList.elementAt(i);
        	// One entry that is not an IMessage fails the whole computation, and therefore also
        	// fails Save before anything is written.
        	if (!(obj instanceof IMessage)) {
        		throw new XDRException(this.GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        	}
        	length += Serializer.GetMessageLength((IMessage)obj);
        }

        return length;
    }

    public int GetLength() throws XDRException {
    	int length = 0;
    	
    	if (false == bSubMessageFlag) {
    		length += Serializer.GetIntLength(nMsgID);
    	}
    	 
        length += Serializer.GetMessageLength(header);

        length += Serializer.GetIntLength(gameNo);

        // element count
        length += 4;

        for (int i = 0; i < scoreList.size(); i++) {
        	Object obj = scoreList.elementAt(i);
        	if (!(obj instanceof IMessage)) {
        		throw new XDRException(this.GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        	}
        	length += Serializer.GetMessageLength((IMessage)obj);
        }

        return length;
    }

    public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
    	this.bSubMessageFlag = bSubMessageFlag;
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] byteBuffer = new byte[this.GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(byteBuffer);

    	if (false == bSubMessageFlag) {
        	bb.putInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(bb, header);

        Serializer.SaveInt(bb, gameNo);

        // The count is taken from size() at this moment and written before the elements, so Load
        // knows how many to read.
        Serializer.SaveInt(bb, scoreList.size());

        for (int i = 0; i < scoreList.size(); i++) {
        	Object obj = scoreList.elementAt(i);
        	if (!(obj instanceof IMessage)) {
        		throw new XDRException(this.GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        	}
            // Each element is saved with its own identifier handling, which depends on that
            // element's sub-message flag.
            Serializer.SaveMessage(bb, (IMessage) obj);
        }

        byte[] bytes = byteBuffer;
        if (bb.position() != byteBuffer.length) {
        	bytes = new byte[bb.position()];
        	System.arraycopy(byteBuffer, 0, bytes, 0, bb.position());
        } 
        
        return (bytes);
    }

    public void Save(OutputStream oStream) throws IOException, XDRException {
    	DataOutputStream os = new DataOutputStream(oStream);
        	 
    	if (false == bSubMessageFlag) {
	    	os.writeInt(nMsgID);
    	}
    	 
        Serializer.SaveMessage(os, header);

        Serializer.SaveInt(os, gameNo);

        Serializer.SaveInt(os, scoreList.size());

        for (int i = 0; i < scoreList.size(); i++) {
        	Object obj = scoreList.elementAt(i);
        	if (!(obj instanceof IMessage)) {
        		// In the stream form a bad element is only checked here, after the count and
        		// earlier elements have already reached the stream.
        		throw new XDRException(this.GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        	}
            Serializer.SaveMessage(os, (IMessage) obj);
        }
    }

    public int Load(byte[] pucBuffer, int nOffSet) throws IOException, XDRException {
    	if (nOffSet >= pucBuffer.length || nOffSet < 0) {
    		throw new XDRException(this.GetName() + ".Load() - Invalid value of offset");
    	}
    	 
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

        // Clearing first means a reused instance holds only the decoded elements, not earlier ones
        // with new ones appended.
        scoreList.clear();
        // A count of zero, or a negative count, runs the loop zero times and leaves the list
        // empty.
        int arraySize = Serializer.LoadInt(bb);

        for (int i = 0; i < arraySize; i++) {
        	// Elements are always decoded as RankingScore, whatever IMessage type they were saved
        	// from. The list only round-trips when it holds messages laid out like RankingScore.
        	RankingScore value = new RankingScore();
            Serializer.LoadMessage(bb, value);
            scoreList.addElement(value);
        }

        // Bytes consumed from nOffSet, including the identifier when it was read.
        return (bb.position() - nOffSet);
    }

    public void Load(InputStream iStream) throws IOException, XDRException {
    	DataInputStream is = new DataInputStream(iStream);

    	if (false == bSubMessageFlag) {
	    	int msgID = is.readInt();
            
                if (nMsgID != msgID) {
                    throw new XDRException(this.GetName() + ".Load() - Invalid message identifier");
                } 
        }

        Serializer.LoadMessage(is, header);

        gameNo = Serializer.LoadInt(is);

        scoreList.clear();
        // Same count-then-elements reading as the array form, but no byte count is returned.
        int arraySize = Serializer.LoadInt(is);

        for (int i = 0; i < arraySize; i++) {
        	RankingScore value = new RankingScore();
            Serializer.LoadMessage(is, value);
            scoreList.addElement(value);
        }
    }

}
