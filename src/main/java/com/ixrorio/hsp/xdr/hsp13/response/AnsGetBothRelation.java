/*
 * Converts a response made of a header and two single-byte relation types to and from bytes, as a
 * ByteBuffer-backed array or through Data streams. The layout is an optional 4-byte int
 * identifier, then the header through Serializer, then the forward byte, then the backward byte.
 * Every length, load and save method follows that order, so a field added to one of them must be
 * added to all of them in the same place. The sub-message flag decides whether the identifier is
 * present and must match on both sides.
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

public class AnsGetBothRelation implements IMessage
{
	public static final int nMsgID = 257983914;
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;
	/**
	 * Written and read right after the header and before backwardRelationType; the constructor
	 * leaves it unset, so a new message sends 0.
	 */
	public byte forwardRelationType;
	/**
	 * Always the last field of the message; like the forward type it stays 0 until assigned or
	 * loaded.
	 */
	public byte backwardRelationType;

	private boolean bSubMessageFlag;

	/**
	 * Only the header needs an object; the two byte fields are primitives and start at 0.
	 */
	public AnsGetBothRelation()
	{
		header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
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
		nLength += Serializer.GetByteLength(forwardRelationType);
		nLength += Serializer.GetByteLength(backwardRelationType);
		return nLength;
	}

	/**
	 * Identical to GetLength, since every field has a fixed encoding; Save() sizes its array from
	 * it.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetByteLength(forwardRelationType);
		nLength += Serializer.GetByteLength(backwardRelationType);
		return nLength;
	}
	public String GetName()
	{
		return "AnsGetBothRelation";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] packet, int startOffset) throws IOException, XDRException
	{
		// The offset must point inside the array, so an offset of packet.length or an empty array
		// throws XDRException before anything is read.
		if( startOffset >= packet.length || startOffset < 0 )
		{
			throw new XDRException("AnsGetBothRelation.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(packet);
		buffer.position(startOffset);

		if (!bSubMessageFlag)
		{
			// If the array ends before four bytes are available, ByteBuffer.getInt throws
			// BufferUnderflowException instead of XDRException.
			if (nMsgID != buffer.getInt())
			{
				throw new XDRException("AnsGetBothRelation.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(buffer, header);
		forwardRelationType = Serializer.LoadByte(buffer);
		backwardRelationType = Serializer.LoadByte(buffer);
		// The difference from the start position is the count of bytes this message consumed,
		// which lets a caller step past it.
		return buffer.position() - startOffset;
	}

	public void Load(InputStream i) throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(i);
		if (!bSubMessageFlag)
		{
			// A stream that ends early makes readInt throw EOFException, not XDRException.
			int nIntMsgID = in.readInt();
			if (nMsgID != nIntMsgID)
			{
				throw new XDRException("AnsGetBothRelation.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(in, header);
		forwardRelationType = Serializer.LoadByte(in);
		backwardRelationType = Serializer.LoadByte(in);
	}

	public void Save(OutputStream o) throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(o);
		if (!bSubMessageFlag)
		{
			out.writeInt(nMsgID);
		}
		Serializer.SaveMessage(out, header);
		Serializer.SaveByte(out, forwardRelationType);
		Serializer.SaveByte(out, backwardRelationType);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The array is sized in advance because a wrapped ByteBuffer cannot grow, and writing past
		// its end would throw.
		byte[] packet = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(packet);

		if (!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveByte(buffer, forwardRelationType);
		Serializer.SaveByte(buffer, backwardRelationType);

		// The written prefix is copied out only when it is shorter than the array, so no trailing
		// unused bytes are returned.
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
