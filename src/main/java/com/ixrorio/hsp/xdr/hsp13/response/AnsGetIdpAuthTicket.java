/*
 * Reads and writes a response holding a header and a list of nested items, with the list's count
 * in front. GetLength and GetMaxLength add up the optional message ID, the header, 4 bytes for the
 * count and each item's message length. Save writes these in the same order, and Load reads them
 * back, creating an IdpAuthTicketItem for each entry. The private bSubMessageFlag decides, for
 * every method, whether the leading int ID is included, so the same setting must be used on both
 * sides.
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

public class AnsGetIdpAuthTicket implements IMessage {

	public static final int nMsgID = 0x06720F0A;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * Must contain IMessage objects only; a wrong type is reported by XDRException during sizing
	 * or saving rather than when it is inserted.
	 */
	public Vector idpAuthTicketItemList = new Vector();
	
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
		
		// Four bytes for the item count that Save writes before the items.
		sum += 4;
		for( int i = 0; i < idpAuthTicketItemList.size(); i++ ) {
			Object el = idpAuthTicketItemList.elementAt(i);
			if (el instanceof IMessage) {
				sum += Serializer.GetMessageLength((IMessage) el);
			} else {
				throw new XDRException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return sum;
	}

	/**
	 * Sums the same parts with GetMessageLength as GetLength does; Save() sizes its buffer from
	 * this value, so a field left out here would overflow the ByteBuffer.
	 */
	public int GetMaxLength() throws XDRException {
		int sum = 0;
		if( bSubMessageFlag == false ) {
			sum += Serializer.GetIntLength(nMsgID);
		}
		sum += Serializer.GetMessageLength(header);
		
		sum += 4;
		for( int i = 0; i < idpAuthTicketItemList.size(); i++ ) {
			Object el = idpAuthTicketItemList.elementAt(i);
			if (el instanceof IMessage) {
				sum += Serializer.GetMessageLength((IMessage) el);
			} else {
				throw new XDRException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return sum;
	}

	public String GetName() {
		return "AnsGetIdpAuthTicket";
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	/**
	 * Accepts nOffset only in 0..length-1 and returns how many bytes were read. For example,
	 * nOffset 4 ending at position 40 yields 36.
	 */
	public int Load(byte[] inStream, int nOffset) throws IOException, XDRException {
		if( nOffset >= inStream.length || nOffset < 0 ) {
			throw new XDRException("AnsGetIdpAuthTicket.Load() - Invalid value of offset");
		}
		
		ByteBuffer bb = ByteBuffer.wrap(inStream);
		bb.position(nOffset);
		
		if( bSubMessageFlag == false ) {
			// This local hides the static field, which is why the check names this.nMsgID.
			int nMsgID = bb.getInt();
			if( this.nMsgID != nMsgID ) {
				throw new XDRException("AnsGetIdpAuthTicket.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( bb, header);
		
		// Emptied before reading so items from a previous load on the same instance do not remain.
		idpAuthTicketItemList.clear();
		// A zero or negative count leaves the list empty after the clear.
		int count_idpAuthTicketItemList = Serializer.LoadInt(bb);
		for( int i = 0; i < count_idpAuthTicketItemList; i++ ) {
			// A new IdpAuthTicketItem receives each decoded entry, regardless of the IMessage type
			// that was saved.
			IdpAuthTicketItem el = new IdpAuthTicketItem();
			Serializer.LoadMessage( bb, el);
			idpAuthTicketItemList.addElement(el);
		}
		
		return bb.position() - nOffset;
	}

	/**
	 * Same layout as the array overload, read from a stream; nothing is returned, so the consumed
	 * length is not available to the caller.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream stream = new DataInputStream(in);
		
		if( bSubMessageFlag == false ) {
			int nMsgID = stream.readInt();
			if( this.nMsgID != nMsgID ) {
				throw new XDRException("AnsGetIdpAuthTicket.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( stream, header);
		
		idpAuthTicketItemList.clear();
		int count_idpAuthTicketItemList = Serializer.LoadInt(stream);
		for( int iLoad = 0; iLoad < count_idpAuthTicketItemList; iLoad++ ) {
			IdpAuthTicketItem el = new IdpAuthTicketItem();
			Serializer.LoadMessage( stream, el);
			idpAuthTicketItemList.addElement(el);
		}
	}

	/**
	 * Any non-IMessage item throws after the ID, header and earlier items have already been
	 * written to out.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream stream = new DataOutputStream(out);
		
		if( bSubMessageFlag == false ) {
			stream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage( stream, header);
		
		Serializer.SaveInt( stream, idpAuthTicketItemList.size() );
		for( int iSave = 0; iSave < idpAuthTicketItemList.size(); iSave++ ) {
			Object el = idpAuthTicketItemList.elementAt(iSave);
			if (el instanceof IMessage) {
				Serializer.SaveMessage( stream, (IMessage) el);
			} else {
				throw new XDRException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}

	/**
	 * Allocates GetMaxLength bytes, writes the fields, and shortens the result when fewer bytes
	 * were used.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		
		if( bSubMessageFlag == false ) {
			bb.putInt(nMsgID);
		}
		
		Serializer.SaveMessage( bb, header);
		
		Serializer.SaveInt( bb, idpAuthTicketItemList.size() );
		for( int iSave = 0; iSave < idpAuthTicketItemList.size(); iSave++ ) {
			Object el = idpAuthTicketItemList.elementAt(iSave);
			if (el instanceof IMessage) {
				Serializer.SaveMessage( bb, (IMessage) el);
			} else {
				throw new XDRException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		byte[] out = buff;
		// Without this trim, unused trailing zero bytes would be returned as part of the message.
		if( bb.position() != buff.length ) {
			out = new byte[bb.position()];
			System.arraycopy( buff, 0, out, 0, bb.position() );
		}
		
		return out;
	}

	/**
	 * Must match between the saving and loading sides, since it decides whether the ID int is
	 * present.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
