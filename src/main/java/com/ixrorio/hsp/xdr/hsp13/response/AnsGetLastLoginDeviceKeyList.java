/*
 * Encodes and decodes a response holding a header, a list of Long values and a map from Long keys
 * to String values. The layout is an optional 4-byte message id, the header, the count and longs
 * of memberNoList, then the entry count and each key followed by its value. GetLength and
 * GetMaxLength add up the same pieces, the byte-array Save sizes its buffer with GetMaxLength and
 * trims it, and both Load methods read back in the same order. The sub-message flag shared by all
 * methods decides whether the id is written and checked. Map entries are written in HashMap
 * iteration order, which HashMap does not specify, so equal maps may encode in different byte
 * orders.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetLastLoginDeviceKeyList implements IMessage {

    /**
     * Written first unless the sub-message flag is set; on read, a different first int makes Load
     * throw XDRException.
     */
    public static final int nMsgID = 267166090;
    
    public AnsHeader header;
    /**
     * Only Long elements are accepted; anything else, null included, makes the length methods and
     * Save throw XDRException.
     */
    public Vector memberNoList;
    /**
     * Keys must be Long and values String; a null key or null value fails the instanceof checks
     * and throws XDRException when measured or saved.
     */
    public HashMap   deviceKeyMap;

    public AnsGetLastLoginDeviceKeyList() {
        header = new AnsHeader();
    	memberNoList = new Vector();
    	deviceKeyMap = new HashMap();

    }
    /**
     * False by default, so the id is encoded; when true it is neither written nor expected, and
     * both sides must agree.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }


    /**
     * Exact size: the id when present, the header, 4 plus one long per member, then 4 plus a key
     * size and a value size per map entry. The keys are copied into a Vector so entries can be
     * walked by index and each value fetched with get.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += 4; // element count
        for (int i=0; i < memberNoList.size();i++) {
          Object oElement = memberNoList.elementAt(i);
          if (oElement instanceof Long) {
            Long tmpLong = (Long)oElement;
            nLength += Serializer.GetLongLength(tmpLong.longValue());
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
        }
        nLength += 4; // entry count
        Vector tmpKey = new Vector(deviceKeyMap.keySet());
        for (int i=0; i < tmpKey.size();i++) {
          Object oKey = tmpKey.elementAt(i);
          Object oValue = deviceKeyMap.get(oKey);
          if (oKey instanceof Long) {
            Long tmpLong = (Long)oKey;
            nLength += Serializer.GetLongLength(tmpLong.longValue());
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid key type. Key must be Long.");

          if (oValue instanceof String) {
            String tmpStr = (String)oValue;
            nLength += Serializer.GetStringLength(tmpStr,"");

          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid value type. Value must be String.");

        }
        return nLength;
    }

    /**
     * Same sum as GetLength except that values are measured with GetStringMaxLength, giving the
     * bound the byte-array Save allocates.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += 4; // element count
        for (int i=0; i < memberNoList.size();i++) {
          Object oElement = memberNoList.elementAt(i);
          if (oElement instanceof Long) {
            Long tmpLong = (Long)oElement;
            nLength += Serializer.GetLongLength(tmpLong.longValue());
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
        }
        nLength += 4; // entry count
        Vector tmpKey = new Vector(deviceKeyMap.keySet());
        for (int i=0; i < tmpKey.size();i++) {
          Object oKey = tmpKey.elementAt(i);
          Object oValue = deviceKeyMap.get(oKey);
          if (oKey instanceof Long) {
            Long tmpLong = (Long)oKey;
            nLength += Serializer.GetLongLength(tmpLong.longValue());
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid key type. Key must be Long.");

          if (oValue instanceof String) {
            String tmpStr = (String)oValue;
            nLength += Serializer.GetStringMaxLength(tmpStr,"");

          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid value type. Value must be String.");

        }
        return nLength;
    }

    public String GetName() {
        return "AnsGetLastLoginDeviceKeyList";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Decodes from pBuffer at nOffset and returns the bytes consumed, the end position minus
     * nOffset. A negative offset or one at or past the array end is rejected before anything is
     * read.
     */
    public int Load(byte [] pBuffer,int nOffset)  throws IOException, XDRException{

        if ( (nOffset >= pBuffer.length) || nOffset < 0 )
          throw new XDRException("AnsGetLastLoginDeviceKeyList.Load() - Invalid value of offset");

        // Wraps pBuffer without copying; reads then start at nOffset, and the cast calls the base
        // Buffer position method.
        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        ((Buffer) bb).position(nOffset);

        if (!bSubMessageFlag) {
          int nID = bb.getInt();
          if(nMsgID != nID)
            throw new XDRException("AnsGetLastLoginDeviceKeyList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bb,header);
        memberNoList.clear();
        int nCount = Serializer.LoadInt(bb);
        for (int i=0; i < nCount; i++) {
          Long tmpLong = new Long(Serializer.LoadLong(bb));
          memberNoList.addElement(tmpLong);
        }
        // The map is cleared and refilled with put. If the input repeats a key, the later value
        // replaces the earlier one, so count 3 with keys 5, 5 and 9 leaves two entries.
        deviceKeyMap.clear();
        nCount = Serializer.LoadInt(bb);
        for (int i=0; i < nCount; i++) {
          Long tmpKey = new Long(Serializer.LoadLong(bb));
          String tmpStr = Serializer.LoadString(bb,"");
          deviceKeyMap.put(tmpKey, tmpStr);
        }

        return bb.position() - nOffset;
    }

    /**
     * Reads the same layout from a stream and does not report how many bytes it took; anything
     * after the last value stays unread.
     */
    public void Load(InputStream inStream) throws IOException,XDRException{
        DataInputStream instream = new DataInputStream(inStream);

        if (!bSubMessageFlag) {
          int nID = instream.readInt();
          if(nMsgID != nID)
            throw new XDRException("AnsGetLastLoginDeviceKeyList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(instream,header);
        memberNoList.clear();
        int nCount = Serializer.LoadInt(instream);
        for (int i=0; i < nCount; i++) {
          Long tmpLong = new Long(Serializer.LoadLong(instream));
          memberNoList.addElement(tmpLong);
        }
        deviceKeyMap.clear();
        nCount = Serializer.LoadInt(instream);
        for (int i=0; i < nCount; i++) {
          Long tmpKey = new Long(Serializer.LoadLong(instream));
          String tmpStr = Serializer.LoadString(instream,"");
          deviceKeyMap.put(tmpKey, tmpStr);
        }
    }

    /**
     * Writes in the order Load reads; a bad member or entry throws only after earlier fields are
     * on the stream, which may leave a partial message.
     */
    public void Save(OutputStream outStream)  throws IOException,XDRException {

        DataOutputStream outdata = new DataOutputStream(outStream);

        if (!bSubMessageFlag) outdata.writeInt(nMsgID);
        Serializer.SaveMessage(outdata,header);
        Serializer.SaveInt(outdata,memberNoList.size());
        for (int i=0; i < memberNoList.size();i++) {
          Object oElement = memberNoList.elementAt(i);
          if (oElement instanceof Long) {
            Long tmpLong = (Long)oElement;
            Serializer.SaveLong(outdata,tmpLong.longValue());
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
        }
        // The key set is copied once, so the count written matches the number of key and value
        // pairs that follow it.
        Vector tmpKey = new Vector(deviceKeyMap.keySet());
        Serializer.SaveInt(outdata,tmpKey.size());
        for (int i=0; i < tmpKey.size();i++) {
          Object oKey = tmpKey.elementAt(i);
          Object oValue = deviceKeyMap.get(oKey);
          if (oKey instanceof Long) {
            Long tmpLong = (Long)oKey;
            Serializer.SaveLong(outdata,tmpLong.longValue());
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.Save() - Invalid key type. Key must be Long.");

          if (oValue instanceof String) {
            String tmpStr = (String)oValue;
            Serializer.SaveString(outdata,tmpStr,"");
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.Save() - Invalid value type. Value must be String.");

        }
    }

    /**
     * Allocates GetMaxLength bytes, writes into them, and returns only the written prefix when
     * fewer bytes were used.
     */
    public byte [] Save() throws IOException, XDRException {
        byte [] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);

        if (!bSubMessageFlag) {
          bb.putInt(nMsgID);
        }
        Serializer.SaveMessage(bb,header);
        Serializer.SaveInt(bb,memberNoList.size());
        for (int i=0; i < memberNoList.size();i++) {
          Object oElement = memberNoList.elementAt(i);
          if (oElement instanceof Long) {
            Long tmpLong = (Long)oElement;
            Serializer.SaveLong(bb,tmpLong.longValue());
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
        }
        // This walk of the keys is a fresh copy, separate from the one GetMaxLength made; the
        // total is unaffected because that method only sums sizes.
        Vector tmpKey = new Vector(deviceKeyMap.keySet());
        Serializer.SaveInt(bb,tmpKey.size());
        for (int i=0; i < tmpKey.size();i++) {
          Object oKey = tmpKey.elementAt(i);
          Object oValue = deviceKeyMap.get(oKey);
          if (oKey instanceof Long) {
            Long tmpLong = (Long)oKey;
            Serializer.SaveLong(bb,tmpLong.longValue());
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.Save() - Invalid key type. Key must be Long.");

          if (oValue instanceof String) {
            String tmpStr = (String)oValue;
            Serializer.SaveString(bb,tmpStr,"");
          }
          else
            throw new XDRException("AnsGetLastLoginDeviceKeyList.Save() - Invalid value type. Value must be String.");

        }

        // For example, a bound of 64 with 52 bytes written copies the first 52 into a new array.
        if(bb.position() != buffer.length) {
            byte [] returnbuffer = new byte[bb.position()];
            System.arraycopy(buffer,0,returnbuffer,0,bb.position());
            buffer = returnbuffer;
        }

        return buffer;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        this.bSubMessageFlag = bFlag;
    }
}
