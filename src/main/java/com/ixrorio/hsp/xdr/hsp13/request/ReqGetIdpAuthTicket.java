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
 * Request message carrying a member number and an IdP code. It is serialized in field order after
 * the header.
 */
public class ReqGetIdpAuthTicket implements IMessage
{
	/**
	 * Constant that holds message identifier 
	 * 
	 */
	public static final int nMsgID = 228148314;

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
	 * Integrated ID Provider code
	 * 
	 */
	public String idpCode;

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
		// The string is sized with the same "" argument that SaveString and LoadString receive.
		// The four calls must keep that argument in step.
		size += Serializer.GetStringLength(idpCode, "");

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
		// Unlike GetLength, this uses the maximum string length, so Save() may reserve more than
		// it writes and then trim the result.
		size += Serializer.GetStringMaxLength(idpCode, "");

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
		return "ReqGetIdpAuthTicket";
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
		// This accepts only offsets inside the array, so a message at the very end of a buffer
		// cannot start here.
		if ((offset >= data.length) || (offset < 0))
		{
			throw new XDRException("ReqGetIdpAuthTicket.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(data);
		buf.position(offset);

		if (!bSubMessageFlag)
		{
			/** check message's identifier */
			if (nMsgID != buf.getInt())
			{
				throw new XDRException("ReqGetIdpAuthTicket.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(buf, header);
		memberNo = Serializer.LoadLong(buf);
		// The string comes last, so any fields added later must follow it in every Load and Save
		// to keep the layout aligned.
		idpCode = Serializer.LoadString(buf, "");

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
				throw new XDRException("ReqGetIdpAuthTicket.Load() - Invalid message identifier");
			}
		}

		/** start loading message fields */

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		idpCode = Serializer.LoadString(dis, "");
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
	}


	/**
	 * Saves message to byte array
	 * 
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] arData = null;

		// The buffer is sized by the maximum length because the encoded string length may vary,
		// and the result is trimmed after writing.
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
