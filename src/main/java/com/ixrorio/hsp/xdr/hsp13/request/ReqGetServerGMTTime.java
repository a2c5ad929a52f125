/*
 * Reads and writes a request whose body is only the shared request header, optionally preceded by
 * the nMsgID integer. With the sub-message flag set, the encoding is the header alone. Load, Save
 * and both length methods check the flag at call time, so it must be set before any of them runs.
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

public class ReqGetServerGMTTime implements IMessage
{
	public ReqGetServerGMTTime() {}

	/**
	 * The only payload, so every method here reduces to the ID handling plus this one header.
	 */
	public ReqHeader header = new ReqHeader();

	public static final int nMsgID = 179931930;
	public int GetID() { return nMsgID; }
	public String GetName() { return "ReqGetServerGMTTime"; }

	public int Load(byte[] abyData, int nOffset) throws IOException, XDRException
	{
		ByteBuffer byteBuffer;
		// Any offset outside the array throws before reading starts, including offset 0 on an
		// empty array.
		if (nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("ReqGetServerGMTTime.Load() - Invalid value of offset");

		byteBuffer = ByteBuffer.wrap(abyData);
		((Buffer) byteBuffer).position(nOffset);

		// The ID is skipped entirely in sub-message mode; otherwise a mismatch stops loading
		// before the header is touched.
		if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
			throw new XDRException("ReqGetServerGMTTime.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);

		// Returns the bytes read from nOffset: the header alone in sub-message mode, or the ID
		// plus the header otherwise.
		return byteBuffer.position() - nOffset;
	}

	public void Load(InputStream inStream) throws IOException, XDRException
	{
		DataInputStream  dis = new DataInputStream(inStream);
		if (bSubMessageFlag == false)
		{
			if (nMsgID != dis.readInt())
				throw new XDRException("ReqGetServerGMTTime.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
	}

	public void Save(OutputStream outStream) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(outStream);
		if (bSubMessageFlag == false)
		{
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
	}

	public byte[] Save() throws IOException, XDRException
	{
		ByteBuffer b;
		// GetMaxLength() and GetLength() add the same two terms here, so this buffer is sized for
		// exactly the ID and the header.
		byte[] tmp = new byte[GetMaxLength()];

		b = ByteBuffer.wrap(tmp);


		if (bSubMessageFlag == false)
		{
			b.putInt(nMsgID);
		}
		Serializer.SaveMessage(b, header);

		byte[] realmsg=null;

		// The prefix is copied only if the writes ended before the buffer's end; otherwise the
		// buffer itself is returned.
		if(b.position() != tmp.length )
		{
			realmsg = new byte[b.position()];
			System.arraycopy(tmp, 0, realmsg, 0, b.position());
		}
		else
		{
			realmsg = tmp;
		}

		return realmsg;
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	/**
	 * Toggles whether nMsgID is part of the encoding. It affects reading, writing and both length
	 * results alike.
	 */
	private boolean bSubMessageFlag = false;
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		bSubMessageFlag = bSubMessage;
	}
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

}
