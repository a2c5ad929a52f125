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
import java.util.Vector;

/**
 * 
 * 회원번호 리스트로 사진 URL 리스트를 요청하는 메시지.
 */
public class ReqGetPhotoUrlList implements IMessage
{
	/** Message Identifier */
	public static final int nMsgID = 154287290;

	/** Data Field */
	public ReqHeader header = new ReqHeader();
	/**
	 * Elements must be Long. Other types are rejected with XDRException when sizing or saving.
	 */
	public Vector memberNoList = new Vector();
	private boolean bSubMessageFlag = false;

	/**
	 * 생성자
	 */
	public ReqGetPhotoUrlList()
	{
	}

	/**
	 * Message Identifier를 리턴한다.
	 * @return 수신 메시지에 대한 Message Identifier를 리턴한다.
	 */
	public int GetID()
	{
		// Must stay equal to nMsgID, the identifier that Save writes and Load expects.
		return 154287290;
	}

	/**
	 * 메시지 필드를 XDR로 변환할 경우 전체 메시지에 대한 크기를 리턴한다.
	 * @return 전체 메시지 크기를 리턴한다.
	 */
	public int GetLength() throws XDRException
	{
		// 전체 메시지 크기
		int nLength = 0;
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		// These 4 bytes are the int count prefix, counted even when the list is empty.
		nLength += 4;
		// Each Long adds one encoded long. For example, 2 members add 4 plus two long lengths.
		for(int i=0; i<this.memberNoList.size(); i++)
		{	
			Object value = this.memberNoList.elementAt(i);
			if(value instanceof Long)
				nLength += Serializer.GetLongLength(((Long)value).longValue());
			else
				throw new XDRException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
		}
		return nLength;
	}

	/** 
	 * 메시지 필드를 XDR로 변환할 경우 필드가 차지할 수 있는 최대 크기를 리턴한다.
	 * @return 필드의 최대 크기를 리턴한다.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		// This repeats GetLength, and Save relies on it to size the buffer.
		nLength += 4;
		for(int i=0; i<this.memberNoList.size(); i++)
		{	
			Object value = this.memberNoList.elementAt(i);
			if(value instanceof Long)
				nLength += Serializer.GetLongLength(((Long)value).longValue());
			else
				throw new XDRException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
		}
		return nLength;
	}

	/**
	 * 메시지 이름을 리턴한다.
	 * @return 메시지 이름을 리턴한다.
	 */
	public String GetName()
	{
		return "ReqGetPhotoUrlList";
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
		int nByteCount = 0;

		// Parameter 검사
		if(nStartPos >= arrData.length || nStartPos < 0)
			throw new XDRException("ReqGetPhotoUrlList.Load() - Invalid value of offset");

		// 데이터 읽기
		ByteBuffer bb = ByteBuffer.wrap(arrData);
		((Buffer) bb).position(nStartPos);

		// 메시지 Header 읽기
		if(this.bSubMessageFlag == false && nMsgID != bb.getInt())
			throw new XDRException("ReqGetPhotoUrlList.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, this.header);
		// The list is emptied so the loaded members replace any existing ones.
		this.memberNoList.clear();
		// The count is read from the data without a bound. A count of zero or less yields an empty
		// list, and a count beyond the data fails while reading.
		int length = Serializer.LoadInt(bb);
		for(int i=0; i<length; i++)
		{
			Long value = new Long(Serializer.LoadLong(bb));
			this.memberNoList.addElement(value);
		}
		// The returned count covers the identifier (if any), header, count prefix and elements.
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
			throw new XDRException("ReqGetPhotoUrlList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, this.header);
		// Previous members are dropped before the stream is read.
		this.memberNoList.clear();
		// Elements are read one long each, exactly count times.
		int length = Serializer.LoadInt(dis);
		for(int i=0; i<length; i++)
		{
			Long value = new Long(Serializer.LoadLong(dis));
			this.memberNoList.addElement(value);
		}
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
		Serializer.SaveMessage(dos, this.header);
		// The size written here is the number of elements that follow, which is what Load's loop
		// depends on.
		Serializer.SaveInt(dos, memberNoList.size());
		for(int i=0; i<this.memberNoList.size(); i++)
		{	
			// A non-Long element throws after the earlier bytes are already written to the stream.
			Object value = this.memberNoList.elementAt(i);
			if(value instanceof Long)
				Serializer.SaveLong(dos, ((Long)value).longValue());
			else
				throw new XDRException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
		}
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
		Serializer.SaveMessage(bb, this.header);
		// The count is written before the elements, taking the 4 bytes reserved by GetMaxLength.
		Serializer.SaveInt(bb, memberNoList.size());
		for(int i=0; i<this.memberNoList.size(); i++)
		{	
			Object value = this.memberNoList.elementAt(i);
			if(value instanceof Long)
				Serializer.SaveLong(bb, ((Long)value).longValue());
			else
				throw new XDRException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
		}

		// 크기가 변경된 경우 데이터 다시 복사
		if(bb.position() != arrData.length)
		{
			// The result is shrunk to the written length when it differs from the allocated size.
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
