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

/**
 * Request message carrying a requester number and a list of member numbers as Long values; field
 * order here fixes the wire order for both Load and Save.
 */
public class ReqGetProfileOnlineList implements IMessage
{
	// Set message identifier.
	public static final int nMsgID = 49779066;

	// Begin processing element's declaration
	public ReqHeader header = new ReqHeader();
	public long requesterMemberNo;
	/**
	 * Holds only Long elements; Save, GetLength and GetMaxLength throw XDRException on any other
	 * type.
	 */
	public Vector memberNoList = new Vector();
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
		return "ReqGetProfileOnlineList";
	}

	@Override
	public void Load(InputStream inputStream) throws java.io.IOException, XDRException
	{
		// The message identifier is read only when this is not a sub-message, since an embedding
		// message writes none for its parts.
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		// Begin processing list of element's load
		if ((bSubMessageFlag != true) && (nMsgID != dataInputStream.readInt()))
			throw new XDRException("ReqGetProfileOnlineList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		requesterMemberNo = Serializer.LoadLong(dataInputStream);
		// Cleared first so loading into a reused instance replaces the list rather than appending
		// to it.
		memberNoList.clear();
		// The count comes from the input as is; a negative count loads no elements, and a large
		// one reads until the stream fails.
		int nSize3 = Serializer.LoadInt(dataInputStream);
		for (int i = 0; i < nSize3; i++)
		{
			Long element3 = new Long(Serializer.LoadLong(dataInputStream));
			memberNoList.addElement(element3);
		}
		// End processing list of element's load
	}

	@Override
	public int Load(byte[] value, int nIdx) throws java.io.IOException, XDRException
	{
		// Parameter Validation
		if ((nIdx >= value.length) || (nIdx < 0))
		{
			// Rejects offsets outside the array, including an empty array, before wrapping it.
			throw new XDRException("ReqGetProfileOnlineList.Load() - Invalid value of offset");
		}

		// Create io buffer to load.
		ByteBuffer ioBuffer = ByteBuffer.wrap(value);
		ioBuffer.position(nIdx);

		// Begin processing list of element's load
		if ((bSubMessageFlag != true) && (nMsgID != ioBuffer.getInt()))
			throw new XDRException("ReqGetProfileOnlineList.Load() - Invalid message identifier");
		Serializer.LoadMessage(ioBuffer, header);
		requesterMemberNo = Serializer.LoadLong(ioBuffer);
		memberNoList.clear();
		int nSize3 = Serializer.LoadInt(ioBuffer);
		for (int i = 0; i < nSize3; i++)
		{
			Long element3 = new Long(Serializer.LoadLong(ioBuffer));
			memberNoList.addElement(element3);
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
		// The count is written before the elements, matching the order Load reads them.
		Serializer.SaveInt(dataOutputStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object element3 = memberNoList.elementAt(i);
			if (element3 instanceof Long)
			{
				Serializer.SaveLong(dataOutputStream, ((Long) element3).longValue());
			}
			else
			{
				throw new XDRException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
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
		ByteBuffer ioBuffer = ByteBuffer.wrap(payload);

		// Save message identifier if message is not SubMessage.
		if (bSubMessageFlag != true)
			ioBuffer.putInt(nMsgID);

		// Begin processing list of element's save
		Serializer.SaveMessage(ioBuffer, header);
		Serializer.SaveLong(ioBuffer, requesterMemberNo);
		Serializer.SaveInt(ioBuffer, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object element3 = memberNoList.elementAt(i);
			if (element3 instanceof Long)
			{
				Serializer.SaveLong(ioBuffer, ((Long) element3).longValue());
			}
			else
			{
				throw new XDRException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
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
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object element3 = memberNoList.elementAt(i);
			if (element3 instanceof Long)
			{
				nTotalLength += Serializer.GetLongLength(((Long) element3).longValue());
			}
			else
			{
				throw new XDRException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// List size prefix
		nTotalLength += 4;

		// Return primitive-type length.
		return (nTotalLength);
	}

	public int GetMaxLength() throws XDRException
	{
		int nTotalLength;

		// Compute message identifier length if not a SubMessage.
		nTotalLength = (bSubMessageFlag != true) ? Serializer.GetIntLength(nMsgID) : 0;
		nTotalLength += Serializer.GetMessageLength(header);
		nTotalLength += Serializer.GetLongLength(requesterMemberNo);
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object element3 = memberNoList.elementAt(i);
			if (element3 instanceof Long)
			{
				nTotalLength += Serializer.GetLongLength(((Long) element3).longValue());
			}
			else
			{
				throw new XDRException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// List size prefix
		nTotalLength += 4;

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
