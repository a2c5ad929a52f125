/*
 * Encodes and decodes a request naming a game, a member and a list of other member numbers, plus a
 * setProfile flag. The list travels as an int element count followed by one long per element.
 * memberNoList is an untyped Vector whose every element must be a Long: the length methods and
 * both Saves throw XDRException on any other type. Loading clears the list before refilling it, so
 * a reused instance never carries old entries. As in the other requests, the id int comes first
 * only when the sub-message flag is false.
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

public class ReqGetGameMateRelationsByMemberNoList implements IMessage{
    
	public static final int nMsgID = 119011146;
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public int gameNo ;
	public long memberNo ;
    	/**
    	 * A raw Vector, so the compiler accepts any element; the Long check happens only when a
    	 * length is computed or the message is saved.
    	 */
    	public Vector memberNoList = new Vector();
	public boolean setProfile ;
    	        
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetGameMateRelationsByMemberNoList";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(119011146);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		// array length
		nLength += 4;

		// A fixed 4 is counted above for the element count that Save writes through SaveInt; then
		// each element adds its own long size.
		for( int i = 0; i < memberNoList.size(); i++ ){
			Object value = memberNoList.elementAt(i);
			if( value instanceof Long ){
				nLength += Serializer.GetLongLength((Long)value);
			} else {
			    // Any non-Long element, null included, stops the size calculation, so Save(byte[])
			    // fails here before it allocates.
			    throw new XDRException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long."); 
			}
		}

		nLength += Serializer.GetBooleanLength(setProfile);

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(119011146);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		// array length
		nLength += 4;

		for( int i = 0; i < memberNoList.size(); i++ ){
			Object value = memberNoList.elementAt(i);
			if( value instanceof Long ){
				nLength += Serializer.GetLongLength((Long)value);
			} else {
			    throw new XDRException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long."); 
			}
		}
		nLength += Serializer.GetBooleanLength(setProfile);

		return nLength;
	}

	public boolean GetSubMessageFlag() {
	  return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSub) {
		bSubMessageFlag = bSub;
	}

	public int Load(byte[] arr, int nOffset) throws IOException, XDRException {
		if (nOffset >= arr.length || 0 > nOffset) { throw new XDRException("ReqGetGameMateRelationsByMemberNoList.Load() - Invalid value of offset"); }
		
		ByteBuffer buffer = ByteBuffer.wrap(arr);
		((Buffer) buffer).position(nOffset);
		
		if( !bSubMessageFlag ){
			if( nMsgID != buffer.getInt() ){
				throw new XDRException("ReqGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buffer, header);
		this.gameNo = Serializer.LoadInt(buffer);
		this.memberNo = Serializer.LoadLong(buffer);

		memberNoList.clear();
		// Element count read from the payload; zero or a negative value reads no elements and
		// leaves the list empty.
		int nMemberNoListSize = Serializer.LoadInt(buffer);
		for( int i=0; i < nMemberNoListSize; i++ ){
			Object inst = new Long(Serializer.LoadLong(buffer));
			memberNoList.addElement(inst);
		}
		this.setProfile = Serializer.LoadBoolean(buffer);

		return buffer.position() - nOffset;
	}

	public void Load(InputStream stm) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(stm);
				
		if( !bSubMessageFlag ){
			if( nMsgID != dis.readInt() ){
				throw new XDRException("ReqGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, header);
		this.gameNo = Serializer.LoadInt(dis);
		this.memberNo = Serializer.LoadLong(dis);

		memberNoList.clear();
		int nMemberNoListSize = Serializer.LoadInt(dis);
		for( int i=0; i < nMemberNoListSize; i++ ){
			Object inst = new Long(Serializer.LoadLong(dis));
			memberNoList.addElement(inst);
		}
		this.setProfile = Serializer.LoadBoolean(dis);
	}

	public void Save(OutputStream stm) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(stm);
		
		if( !bSubMessageFlag ){
			dos.writeInt(119011146);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveLong(dos, this.memberNo);
		// The count is written before the elements are checked, so a bad element throws after the
		// id, header, gameNo, memberNo, count and any earlier elements have already reached stm.
		Serializer.SaveInt(dos, memberNoList.size());

		for( int i = 0; i < memberNoList.size(); i++ ){
			Object value = memberNoList.elementAt(i);
			if( value instanceof Long ){
				Serializer.SaveLong(dos, (Long)value);
			} else {
			    throw new XDRException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long."); 
			}
		}
		Serializer.SaveBoolean(dos, this.setProfile);
	}

	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength checks every element before the array exists, so a bad element throws here
		// with no partial output, unlike the stream Save.
		byte[] arr = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(arr);
		
		if( !bSubMessageFlag ){
			buffer.putInt(119011146);
		}

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, this.gameNo);
		Serializer.SaveLong(buffer, this.memberNo);
		Serializer.SaveInt(buffer, memberNoList.size());

		for( int i = 0; i < memberNoList.size(); i++ ){
			Object value = memberNoList.elementAt(i);
			if( value instanceof Long ){
				Serializer.SaveLong(buffer, (Long)value);
			} else {
			    throw new XDRException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long."); 
			}
		}
		// setProfile comes after the list on every path, so a reader reaches it only after reading
		// exactly the counted longs.
		Serializer.SaveBoolean(buffer, this.setProfile);

		if (buffer.position() != arr.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(arr, 0, temp, 0, buffer.position());
			arr = temp;
		}		
	
		return arr;
	}
}
