/*
 * Encodes and decodes a response consisting only of an AnsHeader, preceded by an int message ID
 * unless the sub-message flag is set. The size, load and save methods handle the same two fields
 * in the same order. Load rejects a frame whose leading ID differs from nMsgID before reading the
 * header.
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

public class AnsSendGameMateEvent implements IMessage {
public static final int nMsgID = 10355498;
public AnsHeader header = new AnsHeader();

/**
 * When true, the ID is left out of sizing, loading and saving; both ends must agree on the
 * setting.
 */
private boolean bSubMessageFlag = false;
	public int GetID() { return nMsgID; }

	public int GetLength() throws XDRException
	{
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);

		return nRet;
	}

	public int GetMaxLength() throws XDRException
	{
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);

		return nRet;
	}

	public String GetName()
	{
		return "AnsSendGameMateEvent";
	}

	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	public int Load(byte[] dataBuffer, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the end; an empty array always fails.
		if ( offset >= dataBuffer.length || offset < 0 )
			throw new XDRException("AnsSendGameMateEvent.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);
		((Buffer) buf).position(offset);
		// With the flag set no int is consumed, so the header is read starting at offset.
		if ( !bSubMessageFlag && nMsgID != buf.getInt() )
			throw new XDRException("AnsSendGameMateEvent.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, header);
		// Returns the bytes consumed so a caller can continue reading after this message.
		return buf.position() - offset;
	}

	public void Load(InputStream sis) throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(sis);
		if ( !bSubMessageFlag && nMsgID != in.readInt() )
			throw new XDRException("AnsSendGameMateEvent.Load() - Invalid message identifier");
		Serializer.LoadMessage(in, header);
	}

	public void Save(OutputStream sos) throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(sos);
		if (!bSubMessageFlag) out.writeInt(nMsgID);
		Serializer.SaveMessage(out, header);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] dataBuffer = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);

		if (!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		byte[] ret = null;
		// Trims to the written length when it is shorter than the allocated maximum; otherwise
		// returns the buffer itself.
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
