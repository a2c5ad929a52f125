package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Request message carrying requester and member numbers, a game number and a nested ranking key;
 * field order here fixes the wire order for both Load and Save.
 */
public class ReqGetRankingItemByMember implements IMessage
{
	// Set message identifier.
	public static final int nMsgID = 157868426;

	// Begin processing element's declaration
	public ReqHeader header = new ReqHeader();
	public long requesterMemberNo;
	public long memberNo;
	public int gameNo;
	/**
	 * Written and read as a nested message directly after gameNo, so it must stay the last field.
	 */
	public RankingKey rankingKey = new RankingKey();
	// End processing element's declaration

	private boolean bSubMessageFlag = false;

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public String GetName()
	{
		return "ReqGetRankingItemByMember";
	}

	@Override
	public void Load(InputStream inputStream) throws java.io.IOException, XDRException
	{
		// The message identifier is read only when this is not a sub-message, since an embedding
		// message writes none for its parts.
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		// Begin processing list of element's load
		if ((bSubMessageFlag != true) && (nMsgID != dataInputStream.readInt()))
			throw new XDRException("ReqGetRankingItemByMember.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		requesterMemberNo = Serializer.LoadLong(dataInputStream);
		memberNo = Serializer.LoadLong(dataInputStream);
		gameNo = Serializer.LoadInt(dataInputStream);
		// Fills the existing rankingKey in place instead of creating a new one.
		Serializer.LoadMessage(dataInputStream, rankingKey);
		// End processing list of element's load
	}

	@Override
	public int Load(byte[] value, int nIdx) throws java.io.IOException, XDRException
	{
		// Parameter Validation
		if ((nIdx >= value.length) || (nIdx < 0))
		{
			// Rejects offsets outside the array, including an empty array, before wrapping it.
			throw new XDRException("ReqGetRankingItemByMember.Load() - Invalid value of offset");
		}

		// Create io buffer to load.
		ByteBuffer ioBuffer = ByteBuffer.wrap(value);
		ioBuffer.position(nIdx);

		// Begin processing list of element's load
		if ((bSubMessageFlag != true) && (nMsgID != ioBuffer.getInt()))
			throw new XDRException("ReqGetRankingItemByMember.Load() - Invalid message identifier");
		Serializer.LoadMessage(ioBuffer, header);
		requesterMemberNo = Serializer.LoadLong(ioBuffer);
		memberNo = Serializer.LoadLong(ioBuffer);
		gameNo = Serializer.LoadInt(ioBuffer);
		Serializer.LoadMessage(ioBuffer, rankingKey);
		// End processing list of element's load

		// Return load size.
		return (ioBuffer.position() - nIdx);
	}

	@Override
	public void Save(OutputStream outputStream) throws java.io.IOException, XDRException
	{
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		// Save message identifier if message is not SubMessage.
		if (bSubMessageFlag != true)
			dataOutputStream.writeInt(nMsgID);

		// Begin processing list of element's save
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveLong(dataOutputStream, requesterMemberNo);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveMessage(dataOutputStream, rankingKey);
		// End processing list of element's save
	}

	@Override
	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] value;

		// Create io buffer to save.
		byte[] payload = new byte[GetMaxLength()];
		ByteBuffer ioBuffer = ByteBuffer.wrap(payload);

		// Save message identifier if message is not SubMessage.
		if (bSubMessageFlag != true)
			ioBuffer.putInt(nMsgID);

		// Begin processing list of element's save
		Serializer.SaveMessage(ioBuffer, header);
		Serializer.SaveLong(ioBuffer, requesterMemberNo);
		Serializer.SaveLong(ioBuffer, memberNo);
		Serializer.SaveInt(ioBuffer, gameNo);
		Serializer.SaveMessage(ioBuffer, rankingKey);
		// End processing list of element's save

		if (ioBuffer.position() != payload.length)
		{
			value = new byte[ioBuffer.position()];
			System.arraycopy(payload, 0, value, 0, ioBuffer.position());
		}
		else
			value = payload;

		// Return save value.
		return (value);
	}

	@Override
	public int GetLength() throws XDRException
	{
		int nTotalLength;
		// Compute message identifier length if not a SubMessage.
		nTotalLength = (bSubMessageFlag != true) ? Serializer.GetIntLength(nMsgID) : 0;
		nTotalLength += Serializer.GetMessageLength(header);
		nTotalLength += Serializer.GetLongLength(requesterMemberNo);
		nTotalLength += Serializer.GetLongLength(memberNo);
		nTotalLength += Serializer.GetIntLength(gameNo);
		nTotalLength += Serializer.GetMessageLength(rankingKey);

		// Return primitive-type length.
		return (nTotalLength);
	}

	/**
	 * Gives the same total as GetLength here, summing the same fields in the same order.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nTotalLength;

		// Compute message identifier length if not a SubMessage.
		nTotalLength = (bSubMessageFlag != true) ? Serializer.GetIntLength(nMsgID) : 0;
		nTotalLength += Serializer.GetMessageLength(header);
		nTotalLength += Serializer.GetLongLength(requesterMemberNo);
		nTotalLength += Serializer.GetLongLength(memberNo);
		nTotalLength += Serializer.GetIntLength(gameNo);
		nTotalLength += Serializer.GetMessageLength(rankingKey);

		// Return primitive-type length.
		return (nTotalLength);
	}

	@Override
	public void SetSubMessageFlag(boolean value)
	{
		bSubMessageFlag = value;
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
