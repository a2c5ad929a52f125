/*
 * Holds the response to a game mail modification, which carries only an answer header, and
 * converts it to and from bytes. Each form writes or reads an optional message ID and then the
 * header; the sub-message flag decides whether the ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * ModifyGameMail 요청에 대한 응답
 */
public class AnsModifyGameMail implements IMessage 
{

	/**
	 * 메시지ID
	 */
	public final static int nMsgID = 0x849B23A;
	
	/**
	 * 헤더
	 */
	public AnsHeader header;

	/**
	 * Read by every length, Load and Save method; the reader and the writer must use the same
	 * value.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * 생성자
	 */
	public AnsModifyGameMail()
	{
		// Created here so Load fills an existing header and Save can run on a new instance.
		header = new AnsHeader();
	}

	/* (non-Javadoc)
	 * @see IMessage#GetID()
	 */
	public int GetID() 
	{
		return nMsgID;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#GetLength()
	 */
	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
			return nLength;
	}

	/**
	 * 직렬화된 메시지의 최대 길이를 반환합니다.
	 * @return 메시지의 최대 길이
	 * @throws XDRException
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		// With no string fields this equals GetLength, so Save() trims only if the header writes
		// fewer bytes than GetMessageLength reports.
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#GetName()
	 */
	public String GetName() 
	{
		return "AnsModifyGameMail";
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#GetSubMessageFlag()
	 */
	public boolean GetSubMessageFlag() 
	{
		return bSubMessageFlag;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Load(byte[], int)
	 */
	public int Load(byte[] dst, int nPos) throws IOException, XDRException 
	{
		// Rejects offsets outside 0..dst.length-1, so an empty array always throws.
		if(nPos >= dst.length || nPos < 0)
		{
			throw new XDRException("AnsModifyGameMail.Load() - Invalid value of offset");
		}
		
		ByteBuffer buf = ByteBuffer.wrap(dst);
		buf.position(nPos);
		if(!bSubMessageFlag)
		{
			// A mismatched ID stops loading before the header is touched.
			int nID = buf.getInt();
			if (nMsgID != nID) throw new XDRException("AnsModifyGameMail.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buf, header);
		// Returns the bytes consumed; a start of 8 and an end of 40 gives 32.
		return buf.position() - nPos;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream is) throws IOException, XDRException 
	{
		// The stream is not closed and the bytes read are not counted; the caller owns the stream.
		DataInputStream dis = new DataInputStream(is);
		if(!bSubMessageFlag)
		{
			int nID = dis.readInt();
			if (nMsgID != nID) throw new XDRException("AnsModifyGameMail.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Save(java.io.OutputStream)
	 */
	public void Save(OutputStream os) throws IOException, XDRException 
	{
		DataOutputStream dos = new DataOutputStream(os);
		// Nothing is flushed or closed here.
		if(!bSubMessageFlag) dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDRException 
	{
		byte[] dst = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(dst);
		if(!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		if(buf.position() != dst.length)
		{
			byte[] buffer = new byte[buf.position()];
			System.arraycopy(dst, 0, buffer, 0, buf.position());
			return buffer;
		}
		else
		{
			return dst;
		}
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#SetSubMessageFlag(boolean)
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) 
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
