/*
 * Encodes a request that carries nothing but the shared request header, preceded by its message ID
 * unless the sub-message flag is set, and decodes it back from a byte array or a stream. Every
 * length, load and save method applies the same rule for the ID, so the flag must be set alike on
 * both ends.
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

public class ReqGetAuthPublicKey implements IMessage {


	public ReqHeader header;



	public static final int nMsgID = 191752202;
	/**
	 * True when nested in another message; then no ID int is counted, written or checked.
	 */
	private boolean bSubMessageFlag = false;

	public ReqGetAuthPublicKey()
	{

		header = new ReqHeader();
	}


	public int GetID()
	{

		return nMsgID;
	}


	/**
	 * GetLength and GetMaxLength compute the same sum here, since the header is the only field and
	 * no string is involved.
	 */
	public int GetLength() throws XDRException
	{

		int messageBytes = 0;

		if (!this.bSubMessageFlag)
		{

			messageBytes += Serializer.GetIntLength(nMsgID);

		}


		messageBytes += Serializer.GetMessageLength(header);	// header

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

		return messageBytes;
	}


	public String GetName()
	{

		return "ReqGetAuthPublicKey";

	}

	public boolean GetSubMessageFlag() {

		return this.bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from offset; offsets outside 0 to length minus 1 throw, so an
	 * empty array always fails.
	 */
	public int Load(byte[] aBuffer, int offset) throws IOException, XDRException {
		if( ( offset >= aBuffer.length ) || ( offset < 0 ) )
		{
			throw new XDRException( "ReqGetAuthPublicKey.Load() - Invalid value of offset" );
		}
		ByteBuffer bbuf = ByteBuffer.wrap( aBuffer );
		bbuf.position( offset );
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != bbuf.getInt() ) // message identifier
			{
				throw new XDRException( "ReqGetAuthPublicKey.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bbuf, this.header );
		return bbuf.position() - offset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != dis.readInt() ) // message identifier
			{
				throw new XDRException( "ReqGetAuthPublicKey.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, this.header );
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!this.bSubMessageFlag)
		{
			dos.writeInt( nMsgID );

		}
		Serializer.SaveMessage( dos, this.header );
	}


	/**
	 * Sized from GetMaxLength, which matches GetLength here, so the trim below copies only if the
	 * header writes a different amount than it reports.
	 */
	public byte[] Save( ) throws IOException, XDRException {

		byte[] aResult = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap( aResult );
		if (!this.bSubMessageFlag)
		{
			bbuf.putInt( nMsgID );

		}
		Serializer.SaveMessage( bbuf, this.header );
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
