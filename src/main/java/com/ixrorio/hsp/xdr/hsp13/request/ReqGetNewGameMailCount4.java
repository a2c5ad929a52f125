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
 * 
 * 새 게임 메일의 갯수를 요청하는 메시지.
 */
public class ReqGetNewGameMailCount4 implements IMessage
{
	/** Message Identifier */
	public static final int nMsgID = 239087722;

	/** Data Field */
	public ReqHeader header = new ReqHeader();
	/**
	 * Fields are written and read in declaration order: header, gameNo, memberNo, contentType,
	 * count. Reordering them breaks the wire format on both sides.
	 */
	public int gameNo;
	public long memberNo;
	public int contentType;
	public int count;
	private boolean bSubMessageFlag = false;

	/**
	 * 생성자
	 */
	public ReqGetNewGameMailCount4()
	{
	}

	/**
	 * Message Identifier를 리턴한다.
	 * @return 수신 메시지에 대한 Message Identifier를 리턴한다.
	 */
	public int GetID()
	{
		// Returns the same literal as nMsgID, so changing one without the other makes GetID
		// disagree with the identifier written by Save and checked by Load.
		return 239087722;
	}

	/**
	 * 메시지 필드를 XDR로 변환할 경우 전체 메시지에 대한 크기를 리턴한다.
	 * @return 전체 메시지 크기를 리턴한다.
	 */
	public int GetLength() throws XDRException
	{
		// 전체 메시지 크기
		int nLength = 0;
		// A sub-message is embedded in another message and carries no leading identifier, so its
		// size omits those bytes.
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.contentType);
		nLength += Serializer.GetIntLength(this.count);
		return nLength;
	}

	/** 
	 * 메시지 필드를 XDR로 변환할 경우 필드가 차지할 수 있는 최대 크기를 리턴한다.
	 * @return 필드의 최대 크기를 리턴한다.
	 */
	public int GetMaxLength() throws XDRException
	{
		// Every field has a fixed size, so the maximum equals the exact length computed by
		// GetLength.
		int nLength = 0;
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.contentType);
		nLength += Serializer.GetIntLength(this.count);
		return nLength;
	}

	/**
	 * 메시지 이름을 리턴한다.
	 * @return 메시지 이름을 리턴한다.
	 */
	public String GetName()
	{
		return "ReqGetNewGameMailCount4";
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
		// The offset check rejects an empty array outright, since any start position is then out
		// of range.
		int nByteCount = 0;

		// Parameter 검사
		if(nStartPos >= arrData.length || nStartPos < 0)
			throw new XDRException("ReqGetNewGameMailCount4.Load() - Invalid value of offset");

		// 데이터 읽기
		ByteBuffer bb = ByteBuffer.wrap(arrData);
		((Buffer) bb).position(nStartPos);

		// 메시지 Header 읽기
		if(this.bSubMessageFlag == false && nMsgID != bb.getInt())
			throw new XDRException("ReqGetNewGameMailCount4.Load() - Invalid message identifier");
		// The header is decoded before the body fields, matching the order Save writes them.
		Serializer.LoadMessage(bb, this.header);
		this.gameNo = Serializer.LoadInt(bb);
		this.memberNo = Serializer.LoadLong(bb);
		this.contentType = Serializer.LoadInt(bb);
		this.count = Serializer.LoadInt(bb);
		// The bytes consumed are counted from nStartPos, so a caller can step to the next message
		// in a shared array.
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
			throw new XDRException("ReqGetNewGameMailCount4.Load() - Invalid message identifier");
		// The stream form reports no byte count, and any failure from the stream ends the read
		// early with fields already assigned.
		Serializer.LoadMessage(dis, this.header);
		this.gameNo = Serializer.LoadInt(dis);
		this.memberNo = Serializer.LoadLong(dis);
		this.contentType = Serializer.LoadInt(dis);
		this.count = Serializer.LoadInt(dis);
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
		// This must mirror Load field by field, and the identifier is written only when the
		// message is not a sub-message.
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveLong(dos, this.memberNo);
		Serializer.SaveInt(dos, this.contentType);
		Serializer.SaveInt(dos, this.count);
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
		// The buffer is sized by GetMaxLength, so writing more than that overflows the buffer.
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveInt(bb, this.gameNo);
		Serializer.SaveLong(bb, this.memberNo);
		Serializer.SaveInt(bb, this.contentType);
		Serializer.SaveInt(bb, this.count);

		// 크기가 변경된 경우 데이터 다시 복사
		if(bb.position() != arrData.length)
		{
			// The array is trimmed to the bytes actually written when the maximum overestimates
			// the size.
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
