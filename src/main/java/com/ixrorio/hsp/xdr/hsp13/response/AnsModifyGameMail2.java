/*
 * Holds the ModifyGameMail2 response, which carries only an answer header, and serializes it to or
 * from a stream or a byte array. Every path writes or reads the optional message ID first and the
 * header second, with the sub-message flag deciding whether the ID is there.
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
 * ModifyGameMail2 요청에 대한 응답
 */
public class AnsModifyGameMail2 implements IMessage 
{

	/**
	 * 메시지ID
	 */
	public final static int nMsgID = 0x1E19A5A;
	
	/**
	 * 헤더
	 */
	public AnsHeader header;

	/**
	 * Both sides of an exchange must set this the same way, since it changes whether the first
	 * four bytes are the ID.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * 생성자
	 */
	public AnsModifyGameMail2()
	{
		// The header is built up front so that Load can fill it in place.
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
		// Identical to GetLength, because the only part is the header, whose size comes from
		// GetMessageLength in both.
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#GetName()
	 */
	public String GetName() 
	{
		return "AnsModifyGameMail2";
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
		// An offset must satisfy 0 <= nPos < dst.length, so any offset into an empty array fails.
		if(nPos >= dst.length || nPos < 0)
		{
			throw new XDRException("AnsModifyGameMail2.Load() - Invalid value of offset");
		}
		
		ByteBuffer buf = ByteBuffer.wrap(dst);
		buf.position(nPos);
		if(!bSubMessageFlag)
		{
			int nID = buf.getInt();
			// The ID is compared before the header is read, so a wrong message type leaves the
			// header unchanged.
			if (nMsgID != nID) throw new XDRException("AnsModifyGameMail2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buf, header);
		// Returns how far the buffer moved; moving from 0 to 24 returns 24.
		return buf.position() - nPos;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream is) throws IOException, XDRException 
	{
		// No byte count is returned, and the stream stays open for the caller.
		DataInputStream dis = new DataInputStream(is);
		if(!bSubMessageFlag)
		{
			int nID = dis.readInt();
			if (nMsgID != nID) throw new XDRException("AnsModifyGameMail2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Save(java.io.OutputStream)
	 */
	public void Save(OutputStream os) throws IOException, XDRException 
	{
		DataOutputStream dos = new DataOutputStream(os);
		if(!bSubMessageFlag) dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDRException 
	{
		// Allocates GetMaxLength bytes and returns a trimmed copy only when fewer were written.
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
