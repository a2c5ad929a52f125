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

/** idpChannelId로 gameNo 목록을 조회하기 위한 요청 메시지 */
public class ReqGetGameNoListByIdpChannelId implements IMessage
{
	/**
	 * Identifier checked by Load and written by Save unless the sub-message flag is set.
	 */
	public static final int nMsgID = 77059914;

	/**
	 * Wire order is ID, header, idpCode, idpChannelId. Both strings use the same default argument
	 * in every method, so a change to that argument must be made everywhere.
	 */
	public ReqHeader header = new ReqHeader();
	/** IDP 코드 */
	public String idpCode;
	/** IDP에서 사용자에게 할당한 고유식별자 */
	public String idpChannelId;

	/** Sub 메시지 여부 */
	private boolean bSubMessageFlag;

	/**
	 * ReqGetGameNoListByIdpChannelId 생성자
	 */
	public ReqGetGameNoListByIdpChannelId()
	{
		// Standalone by default, so the ID is written and expected.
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
			throw new XDRException("ReqGetGameNoListByIdpChannelId.Load() - Invalid value of offset");

		// 지정된 오프셋에 버퍼를 wrapping
		ByteBuffer bb = ByteBuffer.wrap(buf);
		((Buffer) bb).position(offset);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			// The offset test above rejects an offset equal to buf.length, so an empty buffer
			// never reaches this read.
			if (ReqGetGameNoListByIdpChannelId.nMsgID != bb.getInt())
				throw new XDRException("ReqGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(bb, header);
		// String: IDP 코드
		idpCode = Serializer.LoadString(bb, "");
		// String: IDP에서 사용자에게 할당한 고유식별자
		idpChannelId = Serializer.LoadString(bb, "");

		// Consumed length, which depends on the encoded string sizes, so it is computed from the
		// position rather than fixed.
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
		// Not closed here; the stream remains the caller's.
		DataInputStream dis = new DataInputStream(is);

		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			if (ReqGetGameNoListByIdpChannelId.nMsgID != dis.readInt())
				throw new XDRException("ReqGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(dis, header);
		// String: IDP 코드
		idpCode = Serializer.LoadString(dis, "");
		// String: IDP에서 사용자에게 할당한 고유식별자
		idpChannelId = Serializer.LoadString(dis, "");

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
		// String: IDP 코드
		Serializer.SaveString(dos, idpCode, "");
		// String: IDP에서 사용자에게 할당한 고유식별자
		Serializer.SaveString(dos, idpChannelId, "");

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
			bb.putInt(ReqGetGameNoListByIdpChannelId.nMsgID);
		}

		// header
		Serializer.SaveMessage(bb, header);
		// String: IDP 코드
		Serializer.SaveString(bb, idpCode, "");
		// String: IDP에서 사용자에게 할당한 고유식별자
		Serializer.SaveString(bb, idpChannelId, "");

		// 위에서 계산한 바이트 배열의 크기와 실제 ByteBuffer의 크기가 다를 경우에만 새로운 크기의 바이트 배열을 생성하여 리턴함
		if (bb.position() != result.length)
		{
			// The string fields are sized by their maximum in GetMaxLength, so the written length
			// is usually smaller and the result is cut to fit.
			byte[] newresult = new byte[bb.position()];
			System.arraycopy(result, 0, newresult, 0, bb.position());
			return newresult;
		}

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
		// Upper bound on the encoded size; the strings count at their maximum length because their
		// real size is known only once they are encoded.
		int nbufsize = 0;
		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			nbufsize += Serializer.GetIntLength(ReqGetGameNoListByIdpChannelId.nMsgID);
		}

		// header
		nbufsize += Serializer.GetMessageLength(header);
		// String: IDP 코드
		nbufsize += Serializer.GetStringMaxLength(idpCode, "");
		// String: IDP에서 사용자에게 할당한 고유식별자
		nbufsize += Serializer.GetStringMaxLength(idpChannelId, "");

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
		// Exact size, taken from the actual string encodings rather than their maximums.
		int nbufsize = 0;
		// 전문의 시작위치에 메시지ID 기록이 필요한 경우 체크함
		if (false == bSubMessageFlag)
		{
			nbufsize += Serializer.GetIntLength(ReqGetGameNoListByIdpChannelId.nMsgID);
		}

		// header
		nbufsize += Serializer.GetMessageLength(header);
		// String: IDP 코드
		nbufsize += Serializer.GetStringLength(idpCode, "");
		// String: IDP에서 사용자에게 할당한 고유식별자
		nbufsize += Serializer.GetStringLength(idpChannelId, "");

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
		return "ReqGetGameNoListByIdpChannelId";
	}
}
