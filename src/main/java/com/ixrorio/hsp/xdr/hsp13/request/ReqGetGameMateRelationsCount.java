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

/** 특정유저와 게임에 대한 각 릴레이션과의 관계별 친구수를 조회하는 요청 */
public class ReqGetGameMateRelationsCount implements IMessage
{
	/**
	 * Identifier written in front of the message body unless the sub-message flag is set; Load
	 * rejects input whose leading int differs, so both ends must use the same value.
	 */
	public static final int nMsgID = 47746938;

	/**
	 * Wire order is message ID, header, gameNo, memberNo, then the relation code list. Every Load,
	 * Save and length method repeats this order, so a field added or moved in one must be changed
	 * in all of them.
	 */
	public ReqHeader header = new ReqHeader();
	/** 게임번호 */
	public int gameNo;
	/** 사용자 번호 */
	public long memberNo;
	/** 조회할 릴레이션 관계 코드 목록 (String 요소) */
	public Vector relationCodeList = new Vector();

	/** Sub 메시지 여부 */
	private boolean bSubMessageFlag;

	/**
	 * ReqGetGameMateRelationsCount 생성자
	 */
	public ReqGetGameMateRelationsCount()
	{
		// By default the message is standalone and carries its ID; set the flag to true only when
		// it is embedded in another message that identifies it.
		bSubMessageFlag = false;
	}

	/**
	 * 메시지 시작위치에 메시지 ID를 기록할지 여부를 설정한다.
	 * 
	 * @param bSubMessageFlag
	 *            메시지 시작위치에 메시지 ID를 기록하지 않으려면 true, 메시지 시작위치에 메시지 ID를 기록하려면
	 *            false
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		// Reader and writer must agree on this flag, because it decides whether the first four
		// bytes are the ID or the start of the header.
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * 메시지 시작위치에 메시지 ID를 기록할지 여부 정보를 리턴한다.
	 * 
	 * @return 메시지 시작위치에 메시지 ID를 기록하지 않으려면 true, 메시지 시작위치에 메시지 ID를 기록하려면
	 *         false
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * XDR 버퍼로부터 메시지를 읽는다.
	 * 
	 * @param buf
	 *            메시지에서 읽어올 데이터를 포함한 버퍼
	 * @param offset
	 *            읽어올 데이터가 시작하는 위치를 지칭하는 오프셋
	 * @return Load() 메소드 수행 후 읽힌 데이터의 길이
	 * @throws IOException
	 *             입출력 동작에서 오류가 발생한 경우
	 * @throws XDRException
	 *             메시지를 읽어오는 동작에서 오류가 발생한 경우
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException
	{
		// 매개변수 체크
		if (offset >= buf.length || offset < 0)
			throw new XDRException("ReqGetGameMateRelationsCount.Load() - Invalid value of offset");

		// 지정된 오프셋에 버퍼를 wrapping
		ByteBuffer bb = ByteBuffer.wrap(buf);
		((Buffer) bb).position(offset);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			// Reads the four ID bytes before checking them, so a mismatch leaves the buffer
			// position past the ID when the exception is thrown.
			if (ReqGetGameMateRelationsCount.nMsgID != bb.getInt())
				throw new XDRException("ReqGetGameMateRelationsCount.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(bb, header);
		// int: 게임번호
		gameNo = Serializer.LoadInt(bb);
		// long: 사용자 번호
		memberNo = Serializer.LoadLong(bb);
		// StringVector: 릴레이션 관계 코드 목록
		relationCodeList.clear();
		// A zero or negative count reads no elements and leaves the list empty.
		int relationCodeListLength = Serializer.LoadInt(bb);
		for (int i = 0; i < relationCodeListLength; i++)
		{
			// Each element is read as a String, which matches the String-only check that Save
			// applies to the list.
			String __elem = new String(Serializer.LoadString(bb, ""));
			relationCodeList.addElement(__elem);
		}

		// Bytes consumed from offset, including the ID when present. For example, with offset 10
		// and an end position of 60, it returns 50, so a caller can read the next message at 60.
		return bb.position() - offset;
	}

	/**
	 * InputStream으로부터 메시지를 읽는다.
	 * 
	 * @param is
	 *            메시지에서 읽어올 데이터를 포함한 InputStream
	 * @throws IOException
	 *             입출력 동작에서 오류가 발생한 경우
	 * @throws XDRException
	 *             메시지를 읽어오는 동작에서 오류가 발생한 경우
	 */
	public void Load(InputStream is) throws IOException, XDRException
	{
		// The caller's stream is wrapped but never closed here, so the caller still owns it and
		// can keep reading after this message.
		DataInputStream dis = new DataInputStream(is);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			if (ReqGetGameMateRelationsCount.nMsgID != dis.readInt())
				throw new XDRException("ReqGetGameMateRelationsCount.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(dis, header);
		// int: 게임번호
		gameNo = Serializer.LoadInt(dis);
		// long: 사용자 번호
		memberNo = Serializer.LoadLong(dis);
		// StringVector: 릴레이션 관계 코드 목록
		relationCodeList.clear();
		// Clearing the list before this count is read means a reused object never keeps elements
		// from an earlier Load.
		int relationCodeListLength = Serializer.LoadInt(dis);
		for (int i = 0; i < relationCodeListLength; i++)
		{
			String __elem = new String(Serializer.LoadString(dis, ""));
			relationCodeList.addElement(__elem);
		}

	}

	/**
	 * OutputStream으로 메시지를 기록한다.
	 * 
	 * @param os
	 *            OutputStream 객체
	 * @throws IOException
	 *             입출력 동작에서 오류가 발생한 경우
	 * @throws XDRException
	 *             메시지를 기록하는 동작에서 오류가 발생한 경우
	 */
	public void Save(OutputStream os) throws IOException, XDRException
	{
		// The stream is not flushed or closed here; the caller owns os and decides when the bytes
		// are pushed out.
		DataOutputStream dos = new DataOutputStream(os);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			dos.writeInt(nMsgID);
		}

		// header
		Serializer.SaveMessage(dos, header);
		// int: 게임번호
		Serializer.SaveInt(dos, gameNo);
		// long: 사용자 번호
		Serializer.SaveLong(dos, memberNo);
		// StringVector: 릴레이션 관계 코드 목록
		Serializer.SaveInt(dos, relationCodeList.size());
		// The count is written before the elements are checked, so a non-String element throws
		// after part of the message has already reached the stream.
		for (int i = 0; i < relationCodeList.size(); i++)
		{
			// The Vector is untyped, so every element is checked at run time; anything other than
			// a String is refused instead of being written.
			Object elemObj = relationCodeList.elementAt(i);
			if (elemObj instanceof String)
				Serializer.SaveString(dos, (String) elemObj, "");
			else
				throw new XDRException("ReqGetGameMateRelationsCount.GetLength() - "
						+ "Invalid element type. Element type must be String.");
		}

	}

