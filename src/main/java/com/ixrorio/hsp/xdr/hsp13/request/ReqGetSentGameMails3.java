/*
 * Reads and writes one request message that carries a header, a game number, a sender member
 * number, a content type range, the basisYmdt string and two paging values, in one fixed field
 * order. Both Load methods, both Save methods and both length methods visit the fields in that
 * same order. Adding, removing or moving a field therefore means changing all six alike, or saved
 * bytes will no longer load. Unless the sub-message flag is set, the nMsgID integer frames the
 * body: it is written first on save and checked first on load. Save() sizes its scratch buffer
 * from GetMaxLength() and then trims the result to the bytes actually written.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqGetSentGameMails3 implements IMessage
{
	public ReqGetSentGameMails3() {}

	/**
	 * Created eagerly so that Load can fill it and Save can write it without a null check. It is
	 * always read and written before any other field.
	 */
	public ReqHeader header = new ReqHeader();
	public int gameNo = 0;
	public long senderMemberNo = 0L;

	public int beginContentType = 0;
	public int endContentType = 0;
	/**
	 * Starts as null until it is set or loaded. The save and length methods pass it to Serializer
	 * together with an empty-string second argument, and Serializer decides how that pair is
	 * handled.
	 */
	public String basisYmdt;
	public int pageNo = 0;
	//	page size
	public int pageSize = 0;

	/**
	 * Identifier that frames the body whenever the sub-message flag is false. Both Load methods
	 * reject input whose first integer differs from it.
	 */
	public static final int nMsgID = 197617882;
	public int GetID() { return nMsgID; }
	public String GetName() { return "ReqGetSentGameMails3"; }

	public int Load(byte[] abyData, int nOffset) throws IOException, XDRException
	{
		ByteBuffer byteBuffer;
		// Offsets outside the array are rejected before the array is wrapped, so an empty array
		// always fails here, even with offset 0.
		if (nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("ReqGetSentGameMails3.Load() - Invalid value of offset");

		byteBuffer = ByteBuffer.wrap(abyData);
		((Buffer) byteBuffer).position(nOffset);

		// In sub-message mode the ID is neither consumed nor checked, so the header must start
		// exactly at nOffset. Otherwise getInt reads the ID big-endian, which matches
		// DataInputStream.readInt and the putInt in Save().
		if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
			throw new XDRException("ReqGetSentGameMails3.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		//gameNo
		gameNo = Serializer.LoadInt(byteBuffer);
		//senderMemberNo
		senderMemberNo = Serializer.LoadLong(byteBuffer);
		//beginContentType
		beginContentType = Serializer.LoadInt(byteBuffer);
		//endContentType
		endContentType = Serializer.LoadInt(byteBuffer);
		//basisYmdt
		basisYmdt = Serializer.LoadString(byteBuffer, "");
		//pageNo
		pageNo = Serializer.LoadInt(byteBuffer);
		//pageSize
		pageSize = Serializer.LoadInt(byteBuffer);

		// Returns the bytes consumed from nOffset, including the ID. For example, starting at
		// offset 10 and ending at position 72 gives 62, which a caller can add to reach whatever
		// follows.
		return byteBuffer.position() - nOffset;
	}

	/**
	 * Reads the same layout as the array version but reports no length. On return the stream is
	 * positioned just after pageSize.
	 */
	public void Load(InputStream inStream) throws IOException, XDRException
	{
		DataInputStream  dis = new DataInputStream(inStream);
		if (bSubMessageFlag == false)
		{
			if (nMsgID != dis.readInt())
				throw new XDRException("ReqGetSentGameMails3.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
			//gameNo
		gameNo = Serializer.LoadInt(dis);
			//senderMemberNo
		senderMemberNo = Serializer.LoadLong(dis);
			//beginContentType
		beginContentType = Serializer.LoadInt(dis);
			//endContentType
		endContentType = Serializer.LoadInt(dis);
			//basisYmdt
		basisYmdt = Serializer.LoadString(dis, "");
			//pageNo
		pageNo = Serializer.LoadInt(dis);
			//pageSize
		pageSize = Serializer.LoadInt(dis);
	}

	public void Save(OutputStream outStream) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(outStream);
		if (bSubMessageFlag == false)
		{
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
			//gameNo
		Serializer.SaveInt(dos, gameNo);
			//senderMemberNo
		Serializer.SaveLong(dos, senderMemberNo);
			//beginContentType
		Serializer.SaveInt(dos, beginContentType);
			//endContentType
		Serializer.SaveInt(dos, endContentType);
			//basisYmdt
		Serializer.SaveString(dos, basisYmdt, "");
			//pageNo
		Serializer.SaveInt(dos, pageNo);
			//pageSize
		Serializer.SaveInt(dos, pageSize);
	}

	public byte[] Save() throws IOException, XDRException
	{
		ByteBuffer b;
		// The buffer is sized from GetMaxLength(), which counts basisYmdt with GetStringMaxLength
		// rather than GetStringLength. Writing can therefore stop short of the end of the buffer.
		byte[] tmp = new byte[GetMaxLength()];

		b = ByteBuffer.wrap(tmp);


		if (bSubMessageFlag == false)
		{
			b.putInt(nMsgID);
		}
		Serializer.SaveMessage(b, header);
		//gameNo
		Serializer.SaveInt(b, gameNo);
		//senderMemberNo
		Serializer.SaveLong(b, senderMemberNo);
		//beginContentType
		Serializer.SaveInt(b, beginContentType);
		//endContentType
		Serializer.SaveInt(b, endContentType);
		//basisYmdt
		Serializer.SaveString(b, basisYmdt, "");
		//pageNo
		Serializer.SaveInt(b, pageNo);
		//pageSize
		Serializer.SaveInt(b, pageSize);

		byte[] realmsg=null;

		// When writing stopped short, only the written prefix is copied: a 100-byte buffer filled
		// to position 84 yields an 84-byte array. An exact fill returns tmp itself, with no copy.
		if(b.position() != tmp.length )
		{
			realmsg = new byte[b.position()];
			System.arraycopy(tmp, 0, realmsg, 0, b.position());
		}
		else
		{
			realmsg = tmp;
		}

		return realmsg;
	}

	/**
	 * Gives the size for the current field values, adding the ID only when it will be written. It
	 * differs from GetMaxLength() only in how basisYmdt is counted.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		//gameNo
		nLength += Serializer.GetIntLength(gameNo);
		//senderMemberNo
		nLength += Serializer.GetLongLength(senderMemberNo);
		//beginContentType
		nLength += Serializer.GetIntLength(beginContentType);
		//endContentType
		nLength += Serializer.GetIntLength(endContentType);
		//basisYmdt
		nLength += Serializer.GetStringLength(basisYmdt, "");
		//pageNo
		nLength += Serializer.GetIntLength(pageNo);
		//pageSize
		nLength += Serializer.GetIntLength(pageSize);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		//gameNo
		nLength += Serializer.GetIntLength(gameNo);
		//senderMemberNo
		nLength += Serializer.GetLongLength(senderMemberNo);
		//beginContentType
		nLength += Serializer.GetIntLength(beginContentType);
		//endContentType
		nLength += Serializer.GetIntLength(endContentType);
		//basisYmdt
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");
		//pageNo
		nLength += Serializer.GetIntLength(pageNo);
		//pageSize
		nLength += Serializer.GetIntLength(pageSize);

		return nLength;
	}

	/**
	 * Marks this message as nested inside another. When it is true, every load, save and length
	 * method skips nMsgID. The flag is read at call time, so it must be set before those calls.
	 */
	private boolean bSubMessageFlag = false;
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		bSubMessageFlag = bSubMessage;
	}
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

}
