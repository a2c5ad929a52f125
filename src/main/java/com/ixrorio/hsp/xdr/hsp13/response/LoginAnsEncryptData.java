/*
 * Encodes and decodes a login answer holding two byte lists, aesKey and aesIv, then a long
 * sessionID and an int copyPreventionTag. Each list goes on the wire as an element count followed
 * by one byte entry per element. Every length, Load and Save method keeps this order after the
 * optional message id controlled by the private sub-message flag. The lists are raw Vectors of
 * Byte objects, and the length methods and both Save overloads reject any other element type with
 * an XDRException. Save() sizes its buffer with GetMaxLength and trims the result to the written
 * bytes.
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

public class LoginAnsEncryptData implements IMessage
{
	public static final int nMsgID = 30692410;

	/**
	 * Must hold only Byte objects; Load fills both lists with boxed bytes read one at a time.
	 */
	public Vector aesKey = new Vector();
	public Vector aesIv = new Vector();
	public long sessionID;
	public int copyPreventionTag;

	/**
	 * When true, the message id is left out of the lengths, the output and the input, so both ends
	 * must set it alike.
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
			nLength += Serializer.GetIntLength(LoginAnsEncryptData.nMsgID);
		}

		// element count prefix
		nLength += 4;
		// Each element adds its own GetByteLength result, so an empty list costs only the 4-byte
		// prefix.
		for (int i = 0; i < aesKey.size(); i++)
		{
			Object obj = aesKey.elementAt(i);

			if (obj instanceof Byte)
			{
				Byte temp = (Byte)obj;
				nLength += Serializer.GetByteLength(temp.byteValue());
			}
			else
			{
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		// element count prefix
		nLength += 4;
		for (int i = 0; i < aesIv.size(); i++)
		{
			Object obj = aesIv.elementAt(i);

			if (obj instanceof Byte)
			{
				Byte temp = (Byte)obj;
				nLength += Serializer.GetByteLength(temp.byteValue());
			}
			else
			{
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		// The fixed-size fields come after both lists, matching the read order in Load.
		nLength += Serializer.GetLongLength(this.sessionID) + Serializer.GetIntLength(this.copyPreventionTag);

		return nLength;
	}

	/**
	 * Sums the same terms as GetLength, since no field here has a separate maximum size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(LoginAnsEncryptData.nMsgID);
		}

		// element count prefix
		nLength += 4;
		for (int i = 0; i < aesKey.size(); i++)
		{
			Object obj = aesKey.elementAt(i);

			if (obj instanceof Byte)
			{
				Byte temp = (Byte)obj;
				nLength += Serializer.GetByteLength(temp.byteValue());
			}
			else
			{
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		// element count prefix
		nLength += 4;
		for (int i = 0; i < aesIv.size(); i++)
		{
			Object obj = aesIv.elementAt(i);

			if (obj instanceof Byte)
			{
				Byte temp = (Byte)obj;
				nLength += Serializer.GetByteLength(temp.byteValue());
			}
			else
			{
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		nLength += Serializer.GetLongLength(this.sessionID) + Serializer.GetIntLength(this.copyPreventionTag);

		return nLength;
	}

	public String GetName()
	{
		return "LoginAnsEncryptData";
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	public int Load(byte[] source, int nOffset) throws IOException, XDRException
	{
		// Offsets outside the array, including one equal to its length, are rejected before any
		// reading.
		if( (nOffset >= source.length) || (nOffset < 0) )
		{
			throw new XDRException("LoginAnsEncryptData.Load() - Invalid value of offset");
		}

		ByteBuffer bbSource = ByteBuffer.wrap(source);
		bbSource.position(nOffset);

		if ( false == this.bSubMessageFlag)
		{
			int nMessageIDTest = bbSource.getInt();
			if( nMessageIDTest != nMsgID )
			{
				throw new XDRException("LoginAnsEncryptData.Load() - Invalid message identifier");
			}
		}

		// Clearing first makes a repeated Load replace the key instead of appending to it.
		aesKey.clear();

		// A count of zero or below leaves the list empty. Otherwise the loop runs once per counted
		// element, each pass reading one more byte from the buffer.
		int nAesKeyLength = Serializer.LoadInt(bbSource);
		for (int i = 0; i < nAesKeyLength; i++)
		{
			Byte b = new Byte(Serializer.LoadByte(bbSource));
			aesKey.addElement(b);
		}

		aesIv.clear();

		int nAesIvLength = Serializer.LoadInt(bbSource);
		for (int i = 0; i < nAesIvLength; i++)
		{
			Byte b = new Byte(Serializer.LoadByte(bbSource));
			aesIv.addElement(b);
		}

		// These are read only after both lists, so a wrong count in either list shifts both
		// values.
		this.sessionID = Serializer.LoadLong(bbSource);
		this.copyPreventionTag = Serializer.LoadInt(bbSource);

		// Returns the bytes consumed from nOffset, letting a caller find where the next data
		// starts.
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
				throw new XDRException("LoginAnsEncryptData.Load() - Invalid message identifier");
			}
		}

		// As in the array overload, clearing makes a repeated Load replace the list rather than
		// extend it.
		aesKey.clear();

		int nAesKeyLength = Serializer.LoadInt(dataIS);
		for (int i = 0; i < nAesKeyLength; i++)
		{
			Byte b = new Byte(Serializer.LoadByte(dataIS));
			aesKey.addElement(b);
		}

		aesIv.clear();

		int nAesIvLength = Serializer.LoadInt(dataIS);
		for (int i = 0; i < nAesIvLength; i++)
		{
			Byte b = new Byte(Serializer.LoadByte(dataIS));
			aesIv.addElement(b);
		}

		this.sessionID = Serializer.LoadLong(dataIS);
		this.copyPreventionTag = Serializer.LoadInt(dataIS);

	}

	public void Save(OutputStream target) throws IOException, XDRException
	{
		DataOutputStream dataOS = new DataOutputStream( target );

		if (false == this.bSubMessageFlag)
		{
			dataOS.writeInt(nMsgID);
		}

		// The count is written before each element is type-checked, so a non-Byte element throws
		// after part of the list is already in the stream.
		Serializer.SaveInt(dataOS, this.aesKey.size());
		for (int i = 0; i < this.aesKey.size(); i++)
		{
			Object obj = aesKey.elementAt(i);

			if (obj instanceof Byte)
			{
				Serializer.SaveByte(dataOS, ((Byte)obj).byteValue());
			}
			else
			{
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		Serializer.SaveInt(dataOS, this.aesIv.size());
		for (int i = 0; i < this.aesIv.size(); i++)
		{
			Object obj = aesIv.elementAt(i);

			if (obj instanceof Byte)
			{
				Serializer.SaveByte(dataOS, ((Byte)obj).byteValue());
			}
			else
			{
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		Serializer.SaveLong(dataOS, this.sessionID);
		Serializer.SaveInt(dataOS, this.copyPreventionTag);
	}

	public byte[] Save() throws IOException, XDRException
	{
		int nMaxLength = this.GetMaxLength();
		// If the writes below exceed this size, ByteBuffer throws BufferOverflowException.
		byte[] bytebuffer = new byte[nMaxLength];
		ByteBuffer bbTarget = ByteBuffer.wrap(bytebuffer);

		if ( false == this.bSubMessageFlag)
		{
			bbTarget.putInt(nMsgID);
		}

		Serializer.SaveInt(bbTarget, this.aesKey.size());
		for (int i = 0; i < this.aesKey.size(); i++)
		{
			Object obj = aesKey.elementAt(i);

			if (obj instanceof Byte)
			{
				Serializer.SaveByte(bbTarget, ((Byte)obj).byteValue());
			}
			else
			{
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		Serializer.SaveInt(bbTarget, this.aesIv.size());
		for (int i = 0; i < this.aesIv.size(); i++)
		{
			Object obj = aesIv.elementAt(i);

			if (obj instanceof Byte)
			{
				Serializer.SaveByte(bbTarget, ((Byte)obj).byteValue());
			}
			else
			{
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		Serializer.SaveLong(bbTarget, this.sessionID);
		Serializer.SaveInt(bbTarget, this.copyPreventionTag);

		// trim the buffer to the bytes actually written
		if( bbTarget.position() != bytebuffer.length )
		{
			// Copies only the written prefix when it is shorter than the allocation; an exact fit
			// returns the original buffer.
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
