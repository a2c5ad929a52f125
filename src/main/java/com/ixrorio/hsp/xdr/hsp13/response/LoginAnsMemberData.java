/*
 * Encodes and decodes a member record made of a long member number, six strings, a
 * String-to-String map and two more strings, always in one fixed wire order. GetLength and
 * GetMaxLength add up the Serializer size of each field. The two Save methods write the fields to
 * a stream, or to a byte array sized by GetMaxLength. The two Load methods read the fields back
 * into the public fields. All five walks list the fields in the same sequence, so adding or
 * reordering a field means changing every one of them; the private sub-message flag decides in
 * each whether an int message ID comes first.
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

/**
 * Instances are mutable and reusable: each Load overwrites the public fields in place, so a caller
 * holding one object across several loads sees only the latest values.
 */
public class LoginAnsMemberData implements IMessage {

    public LoginAnsMemberData() {
    }


    public long memberNo;  
    public String birth;   
    public String oAuthProvider;   
    public String oAuthUserID; 
    public String oAuthUserNickName;   
    public String photoURL;    
    public String thumbnailURL;    
    /**
     * Sent as an entry count followed by key/value string pairs. Every key and every value must be
     * a String, including not null, or the sizing and Save methods throw XDRException.
     */
    public HashMap additionalData = new HashMap();
    public String idType;  
    public String token;   





    /**
     * Written as the leading int of a standalone message. Both Load methods compare it with the
     * first int they read and throw XDRException on a mismatch, before any field is read.
     */
    public final static int nMsgID = 151583994;





    public int GetID() {
        return nMsgID;
    }

    /**
     * Returns the encoded size of the current field values without writing anything. The header
     * int is counted only while the sub-message flag is clear, so set the flag before asking for
     * the length.
     */
    public int GetLength() throws XDRException {
        int nlength = 0;
        if (!bSubMessageFlag) {
            nlength += Serializer.GetIntLength(nMsgID);
        }
        nlength += Serializer.GetLongLength(memberNo);
        nlength += Serializer.GetStringLength(birth, "");
        nlength += Serializer.GetStringLength(oAuthProvider, "");
        nlength += Serializer.GetStringLength(oAuthUserID, "");
        nlength += Serializer.GetStringLength(oAuthUserNickName, "");
        nlength += Serializer.GetStringLength(photoURL, "");
        nlength += Serializer.GetStringLength(thumbnailURL, "");
        // entry count of additionalData
        nlength += 4;
        // The Vector is an indexable snapshot of the keys, and each value is fetched by its key.
        // The pairs are therefore visited in whatever order the HashMap's key set yields.
        Vector kvect = new Vector(additionalData.keySet());
        for( int kcnt = 0 ; kcnt < kvect.size() ; kcnt++ ) {
            Object okey = kvect.elementAt(kcnt);
            Object obj = additionalData.get(okey);
            if( okey instanceof String ) {
                nlength += Serializer.GetStringLength((String)okey, "");
            } else {
                throw new XDRException("LoginAnsMemberData.GetLength() - Invalid key type. Key must be String.");
            }
            if( obj instanceof String ) {
                nlength +=  Serializer.GetStringLength((String)obj, "");
            } else {
                throw new XDRException("LoginAnsMemberData.GetLength() - Invalid value type. Value must be String.");
            }
        }
        nlength += Serializer.GetStringLength(idType, "");
        nlength += Serializer.GetStringLength(token, "");

        return nlength;
    }

