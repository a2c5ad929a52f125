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
 *   팔로우하는 목록의 paging 지원
 *
 */

public class ReqGetFolloweesInOption implements IMessage 
{
  /**
   *  메시지 식별번호
   */
  public static final int nMsgID = 107769706;

  /**
   *  Request 헤더
   */
  public ReqHeader header = new ReqHeader();

  /**
   *  회원번호
   */
  public long memberNo;

  /**
   *  필터옵션
   */
  public String filterOption;

  /**
   *  정렬옵션
   */
  public int sortOption;

  /**
   *  페이징시작
   */
  public int offset;

  /**
   *  페이징카운트
   */
  public int count;

  /**
   * When true, the message is embedded in an outer message, so the leading int message ID is
   * neither written nor checked. Save and Load must use the same setting or every later field
   * shifts.
   */
  private boolean bSubMessageFlag = false;

  /**
   *  송신 바이너리의 최대 길이를 구한다.
   *  @return 바이너리의 최대 길이
   *  @exception XDRException 
   */
  public int GetMaxLength() throws XDRException {
    // Upper bound used by Save() to size its buffer; it must cover every field that Save writes,
    // in the same set.
    int nLength = 0;
    if (!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetLongLength(memberNo);
    // The string term uses the maximum encoded length rather than the actual one, so the buffer
    // cannot run short for multi-byte text.
    nLength += Serializer.GetStringMaxLength(filterOption, "");
    nLength += Serializer.GetIntLength(sortOption);
    nLength += Serializer.GetIntLength(offset);
    nLength += Serializer.GetIntLength(count);
    return nLength;
  }

  /**
   *  송신 바이너리의 길이를 구한다.
   */
  public int GetLength() throws XDRException {
    int nLength = 0;
    if (!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetLongLength(memberNo);
    nLength += Serializer.GetStringLength(filterOption, "");
    nLength += Serializer.GetIntLength(sortOption);
    nLength += Serializer.GetIntLength(offset);
    nLength += Serializer.GetIntLength(count);
    return nLength;
  }

  /**
   *  스트림으로부터 바이트를 읽어들여 자신에게 적절한 값들로 초기화한다.
   */
  public void Load(InputStream in) throws IOException, XDRException {
    DataInputStream dis = new DataInputStream(in);
    if (!bSubMessageFlag) {
      // The ID is read before anything else, and a mismatch stops the load before any field is
      // touched.
      if (nMsgID != dis.readInt()) {
        throw new XDRException(GetName() + ".Load() - Invalid message identifier");
      }
    }
    // The field order here must match Save exactly: header, memberNo, filterOption, sortOption,
    // offset, count.
    Serializer.LoadMessage(dis, header);
    memberNo = Serializer.LoadLong(dis);
    filterOption = Serializer.LoadString(dis, "");
    sortOption = Serializer.LoadInt(dis);
    offset = Serializer.LoadInt(dis);
    count = Serializer.LoadInt(dis);
  }

  /**
   *  바이트 정보를 주어진 위치부터 읽어들여 값들을 초기화하고 읽은 바이트 수를 반환한다.
   *  @param byteStream 바이트 정보
   *  @param start 바이트 정보내부에서 읽기 시작할 위치
   */
  public int Load(byte byteStream[], int start) throws IOException, XDRException {
    // This rejects only an out-of-range start; a start near the end of the array can still fail
    // later while the fields are being read.
    if (start >= byteStream.length || start < 0) {
    	throw new XDRException(GetName() + ".Load() - Invalid value of offset");
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(byteStream);
    byteBuffer.position(start);
    if (!bSubMessageFlag) {
      if (nMsgID != byteBuffer.getInt()) {
        throw new XDRException(GetName() + ".Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(byteBuffer, header);
    memberNo = Serializer.LoadLong(byteBuffer);
    filterOption = Serializer.LoadString(byteBuffer, "");
    sortOption = Serializer.LoadInt(byteBuffer);
    offset = Serializer.LoadInt(byteBuffer);
    count = Serializer.LoadInt(byteBuffer);
    // Returns the bytes consumed, so a caller can continue parsing at start plus this value.
    return byteBuffer.position() - start;
  }

  /**
   *  Serializes the current instance.
   *  @return    serialized bytes, trimmed to the written length.
   */
  public byte[] Save() throws IOException, XDRException {
    byte[] byteStream = new byte[GetMaxLength()];
    ByteBuffer buffer = ByteBuffer.wrap(byteStream);
    if (!bSubMessageFlag) {
      buffer.putInt(nMsgID);
    }
    Serializer.SaveMessage(buffer, header);
    Serializer.SaveLong(buffer, memberNo);
    Serializer.SaveString(buffer, filterOption, "");
    Serializer.SaveInt(buffer, sortOption);
    Serializer.SaveInt(buffer, offset);
    Serializer.SaveInt(buffer, count);
    // The buffer was sized from the maximum length, so the written length can be smaller; the
    // array is then trimmed so no padding is returned.
    if (buffer.position() != byteStream.length) {
      byte[] temp = new byte[buffer.position()];
      System.arraycopy(byteStream, 0, temp, 0, buffer.position());
      return temp;
    }
    return byteStream;
  }

  /**
   *  값들을 직렬화하여 OutputStream에 쓴다.
   *  @param os 출력할 OutputStream
   */
  public void Save(OutputStream os) throws IOException, XDRException {
    DataOutputStream dos = new DataOutputStream(os);
    if (!bSubMessageFlag) {
      dos.writeInt(nMsgID);
    }
    Serializer.SaveMessage(dos, header);
    Serializer.SaveLong(dos, memberNo);
    Serializer.SaveString(dos, filterOption, "");
    Serializer.SaveInt(dos, sortOption);
    Serializer.SaveInt(dos, offset);
    Serializer.SaveInt(dos, count);
  }

  /**
   *  Get the name of this message.
   */
  public String GetName() {
    return "ReqGetFolloweesInOption";
  }
  
  /**
   *  Get the message identifier of this instance.
   *  @return Message identifier.
   */
  public int GetID() {
    return nMsgID;
  }

  /**
   *  To support sub message.
   */
  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  /**
   *  To support sub message.
   */
  public void SetSubMessageFlag(boolean subMessageFlag) {
    bSubMessageFlag = subMessageFlag;
  }
}
