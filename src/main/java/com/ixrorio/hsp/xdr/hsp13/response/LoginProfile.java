/*
 * Encodes and decodes an eighteen-field member profile that mixes longs, ints and strings in one
 * fixed wire order. GetLength and GetMaxLength add up the Serializer size of each field. Save()
 * allocates an array from GetMaxLength and trims it, while Save(OutputStream) writes the same
 * sequence to a stream, and the two Load methods fill the public fields back in that order. The
 * format carries no field tags, so all five walks must list the fields identically; a field out of
 * place in any one of them shifts every later value. A private sub-message flag, read by each of
 * these methods, controls whether an int message ID leads.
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

/**
 * Until assigned or loaded, the numeric fields hold 0 and the strings hold null; Serializer alone
 * decides how those nulls are sized and written.
 */
public class LoginProfile implements IMessage {

    public LoginProfile() {
    }


    public long memberNo;  
    public String deviceId;    
    public int idpCode;    
    public String idpId;   
    public long idpMemberNo;
    public String nickname;    
    public String name;    
    public String sex; 
    public int age; 
    public String birth;   
    public String phoneNo; 
    public String email;   
    public String messengerId; 
    public String lastLoginTime;   
    public long timeStamp;   
    public int oauthProvider;  
    public String oauthUserId; 
    public String reserved;    





    /**
     * Leading int of a standalone message. Both Load methods check it against the first int read
     * and throw XDRException on a mismatch.
     */
    public final static int nMsgID = 193659514;





    public int GetID() {
        return nMsgID;
    }

    /**
     * Sums three longs, three ints and twelve strings in wire order, plus the ID header while the
     * flag is clear. Nothing is written.
     */
    public int GetLength() throws XDRException {
        int nlength = 0;
        if (!bSubMessageFlag) {
            nlength += Serializer.GetIntLength(nMsgID);
        }
        nlength += Serializer.GetLongLength(memberNo);
        nlength += Serializer.GetStringLength(deviceId, "");
        nlength += Serializer.GetIntLength(idpCode);
        nlength += Serializer.GetStringLength(idpId, "");
        nlength += Serializer.GetLongLength(idpMemberNo);
        nlength += Serializer.GetStringLength(nickname, "");
        nlength += Serializer.GetStringLength(name, "");
        nlength += Serializer.GetStringLength(sex, "");
        nlength += Serializer.GetIntLength(age);
        nlength += Serializer.GetStringLength(birth, "");
        nlength += Serializer.GetStringLength(phoneNo, "");
        nlength += Serializer.GetStringLength(email, "");
        nlength += Serializer.GetStringLength(messengerId, "");
        nlength += Serializer.GetStringLength(lastLoginTime, "");
        nlength += Serializer.GetLongLength(timeStamp);
        nlength += Serializer.GetIntLength(oauthProvider);
        nlength += Serializer.GetStringLength(oauthUserId, "");
        nlength += Serializer.GetStringLength(reserved, "");

        return nlength;
    }

    /**
     * Upper bound used by Save() for its allocation. The ints and longs add the same as in
     * GetLength; only the twelve strings use Serializer's maximum sizes.
     */
    public int GetMaxLength() throws XDRException {
        int nlength = 0;
        if (!bSubMessageFlag) {
            nlength += Serializer.GetIntLength(nMsgID);
        }
        nlength += Serializer.GetLongLength(memberNo);
        nlength += Serializer.GetStringMaxLength(deviceId, "");
        nlength += Serializer.GetIntLength(idpCode);
        nlength += Serializer.GetStringMaxLength(idpId, "");
        nlength += Serializer.GetLongLength(idpMemberNo);
        nlength += Serializer.GetStringMaxLength(nickname, "");
        nlength += Serializer.GetStringMaxLength(name, "");
        nlength += Serializer.GetStringMaxLength(sex, "");
        nlength += Serializer.GetIntLength(age);
        nlength += Serializer.GetStringMaxLength(birth, "");
        nlength += Serializer.GetStringMaxLength(phoneNo, "");
        nlength += Serializer.GetStringMaxLength(email, "");
        nlength += Serializer.GetStringMaxLength(messengerId, "");
        nlength += Serializer.GetStringMaxLength(lastLoginTime, "");
        nlength += Serializer.GetLongLength(timeStamp);
        nlength += Serializer.GetIntLength(oauthProvider);
        nlength += Serializer.GetStringMaxLength(oauthUserId, "");
        nlength += Serializer.GetStringMaxLength(reserved, "");

        return nlength;
    }

