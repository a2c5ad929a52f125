/*
 * Reads and writes one request message made of an optional leading int identifier, a nested
 * header, a string, an int and four more strings, with no nested sub-messages after them. Both
 * length methods, both Load methods and both Save methods follow that one field order, which is
 * the wire layout, so a field change must be made in all six. Byte arrays go through a ByteBuffer
 * and streams through DataInputStream/DataOutputStream. The private sub-message flag, consulted by
 * each of them, decides whether the identifier is present.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqNeoReleaseDevice implements IMessage
{
	/**
	 * Expected as the first int by both Load methods and emitted first by both Save methods, only
	 * while the sub-message flag is false.
	 */
	public static final int nMsgID				=	0x0CB9139A;

	/**
	 * Created here because the Load methods fill this object through Serializer.LoadMessage rather
	 * than assigning a new one.
	 */
	public ReqHeader						header						=	new ReqHeader();
	public String						serviceDomain						;
	public int						gameNo;
	public String						machineID						;
	public String						mac						;
	public String						udid						;
	public String						reserved						;

	/**
	 * Setting this true omits the identifier from lengths, reads and writes so the message can be
	 * nested; writer and reader must agree on it.
	 */
	private boolean									bSubMessageFlag						=	false;

	public int GetID(){
		return nMsgID;
	}

	/**
	 * Exact-size sum in wire order using GetStringLength; Save() does not rely on it.
	 */
	public int GetLength() throws XDRException{
		int nDataLen = 0;

		if(bSubMessageFlag == false)
		{
			nDataLen += Serializer.GetIntLength(nMsgID);
		}

		nDataLen += Serializer.GetMessageLength(header);
		nDataLen += Serializer.GetStringLength(serviceDomain, "");
		nDataLen += Serializer.GetIntLength(gameNo);
		nDataLen += Serializer.GetStringLength(machineID, "");
		nDataLen += Serializer.GetStringLength(mac, "");
		nDataLen += Serializer.GetStringLength(udid, "");
		nDataLen += Serializer.GetStringLength(reserved, "");

		return nDataLen;
	}

	/**
	 * Bounds the array Save() allocates, measuring strings with GetStringMaxLength; any undercount
	 * makes the ByteBuffer writes in Save() overflow.
	 */
	public int GetMaxLength() throws XDRException{
		int nDataLen = 0;

		if(bSubMessageFlag == false)
		{
			nDataLen += Serializer.GetIntLength(nMsgID);
		}

		nDataLen += Serializer.GetMessageLength(header);
		nDataLen += Serializer.GetStringMaxLength(serviceDomain, "");
		nDataLen += Serializer.GetIntLength(gameNo);
		nDataLen += Serializer.GetStringMaxLength(machineID, "");
		nDataLen += Serializer.GetStringMaxLength(mac, "");
		nDataLen += Serializer.GetStringMaxLength(udid, "");
		nDataLen += Serializer.GetStringMaxLength(reserved, "");

		return nDataLen;
	}

	public String GetName(){
		return "ReqNeoReleaseDevice";
	}

	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}

	// packed XDR, it return consumed size.
	public int Load(byte[] bytAry, int nOffset) throws java.io.IOException, XDRException
	{
		// Only offsets from 0 to length minus one pass; a 24-byte array rejects 24.
		if(nOffset >= bytAry.length || nOffset < 0)
		{
			throw new XDRException("ReqNeoReleaseDevice.Load() - Invalid value of offset");
		}

		ByteBuffer byteBuffer = ByteBuffer.wrap(bytAry);
		((Buffer) byteBuffer).position(nOffset);

		// validate message identifier
		if(bSubMessageFlag == false)
		{
			int nTmpID = byteBuffer.getInt();
			if(nMsgID != nTmpID)
			{
				throw new XDRException("ReqNeoReleaseDevice.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, header);
		serviceDomain = Serializer.LoadString(byteBuffer, "");
		gameNo = Serializer.LoadInt(byteBuffer);
		machineID = Serializer.LoadString(byteBuffer, "");
		mac = Serializer.LoadString(byteBuffer, "");
		udid = Serializer.LoadString(byteBuffer, "");
		reserved = Serializer.LoadString(byteBuffer, "");

		// Consumed size measured from nOffset: starting at 12 and ending at 50 returns 38.
		int nParsedSize = byteBuffer.position() - nOffset;

		return nParsedSize;
	}

	// unpacked XDR
	public void Load(InputStream inputStream) throws java.io.IOException, XDRException
	{
		// A stream that ends early throws EOFException with the fields read so far already
		// replaced; no consumed count is returned.
		DataInputStream dataInput = new DataInputStream(inputStream);

		// validate message identifier
		if(bSubMessageFlag == false)
		{
			int nTmpID = dataInput.readInt();
			if(nMsgID != nTmpID)
			{
				throw new XDRException("ReqNeoReleaseDevice.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dataInput, header);
		serviceDomain = Serializer.LoadString(dataInput, "");
		gameNo = Serializer.LoadInt(dataInput);
		machineID = Serializer.LoadString(dataInput, "");
		mac = Serializer.LoadString(dataInput, "");
		udid = Serializer.LoadString(dataInput, "");
		reserved = Serializer.LoadString(dataInput, "");
	}

	// unpacked XDR
	public void Save(OutputStream outputStream) throws java.io.IOException, XDRException
	{
		DataOutputStream dataOutput = new DataOutputStream(outputStream);

		if(bSubMessageFlag == false)
		{
			dataOutput.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutput, header);
		Serializer.SaveString(dataOutput, serviceDomain, "");
		Serializer.SaveInt(dataOutput, gameNo);
		Serializer.SaveString(dataOutput, machineID, "");
		Serializer.SaveString(dataOutput, mac, "");
		Serializer.SaveString(dataOutput, udid, "");
		Serializer.SaveString(dataOutput, reserved, "");
	}

	// packed XDR
	public byte[] Save() throws java.io.IOException, XDRException
	{
		// allocate max length space
		int nMaxLength = GetMaxLength();
		// Allocated at the bound and trimmed afterwards, since the exact size is known only after
		// writing.
		byte[] oTmpList = new byte[nMaxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(oTmpList);

		if(bSubMessageFlag == false)
		{
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveString(byteBuffer, serviceDomain, "");
		Serializer.SaveInt(byteBuffer, gameNo);
		Serializer.SaveString(byteBuffer, machineID, "");
		Serializer.SaveString(byteBuffer, mac, "");
		Serializer.SaveString(byteBuffer, udid, "");
		Serializer.SaveString(byteBuffer, reserved, "");

		// copy stream, if actual size not matched max size
		byte[] bytAry = null;
		// A shorter result is copied out, e.g. 64 allocated and 41 written gives 41 bytes; a full
		// buffer is returned as is.
		if(byteBuffer.position() != oTmpList.length)
		{
			bytAry = new byte[byteBuffer.position()];
			System.arraycopy(oTmpList, 0, bytAry, 0, byteBuffer.position());
		}else{
			bytAry = oTmpList;
		}

		return bytAry;
	}

	public void SetSubMessageFlag(boolean flag){
		this.bSubMessageFlag = flag;
	}
}
