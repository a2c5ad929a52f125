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
 * 회원번호 리스트로 oAuth ID 리스트를 요청하는 메시지.
 */
public class ReqGetOAuthIdListByMemberNoList implements IMessage
{
	/** Message Identifier */
	public static final int nMsgID = 21560218;

	/** Data Field */
	public ReqHeader header = new ReqHeader();
	/**
	 * Elements must be Long. Any other type makes size calculation and Save throw XDRException,
	 * and Load fills the list with Long only.
	 */
	public Vector memberNoList = new Vector();
	private boolean bSubMessageFlag = false;

	/**
	 * 생성자
	 */
	public ReqGetOAuthIdListByMemberNoList()
	{
	}

	/**
	 * Message Identifier를 리턴한다.
	 * @return 수신 메시지에 대한 Message Identifier를 리턴한다.
	 */
	public int GetID()
	{
		// Must stay equal to nMsgID, since Load checks the identifier against that constant.
		return 21560218;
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
		// These 4 bytes hold the int element count written before the list, so an empty list still
		// costs 4 bytes.
		nLength += 4;
		// Each element adds the encoded length of one long. For example, with 3 members the body
		// adds 4 plus three long lengths.
		for(int i=0; i<this.memberNoList.size(); i++)
		{	
			Object value = this.memberNoList.elementAt(i);
			if(value instanceof Long)
				nLength += Serializer.GetLongLength(((Long)value).longValue());
			else
				throw new XDRException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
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
		// The maximum is computed the same way as GetLength, over the list's current contents.
		nLength += 4;
		for(int i=0; i<this.memberNoList.size(); i++)
		{	
			Object value = this.memberNoList.elementAt(i);
			if(value instanceof Long)
				nLength += Serializer.GetLongLength(((Long)value).longValue());
			else
				throw new XDRException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
		}
		return nLength;
	}

	/**
	 * 메시지 이름을 리턴한다.
	 * @return 메시지 이름을 리턴한다.
	 */
	public String GetName()
	{
		return "ReqGetOAuthIdListByMemberNoList";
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
			throw new XDRException("ReqGetOAuthIdListByMemberNoList.Load() - Invalid value of offset");

		// 데이터 읽기
		ByteBuffer bb = ByteBuffer.wrap(arrData);
		((Buffer) bb).position(nStartPos);

		// 메시지 Header 읽기
		if(this.bSubMessageFlag == false && nMsgID != bb.getInt())
			throw new XDRException("ReqGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, this.header);
		// The list is cleared first so reloading replaces the earlier contents instead of
		// appending to them.
		this.memberNoList.clear();
		// The count comes from the input unchecked. A zero or negative value leaves the list
		// empty, and a count larger than the data causes a read past the end.
		int length = Serializer.LoadInt(bb);
		for(int i=0; i<length; i++)
		{
			Long value = new Long(Serializer.LoadLong(bb));
			this.memberNoList.addElement(value);
		}
		// The bytes consumed include the count prefix and all elements.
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
			throw new XDRException("ReqGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, this.header);
		// Clearing the list before reading keeps a reused instance from keeping old members.
		this.memberNoList.clear();
		// A negative count read from the stream yields an empty list.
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
		// The count is written before the elements, matching the count prefix that Load reads
		// first.
		Serializer.SaveInt(dos, memberNoList.size());
		for(int i=0; i<this.memberNoList.size(); i++)
		{	
			// Encountering a non-Long element throws partway through, after bytes have already
			// gone to the stream.
			Object value = this.memberNoList.elementAt(i);
			if(value instanceof Long)
				Serializer.SaveLong(dos, ((Long)value).longValue());
			else
				throw new XDRException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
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
		// The count prefix must precede the elements, matching the 4 bytes counted in
		// GetMaxLength.
		Serializer.SaveInt(bb, memberNoList.size());
		for(int i=0; i<this.memberNoList.size(); i++)
		{	
			Object value = this.memberNoList.elementAt(i);
			if(value instanceof Long)
				Serializer.SaveLong(bb, ((Long)value).longValue());
			else
				throw new XDRException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
		}

		// 크기가 변경된 경우 데이터 다시 복사
		if(bb.position() != arrData.length)
		{
			// The array is trimmed to the written length if it differs from the maximum.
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
