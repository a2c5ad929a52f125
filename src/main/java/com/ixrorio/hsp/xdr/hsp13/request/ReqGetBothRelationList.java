/*
 * Encodes a request for one member number plus a list of target member numbers, and decodes it
 * back. The list goes out as an int count followed by one long per element, after the optional
 * message ID and the header. Because the Vector is raw, every length and save method checks that
 * each element is a Long and throws XDRException at the first one that is not. Both Load methods
 * refill the same Vector in place, clearing it first.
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

public class ReqGetBothRelationList implements IMessage {


	public ReqHeader header;
	public long memberNo;
	/**
	 * Raw Vector that must hold only Long values; the constructor creates it empty, so a new
	 * message encodes a count of zero.
	 */
	public Vector targetMemberNoList;



	public static final int nMsgID = 137518730;
	private boolean bSubMessageFlag = false;

	public ReqGetBothRelationList()
	{

		header = new ReqHeader();
		targetMemberNoList = new Vector();
	}


	public int GetID()
	{

		return nMsgID;
	}


	public int GetLength() throws XDRException
	{

		int messageBytes = 0;

		if (!this.bSubMessageFlag)
		{

			messageBytes += Serializer.GetIntLength(nMsgID);

		}


		messageBytes += Serializer.GetMessageLength(header);	// header

		messageBytes += Serializer.GetLongLength(memberNo);	// memberNo

		// Fixed four bytes for the element count that Save writes ahead of the values.
		messageBytes += 4;	// targetMemberNoList array count
		// Example: with three Longs and the flag unset the total is the ID, the header, memberNo,
		// 4, and three long lengths; a null or Integer element throws here before any size is
		// returned.
		for( int i = 0; i < this.targetMemberNoList.size(); i++)
		{
			Object valueObject = this.targetMemberNoList.elementAt(i);
			if( ! ( valueObject instanceof Long ) )
			{
				throw new XDRException( "ReqGetBothRelationList.GetLength() - Invalid element type. Element type must be Long." );
			}
			messageBytes += Serializer.GetLongLength(((Long)valueObject).longValue());	// targetMemberNoList

		}

		return messageBytes;
	}


	/**
	 * Same sum as GetLength, since a list of longs has no variable-width part; Save() sizes its
	 * buffer from this one.
	 */
	public int GetMaxLength() throws XDRException
	{

		int messageBytes = 0;

		if (!this.bSubMessageFlag)
		{

			messageBytes += Serializer.GetIntLength(nMsgID);

		}


		messageBytes += Serializer.GetMessageLength(header);	// header

		messageBytes += Serializer.GetLongLength(memberNo);	// memberNo

		messageBytes += 4;	// targetMemberNoList array count
		for( int i = 0; i < this.targetMemberNoList.size(); i++)
		{
			Object valueObject = this.targetMemberNoList.elementAt(i);
			if( ! ( valueObject instanceof Long ) )
			{
				throw new XDRException( "ReqGetBothRelationList.GetLength() - Invalid element type. Element type must be Long." );
			}
			messageBytes += Serializer.GetLongLength(((Long)valueObject).longValue());	// targetMemberNoList

		}

		return messageBytes;
	}


	public String GetName()
	{

		return "ReqGetBothRelationList";

	}

	public boolean GetSubMessageFlag() {

		return this.bSubMessageFlag;
	}

	public int Load(byte[] aBuffer, int offset) throws IOException, XDRException {
		if( ( offset >= aBuffer.length ) || ( offset < 0 ) )
		{
			throw new XDRException( "ReqGetBothRelationList.Load() - Invalid value of offset" );
		}
		ByteBuffer bbuf = ByteBuffer.wrap( aBuffer );
		bbuf.position( offset );
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != bbuf.getInt() ) // message identifier
			{
				throw new XDRException( "ReqGetBothRelationList.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bbuf, this.header );
		this.memberNo = Serializer.LoadLong( bbuf );
		// Clearing first means loading into a reused object replaces the list instead of appending
		// to it.
		this.targetMemberNoList.clear();
		// A count of zero or less reads no elements and leaves the list empty.
		int count = Serializer.LoadInt( bbuf );
		for( int i = 0; i < count; i++)
		{
			Long arrayElement = new Long( Serializer.LoadLong( bbuf ) );
			this.targetMemberNoList.addElement( arrayElement );
		}
		// Bytes consumed from offset, covering the count int and every element read.
		return bbuf.position() - offset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != dis.readInt() ) // message identifier
			{
				throw new XDRException( "ReqGetBothRelationList.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, this.header );
		this.memberNo = Serializer.LoadLong( dis );
		// Cleared for the same reason as in the array form, so a reused object ends up holding
		// only the newly read values.
		this.targetMemberNoList.clear();
		int count = Serializer.LoadInt( dis );
		for( int i = 0; i < count; i++)
		{
			Long arrayElement = new Long( Serializer.LoadLong( dis ) );
			this.targetMemberNoList.addElement( arrayElement );
		}
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!this.bSubMessageFlag)
		{
			dos.writeInt( nMsgID );

		}
		Serializer.SaveMessage( dos, this.header );
		Serializer.SaveLong( dos, this.memberNo );
		// The count is written from size() before the loop checks the elements, so a non-Long
		// element throws after part of the message has already reached the stream.
		Serializer.SaveInt( dos, this.targetMemberNoList.size() );
		for( int i = 0; i < this.targetMemberNoList.size(); i++)
		{
			Object valueObject = this.targetMemberNoList.elementAt(i);
			if( ! ( valueObject instanceof Long ) )
			{
				throw new XDRException( "ReqGetBothRelationList.GetLength() - Invalid element type. Element type must be Long." );
			}
			Serializer.SaveLong( dos, ((Long)valueObject).longValue() );

		}

	}


	public byte[] Save( ) throws IOException, XDRException {

		// GetMaxLength runs the same element check, so a bad element throws here before any bytes
		// are written into the buffer.
		byte[] aResult = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap( aResult );
		if (!this.bSubMessageFlag)
		{
			bbuf.putInt( nMsgID );

		}
		Serializer.SaveMessage( bbuf, this.header );
		Serializer.SaveLong( bbuf, this.memberNo );
		Serializer.SaveInt( bbuf, this.targetMemberNoList.size() );
		for( int i = 0; i < this.targetMemberNoList.size(); i++)
		{
			Object valueObject = this.targetMemberNoList.elementAt(i);
			if( ! ( valueObject instanceof Long ) )
			{
				throw new XDRException( "ReqGetBothRelationList.GetLength() - Invalid element type. Element type must be Long." );
			}
			Serializer.SaveLong( bbuf, ((Long)valueObject).longValue() );

		}
		if( bbuf.position() != aResult.length )
		{
			byte[]aResult2 = new byte[ bbuf.position() ];
			System.arraycopy(aResult, 0, aResult2, 0, bbuf.position());
			aResult = aResult2;
		}
		return aResult;
	}


	public void SetSubMessageFlag(boolean flag) {

		this.bSubMessageFlag  = flag;
	}

}
