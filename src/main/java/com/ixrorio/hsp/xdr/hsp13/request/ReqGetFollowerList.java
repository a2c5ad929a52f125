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
 *   특정멤버를 팔로우하는 멤버리스트를 얻어온다.
 *
 */

public class ReqGetFollowerList implements IMessage 
{
  /**
   *  메시지 식별번호
   */
  public static final int nMsgID = 236971994;

  /**
   *  Request 헤더
   */
  public ReqHeader header = new ReqHeader();

  /**
   *  회원번호
   */
  public long memberNo;

  /**
   *  페이징시작
   */
  public int offset;

  /**
   *  페이징카운트
   */
  public int count;

  /**
   * Set to true when the message is nested, which drops the 4-byte ID from the length, the load
   * and the save.
   */
  private boolean bSubMessageFlag = false;

  /**
   *  송신 바이너리의 최대 길이를 구한다.
   *  @return 바이너리의 최대 길이
   *  @exception XDRException 
   */
  public int GetMaxLength() throws XDRException {
    // With no variable-length fields, this should match GetLength unless the header's size
    // differs; Save sizes its buffer from it.
    int nLength = 0;
    if (!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetLongLength(memberNo);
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
      // A wrong leading ID fails fast, so bytes belonging to another message type are never
      // decoded as this one.
      if (nMsgID != dis.readInt()) {
        throw new XDRException(GetName() + ".Load() - Invalid message identifier");
      }
    }
    // Field order on the wire is header, memberNo, offset, count.
    Serializer.LoadMessage(dis, header);
    memberNo = Serializer.LoadLong(dis);
    offset = Serializer.LoadInt(dis);
    count = Serializer.LoadInt(dis);
  }

  /**
   *  바이트 정보를 주어진 위치부터 읽어들여 값들을 초기화하고 읽은 바이트 수를 반환한다.
   *  @param byteStream 바이트 정보
   *  @param start 바이트 정보내부에서 읽기 시작할 위치
   */
  public int Load(byte byteStream[], int start) throws IOException, XDRException {
    // A start equal to the array length is also rejected, so an empty array always fails.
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
    offset = Serializer.LoadInt(byteBuffer);
    count = Serializer.LoadInt(byteBuffer);
    // The result is the length consumed, not the end position.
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
    Serializer.SaveInt(buffer, offset);
    Serializer.SaveInt(buffer, count);
    // The copy is skipped when the written size equals the allocated size, and the array is
    // returned as is.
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
    Serializer.SaveInt(dos, offset);
    Serializer.SaveInt(dos, count);
  }

  /**
   *  Get the name of this message.
   */
  public String GetName() {
    return "ReqGetFollowerList";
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
