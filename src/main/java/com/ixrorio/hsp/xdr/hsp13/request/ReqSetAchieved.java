/*
 * Converts a request carrying a header, a member number, a game number and an achievement string
 * to and from bytes, through either a byte array or a stream. Every path handles the same fields
 * in the same order: header, memberNo, gameNo, achieveId. A 4-byte message ID comes first unless
 * the sub-message flag is set. Save() sizes its buffer with GetMaxLength() and then trims it to
 * the bytes actually written. Load(byte[], int) reports how many bytes it used, so a caller can
 * read the next item from the same array.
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

public class ReqSetAchieved implements IMessage
{

	/**
	 * The literal repeated in GetID, GetLength, GetMaxLength, Load and Save is this same value, so
	 * a change here has to be made at every one of those places.
	 */
	public static final int nMsgID = 114225898;

	/**
	 * The header instance is created up front because the Load methods fill the existing object in
	 * place rather than assigning a new one.
	 */
	public ReqSetAchieved()
	{
		this.header = new ReqHeader();
	}

	@Override
	public int GetID()
	{
		return 114225898;
	}

	@Override
	public int GetLength() throws XDRException
	{
		int iLength = 0;
		// The ID is counted only for a standalone message; once SetSubMessageFlag(true) has been
		// called, the ID is neither written nor expected.
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 114225898 );
		}
		iLength += Serializer.GetMessageLength( header );
		iLength += Serializer.GetLongLength( memberNo );
		iLength += Serializer.GetIntLength( gameNo );
		iLength += Serializer.GetStringLength( achieveId, "" );
		return iLength;
	}

	/**
	 * This differs from GetLength only in sizing achieveId with GetStringMaxLength, and Save()
	 * relies on it being at least the real encoded size, since ByteBuffer throws
	 * BufferOverflowException when a put runs past the array.
	 */
	public int GetMaxLength() throws XDRException
	{
		int iLength = 0;
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 114225898 );
		}
		iLength += Serializer.GetMessageLength( header );
		iLength += Serializer.GetLongLength( memberNo );
		iLength += Serializer.GetIntLength( gameNo );
		iLength += Serializer.GetStringMaxLength( achieveId, "" );
		return iLength;
	}

	@Override
	public String GetName()
	{
		return "ReqSetAchieved";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(final byte abyData[], final int iOffset) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected too, so an empty array always fails
		// here.
		if( iOffset >= abyData.length || iOffset < 0 )
		{
			throw new XDRException( "ReqSetAchieved.Load() - Invalid value of offset" );
		}
		final ByteBuffer bb = ByteBuffer.wrap( abyData );
		bb.position( iOffset );

		if( !bSubMessageFlag )
		{
			//	Check message ID.
			final int nPeekMsgID = bb.getInt();
			if( 114225898 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetAchieved.Load() - Invalid message identifier" );
			}
		}

		// The read order has to mirror the write order in both Save methods, or later fields are
		// decoded from the wrong bytes.
		Serializer.LoadMessage( bb, header );
		memberNo = Serializer.LoadLong( bb );
		gameNo = Serializer.LoadInt( bb );
		achieveId = Serializer.LoadString( bb, "" );

		// This is the number of bytes consumed; for example, starting at offset 10 and ending at
		// position 58 gives 48.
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
			if( 114225898 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetAchieved.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( din, header );
		memberNo = Serializer.LoadLong( din );
		gameNo = Serializer.LoadInt( din );
		achieveId = Serializer.LoadString( din, "" );
	}

	@Override
	public void Save(final OutputStream out) throws IOException, XDRException
	{
		final DataOutputStream dout = new DataOutputStream( out );

		if( !bSubMessageFlag )
		{
			dout.writeInt( 114225898 );
		}

		Serializer.SaveMessage( dout, header );
		Serializer.SaveLong( dout, memberNo );
		Serializer.SaveInt( dout, gameNo );
		Serializer.SaveString( dout, achieveId, "" );
	}

	@Override
	public byte[] Save() throws IOException, XDRException
	{
		final byte abtMsg[] = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap( abtMsg );

		if( !bSubMessageFlag )
		{
			bb.putInt( 114225898 );
		}

		Serializer.SaveMessage( bb, header );
		Serializer.SaveLong( bb, memberNo );
		Serializer.SaveInt( bb, gameNo );
		Serializer.SaveString( bb, achieveId, "" );

		//	Shrink the length of a message to compact.
		byte abtCompactMsg[] = abtMsg;
		// The buffer shrinks only when the max estimate went over; for example, with a 64-byte
		// buffer and 52 bytes written, a new 52-byte array receives the first 52 bytes.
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
	public int gameNo;
	public String achieveId;

	/**
	 * Defaults to a standalone message, so the ID is included unless a caller turns the flag on.
	 */
	private boolean bSubMessageFlag = false;
}
