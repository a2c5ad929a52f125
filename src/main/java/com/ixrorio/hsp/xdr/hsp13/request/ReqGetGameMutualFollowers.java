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

/** 서로 팔로우하는 사용자 목록을 조회하는 요청 */
public class ReqGetGameMutualFollowers implements IMessage
{
	/**
	 * Identifier checked by Load and written by Save unless the sub-message flag is set; the peer
	 * must use the same value.
	 */
	public static final int nMsgID = 71337738;

	/**
	 * Wire order is ID, header, gameNo, memberNo, offset, count, setProfile. Load, Save and both
	 * length methods must stay in step.
	 */
	public ReqHeader header = new ReqHeader();
	/** 게임번호 */
	public int gameNo;
	/** 사용자 번호 */
	public long memberNo;
	/** 조회된 리스트 중 해당하는 index 이후의 팔로워 조회 */
	public int offset;
	/** 조회할 건 수 */
	public int count;
	/** 프로필 설정 플래그 */
	public boolean setProfile;

	/** Sub 메시지 여부 */
	private boolean bSubMessageFlag;

	/**
	 * ReqGetGameMutualFollowers 생성자
	 */
	public ReqGetGameMutualFollowers()
	{
		// Standalone by default, so the ID is included in the encoding.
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
	 * @param bufOffset
	 *            읽어올 데이터가 시작하는 위치를 지칭하는 오프셋
	 * @return Load() 메소드 수행 후 읽힌 데이터의 길이
	 * @throws IOException
	 *             입출력 동작에서 오류가 발생한 경우
	 * @throws XDRException
	 *             메시지를 읽어오는 동작에서 오류가 발생한 경우
	 */
	public int Load(byte[] buf, int bufOffset) throws IOException, XDRException
	{
		// 매개변수 체크
		if (bufOffset >= buf.length || bufOffset < 0)
			throw new XDRException("ReqGetGameMutualFollowers.Load() - Invalid value of offset");

		// 지정된 오프셋에 버퍼를 wrapping
		ByteBuffer bb = ByteBuffer.wrap(buf);
		((Buffer) bb).position(bufOffset);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			// Throws when the leading int is not this message's ID, for example when a different
			// request type is decoded with this class.
			if (ReqGetGameMutualFollowers.nMsgID != bb.getInt())
				throw new XDRException("ReqGetGameMutualFollowers.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(bb, header);
		// int: 게임번호
		gameNo = Serializer.LoadInt(bb);
		// long: 사용자 번호
		memberNo = Serializer.LoadLong(bb);
		// int: 조회된 리스트 중 해당하는 index 이후의 팔로워 조회
		offset = Serializer.LoadInt(bb);
		// int: 조회할 건 수
		count = Serializer.LoadInt(bb);
		// boolean: 프로필 설정 플래그
		setProfile = Serializer.LoadBoolean(bb);

		// Length read, counted from bufOffset and including the ID when the flag is false.
		return bb.position() - bufOffset;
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
		// The caller's stream is not closed here.
		DataInputStream dis = new DataInputStream(is);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			if (ReqGetGameMutualFollowers.nMsgID != dis.readInt())
				throw new XDRException("ReqGetGameMutualFollowers.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(dis, header);
		// int: 게임번호
		gameNo = Serializer.LoadInt(dis);
		// long: 사용자 번호
		memberNo = Serializer.LoadLong(dis);
		// int: 조회된 리스트 중 해당하는 index 이후의 팔로워 조회
		offset = Serializer.LoadInt(dis);
		// int: 조회할 건 수
		count = Serializer.LoadInt(dis);
		// boolean: 프로필 설정 플래그
		setProfile = Serializer.LoadBoolean(dis);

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
		// int: 조회된 리스트 중 해당하는 index 이후의 팔로워 조회
		Serializer.SaveInt(dos, offset);
		// int: 조회할 건 수
		Serializer.SaveInt(dos, count);
		// boolean: 프로필 설정 플래그
		Serializer.SaveBoolean(dos, setProfile);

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
			// Same big-endian four-byte ID as the DataOutputStream path.
			bb.putInt(ReqGetGameMutualFollowers.nMsgID);
		}

		// header
		Serializer.SaveMessage(bb, header);
		// int: 게임번호
		Serializer.SaveInt(bb, gameNo);
		// long: 사용자 번호
		Serializer.SaveLong(bb, memberNo);
		// int: 조회된 리스트 중 해당하는 index 이후의 팔로워 조회
		Serializer.SaveInt(bb, offset);
		// int: 조회할 건 수
		Serializer.SaveInt(bb, count);
		// boolean: 프로필 설정 플래그
		Serializer.SaveBoolean(bb, setProfile);

		// 위에서 계산한 바이트 배열의 크기와 실제 ByteBuffer의 크기가 다를 경우에만 새로운 크기의 바이트 배열을 생성하여 리턴함
		if (bb.position() != result.length)
		{
			// Trims the buffer when the estimated size exceeded the bytes actually written.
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
		// Sizes the buffer allocated by Save(); it must never be smaller than the real encoding.
		int nbufsize = 0;
		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			nbufsize += Serializer.GetIntLength(ReqGetGameMutualFollowers.nMsgID);
		}

		// header
		nbufsize += Serializer.GetMessageLength(header);
		// int: 게임번호
		nbufsize += Serializer.GetIntLength(gameNo);
		// long: 사용자 번호
		nbufsize += Serializer.GetLongLength(memberNo);
		// int: 조회된 리스트 중 해당하는 index 이후의 팔로워 조회
		nbufsize += Serializer.GetIntLength(offset);
		// int: 조회할 건 수
		nbufsize += Serializer.GetIntLength(count);
		// boolean: 프로필 설정 플래그
		nbufsize += Serializer.GetBooleanLength(setProfile);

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
			nbufsize += Serializer.GetIntLength(ReqGetGameMutualFollowers.nMsgID);
		}

		// header
		nbufsize += Serializer.GetMessageLength(header);
		// int: 게임번호
		nbufsize += Serializer.GetIntLength(gameNo);
		// long: 사용자 번호
		nbufsize += Serializer.GetLongLength(memberNo);
		// int: 조회된 리스트 중 해당하는 index 이후의 팔로워 조회
		nbufsize += Serializer.GetIntLength(offset);
		// int: 조회할 건 수
		nbufsize += Serializer.GetIntLength(count);
		// boolean: 프로필 설정 플래그
		nbufsize += Serializer.GetBooleanLength(setProfile);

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
		return "ReqGetGameMutualFollowers";
	}
}
