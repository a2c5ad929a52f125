/*
 * Reads and writes a request holding the header, a game number and two member numbers, memberNo
 * and opponent, in that fixed order, with nMsgID in front unless the sub-message flag is set. The
 * loaders, the savers and the length methods must keep the same field sequence, because the
 * encoding carries no field tags. memberNo and opponent are both longs, so swapping them in only
 * one method would still parse while silently exchanging their values. Save() writes into a buffer
 * sized by GetMaxLength() and trims it to the written length.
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

public class ReqGetSocialExtraData implements IMessage
{
	public ReqGetSocialExtraData() {}

	/**
	 * Filled in place by Load, so a loaded instance keeps this same header object.
	 */
	public ReqHeader header = new ReqHeader();
	public int gameNo = 0;
	//	member_no
	public long memberNo = 0L;
	//	opponent
	public long opponent = 0L;

	/**
	 * Identifier placed before the body when the sub-message flag is false, and compared against
	 * the first integer on load.
	 */
	public static final int nMsgID = 127963258;
	public int GetID() { return nMsgID; }
	public String GetName() { return "ReqGetSocialExtraData"; }

	public int Load(byte[] abyData, int nOffset) throws IOException, XDRException
	{
		ByteBuffer byteBuffer;
		// Offsets below zero or at or past the end are refused, so an empty array can never be
		// loaded.
		if (nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("ReqGetSocialExtraData.Load() - Invalid value of offset");

		byteBuffer = ByteBuffer.wrap(abyData);
		((Buffer) byteBuffer).position(nOffset);

		// When the flag is false, getInt both checks and consumes the big-endian ID. When it is
		// true, the header is read starting at nOffset.
		if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
			throw new XDRException("ReqGetSocialExtraData.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		//gameNo
		gameNo = Serializer.LoadInt(byteBuffer);
		//memberNo
		memberNo = Serializer.LoadLong(byteBuffer);
		//opponent
		opponent = Serializer.LoadLong(byteBuffer);

		// Reports the consumed span, ID included. For example, offset 8 with reading ending at
		// position 52 returns 44.
		return byteBuffer.position() - nOffset;
	}

	/**
	 * The stream form of the array loader, with the same order and ID check, but it returns no
	 * byte count.
	 */
	public void Load(InputStream inStream) throws IOException, XDRException
	{
		DataInputStream  dis = new DataInputStream(inStream);
		if (bSubMessageFlag == false)
		{
			if (nMsgID != dis.readInt())
				throw new XDRException("ReqGetSocialExtraData.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
			//gameNo
		gameNo = Serializer.LoadInt(dis);
			//memberNo
		memberNo = Serializer.LoadLong(dis);
			//opponent
		opponent = Serializer.LoadLong(dis);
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
			//opponent
		Serializer.SaveLong(dos, opponent);
	}

	public byte[] Save() throws IOException, XDRException
	{
		ByteBuffer b;
		// The maximum length sums the same terms as GetLength() here, so the buffer is sized for
		// exactly these fields.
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
		//opponent
		Serializer.SaveLong(b, opponent);

		byte[] realmsg=null;

		// The written prefix is copied only if the writes fell short of the allocation.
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
		//opponent
		nLength += Serializer.GetLongLength(opponent);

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
		//opponent
		nLength += Serializer.GetLongLength(opponent);

		return nLength;
	}

	/**
	 * When true, nMsgID is neither written, read nor counted. It must match how the surrounding
	 * message encodes this one.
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
