/*
 * Encodes and decodes a request carrying a nested request header, an int game number, a long
 * member number and a counted list of long opponents, written in that order. Each form of Load and
 * Save, byte array or stream, follows the same layout, and GetLength and GetMaxLength walk it in
 * the same way to size the output. With the sub-message flag false, the class's int identifier
 * comes first, and Load rejects data whose identifier differs.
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

public class ReqDismissGameFollowers implements IMessage {
	public ReqDismissGameFollowers() {
		header = new ReqHeader();
		opponentList = new Vector();
	}
	
	public ReqHeader header;
	public long memberNo;
	/**
	 * Must contain only Long elements; any other element makes both Save forms and both length
	 * methods throw an XDRException.
	 */
	public Vector opponentList;
	public int gameNo;
	
	public static final int nMsgID =  28893322;
	
	/**
	 * Returns the count of bytes consumed from offset, for example 36 when reading moves from
	 * position 4 to 40. An offset outside the array throws before anything is read.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		if ((offset) >= ((buf.length)) || ((offset) < (0)) ) {
			throw new XDRException("ReqDismissGameFollowers.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		((Buffer) buffer).position(offset);

		if (bSubMessageFlag == false) {
			if (nMsgID != buffer.getInt()) {
				throw new XDRException("ReqDismissGameFollowers.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);
		gameNo = Serializer.LoadInt(buffer);
		memberNo = Serializer.LoadLong(buffer);
		// Cleared first so that repeated loads do not append to an earlier list.
		opponentList.clear();
		int opponentList_size = Serializer.LoadInt(buffer);
		// A count of zero or less leaves the list empty; each value read is boxed as a Long, the
		// only element type Save accepts.
		for (int opponentList_i = 0; (opponentList_i) < (opponentList_size) ; opponentList_i += 1) {
			Long elem = new Long(Serializer.LoadLong(buffer));
			opponentList.addElement(elem);
		}
		return buffer.position() - offset;
	}
	
	public void Load(InputStream inputStream) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(inputStream);
		
		if (bSubMessageFlag == false) {
			if (nMsgID != dis.readInt()) {
				throw new XDRException("ReqDismissGameFollowers.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		opponentList.clear();
		int opponentList_size = Serializer.LoadInt(dis);
		for (int opponentList_i = 0; (opponentList_i) < (opponentList_size) ; opponentList_i += 1) {
			Long elem = new Long(Serializer.LoadLong(dis));
			opponentList.addElement(elem);
		}
	}
	
	/**
	 * Streams the same layout as the array Save, writing straight to the stream with no buffer
	 * sizing.
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(outputStream);
		
		if (bSubMessageFlag == false) {
			dos.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		// The element count is written before the elements so the reader knows how many longs to
		// read.
		Serializer.SaveInt(dos, opponentList.size());
		for (int opponentList_i = 0; (opponentList_i) < (opponentList.size()) ; opponentList_i += 1) {
			Object objElem = opponentList.elementAt(opponentList_i);
			if (objElem instanceof Long) {
				Serializer.SaveLong(dos, ((Long)(objElem)).longValue());
			} else {
				throw new XDRException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
	}
	
	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized by GetMaxLength, and the result is trimmed to the written length
		// when that is smaller.
		byte[] buf = new byte[this.GetMaxLength()];
		
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		
		if (bSubMessageFlag == false) {
			buffer.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveInt(buffer, opponentList.size());
		for (int opponentList_i = 0; (opponentList_i) < (opponentList.size()) ; opponentList_i += 1) {
			Object objElem = opponentList.elementAt(opponentList_i);
			if (objElem instanceof Long) {
				Serializer.SaveLong(buffer, ((Long)(objElem)).longValue());
			} else {
				throw new XDRException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		
		byte[] available;
		if (buffer.position() != buf.length) {
			available = new byte[buffer.position()];
			System.arraycopy(buf, 0, available, 0, buffer.position());
		} else {
			available = buf;
		}
		
		return available;
	}
	
	public int GetLength() throws XDRException {
		int length = 0;
	    
	    if (bSubMessageFlag == false) {
	    	length += Serializer.GetIntLength(nMsgID);
	    }
	    
	    length += Serializer.GetMessageLength(header);
	    length += Serializer.GetIntLength(gameNo);
	    length += Serializer.GetLongLength(memberNo);
	    // The 4 covers the element-count int. With three opponents, the total is the sizes of the
	    // identifier, header, gameNo and memberNo, plus 4, plus three long sizes.
	    length += 4;
	    for (int opponentList_i = 0; (opponentList_i) < (opponentList.size()) ; opponentList_i += 1) {
	    	Object objElem = opponentList.elementAt(opponentList_i);
	    	if (objElem instanceof Long) {
	    		length += Serializer.GetLongLength(((Long)(objElem)).longValue());
	    	} else {
	    		throw new XDRException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
	    	}
	    }
		
		return length;
	}
	
	/**
	 * Makes the same calls as GetLength, so both give the same size.
	 */
	public int GetMaxLength() throws XDRException {
		int length = 0;
	    
	    if (bSubMessageFlag == false) {
	    	length += Serializer.GetIntLength(nMsgID);
	    }
	    
	    length += Serializer.GetMessageLength(header);
	    length += Serializer.GetIntLength(gameNo);
	    length += Serializer.GetLongLength(memberNo);
	    length += 4;
	    for (int opponentList_i = 0; (opponentList_i) < (opponentList.size()) ; opponentList_i += 1) {
	    	Object objElem = opponentList.elementAt(opponentList_i);
	    	if (objElem instanceof Long) {
	    		length += Serializer.GetLongLength(((Long)(objElem)).longValue());
	    	} else {
	    		throw new XDRException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
	    	}
	    }
		
		return length;
	}
	
	public int GetID() {
		return ReqDismissGameFollowers.nMsgID;
	}
	
	public String GetName() {
		return "ReqDismissGameFollowers";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Must match on writer and reader, since it decides whether the identifier int appears before
	 * the header.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	private boolean bSubMessageFlag = false;
}
