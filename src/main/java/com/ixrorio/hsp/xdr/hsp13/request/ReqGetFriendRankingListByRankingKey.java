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
 *   게임의 랭킹정보를  키를 사용하여 요청한다.
 *
 */

public class ReqGetFriendRankingListByRankingKey implements IMessage 
{
  /**
   *  메시지 식별번호
   */
  public static final int nMsgID = 186888746;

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
   *  페이징시작
   */
  public int offset;

  /**
   *  페이징 카운트
   */
  public int count;

  /**
   * Sub-message mode omits the leading message ID; the writer and the reader must use the same
   * mode.
   */
  private boolean bSubMessageFlag = false;

  /**
   *  송신 바이너리의 최대 길이를 구한다.
   *  @return 바이너리의 최대 길이
   *  @exception XDRException 
   */
  public int GetMaxLength() throws XDRException {
    // This gives the buffer size for Save(), so it must list the same fields Save writes.
    int nLength = 0;
    if (!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetLongLength(memberNo);
    nLength += Serializer.GetIntLength(gameNo);
    // The nested rankingKey adds its own encoded length, which depends on its contents.
    nLength += Serializer.GetMessageLength(rankingKey);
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
      // The ID is checked before reading, so mismatched data never fills any field.
      if (nMsgID != dis.readInt()) {
        throw new XDRException(GetName() + ".Load() - Invalid message identifier");
      }
    }
    // The wire order is header, memberNo, gameNo, rankingKey, offset, count; rankingKey is loaded
    // into the existing instance.
    Serializer.LoadMessage(dis, header);
    memberNo = Serializer.LoadLong(dis);
    gameNo = Serializer.LoadInt(dis);
    Serializer.LoadMessage(dis, rankingKey);
    offset = Serializer.LoadInt(dis);
    count = Serializer.LoadInt(dis);
  }

  /**
   *  바이트 정보를 주어진 위치부터 읽어들여 값들을 초기화하고 읽은 바이트 수를 반환한다.
   *  @param byteStream 바이트 정보
   *  @param start 바이트 정보내부에서 읽기 시작할 위치
   */
  public int Load(byte byteStream[], int start) throws IOException, XDRException {
    // Only the bounds of start are checked; reading past the end fails inside the loads instead.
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
    offset = Serializer.LoadInt(byteBuffer);
    count = Serializer.LoadInt(byteBuffer);
    // Bytes consumed from start, so a caller can advance to the next message.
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
    Serializer.SaveInt(buffer, offset);
    Serializer.SaveInt(buffer, count);
    // If the actual output is shorter than the maximum estimate, only the written bytes are
    // returned.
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
    Serializer.SaveInt(dos, offset);
    Serializer.SaveInt(dos, count);
  }

  /**
   *  Get the name of this message.
   */
  public String GetName() {
    return "ReqGetFriendRankingListByRankingKey";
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
