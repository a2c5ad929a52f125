/*
 * Encodes a request naming two members, a member number and a target member number, after the
 * shared header, and decodes it back from a byte array or a stream. Output starts with the message
 * ID int unless the sub-message flag is set, then the header and the two longs in that order. Load
 * must read in the same order as Save writes, or the two member numbers come out swapped.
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

public class ReqGetBothRelation implements IMessage {


	public ReqHeader header;
	public long memberNo;
	public long targetMemberNo;



	public static final int nMsgID = 194789738;
	/**
	 * True when nested in another message; the ID int is then skipped in lengths, saving and
	 * loading.
	 */
	private boolean bSubMessageFlag = false;

	public ReqGetBothRelation()
	{

		header = new ReqHeader();
	}


	public int GetID()
	{

		return nMsgID;
	}


	/**
	 * The two longs add a size that does not depend on their values, so GetLength and GetMaxLength
	 * return the same sum.
	 */
	public int GetLength() throws XDRException
	{

		int messageBytes = 0;

		if (!this.bSubMessageFlag)
		{

			messageBytes += Serializer.GetIntLength(nMsgID);

		}


		messageBytes += Serializer.GetMessageLength(header);	// header

		messageBytes += Serializer.GetLongLength(memberNo);	// memberNo

		messageBytes += Serializer.GetLongLength(targetMemberNo);	// targetMemberNo

		return messageBytes;
	}


	public int GetMaxLength() throws XDRException
	{

		int messageBytes = 0;

		if (!this.bSubMessageFlag)
		{

			messageBytes += Serializer.GetIntLength(nMsgID);

		}


		messageBytes += Serializer.GetMessageLength(header);	// header

		messageBytes += Serializer.GetLongLength(memberNo);	// memberNo

		messageBytes += Serializer.GetLongLength(targetMemberNo);	// targetMemberNo

		return messageBytes;
	}


	public String GetName()
	{

		return "ReqGetBothRelation";

	}

	public boolean GetSubMessageFlag() {

		return this.bSubMessageFlag;
	}

	/**
	 * Checks the offset, then the ID unless nested, then reads the fields; the return value is
	 * position minus offset, the number of bytes taken.
	 */
	public int Load(byte[] aBuffer, int offset) throws IOException, XDRException {
		if( ( offset >= aBuffer.length ) || ( offset < 0 ) )
		{
			throw new XDRException( "ReqGetBothRelation.Load() - Invalid value of offset" );
		}
		ByteBuffer bbuf = ByteBuffer.wrap( aBuffer );
		bbuf.position( offset );
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != bbuf.getInt() ) // message identifier
			{
				throw new XDRException( "ReqGetBothRelation.Load() - Invalid message identifier" );
			}
		}
		// The header is loaded into the object made by the constructor rather than replaced by a
		// new one.
		Serializer.LoadMessage( bbuf, this.header );
		this.memberNo = Serializer.LoadLong( bbuf );
		this.targetMemberNo = Serializer.LoadLong( bbuf );
		return bbuf.position() - offset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != dis.readInt() ) // message identifier
			{
				throw new XDRException( "ReqGetBothRelation.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, this.header );
		this.memberNo = Serializer.LoadLong( dis );
		this.targetMemberNo = Serializer.LoadLong( dis );
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!this.bSubMessageFlag)
		{
			dos.writeInt( nMsgID );

		}
		Serializer.SaveMessage( dos, this.header );
		Serializer.SaveLong( dos, this.memberNo );
		Serializer.SaveLong( dos, this.targetMemberNo );
	}


	/**
	 * Allocates GetMaxLength bytes; the trim below copies only when fewer bytes were written than
	 * that.
	 */
	public byte[] Save( ) throws IOException, XDRException {

		byte[] aResult = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap( aResult );
		if (!this.bSubMessageFlag)
		{
			bbuf.putInt( nMsgID );

		}
		Serializer.SaveMessage( bbuf, this.header );
		Serializer.SaveLong( bbuf, this.memberNo );
		Serializer.SaveLong( bbuf, this.targetMemberNo );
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
