/*
 * Encodes and decodes a response made of a header followed by a list of nested messages, with the
 * list's count in front. Sizing, saving and loading all visit the optional message ID, the header,
 * the count and then each element, in the same order. Save accepts any IMessage in profileList,
 * while both Load overloads build a Profile for each element they read. bSubMessageFlag controls
 * whether the leading int ID is present, and writer and reader must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetGameUserList implements IMessage {

	public static final int nMsgID = 0x0CD39DBA;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * Elements must implement IMessage; anything else causes XDRException at sizing or saving
	 * time, not when it is added.
	 */
	public Vector profileList = new Vector();
	
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int sum = 0;
		if( bSubMessageFlag == false ) {
			sum += Serializer.GetIntLength(nMsgID);
		}
		sum += Serializer.GetMessageLength(header);
		
		// Adds the 4-byte element count, which is present even when the list is empty.
		sum += 4;
		for( int i = 0; i < profileList.size(); i++ ) {
			Object el = profileList.elementAt(i);
			if (el instanceof IMessage) {
				sum += Serializer.GetMessageLength((IMessage) el);
			} else {
				throw new XDRException("AnsGetGameUserList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return sum;
	}

	/**
	 * Measures the header and each element with GetMessageLength, exactly like GetLength; Save()
	 * allocates its buffer from this total.
	 */
	public int GetMaxLength() throws XDRException {
		int sum = 0;
		if( bSubMessageFlag == false ) {
			sum += Serializer.GetIntLength(nMsgID);
		}
		sum += Serializer.GetMessageLength(header);
		
		sum += 4;
		for( int i = 0; i < profileList.size(); i++ ) {
			Object el = profileList.elementAt(i);
			if (el instanceof IMessage) {
				sum += Serializer.GetMessageLength((IMessage) el);
			} else {
				throw new XDRException("AnsGetGameUserList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return sum;
	}

	public String GetName() {
		return "AnsGetGameUserList";
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	/**
	 * nOffset must lie in 0..length-1. Returns the bytes consumed: for example, offset 0 ending at
	 * position 36 returns 36.
	 */
	public int Load(byte[] inStream, int nOffset) throws IOException, XDRException {
		if( nOffset >= inStream.length || nOffset < 0 ) {
			throw new XDRException("AnsGetGameUserList.Load() - Invalid value of offset");
		}
		
		ByteBuffer bb = ByteBuffer.wrap(inStream);
		bb.position(nOffset);
		
		if( bSubMessageFlag == false ) {
			// The local variable shadows the constant, so the comparison uses this.nMsgID.
			int nMsgID = bb.getInt();
			if( this.nMsgID != nMsgID ) {
				throw new XDRException("AnsGetGameUserList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( bb, header);
		
		// Cleared first so a reused instance holds only the newly read profiles.
		profileList.clear();
		int count_profileList = Serializer.LoadInt(bb);
		for( int i = 0; i < count_profileList; i++ ) {
			// Each element is decoded into a fresh Profile, whatever IMessage type was originally
			// saved.
			Profile el = new Profile();
			Serializer.LoadMessage( bb, el);
			profileList.addElement(el);
		}
		
		return bb.position() - nOffset;
	}

	/**
	 * Stream variant with the same field order; it returns no byte count, so the caller cannot
	 * tell how far it read.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream stream = new DataInputStream(in);
		
		if( bSubMessageFlag == false ) {
			int nMsgID = stream.readInt();
			if( this.nMsgID != nMsgID ) {
				throw new XDRException("AnsGetGameUserList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( stream, header);
		
		profileList.clear();
		int count_profileList = Serializer.LoadInt(stream);
		for( int iLoad = 0; iLoad < count_profileList; iLoad++ ) {
			Profile el = new Profile();
			Serializer.LoadMessage( stream, el);
			profileList.addElement(el);
		}
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream stream = new DataOutputStream(out);
		
		if( bSubMessageFlag == false ) {
			stream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage( stream, header);
		
		// The count goes ahead of the elements so Load knows how many Profile objects to decode.
		Serializer.SaveInt( stream, profileList.size() );
		for( int iSave = 0; iSave < profileList.size(); iSave++ ) {
			Object el = profileList.elementAt(iSave);
			if (el instanceof IMessage) {
				Serializer.SaveMessage( stream, (IMessage) el);
			} else {
				throw new XDRException("AnsGetGameUserList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}

	/**
	 * Fills a GetMaxLength-sized array, then trims it to the bytes written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		
		if( bSubMessageFlag == false ) {
			bb.putInt(nMsgID);
		}
		
		Serializer.SaveMessage( bb, header);
		
		Serializer.SaveInt( bb, profileList.size() );
		for( int iSave = 0; iSave < profileList.size(); iSave++ ) {
			Object el = profileList.elementAt(iSave);
			if (el instanceof IMessage) {
				Serializer.SaveMessage( bb, (IMessage) el);
			} else {
				throw new XDRException("AnsGetGameUserList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		byte[] out = buff;
		// A copy is made only when fewer bytes were written than were allocated.
		if( bb.position() != buff.length ) {
			out = new byte[bb.position()];
			System.arraycopy( buff, 0, out, 0, bb.position() );
		}
		
		return out;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
