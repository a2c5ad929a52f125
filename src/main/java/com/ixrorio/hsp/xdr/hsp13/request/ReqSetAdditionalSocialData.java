/*
 * Converts a request made of a header, a game number, a member number and a counted list of nested
 * messages to and from bytes. In this type, gameNo is written before memberNo, and every length,
 * load and save method keeps that order. The list goes out as an int count followed by each
 * element. Any element that is not an IMessage makes length and save calls throw XDRException.
 * Loading rebuilds the list from scratch as AdditionalSocialData objects, so a loaded instance
 * always holds that element type whatever a caller put in before.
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
import java.util.Vector;

public class ReqSetAdditionalSocialData implements IMessage
{

	/**
	 * This constant equals the literal used in GetID, GetLength, GetMaxLength, Load and Save, so
	 * all of them must change together.
	 */
	public static final int nMsgID = 134510666;

	public ReqSetAdditionalSocialData()
	{
		this.header = new ReqHeader();
		// Starting with an empty Vector means a fresh message encodes a count of 0 and no
		// elements, and the size loops never see null.
		this.additionalSocialDataList = new Vector();
	}

	@Override
	public int GetID()
	{
		return 134510666;
	}

	@Override
	public int GetLength() throws XDRException
	{
		int iLength = 0;
		// When the sub-message flag is set, the leading ID is left out of the size and the byte
		// stream alike.
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 134510666 );
		}
		iLength += Serializer.GetMessageLength( header );
		// This type places gameNo ahead of memberNo, and Load and both Save methods follow the
		// same order; swapping it in one place alone would corrupt both numbers.
		iLength += Serializer.GetIntLength( gameNo );
		iLength += Serializer.GetLongLength( memberNo );

		// The fixed 4 accounts for the element-count prefix, which Save writes even when the list
		// is empty.
		iLength += 4;	//	Length of array.
		for( int i = 0; i < additionalSocialDataList.size(); ++i )
		{
			final Object obj = additionalSocialDataList.elementAt( i );
			// The Vector is raw, so its element type is checked here; a wrong element fails before
			// any size is returned.
			if( !( obj instanceof IMessage ) )
			{
				throw new XDRException( "ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			}
			iLength += Serializer.GetMessageLength( (IMessage)obj );
		}

		return iLength;
	}

	/**
	 * With no string field, this adds up exactly what GetLength does; Save() uses it to size its
	 * buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int iLength = 0;
		if( !bSubMessageFlag )
		{
			iLength += Serializer.GetIntLength( 134510666 );
		}
		iLength += Serializer.GetMessageLength( header );
		iLength += Serializer.GetIntLength( gameNo );
		iLength += Serializer.GetLongLength( memberNo );

		iLength += 4;	//	Length of array.
		for( int i = 0; i < additionalSocialDataList.size(); ++i )
		{
			final Object obj = additionalSocialDataList.elementAt( i );
			if( !( obj instanceof IMessage ) )
			{
				throw new XDRException( "ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			}
			iLength += Serializer.GetMessageLength( (IMessage)obj );
		}

		return iLength;
	}

	@Override
	public String GetName()
	{
		return "ReqSetAdditionalSocialData";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(final byte abyData[], final int iOffset) throws IOException, XDRException
	{
		// Negative offsets and offsets at or beyond the end are rejected before the buffer is
		// touched.
		if( iOffset >= abyData.length || iOffset < 0 )
		{
			throw new XDRException( "ReqSetAdditionalSocialData.Load() - Invalid value of offset" );
		}
		final ByteBuffer bb = ByteBuffer.wrap( abyData );
		bb.position( iOffset );

		if( !bSubMessageFlag )
		{
			//	Check message ID.
			final int nPeekMsgID = bb.getInt();
			if( 134510666 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetAdditionalSocialData.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( bb, header );
		gameNo = Serializer.LoadInt( bb );
		memberNo = Serializer.LoadLong( bb );

		// Clearing first makes the loaded elements replace the old contents instead of being
		// appended after them.
		additionalSocialDataList.clear();
		final int nArryLength = Serializer.LoadInt( bb );	//	Load length of array.
		// A count of zero or less leaves the list empty, because the loop body never runs.
		for( int i = 0; i < nArryLength; ++i )
		{
			// Each element is created new and filled by the serializer, so loaded entries share no
			// state with any that were cleared.
			final AdditionalSocialData object = new AdditionalSocialData();
			Serializer.LoadMessage( bb, object );
			additionalSocialDataList.addElement( object );
		}

		// Returns the bytes consumed, including the ID when it is present and every list element.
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
			if( 134510666 != nPeekMsgID )
			{
				throw new XDRException( "ReqSetAdditionalSocialData.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( din, header );
		gameNo = Serializer.LoadInt( din );
		memberNo = Serializer.LoadLong( din );

		additionalSocialDataList.clear();
		final int nArryLength = Serializer.LoadInt( din );	//	Load length of array.
		for( int i = 0; i < nArryLength; ++i )
		{
			final AdditionalSocialData object = new AdditionalSocialData();
			Serializer.LoadMessage( din, object );
			additionalSocialDataList.addElement( object );
		}
	}

	@Override
	public void Save(final OutputStream out) throws IOException, XDRException
	{
		final DataOutputStream dout = new DataOutputStream( out );

		if( !bSubMessageFlag )
		{
			dout.writeInt( 134510666 );
		}

		Serializer.SaveMessage( dout, header );
		Serializer.SaveInt( dout, gameNo );
		Serializer.SaveLong( dout, memberNo );

		// The count precedes the elements because Load reads it first to know how many elements
		// follow.
		Serializer.SaveInt( dout, additionalSocialDataList.size() );	//	Save length of array
		for( int i = 0; i < additionalSocialDataList.size(); ++i )
		{
			final Object obj = additionalSocialDataList.elementAt( i );
			if( !( obj instanceof IMessage ) )
			{
				throw new XDRException( "ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			}
			Serializer.SaveMessage( dout, (IMessage)obj );
		}
	}

	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer comes from GetMaxLength, which also rejects non-IMessage elements, so a bad
		// list fails before any bytes are written.
		final byte abtMsg[] = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap( abtMsg );

		if( !bSubMessageFlag )
		{
			bb.putInt( 134510666 );
		}

		Serializer.SaveMessage( bb, header );
		Serializer.SaveInt( bb, gameNo );
		Serializer.SaveLong( bb, memberNo );

		Serializer.SaveInt( bb, additionalSocialDataList.size() );	//	Save length of array
		for( int i = 0; i < additionalSocialDataList.size(); ++i )
		{
			final Object obj = additionalSocialDataList.elementAt( i );
			if( !( obj instanceof IMessage ) )
			{
				throw new XDRException( "ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			}
			Serializer.SaveMessage( bb, (IMessage)obj );
		}

		//	Shrink the length of a message to compact.
		byte abtCompactMsg[] = abtMsg;
		// Copies out only the written prefix when the estimate was larger than needed.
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
	public int gameNo;
	public long memberNo;
	/**
	 * Holds the elements to send, which must implement IMessage; after a Load it holds only
	 * AdditionalSocialData instances.
	 */
	public Vector additionalSocialDataList;

	private boolean bSubMessageFlag = false;
}