    /**
     * Same walk as GetLength, but using Serializer's maximum string sizes. Save() allocates its
     * array from this bound, so every field Save writes must also be counted here, or the
     * ByteBuffer puts throw BufferOverflowException.
     */
    public int GetMaxLength() throws XDRException {
        int nlength = 0;
        if (!bSubMessageFlag) {
            nlength += Serializer.GetIntLength(nMsgID);
        }
        nlength += Serializer.GetLongLength(memberNo);
        nlength += Serializer.GetStringMaxLength(birth, "");
        nlength += Serializer.GetStringMaxLength(oAuthProvider, "");
        nlength += Serializer.GetStringMaxLength(oAuthUserID, "");
        nlength += Serializer.GetStringMaxLength(oAuthUserNickName, "");
        nlength += Serializer.GetStringMaxLength(photoURL, "");
        nlength += Serializer.GetStringMaxLength(thumbnailURL, "");
        // entry count of additionalData
        nlength += 4;
        Vector kvect = new Vector(additionalData.keySet());
        for( int kcnt = 0 ; kcnt < kvect.size() ; kcnt++ ) {
            Object okey = kvect.elementAt(kcnt);
            Object obj = additionalData.get(okey);
            if( okey instanceof String ) {
                nlength += Serializer.GetStringMaxLength((String)okey, "");
            } else {
                throw new XDRException("LoginAnsMemberData.GetLength() - Invalid key type. Key must be String.");
            }
            if( obj instanceof String ) {
                nlength +=  Serializer.GetStringMaxLength((String)obj, "");
            } else {
                throw new XDRException("LoginAnsMemberData.GetLength() - Invalid value type. Value must be String.");
            }
        }
        nlength += Serializer.GetStringMaxLength(idType, "");
        nlength += Serializer.GetStringMaxLength(token, "");

        return nlength;
    }

