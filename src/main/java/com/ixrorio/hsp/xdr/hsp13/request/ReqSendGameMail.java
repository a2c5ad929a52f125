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
 * 게임에서 전송하는 게임 메일 정보
 */
public class ReqSendGameMail implements IMessage
{
	/**
	 * 메시지 식별자
	 */
	public static final int nMsgID = 228467354;
	
	/**
	 * 메시지 헤더
	 */
	public ReqHeader header;

	/**
	 * 게임번호
	 */
	public int gameNo;
	/**
	 * 게임회원번호 sender
	 */
	public long senderMemberNo;
	/**
	 * 게임회원번호 receiver
	 */
	public long receiverMemberNo;
	/**
	 * 메시지 타입
	 */
	public int contentType;
	/**
	 * 메일 내용
	 */
	public String content;
	/**
	 * 서브 메시지 쓰기 모드 (내부 통신용)
	 */
	private boolean bSubMessageFlag;
	
	/**
	 * 생성자
	 */
	public ReqSendGameMail()
	{
		// Only header is created here. content stays null until it is assigned or loaded.
		header = new ReqHeader();
		// Standalone mode by default, so the 4-byte identifier is included.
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
		// Wire order is header, gameNo, senderMemberNo, receiverMemberNo, contentType, content.
		// Keep this order in every method.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		// content is the only variable-length field, so it alone makes GetLength differ from
		// GetMaxLength.
		nLength += Serializer.GetStringLength(content, "");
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
		// This uses the string's maximum length, so the Save buffer always has room for content.
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetIntLength(gameNo);
		nMaxLength += Serializer.GetLongLength(senderMemberNo);
		nMaxLength += Serializer.GetLongLength(receiverMemberNo);
		nMaxLength += Serializer.GetIntLength(contentType);
		nMaxLength += Serializer.GetStringMaxLength(content, "");
		return nMaxLength;
	}

	/**
	 * 메시지 이름을 반환한다.
	 * @return "ReqSendGameMail"
	 */
	public String GetName()
	{
		return "ReqSendGameMail";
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
		// The offset must lie inside the array. An empty array is always rejected.
		if (nOffset >= byteBuff.length || nOffset < 0)
			throw new XDRException("ReqSendGameMail.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(byteBuff);
		buffer.position(nOffset);
		// Only standalone messages carry the identifier to check. A sub-message starts at the
		// header.
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.getInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqSendGameMail.Load() - Invalid message identifier");
		}
		// Read order must match Save. Swapping the two long fields would silently exchange sender
		// and receiver.
		Serializer.LoadMessage(buffer, header);
		gameNo = Serializer.LoadInt(buffer);
		senderMemberNo = Serializer.LoadLong(buffer);
		receiverMemberNo = Serializer.LoadLong(buffer);
		contentType = Serializer.LoadInt(buffer);
		// content is the last field, so its length decides where the message ends.
		content = Serializer.LoadString(buffer, "");
		// Returns the bytes used from nOffset, so a caller can read the next message after it.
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
		// Uses the same field sequence as the array overload. The caller keeps and closes the
		// stream.
		DataInputStream buffer = new DataInputStream(inputStream);
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.readInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqSendGameMail.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		gameNo = Serializer.LoadInt(buffer);
		senderMemberNo = Serializer.LoadLong(buffer);
		receiverMemberNo = Serializer.LoadLong(buffer);
		contentType = Serializer.LoadInt(buffer);
		content = Serializer.LoadString(buffer, "");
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
		// The caller must flush the stream after writing.
		DataOutputStream buffer = new DataOutputStream(outputStream);
		if (!bSubMessageFlag)
			buffer.writeInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, senderMemberNo);
		Serializer.SaveLong(buffer, receiverMemberNo);
		Serializer.SaveInt(buffer, contentType);
		Serializer.SaveString(buffer, content, "");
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
		// The maximum length covers the longest encoding of content, so the writes never overflow
		// the array.
		byte[] byte_array = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byte_array);
		if (!bSubMessageFlag)
			buffer.putInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, senderMemberNo);
		Serializer.SaveLong(buffer, receiverMemberNo);
		Serializer.SaveInt(buffer, contentType);
		Serializer.SaveString(buffer, content, "");
		// Trims the unused tail left when content encodes shorter than its maximum.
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
		// Must be set consistently on both sender and receiver, or the identifier bytes are
		// misread as header data.
		bSubMessageFlag = bFlag;
	}
}
