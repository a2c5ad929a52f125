/*
 * Encodes and decodes an OAuth login request laid out in this order: an optional 4-byte
 * identifier, the header and common-data sub-messages, the provider string and the OAuth
 * sub-message. Next come two string-to-string maps, each written as an entry count followed by
 * key/value pairs, and then the endpoint and extra-data-info strings. GetLength and GetMaxLength
 * walk this layout to size it, the Load methods rebuild the fields from a byte array or a stream,
 * and the Save methods write them to a stream or a trimmed array. Every method reads the shared
 * sub-message flag to decide whether the identifier is present. Sizing and saving throw
 * XDRException on any map entry that is not String to String.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqLoginByOAuth implements IMessage
{
  /**
   * Every method below repeats this value as a literal rather than reading the field.
   */
  public static final int nMsgID = 261066250;

  public ReqHeader header = new ReqHeader();
  public LoginReqCommonData commonData = new LoginReqCommonData();
  public String oAuthProvider;
  public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
  /**
   * Raw maps accept any key or value type here, but a non-String key or value makes GetLength,
   * GetMaxLength and both Save methods throw.
   */
  public HashMap biData = new HashMap();
  public HashMap extraData = new HashMap();
  public String endpoint;
  public String extraDataInfo;

  /**
   * Defaults to false, so the identifier is counted, read and written unless
   * SetSubMessageFlag(true) is called first.
   */
  private boolean bSubMessageFlag = false;

  public int GetID()
  {
    return 261066250;
  }

  public int GetLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(bSubMessageFlag))
    {
      nLength += Serializer.GetIntLength(261066250);
    }

    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetMessageLength(commonData);
    nLength += Serializer.GetStringLength(oAuthProvider, "");
    nLength += Serializer.GetMessageLength(oAuthData);
    // A fixed 4 is counted for the entry count that precedes the biData pairs, so an empty map
    // adds only this 4.
    nLength += 4;
    // Keys are copied into a Vector and each value is looked up by its key; the total does not
    // depend on the order of iteration.
    Vector vKeys = new Vector(biData.keySet());
    Object objKey = null;
    Object objValue = null;

    for (int nI = 0; nI < vKeys.size(); ++nI)
    {
      objKey = vKeys.elementAt(nI);
      objValue = biData.get(objKey);
      // Checking stops at the first bad entry; for example, an Integer value throws with the
      // value-type message after its key has already been counted.
      if (objKey instanceof String)
      {
        String strKey = (String)objKey;
        nLength += Serializer.GetStringLength(strKey, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
      }

      if (objValue instanceof String)
      {
        String strValue = (String)objValue;
        nLength += Serializer.GetStringLength(strValue, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
      }

    }

    // The same fixed 4 is counted for the extraData entry count.
    nLength += 4;
    vKeys = new Vector(extraData.keySet());
    objKey = null;
    objValue = null;

    for (int nI = 0; nI < vKeys.size(); ++nI)
    {
      objKey = vKeys.elementAt(nI);
      objValue = extraData.get(objKey);
      if (objKey instanceof String)
      {
        String strKey = (String)objKey;
        nLength += Serializer.GetStringLength(strKey, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
      }

      if (objValue instanceof String)
      {
        String strValue = (String)objValue;
        nLength += Serializer.GetStringLength(strValue, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
      }

    }

    // The two trailing strings come last, matching their position in Load and Save.
    nLength += Serializer.GetStringLength(endpoint, "");
    nLength += Serializer.GetStringLength(extraDataInfo, "");
    return nLength;
  }

  /**
   * Mirrors GetLength field for field but sizes each string, including every map key and value,
   * with GetStringMaxLength, while sub-messages still use GetMessageLength. Save() allocates this
   * many bytes and trims afterwards.
   */
  public int GetMaxLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(bSubMessageFlag))
    {
      nLength += Serializer.GetIntLength(261066250);
    }

    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetMessageLength(commonData);
    nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
    nLength += Serializer.GetMessageLength(oAuthData);
    nLength += 4;
    Vector vKeys = new Vector(biData.keySet());
    Object objKey = null;
    Object objValue = null;

    for (int nI = 0; nI < vKeys.size(); ++nI)
    {
      objKey = vKeys.elementAt(nI);
      objValue = biData.get(objKey);
      if (objKey instanceof String)
      {
        String strKey = (String)objKey;
        nLength += Serializer.GetStringMaxLength(strKey, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
      }

      if (objValue instanceof String)
      {
        String strValue = (String)objValue;
        nLength += Serializer.GetStringMaxLength(strValue, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
      }

    }

    nLength += 4;
    vKeys = new Vector(extraData.keySet());
    objKey = null;
    objValue = null;

    for (int nI = 0; nI < vKeys.size(); ++nI)
    {
      objKey = vKeys.elementAt(nI);
      objValue = extraData.get(objKey);
      if (objKey instanceof String)
      {
        String strKey = (String)objKey;
        nLength += Serializer.GetStringMaxLength(strKey, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
      }

      if (objValue instanceof String)
      {
        String strValue = (String)objValue;
        nLength += Serializer.GetStringMaxLength(strValue, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
      }

    }

    nLength += Serializer.GetStringMaxLength(endpoint, "");
    nLength += Serializer.GetStringMaxLength(extraDataInfo, "");
    return nLength;
  }

  public String GetName()
  {
    return "ReqLoginByOAuth";
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }

  public int Load(byte[] aBuffer, int startPos)
    throws IOException, XDRException
  {
    int nMsgID = 0;

    // Rejects a negative start or one at or past the end, so an empty array fails before anything
    // is read.
    if ((startPos >= aBuffer.length) || (startPos < 0))
    {
      throw new XDRException("ReqLoginByOAuth.Load() - Invalid value of offset");
    }

    ByteBuffer hsp_buf = ByteBuffer.wrap(aBuffer);
    ((Buffer) hsp_buf).position(startPos);

    if (!(bSubMessageFlag))
    {

      nMsgID = hsp_buf.getInt();

      if (261066250 != nMsgID)
      {
        // A mismatched identifier throws before any field is touched, so the maps and strings keep
        // their previous contents.
        throw new XDRException("ReqLoginByOAuth.Load() - Invalid message identifier");

      }
    }

    Serializer.LoadMessage(hsp_buf, header);
    Serializer.LoadMessage(hsp_buf, commonData);
    oAuthProvider = Serializer.LoadString(hsp_buf, "");
    Serializer.LoadMessage(hsp_buf, oAuthData);

    // The map is cleared before reading, so a reused instance holds only this load's entries and
    // none left from an earlier one.
    biData.clear();
    // The count is read from the input; a zero or negative count runs the loop zero times and
    // leaves the map empty.
    int nSizeElt = Serializer.LoadInt(hsp_buf);

    String strValElt = null;
    String strKeyElt = null;
    for (int nJ = 0; nJ < nSizeElt; ++nJ)
    {
      strKeyElt = Serializer.LoadString(hsp_buf, "");
      strValElt = Serializer.LoadString(hsp_buf, "");
      // A key repeated in the input keeps only its last value, because put replaces the earlier
      // entry.
      biData.put(strKeyElt, strValElt);
    }

    // Cleared for the same reason as biData, then filled with the same count-then-pairs reading.
    extraData.clear();
    nSizeElt = Serializer.LoadInt(hsp_buf);

    strValElt = null;
    strKeyElt = null;
    for (int nJ = 0; nJ < nSizeElt; ++nJ)
    {
      strKeyElt = Serializer.LoadString(hsp_buf, "");
      strValElt = Serializer.LoadString(hsp_buf, "");
      extraData.put(strKeyElt, strValElt);
    }

    endpoint = Serializer.LoadString(hsp_buf, "");
    extraDataInfo = Serializer.LoadString(hsp_buf, "");
    // Returns the bytes consumed from startPos; for example, starting at 0 and ending at 143
    // returns 143.
    return hsp_buf.position() - startPos;
  }

  public void Load(InputStream in)
    throws IOException, XDRException
  {
    int nMsgID = 0;

    // Same identifier check and field order as the array Load, but there is no offset check and no
    // byte count is returned.
    DataInputStream din = new DataInputStream(in);
    if (!(bSubMessageFlag))
    {
      nMsgID = din.readInt();
      if (261066250 != nMsgID)
      {
        throw new XDRException("ReqLoginByOAuth.Load() - Invalid message identifier");
      }

    }

    Serializer.LoadMessage(din, header);
    Serializer.LoadMessage(din, commonData);
    oAuthProvider = Serializer.LoadString(din, "");
    Serializer.LoadMessage(din, oAuthData);

    biData.clear();
    int nSizeElt = Serializer.LoadInt(din);

    String strValElt = null;
    String strKeyElt = null;
    for (int nJ = 0; nJ < nSizeElt; ++nJ)
    {
      strKeyElt = Serializer.LoadString(din, "");
      strValElt = Serializer.LoadString(din, "");
      biData.put(strKeyElt, strValElt);
    }

    extraData.clear();
    nSizeElt = Serializer.LoadInt(din);

    strValElt = null;
    strKeyElt = null;
    for (int nJ = 0; nJ < nSizeElt; ++nJ)
    {
      strKeyElt = Serializer.LoadString(din, "");
      strValElt = Serializer.LoadString(din, "");
      extraData.put(strKeyElt, strValElt);
    }

    endpoint = Serializer.LoadString(din, "");
    extraDataInfo = Serializer.LoadString(din, "");
  }

  public void Save(OutputStream out)
    throws IOException, XDRException
  {
    // Writes straight to the stream, so an XDRException on a non-String entry leaves the bytes
    // already written (the identifier, the sub-messages and any earlier pairs) in the stream.
    DataOutputStream dout = new DataOutputStream(out);
    if (!(bSubMessageFlag))
    {
      dout.writeInt(261066250);
    }

    Serializer.SaveMessage(dout, header);
    Serializer.SaveMessage(dout, commonData);
    Serializer.SaveString(dout, oAuthProvider, "");
    Serializer.SaveMessage(dout, oAuthData);

    // The count comes from the key snapshot, and the pairs follow in the HashMap's iteration
    // order, which is unspecified; Load puts them back into a map, so the order does not change
    // the rebuilt content.
    Vector vKeys = new Vector(biData.keySet());
    Serializer.SaveInt(dout, vKeys.size());

    Object objKey = null;
    Object objValue = null;

    for (int nJ = 0; nJ < vKeys.size(); ++nJ)
    {
      objKey = vKeys.elementAt(nJ);
      objValue = biData.get(objKey);
      if (objKey instanceof String)
      {
        String strKey = (String)objKey;
        Serializer.SaveString(dout, strKey, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
      }

      if (objValue instanceof String)
      {
        String strValue = (String)objValue;
        Serializer.SaveString(dout, strValue, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
      }

    }

    // extraData is written in the same count-then-pairs form, after every biData pair.
    vKeys = new Vector(extraData.keySet());
    Serializer.SaveInt(dout, vKeys.size());

    objKey = null;
    objValue = null;

    for (int nJ = 0; nJ < vKeys.size(); ++nJ)
    {
      objKey = vKeys.elementAt(nJ);
      objValue = extraData.get(objKey);
      if (objKey instanceof String)
      {
        String strKey = (String)objKey;
        Serializer.SaveString(dout, strKey, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
      }

      if (objValue instanceof String)
      {
        String strValue = (String)objValue;
        Serializer.SaveString(dout, strValue, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
      }

    }

    Serializer.SaveString(dout, endpoint, "");
    Serializer.SaveString(dout, extraDataInfo, "");
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    // The buffer is sized by GetMaxLength, which also rejects non-String map entries before
    // anything is written into it.
    byte[] aBuffer = new byte[GetMaxLength()];
    ByteBuffer hsp_buf = ByteBuffer.wrap(aBuffer);
    if (!(bSubMessageFlag))
    {
      hsp_buf.putInt(261066250);
    }

    Serializer.SaveMessage(hsp_buf, header);
    Serializer.SaveMessage(hsp_buf, commonData);
    Serializer.SaveString(hsp_buf, oAuthProvider, "");
    Serializer.SaveMessage(hsp_buf, oAuthData);

    Vector vKeys = new Vector(biData.keySet());
    Serializer.SaveInt(hsp_buf, vKeys.size());

    Object objKey = null;
    Object objValue = null;

    for (int nJ = 0; nJ < vKeys.size(); ++nJ)
    {
      objKey = vKeys.elementAt(nJ);
      objValue = biData.get(objKey);
      if (objKey instanceof String)
      {
        String strKey = (String)objKey;
        Serializer.SaveString(hsp_buf, strKey, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
      }

      if (objValue instanceof String)
      {
        String strValue = (String)objValue;
        Serializer.SaveString(hsp_buf, strValue, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
      }

    }

    vKeys = new Vector(extraData.keySet());
    Serializer.SaveInt(hsp_buf, vKeys.size());

    objKey = null;
    objValue = null;

    for (int nJ = 0; nJ < vKeys.size(); ++nJ)
    {
      objKey = vKeys.elementAt(nJ);
      objValue = extraData.get(objKey);
      if (objKey instanceof String)
      {
        String strKey = (String)objKey;
        Serializer.SaveString(hsp_buf, strKey, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
      }

      if (objValue instanceof String)
      {
        String strValue = (String)objValue;
        Serializer.SaveString(hsp_buf, strValue, "");
      }
      else
      {
        throw new XDRException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
      }

    }

    Serializer.SaveString(hsp_buf, endpoint, "");
    Serializer.SaveString(hsp_buf, extraDataInfo, "");
    // Trims to what was actually written; for example, 200 reserved and 150 written returns a
    // 150-byte copy, while an exact fill returns the allocated array itself.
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
