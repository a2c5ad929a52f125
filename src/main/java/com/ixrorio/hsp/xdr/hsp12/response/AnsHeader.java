/*
 * A fixed response header holding a transaction id and a status, encoded with the XDR Serializer
 * to a byte array or a stream. As a standalone message its encoding begins with nMsgID, which both
 * Load methods check. When it is flagged as a sub-message, the ID is neither written nor expected.
 * All four methods keep the order transactionId then status, and writer and reader must use the
 * same flag.
 */
package com.ixrorio.hsp.xdr.hsp12.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsHeader implements IMessage
{
	/**
	 * Written first and checked first by Load, so a change here makes older encodings fail with an
	 * invalid message identifier.
	 */
	public final static int nMsgID = 197451146;
	private boolean	bSubMessageFlag = false;
	public long	transactionId;
	public int	status;


	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsHeader";
	}

	public void SetSubMessageFlag(boolean bSubFlag)
	{
		bSubMessageFlag = bSubFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// Must equal exactly what Save writes, because Save sizes its array from this value.
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(transactionId);
		nLength += Serializer.GetIntLength(status);

		return nLength;
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] packet = new byte[GetLength()];

		ByteBuffer out = ByteBuffer.wrap(packet);
		if(!bSubMessageFlag) out.putInt(nMsgID);

		Serializer.SaveLong(out, transactionId);
		Serializer.SaveInt(out, status);

		return packet;
	}

	public int Load(byte[] packet, int nOffset) throws java.io.IOException, XDRException
	{
		// The offset must point inside the array, so an empty array always fails here.
		if(0 <= nOffset && nOffset < packet.length)
		{
			;
		}
		else
		{
			throw new XDRException("AnsHeader.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(packet);
		buf.position(nOffset);

		if(!bSubMessageFlag)
		{
			if(nMsgID != buf.getInt())
				throw new XDRException("AnsHeader.Load() - Invalid message identifier");
		}

		transactionId = Serializer.LoadLong(buf);
		status = Serializer.LoadInt(buf);


		// Returns the number of bytes read, so a caller can go on parsing at nOffset plus this
		// value.
		return buf.position() - nOffset;
	}

	public void Save(OutputStream out) throws java.io.IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(out);

		if(!bSubMessageFlag) dos.writeInt(nMsgID);

		Serializer.SaveLong(dos, transactionId);
		Serializer.SaveInt(dos, status);
	}

	public void Load(InputStream in) throws java.io.IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(in);

		// The stream form does no offset check and returns nothing, and it leaves the stream just
		// after status.
		if(!bSubMessageFlag)
		{
			if(nMsgID != dis.readInt())
				throw new XDRException("CLoginReq.Load() - Invalid message identifier");
		}

		transactionId = Serializer.LoadLong(dis);
		status = Serializer.LoadInt(dis);

	}

}
