/*
 * Encodes and decodes one request made of a ReqHeader, a requester member number, a member number,
 * a game number and a count-prefixed list of RankingKey sub-messages. Both Load overloads read the
 * fields in the same order that both Save overloads write them, so that order is the wire layout
 * and must be changed in all four together. Unless the sub-message flag is set, an int identifier
 * comes first and Load rejects data whose identifier differs. GetLength and GetMaxLength add up
 * the same parts, and Save() sizes its output buffer from GetMaxLength before writing.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetRankingListByMember implements IMessage
{
	// Set message identifier.
	public static final int nMsgID = 68300842;

	// Begin processing element's declaration
	public ReqHeader header = new ReqHeader();
	public long requesterMemberNo;
	public long memberNo;
	public int gameNo;
	/**
	 * Raw Vector: Load fills it only with RankingKey objects, while both Save overloads accept any
	 * IMessage element and throw XDRException for anything else.
	 */
	public Vector rankingKeyList = new Vector();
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
		return "ReqGetRankingListByMember";
	}

	@Override
	public void Load(InputStream inputStream) throws java.io.IOException, XDRException
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		// Begin processing list of element's load
		if ((bSubMessageFlag != true) && (nMsgID != dataInputStream.readInt()))
			throw new XDRException("ReqGetRankingListByMember.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		requesterMemberNo = Serializer.LoadLong(dataInputStream);
		memberNo = Serializer.LoadLong(dataInputStream);
		gameNo = Serializer.LoadInt(dataInputStream);
		// Clearing first keeps a reused object from appending to entries left by an earlier load;
		// if the count read next is zero or negative the loop does not run and the list stays
		// empty.
		rankingKeyList.clear();
		int nSize4 = Serializer.LoadInt(dataInputStream);
		for (int i = 0; i < nSize4; i++)
		{
			// A new RankingKey is made for each element because the list keeps references; loading
			// into one shared object would make every entry equal to the last one read.
			RankingKey element4 = new RankingKey();
			Serializer.LoadMessage(dataInputStream, element4);
			rankingKeyList.addElement(element4);
		}
		// End processing list of element's load
	}

	@Override
	public int Load(byte[] value, int nIdx) throws java.io.IOException, XDRException
	{
		// Parameter Validation
		if ((nIdx >= value.length) || (nIdx < 0))
		{
			throw new XDRException("ReqGetRankingListByMember.Load() - Invalid value of offset");
		}

		// Create io buffer to load.
		ByteBuffer ioBuffer = ByteBuffer.wrap(value);
		// The guard above allows only offsets from 0 to length minus one, so reading starts inside
		// the array; the value returned below is bytes consumed, for example starting at 10 and
		// ending at 58 returns 48, letting a caller continue right after this message.
		ioBuffer.position(nIdx);

		// Begin processing list of element's load
		if ((bSubMessageFlag != true) && (nMsgID != ioBuffer.getInt()))
			throw new XDRException("ReqGetRankingListByMember.Load() - Invalid message identifier");
		Serializer.LoadMessage(ioBuffer, header);
		requesterMemberNo = Serializer.LoadLong(ioBuffer);
		memberNo = Serializer.LoadLong(ioBuffer);
		gameNo = Serializer.LoadInt(ioBuffer);
		rankingKeyList.clear();
		int nSize4 = Serializer.LoadInt(ioBuffer);
		for (int i = 0; i < nSize4; i++)
		{
			RankingKey element4 = new RankingKey();
			Serializer.LoadMessage(ioBuffer, element4);
			rankingKeyList.addElement(element4);
		}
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
		// The count goes before the elements so Load knows how many RankingKey messages to read
		// back.
		Serializer.SaveInt(dataOutputStream, rankingKeyList.size());
		for (int i = 0; i < rankingKeyList.size(); i++)
		{
			Object element4 = rankingKeyList.elementAt(i);
			// A non-IMessage element stops the save with XDRException after earlier fields are
			// already on the stream, leaving partial output.
			if (element4 instanceof IMessage)
			{
				Serializer.SaveMessage(dataOutputStream, (IMessage) element4);
			}
			else
			{
				throw new XDRException("ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// End processing list of element's save
	}

	@Override
	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] value;

		// Create io buffer to save.
		byte[] payload = new byte[GetMaxLength()];
		// ByteBuffer writes big-endian by default, the same byte order DataOutputStream uses, so
		// both Save overloads produce the same bytes.
		ByteBuffer ioBuffer = ByteBuffer.wrap(payload);

		// Save message identifier if message is not SubMessage.
		if (bSubMessageFlag != true)
			ioBuffer.putInt(nMsgID);

		// Begin processing list of element's save
		Serializer.SaveMessage(ioBuffer, header);
		Serializer.SaveLong(ioBuffer, requesterMemberNo);
		Serializer.SaveLong(ioBuffer, memberNo);
		Serializer.SaveInt(ioBuffer, gameNo);
		Serializer.SaveInt(ioBuffer, rankingKeyList.size());
		for (int i = 0; i < rankingKeyList.size(); i++)
		{
			Object element4 = rankingKeyList.elementAt(i);
			if (element4 instanceof IMessage)
			{
				Serializer.SaveMessage(ioBuffer, (IMessage) element4);
			}
			else
			{
				throw new XDRException("ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// End processing list of element's save

		if (ioBuffer.position() != payload.length)
		{
			// Copying happens only when fewer bytes were written than GetMaxLength allocated; when
			// they match, the payload array itself is returned.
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
		// Element lengths are summed in the loop and the 4-byte count prefix is added after it, so
		// an empty list still contributes 4 bytes.
		for (int i = 0; i < rankingKeyList.size(); i++)
		{
			Object element4 = rankingKeyList.elementAt(i);
			if (element4 instanceof IMessage)
			{
				nTotalLength += Serializer.GetMessageLength((IMessage) element4);
			}
			else
			{
				throw new XDRException("ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// List size prefix
		nTotalLength += 4;

		// Return primitive-type length.
		return (nTotalLength);
	}

	/**
	 * Sums exactly what GetLength sums; Save() uses this as its buffer size, so a field added to
	 * the wire layout must be counted here as well or writing will overrun the buffer.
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
		for (int i = 0; i < rankingKeyList.size(); i++)
		{
			Object element4 = rankingKeyList.elementAt(i);
			if (element4 instanceof IMessage)
			{
				nTotalLength += Serializer.GetMessageLength((IMessage) element4);
			}
			else
			{
				throw new XDRException("ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// List size prefix
		nTotalLength += 4;

		// Return primitive-type length.
		return (nTotalLength);
	}

	/**
	 * When true, the identifier is neither written by Save nor read and checked by Load, so it
	 * must be set the same way on both sides before either call.
	 */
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
