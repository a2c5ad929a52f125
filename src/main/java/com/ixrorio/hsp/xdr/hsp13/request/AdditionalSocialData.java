/*
 * Reads and writes a message made of an opponent number and a map of String keys to String values,
 * in the XDR layout handled by Serializer. On the wire the message is the message ID (left out for
 * a sub message), then the opponent long, then an entry count, then each key followed by its
 * value. GetLength and GetMaxLength add up the sizes of that layout. Save() allocates GetMaxLength
 * bytes and trims the array to what was written. Both Load overloads read the layout back into the
 * same public fields, so all six methods must keep one field order.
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

public class AdditionalSocialData implements IMessage {
    /**
     * Written first, and checked first on load, when the sub message flag is off; a mismatch makes
     * Load throw, so the peer must use the same value.
     */
    public static final int nMsgID = 219474170;
    
    /**
     * Raw map that must hold only String keys and String values; any other type makes GetLength,
     * GetMaxLength and both Save methods throw XDRException. Entries go on the wire in HashMap
     * iteration order, so a reader must not rely on entry order.
     */
    public HashMap data = new HashMap();
    
    public long opponent;
    /**
     * When true, the message ID is neither written nor expected; writer and reader must use the
     * same setting, or every later field is read four bytes out of place.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return AdditionalSocialData.nMsgID;
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetLongLength(opponent);
        // Fixed 4 for the entry count that both Save methods write with SaveInt before the
        // entries.
        nLength += 4;
        
        Vector keys = new Vector(data.keySet());
        for (int idx=0; idx<keys.size(); idx++) {
            Object key = keys.elementAt(idx);
            Object value = data.get(key);
            if (key instanceof String) {
                nLength += Serializer.GetStringLength((String)key, "");    
            } else {
                throw new XDRException("AdditionalSocialData.GetLength() - Invalid key type. Key must be String.");
            }
            
            if (value instanceof String) {
                nLength += Serializer.GetStringLength((String)value, "");    
            } else {
                throw new XDRException("AdditionalSocialData.GetLength() - Invalid value type. Value must be String.");
            }
        }

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetLongLength(opponent);
        nLength += 4;
        
        Vector keys = new Vector(data.keySet());
        for (int idx=0; idx<keys.size(); idx++) {
            Object key = keys.elementAt(idx);
            Object value = data.get(key);
            if (key instanceof String) {
                nLength += Serializer.GetStringMaxLength((String)key, "");    
            } else {
                throw new XDRException("AdditionalSocialData.GetLength() - Invalid key type. Key must be String.");
            }
            
            if (value instanceof String) {
                nLength += Serializer.GetStringMaxLength((String)value, "");    
            } else {
                throw new XDRException("AdditionalSocialData.GetLength() - Invalid value type. Value must be String.");
            }
        }

        return nLength;
    }

    public String GetName() {
        return "AdditionalSocialData";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the number of bytes consumed from pos, so a caller can move to the next item; pos
     * must lie inside the buffer, so an empty array always throws.
     */
    public int Load(byte[] buffer, int pos) throws IOException, XDRException {
        if (pos >= buffer.length || pos < 0) {
            throw new XDRException("AdditionalSocialData.Load() - Invalid value of offset");
        }
        // The cast to Buffer on the next line binds position(int) to the Buffer method, which
        // every runtime has, not to the ByteBuffer override that only newer JDKs provide.
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        ((Buffer) byteBuffer).position(pos);

        if (!bSubMessageFlag) {
            if (AdditionalSocialData.nMsgID != byteBuffer.getInt()) {
                throw new XDRException("AdditionalSocialData.Load() - Invalid message identifier");
            }
        }

        opponent = Serializer.LoadLong(byteBuffer);
        
        // Clearing first means no entry from an earlier load survives; a duplicate key on the wire
        // keeps the last value read, and a count of zero or less leaves the map empty.
        data.clear();
        int dataSize = Serializer.LoadInt(byteBuffer);
        for (int idx=0; idx<dataSize; idx++) {
        	String key = Serializer.LoadString(byteBuffer, "");
        	String value = Serializer.LoadString(byteBuffer, "");
        	
        	data.put(key, value);
        }

        // Example: with pos 10 and reading stopped at 46, the result is 36, the size of everything
        // read including the ID.
        return byteBuffer.position() - pos;
    }

    public void Load(InputStream is) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if (!bSubMessageFlag) {
            if (AdditionalSocialData.nMsgID != dis.readInt()) {
                throw new XDRException("AdditionalSocialData.Load() - Invalid message identifier");
            }
        }

        opponent = Serializer.LoadLong(dis);
        
        data.clear();
        int dataSize = Serializer.LoadInt(dis);
        for (int idx=0; idx<dataSize; idx++) {
        	String key = Serializer.LoadString(dis, "");
        	String value = Serializer.LoadString(dis, "");
        	
        	data.put(key, value);
        }
    }

    /**
     * Writes the same layout straight to the stream; if a non-String key or value turns up
     * partway, the ID, opponent, count and earlier entries have already been written when the
     * exception is thrown.
     */
    public void Save(OutputStream os) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(AdditionalSocialData.nMsgID);
        }

        Serializer.SaveLong(dos, opponent);
        
        Vector keys = new Vector(data.keySet());
        // The count comes from the same key snapshot that the loop walks, so it matches the number
        // of pairs written whenever the loop finishes.
        Serializer.SaveInt(dos, keys.size());
        for (int idx=0; idx<keys.size(); idx++) {
            Object key = keys.elementAt(idx);
            Object value = data.get(key);
            if (key instanceof String) {
                Serializer.SaveString(dos, (String)key, "");
            } else {
                throw new XDRException("AdditionalSocialData.Save() - Invalid key type. Key must be String.");
            }
            
            if (value instanceof String) {
                Serializer.SaveString(dos, (String)value, "");
            } else {
                throw new XDRException("AdditionalSocialData.Save() - Invalid value type. Value must be String.");
            }
        }
    }

    public byte[] Save() throws IOException, XDRException {
        // Sized by GetMaxLength, an upper bound, so the buffer may have spare room that the trim
        // below cuts off.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(AdditionalSocialData.nMsgID);
        }

        Serializer.SaveLong(byteBuffer, opponent);
        
        Vector keys = new Vector(data.keySet());
        Serializer.SaveInt(byteBuffer, keys.size());
        for (int idx=0; idx<keys.size(); idx++) {
            Object key = keys.elementAt(idx);
            Object value = data.get(key);
            if (key instanceof String) {
                Serializer.SaveString(byteBuffer, (String)key, "");
            } else {
                throw new XDRException("AdditionalSocialData.Save() - Invalid key type. Key must be String.");
            }
            
            if (value instanceof String) {
                Serializer.SaveString(byteBuffer, (String)value, "");
            } else {
                throw new XDRException("AdditionalSocialData.Save() - Invalid value type. Value must be String.");
            }
        }

        // Trims to the bytes actually written: if GetMaxLength gave 60 and 48 bytes were written,
        // a new 48-byte array is returned; when the two are equal, the buffer itself is returned
        // without a copy.
        if (byteBuffer.position() != buffer.length) {
            byte[] compactBuffer = new byte[byteBuffer.position()];

            System.arraycopy(buffer, 0, compactBuffer, 0, byteBuffer.position());
            
            return compactBuffer;
        } else {
            return buffer;
        }
    }

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
