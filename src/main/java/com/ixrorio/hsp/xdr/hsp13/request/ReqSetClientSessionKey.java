/*
 * Converts a request that consists of a header followed by one nested client-info message, sending
 * or reading the two in that order. A 4-byte message ID goes first unless the sub-message flag is
 * set. Save() allocates GetMaxLength() bytes, writes into them and trims the result. Load(byte[],
 * int) returns the number of bytes consumed.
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

public class ReqSetClientSessionKey implements IMessage
{

	/**
	 * This is the same value as the literal in GetID, the length methods, Load and Save, so they
	 * have to change together.
	 */
	public static final int nMsgID = 79036266;

	public ReqSetClientSessionKey()
	{
		this.header = new ReqHeader();
		// Both nested objects are created here because Load fills them in place and Save writes
		// them as they are.
		this.clientInfo = new ClientInfo();
	}

	@Override
	public int GetID()
	{
		return 79036266;
	}

	@Override
	public int GetLength() throws XDRException
	{
		int iLength = 0;
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 79036266 );
		}
		iLength += Serializer.GetMessageLength( header );
		// The nested clientInfo's size comes from the serializer, the same way as the header's.
		iLength += Serializer.GetMessageLength( clientInfo );
		return iLength;
	}

	/**
	 * This computes the same sum as GetLength, because both nested messages are sized with
	 * GetMessageLength.
	 */
	public int GetMaxLength() throws XDRException
	{
		int iLength = 0;
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 79036266 );
		}
		iLength += Serializer.GetMessageLength( header );
		iLength += Serializer.GetMessageLength( clientInfo );
		return iLength;
	}

	@Override
	public String GetName()
	{
		return "ReqSetClientSessionKey";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(final byte abyData[], final int iOffset) throws IOException, XDRException
	{
		// Negative offsets, or offsets at or beyond the array length, are rejected before reading.
		if( iOffset >= abyData.length || iOffset < 0 )
		{
			throw new XDRException( "ReqSetClientSessionKey.Load() - Invalid value of offset" );
		}
		final ByteBuffer bb = ByteBuffer.wrap( abyData );
		bb.position( iOffset );

		if( !bSubMessageFlag )
		{
			//	Check message ID.
			final int nPeekMsgID = bb.getInt();
			if( 79036266 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetClientSessionKey.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( bb, header );
		// clientInfo must follow header here and in both Save methods, or each would be decoded
		// from the other's bytes.
		Serializer.LoadMessage( bb, clientInfo );

		// Returns the span of bytes read, ID included when the flag is off.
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
			if( 79036266 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetClientSessionKey.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( din, header );
		Serializer.LoadMessage( din, clientInfo );
	}

	@Override
	public void Save(final OutputStream out) throws IOException, XDRException
	{
		final DataOutputStream dout = new DataOutputStream( out );

		if( !bSubMessageFlag )
		{
			dout.writeInt( 79036266 );
		}

		Serializer.SaveMessage( dout, header );
		Serializer.SaveMessage( dout, clientInfo );
	}

	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// If this buffer is smaller than what is written, the ByteBuffer puts throw
		// BufferOverflowException.
		final byte abtMsg[] = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap( abtMsg );

		if( !bSubMessageFlag )
		{
			bb.putInt( 79036266 );
		}

		Serializer.SaveMessage( bb, header );
		Serializer.SaveMessage( bb, clientInfo );

		//	Shrink the length of a message to compact.
		byte abtCompactMsg[] = abtMsg;
		// When the written position falls short of the buffer length, only the used prefix is
		// copied out.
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
	public ClientInfo clientInfo;

	/**
	 * False by default, so a new instance writes and expects its ID until a caller sets the flag.
	 */
	private boolean bSubMessageFlag = false;
}
