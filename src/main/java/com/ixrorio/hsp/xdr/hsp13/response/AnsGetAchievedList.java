/*
 * Encodes and decodes a response holding a header, an ordered list of String identifiers and a
 * String-to-Boolean map, to and from either a byte array or a stream. Unless the sub-message flag
 * is set, the encoding starts with the identifier 15456538. After that come the header, a count
 * and the list strings, then a count and the map's key/value pairs. GetLength and GetMaxLength
 * walk the same fields in the same order as the writers. Save() allocates its buffer from
 * GetMaxLength, and both Load methods clear the collections and read the fields back in write
 * order.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetAchievedList
  implements IMessage
{
  public static final int nMsgID = 15456538;
  public AnsHeader header = new AnsHeader();
  /**
   * Raw Vector: GetLength, GetMaxLength and both Save methods throw XDRException on any element
   * that is not a String, and Load fills it only with Strings.
   */
  public Vector achieveIdList = new Vector();
  /**
   * Raw HashMap: keys must be Strings and values Booleans when sizing or saving. Pairs go out in
   * the key set's iteration order, so two maps with equal content may not produce the same byte
   * order.
   */
  public HashMap achievedMap = new HashMap();
  /**
   * When true, the identifier is neither counted, written nor checked, so the message can sit
   * inside another one. Reader and writer must agree on this flag, or the identifier bytes are
   * taken as header data.
   */
  private boolean bSubMessageFlag;

  public AnsGetAchievedList()
  {
    this.bSubMessageFlag = false;
  }
  public int GetID() {
    return 15456538; }

  public int GetLength() throws XDRException {
    int nLength = 0;
    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(15456538);
    }
    nLength += Serializer.GetMessageLength(this.header);

    // Reserves room for the element count written ahead of the strings, so an empty list still
    // costs these bytes.
    nLength += 4;
    for (int i = 0; i < this.achieveIdList.size(); i++) {
      Object obj1 = this.achieveIdList.elementAt(i);
      if (!(obj1 instanceof String)) {
        throw new XDRException("AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
      }

      nLength += Serializer.GetStringLength((String)obj1, "");
    }

    nLength += 4;
    // Keys are copied into a Vector so they can be walked by index, and each value is looked up by
    // its key.
    Vector achievedMapKeyList = new Vector(this.achievedMap.keySet());
    for (int i = 0; i < achievedMapKeyList.size(); i++) {
      Object obj1 = achievedMapKeyList.elementAt(i);
      Object obj2 = this.achievedMap.get(obj1);
      if (!(obj1 instanceof String)) {
        throw new XDRException("AnsGetAchievedList.GetLength() - Invalid key type. Key must be String.");
      }

      nLength += Serializer.GetStringLength((String)obj1, "");
      if (!(obj2 instanceof Boolean)) {
        throw new XDRException("AnsGetAchievedList.GetLength() - Invalid value type. Value must be Boolean.");
      }

      nLength += Serializer.GetBooleanLength(((Boolean)obj2).booleanValue());
    }
    return nLength;
  }

  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(15456538);
    }
    nLength += Serializer.GetMessageLength(this.header);

    nLength += 4;
    for (int i = 0; i < this.achieveIdList.size(); i++) {
      Object obj1 = this.achieveIdList.elementAt(i);
      if (!(obj1 instanceof String)) {
        throw new XDRException("AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
      }

      // Uses the maximum string length, not the exact one, so that Save() gets a buffer large
      // enough for every write.
      nLength += Serializer.GetStringMaxLength((String)obj1, "");
    }

    nLength += 4;
    Vector achievedMapKeyList = new Vector(this.achievedMap.keySet());
    for (int i = 0; i < achievedMapKeyList.size(); i++) {
      Object obj1 = achievedMapKeyList.elementAt(i);
      Object obj2 = this.achievedMap.get(obj1);
      if (!(obj1 instanceof String)) {
        throw new XDRException("AnsGetAchievedList.GetLength() - Invalid key type. Key must be String.");
      }

      nLength += Serializer.GetStringMaxLength((String)obj1, "");
      if (!(obj2 instanceof Boolean)) {
        throw new XDRException("AnsGetAchievedList.GetLength() - Invalid value type. Value must be Boolean.");
      }

      nLength += Serializer.GetBooleanLength(((Boolean)obj2).booleanValue());
    }
    return nLength;
  }

  public String GetName() {
    return "AnsGetAchievedList"; }

  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag; }

  public int Load(byte[] buf, int offset) throws IOException, XDRException {
    // Offsets outside [0, buf.length) are refused, so an empty array always fails here.
    if ((offset >= buf.length) || (offset < 0)) {
      throw new XDRException("AnsGetAchievedList.Load() - Invalid value of offset");
    }

    ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
    byteBuffer.position(offset);

    // The identifier is read only for a top-level message, and it takes the 4 bytes before the
    // header.
    if ((!this.bSubMessageFlag) && 
      (15456538 != byteBuffer.getInt())) {
      throw new XDRException("AnsGetAchievedList.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(byteBuffer, this.header);

    // Old contents are dropped first so that a reused instance does not mix entries. If a read
    // fails partway, the collections keep only what was read so far.
    this.achieveIdList.clear();
    int length = Serializer.LoadInt(byteBuffer);
    for (int i = 0; i < length; i++) {
      String item = new String(Serializer.LoadString(byteBuffer, ""));
      this.achieveIdList.addElement(item);
    }

    this.achievedMap.clear();
    // A count of zero or less leaves the map empty. A duplicate key in the input overwrites the
    // earlier pair, so the map can end up smaller than the count.
    length = Serializer.LoadInt(byteBuffer);
    for (int j = 0; j < length; j++) {
      Object obj1 = Serializer.LoadString(byteBuffer, "");
      Object obj2 = new Boolean(Serializer.LoadBoolean(byteBuffer));
      this.achievedMap.put(obj1, obj2);
    }

    // Returns the number of bytes consumed: for example, offset 10 and a final position of 58 give
    // 48.
    return 
      byteBuffer.position() - offset;
  }

  /**
   * Reads the same layout as the array form but reports no byte count.
   */
  public void Load(InputStream is) throws IOException, XDRException {
    DataInputStream dis = new DataInputStream(is);

    if ((!this.bSubMessageFlag) && 
      (15456538 != dis.readInt())) {
      throw new XDRException("AnsGetAchievedList.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(dis, this.header);

    this.achieveIdList.clear();
    int length = Serializer.LoadInt(dis);
    for (int i = 0; i < length; i++) {
      String item = new String(Serializer.LoadString(dis, ""));
      this.achieveIdList.addElement(item);
    }

    this.achievedMap.clear();
    length = Serializer.LoadInt(dis);
    for (int j = 0; j < length; j++) {
      Object obj1 = Serializer.LoadString(dis, "");
      Object obj2 = new Boolean(Serializer.LoadBoolean(dis));
      this.achievedMap.put(obj1, obj2);
    }
  }

  public void Save(OutputStream os) throws IOException, XDRException {
    DataOutputStream dos = new DataOutputStream(os);

    if (!this.bSubMessageFlag) {
      dos.writeInt(15456538);
    }
    Serializer.SaveMessage(dos, this.header);

    Serializer.SaveInt(dos, this.achieveIdList.size());
    for (int i = 0; i < this.achieveIdList.size(); i++) {
      Object obj1 = this.achieveIdList.elementAt(i);
      if (!(obj1 instanceof String)) {
        throw new XDRException("AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
      }

      Serializer.SaveString(dos, (String)obj1, "");
    }

    Vector achievedMapKeyList = new Vector(this.achievedMap.keySet());
    Serializer.SaveInt(dos, achievedMapKeyList.size());
    for (int i = 0; i < achievedMapKeyList.size(); i++) {
      Object obj1 = achievedMapKeyList.elementAt(i);
      Object obj2 = this.achievedMap.get(obj1);
      if (!(obj1 instanceof String)) {
        throw new XDRException("AnsGetAchievedList.Save() - Invalid key type. Key must be String.");
      }

      Serializer.SaveString(dos, (String)obj1, "");
      if (!(obj2 instanceof Boolean)) {
        throw new XDRException("AnsGetAchievedList.Save() - Invalid value type. Value must be Boolean.");
      }

      Serializer.SaveBoolean(dos, ((Boolean)obj2).booleanValue());
    }
  }

  public byte[] Save() throws IOException, XDRException {
    // Sizing by the maximum means every write fits, and any unused tail is trimmed below.
    int nMaxLength = GetMaxLength();
    byte[] buf = new byte[nMaxLength];
    ByteBuffer byteBuffer = ByteBuffer.wrap(buf);

    if (!this.bSubMessageFlag) {
      byteBuffer.putInt(15456538);
    }
    Serializer.SaveMessage(byteBuffer, this.header);

    Serializer.SaveInt(byteBuffer, this.achieveIdList.size());
    for (int i = 0; i < this.achieveIdList.size(); i++) {
      Object obj1 = this.achieveIdList.elementAt(i);
      if (!(obj1 instanceof String)) {
        throw new XDRException("AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
      }

      Serializer.SaveString(byteBuffer, (String)obj1, "");
    }

    Vector achievedMapKeyList = new Vector(this.achievedMap.keySet());
    Serializer.SaveInt(byteBuffer, achievedMapKeyList.size());
    for (int i = 0; i < achievedMapKeyList.size(); i++) {
      Object obj1 = achievedMapKeyList.elementAt(i);
      Object obj2 = this.achievedMap.get(obj1);
      if (!(obj1 instanceof String)) {
        throw new XDRException("AnsGetAchievedList.Save() - Invalid key type. Key must be String.");
      }

      Serializer.SaveString(byteBuffer, (String)obj1, "");
      if (!(obj2 instanceof Boolean)) {
        throw new XDRException("AnsGetAchievedList.Save() - Invalid value type. Value must be Boolean.");
      }

      Serializer.SaveBoolean(byteBuffer, ((Boolean)obj2).booleanValue());
    }

    // For example, a 40-byte buffer filled only to position 32 yields a new 32-byte copy, while an
    // exact fill returns the buffer itself.
    if (byteBuffer.position() != buf.length) {
      byte[] tempBuf = new byte[byteBuffer.position()];
      System.arraycopy(buf, 0, tempBuf, 0, byteBuffer.position());
      return tempBuf;
    }
    return buf; }

  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }
}
