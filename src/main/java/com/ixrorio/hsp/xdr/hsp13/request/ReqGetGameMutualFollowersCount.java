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

/** 서로 팔로우하는 사용자 수를 조회하는 요청 */
public class ReqGetGameMutualFollowersCount implements IMessage
{
	/**
	 * Identifier checked by Load and written by Save unless the sub-message flag is set.
	 */
	public static final int nMsgID = 18947018;

	/**
	 * Wire order is ID, header, gameNo, memberNo. This message has no list or paging fields, only
	 * the header and the two numbers.
	 */
	public ReqHeader header = new ReqHeader();
	/** 게임번호 */
	public int gameNo;
	/** 사용자 번호 */
	public long memberNo;

	/** Sub 메시지 여부 */
	private boolean bSubMessageFlag;

	/**
	 * ReqGetGameMutualFollowersCount 생성자
	 */
	public ReqGetGameMutualFollowersCount()
	{
		// Standalone by default, so the ID is present.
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
			throw new XDRException("ReqGetGameMutualFollowersCount.Load() - Invalid value of offset");

		// 지정된 오프셋에 버퍼를 wrapping
		ByteBuffer bb = ByteBuffer.wrap(buf);
		((Buffer) bb).position(offset);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			// The ID is consumed before the comparison, so on failure the position has already
			// moved four bytes.
			if (ReqGetGameMutualFollowersCount.nMsgID != bb.getInt())
				throw new XDRException("ReqGetGameMutualFollowersCount.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(bb, header);
		// int: 게임번호
		gameNo = Serializer.LoadInt(bb);
		// long: 사용자 번호
		memberNo = Serializer.LoadLong(bb);

		// Bytes consumed from offset, ID included when present.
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
		// Wraps without closing, so the caller can keep using the stream.
		DataInputStream dis = new DataInputStream(is);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			if (ReqGetGameMutualFollowersCount.nMsgID != dis.readInt())
				throw new XDRException("ReqGetGameMutualFollowersCount.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(dis, header);
		// int: 게임번호
		gameNo = Serializer.LoadInt(dis);
		// long: 사용자 번호
		memberNo = Serializer.LoadLong(dis);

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
			// Same four big-endian bytes that DataOutputStream.writeInt puts out in the other
			// Save.
			bb.putInt(ReqGetGameMutualFollowersCount.nMsgID);
		}

		// header
		Serializer.SaveMessage(bb, header);
		// int: 게임번호
		Serializer.SaveInt(bb, gameNo);
		// long: 사용자 번호
		Serializer.SaveLong(bb, memberNo);

		// 위에서 계산한 바이트 배열의 크기와 실제 ByteBuffer의 크기가 다를 경우에만 새로운 크기의 바이트 배열을 생성하여 리턴함
		if (bb.position() != result.length)
		{
			// Trims to the written length when the maximum overestimated it.
			byte[] newresult = new byte[bb.position()];
			System.arraycopy(result, 0, newresult, 0, bb.position());
			return newresult;
		}

		return result;
	}

	/**
	 * 메시지 Serializing 후 생성될 바이트 배열의 최대 크기를 계산한다.
	 * 
	 * @return 메시지를 Serializing한 후 생성될 바이트 배열의 크기
	 * @throws XDRException
	 *             메시지 Serializing 시 오류 발생 시
	 */
	public int GetMaxLength() throws XDRException
	{
		// Every field is fixed-width, so this matches GetLength; Save() allocates from it.
		int nbufsize = 0;
		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			nbufsize += Serializer.GetIntLength(ReqGetGameMutualFollowersCount.nMsgID);
		}

		// header
		nbufsize += Serializer.GetMessageLength(header);
		// int: 게임번호
		nbufsize += Serializer.GetIntLength(gameNo);
		// long: 사용자 번호
		nbufsize += Serializer.GetLongLength(memberNo);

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
		int nbufsize = 0;
		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			nbufsize += Serializer.GetIntLength(ReqGetGameMutualFollowersCount.nMsgID);
		}

		// header
		nbufsize += Serializer.GetMessageLength(header);
		// int: 게임번호
		nbufsize += Serializer.GetIntLength(gameNo);
		// long: 사용자 번호
		nbufsize += Serializer.GetLongLength(memberNo);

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
		return "ReqGetGameMutualFollowersCount";
	}
}
