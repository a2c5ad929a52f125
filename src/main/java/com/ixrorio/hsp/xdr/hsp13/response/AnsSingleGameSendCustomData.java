/*
 * Reads and writes a response made of an AnsHeader plus an int result, implementing IMessage with
 * Serializer. The encoding is the message ID, header and result, in that order. The ID is dropped
 * whenever the sub-message flag is set, which lets the message be laid out with no leading
 * identifier. GetLength and GetMaxLength add up the same three parts, and Save() relies on
 * GetMaxLength to allocate its array.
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

public class AnsSingleGameSendCustomData implements IMessage
{
	public static final int nMsgID = 11355978;

	public AnsHeader header = new AnsHeader();

	/**
	 * Holds 0 until loaded or assigned. Its byte size comes from Serializer.GetIntLength.
	 */
	public int result;

	private boolean bSubMessageFlag = false;

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(result);

		return nLength;
	}

	@Override
	public String GetName()
	{
		return "AnsSingleGameSendCustomData";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] data, int offset) throws IOException,
			XDRException
	{
		// An offset equal to the array length also throws, so empty input always fails here.
		if (offset >= data.length || offset < 0)
		{
			throw new XDRException("AnsSingleGameSendCustomData.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(data);
		buf.position(offset);

		// The identifier check only runs for a standalone message. With the flag set, decoding
		// begins at the header.
		if (!bSubMessageFlag)
		{
			int mid = buf.getInt();
			if (nMsgID != mid)
				throw new XDRException("AnsSingleGameSendCustomData.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, header);

		// Read after the header, in the same order both Save methods write it. Reordering either
		// side corrupts both fields.
		result = Serializer.LoadInt(buf);

		// Reports bytes used from offset onward. For example, offset 12 and final position 44 give
		// 32, so a caller can continue parsing after this message.
		int len = buf.position() - offset;
		return len;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag)
		{
			int mid = dis.readInt();
			if (nMsgID != mid)
				throw new XDRException("AnsSingleGameSendCustomData.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);

		result = Serializer.LoadInt(dis);
	}

	@Override
	public void Save(OutputStream os) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);

		Serializer.SaveInt(dos, result);

	}

	@Override
	public void SetSubMessageFlag(boolean bSubMsg)
	{
		this.bSubMessageFlag = bSubMsg;

	}

	@Override
	public byte[] Save() throws IOException, XDRException
	{
		byte[] data = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(data);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);

		Serializer.SaveMessage(buf, header);

		Serializer.SaveInt(buf, result);

		// A shorter write than predicted is trimmed to buf.position() bytes. A longer one would
		// already have thrown BufferOverflowException.
		if (buf.position() != data.length)
		{
			byte[] tmp = new byte[buf.position()];
			System.arraycopy(data, 0, tmp, 0, buf.position());

			return tmp;
		}
		return data;
	}

	public int GetMaxLength() throws XDRException
	{

		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(result);

		return nLength;
	}
}
