/*
 * Encodes and decodes a request made of a header, a member number and a string package ID, in the
 * order used by every length, load and save method. The message ID comes first unless the
 * sub-message flag is set. GetMaxLength sizes the string with the serializer's maximum-length
 * rule. The byte-array Save allocates that much and trims the result to what was written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ReqApproveLineMissionStickerDownload implements IMessage
{
	public static final int nMsgID = 146332842;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String packageId;
	/**
	 * Set to true to omit the message ID prefix on both save and load. Reader and writer must use
	 * the same setting.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * 기본 생성자. 각각의 멤버에 대한 초기 상태는 다음과 같다.
	 * 
	 * header:new ReqHeader()
	 * memberNo:0
	 * packageId:NULL
	 * 
	*/
	public ReqApproveLineMissionStickerDownload()
	{
	}

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength()
			throws XDRException
	{
		int nTotalLength = 0;
		if (bSubMessageFlag == false)
			nTotalLength += Serializer.GetIntLength(nMsgID);
		nTotalLength +=
			Serializer.GetMessageLength(header) +
			Serializer.GetLongLength(memberNo) +
			Serializer.GetStringLength(packageId, "");
		return nTotalLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nMaxTotalLength = 0;
		if (bSubMessageFlag == false)
			nMaxTotalLength += Serializer.GetIntLength(nMsgID);
		// Only the string term differs from GetLength. Because the byte-array Save allocates this
		// many bytes, the trim step there drops any space the string did not use.
		nMaxTotalLength +=
			Serializer.GetMessageLength(header) +
			Serializer.GetLongLength(memberNo) +
			Serializer.GetStringMaxLength(packageId, "");
		return nMaxTotalLength;
	}

	public String GetName()
	{
		return "ReqApproveLineMissionStickerDownload";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] pPacket, int nOffset)
			throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the end, so the ByteBuffer never starts
		// outside the packet.
		if (nOffset >= pPacket.length || nOffset < 0)
		{
			throw new XDRException("ReqApproveLineMissionStickerDownload.Load() - Invalid value of offset");
		}
		ByteBuffer buf = ByteBuffer.wrap(pPacket);
		buf.position(nOffset);
		if (bSubMessageFlag == false)
		{
			// A standalone packet must begin with this class's ID; a mismatch throws before any
			// field changes.
			int nIncomeMsgID = buf.getInt();
			if (nMsgID != nIncomeMsgID)
			{
				throw new XDRException("ReqApproveLineMissionStickerDownload.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(buf, header);
		memberNo = Serializer.LoadLong(buf);
		packageId = Serializer.LoadString(buf, "");
		// The count covers the ID, header, member number and string. A caller can add it to the
		// offset to reach the next message in the same array.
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
				throw new XDRException("ReqApproveLineMissionStickerDownload.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(din, header);
		memberNo = Serializer.LoadLong(din);
		// Unlike the array form, this reads straight from the stream and returns nothing, so the
		// caller cannot learn how many bytes were consumed.
		packageId = Serializer.LoadString(din, "");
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
		Serializer.SaveLong(dout, memberNo);
		Serializer.SaveString(dout, packageId, "");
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
		Serializer.SaveLong(buf, memberNo);
		Serializer.SaveString(buf, packageId, "");
		// If the string used less than its maximum, for example 40 bytes allocated but 31 written,
		// a 31-byte copy is returned.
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
