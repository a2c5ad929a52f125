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
 *   친구의 랭킹 목록을 랭킹키를 사용하여 요청한다. 지난랭킹 조회를 지원한다.
 *
 */

public class ReqGetFriendRankingListByRankingKey2 implements IMessage 
{
  /**
   *  메시지 식별번호
   */
  public static final int nMsgID = 39849754;

  /**
   *  Request 헤더
   */
  public ReqHeader header = new ReqHeader();

  /**
   *  회원번호
   */
  public long memberNo;

  /**
   *  게임번호
   */
  public int gameNo;

  /**
   *  랭킹키 : 랭킹구분을 위한 매개체
   */
  public RankingKey rankingKey = new RankingKey();

  /**
   *  지난랭킹여부.  false: 현재랭킹, true: 지난랭킹
   */
  public boolean past;

  /**
   *  페이징시작
   */
  public int offset;

  /**
   *  페이징카운트
   */
  public int count;

  /**
   * When true, this is a sub message and the 4-byte ID is neither written nor expected. Mixing the
   * two modes misaligns every field.
   */
  private boolean bSubMessageFlag = false;

  /**
   *  송신 바이너리의 최대 길이를 구한다.
   *  @return 바이너리의 최대 길이
   *  @exception XDRException 
   */
  public int GetMaxLength() throws XDRException {
    // Used by Save() to size its buffer, so each field in Save needs a term here.
    int nLength = 0;
    if (!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetLongLength(memberNo);
    nLength += Serializer.GetIntLength(gameNo);
    nLength += Serializer.GetMessageLength(rankingKey);
    // past sits between rankingKey and offset; its position must stay the same in every method
    // here.
    nLength += Serializer.GetBooleanLength(past);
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
    nLength += Serializer.GetIntLength(gameNo);
    nLength += Serializer.GetMessageLength(rankingKey);
    nLength += Serializer.GetBooleanLength(past);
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
      // Input whose first int is a different ID is rejected before any state changes.
      if (nMsgID != dis.readInt()) {
        throw new XDRException(GetName() + ".Load() - Invalid message identifier");
      }
    }
    // The wire order is header, memberNo, gameNo, rankingKey, past, offset, count.
    Serializer.LoadMessage(dis, header);
    memberNo = Serializer.LoadLong(dis);
    gameNo = Serializer.LoadInt(dis);
    Serializer.LoadMessage(dis, rankingKey);
    past = Serializer.LoadBoolean(dis);
    offset = Serializer.LoadInt(dis);
    count = Serializer.LoadInt(dis);
  }

  /**
   *  바이트 정보를 주어진 위치부터 읽어들여 값들을 초기화하고 읽은 바이트 수를 반환한다.
   *  @param byteStream 바이트 정보
   *  @param start 바이트 정보내부에서 읽기 시작할 위치
   */
  public int Load(byte byteStream[], int start) throws IOException, XDRException {
    // This rejects a negative start or one at or beyond the array end; later truncation surfaces
    // while reading.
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
    gameNo = Serializer.LoadInt(byteBuffer);
    Serializer.LoadMessage(byteBuffer, rankingKey);
    past = Serializer.LoadBoolean(byteBuffer);
    offset = Serializer.LoadInt(byteBuffer);
    count = Serializer.LoadInt(byteBuffer);
    // Returns the number of bytes read from start.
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
    Serializer.SaveInt(buffer, gameNo);
    Serializer.SaveMessage(buffer, rankingKey);
    Serializer.SaveBoolean(buffer, past);
    Serializer.SaveInt(buffer, offset);
    Serializer.SaveInt(buffer, count);
    // The written length can fall below the maximum estimate, so the output is cut to what was
    // actually written.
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
    Serializer.SaveInt(dos, gameNo);
    Serializer.SaveMessage(dos, rankingKey);
    Serializer.SaveBoolean(dos, past);
    Serializer.SaveInt(dos, offset);
    Serializer.SaveInt(dos, count);
  }

  /**
   *  Get the name of this message.
   */
  public String GetName() {
    return "ReqGetFriendRankingListByRankingKey2";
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
