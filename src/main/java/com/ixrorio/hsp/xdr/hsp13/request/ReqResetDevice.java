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
 * 단말기 등록 해지 요청 메시지
 */
public class ReqResetDevice implements IMessage
{
	/**
	 * 메시지 식별자
	 */
	public static final int nMsgID = 25720218;
	
	/**
	 * 메시지 헤더
	 */
	public ReqHeader header;
	/**
	 * 로그인시 공통적으로 필요한 데이터
	 */
	public LoginReqCommonData commonData;
	/**
	 * 서브 메시지 쓰기 모드 (내부 통신용)
	 */
	private boolean bSubMessageFlag;
	
	/**
	 * 생성자
	 */
	public ReqResetDevice()
	{
		// Nested messages are created here so that header and commonData are never null when
		// serializing.
		header = new ReqHeader();
		commonData = new LoginReqCommonData();
		// Off by default, so a standalone message carries its identifier first.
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
		// The identifier counts toward the length only outside sub-message mode, the same rule
		// Load and Save follow.
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		// Wire order is header, then commonData. Keep this order the same in every method below.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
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
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetMessageLength(commonData);
		return nMaxLength;
	}

	/**
	 * 메시지 이름을 반환한다.
	 * @return "ReqResetDevice"
	 */
	public String GetName()
	{
		return "ReqResetDevice";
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
		// Checks the offset before wrapping the array. A zero-length array is always rejected.
		if (nOffset >= byteBuff.length || nOffset < 0)
			throw new XDRException("ReqResetDevice.Load() - Invalid value of offset");
		// The default big-endian order matches the DataInputStream path, so both Load overloads
		// read the same bytes.
		ByteBuffer buffer = ByteBuffer.wrap(byteBuff);
		buffer.position(nOffset);
		// In sub-message mode no identifier is present, so reading starts directly at the header.
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.getInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqResetDevice.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, commonData);
		// This count lets a caller move past this message inside a larger buffer.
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
		// The caller keeps ownership of the stream, which is not closed here.
		DataInputStream buffer = new DataInputStream(inputStream);
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.readInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqResetDevice.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, commonData);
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
		DataOutputStream buffer = new DataOutputStream(outputStream);
		if (!bSubMessageFlag)
			buffer.writeInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, commonData);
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
		// The array is allocated at the maximum length and trimmed afterwards if fewer bytes were
		// written.
		byte[] byte_array = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byte_array);
		if (!bSubMessageFlag)
			buffer.putInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, commonData);
		// Copies only the written prefix, so the result length equals what Load will consume.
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
		// Toggle this before sizing or serializing, because the 4-byte identifier appears or
		// disappears with it.
		bSubMessageFlag = bFlag;
	}
}
