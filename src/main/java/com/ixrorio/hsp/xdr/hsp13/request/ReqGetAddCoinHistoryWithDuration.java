/*
 * Carries a request naming a target member, a coin type code, a history type code, a start and an
 * end time, a sequence offset and a count, and turns it into bytes and back. Output starts with
 * the message ID int unless the sub-message flag is set, then the nested header, then the seven
 * fields in a fixed order. GetLength, GetMaxLength, both Load methods and both Save methods must
 * all keep that same order, or every field after the first mismatch is read from the wrong bytes.
 * The byte-array Save sizes its buffer from GetMaxLength and trims it to what was actually
 * written.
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

public class ReqGetAddCoinHistoryWithDuration implements IMessage {


	public ReqHeader header;
	public long targetMemberNo;
	public String coinTypeCode;
	public int historyTypeCode;
	public long startTime;
	public long endTime;
	public long seqOffset;
	public int count;


	/**
	 * Written as the first int of a message that is not nested, and compared on load; a different
	 * value makes Load throw XDRException before any field is read.
	 */
	public static final int nMsgID = 126019962;
	/**
	 * When true the message sits inside another one, so the ID int is neither counted, written nor
	 * expected on load; both ends must agree on it or every later field shifts by one int.
	 */
	private boolean bSubMessageFlag = false;

	public ReqGetAddCoinHistoryWithDuration()
	{

		// Created here so Load can fill the header in place and a new message never saves a null
		// header.
		header = new ReqHeader();
	}


	public int GetID()
	{

		return nMsgID;
	}


	/**
	 * Exact encoded size for the current values, summed field by field in write order;
	 * coinTypeCode is the only field whose size depends on its value.
	 */
	public int GetLength() throws XDRException
	{

		int messageBytes = 0;

		if (!this.bSubMessageFlag)
		{

			messageBytes += Serializer.GetIntLength(nMsgID);

		}


		messageBytes += Serializer.GetMessageLength(header);	// header

		messageBytes += Serializer.GetLongLength(targetMemberNo);	// targetMemberNo

		messageBytes += Serializer.GetStringLength(coinTypeCode, "");	// coinTypeCode

		messageBytes += Serializer.GetIntLength(historyTypeCode);	// historyTypeCode

		messageBytes += Serializer.GetLongLength(startTime);	// startTime

		messageBytes += Serializer.GetLongLength(endTime);	// endTime

		messageBytes += Serializer.GetLongLength(seqOffset);	// seqOffset

		messageBytes += Serializer.GetIntLength(count);	// count

		return messageBytes;
	}


	/**
	 * Upper bound on the encoded size, differing from GetLength only in asking for the coin type
	 * string's maximum length; Save() allocates exactly this many bytes.
	 */
	public int GetMaxLength() throws XDRException
	{

		int messageBytes = 0;

		if (!this.bSubMessageFlag)
		{

			messageBytes += Serializer.GetIntLength(nMsgID);

		}


		messageBytes += Serializer.GetMessageLength(header);	// header

		messageBytes += Serializer.GetLongLength(targetMemberNo);	// targetMemberNo

		messageBytes += Serializer.GetStringMaxLength(coinTypeCode, "");	// coinTypeCode

		messageBytes += Serializer.GetIntLength(historyTypeCode);	// historyTypeCode

		messageBytes += Serializer.GetLongLength(startTime);	// startTime

		messageBytes += Serializer.GetLongLength(endTime);	// endTime

		messageBytes += Serializer.GetLongLength(seqOffset);	// seqOffset

		messageBytes += Serializer.GetIntLength(count);	// count

		return messageBytes;
	}


	public String GetName()
	{

		return "ReqGetAddCoinHistoryWithDuration";

	}

	public boolean GetSubMessageFlag() {

		return this.bSubMessageFlag;
	}

	/**
	 * Decodes from aBuffer starting at offset and returns how many bytes were consumed, so a
	 * caller can step on to the next message; an offset equal to the length is rejected too, so an
	 * empty array always throws.
	 */
	public int Load(byte[] aBuffer, int offset) throws IOException, XDRException {
		if( ( offset >= aBuffer.length ) || ( offset < 0 ) )
		{
			throw new XDRException( "ReqGetAddCoinHistoryWithDuration.Load() - Invalid value of offset" );
		}
		ByteBuffer bbuf = ByteBuffer.wrap( aBuffer );
		bbuf.position( offset );
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != bbuf.getInt() ) // message identifier
			{
				throw new XDRException( "ReqGetAddCoinHistoryWithDuration.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bbuf, this.header );
		this.targetMemberNo = Serializer.LoadLong( bbuf );
		this.coinTypeCode = Serializer.LoadString( bbuf, "" );
		this.historyTypeCode = Serializer.LoadInt( bbuf );
		this.startTime = Serializer.LoadLong( bbuf );
		this.endTime = Serializer.LoadLong( bbuf );
		this.seqOffset = Serializer.LoadLong( bbuf );
		this.count = Serializer.LoadInt( bbuf );
		// Example: starting at offset 10 and ending at position 70 returns 60.
		return bbuf.position() - offset;
	}

	/**
	 * Reads the same fields in the same order straight from the stream, but reports no length, so
	 * the caller cannot learn how many bytes were taken.
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != dis.readInt() ) // message identifier
			{
				throw new XDRException( "ReqGetAddCoinHistoryWithDuration.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, this.header );
		this.targetMemberNo = Serializer.LoadLong( dis );
		this.coinTypeCode = Serializer.LoadString( dis, "" );
		this.historyTypeCode = Serializer.LoadInt( dis );
		this.startTime = Serializer.LoadLong( dis );
		this.endTime = Serializer.LoadLong( dis );
		this.seqOffset = Serializer.LoadLong( dis );
		this.count = Serializer.LoadInt( dis );
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!this.bSubMessageFlag)
		{
			dos.writeInt( nMsgID );

		}
		Serializer.SaveMessage( dos, this.header );
		Serializer.SaveLong( dos, this.targetMemberNo );
		Serializer.SaveString( dos, this.coinTypeCode, "" );
		Serializer.SaveInt( dos, this.historyTypeCode );
		Serializer.SaveLong( dos, this.startTime );
		Serializer.SaveLong( dos, this.endTime );
		Serializer.SaveLong( dos, this.seqOffset );
		Serializer.SaveInt( dos, this.count );
	}


	/**
	 * Writes into a buffer of GetMaxLength bytes, then returns only the written prefix.
	 */
	public byte[] Save( ) throws IOException, XDRException {

		byte[] aResult = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap( aResult );
		if (!this.bSubMessageFlag)
		{
			bbuf.putInt( nMsgID );

		}
		Serializer.SaveMessage( bbuf, this.header );
		Serializer.SaveLong( bbuf, this.targetMemberNo );
		Serializer.SaveString( bbuf, this.coinTypeCode, "" );
		Serializer.SaveInt( bbuf, this.historyTypeCode );
		Serializer.SaveLong( bbuf, this.startTime );
		Serializer.SaveLong( bbuf, this.endTime );
		Serializer.SaveLong( bbuf, this.seqOffset );
		Serializer.SaveInt( bbuf, this.count );
		// A copy is made only when the string took less than its maximum; if the size matched the
		// bound exactly the array is returned as is.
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
