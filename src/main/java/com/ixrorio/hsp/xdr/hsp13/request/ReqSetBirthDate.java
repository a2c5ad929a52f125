/*
 * Converts a request carrying a header, a member number and a birth date string to and from bytes,
 * through either a byte array or a stream. The fields always go in the order header, memberNo,
 * birthDate, preceded by a 4-byte message ID unless the sub-message flag is set. Save() sizes its
 * buffer using the string's maximum encoded length, then trims it to what was written.
 * Load(byte[], int) returns the bytes used.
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

public class ReqSetBirthDate implements IMessage
{

	/**
	 * Must stay equal to the literal used in GetID, the length methods, Load and Save.
	 */
	public static final int nMsgID = 16726138;

	public ReqSetBirthDate()
	{
		this.header = new ReqHeader();
	}

	@Override
	public int GetID()
	{
		return 16726138;
	}

	@Override
	public int GetLength() throws XDRException
	{
		int iLength = 0;
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 16726138 );
		}
		iLength += Serializer.GetMessageLength( header );
		iLength += Serializer.GetLongLength( memberNo );
		// GetLength sizes the string by its actual encoding, while GetMaxLength uses
		// GetStringMaxLength, which gives the upper bound that Save() allocates.
		iLength += Serializer.GetStringLength( birthDate, "" );
		return iLength;
	}

	/**
	 * Save() depends on this total never falling short, since writing past the wrapped array
	 * throws BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException
	{
		int iLength = 0;
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 16726138 );
		}
		iLength += Serializer.GetMessageLength( header );
		iLength += Serializer.GetLongLength( memberNo );
		iLength += Serializer.GetStringMaxLength( birthDate, "" );
		return iLength;
	}

	@Override
	public String GetName()
	{
		return "ReqSetBirthDate";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(final byte abyData[], final int iOffset) throws IOException, XDRException
	{
		// The offset is checked before wrapping, so a bad offset fails with XDRException rather
		// than an exception from ByteBuffer.position.
		if( iOffset >= abyData.length || iOffset < 0 )
		{
			throw new XDRException( "ReqSetBirthDate.Load() - Invalid value of offset" );
		}
		final ByteBuffer bb = ByteBuffer.wrap( abyData );
		bb.position( iOffset );

		if( !bSubMessageFlag )
		{
			//	Check message ID.
			final int nPeekMsgID = bb.getInt();
			if( 16726138 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetBirthDate.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( bb, header );
		memberNo = Serializer.LoadLong( bb );
		// birthDate is read with the same extra "" argument used when it is sized and saved, so
		// those calls stay consistent.
		birthDate = Serializer.LoadString( bb, "" );

		// For example, a load starting at offset 0 that ends at position 40 returns 40.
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
			if( 16726138 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetBirthDate.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( din, header );
		memberNo = Serializer.LoadLong( din );
		birthDate = Serializer.LoadString( din, "" );
	}

	@Override
	public void Save(final OutputStream out) throws IOException, XDRException
	{
		final DataOutputStream dout = new DataOutputStream( out );

		if( !bSubMessageFlag )
		{
			dout.writeInt( 16726138 );
		}

		Serializer.SaveMessage( dout, header );
		Serializer.SaveLong( dout, memberNo );
		Serializer.SaveString( dout, birthDate, "" );
	}

	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized for the worst-case string encoding and trimmed below once the real
		// size is known.
		final byte abtMsg[] = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap( abtMsg );

		if( !bSubMessageFlag )
		{
			bb.putInt( 16726138 );
		}

		Serializer.SaveMessage( bb, header );
		Serializer.SaveLong( bb, memberNo );
		Serializer.SaveString( bb, birthDate, "" );

		//	Shrink the length of a message to compact.
		byte abtCompactMsg[] = abtMsg;
		// The copy happens only when the string encoded shorter than its maximum.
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
	public String birthDate;

	/**
	 * Set through SetSubMessageFlag, this decides whether every method includes the leading ID.
	 */
	private boolean bSubMessageFlag = false;
}
