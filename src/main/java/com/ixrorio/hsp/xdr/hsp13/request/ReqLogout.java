/*
 * Encodes and decodes a logout request made of an optional 4-byte identifier, the header
 * sub-message and the common-data sub-message, in that order. The length methods size it, the Load
 * methods read it from a byte array or a stream, and the Save methods write it to a stream or a
 * trimmed array. All of them check the shared sub-message flag to decide whether the identifier is
 * present, so both ends must set it the same way.
 */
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

public class ReqLogout implements IMessage
{
  /**
   * GetID, the length methods, Load and Save repeat this value as a literal, so changing it means
   * changing each of them.
   */
  public static final int nMsgID = 116296698;

  public ReqHeader header = new ReqHeader();
  public LoginReqCommonData commonData = new LoginReqCommonData();

  /**
   * Defaults to false, so a new instance includes the identifier unless SetSubMessageFlag(true) is
   * called first.
   */
  private boolean bSubMessageFlag = false;

  public int GetID()
  {
    return 116296698;
  }

  public int GetLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(bSubMessageFlag))
    {
      nLength += Serializer.GetIntLength(116296698);
    }

    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetMessageLength(commonData);

    return nLength;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(bSubMessageFlag))
    {
      nLength += Serializer.GetIntLength(116296698);
    }

    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetMessageLength(commonData);

    return nLength;
  }

  public String GetName()
  {
    return "ReqLogout";
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }

  public int Load(byte[] aBuffer, int startPos)
    throws IOException, XDRException
  {
    int nMsgID = 0;

    // Rejects a negative start or one at or past the end, so an empty array always fails here.
    if ((startPos >= aBuffer.length) || (startPos < 0))
    {
      throw new XDRException("ReqLogout.Load() - Invalid value of offset");
    }

    ByteBuffer hsp_buf = ByteBuffer.wrap(aBuffer);
    ((Buffer) hsp_buf).position(startPos);

    if (!(bSubMessageFlag))
    {

      nMsgID = hsp_buf.getInt();

      // A mismatched identifier throws before any field is read, so header and commonData keep
      // their previous contents.
      if (116296698 != nMsgID)
      {
        throw new XDRException("ReqLogout.Load() - Invalid message identifier");

      }
    }

    Serializer.LoadMessage(hsp_buf, header);
    Serializer.LoadMessage(hsp_buf, commonData);

    // Returns the bytes consumed from startPos; for example, starting at 4 and ending at 40
    // returns 36.
    return hsp_buf.position() - startPos;
  }

  public void Load(InputStream in)
    throws IOException, XDRException
  {
    int nMsgID = 0;

    DataInputStream din = new DataInputStream(in);
    if (!(bSubMessageFlag))
    {
      nMsgID = din.readInt();
      if (116296698 != nMsgID)
      {
        throw new XDRException("ReqLogout.Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(din, header);
    Serializer.LoadMessage(din, commonData);
  }

  public void Save(OutputStream out)
    throws IOException, XDRException
  {
    DataOutputStream dout = new DataOutputStream(out);
    if (!(bSubMessageFlag))
    {
      dout.writeInt(116296698);
    }

    Serializer.SaveMessage(dout, header);
    Serializer.SaveMessage(dout, commonData);
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    // Sized by GetMaxLength, which for this message sums the same sub-message lengths as
    // GetLength.
    byte[] aBuffer = new byte[GetMaxLength()];
    ByteBuffer hsp_buf = ByteBuffer.wrap(aBuffer);
    if (!(bSubMessageFlag))
    {
      hsp_buf.putInt(116296698);
    }

    Serializer.SaveMessage(hsp_buf, header);
    Serializer.SaveMessage(hsp_buf, commonData);
    // Copies only when fewer bytes were written than were reserved; otherwise the allocated array
    // is returned as is.
    if (hsp_buf.position() != aBuffer.length)
    {
      byte[] aBufferNew = new byte[hsp_buf.position()];
      System.arraycopy(aBuffer, 0, aBufferNew, 0, hsp_buf.position());
      return aBufferNew;
    }

    return aBuffer;
  }

  public void SetSubMessageFlag(boolean bFlag)
  {
    bSubMessageFlag = bFlag;
  }
}
