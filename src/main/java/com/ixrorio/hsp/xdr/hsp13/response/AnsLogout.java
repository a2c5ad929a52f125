/*
 * Holds the logout response, an answer header plus a default nickname and a result message, and
 * turns it into bytes or back. Every read, write and length method walks the same fields in the
 * same order: optional message ID, header, nickname, return message. The sub-message flag decides
 * whether that leading ID is written and expected, so the writer and the reader must agree on it.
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
 * Logout 요청에 대한 응답
 */
public class AnsLogout implements IMessage 
{

	/**
	 * 메시지ID
	 */
	public final static int nMsgID = 0x6976FA;
	
	/**
	 * 헤더
	 */
	public AnsHeader header;
	
	/**
	 * 기본 닉네임
	 */
	public String defaultNickname;
	
	/**
	 * 처리 결과에 대한 부가 메시지
	 */
	public String returnMessage;

	/**
	 * Read by every length, Load and Save method, so set it before calling any of them. If the two
	 * ends disagree, the first four bytes are misread, either as header data or as the ID.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * 생성자
	 */
	public AnsLogout()
	{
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
		nLength += Serializer.GetStringLength(defaultNickname, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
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
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(defaultNickname, "");
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#GetName()
	 */
	public String GetName() 
	{
		return "AnsLogout";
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
		// Accepts offsets 0 to dst.length-1 only, so an empty array always throws. A buffer too
		// short for the ID makes getInt throw BufferUnderflowException instead.
		if(nPos >= dst.length || nPos < 0)
		{
			throw new XDRException("AnsLogout.Load() - Invalid value of offset");
		}
		
		ByteBuffer buf = ByteBuffer.wrap(dst);
		buf.position(nPos);
		if(!bSubMessageFlag)
		{
			int nID = buf.getInt();
			if (nMsgID != nID) throw new XDRException("AnsLogout.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buf, header);
		defaultNickname = Serializer.LoadString(buf, "");
		returnMessage = Serializer.LoadString(buf, "");
		// Returns the bytes consumed, so a caller can step past this message; starting at 10 and
		// ending at position 58 gives 48.
		return buf.position() - nPos;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream is) throws IOException, XDRException 
	{
		// The wrapper is never closed, so the caller keeps ownership of the stream.
		DataInputStream dis = new DataInputStream(is);
		if(!bSubMessageFlag)
		{
			int nID = dis.readInt();
			if (nMsgID != nID) throw new XDRException("AnsLogout.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		defaultNickname = Serializer.LoadString(dis, "");
		returnMessage = Serializer.LoadString(dis, "");
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Save(java.io.OutputStream)
	 */
	public void Save(OutputStream os) throws IOException, XDRException 
	{
		DataOutputStream dos = new DataOutputStream(os);
		if(!bSubMessageFlag) dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveString(dos, defaultNickname, "");
		Serializer.SaveString(dos, returnMessage, "");
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDRException 
	{
		// Sized with the string maximums rather than the exact lengths; the excess is trimmed
		// below.
		byte[] dst = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(dst);
		if(!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveString(buf, defaultNickname, "");
		Serializer.SaveString(buf, returnMessage, "");
		// A 120-byte maximum with writing ending at 95 returns a fresh 95-byte copy; an exact fit
		// returns dst itself.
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
