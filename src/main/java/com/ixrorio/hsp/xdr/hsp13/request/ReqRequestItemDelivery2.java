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
 * 아이템 배송 요청 메시지
 */
public class ReqRequestItemDelivery2 implements IMessage
{
	/**
	 * 메시지 식별자
	 */
	public static final int nMsgID = 255319098;
	
	/**
	 * 메시지 헤더
	 */
	public ReqHeader header;
	/**
	 * 배송 헤더
	 */
	public DeliveryHeader deliveryHeader;
	/**
	 * 메시지를 받을 계정의 최대 수
	 */ 	
	public int deliveryMaxCount;
	/**
	 * 서브 메시지 쓰기 모드 (내부 통신용)
	 */
	private boolean bSubMessageFlag;
	
	/**
	 * 생성자
	 */
	public ReqRequestItemDelivery2()
	{
		// Nested messages are created here so that GetLength, Load and Save can use them right
		// away without a null check.
		header = new ReqHeader();
		deliveryHeader = new DeliveryHeader();
		// Off by default, so a standalone message starts with its 4-byte identifier.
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
		// In sub-message mode the identifier is left out, matching Load and Save, which skip it in
		// the same mode.
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		// Fields are summed in wire order: header, deliveryHeader, then deliveryMaxCount. Keep
		// this order the same as in Load and Save.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(deliveryHeader);
		nLength += Serializer.GetIntLength(deliveryMaxCount);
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
		// This uses the same terms as GetLength, because the message has no variable-length string
		// field.
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(nMsgID);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetMessageLength(deliveryHeader);
		nMaxLength += Serializer.GetIntLength(deliveryMaxCount);
		return nMaxLength;
	}

	/**
	 * 메시지 이름을 반환한다.
	 * @return "ReqRequestItemDelivery2"
	 */
	public String GetName()
	{
		return "ReqRequestItemDelivery2";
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
		// Rejects offsets outside the array before reading. An empty array always fails here,
		// because every offset is at least its length.
		if (nOffset >= byteBuff.length || nOffset < 0)
			throw new XDRException("ReqRequestItemDelivery2.Load() - Invalid value of offset");
		// ByteBuffer is big-endian by default, which matches the byte order of the DataInputStream
		// used by the stream Load.
		ByteBuffer buffer = ByteBuffer.wrap(byteBuff);
		buffer.position(nOffset);
		// The identifier check only runs for a standalone message. A sub-message is read from the
		// current position without one.
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.getInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqRequestItemDelivery2.Load() - Invalid message identifier");
		}
		// The read order must match Save exactly, or every later field shifts and is read with the
		// wrong value.
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, deliveryHeader);
		deliveryMaxCount = Serializer.LoadInt(buffer);
		// Returns only the bytes this message used, so a caller can continue at nOffset plus this
		// value for a following message.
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
		// Wraps the stream without closing it, so the caller still owns inputStream.
		DataInputStream buffer = new DataInputStream(inputStream);
		if (!bSubMessageFlag)
		{
			int nMessageID = buffer.readInt();
			if (nMsgID != nMessageID)
				throw new XDRException("ReqRequestItemDelivery2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, deliveryHeader);
		deliveryMaxCount = Serializer.LoadInt(buffer);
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
		// The stream is not flushed or closed here, so flushing is left to the caller.
		DataOutputStream buffer = new DataOutputStream(outputStream);
		if (!bSubMessageFlag)
			buffer.writeInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, deliveryHeader);
		Serializer.SaveInt(buffer, deliveryMaxCount);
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
		// Sizes the array from the maximum length, so the writes below fit without growing the
		// buffer.
		byte[] byte_array = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byte_array);
		if (!bSubMessageFlag)
			buffer.putInt(nMsgID);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, deliveryHeader);
		Serializer.SaveInt(buffer, deliveryMaxCount);
		// Trims the array when the bytes actually written are fewer than the maximum, so no zero
		// padding is returned.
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
		// Must be set before calling GetLength, Load or Save, because all of them change their
		// layout based on this flag.
		bSubMessageFlag = bFlag;
	}
}
