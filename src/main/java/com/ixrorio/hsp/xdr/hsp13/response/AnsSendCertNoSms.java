/*
 * Encodes and decodes a response consisting only of an AnsHeader, preceded by an int message ID
 * unless the sub-message flag is set. The length methods and both Load and Save variants walk the
 * same two fields in the same order. Load checks the leading ID against nMsgID before touching the
 * header, so a frame of another message type is rejected rather than misparsed.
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

public class AnsSendCertNoSms implements IMessage {
public static final int nMsgID = 215762730;
public AnsHeader header = new AnsHeader();

/**
 * Set through SetSubMessageFlag when the message is embedded in a parent; both sides must use the
 * same setting.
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
		return "AnsSendCertNoSms";
	}

	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	public int Load(byte[] dataBuffer, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the end, so an empty array always fails.
		if ( offset >= dataBuffer.length || offset < 0 )
			throw new XDRException("AnsSendCertNoSms.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);
		((Buffer) buf).position(offset);
		if ( !bSubMessageFlag && nMsgID != buf.getInt() )
			throw new XDRException("AnsSendCertNoSms.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, header);
		// Bytes consumed from offset, which a caller embedding this message can use to advance its
		// own position.
		return buf.position() - offset;
	}

	public void Load(InputStream sis) throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(sis);
		if ( !bSubMessageFlag && nMsgID != in.readInt() )
			throw new XDRException("AnsSendCertNoSms.Load() - Invalid message identifier");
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
		// Keeps the allocated array only when it was filled exactly; otherwise returns a copy of
		// the written prefix.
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
