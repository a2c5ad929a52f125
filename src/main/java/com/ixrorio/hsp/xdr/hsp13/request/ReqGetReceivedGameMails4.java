package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Request message paged by basis time string, page number and page size, adding a flag for
 * updating the received timestamp and an option string. Field order is the wire order and must
 * match across all length, Load and Save methods.
 */
public class ReqGetReceivedGameMails4 implements IMessage {
	public static final int nMsgID = 183509146;
	
	public ReqHeader header = new ReqHeader();	// [ header(ReqHeader) ]
	public int gameNo;	// [ gameNo(int) ]
	public long receiverMemberNo;	// [ receiverMemberNo(long) ]
	public int contentType;	// [ contentType(int) ]
	public String basisYmdt;	// [ basisYmdt(string) ]
	public int pageNo;	// [ pageNo(int) ]
	public int pageSize;	// [ pageSize(int) ]
	public boolean updateReceivedTimestamp;	// [ updateReceivedTimestamp(boolean) ]
	public String option;	// [ option(string) ]
	
	/**
	 * When true, the message is embedded in another one and the leading message id is neither
	 * written nor expected.
	 */
	private boolean bSubMessageFlag = false;
	
	/**
	 * 메시지 아이디 얻기
	 */
	public int GetID() {
		return nMsgID;
	}
	
	/**
	 * 메시지 길이 얻기
	 * @return 묶어진 메시지의 길이
	 * @throws XDRException tag 없음, 최대 길이 초과 등
	 */
	public int GetLength() throws XDRException {
		// Two strings, basisYmdt and option, make this length depend on their content.
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringLength(basisYmdt, "");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		nLength += Serializer.GetBooleanLength(updateReceivedTimestamp);
		nLength += Serializer.GetStringLength(option, "");
		
		return nLength; 
	}
	
	/**
	 * 메시지 최대 길이 얻기
	 * @return 묶어질 수 있는 메시지의 최대 길이
	 * @throws XDRException tag 없음, 최대 길이 초과 등
	 */
	public int GetMaxLength() throws XDRException {
		// Uses the maximum length of both strings, so this can exceed GetLength; Save() sizes its
		// buffer from this value.
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		nLength += Serializer.GetBooleanLength(updateReceivedTimestamp);
		nLength += Serializer.GetStringMaxLength(option, "");
		
		return nLength;
	}
	
	/**
	 * 메시지 이름 얻기
	 */
	public String GetName() {
		return "ReqGetReceivedGameMails4";
	}
	
	/**
	 * 서브 메시지 플래그 얻기
	 * @return 서브 메시지이면 true, 아니면 false
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * bytes로부터 메시지 객체 복구
	 * @param bytes 메시지
	 * @param nIndex 메시지를 읽기 시작할 위치
	 * @return 소비된 메시지의 길이
	 * @throws IOException 스트림에서 읽기 에러
	 * @throws XDRException tag 없음, 길이 초과 등
	 */
	public int Load(byte[] bytes, int nIndex) throws IOException, XDRException {
		// Rejects an offset outside the array before wrapping; an empty array always fails here.
		if (nIndex >= bytes.length || nIndex < 0)
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(bytes);
		buf.position(nIndex);
		
		// The id is read only for a top-level message, so the sub-message flag must be set the
		// same way as on the writing side.
		if (!bSubMessageFlag && ReqGetReceivedGameMails4.nMsgID != buf.getInt())
			throw new XDRException(GetName() + ".Load() - Invalid message identifier");

		Serializer.LoadMessage(buf, header);
		gameNo = Serializer.LoadInt(buf);
		receiverMemberNo = Serializer.LoadLong(buf);
		contentType = Serializer.LoadInt(buf);
		basisYmdt = Serializer.LoadString(buf, "");
		pageNo = Serializer.LoadInt(buf);
		pageSize = Serializer.LoadInt(buf);
		// The boolean sits between pageSize and option on the wire; moving it shifts every later
		// field.
		updateReceivedTimestamp = Serializer.LoadBoolean(buf);
		option = Serializer.LoadString(buf, "");
		
		// Bytes consumed from nIndex, varying with both loaded string lengths.
		return (buf.position() - nIndex);
	}
	
	/**
	 * 스트림으로부터 메시지 객체 복구
	 * @param is bytes
	 * @throws IOException 스트림에서 읽기 에러
	 * @throws XDRException tag 없음, 길이 초과, 메시지 아이디 불일치 등
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		
		// Fails on an id mismatch before any field is overwritten, but a later read failure leaves
		// earlier fields already replaced.
		if (!bSubMessageFlag && nMsgID != dis.readInt())
			throw new XDRException(GetName() + ".Load() - Invalid message identifier");
		
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		receiverMemberNo = Serializer.LoadLong(dis);
		contentType = Serializer.LoadInt(dis);
		basisYmdt = Serializer.LoadString(dis, "");
		pageNo = Serializer.LoadInt(dis);
		pageSize = Serializer.LoadInt(dis);
		updateReceivedTimestamp = Serializer.LoadBoolean(dis);
		option = Serializer.LoadString(dis, "");
		
	}
	
	/**
	 * 스트림에 메시지 객체 묶어넣기
	 * @param os 저장할 스트림
	 * @throws IOException 스트림에서 쓰기 에러
	 * @throws XDRException tag 없음, 길이 초과, 필수 변수에 대한 null 입력 등
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, receiverMemberNo);
		Serializer.SaveInt(dos, contentType);
		Serializer.SaveString(dos, basisYmdt, "");
		Serializer.SaveInt(dos, pageNo);
		Serializer.SaveInt(dos, pageSize);
		Serializer.SaveBoolean(dos, updateReceivedTimestamp);
		Serializer.SaveString(dos, option, "");
		
	}
	
	/**
	 * 묶인 메시지 객체 얻기
	 * @return 묶인 메시지 객체
	 * @throws IOException
	 * @throws XDRException tag 없음, 길이 초과, 필수 변수에 대한 null 입력 등
	 */
	public byte[] Save() throws IOException, XDRException {
		// Buffer sized by the maximum length of both strings, so it is usually larger than what is
		// written.
		byte[] bytes = new byte[GetMaxLength()];
		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(bytes);	
			
		if (!bSubMessageFlag) {
			buf.putInt(nMsgID);
		}

		Serializer.SaveMessage(buf, header);
		Serializer.SaveInt(buf, gameNo);
		Serializer.SaveLong(buf, receiverMemberNo);
		Serializer.SaveInt(buf, contentType);
		Serializer.SaveString(buf, basisYmdt, "");
		Serializer.SaveInt(buf, pageNo);
		Serializer.SaveInt(buf, pageSize);
		Serializer.SaveBoolean(buf, updateReceivedTimestamp);
		Serializer.SaveString(buf, option, "");
		
		// Trims to the bytes actually written, since the strings usually take less than their
		// maximum length.
		if (buf.position() != bytes.length) {
			byte[] data = new byte[buf.position()];
			System.arraycopy(bytes, 0, data, 0, buf.position());
			return data;
		}
		return bytes;
	}
	
	/**
	 * 서브 메시지 플래그 설정
	 * @param bFlag 서브 메시지이면 true, 아니면 false
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
};