    public String GetName() {
        return "LoginProfile";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from offset. Fields are assigned as they are read, so an
     * exception part-way through leaves the earlier fields updated and the later ones holding
     * their old values.
     */
    public int Load(byte[] data, int offset) throws IOException, XDRException {
        // The offset must lie in 0..data.length-1; data.length itself is rejected.
        if( (offset >= data.length) || (offset < 0) ) throw new XDRException("LoginProfile.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset);
        // The flag must match the writer's: when it is clear, the first int must be nMsgID.
        if (!bSubMessageFlag) {
            int nmsgid = buffer.getInt();
            if (LoginProfile.nMsgID != nmsgid) {
                throw new XDRException("LoginProfile.Load() - Invalid message identifier");
            }
        }
        memberNo = Serializer.LoadLong(buffer);
        deviceId = Serializer.LoadString(buffer, "");
        idpCode = Serializer.LoadInt(buffer);
        idpId = Serializer.LoadString(buffer, "");
        idpMemberNo = Serializer.LoadLong(buffer);
        nickname = Serializer.LoadString(buffer, "");
        name = Serializer.LoadString(buffer, "");
        sex = Serializer.LoadString(buffer, "");
        age = Serializer.LoadInt(buffer);
        birth = Serializer.LoadString(buffer, "");
        phoneNo = Serializer.LoadString(buffer, "");
        email = Serializer.LoadString(buffer, "");
        messengerId = Serializer.LoadString(buffer, "");
        lastLoginTime = Serializer.LoadString(buffer, "");
        timeStamp = Serializer.LoadLong(buffer);
        oauthProvider = Serializer.LoadInt(buffer);
        oauthUserId = Serializer.LoadString(buffer, "");
        reserved = Serializer.LoadString(buffer, "");

        return buffer.position() - offset;
    }

    /**
     * Stream counterpart of Load(byte[]), with the same order and ID check. It has no return value
     * and does not close the stream.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if (!bSubMessageFlag) {
            int nmsgid = dis.readInt();
            if (LoginProfile.nMsgID != nmsgid) {
                throw new XDRException("LoginProfile.Load() - Invalid message identifier");
            }
        }
        memberNo = Serializer.LoadLong(dis);
        deviceId = Serializer.LoadString(dis, "");
        idpCode = Serializer.LoadInt(dis);
        idpId = Serializer.LoadString(dis, "");
        idpMemberNo = Serializer.LoadLong(dis);
        nickname = Serializer.LoadString(dis, "");
        name = Serializer.LoadString(dis, "");
        sex = Serializer.LoadString(dis, "");
        age = Serializer.LoadInt(dis);
        birth = Serializer.LoadString(dis, "");
        phoneNo = Serializer.LoadString(dis, "");
        email = Serializer.LoadString(dis, "");
        messengerId = Serializer.LoadString(dis, "");
        lastLoginTime = Serializer.LoadString(dis, "");
        timeStamp = Serializer.LoadLong(dis);
        oauthProvider = Serializer.LoadInt(dis);
        oauthUserId = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    /**
     * Writes the optional header and then the fields straight to os, in the same order Load reads
     * them.
     */
    public void Save(OutputStream os) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveString(dos, deviceId, "");
        Serializer.SaveInt(dos, idpCode);
        Serializer.SaveString(dos, idpId, "");
        Serializer.SaveLong(dos, idpMemberNo);
        Serializer.SaveString(dos, nickname, "");
        Serializer.SaveString(dos, name, "");
        Serializer.SaveString(dos, sex, "");
        Serializer.SaveInt(dos, age);
        Serializer.SaveString(dos, birth, "");
        Serializer.SaveString(dos, phoneNo, "");
        Serializer.SaveString(dos, email, "");
        Serializer.SaveString(dos, messengerId, "");
        Serializer.SaveString(dos, lastLoginTime, "");
        Serializer.SaveLong(dos, timeStamp);
        Serializer.SaveInt(dos, oauthProvider);
        Serializer.SaveString(dos, oauthUserId, "");
        Serializer.SaveString(dos, reserved, "");
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    /**
     * Allocates GetMaxLength bytes, writes the same sequence as Save(OutputStream), then trims.
     * For example, with a bound of 300 and a final position of 120, a 120-byte copy is returned.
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
        Serializer.SaveString(buffer, deviceId, "");
        Serializer.SaveInt(buffer, idpCode);
        Serializer.SaveString(buffer, idpId, "");
        Serializer.SaveLong(buffer, idpMemberNo);
        Serializer.SaveString(buffer, nickname, "");
        Serializer.SaveString(buffer, name, "");
        Serializer.SaveString(buffer, sex, "");
        Serializer.SaveInt(buffer, age);
        Serializer.SaveString(buffer, birth, "");
        Serializer.SaveString(buffer, phoneNo, "");
        Serializer.SaveString(buffer, email, "");
        Serializer.SaveString(buffer, messengerId, "");
        Serializer.SaveString(buffer, lastLoginTime, "");
        Serializer.SaveLong(buffer, timeStamp);
        Serializer.SaveInt(buffer, oauthProvider);
        Serializer.SaveString(buffer, oauthUserId, "");
        Serializer.SaveString(buffer, reserved, "");
        // trim the max-length buffer down to the bytes actually written
        if (buffer.position() != buff.length) {
            result = new byte[buffer.position()];
            System.arraycopy(buff, 0, result, 0, buffer.position());
        } else {
            // An exact fit returns the allocated array itself.
            result = buff;
        }
        return result;
    }

    /**
     * False by default, so new instances read and write the int message ID header.
     */
    private boolean bSubMessageFlag;
}