	/**
	 * 메시지를 메시지 포맷에 맞게 바이트 배열로 생성한 후 바이트 배열을 리턴한다.
	 * 
	 * @return 메시지 포맷에 맞게 생성된 바이트 배열 객체
	 * @throws IOException
	 *             입출력 동작에서 오류가 발생한 경우
	 * @throws XDRException
	 *             메시지를 기록하는 동작에서 오류가 발생한 경우
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// 현재 메시지를 포맷으로 기록하는데 필요한 버퍼의 최대크기에 맞게 바이트 배열을 생성함
		byte[] result = new byte[this.GetMaxLength()];
		// 생성된 바이트 배열을 감싸는 ByteBuffer 객체를 생성함
		ByteBuffer bb = ByteBuffer.wrap(result);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			// A ByteBuffer writes this int as four big-endian bytes, the same as
			// DataOutputStream.writeInt in the stream version, so both Save methods put out the
			// same bytes.
			bb.putInt(ReqGetGameMateRelationsCount.nMsgID);
		}

		// header
		Serializer.SaveMessage(bb, header);
		// int: 게임번호
		Serializer.SaveInt(bb, gameNo);
		// long: 사용자 번호
		Serializer.SaveLong(bb, memberNo);
		// StringVector: 릴레이션 관계 코드 목록
		Serializer.SaveInt(bb, relationCodeList.size());
		// An exception thrown here discards the partly filled buffer, so nothing is returned for a
		// message with a bad element.
		for (int i = 0; i < relationCodeList.size(); i++)
		{
			Object elemObj = relationCodeList.elementAt(i);
			if (elemObj instanceof String)
				Serializer.SaveString(bb, (String) elemObj, "");
			else
				throw new XDRException("ReqGetGameMateRelationsCount.GetLength() - "
						+ "Invalid element type. Element type must be String.");
		}

		// 위에서 계산한 바이트 배열의 크기와 실제 ByteBuffer의 크기가 다를 경우에만 새로운 크기의 바이트 배열을 생성하여 리턴함
		if (bb.position() != result.length)
		{
			// The buffer is sized from GetMaxLength, which can exceed the bytes actually written,
			// so the result is trimmed to the real length.
			byte[] newresult = new byte[bb.position()];
			System.arraycopy(result, 0, newresult, 0, bb.position());
			return newresult;
		}

		// Returned as is only when the estimate matched the written size exactly.
		return result;
	}

	/**
	 * 메시지 Serializing 후 생성될 바이트 배열의 크기를 계산한다. String 기반의 필드는 계산이 불가능하므로 최대 문자열
	 * 길이로 지정된 값을 바탕으로 하여 계산한다.
	 * 
	 * @return 메시지를 Serializing한 후 생성될 바이트 배열의 크기
	 * @throws XDRException
	 *             메시지 Serializing 시 오류 발생 시
	 */
	public int GetMaxLength() throws XDRException
	{
		// Upper bound used to allocate the Save() buffer; if it ever came out smaller than the
		// real encoding, the ByteBuffer writes in Save() would overflow.
		int nbufsize = 0;
		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			nbufsize += Serializer.GetIntLength(ReqGetGameMateRelationsCount.nMsgID);
		}

