package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 새로운 메시지가 있는지 확인하는 요청 메시지.
 *
 */
public class ReqGetNewMsg implements IMessage
{
	/** Message Identifier */
	public static final int nMsgID = 58571898;

	/** Data Field */
	public ReqHeader header = new ReqHeader();
	/**
	 * memberNo is the only body field and follows the header on the wire.
	 */
	public long memberNo;
	private boolean bSubMessageFlag = false;

	/**
	 * 생성자
	 */
	public ReqGetNewMsg()
	{
	}

	/**
	 * Message Identifier를 리턴한다.
	 * @return 수신 메시지에 대한 Message Identifier를 리턴한다.
	 */
	public int GetID()
	{
		// Must stay equal to nMsgID, which is the value Save writes and Load compares.
		return 58571898;
	}

	/**
	 * 메시지 필드를 XDR로 변환할 경우 전체 메시지에 대한 크기를 리턴한다.
	 * @return 전체 메시지 크기를 리턴한다.
	 */
	public int GetLength() throws XDRException
	{
		// 전체 메시지 크기
		int nLength = 0;
		// The identifier adds its int length only for a top-level message, not when embedded.
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		return nLength;
	}

	/** 
	 * 메시지 필드를 XDR로 변환할 경우 필드가 차지할 수 있는 최대 크기를 리턴한다.
	 * @return 필드의 최대 크기를 리턴한다.
	 */
	public int GetMaxLength() throws XDRException
	{
		// With no variable-length body field, the maximum matches GetLength.
		int nLength = 0;
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		return nLength;
	}

	/**
	 * 메시지 이름을 리턴한다.
	 * @return 메시지 이름을 리턴한다.
	 */
	public String GetName()
	{
		return "ReqGetNewMsg";
	}

	/**
	 * SubMessage flag를 리턴한다.
	 * @return 현재 메시지가 다른 메시지에 포함되는 메시지인지 여부를 리턴한다. true: 포함된 메시지, false: 일반 메시지
	 */
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	/**
	 * 바이트 배열에서 메시지를 읽어 들인다.
	 * @param arrData 데이터
	 * @param nStartPos 읽기 시작할 위치
	 * @return 메시지가 읽은 Byte를 리턴한다.
	 */
	public int Load(byte[] arrData, int nStartPos) throws IOException, XDRException
	{
		// An empty array fails the offset check before anything is read.
		int nByteCount = 0;

		// Parameter 검사
		if(nStartPos >= arrData.length || nStartPos < 0)
			throw new XDRException("ReqGetNewMsg.Load() - Invalid value of offset");

		// 데이터 읽기
		ByteBuffer bb = ByteBuffer.wrap(arrData);
		((Buffer) bb).position(nStartPos);

		// 메시지 Header 읽기
		if(this.bSubMessageFlag == false && nMsgID != bb.getInt())
			throw new XDRException("ReqGetNewMsg.Load() - Invalid message identifier");
		// The header is read before memberNo, in the order Save writes them.
		Serializer.LoadMessage(bb, this.header);
		this.memberNo = Serializer.LoadLong(bb);
		// The consumed byte count lets a caller continue parsing after this message.
		nByteCount = bb.position() - nStartPos;
		return nByteCount;
	}

	/** 
	 * 메시지 스트림에서 메시지를 읽어들인다.
	 * @param in 입력 스트림
	 */
	public void Load(InputStream in) throws IOException, XDRException
	{
		// 스트림에서 데이터 읽기
		DataInputStream dis = new DataInputStream(in);

		// 메시지 Header 읽기
		if(this.bSubMessageFlag == false && nMsgID != dis.readInt())
			throw new XDRException("ReqGetNewMsg.Load() - Invalid message identifier");
		// Field order here must match Save(OutputStream).
		Serializer.LoadMessage(dis, this.header);
		this.memberNo = Serializer.LoadLong(dis);
	}

	/**
	 * 메시지 스트림에 메시지 데이터를 쓴다.
	 * @param out 메시지를 쓸 출력 스트림 객체
	 */
	public void Save(OutputStream out) throws IOException, XDRException
	{
		// 데이터 유형 변환
		DataOutputStream dos = new DataOutputStream(out);

		// 메시지 Header 쓰기
		if(this.bSubMessageFlag == false)
			dos.writeInt(nMsgID);
		// Header first, then memberNo, matching both Load methods.
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveLong(dos, this.memberNo);
	}

	/** 
	 * 메시지 데이터를 Byte 배열로 리턴한다.
	 * @return Byte 배열로 변환된 메시지 데이터를 리턴한다.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// Memory 확보
		byte[] arrData = new byte[GetMaxLength()];

		// 데이터 유형 변환
		ByteBuffer bb = ByteBuffer.wrap(arrData);

		// 메시지 Header 쓰기
		if(this.bSubMessageFlag == false)
			bb.putInt(nMsgID);
		// The buffer from GetMaxLength holds exactly the identifier, header and one long.
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveLong(bb, this.memberNo);

		// 크기가 변경된 경우 데이터 다시 복사
		if(bb.position() != arrData.length)
		{
			// The array is copied only if fewer bytes were written than allocated.
			byte[] arrTemp = new byte[bb.position()];
			System.arraycopy(arrData, 0, arrTemp, 0, bb.position());
			arrData = arrTemp;
		}
		return arrData;
	}

	/**
	 * SubMessage flag를 설정한다.
	 * @param subFlag SubMessage flag
	 */
	public void SetSubMessageFlag(boolean subFlag)
	{
		this.bSubMessageFlag = subFlag;
	}
}
