/*
 * Encodes and decodes a profile message of three strings and a long memberNo, to and from byte
 * arrays or streams. Every length, Load and Save method handles displayName, mid, photoUrl and
 * memberNo in that order, after an optional leading message id governed by the private sub-message
 * flag. Save() allocates GetMaxLength bytes, writes the fields, and trims the buffer to the
 * written size.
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

public class LineProfile implements IMessage
{
	public static final int nMsgID = 39758522;

	public String displayName;
	public String mid;
	public String photoUrl;
	public long memberNo;

	/**
	 * When true, the message id is skipped in the lengths, the output and the input, so the reader
	 * must use the same setting as the writer.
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
			nLength += Serializer.GetIntLength(LineProfile.nMsgID);
		}

		// memberNo is counted with GetLongLength, matching the LoadLong and SaveLong calls below.
		nLength += Serializer.GetStringLength(this.displayName, "") + Serializer.GetStringLength(this.mid, "") + Serializer.GetStringLength(this.photoUrl, "") + Serializer.GetLongLength(this.memberNo);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(LineProfile.nMsgID);
		}

		nLength += Serializer.GetStringMaxLength(this.displayName, "") + Serializer.GetStringMaxLength(this.mid, "") + Serializer.GetStringMaxLength(this.photoUrl, "") + Serializer.GetLongLength(this.memberNo);

		return nLength;
	}

	public String GetName()
	{
		return "LineProfile";
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	public int Load(byte[] source, int nOffset) throws IOException, XDRException
	{
		// Rejects offsets outside the array, including one equal to its length.
		if( (nOffset >= source.length) || (nOffset < 0) )
		{
			throw new XDRException("LineProfile.Load() - Invalid value of offset");
		}

		ByteBuffer bbSource = ByteBuffer.wrap(source);
		bbSource.position(nOffset);

		if ( false == this.bSubMessageFlag)
		{
			int nMessageIDTest = bbSource.getInt();
			if( nMessageIDTest != nMsgID )
			{
				throw new XDRException("LineProfile.Load() - Invalid message identifier");
			}
		}

		this.displayName = Serializer.LoadString(bbSource, "");
		this.mid = Serializer.LoadString(bbSource, "");
		this.photoUrl = Serializer.LoadString(bbSource, "");
		// Read last because every method keeps memberNo after the three strings; reordering here
		// alone would misread the strings.
		this.memberNo = Serializer.LoadLong(bbSource);

		// Returns the number of bytes consumed, the final position minus nOffset.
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
				throw new XDRException("LineProfile.Load() - Invalid message identifier");
			}
		}

		this.displayName = Serializer.LoadString(dataIS, "");
		this.mid = Serializer.LoadString(dataIS, "");
		this.photoUrl = Serializer.LoadString(dataIS, "");
		this.memberNo = Serializer.LoadLong(dataIS);

	}

	public void Save(OutputStream target) throws IOException, XDRException
	{
		DataOutputStream dataOS = new DataOutputStream( target );

		if ( false == this.bSubMessageFlag)
		{
			dataOS.writeInt(nMsgID);
		}

		Serializer.SaveString(dataOS, this.displayName, "");
		Serializer.SaveString(dataOS, this.mid, "");
		Serializer.SaveString(dataOS, this.photoUrl, "");
		Serializer.SaveLong(dataOS, this.memberNo);
	}

	public byte[] Save() throws IOException, XDRException
	{
		int nMaxLength = this.GetMaxLength();
		// An allocation too small for the writes below makes ByteBuffer throw
		// BufferOverflowException.
		byte[] bytebuffer = new byte[nMaxLength];
		ByteBuffer bbTarget = ByteBuffer.wrap(bytebuffer);

		if ( false == this.bSubMessageFlag)
		{
			bbTarget.putInt(nMsgID);
		}

		Serializer.SaveString(bbTarget, this.displayName, "");
		Serializer.SaveString(bbTarget, this.mid, "");
		Serializer.SaveString(bbTarget, this.photoUrl, "");
		Serializer.SaveLong(bbTarget, this.memberNo);

		// trim the buffer to the bytes actually written
		if( bbTarget.position() != bytebuffer.length )
		{
			// For example, a 90-byte buffer with 70 bytes written returns a 70-byte copy.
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
