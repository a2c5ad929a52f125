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
 * SMS로 인증번호 전송
 */
public class ReqSendCertNoSms implements IMessage
{
	/**
	 * 메시지 식별자
	 */
	public static final int nMsgID = 45320714;
	
	/**
	 * 메시지 헤더
	 */
	public ReqHeader header;
	
	/**
	 * 회원번호
	 */
	public long memberNo;
	/**
	 * 휴대폰 번호
	 */
	public String phoneNo;
	/**
	 * 이동통신사 
	 */
	public String telecom;
	/**
	 * 캐릭터메일
	 */
	public String cmail;
	/**
	 * OS 번호
	 */
	public int osNo;
	/**
	 * OS 정보
	 */
	public String osVer;	
	/**
	 * 서브 메시지 쓰기 모드 (내부 통신용)
	 */
	private boolean bSubMessageFlag;
	
	/**
	 * 생성자
	 */
	public ReqSendCertNoSms()
	{
		// Only header is created here. The four string fields stay null until they are set or
		// loaded.
		header = new ReqHeader();
		// Standalone mode by default, so the identifier leads the encoded bytes.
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
		// Wire order is header, memberNo, phoneNo, telecom, cmail, osNo, osVer. Every method must
		// use this same sequence.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		// Each string contributes a length based on its content, so the total changes with the
		// phone number, carrier, mail and OS version text.
		nLength += Serializer.GetStringLength(phoneNo, "");
		nLength += Serializer.GetStringLength(telecom, "");
		nLength += Serializer.GetStringLength(cmail, "");
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(osVer, "");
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
		// Strings are counted by their maximum length here. This sizes the Save buffer so all four
		// strings fit.
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetLongLength(memberNo);
		nMaxLength += Serializer.GetStringMaxLength(phoneNo, "");
		nMaxLength += Serializer.GetStringMaxLength(telecom, "");
		nMaxLength += Serializer.GetStringMaxLength(cmail, "");
		nMaxLength += Serializer.GetIntLength(osNo);
		nMaxLength += Serializer.GetStringMaxLength(osVer, "");
		return nMaxLength;
	}

	/**
	 * 메시지 이름을 반환한다.
	 * @return "ReqSendCertNoSms"
	 */
	public String GetName()
	{
		return "ReqSendCertNoSms";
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
		// Rejects a negative offset or one at or past the end before any read. A zero-length array
		// is always rejected.
		if (nOffset >= byteBuff.length || nOffset < 0)
			throw new XDRException("ReqSendCertNoSms.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(byteBuff);
		buffer.position(nOffset);
		// The identifier is verified only in standalone mode. A mismatch stops the load before any
		// field is changed.
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.getInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqSendCertNoSms.Load() - Invalid message identifier");
		}
		// Fields are assigned one after another. If a later read throws, the earlier fields keep
		// their new values.
		Serializer.LoadMessage(buffer, header);
		memberNo = Serializer.LoadLong(buffer);
		phoneNo = Serializer.LoadString(buffer, "");
		telecom = Serializer.LoadString(buffer, "");
		cmail = Serializer.LoadString(buffer, "");
		// osNo sits between two strings, so its position depends on the encoded length of cmail.
		osNo = Serializer.LoadInt(buffer);
		osVer = Serializer.LoadString(buffer, "");
		// Returns the bytes consumed so that messages packed back to back can be read in sequence.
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
		// Mirrors the array overload, without an offset check or a return count. The stream is not
		// closed.
		DataInputStream buffer = new DataInputStream(inputStream);
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.readInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqSendCertNoSms.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		memberNo = Serializer.LoadLong(buffer);
		phoneNo = Serializer.LoadString(buffer, "");
		telecom = Serializer.LoadString(buffer, "");
		cmail = Serializer.LoadString(buffer, "");
		osNo = Serializer.LoadInt(buffer);
		osVer = Serializer.LoadString(buffer, "");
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
		// Writes in the same order that Load reads. The caller flushes and closes outputStream.
		DataOutputStream buffer = new DataOutputStream(outputStream);
		if (!bSubMessageFlag)
			buffer.writeInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveString(buffer, phoneNo, "");
		Serializer.SaveString(buffer, telecom, "");
		Serializer.SaveString(buffer, cmail, "");
		Serializer.SaveInt(buffer, osNo);
		Serializer.SaveString(buffer, osVer, "");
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
		// Allocated at the maximum length covering every string field, and trimmed below.
		byte[] byte_array = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byte_array);
		if (!bSubMessageFlag)
			buffer.putInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveString(buffer, phoneNo, "");
		Serializer.SaveString(buffer, telecom, "");
		Serializer.SaveString(buffer, cmail, "");
		Serializer.SaveInt(buffer, osNo);
		Serializer.SaveString(buffer, osVer, "");
		// When the strings encode shorter than their maximum, only the written prefix is returned.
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
		// Changing the flag changes the size by the identifier's width, so set it before computing
		// lengths.
		bSubMessageFlag = bFlag;
	}
}
