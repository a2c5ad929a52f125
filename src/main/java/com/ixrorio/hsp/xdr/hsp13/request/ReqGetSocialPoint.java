/*
 * Reads and writes a request carrying the header, a game number and two member numbers, memberNo
 * then opponent, optionally preceded by the nMsgID integer. All six encoding methods follow that
 * sequence, and nothing in the bytes marks where one field ends, so they must change together.
 * Because memberNo and opponent share a type, a reordering in one place would go undetected and
 * swap them. The sub-message flag decides at call time whether the ID appears at all.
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

public class ReqGetSocialPoint implements IMessage
{
	public ReqGetSocialPoint() {}

	/**
	 * Created eagerly so that loading can write into it directly. It is serialized first after the
	 * optional ID.
	 */
	public ReqHeader header = new ReqHeader();
	public int gameNo = 0;
	//	member_no
	public long memberNo = 0L;
	//	opponent
	public long opponent = 0L;

	/**
	 * Identifier that prefixes the body and is verified on load, unless the message is a
	 * sub-message.
	 */
	public static final int nMsgID = 106795562;
	public int GetID() { return nMsgID; }
	public String GetName() { return "ReqGetSocialPoint"; }

	public int Load(byte[] abyData, int nOffset) throws IOException, XDRException
	{
		ByteBuffer byteBuffer;
		// Rejects offsets outside the array up front, so even offset 0 fails for an empty array.
		if (nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("ReqGetSocialPoint.Load() - Invalid value of offset");

		byteBuffer = ByteBuffer.wrap(abyData);
		((Buffer) byteBuffer).position(nOffset);

		// The ID is consumed only when it is part of the encoding. In sub-message mode, reading
		// begins with the header at nOffset.
		if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
			throw new XDRException("ReqGetSocialPoint.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		//gameNo
		gameNo = Serializer.LoadInt(byteBuffer);
		//memberNo
		memberNo = Serializer.LoadLong(byteBuffer);
		//opponent
		opponent = Serializer.LoadLong(byteBuffer);

		// Returns how many bytes were read from nOffset. For example, reading from 20 to position
		// 64 gives 44, the offset of whatever follows relative to nOffset.
		return byteBuffer.position() - nOffset;
	}

	public void Load(InputStream inStream) throws IOException, XDRException
	{
		DataInputStream  dis = new DataInputStream(inStream);
		if (bSubMessageFlag == false)
		{
			if (nMsgID != dis.readInt())
				throw new XDRException("ReqGetSocialPoint.Load() - Invalid message identifier");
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
		// Sized by GetMaxLength(), which here equals GetLength() because no field is counted by a
		// maximum.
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

		// The buffer is trimmed to the written prefix only if writing stopped early; otherwise the
		// buffer is returned as is.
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
	 * Excludes nMsgID from every method when true. Set it to match the framing used by the code
	 * that reads or writes these bytes.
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
