/*
 * Converts a response made of a header and a public-key sub-message to and from bytes, either as a
 * byte array through ByteBuffer or through streams. The layout is an optional 4-byte int
 * identifier, then the header, then the key, with the two parts encoded by Serializer in that
 * order. SetSubMessageFlag must be called before Load or Save, because it decides whether the
 * identifier is counted, written and expected. Save() sizes its array with GetMaxLength and then
 * trims it to the bytes actually written.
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

public class AnsGetAuthPublicKey implements IMessage
{
	/**
	 * A standalone message starts with this int, and both Load methods throw XDRException when the
	 * value read differs from it.
	 */
	public static final int nMsgID = 98731098;
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;
	public com.ixrorio.hsp.xdr.hsp13.response.ARsaPublicKey key;

	/**
	 * True when the message is nested in another, so no identifier is written or read; the reader
	 * and writer must agree, or every later field shifts by the width of the identifier.
	 */
	private boolean bSubMessageFlag;

	public AnsGetAuthPublicKey()
	{
		header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
		key = new com.ixrorio.hsp.xdr.hsp13.response.ARsaPublicKey();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(key);
		return nLength;
	}

	/**
	 * Gives the same sum as GetLength; Save() uses it as the size of its working array.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(key);
		return nLength;
	}
	public String GetName()
	{
		return "AnsGetAuthPublicKey";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] packet, int startOffset) throws IOException, XDRException
	{
		// An offset equal to packet.length is rejected as well, so an empty array always fails
		// here.
		if( startOffset >= packet.length || startOffset < 0 )
		{
			throw new XDRException("AnsGetAuthPublicKey.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(packet);
		buffer.position(startOffset);

		if (!bSubMessageFlag)
		{
			if (nMsgID != buffer.getInt())
			{
				throw new XDRException("AnsGetAuthPublicKey.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, key);
		// Returns only the bytes this message used, so a caller can read whatever follows at
		// startOffset plus this result.
		return buffer.position() - startOffset;
	}

	public void Load(InputStream i) throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(i);
		if (!bSubMessageFlag)
		{
			int nIntMsgID = in.readInt();
			if (nMsgID != nIntMsgID)
			{
				throw new XDRException("AnsGetAuthPublicKey.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(in, header);
		Serializer.LoadMessage(in, key);
	}

	public void Save(OutputStream o) throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(o);
		if (!bSubMessageFlag)
		{
			out.writeInt(nMsgID);
		}
		Serializer.SaveMessage(out, header);
		Serializer.SaveMessage(out, key);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] packet = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(packet);

		if (!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, key);

		// If fewer bytes were written than allocated, only the written prefix is copied out, so
		// the caller never gets unused zero bytes at the end.
		if (buffer.position() != packet.length)
		{
			byte[] resultbuf = new byte[buffer.position()];
			System.arraycopy(packet, 0, resultbuf, 0, buffer.position());
			return resultbuf;
		}

		return packet;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}

}
