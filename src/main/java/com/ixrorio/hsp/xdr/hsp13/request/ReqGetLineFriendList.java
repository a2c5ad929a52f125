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
 * Request message for a paged LINE friend list of one member. The wire order is header, memberNo,
 * offset, count.
 */
public class ReqGetLineFriendList implements IMessage
{
	/**
	 * Constant that holds message identifier 
	 * 
	 */
	public static final int nMsgID = 118014154;

	/**
	 * message header
	 * 
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * member no
	 * 
	 */
	public long memberNo;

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
	 * While true, the identifier is left out, for use as an embedded sub-message.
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
			size += Serializer.GetIntLength(nMsgID);
		}

		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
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

		// All fields are fixed-size, so this equals GetLength and Save() returns the scratch array
		// without copying.
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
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
		return "ReqGetLineFriendList";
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
		// The offset must point inside data. An empty array is always rejected.
		if ((offset >= data.length) || (offset < 0))
		{
			throw new XDRException("ReqGetLineFriendList.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(data);
		buf.position(offset);

		if (!bSubMessageFlag)
		{
			/** check message's identifier */
			if (nMsgID != buf.getInt())
			{
				throw new XDRException("ReqGetLineFriendList.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(buf, header);
		memberNo = Serializer.LoadLong(buf);
		// The field is qualified with "this." because the offset parameter shadows it. The return
		// value below uses the parameter.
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
				throw new XDRException("ReqGetLineFriendList.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		offset = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);
	}


	/**
	 * Saves message to specified output stream
	 * 
	 */
	public void Save(OutputStream os) throws IOException, XDRException
	{
		// The stream is wrapped without buffering or flushing, so the caller owns flushing and
		// closing os.
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
		{
			/** write message's identifier */
			dos.writeInt(nMsgID);
		}

		/** start saving message fields */

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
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

		// The scratch array is sized by GetMaxLength. Every field written below must be counted
		// there, or the put calls overflow the buffer.
		byte[] arTmp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(arTmp);

		if (!bSubMessageFlag)
		{
			/** write message's identifier */
			buf.putInt(nMsgID);
		}

		/** start saving message fields */

		Serializer.SaveMessage(buf, header);
		Serializer.SaveLong(buf, memberNo);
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
