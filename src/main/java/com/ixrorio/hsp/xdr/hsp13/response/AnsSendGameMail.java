/*
 * Encodes and decodes a response made of an AnsHeader followed by a nested Mail message, with an
 * int message ID first unless the sub-message flag is set. Every method sizes, reads or writes
 * header and mail in that order. Both are created with the object, and Load passes these same
 * instances to Serializer.LoadMessage without reassigning the fields.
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

public class AnsSendGameMail implements IMessage {
public static final int nMsgID = 153024474;
public AnsHeader header = new AnsHeader();
/**
 * Created at construction and passed to Serializer by every length, load and save call.
 */
public Mail mail = new Mail();

private boolean bSubMessageFlag = false;
	public int GetID() { return nMsgID; }

	public int GetLength() throws XDRException
	{
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);
		nRet += Serializer.GetMessageLength(mail);

		return nRet;
	}

	public int GetMaxLength() throws XDRException
	{
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);
		// Both length methods use the message lengths of header and mail, so the maximum equals
		// the exact size for this message.
		nRet += Serializer.GetMessageLength(mail);

		return nRet;
	}

	public String GetName()
	{
		return "AnsSendGameMail";
	}

	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	public int Load(byte[] dataBuffer, int offset) throws IOException, XDRException
	{
		if ( offset >= dataBuffer.length || offset < 0 )
			throw new XDRException("AnsSendGameMail.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);
		((Buffer) buf).position(offset);
		// The ID is read and compared only when the flag is clear; a mismatch aborts before the
		// header or mail is decoded.
		if ( !bSubMessageFlag && nMsgID != buf.getInt() )
			throw new XDRException("AnsSendGameMail.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, header);
		Serializer.LoadMessage(buf, mail);
		// Bytes consumed, e.g. offset 0 ending at position 52 gives 52.
		return buf.position() - offset;
	}

	public void Load(InputStream sis) throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(sis);
		if ( !bSubMessageFlag && nMsgID != in.readInt() )
			throw new XDRException("AnsSendGameMail.Load() - Invalid message identifier");
		Serializer.LoadMessage(in, header);
		Serializer.LoadMessage(in, mail);
	}

	public void Save(OutputStream sos) throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(sos);
		if (!bSubMessageFlag) out.writeInt(nMsgID);
		Serializer.SaveMessage(out, header);
		Serializer.SaveMessage(out, mail);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocated from GetMaxLength; the branch below returns a trimmed copy if fewer bytes were
		// written.
		byte[] dataBuffer = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);

		if (!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveMessage(buf, mail);
		byte[] ret = null;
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