    public String GetName() {
        return "LoginAnsMemberData";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Reads the fields starting at offset and returns the number of bytes consumed, header
     * included. For example, starting at 16 and ending at position 90 returns 74, which a caller
     * can add to offset to reach the bytes that follow.
     */
    public int Load(byte[] data, int offset) throws IOException, XDRException {
        int ret;
        // The offset must lie in 0..data.length-1; an offset equal to data.length is rejected.
        if( (offset >= data.length) || (offset < 0) ) throw new XDRException("LoginAnsMemberData.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset);
        // With the flag clear, the first int must equal nMsgID. The flag must match the writer's
        // setting, otherwise the ID or the first field is misread.
        if (!bSubMessageFlag) {
            int nmsgid = buffer.getInt();
            if (LoginAnsMemberData.nMsgID != nmsgid) {
                throw new XDRException("LoginAnsMemberData.Load() - Invalid message identifier");
            }
        }
        memberNo = Serializer.LoadLong(buffer);
        birth = Serializer.LoadString(buffer, "");
        oAuthProvider = Serializer.LoadString(buffer, "");
        oAuthUserID = Serializer.LoadString(buffer, "");
        oAuthUserNickName = Serializer.LoadString(buffer, "");
        photoURL = Serializer.LoadString(buffer, "");
        thumbnailURL = Serializer.LoadString(buffer, "");
        // Clearing first stops entries from an earlier Load from staying on a reused instance;
        // without it, old and new pairs would be merged.
        additionalData.clear();
        // This count drives the loop: zero or a negative value reads no pairs. A repeated key
        // overwrites its earlier value, so the map can end up with fewer entries than the count.
        ret = Serializer.LoadInt(buffer);
        for (int i = 0; i < ret; ++i) {
            String name = Serializer.LoadString(buffer, "");
            String value = Serializer.LoadString(buffer, "");
            additionalData.put(name, value);
        }
        idType = Serializer.LoadString(buffer, "");
        token = Serializer.LoadString(buffer, "");

        return buffer.position() - offset;
    }

    /**
     * Stream form of Load, with the same field order and ID check. It returns nothing, so the
     * caller cannot learn how many bytes were read, and it does not close the stream.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        int ret;
        if (!bSubMessageFlag) {
            int nmsgid = dis.readInt();
            if (LoginAnsMemberData.nMsgID != nmsgid) {
                throw new XDRException("LoginAnsMemberData.Load() - Invalid message identifier");
            }
        }
        memberNo = Serializer.LoadLong(dis);
        birth = Serializer.LoadString(dis, "");
        oAuthProvider = Serializer.LoadString(dis, "");
        oAuthUserID = Serializer.LoadString(dis, "");
        oAuthUserNickName = Serializer.LoadString(dis, "");
        photoURL = Serializer.LoadString(dis, "");
        thumbnailURL = Serializer.LoadString(dis, "");
        additionalData.clear();
        ret = Serializer.LoadInt(dis);
        for (int i = 0; i < ret; ++i) {
            String name = Serializer.LoadString(dis, "");
            String value = Serializer.LoadString(dis, "");
            additionalData.put(name, value);
        }
        idType = Serializer.LoadString(dis, "");
        token = Serializer.LoadString(dis, "");
    }

    /**
     * Writes directly to the stream in wire order. If a map entry fails the String check, the
     * exception comes after the earlier fields and entries have already been written to os.
     */
    public void Save(OutputStream os) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveString(dos, birth, "");
        Serializer.SaveString(dos, oAuthProvider, "");
        Serializer.SaveString(dos, oAuthUserID, "");
        Serializer.SaveString(dos, oAuthUserNickName, "");
        Serializer.SaveString(dos, photoURL, "");
        Serializer.SaveString(dos, thumbnailURL, "");
        // The count written is the snapshot's size, so when no exception is thrown it matches the
        // number of pairs that follow.
        Vector kvect = new Vector(additionalData.keySet());
        Serializer.SaveInt(dos, kvect.size() );
        for( int kcnt = 0; kcnt < kvect.size(); kcnt++ ) {
            Object okey = kvect.elementAt(kcnt);
            Object obj = additionalData.get(okey);
            if( okey instanceof String ) {
                Serializer.SaveString(dos, (String)okey, "");
            } else {
                throw new XDRException("LoginAnsMemberData.Save() - Invalid key type. Key must be String.");
            }
            if( obj instanceof String ) {
                Serializer.SaveString(dos, (String)obj, "");
            } else {
                throw new XDRException("LoginAnsMemberData.Save() - Invalid value type. Value must be String.");
            }
        }
        Serializer.SaveString(dos, idType, "");
        Serializer.SaveString(dos, token, "");
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    /**
     * Fills a GetMaxLength-sized array using the same order as Save(OutputStream), then returns
     * only the bytes actually written.
     */
    @Override
    public byte[] Save() throws IOException, XDRException {
        byte[] result;
        byte[] buff = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(buff);
        if (!bSubMessageFlag) {
            buffer.putInt(nMsgID);
        }
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveString(buffer, birth, "");
        Serializer.SaveString(buffer, oAuthProvider, "");
        Serializer.SaveString(buffer, oAuthUserID, "");
        Serializer.SaveString(buffer, oAuthUserNickName, "");
        Serializer.SaveString(buffer, photoURL, "");
        Serializer.SaveString(buffer, thumbnailURL, "");
        Vector kvect = new Vector(additionalData.keySet());
        Serializer.SaveInt(buffer, kvect.size() );
        for( int kcnt = 0; kcnt < kvect.size(); kcnt++ ) {
            Object okey = kvect.elementAt(kcnt);
            Object obj = additionalData.get(okey);
            if( okey instanceof String ) {
                Serializer.SaveString(buffer, (String)okey, "");
            } else {
                throw new XDRException("LoginAnsMemberData.Save() - Invalid key type. Key must be String.");
            }
            if( obj instanceof String ) {
                Serializer.SaveString(buffer, (String)obj, "");
            } else {
                throw new XDRException("LoginAnsMemberData.Save() - Invalid value type. Value must be String.");
            }
        }
        Serializer.SaveString(buffer, idType, "");
        Serializer.SaveString(buffer, token, "");
        // trim the max-length buffer down to the bytes actually written
        if (buffer.position() != buff.length) {
            result = new byte[buffer.position()];
            System.arraycopy(buff, 0, result, 0, buffer.position());
        } else {
            // When the writes filled the bound exactly, the allocated array itself is returned
            // without a copy.
            result = buff;
        }
        return result;
    }

    /**
     * False by default, so a new instance writes and expects the int message ID unless
     * SetSubMessageFlag(true) is called.
     */
    private boolean bSubMessageFlag;
}
