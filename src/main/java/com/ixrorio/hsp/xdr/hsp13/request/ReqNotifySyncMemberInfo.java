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

/**
 * XDR request message ReqNotifySyncMemberInfo.
 */

public class ReqNotifySyncMemberInfo implements IMessage
{
	/**
	 * Identifier that leads a top-level encoding and is verified on load.
	 */
	public static final int nMsgID = 220803834;

	// MESSAGE FIELDS

	public ReqHeader header;

	/**
	 * The only body field after the header, encoded as a long.
	 */
	public long memberNo;

	// sub message flag
	private boolean bSubMessageFlag;

	/**
	 *  Constructor of the message
	 */
	public ReqNotifySyncMemberInfo()
	{
		// init fields
		header = new ReqHeader();

		// Defaults to top-level, so the identifier is included.
		bSubMessageFlag = false;
	}

	// Get the identifier of this message
	@Override
	public int GetID()
	{
		return nMsgID;
	}

	// Get the name of this message
	@Override
	public String GetName()
	{
		return "ReqNotifySyncMemberInfo";
	}

	/**
	 * Load a message from a buffer started from a offset
     * @param bs the encoded bytes
     * @param offset the start position
     * @return decoded total bytes length
	 */
	@Override
	public int Load(byte[] bs, int offset) throws IOException, XDRException
	{
		// Offsets outside the array are rejected before reading starts.
		if (offset >= bs.length || offset < 0)
			throw new XDRException("ReqNotifySyncMemberInfo.Load() - Invalid value of offset");

		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(bs);
		((Buffer) buffer).position( offset );

		// Skipped for sub messages, which start directly with the header.
		if (!bSubMessageFlag)
		{
			int msgIdentifier = buffer.getInt();
			if (nMsgID != msgIdentifier)
				throw new XDRException("ReqNotifySyncMemberInfo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buffer, header);
		memberNo = Serializer.LoadLong(buffer);

		// Returns the number of bytes consumed from offset.
		return (buffer.position() - offset);
	}

	/**
	 * Load a message from a stream
	 */
	@Override
	public void Load(InputStream stream) throws IOException, XDRException
	{
		DataInputStream dataInputStream = new DataInputStream(stream);

		if (!bSubMessageFlag)
		{
			int msgIdentifier = dataInputStream.readInt();
			if (nMsgID != msgIdentifier)
				throw new XDRException("ReqNotifySyncMemberInfo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dataInputStream, header);
		memberNo = Serializer.LoadLong(dataInputStream);
	}

	/**
	 * save a message,
     * @param stream , encoded bytes will be written into the stream
	 */
	@Override
	public void Save(OutputStream stream) throws IOException, XDRException
	{
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
		{
			dataOutputStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveLong(dataOutputStream, memberNo);
	}

	/**
	 * save a message,
     * @return the encoded bytes
	 */
	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// Holds no strings, so the maximum length matches the exact length and the trim below
		// normally does no copy.
		byte[] bs = new byte[GetMaxLength()];
		byte[] returnValue = null;
		ByteBuffer buffer = ByteBuffer.wrap(bs);

		if (!bSubMessageFlag)
			buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, memberNo);


		// An exact fit returns the buffer itself.
		if (buffer.position() == bs.length)
		{
			returnValue = bs;
		}
		else
		{
			returnValue = new byte[buffer.position()];
			System.arraycopy(bs, 0, returnValue, 0, buffer.position());
		}

		return returnValue;
	}


	/**
	 * Get the length of message fields
     * @return length
	 **/
	@Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);

		return nLength;	
	}

	/** Get the maxmum length of fields
     * @return max length
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		// Identical to GetLength, since a long has a fixed size.
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);

		return nLength;	
	}

	/**
	 *	Get the sub message flag
	 */
	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 *	Set the sub msssage flag	
	 */
	@Override
	public void SetSubMessageFlag(boolean bSub)
	{
		bSubMessageFlag = bSub;
	}
}
