/*
 * A server push response made of an AnsHeader followed by a MsgInfo, both nested through the
 * Serializer's message helpers. When it is not a sub-message, its own ID comes first. GetLength,
 * both Save methods and both Load methods visit header then info, and the wire format depends on
 * that order. The nested objects are created with the instance, so Load fills them in place.
 */
package com.ixrorio.hsp.xdr.hsp12.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsServerPushMsg implements IMessage
{
	public final static int nMsgID = 225332890;
	private boolean	bSubMessageFlag = false;
	/**
	 * Replacing header or info with null would break every Serializer call below that takes them.
	 */
	public AnsHeader	header = new AnsHeader();
	public MsgInfo	info = new MsgInfo();


	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsServerPushMsg";
	}

	public void SetSubMessageFlag(boolean bSubFlag)
	{
		bSubMessageFlag = bSubFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// The total must match what Save writes, because Save allocates exactly this many bytes.
		// Writing past a ByteBuffer's limit throws BufferOverflowException.
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(info);

		return nLength;
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] packet = new byte[GetLength()];

		ByteBuffer out = ByteBuffer.wrap(packet);
		if(!bSubMessageFlag) out.putInt(nMsgID);

		Serializer.SaveMessage(out, header);
		Serializer.SaveMessage(out, info);

		return packet;
	}

	public int Load(byte[] packet, int nOffset) throws java.io.IOException, XDRException
	{
		// Rejects any offset outside the array, including every offset into an empty array.
		if(0 <= nOffset && nOffset < packet.length)
		{
			;
		}
		else
		{
			throw new XDRException("AnsServerPushMsg.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(packet);
		buf.position(nOffset);

		if(!bSubMessageFlag)
		{
			if(nMsgID != buf.getInt())
				throw new XDRException("AnsServerPushMsg.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, header);
		Serializer.LoadMessage(buf, info);


		// The byte count covers the ID, header and info, so the caller can continue after this
		// message.
		return buf.position() - nOffset;
	}

	public void Save(OutputStream out) throws java.io.IOException, XDRException
	{
		// DataOutputStream has no buffer of its own, so the bytes reach out without a flush, and
		// out stays open for the caller.
		DataOutputStream dos = new DataOutputStream(out);

		if(!bSubMessageFlag) dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, info);
	}

	public void Load(InputStream in) throws java.io.IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(in);

		if(!bSubMessageFlag)
		{
			if(nMsgID != dis.readInt())
				throw new XDRException("CLoginReq.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, info);

	}

}
