/*
 * A message record with a message number, sender and receiver member numbers, a content type and
 * three strings: content, timestamp and related name. It is encoded with the XDR Serializer to
 * byte arrays or streams, and is also nested inside AnsServerPushMsg. When it is not a
 * sub-message, its ID comes first and is checked on load. Every method handles all seven fields in
 * the same order, and that order is the wire format.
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

public class MsgInfo implements IMessage
{
	public final static int nMsgID = 53663802;
	private boolean	bSubMessageFlag = false;
	public long	messageNo;
	public long	senderMemberNo;
	public long	receiverMemberNo;
	public int	messageContentType;
	/**
	 * The string fields start out null until they are set or loaded. How null is encoded is left
	 * to the Serializer string helpers.
	 */
	public String	messageContent;
	public String	timestamp;
	public String	relatedName;


	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "MsgInfo";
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

		// The ID is counted only for a standalone message, matching the flag checks in Save and
		// Load.
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(messageNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(messageContentType);
		// String lengths depend on their content, so the total changes whenever a string changes.
		// Save computes it again each time it is called.
		nLength += Serializer.GetStringLength(messageContent, "");
		nLength += Serializer.GetStringLength(timestamp, "");
		nLength += Serializer.GetStringLength(relatedName, "");

		return nLength;
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// The array is sized from the current fields, so the fields must not change between
		// GetLength and the writes that follow.
		byte[] packet = new byte[GetLength()];

		ByteBuffer out = ByteBuffer.wrap(packet);
		if(!bSubMessageFlag) out.putInt(nMsgID);

		Serializer.SaveLong(out, messageNo);
		Serializer.SaveLong(out, senderMemberNo);
		Serializer.SaveLong(out, receiverMemberNo);
		Serializer.SaveInt(out, messageContentType);
		Serializer.SaveString(out, messageContent, "");
		Serializer.SaveString(out, timestamp, "");
		Serializer.SaveString(out, relatedName, "");

		return packet;
	}

	public int Load(byte[] packet, int nOffset) throws java.io.IOException, XDRException
	{
		// An offset outside the array is rejected before any read, and an empty array always
		// fails.
		if(0 <= nOffset && nOffset < packet.length)
		{
			;
		}
		else
		{
			throw new XDRException("MsgInfo.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(packet);
		buf.position(nOffset);

		if(!bSubMessageFlag)
		{
			if(nMsgID != buf.getInt())
				throw new XDRException("MsgInfo.Load() - Invalid message identifier");
		}

		// The read order mirrors Save. Swapping two long fields would not be detected, because
		// both have the same type.
		messageNo = Serializer.LoadLong(buf);
		senderMemberNo = Serializer.LoadLong(buf);
		receiverMemberNo = Serializer.LoadLong(buf);
		messageContentType = Serializer.LoadInt(buf);
		messageContent = Serializer.LoadString(buf, "");
		timestamp = Serializer.LoadString(buf, "");
		relatedName = Serializer.LoadString(buf, "");


		// Returns the bytes read, so a parent reading several messages from one array knows where
		// the next one starts.
		return buf.position() - nOffset;
	}

	public void Save(OutputStream out) throws java.io.IOException, XDRException
	{
		// No flush is needed, because DataOutputStream writes straight through to out, and out is
		// left open for the caller.
		DataOutputStream dos = new DataOutputStream(out);

		if(!bSubMessageFlag) dos.writeInt(nMsgID);

		Serializer.SaveLong(dos, messageNo);
		Serializer.SaveLong(dos, senderMemberNo);
		Serializer.SaveLong(dos, receiverMemberNo);
		Serializer.SaveInt(dos, messageContentType);
		Serializer.SaveString(dos, messageContent, "");
		Serializer.SaveString(dos, timestamp, "");
		Serializer.SaveString(dos, relatedName, "");
	}

	public void Load(InputStream in) throws java.io.IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(in);

		// The stream form checks the ID the same way but returns no length. The stream is left
		// just past relatedName.
		if(!bSubMessageFlag)
		{
			if(nMsgID != dis.readInt())
				throw new XDRException("CLoginReq.Load() - Invalid message identifier");
		}

		messageNo = Serializer.LoadLong(dis);
		senderMemberNo = Serializer.LoadLong(dis);
		receiverMemberNo = Serializer.LoadLong(dis);
		messageContentType = Serializer.LoadInt(dis);
		messageContent = Serializer.LoadString(dis, "");
		timestamp = Serializer.LoadString(dis, "");
		relatedName = Serializer.LoadString(dis, "");

	}

}