		// header
		nbufsize += Serializer.GetMessageLength(header);
		// int: 게임번호
		nbufsize += Serializer.GetIntLength(gameNo);
		// long: 사용자 번호
		nbufsize += Serializer.GetLongLength(memberNo);
		// StringVector: 요소 개수(int 4바이트) + 각 요소
		nbufsize += 4;
		// The literal 4 above is the element count written as an int. Each string then adds its
		// maximum encoded length, so the total grows with the number of relation codes.
		for (int i = 0; i < relationCodeList.size(); i++)
		{
			Object elemObj = relationCodeList.elementAt(i);
			if (elemObj instanceof String)
				nbufsize += Serializer.GetStringMaxLength((String) elemObj, "");
			else
				throw new XDRException("ReqGetGameMateRelationsCount.GetLength() - "
						+ "Invalid element type. Element type must be String.");
		}

		return nbufsize;
	}

	/**
	 * 메시지 Serializing 후 생성될 바이트 배열의 크기를 계산한다.
	 * 
	 * @return 메시지를 Serializing한 후 생성될 바이트 배열의 크기
	 * @throws XDRException
	 *             메시지 Serializing 시 오류 발생 시
	 */
	public int GetLength() throws XDRException
	{
		// Exact encoded size, unlike GetMaxLength, which gives an upper bound; it throws on a
		// non-String element just as Save does.
		int nbufsize = 0;
		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			nbufsize += Serializer.GetIntLength(ReqGetGameMateRelationsCount.nMsgID);
		}

		// header
		nbufsize += Serializer.GetMessageLength(header);
		// int: 게임번호
		nbufsize += Serializer.GetIntLength(gameNo);
		// long: 사용자 번호
		nbufsize += Serializer.GetLongLength(memberNo);
		// StringVector: 요소 개수(int 4바이트) + 각 요소
		nbufsize += 4;
		for (int i = 0; i < relationCodeList.size(); i++)
		{
			Object elemObj = relationCodeList.elementAt(i);
			if (elemObj instanceof String)
				nbufsize += Serializer.GetStringLength((String) elemObj, "");
			else
				throw new XDRException("ReqGetGameMateRelationsCount.GetLength() - "
						+ "Invalid element type. Element type must be String.");
		}

		return nbufsize;
	}

	/**
	 * 메시지 ID를 리턴한다.
	 * 
	 * @return 메시지 ID
	 */
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * 메시지 이름을 리턴한다.
	 * 
	 * @return 메시지 이름
	 */
	public String GetName()
	{
		return "ReqGetGameMateRelationsCount";
	}
}
