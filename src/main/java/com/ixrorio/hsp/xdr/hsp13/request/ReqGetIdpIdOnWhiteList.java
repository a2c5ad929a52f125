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
 * Request message for a paged list of IdP ids, filtered by member and IdP code. The wire order is
 * header, memberNo, idpCode, offset, count.
 */
public class ReqGetIdpIdOnWhiteList implements IMessage
{
	/**
	 * Constant that holds message identifier 
	 * 
	 */
	public static final int nMsgID = 147194970;

	/**
	 * message header
	 * 
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * member serial number
	 * 
	 */
	public long memberNo;

	/**
	 * Integrated IdP Unique Code
	 * 
	 */
	public String idpCode;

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
	 * When set, the identifier is skipped on both write and read. Sender and receiver must agree
	 * on this flag.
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
		size += Serializer.GetStringLength(idpCode, "");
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
		size += Serializer.GetLongLength(memberNo);
		// Only the string uses a maximum length here. The fixed-size fields add the same amount as
		// in GetLength.
		size += Serializer.GetStringMaxLength(idpCode, "");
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
		return "ReqGetIdpIdOnWhiteList";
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
			throw new XDRException("ReqGetIdpIdOnWhiteList.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(data);
		buf.position(offset);

		if (!bSubMessageFlag)
		{
			/** check message's identifier */
			if (nMsgID != buf.getInt())
			{
				throw new XDRException("ReqGetIdpIdOnWhiteList.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(buf, header);
		memberNo = Serializer.LoadLong(buf);
		// The string sits between fixed fields, so the reads of offset and count depend on
		// LoadString consuming exactly what SaveString wrote.
		idpCode = Serializer.LoadString(buf, "");
		// The parameter named offset hides the field, so "this." is required. Without it, the
		// position arithmetic below would be corrupted.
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
				throw new XDRException("ReqGetIdpIdOnWhiteList.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		idpCode = Serializer.LoadString(dis, "");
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
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveString(dos, idpCode, "");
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

		// The buffer is reserved at maximum size, then copied down if the actual string encoding
		// is shorter.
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
		Serializer.SaveString(buf, idpCode, "");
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
