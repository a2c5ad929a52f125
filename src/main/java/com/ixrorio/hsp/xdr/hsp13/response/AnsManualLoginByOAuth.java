/*
 * Holds the response to an OAuth manual login and converts it to and from bytes. It carries an
 * answer header, member data, encryption data, extra text, a result message, a first-login flag
 * and item delivery info. The wire order is optional message ID, header, memberData, encryptData,
 * extra, returnMessage, firstLogin, itemDeliveryInfo, which differs from the field declaration
 * order. The two Load, two Save and two length methods must all keep that order. The sub-message
 * flag controls only whether the leading ID is present.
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
 * ManualLoginByOAuth 요청에 대한 응답
 */
public class AnsManualLoginByOAuth implements IMessage 
{

	/**
	 * 메시지ID
	 */
	public final static int nMsgID = 0x903F1A;
	
	/**
	 * 헤더
	 */
	public AnsHeader header;
	
	/**
	 * 게임 단말에서 사용할 회원 정보
	 */
	public LoginAnsMemberData memberData;
	
	/**
	 * 가변적으로 반환될 부가 내역
	 */
	public String extra;
	
	/**
	 * 처리 결과에 대한 부가 메시지
	 */
	public String returnMessage;
	
	/**
	 * 첫 로그인 처리 여부
	 */
	public boolean firstLogin;
	
	/**
	 * 아이템 지급 결과 정보
	 */
	public String itemDeliveryInfo;

	/**
	 * 게임 단말에서 사용할 암호화 정보
	 */
	public LoginAnsEncryptData encryptData;

	/**
	 * Must match on both ends. When true, no ID is written or checked, and every length, Load and
	 * Save method reads it.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * 생성자
	 */
	public AnsManualLoginByOAuth()
	{
		// The three nested messages exist from construction, so Load fills them in place rather
		// than replacing them.
		header = new AnsHeader();
		memberData = new LoginAnsMemberData();
		encryptData = new LoginAnsEncryptData();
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
		// Summing order does not matter here, but each nested part and string must be counted
		// once, matching what Save writes.
		nLength += Serializer.GetMessageLength(encryptData);
		nLength += Serializer.GetStringLength(extra, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
		nLength += Serializer.GetBooleanLength(firstLogin);
		nLength += Serializer.GetStringLength(itemDeliveryInfo, "");
			return nLength;
	}

	/**
	 * 직렬화된 메시지의 최대 길이를 반환합니다.
	 * @return 메시지의 최대 길이
	 * @throws XDRException
	 */
	public int GetMaxLength() throws XDRException
	{
		// Same sum as GetLength except that strings use GetStringMaxLength; the nested messages
		// and the boolean count the same in both.
		int nLength = 0;
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetMessageLength(encryptData);
		nLength += Serializer.GetStringMaxLength(extra, "");
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		nLength += Serializer.GetBooleanLength(firstLogin);
		nLength += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
		return nLength;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#GetName()
	 */
	public String GetName() 
	{
		return "AnsManualLoginByOAuth";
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
		// Offsets outside 0..dst.length-1 throw before any read, so an empty array always fails.
		if(nPos >= dst.length || nPos < 0)
		{
			throw new XDRException("AnsManualLoginByOAuth.Load() - Invalid value of offset");
		}
		
		ByteBuffer buf = ByteBuffer.wrap(dst);
		buf.position(nPos);
		if(!bSubMessageFlag)
		{
			int nID = buf.getInt();
			if (nMsgID != nID) throw new XDRException("AnsManualLoginByOAuth.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buf, header);
		Serializer.LoadMessage(buf, memberData);
		// encryptData comes straight after memberData on the wire, ahead of all the strings.
		Serializer.LoadMessage(buf, encryptData);
		extra = Serializer.LoadString(buf, "");
		returnMessage = Serializer.LoadString(buf, "");
		firstLogin = Serializer.LoadBoolean(buf);
		itemDeliveryInfo = Serializer.LoadString(buf, "");
		// Returns the bytes consumed from nPos; a start of 0 and an end position of 200 gives 200.
		return buf.position() - nPos;
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream is) throws IOException, XDRException 
	{
		// Unlike the array form, nothing reports how many bytes were taken, and the stream is left
		// open.
		DataInputStream dis = new DataInputStream(is);
		if(!bSubMessageFlag)
		{
			int nID = dis.readInt();
			if (nMsgID != nID) throw new XDRException("AnsManualLoginByOAuth.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, memberData);
		Serializer.LoadMessage(dis, encryptData);
		extra = Serializer.LoadString(dis, "");
		returnMessage = Serializer.LoadString(dis, "");
		firstLogin = Serializer.LoadBoolean(dis);
		itemDeliveryInfo = Serializer.LoadString(dis, "");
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
		Serializer.SaveMessage(dos, encryptData);
		Serializer.SaveString(dos, extra, "");
		Serializer.SaveString(dos, returnMessage, "");
		Serializer.SaveBoolean(dos, firstLogin);
		Serializer.SaveString(dos, itemDeliveryInfo, "");
	}

	/* (non-Javadoc)
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDRException 
	{
		// Allocates the upper bound from GetMaxLength, then trims to the written length below.
		byte[] dst = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(dst);
		if(!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveMessage(buf, memberData);
		Serializer.SaveMessage(buf, encryptData);
		Serializer.SaveString(buf, extra, "");
		Serializer.SaveString(buf, returnMessage, "");
		Serializer.SaveBoolean(buf, firstLogin);
		Serializer.SaveString(buf, itemDeliveryInfo, "");
		// Copying happens only when fewer bytes were written than reserved; 300 reserved and 240
		// written yields a 240-byte array.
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
