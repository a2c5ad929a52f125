/*
 * Holds the response to an OAuth mapping and converts it to and from bytes. It carries an answer
 * header, member data, extra text, the next auto-login ticket ID and ticket bytes, and a result
 * message. The ticket is a raw Vector that must contain only Byte objects, and it goes on the wire
 * as an int count followed by one byte entry per element. Wire order is optional ID, header,
 * memberData, extra, ticket ID, ticket count and bytes, then returnMessage, and all six
 * serialization and length methods follow it.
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
import java.util.Vector;

/**
 * MappingByOAuth 요청에 대한 응답
 */
public class AnsMappingByOAuth implements IMessage 
{

	/**
	 * 메시지ID
	 */
	public final static int nMsgID = 0x953847A;
	
	/**
	 * 헤더
	 */
	public AnsHeader header;
	
	/**
	 * 게임 단말에서 사용할 회원 정보
	 */
	public LoginAnsMemberData memberData;
	
	/**
	 * 다음 자동로그인에 필요한 티켓ID
	 */
	public long nextAutoLoginTicketID;
	
	/**
	 * 다음 자동로그인에 필요한 티켓 (Byte 요소)
	 */
	public Vector nextAutoLoginTicket;
	
	/**
	 * 가변적으로 반환될 부가 내역
	 */
	public String extra;
	
	/**
	 * 처리 결과에 대한 부가 메시지
	 */
	public String returnMessage;

	/**
	 * When true, the leading ID is skipped on both read and write; every length, Load and Save
	 * method checks it.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * 생성자
	 */
	public AnsMappingByOAuth()
	{
		header = new AnsHeader();
		memberData = new LoginAnsMemberData();
		// Starts empty, so a fresh instance serializes a zero count with no ticket bytes.
		nextAutoLoginTicket = new Vector();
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
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringLength(extra, "");
		nLength += Serializer.GetLongLength(nextAutoLoginTicketID);
		
		// size((byte)) + ... => Vector의 직렬화된 길이 계산 
		nLength += 4;
		// The 4 added above covers the count prefix that Save writes with SaveInt. Each element
		// then adds its own byte length, so a 16-element ticket adds 4 plus sixteen GetByteLength
		// results.
		for(int iter = 0; iter < nextAutoLoginTicket.size(); iter++) 
		{
			Object attr = nextAutoLoginTicket.elementAt(iter); 
			// Because the Vector is untyped, any other element type is rejected here rather than
			// failing at the cast.
			if(false == (attr instanceof Byte)) throw new XDRException("AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
			nLength += Serializer.GetByteLength(((Byte)attr).byteValue()); 
		}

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
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringMaxLength(extra, "");
		nLength += Serializer.GetLongLength(nextAutoLoginTicketID);
		
		// size((byte)) + ... => Vector의 직렬화된 길이 계산
		nLength += 4;
		// Ticket bytes have no separate maximum, so this loop matches GetLength exactly; only the
		// strings differ.
		for(int iter = 0; iter < nextAutoLoginTicket.size(); iter++) 
		{
			Object attr = nextAutoLoginTicket.elementAt(iter);
			if(false == (attr instanceof Byte)) throw new XDRException("AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
			nLength += Serializer.GetByteLength(((Byte)attr).byteValue());
		}
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#GetName()
	 */
	public String GetName() 
	{
		return "AnsMappingByOAuth";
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
		// Offsets outside 0..dst.length-1 are rejected, including any offset into an empty array.
		if(nPos >= dst.length || nPos < 0)
		{
			throw new XDRException("AnsMappingByOAuth.Load() - Invalid value of offset");
		}
		
		ByteBuffer buf = ByteBuffer.wrap(dst);
		buf.position(nPos);
		if(!bSubMessageFlag)
		{
			int nID = buf.getInt();
			if (nMsgID != nID) throw new XDRException("AnsMappingByOAuth.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buf, header);
		Serializer.LoadMessage(buf, memberData);
		extra = Serializer.LoadString(buf, "");
		nextAutoLoginTicketID = Serializer.LoadLong(buf);
		// Cleared first, so loading into a reused instance replaces the old ticket instead of
		// appending to it.
		nextAutoLoginTicket.clear(); 
		// A zero or negative count leaves the ticket empty, because the loop does not run.
		int nSizeOfVector = Serializer.LoadInt(buf); 
		for(int i=0; i < nSizeOfVector; i++) 
		{ 
			byte nElem = Serializer.LoadByte(buf);
			nextAutoLoginTicket.addElement(new Byte(nElem)); 
		} 
			returnMessage = Serializer.LoadString(buf, "");
			// Returns the bytes consumed; a start of 4 and an end of 120 gives 116.
			return buf.position() - nPos;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream is) throws IOException, XDRException 
	{
		DataInputStream dis = new DataInputStream(is);
		if(!bSubMessageFlag)
		{
			int nID = dis.readInt();
			if (nMsgID != nID) throw new XDRException("AnsMappingByOAuth.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, memberData);
		extra = Serializer.LoadString(dis, "");
		nextAutoLoginTicketID = Serializer.LoadLong(dis);
		// Same clear-then-fill sequence as the array form, so both Load paths leave identical
		// ticket contents.
		nextAutoLoginTicket.clear(); 
		int nSizeOfVector = Serializer.LoadInt(dis); 
		for(int i=0; i < nSizeOfVector; i++) 
		{ 
			byte nElem = Serializer.LoadByte(dis);
			nextAutoLoginTicket.addElement(new Byte(nElem)); 
		} 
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
		Serializer.SaveMessage(dos, memberData);
		Serializer.SaveString(dos, extra, "");
		Serializer.SaveLong(dos, nextAutoLoginTicketID);
		Serializer.SaveInt(dos, nextAutoLoginTicket.size()); 
		for(int iter = 0; iter < nextAutoLoginTicket.size(); iter++) 
		{ 
			Object attr = nextAutoLoginTicket.elementAt(iter);
			// Fields before the bad element have already reached the stream when this throws, so
			// the output is left partial.
			if(false == (attr instanceof Byte)) throw new XDRException("AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
			Serializer.SaveByte(dos, ((Byte)attr).byteValue());
		}
		Serializer.SaveString(dos, returnMessage, "");
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDRException 
	{
		// GetMaxLength runs the same element type check, so a non-Byte element throws here before
		// anything is written.
		byte[] dst = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(dst);
		if(!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveMessage(buf, memberData);
		Serializer.SaveString(buf, extra, "");
		Serializer.SaveLong(buf, nextAutoLoginTicketID);
		Serializer.SaveInt(buf, nextAutoLoginTicket.size()); 
		for(int iter = 0; iter < nextAutoLoginTicket.size(); iter++) 
		{ 
			Object attr = nextAutoLoginTicket.elementAt(iter);
			if(false == (attr instanceof Byte)) throw new XDRException("AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
			Serializer.SaveByte(buf, ((Byte)attr).byteValue());
		}
		Serializer.SaveString(buf, returnMessage, "");
		// Trims the buffer to the written length when the strings came in under their maximums.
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
