/*
 * Reads and writes a request made of a header, a game number, a member number and the setProfile
 * boolean, in that fixed order. Loading from an array or a stream, saving to a stream or an array,
 * and the two length methods all walk the fields in the same order. A layout change must therefore
 * be made in all of them together. The nMsgID integer comes before the body unless the sub-message
 * flag is set. No field here is counted with a maximum, so GetLength() and GetMaxLength() sum the
 * same terms.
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

public class ReqGetSentGameMateProposals implements IMessage
{
	public ReqGetSentGameMateProposals() {}

	/**
	 * Allocated up front so that both Load methods can fill it in place. It is the first thing
	 * read or written after the optional ID.
	 */
	public ReqHeader header = new ReqHeader();
	public int gameNo = 0;
	public long memberNo = 0L;
	public boolean setProfile = false;

	/**
	 * Identifier written before the body and checked on load, but only while the sub-message flag
	 * is false.
	 */
	public static final int nMsgID = 107041642;
	public int GetID() { return nMsgID; }
	public String GetName() { return "ReqGetSentGameMateProposals"; }

	public int Load(byte[] abyData, int nOffset) throws IOException, XDRException
	{
		ByteBuffer byteBuffer;
		// A negative offset or one at or past the end is rejected. An empty array therefore always
		// throws, whatever the offset.
		if (nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("ReqGetSentGameMateProposals.Load() - Invalid value of offset");

		byteBuffer = ByteBuffer.wrap(abyData);
		((Buffer) byteBuffer).position(nOffset);

		// The ID is read with the buffer's default big-endian order, the same order
		// DataInputStream.readInt uses. Bytes from either Save method can therefore be loaded by
		// either Load method.
		if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
			throw new XDRException("ReqGetSentGameMateProposals.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		//gameNo
		gameNo = Serializer.LoadInt(byteBuffer);
		//memberNo
		memberNo = Serializer.LoadLong(byteBuffer);
		//setProfile
		setProfile = Serializer.LoadBoolean(byteBuffer);

		// Returns the count of bytes consumed, including the ID when one was read. For example,
		// offset 0 ending at position 40 returns 40.
		return byteBuffer.position() - nOffset;
	}

	public void Load(InputStream inStream) throws IOException, XDRException
	{
		DataInputStream  dis = new DataInputStream(inStream);
		if (bSubMessageFlag == false)
		{
			if (nMsgID != dis.readInt())
				throw new XDRException("ReqGetSentGameMateProposals.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
			//gameNo
		gameNo = Serializer.LoadInt(dis);
			//memberNo
		memberNo = Serializer.LoadLong(dis);
			//setProfile
		setProfile = Serializer.LoadBoolean(dis);
	}

	public void Save(OutputStream outStream) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(outStream);
		if (bSubMessageFlag == false)
		{
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
			//gameNo
		Serializer.SaveInt(dos, gameNo);
			//memberNo
		Serializer.SaveLong(dos, memberNo);
			//setProfile
		Serializer.SaveBoolean(dos, setProfile);
	}

	public byte[] Save() throws IOException, XDRException
	{
		ByteBuffer b;
		// Because the maximum length equals the exact length for these fields, the buffer should
		// match what the writes below produce.
		byte[] tmp = new byte[GetMaxLength()];

		b = ByteBuffer.wrap(tmp);


		if (bSubMessageFlag == false)
		{
			b.putInt(nMsgID);
		}
		Serializer.SaveMessage(b, header);
		//gameNo
		Serializer.SaveInt(b, gameNo);
		//memberNo
		Serializer.SaveLong(b, memberNo);
		//setProfile
		Serializer.SaveBoolean(b, setProfile);

		byte[] realmsg=null;

		// If fewer bytes were written than allocated, a right-sized copy is returned; on an exact
		// fill the buffer itself is returned.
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
		//gameNo
		nLength += Serializer.GetIntLength(gameNo);
		//memberNo
		nLength += Serializer.GetLongLength(memberNo);
		//setProfile
		nLength += Serializer.GetBooleanLength(setProfile);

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
		//gameNo
		nLength += Serializer.GetIntLength(gameNo);
		//memberNo
		nLength += Serializer.GetLongLength(memberNo);
		//setProfile
		nLength += Serializer.GetBooleanLength(setProfile);

		return nLength;
	}

	/**
	 * When set, nMsgID is left out of every encode, decode and length sum. The sender and the
	 * receiver must agree on the setting, or the header will be read from the wrong bytes.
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
