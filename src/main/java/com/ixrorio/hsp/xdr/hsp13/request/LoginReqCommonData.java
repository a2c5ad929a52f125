/*
 * Holds the common fields of a login request (a session long, four strings and two ints) and
 * converts them to and from bytes with the XDR Serializer. Both Load methods, both Save methods,
 * GetLength and GetMaxLength walk the fields in one fixed order, so any change must be made in all
 * six or the layouts stop matching. Unless the sub-message flag is set, the bytes open with a
 * 4-byte big-endian message ID that Load checks and Save writes. The byte-array Save sizes its
 * buffer with GetMaxLength and trims the result to what was written.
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

public class LoginReqCommonData implements IMessage
{
    /**
     * Load, Save and both length methods repeat this value as a literal instead of reading the
     * field, so GetID and the ID on the wire agree only while every copy matches.
     */
    public static final int nMsgID = 181437450;
    public long sessionID;
    public String serviceDomain;
    public String machineID;
    public String mac;
    public String udid;
    public int gameNo;
    public int osNo;
    /**
     * When true, the ID header is neither written, read nor counted, so nothing in the bytes names
     * this type and a reader must set the same flag before calling Load.
     */
    private boolean bSubMessageFlag;

    public LoginReqCommonData()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return LoginReqCommonData.nMsgID;
    }

    public String GetName()
    {
        return "LoginReqCommonData";
    }

    public void SetSubMessageFlag(boolean flag)
    {
        bSubMessageFlag = flag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte abyteBuffer[], int nOffset)
        throws IOException, XDRException
    {
        // Offsets at or past the end are rejected, so a zero-length array fails for every offset,
        // while a 20-byte array accepts 0 through 19.
        if(nOffset >= abyteBuffer.length || nOffset < 0)
            throw new XDRException("LoginReqCommonData.Load() - Invalid value of offset");
        ByteBuffer byteBuffer = ByteBuffer.wrap(abyteBuffer);
        ((Buffer) byteBuffer).position(nOffset);
        // A wrong ID throws before any field is assigned; an exception from a later Serializer
        // call leaves the fields read before it already overwritten.
        if(!bSubMessageFlag && 181437450 != byteBuffer.getInt())
            throw new XDRException("LoginReqCommonData.Load() - Invalid message identifier");
        sessionID = Serializer.LoadLong(byteBuffer);
        serviceDomain = Serializer.LoadString(byteBuffer, "");
        machineID = Serializer.LoadString(byteBuffer, "");
        mac = Serializer.LoadString(byteBuffer, "");
        udid = Serializer.LoadString(byteBuffer, "");
        gameNo = Serializer.LoadInt(byteBuffer);
        osNo = Serializer.LoadInt(byteBuffer);
        // Returns the bytes consumed, header included: starting at offset 8 and ending at position
        // 58 gives 50, so the caller can continue reading at 58.
        return byteBuffer.position() - nOffset;
    }

    public void Load(InputStream inputStream)
        throws IOException, XDRException
    {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        if(!bSubMessageFlag && 181437450 != dataInputStream.readInt())
            throw new XDRException("LoginReqCommonData.Load() - Invalid message identifier");
        sessionID = Serializer.LoadLong(dataInputStream);
        serviceDomain = Serializer.LoadString(dataInputStream, "");
        machineID = Serializer.LoadString(dataInputStream, "");
        mac = Serializer.LoadString(dataInputStream, "");
        udid = Serializer.LoadString(dataInputStream, "");
        gameNo = Serializer.LoadInt(dataInputStream);
        osNo = Serializer.LoadInt(dataInputStream);
    }

    public void Save(OutputStream outputStream)
        throws IOException, XDRException
    {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if(!bSubMessageFlag)
            dataOutputStream.writeInt(181437450);
        Serializer.SaveLong(dataOutputStream, sessionID);
        Serializer.SaveString(dataOutputStream, serviceDomain, "");
        Serializer.SaveString(dataOutputStream, machineID, "");
        Serializer.SaveString(dataOutputStream, mac, "");
        Serializer.SaveString(dataOutputStream, udid, "");
        Serializer.SaveInt(dataOutputStream, gameNo);
        Serializer.SaveInt(dataOutputStream, osNo);
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        byte abyteBuffer[] = null;
        // The array is zero-filled at GetMaxLength's size, so that sum must bound what the writes
        // below need.
        abyteBuffer = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(abyteBuffer);
        byte abyteTempBuffer[] = null;
        if(!bSubMessageFlag)
            byteBuffer.putInt(181437450);
        Serializer.SaveLong(byteBuffer, sessionID);
        Serializer.SaveString(byteBuffer, serviceDomain, "");
        Serializer.SaveString(byteBuffer, machineID, "");
        Serializer.SaveString(byteBuffer, mac, "");
        Serializer.SaveString(byteBuffer, udid, "");
        Serializer.SaveInt(byteBuffer, gameNo);
        Serializer.SaveInt(byteBuffer, osNo);
        // Trims when the fields used less than the bound: a 120-byte buffer with 87 bytes written
        // yields a fresh 87-byte copy, while an exact fit returns the buffer itself.
        if(byteBuffer.position() != abyteBuffer.length)
        {
            abyteTempBuffer = new byte[byteBuffer.position()];
            System.arraycopy(abyteBuffer, 0, abyteTempBuffer, 0, byteBuffer.position());
        } else
        {
            abyteTempBuffer = abyteBuffer;
        }
        return abyteTempBuffer;
    }

    /**
     * Adds each field's size from the Serializer in Save's order, plus the header unless the flag
     * is set; Save() does not call this method and sizes its buffer from GetMaxLength instead.
     */
    public int GetLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(181437450);
        nSize += Serializer.GetLongLength(sessionID);
        nSize += Serializer.GetStringLength(serviceDomain, "");
        nSize += Serializer.GetStringLength(machineID, "");
        nSize += Serializer.GetStringLength(mac, "");
        nSize += Serializer.GetStringLength(udid, "");
        nSize += Serializer.GetIntLength(gameNo);
        nSize += Serializer.GetIntLength(osNo);
        return nSize;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(181437450);
        nSize += Serializer.GetLongLength(sessionID);
        nSize += Serializer.GetStringMaxLength(serviceDomain, "");
        nSize += Serializer.GetStringMaxLength(machineID, "");
        nSize += Serializer.GetStringMaxLength(mac, "");
        nSize += Serializer.GetStringMaxLength(udid, "");
        nSize += Serializer.GetIntLength(gameNo);
        nSize += Serializer.GetIntLength(osNo);
        return nSize;
    }
}
