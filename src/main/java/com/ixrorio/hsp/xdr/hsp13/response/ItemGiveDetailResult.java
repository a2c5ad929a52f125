/*
 * Encodes and decodes a result message holding a result code, two error strings and a list of
 * nested messages, as a byte array or through streams. Every Load and Save overload walks the same
 * field order: optional message id, result, errorKey, errorMessage, then an element count followed
 * by each nested message. Any change to that order must be made in all four at once and in both
 * length methods. The private sub-message flag, shared by all of them, decides whether the leading
 * id is counted, written and checked. Save() asks GetMaxLength for a buffer size, then trims the
 * buffer to what was written.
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
import java.util.Vector;

public class ItemGiveDetailResult implements IMessage
{
	public static final int nMsgID = 38104394;

	public int result;
	public String errorKey;
	public String errorMessage;
	/**
	 * Raw Vector whose elements must be IMessage instances. GetLength, GetMaxLength and both Save
	 * overloads throw XDRException on any other element, and both Load overloads fill it only with
	 * ItemGiveDetailForRB objects.
	 */
	public Vector itemGiveDetailForRBList = new Vector();

	/**
	 * When true, the leading message id is left out of the lengths, the output and the input, so
	 * writer and reader must set the same value before calling Save or Load.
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
			nLength += Serializer.GetIntLength(ItemGiveDetailResult.nMsgID);
		}

		nLength += Serializer.GetIntLength(this.result) + Serializer.GetStringLength(this.errorKey, "") + Serializer.GetStringLength(this.errorMessage, "");

		// element count prefix
		nLength += 4;
		// An empty list adds nothing here, so it costs only the count prefix above.
		for (int i = 0; i < itemGiveDetailForRBList.size(); i++)
		{
			Object obj = itemGiveDetailForRBList.elementAt(i);

			if( obj instanceof IMessage)
			{
				nLength += Serializer.GetMessageLength( (IMessage)obj );
			}
			else
			{
				throw new XDRException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ItemGiveDetailResult.nMsgID);
		}

		nLength += Serializer.GetIntLength(this.result) + Serializer.GetStringMaxLength(this.errorKey, "") + Serializer.GetStringMaxLength(this.errorMessage, "");

		// element count prefix
		nLength += 4;
		for (int i = 0; i < itemGiveDetailForRBList.size(); i++)
		{
			Object obj = itemGiveDetailForRBList.elementAt(i);

			if( obj instanceof IMessage)
			{
				nLength += Serializer.GetMessageLength( (IMessage)obj );
			}
			else
			{
				throw new XDRException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		return nLength;
	}

	public String GetName()
	{
		return "ItemGiveDetailResult";
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	public int Load(byte[] source, int nOffset) throws IOException, XDRException
	{
		// The offset must point inside the array; an offset equal to the length is rejected too,
		// so an empty array always fails here.
		if( (nOffset >= source.length) || (nOffset < 0) )
		{
			throw new XDRException("ItemGiveDetailResult.Load() - Invalid value of offset");
		}

		// ByteBuffer.wrap reads big-endian, the same order as DataInputStream.readInt, so the id
		// check agrees with the stream overload.
		ByteBuffer bbSource = ByteBuffer.wrap(source);
		bbSource.position(nOffset);

		if ( false == this.bSubMessageFlag)
		{
			int nMessageIDTest = bbSource.getInt();
			if( nMessageIDTest != nMsgID )
			{
				throw new XDRException("ItemGiveDetailResult.Load() - Invalid message identifier");
			}
		}

		// Fields are assigned as they are read, so a failure further on leaves these earlier
		// fields already overwritten.
		this.result = Serializer.LoadInt(bbSource);
		this.errorKey = Serializer.LoadString(bbSource, "");
		this.errorMessage = Serializer.LoadString(bbSource, "");

		// Clearing first makes a repeated Load replace the list instead of appending to it.
		itemGiveDetailForRBList.clear();

		// A count of zero or below runs the loop no times and leaves the list empty.
		int nItemGiveDetailForRBListLength = Serializer.LoadInt(bbSource);
		for (int i = 0; i < nItemGiveDetailForRBListLength; i++)
		{
			Object temp = null;
			temp = new ItemGiveDetailForRB();
			Serializer.LoadMessage(bbSource, (ItemGiveDetailForRB)temp);
			itemGiveDetailForRBList.addElement(temp);
		}


		// Returns the bytes consumed, so a caller can step to the next message; for example,
		// offset 10 and a final position of 58 give 48.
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
				throw new XDRException("ItemGiveDetailResult.Load() - Invalid message identifier");
			}
		}

		this.result = Serializer.LoadInt(dataIS);
		this.errorKey = Serializer.LoadString(dataIS, "");
		this.errorMessage = Serializer.LoadString(dataIS, "");

		itemGiveDetailForRBList.clear();

		int nItemGiveDetailForRBListLength = Serializer.LoadInt(dataIS);
		for (int i = 0; i < nItemGiveDetailForRBListLength; i++)
		{
			Object temp = null;
			temp = new ItemGiveDetailForRB();
			Serializer.LoadMessage(dataIS, (ItemGiveDetailForRB)temp);
			itemGiveDetailForRBList.addElement(temp);
		}

	}

	public void Save(OutputStream target) throws IOException, XDRException
	{
		DataOutputStream dataOS = new DataOutputStream( target );

		if (false == this.bSubMessageFlag)
		{
			dataOS.writeInt(nMsgID);
		}

		Serializer.SaveInt(dataOS, this.result);
		Serializer.SaveString(dataOS, this.errorKey, "");
		Serializer.SaveString(dataOS, this.errorMessage, "");

		// The count is written before the elements are type-checked, so a bad element throws after
		// the count and the earlier elements have already reached the stream.
		Serializer.SaveInt(dataOS, this.itemGiveDetailForRBList.size());
		for (int i = 0; i < this.itemGiveDetailForRBList.size(); i++)
		{
			Object temp = this.itemGiveDetailForRBList.elementAt(i);
			if(temp instanceof IMessage)
			{
				Serializer.SaveMessage(dataOS, (IMessage)temp);
			}
			else
			{
				throw new XDRException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from GetMaxLength; if the writes below need more room, ByteBuffer
		// throws BufferOverflowException.
		int nMaxLength = this.GetMaxLength();
		byte[] bytebuffer = new byte[nMaxLength];
		ByteBuffer bbTarget = ByteBuffer.wrap(bytebuffer);

		if ( false == this.bSubMessageFlag)
		{
			bbTarget.putInt(nMsgID);
		}

		Serializer.SaveInt(bbTarget, this.result);
		Serializer.SaveString(bbTarget, this.errorKey, "");
		Serializer.SaveString(bbTarget, this.errorMessage, "");

		Serializer.SaveInt(bbTarget, this.itemGiveDetailForRBList.size());
		for (int i = 0; i < this.itemGiveDetailForRBList.size(); i++)
		{
			Object temp = this.itemGiveDetailForRBList.elementAt(i);
			if(temp instanceof IMessage)
			{
				Serializer.SaveMessage(bbTarget, (IMessage)temp);
			}
			else
			{
				throw new XDRException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		// trim the buffer to the bytes actually written
		if( bbTarget.position() != bytebuffer.length )
		{
			// For example, a 120-byte buffer with 97 bytes written yields a 97-byte copy, while an
			// exact fit returns the buffer itself.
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
