/*
 * Encodes and decodes a login request as a fixed sequence: an optional 4-byte message identifier,
 * then the header, the login type int, and the client, auto-login and identity-provider
 * sub-messages, in that order. The length methods size the encoding. The two Load methods read it
 * back from a byte array or a stream, and the two Save methods write it to a stream or to a new
 * array. Every one of these methods reads the sub-message flag, and when it is set the identifier
 * is skipped everywhere, so the writer and the reader must agree on it.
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

public class ReqLogin implements IMessage
{
  /**
   * Identifier that prefixes a standalone encoding; GetID, the length methods, Load and Save each
   * repeat this value as a literal, so changing it means changing all of them.
   */
  public static final int nMsgID = 224762058;

  /**
   * The sub-messages are created up front, and Load passes these existing instances to
   * Serializer.LoadMessage rather than assigning new ones.
   */
  public ReqHeader header = new ReqHeader();
  public int loginType;
  public ClientInfo loginClient = new ClientInfo();
  public LoginAutoInfo loginAuto = new LoginAutoInfo();
  public LoginIdp loginIdp = new LoginIdp();

  /**
   * Defaults to false, so a new instance reads and writes the identifier unless
   * SetSubMessageFlag(true) is called first.
   */
  private boolean bSubMessageFlag = false;

  public int GetID()
  {
    return 224762058;
  }

  public int GetLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(bSubMessageFlag))
    {
      nLength += Serializer.GetIntLength(224762058);
    }

    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetIntLength(loginType);
    nLength += Serializer.GetMessageLength(loginClient);
    nLength += Serializer.GetMessageLength(loginAuto);
    nLength += Serializer.GetMessageLength(loginIdp);

    return nLength;
  }

  /**
   * Sums exactly the same parts as GetLength, so the buffer that Save() allocates is sized by the
   * sub-message lengths alone.
   */
  public int GetMaxLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(bSubMessageFlag))
    {
      nLength += Serializer.GetIntLength(224762058);
    }

    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetIntLength(loginType);
    nLength += Serializer.GetMessageLength(loginClient);
    nLength += Serializer.GetMessageLength(loginAuto);
    nLength += Serializer.GetMessageLength(loginIdp);

    return nLength;
  }

  public String GetName()
  {
    return "ReqLogin";
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }

  public int Load(byte[] aBuffer, int startPos)
    throws IOException, XDRException
  {
    int nMsgID = 0;

    // Rejects a negative start or one at or past the end, so an empty array fails here before
    // anything is read.
    if ((startPos >= aBuffer.length) || (startPos < 0))
    {
      throw new XDRException("ReqLogin.Load() - Invalid value of offset");
    }

    ByteBuffer hsp_buf = ByteBuffer.wrap(aBuffer);
    ((Buffer) hsp_buf).position(startPos);

    if (!(bSubMessageFlag))
    {

      nMsgID = hsp_buf.getInt();

      // A mismatched identifier throws before any field is read, so the existing fields keep their
      // previous contents.
      if (224762058 != nMsgID)
      {
        throw new XDRException("ReqLogin.Load() - Invalid message identifier");

      }
    }

    // Fields are read in the order Save writes them; reordering either side shifts every later
    // field.
    Serializer.LoadMessage(hsp_buf, header);
    loginType = Serializer.LoadInt(hsp_buf);
    Serializer.LoadMessage(hsp_buf, loginClient);
    Serializer.LoadMessage(hsp_buf, loginAuto);
    Serializer.LoadMessage(hsp_buf, loginIdp);

    // Returns the bytes consumed from startPos, so the caller can step to the next item; for
    // example, starting at 8 and ending at 60 gives 52.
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
      if (224762058 != nMsgID)
      {
        throw new XDRException("ReqLogin.Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(din, header);
    loginType = Serializer.LoadInt(din);
    Serializer.LoadMessage(din, loginClient);
    Serializer.LoadMessage(din, loginAuto);
    Serializer.LoadMessage(din, loginIdp);
  }

  public void Save(OutputStream out)
    throws IOException, XDRException
  {
    DataOutputStream dout = new DataOutputStream(out);
    if (!(bSubMessageFlag))
    {
      dout.writeInt(224762058);
    }

    Serializer.SaveMessage(dout, header);
    Serializer.SaveInt(dout, loginType);
    Serializer.SaveMessage(dout, loginClient);
    Serializer.SaveMessage(dout, loginAuto);
    Serializer.SaveMessage(dout, loginIdp);
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    byte[] aBuffer = new byte[GetMaxLength()];
    ByteBuffer hsp_buf = ByteBuffer.wrap(aBuffer);
    if (!(bSubMessageFlag))
    {
      hsp_buf.putInt(224762058);
    }

    Serializer.SaveMessage(hsp_buf, header);
    Serializer.SaveInt(hsp_buf, loginType);
    Serializer.SaveMessage(hsp_buf, loginClient);
    Serializer.SaveMessage(hsp_buf, loginAuto);
    Serializer.SaveMessage(hsp_buf, loginIdp);
    // Copies only when fewer bytes were written than GetMaxLength reserved; otherwise the
    // allocated array itself is returned.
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
