/*
 * Encodes and decodes a response made of an optional int message ID, an AnsHeader and a string,
 * always in that order. Both Load variants read the fields in the same order the Save variants
 * write them, and GetLength and GetMaxLength add up the same fields, so a field change must be
 * made in all six methods. The sub-message flag, set through SetSubMessageFlag, drops the leading
 * ID from every size, read and write.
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

public class AnsResetDevice implements IMessage {
public static final int nMsgID = 100790282;
public AnsHeader header = new AnsHeader();
public String returnMessage;

/**
 * When true the ID is neither counted, read nor written; sender and receiver must agree on it or
 * every later field shifts by the ID's width.
 */
private boolean bSubMessageFlag = false;
	public int GetID() { return nMsgID; }

	public int GetLength() throws XDRException
	{
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);
		nRet += Serializer.GetStringLength(this.returnMessage, "");

		return nRet;
	}

	public int GetMaxLength() throws XDRException
	{
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);
		// Uses the string's maximum length rather than its exact one; Save() sizes its buffer from
		// this value and trims the unused tail afterwards.
		nRet += Serializer.GetStringMaxLength(this.returnMessage, "");

		return nRet;
	}

	public String GetName()
	{
		return "AnsResetDevice";
	}

	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	public int Load(byte[] dataBuffer, int offset) throws IOException, XDRException
	{
		// Any negative offset fails, and so does any offset at or past the end, so an empty array
		// always fails here.
		if ( offset >= dataBuffer.length || offset < 0 )
			throw new XDRException("AnsResetDevice.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);
		((Buffer) buf).position(offset);
		// With the flag set, && short-circuits, so no int is consumed and decoding starts directly
		// at the header.
		if ( !bSubMessageFlag && nMsgID != buf.getInt() )
			throw new XDRException("AnsResetDevice.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, header);
		this.returnMessage = Serializer.LoadString(buf, "");
		// Returns the bytes consumed, e.g. offset 8 ending at position 40 gives 32, so a caller
		// can advance past this message.
		return buf.position() - offset;
	}

	public void Load(InputStream sis) throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(sis);
		if ( !bSubMessageFlag && nMsgID != in.readInt() )
			throw new XDRException("AnsResetDevice.Load() - Invalid message identifier");
		Serializer.LoadMessage(in, header);
		this.returnMessage = Serializer.LoadString(in, "");
	}

	public void Save(OutputStream sos) throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(sos);
		if (!bSubMessageFlag) out.writeInt(nMsgID);
		Serializer.SaveMessage(out, header);
		Serializer.SaveString(out, this.returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Sized to the maximum; the branch below keeps only the written bytes, e.g. 60 allocated
		// and 44 written yields a 44-byte copy.
		byte[] dataBuffer = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);

		if (!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveString(buf, this.returnMessage, "");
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
