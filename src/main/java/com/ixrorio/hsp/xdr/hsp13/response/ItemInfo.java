/*
 * Encodes and decodes an item record of six strings followed by an integer quantity, to and from
 * byte arrays or streams. The two length methods, both Load overloads and both Save overloads
 * handle the fields in one fixed order, itemId through itemQuantity, so a field added or moved in
 * one must be matched in all six. A private sub-message flag decides whether the message id comes
 * before the fields. Save() sizes its buffer with GetMaxLength and returns only the bytes it
 * wrote.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ItemInfo implements IMessage
{
	public static final int nMsgID = 232703994;

	public String itemId;
	public String itemType;
	public String itemEverlastingType;
	public String itemName;
	public String itemDescription;
	public String itemInformation;
	public int itemQuantity;

	/**
	 * When true, the message id is neither counted, written nor checked, so both ends must agree
	 * on it before Save or Load.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ItemInfo.nMsgID);
		}

		// Uses the actual string lengths, unlike GetMaxLength below, whose string sizes decide the
		// buffer allocated in Save().
		nLength += Serializer.GetStringLength(this.itemId, "") + Serializer.GetStringLength(this.itemType, "") + Serializer.GetStringLength(this.itemEverlastingType, "") + Serializer.GetStringLength(this.itemName, "") + Serializer.GetStringLength(this.itemDescription, "") + Serializer.GetStringLength(this.itemInformation, "") + Serializer.GetIntLength(this.itemQuantity);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ItemInfo.nMsgID);
		}

		nLength += Serializer.GetStringMaxLength(this.itemId, "") + Serializer.GetStringMaxLength(this.itemType, "") + Serializer.GetStringMaxLength(this.itemEverlastingType, "") + Serializer.GetStringMaxLength(this.itemName, "") + Serializer.GetStringMaxLength(this.itemDescription, "") + Serializer.GetStringMaxLength(this.itemInformation, "") + Serializer.GetIntLength(this.itemQuantity);

		return nLength;
	}

	public String GetName()
	{
		return "ItemInfo";
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	public int Load(byte[] source, int nOffset) throws IOException, XDRException
	{
		// The offset must lie inside the array; an offset equal to the length is rejected, so an
		// empty array always throws.
		if( (nOffset >= source.length) || (nOffset < 0) )
		{
			throw new XDRException("ItemInfo.Load() - Invalid value of offset");
		}

		ByteBuffer bbSource = ByteBuffer.wrap(source);
		bbSource.position(nOffset);

		if ( false == this.bSubMessageFlag)
		{
			// Without the sub-message flag, the first int must equal nMsgID; otherwise loading
			// stops before any field changes.
			int nMessageIDTest = bbSource.getInt();
			if( nMessageIDTest != nMsgID )
			{
				throw new XDRException("ItemInfo.Load() - Invalid message identifier");
			}
		}

		// Strings are read in exactly the order Save writes them, and a mismatch would shift every
		// later field, including itemQuantity.
		this.itemId = Serializer.LoadString(bbSource, "");
		this.itemType = Serializer.LoadString(bbSource, "");
		this.itemEverlastingType = Serializer.LoadString(bbSource, "");
		this.itemName = Serializer.LoadString(bbSource, "");
		this.itemDescription = Serializer.LoadString(bbSource, "");
		this.itemInformation = Serializer.LoadString(bbSource, "");
		this.itemQuantity = Serializer.LoadInt(bbSource);

		// Returns the bytes consumed from nOffset; for example, offset 0 and a final position of
		// 64 give 64.
		return (bbSource.position() - nOffset);
	}

	public void Load(InputStream source) throws IOException, XDRException
	{
		DataInputStream dataIS = new DataInputStream( source );

		if ( false == this.bSubMessageFlag)
		{
			int nMessageIDTest = dataIS.readInt();

			if( nMessageIDTest != nMsgID )
			{
				throw new XDRException("ItemInfo.Load() - Invalid message identifier");
			}
		}

		// The stream overload reads the same sequence but returns no byte count, so callers that
		// need the consumed size must use the array overload.
		this.itemId = Serializer.LoadString(dataIS, "");
		this.itemType = Serializer.LoadString(dataIS, "");
		this.itemEverlastingType = Serializer.LoadString(dataIS, "");
		this.itemName = Serializer.LoadString(dataIS, "");
		this.itemDescription = Serializer.LoadString(dataIS, "");
		this.itemInformation = Serializer.LoadString(dataIS, "");
		this.itemQuantity = Serializer.LoadInt(dataIS);

	}

	public void Save(OutputStream target) throws IOException, XDRException
	{
		DataOutputStream dataOS = new DataOutputStream( target );

		if ( false == this.bSubMessageFlag)
		{
			dataOS.writeInt(nMsgID);
		}

		Serializer.SaveString(dataOS, this.itemId, "");
		Serializer.SaveString(dataOS, this.itemType, "");
		Serializer.SaveString(dataOS, this.itemEverlastingType, "");
		Serializer.SaveString(dataOS, this.itemName, "");
		Serializer.SaveString(dataOS, this.itemDescription, "");
		Serializer.SaveString(dataOS, this.itemInformation, "");
		Serializer.SaveInt(dataOS, this.itemQuantity);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// If the writes below exceed this allocation, ByteBuffer throws BufferOverflowException.
		int nMaxLength = this.GetMaxLength();
		byte[] bytebuffer = new byte[nMaxLength];
		ByteBuffer bbTarget = ByteBuffer.wrap(bytebuffer);

		if ( false == this.bSubMessageFlag)
		{
			bbTarget.putInt(nMsgID);
		}

		Serializer.SaveString(bbTarget, this.itemId, "");
		Serializer.SaveString(bbTarget, this.itemType, "");
		Serializer.SaveString(bbTarget, this.itemEverlastingType, "");
		Serializer.SaveString(bbTarget, this.itemName, "");
		Serializer.SaveString(bbTarget, this.itemDescription, "");
		Serializer.SaveString(bbTarget, this.itemInformation, "");
		Serializer.SaveInt(bbTarget, this.itemQuantity);

		// trim the buffer to the bytes actually written
		if( bbTarget.position() != bytebuffer.length )
		{
			// When fewer bytes were written than allocated, only the written prefix is copied and
			// returned.
			byte[] newbuffer = new byte[bbTarget.position()];
			System.arraycopy(bytebuffer, 0, newbuffer, 0, bbTarget.position());
			return newbuffer;
		}

		return bytebuffer;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlagArg)
	{
		this.bSubMessageFlag = bSubMessageFlagArg;
	}

}

// EOF
