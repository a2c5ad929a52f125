/*
 * Converts a request carrying a header, a member number and a boolean allow flag to and from
 * bytes, through either a byte array or a stream. Every path handles header, memberNo and allow in
 * that order, with a 4-byte message ID first unless the sub-message flag is set. Save() allocates
 * GetMaxLength() bytes and returns only the written prefix, and Load(byte[], int) returns the
 * number of bytes consumed.
 */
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

public class ReqSetAllowedPhoneBook implements IMessage
{

	/**
	 * Must match the literal repeated in GetID, GetLength, GetMaxLength, Load and Save.
	 */
	public static final int nMsgID = 49754986;

	public ReqSetAllowedPhoneBook()
	{
		// Load fills this existing header object in place, so it has to exist before any load.
		this.header = new ReqHeader();
	}

	@Override
	public int GetID()
	{
		return 49754986;
	}

	@Override
	public int GetLength() throws XDRException
	{
		int iLength = 0;
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 49754986 );
		}
		iLength += Serializer.GetMessageLength( header );
		iLength += Serializer.GetLongLength( memberNo );
		// The boolean's size comes from the serializer, and the same call appears in GetMaxLength.
		iLength += Serializer.GetBooleanLength( allow );
		return iLength;
	}

	/**
	 * No field here has a variable length, so this computes exactly the same total as GetLength.
	 */
	public int GetMaxLength() throws XDRException
	{
		int iLength = 0;
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 49754986 );
		}
		iLength += Serializer.GetMessageLength( header );
		iLength += Serializer.GetLongLength( memberNo );
		iLength += Serializer.GetBooleanLength( allow );
		return iLength;
	}

	@Override
	public String GetName()
	{
		return "ReqSetAllowedPhoneBook";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(final byte abyData[], final int iOffset) throws IOException, XDRException
	{
		// Rejects negative offsets and any offset at or past the end, which includes every offset
		// into an empty array.
		if( iOffset >= abyData.length || iOffset < 0 )
		{
			throw new XDRException( "ReqSetAllowedPhoneBook.Load() - Invalid value of offset" );
		}
		final ByteBuffer bb = ByteBuffer.wrap( abyData );
		bb.position( iOffset );

		if( !bSubMessageFlag )
		{
			//	Check message ID.
			final int nPeekMsgID = bb.getInt();
			// On a mismatch, only the 4 ID bytes have been read and no field has changed.
			if( 49754986 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetAllowedPhoneBook.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( bb, header );
		memberNo = Serializer.LoadLong( bb );
		// The boolean is read last, matching its position in both Save methods.
		allow = Serializer.LoadBoolean( bb );

		// Bytes consumed from iOffset, so a caller can continue parsing right after this message.
		return bb.position() - iOffset;
	}

	@Override
	public void Load(final InputStream in) throws IOException, XDRException
	{
		final DataInputStream din = new DataInputStream( in );

		if( !bSubMessageFlag )
		{
			//	Check message ID.
			final int nPeekMsgID = din.readInt();
			if( 49754986 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetAllowedPhoneBook.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( din, header );
		memberNo = Serializer.LoadLong( din );
		allow = Serializer.LoadBoolean( din );
	}

	@Override
	public void Save(final OutputStream out) throws IOException, XDRException
	{
		final DataOutputStream dout = new DataOutputStream( out );

		if( !bSubMessageFlag )
		{
			dout.writeInt( 49754986 );
		}

		Serializer.SaveMessage( dout, header );
		Serializer.SaveLong( dout, memberNo );
		Serializer.SaveBoolean( dout, allow );
	}

	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// ByteBuffer.wrap is big-endian by default, like DataOutputStream, so both Save methods
		// write the ID in the same byte order.
		final byte abtMsg[] = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap( abtMsg );

		if( !bSubMessageFlag )
		{
			bb.putInt( 49754986 );
		}

		Serializer.SaveMessage( bb, header );
		Serializer.SaveLong( bb, memberNo );
		Serializer.SaveBoolean( bb, allow );

		//	Shrink the length of a message to compact.
		byte abtCompactMsg[] = abtMsg;
		// Because every field has a fixed size here, the copy is skipped whenever the buffer is
		// filled exactly.
		if( bb.position() != abtMsg.length )
		{
			abtCompactMsg = new byte[bb.position()];
			System.arraycopy( abtMsg, 0, abtCompactMsg, 0, bb.position() );
		}

		return abtCompactMsg;
	}

	@Override
	public void SetSubMessageFlag(final boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public ReqHeader header;
	public long memberNo;
	public boolean allow;

	/**
	 * Both ends must agree on this flag, since it decides whether the first 4 bytes are an ID or
	 * the header.
	 */
	private boolean bSubMessageFlag = false;
}
