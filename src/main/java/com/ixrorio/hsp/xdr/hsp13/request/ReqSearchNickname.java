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

/**
 * 닉네임 검색
 */
public class ReqSearchNickname implements IMessage
{
	/**
	 * 메시지 식별자
	 */
	public static final int nMsgID = 176632586;
	
	/**
	 * 메시지 헤더
	 */
	public ReqHeader header;

	/**
	 * 게임회원번호
	 */
	public long memberNo;
	/**
	 * 검색할 닉네임
	 */
	public String searchNickname;
	/**
	 * 검색시작 index
	 */
	public int offset;
	/**
	 * 검색할 데이터 개수
	 */
	public int count;	
	/**
	 * 서브 메시지 쓰기 모드 (내부 통신용)
	 */
	private boolean bSubMessageFlag;
	
	/**
	 * 생성자
	 */
	public ReqSearchNickname()
	{
		// Only header is created here. searchNickname stays null until it is assigned or loaded.
		header = new ReqHeader();
		// Standalone mode by default, so the identifier is written and checked.
		bSubMessageFlag = false;
	}
	
	/**
	 * 메시지 식별자를 반환한다.
	 * @return nMsgID 메시지 식별자
	 */
	public int GetID()
	{
		return nMsgID;
	}
	
	/**
	 * 실 메시지 길이를 반환한다.
	 * @return nLength 실 메시지 길이
	 * @exception XDRException 파라메터 없음
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		// The string length depends on its content. The second argument is passed the same way in
		// every string call of this class.
		nLength += Serializer.GetStringLength(searchNickname, "");
		// offset and count are plain ints sent after the nickname. This class does not check their
		// range.
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}
	
	/**
	 * 최대 메시지 길이를 반환한다.
	 * @return 최대 메시지 길이
	 * @exception XDRException 파라메터 없음
	 */
	public int GetMaxLength() throws XDRException
	{
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(nMsgID);
		// This uses GetStringMaxLength instead of GetStringLength for the nickname, so this sum
		// can exceed GetLength and is used to size the Save buffer.
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetLongLength(memberNo);
		nMaxLength += Serializer.GetStringMaxLength(searchNickname, "");
		nMaxLength += Serializer.GetIntLength(offset);
		nMaxLength += Serializer.GetIntLength(count);
		return nMaxLength;
	}

	/**
	 * 메시지 이름을 반환한다.
	 * @return "ReqSearchNickname"
	 */
	public String GetName()
	{
		return "ReqSearchNickname";
	}
	
	/**
	 * 서브 메시지 쓰기 모드 확인
	 * @return 서브 메시지 쓰기 모드 (bool bSubMessage)
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	/**
	 * 오프셋으로 지정한 바이트 배열에서 메시지를 로드
	 * @param byteBuff 로드 할 바이트 배열
	 * @param nOffset 바이트 배열 오프셋
	 * @return 바이트 배열에서 읽은 바이트 수
	 * @exception XDRException Invalid value of offset : nOffset 결과 값을 테스트
	 * @exception XDRException Invalid message identifier : 메시지 식별자 검사
	 * @exception IOException 입출력시 에러가 발생
	 */
	public int Load(byte[] byteBuff, int nOffset) throws IOException, XDRException
	{
		// An offset equal to or past the array length is refused, so an empty array can never be
		// loaded.
		if (nOffset >= byteBuff.length || nOffset < 0)
			throw new XDRException("ReqSearchNickname.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(byteBuff);
		buffer.position(nOffset);
		// Standalone messages must start with this class's identifier. Sub-messages start at the
		// header.
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.getInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqSearchNickname.Load() - Invalid message identifier");
		}
		// The order is header, memberNo, searchNickname, offset, count. It must stay identical to
		// both Save methods.
		Serializer.LoadMessage(buffer, header);
		memberNo = Serializer.LoadLong(buffer);
		// The string is variable-length, so the positions of offset and count depend on what is
		// read here.
		searchNickname = Serializer.LoadString(buffer, "");
		offset = Serializer.LoadInt(buffer);
		count = Serializer.LoadInt(buffer);
		// Returns the bytes consumed from nOffset, including the identifier when one is present.
		return (buffer.position() - nOffset);
	}
	
	/**
	 * 입력 Stream에서 메시지를 로드
	 * @param inputStream 입력 Stream
	 * @exception XDRException Invalid message identifier : 메시지 식별자 검사
	 * @exception IOException 입출력시 에러가 발생
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException
	{
		// Reads in the same order as the array overload. The stream is left open for the caller.
		DataInputStream buffer = new DataInputStream(inputStream);
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.readInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqSearchNickname.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		memberNo = Serializer.LoadLong(buffer);
		searchNickname = Serializer.LoadString(buffer, "");
		offset = Serializer.LoadInt(buffer);
		count = Serializer.LoadInt(buffer);
	}

	/**
	 * 출력 Stream에서 메시지를 생성
	 * @param outputStream 출력 Stream
	 * @return 없음
	 * @exception XDRException 파라메터 없음
	 * @exception IOException 입출력시 에러가 발생
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException
	{
		// The stream is not flushed here, so the caller must flush it before the bytes are sent.
		DataOutputStream buffer = new DataOutputStream(outputStream);
		if (!bSubMessageFlag)
			buffer.writeInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveString(buffer, searchNickname, "");
		Serializer.SaveInt(buffer, offset);
		Serializer.SaveInt(buffer, count);
	}
	
	/**
	 * 메시지를 생성하여 바이트 배열을 반환
	 * @param 없음
	 * @return 메시지 생성 바이트 배열
	 * @exception XDRException 파라메터 없음
	 * @exception IOException 입출력시 에러가 발생
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// Sized from GetMaxLength, which allows for the largest encoding of the nickname.
		byte[] byte_array = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byte_array);
		if (!bSubMessageFlag)
			buffer.putInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveString(buffer, searchNickname, "");
		Serializer.SaveInt(buffer, offset);
		Serializer.SaveInt(buffer, count);
		// The actual string encoding can be shorter than the maximum, so the array is trimmed to
		// the bytes written.
		if (buffer.position() != byte_array.length)
		{
			byte[] trimmed = new byte[buffer.position()];
			System.arraycopy(byte_array, 0, trimmed, 0, buffer.position());
			byte_array = trimmed;
		}
		return byte_array;
	}
	
	/**
	 * 서브 메시지 쓰기 모드 설정
	 * @param 서브 메시지 쓰기 모드
	 * @return 없음
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		// Set this before GetLength, Load or Save, because the identifier's presence depends on
		// it.
		bSubMessageFlag = bFlag;
	}
}
