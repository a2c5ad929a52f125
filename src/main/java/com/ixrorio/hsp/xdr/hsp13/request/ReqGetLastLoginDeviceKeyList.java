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
import java.util.Vector;

/**
 * Request message listing member numbers. The list is written as a 4-byte count followed by one
 * long per element.
 */
public class ReqGetLastLoginDeviceKeyList implements IMessage
{
	/**
	 * Constant that holds message identifier 
	 * 
	 */
	public static final int nMsgID = 258773370;

	/**
	 * message header
	 * 
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * memberNoList
	 * 
	 */
	public Vector memberNoList = new Vector();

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

		// These 4 bytes cover the element count written before the list. For example, 3 members
		// need 4 + 3 × the long length.
		size += 4;
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object tmp = memberNoList.elementAt(i);
			if (!(tmp instanceof Long))
			{
				throw new XDRException("ReqGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
			}

			size += Serializer.GetLongLength(((Long) tmp).longValue());
		}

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

		// Every element is fixed-size, so this matches GetLength exactly, and Save() never needs
		// to trim its result.
		size += 4;
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object tmp = memberNoList.elementAt(i);
			if (!(tmp instanceof Long))
			{
				throw new XDRException("ReqGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
			}

			size += Serializer.GetLongLength(((Long) tmp).longValue());
		}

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
		return "ReqGetLastLoginDeviceKeyList";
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
		if ((offset >= data.length) || (offset < 0))
		{
			throw new XDRException("ReqGetLastLoginDeviceKeyList.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(data);
		buf.position(offset);

		if (!bSubMessageFlag)
		{
			/** check message's identifier */
			if (nMsgID != buf.getInt())
			{
				throw new XDRException("ReqGetLastLoginDeviceKeyList.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(buf, header);

		// Loading replaces the list contents instead of appending, so reusing an instance does not
		// mix in old entries.
		memberNoList.clear();
		// The count is taken from the input as is. Zero or a negative value leaves the list empty.
		int size = Serializer.LoadInt(buf);
		for (int i = 0; i < size; i++)
		{
			Long tmp = new Long(Serializer.LoadLong(buf));
			memberNoList.addElement(tmp);
		}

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
				throw new XDRException("ReqGetLastLoginDeviceKeyList.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(dis, header);

		memberNoList.clear();
		int size = Serializer.LoadInt(dis);
		for (int i = 0; i < size; i++)
		{
			Long tmp = new Long(Serializer.LoadLong(dis));
			memberNoList.addElement(tmp);
		}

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

		// The count is written before validating the elements, so a bad element throws after
		// partial output has reached the stream.
		Serializer.SaveInt(dos, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object tmp = memberNoList.elementAt(i);
			if (!(tmp instanceof Long))
			{
				throw new XDRException("ReqGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(dos, ((Long) tmp).longValue());
		}
	}


	/**
	 * Saves message to byte array
	 * 
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] arData = null;

		// This sizing walks the list and rejects any non-Long element before any bytes are written
		// into the buffer.
		byte[] arTmp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(arTmp);

		if (!bSubMessageFlag)
		{
			/** write message's identifier */
			buf.putInt(nMsgID);
		}

		/** start saving message fields */

		Serializer.SaveMessage(buf, header);

		Serializer.SaveInt(buf, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object tmp = memberNoList.elementAt(i);
			if (!(tmp instanceof Long))
			{
				throw new XDRException("ReqGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(buf, ((Long) tmp).longValue());
		}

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
