package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Request message that asks for a page of game users, selected by gameNo and paged by offset and
 * count. Fields travel in declaration order behind the message header.
 */
public class ReqGetGameUserList implements IMessage
{
	/**
	 * Constant that holds message identifier 
	 * 
	 */
	public static final int nMsgID = 52263050;

	/**
	 * message header
	 * 
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * member serial number
	 * 
	 */
	public long requesterMemberNo;

	/**
	 * game number
	 * 
	 */
	public int gameNo;

	/**
	 * offset
	 * 
	 */
	public int offset;

	/**
	 * count
	 * 
	 */
	public int count;

	/**
	 * When true, the leading message identifier is neither written nor expected, so the fields can
	 * be embedded inside another message.
	 */
	private boolean bSubMessageFlag = false;

	/** IMessage implementation */

	/**
	 * Returns length of serialized message (in bytes)
	 * 
	 */
	public int GetLength() throws XDRException
	{
		int size = 0;

		if (!bSubMessageFlag)
		{
			// The identifier prefix is counted only for a top-level message, matching what Save
			// writes and Load checks.
			size += Serializer.GetIntLength(nMsgID);
		}

		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(requesterMemberNo);
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetIntLength(offset);
		size += Serializer.GetIntLength(count);

		return size;
	}

	/**
	 * Returns maximum length of serialized message (in bytes)
	 * 
	 */
	public int GetMaxLength() throws XDRException
	{
		int size = 0;

		if (!bSubMessageFlag)
		{
			size += Serializer.GetIntLength(nMsgID);
		}

		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(requesterMemberNo);
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetIntLength(offset);
		size += Serializer.GetIntLength(count);

		return size;
	}


	/**
	 * Returns message's identifier
	 * 
	 */
	public int GetID()
	{
		return nMsgID;
	}


	/**
	 * Returns message's name
	 * 
	 */
	public String GetName()
	{
		return "ReqGetGameUserList";
	}


	/**
	 * Checks if the message is sub-message of some another message
	 * 
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}


	/**
	 * Loads message from specified buffer. Returns number of bytes read.
	 * 
	 */
	public int Load(byte[] data, int offset) throws IOException, XDRException
	{
		// An offset equal to data.length is rejected, so an empty array always fails here before
		// any read.
		if ((offset >= data.length) || (offset < 0))
		{
			throw new XDRException("ReqGetGameUserList.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(data);
		buf.position(offset);

		if (!bSubMessageFlag)
		{
			/** check message's identifier */
			if (nMsgID != buf.getInt())
			{
				throw new XDRException("ReqGetGameUserList.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(buf, header);
		requesterMemberNo = Serializer.LoadLong(buf);
		gameNo = Serializer.LoadInt(buf);
		// The offset parameter shadows the field, so "this." is needed to store the loaded value
		// in the field.
		this.offset = Serializer.LoadInt(buf);
		count = Serializer.LoadInt(buf);

		/** return number of bytes read */

		return buf.position() - offset;
	}


	/**
	 * Loads message from specified input stream
	 * 
	 */
	public void Load(InputStream is) throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag)
		{
			/** check message's identifier */
			if (nMsgID != dis.readInt())
			{
				throw new XDRException("ReqGetGameUserList.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(dis, header);
		requesterMemberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		offset = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);
	}


	/**
	 * Saves message to specified output stream
	 * 
	 */
	public void Save(OutputStream os) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
		{
			/** write message's identifier */
			dos.writeInt(nMsgID);
		}

		/** start saving message fields */

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, requesterMemberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveInt(dos, offset);
		Serializer.SaveInt(dos, count);
	}


	/**
	 * Saves message to byte array
	 * 
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] arData = null;

		// The scratch buffer is sized from GetMaxLength, so any field added to Save must also be
		// added there, or the put calls overflow the buffer.
		byte[] arTmp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(arTmp);

		if (!bSubMessageFlag)
		{
			/** write message's identifier */
			buf.putInt(nMsgID);
		}

		/** start saving message fields */

		Serializer.SaveMessage(buf, header);
		Serializer.SaveLong(buf, requesterMemberNo);
		Serializer.SaveInt(buf, gameNo);
		Serializer.SaveInt(buf, offset);
		Serializer.SaveInt(buf, count);

		/** copy data to the destination array */

		if (buf.position() != arTmp.length)
		{
			arData = new byte[buf.position()];
			System.arraycopy(arTmp, 0, arData, 0, buf.position());
		}
		else arData = arTmp;

		return arData;
	}


	/**
	 * Sets the message sub-message flag
	 * 
	 */
	public void SetSubMessageFlag(boolean bValue)
	{
		bSubMessageFlag = bValue;
	}
}
