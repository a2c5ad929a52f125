/*
 * Encodes and decodes a request made of a header, a game number, a member number, an opponent
 * number and a point value. Every length, load and save method handles these fields in the same
 * order. Unless the sub-message flag is set, the message ID is written first on save and checked
 * first on load.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ReqAddSocialPoint implements IMessage
{
	public static final int nMsgID = 184917242;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public long opponent;
	public int socialPoint;
	/**
	 * When true, every length, load and save method leaves out the message ID prefix. Reader and
	 * writer must agree on this flag, or every later field is shifted by the ID bytes.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * 기본 생성자. 각각의 멤버에 대한 초기 상태는 다음과 같다.
	 * 
	 * header:new ReqHeader()
	 * gameNo:0
	 * memberNo:0
	 * opponent:0
	 * socialPoint:0
	 * 
	*/
	public ReqAddSocialPoint()
	{
	}

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Adding a field means adding it here, in GetMaxLength, in both Load methods and in both Save
	 * methods, at the same position each time.
	 */
	public int GetLength()
			throws XDRException
	{
		int nTotalLength = 0;
		if (bSubMessageFlag == false)
			nTotalLength += Serializer.GetIntLength(nMsgID);
		nTotalLength +=
			Serializer.GetMessageLength(header) +
			Serializer.GetIntLength(gameNo) +
			Serializer.GetLongLength(memberNo) +
			Serializer.GetLongLength(opponent) +
			Serializer.GetIntLength(socialPoint);
		return nTotalLength;
	}

	/**
	 * All fields here have a fixed size, so this gives the same total as GetLength. The byte-array
	 * Save uses it to size its buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nMaxTotalLength = 0;
		if (bSubMessageFlag == false)
			nMaxTotalLength += Serializer.GetIntLength(nMsgID);
		nMaxTotalLength +=
			Serializer.GetMessageLength(header) +
			Serializer.GetIntLength(gameNo) +
			Serializer.GetLongLength(memberNo) +
			Serializer.GetLongLength(opponent) +
			Serializer.GetIntLength(socialPoint);
		return nMaxTotalLength;
	}

	public String GetName()
	{
		return "ReqAddSocialPoint";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] pPacket, int nOffset)
			throws IOException, XDRException
	{
		// An offset equal to the array length is also rejected, so at least one byte must remain.
		if (nOffset >= pPacket.length || nOffset < 0)
		{
			throw new XDRException("ReqAddSocialPoint.Load() - Invalid value of offset");
		}
		ByteBuffer buf = ByteBuffer.wrap(pPacket);
		buf.position(nOffset);
		if (bSubMessageFlag == false)
		{
			// A mismatch throws before the header or any field is overwritten.
			int nIncomeMsgID = buf.getInt();
			if (nMsgID != nIncomeMsgID)
			{
				throw new XDRException("ReqAddSocialPoint.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(buf, header);
		gameNo = Serializer.LoadInt(buf);
		memberNo = Serializer.LoadLong(buf);
		opponent = Serializer.LoadLong(buf);
		socialPoint = Serializer.LoadInt(buf);
		// Returns the number of bytes consumed, not the end position. For example, starting at
		// offset 8 and ending at position 40 yields 32.
		return buf.position() - nOffset;
	}

	public void Load(java.io.InputStream in)
			throws IOException, XDRException
	{
		DataInputStream din = new DataInputStream(in);
		if (bSubMessageFlag == false)
		{
			int nIncomeMsgID = din.readInt();
			if (nMsgID != nIncomeMsgID)
			{
				throw new XDRException("ReqAddSocialPoint.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(din, header);
		gameNo = Serializer.LoadInt(din);
		memberNo = Serializer.LoadLong(din);
		opponent = Serializer.LoadLong(din);
		socialPoint = Serializer.LoadInt(din);
	}

	public void Save(java.io.OutputStream out)
		throws IOException, XDRException
	{
		DataOutputStream dout = new DataOutputStream(out);
		if (bSubMessageFlag == false)
		{
			dout.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dout, header);
		Serializer.SaveInt(dout, gameNo);
		Serializer.SaveLong(dout, memberNo);
		Serializer.SaveLong(dout, opponent);
		Serializer.SaveInt(dout, socialPoint);
	}

	public byte[] Save()
			throws IOException, XDRException
	{
		byte[] arrRet = new byte[GetMaxLength()];
		ByteBuffer buf = java.nio.ByteBuffer.wrap(arrRet);
		if (bSubMessageFlag == false)
		{
			buf.putInt(nMsgID);
		}
		Serializer.SaveMessage(buf, header);
		Serializer.SaveInt(buf, gameNo);
		Serializer.SaveLong(buf, memberNo);
		Serializer.SaveLong(buf, opponent);
		Serializer.SaveInt(buf, socialPoint);
		// Copies out only the bytes actually written when the buffer was sized larger than needed.
		if (buf.position() != arrRet.length)
		{
			byte[] arrTemp = new byte[buf.position()];
			System.arraycopy(arrRet, 0, arrTemp, 0, buf.position());
			arrRet = arrTemp;
		}
		return arrRet;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
