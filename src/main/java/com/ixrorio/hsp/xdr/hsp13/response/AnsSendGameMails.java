/*
 * Encodes and decodes a response carrying an AnsHeader followed by a count-prefixed list of Long
 * values, with an int message ID first unless the sub-message flag is set. Every size and save
 * method walks deletedMemberNoList and throws XDRException on any non-Long element. Save() calls
 * GetMaxLength before writing, so such an element stops it with nothing written. Both Load
 * variants clear the list and refill it from the count read off the wire, keeping the order in
 * which the sender wrote the entries.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsSendGameMails implements IMessage {
public static final int nMsgID = 38967722;
public AnsHeader header = new AnsHeader();
/**
 * Raw Vector that must hold only Long values; anything else fails sizing and saving.
 */
public Vector deletedMemberNoList = new Vector<>();

private boolean bSubMessageFlag = false;
	public int GetID() { return nMsgID; }

	public int GetLength() throws XDRException
	{
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);
		// 4 bytes for the count, so two entries give 4 plus two GetLongLength results.
		nRet += 4; // deletedMemberNoList arraySize
		for ( int i = 0; i < this.deletedMemberNoList.size(); ++i ) {
			Object obj = this.deletedMemberNoList.elementAt(i);
			if ( !(obj instanceof Long) )
				throw new XDRException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			// Each element is sized on its own through GetLongLength rather than by a fixed width.
			nRet += Serializer.GetLongLength((Long)obj);
		}

		return nRet;
	}

	public int GetMaxLength() throws XDRException
	{
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);
		nRet += 4; // deletedMemberNoList arraySize
		for ( int i = 0; i < this.deletedMemberNoList.size(); ++i ) {
			Object obj = this.deletedMemberNoList.elementAt(i);
			if ( !(obj instanceof Long) )
				throw new XDRException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			nRet += Serializer.GetLongLength((Long)obj);
		}

		return nRet;
	}

	public String GetName()
	{
		return "AnsSendGameMails";
	}

	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	public int Load(byte[] dataBuffer, int offset) throws IOException, XDRException
	{
		if ( offset >= dataBuffer.length || offset < 0 )
			throw new XDRException("AnsSendGameMails.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);
		((Buffer) buf).position(offset);
		// Compared only when the flag is clear; otherwise && skips the read entirely.
		if ( !bSubMessageFlag && nMsgID != buf.getInt() )
			throw new XDRException("AnsSendGameMails.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, header);
			// Without this clear, a reused instance would keep entries from an earlier decode.
			this.deletedMemberNoList.clear();
			int deletedMemberNoListSize = Serializer.LoadInt(buf);
			// A zero or negative count yields an empty list.
			for ( int i = 0; i < deletedMemberNoListSize; ++i ) {
				// Boxed as Long so the decoded elements pass the same type check that GetLength
				// and Save apply.
				Long obj = new Long(Serializer.LoadLong(buf));
				this.deletedMemberNoList.addElement(obj);
			}
		// Bytes consumed, e.g. offset 4 ending at position 36 gives 32.
		return buf.position() - offset;
	}

	public void Load(InputStream sis) throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(sis);
		if ( !bSubMessageFlag && nMsgID != in.readInt() )
			throw new XDRException("AnsSendGameMails.Load() - Invalid message identifier");
		Serializer.LoadMessage(in, header);
			this.deletedMemberNoList.clear();
			int deletedMemberNoListSize = Serializer.LoadInt(in);
			for ( int i = 0; i < deletedMemberNoListSize; ++i ) {
				Long obj = new Long(Serializer.LoadLong(in));
				this.deletedMemberNoList.addElement(obj);
			}
	}

	public void Save(OutputStream sos) throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(sos);
		if (!bSubMessageFlag) out.writeInt(nMsgID);
		Serializer.SaveMessage(out, header);
			// The count goes first, matching the order in which Load reads it.
			Serializer.SaveInt(out, this.deletedMemberNoList.size());
			for ( int i = 0; i < this.deletedMemberNoList.size(); ++i ) {
				Object obj = this.deletedMemberNoList.elementAt(i);
				if ( !(obj instanceof Long) )
					throw new XDRException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
				Serializer.SaveLong(out, (Long)obj);
			}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] dataBuffer = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);

		if (!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
			Serializer.SaveInt(buf, this.deletedMemberNoList.size());
			for ( int i = 0; i < this.deletedMemberNoList.size(); ++i ) {
				Object obj = this.deletedMemberNoList.elementAt(i);
				if ( !(obj instanceof Long) )
					throw new XDRException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
				Serializer.SaveLong(buf, (Long)obj);
			}
		byte[] ret = null;
		// Returns a copy of the written prefix when the buffer was not filled; otherwise the
		// allocated array itself.
		if ( buf.position() != dataBuffer.length ) {
			ret = new byte[buf.position()];
			System.arraycopy(dataBuffer, 0, ret, 0, buf.position());
		} else {
			ret = dataBuffer;
		}
		return ret;
	}

	public void SetSubMessageFlag(boolean bflag) 
	{
		this.bSubMessageFlag = bflag; 
	}

}
