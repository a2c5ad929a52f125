/*
 * Packs a login request's client and device description, thirteen strings and one int named osNo
 * in tenth place, into the XDR binary layout and reads it back. Every method walks the fields in
 * one order with no separators or tags, so Load can only find a field by reading all the ones
 * before it. A leading 4-byte message ID is written, checked and counted unless the sub-message
 * flag is set. Save() sizes a work array from GetMaxLength, fills it and returns only the bytes
 * used, while the stream forms read and write directly.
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

public class NeoLoginReqBiData implements IMessage
{
    /**
     * Repeated as a literal in each encode and decode method; GetID returns this field, so the
     * field and those literals must change together.
     */
    public static final int nMsgID = 95151610;
    public String gameClientVersion;
    public String marketCode;
    public String hspVersion;
    public String networkingType;
    public String deviceOS;
    public String deviceModel;
    public String telecom;
    public String clientIP;
    public String countryCode;
    /**
     * The only non-string field; it comes after countryCode and before protocolVersion in every
     * method, and reading it as a string or out of place would misalign all later fields.
     */
    public int osNo;
    public String protocolVersion;
    public String deviceIdentifier;
    public String gameUUID;
    /**
     * Read and written last, like every other string, so it still takes space in each encoded
     * message.
     */
    public String reserved;
    /**
     * Cleared by the constructor; when true the ID header is skipped on encode, decode and size,
     * so writer and reader must use the same setting.
     */
    private boolean bSubMessageFlag;

    public NeoLoginReqBiData()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return NeoLoginReqBiData.nMsgID;
    }

    public String GetName()
    {
        return "NeoLoginReqBiData";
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
        // An offset equal to the array length is rejected along with negatives, so with a 10-byte
        // array only offsets 0 to 9 pass and an empty array always throws.
        if(nOffset >= abyteBuffer.length || nOffset < 0)
            throw new XDRException("NeoLoginReqBiData.Load() - Invalid value of offset");
        ByteBuffer byteBuffer = ByteBuffer.wrap(abyteBuffer);
        ((Buffer) byteBuffer).position(nOffset);
        // With the flag clear, the first four bytes at nOffset must hold the ID in big-endian
        // order; any other value throws before a field is assigned.
        if(!bSubMessageFlag && 95151610 != byteBuffer.getInt())
            throw new XDRException("NeoLoginReqBiData.Load() - Invalid message identifier");
        gameClientVersion = Serializer.LoadString(byteBuffer, "");
        marketCode = Serializer.LoadString(byteBuffer, "");
        hspVersion = Serializer.LoadString(byteBuffer, "");
        networkingType = Serializer.LoadString(byteBuffer, "");
        deviceOS = Serializer.LoadString(byteBuffer, "");
        deviceModel = Serializer.LoadString(byteBuffer, "");
        telecom = Serializer.LoadString(byteBuffer, "");
        clientIP = Serializer.LoadString(byteBuffer, "");
        countryCode = Serializer.LoadString(byteBuffer, "");
        // If an exception is thrown partway, the fields already read keep their new values while
        // later ones keep their old ones.
        osNo = Serializer.LoadInt(byteBuffer);
        protocolVersion = Serializer.LoadString(byteBuffer, "");
        deviceIdentifier = Serializer.LoadString(byteBuffer, "");
        gameUUID = Serializer.LoadString(byteBuffer, "");
        reserved = Serializer.LoadString(byteBuffer, "");
        // Result is the span read, header included: starting at 4 and stopping at position 154
        // returns 150, the amount a caller adds to reach the next data.
        return byteBuffer.position() - nOffset;
    }

    public void Load(InputStream inputStream)
        throws IOException, XDRException
    {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // readInt throws EOFException when fewer than four bytes remain, so a short stream fails
        // before any field is overwritten.
        if(!bSubMessageFlag && 95151610 != dataInputStream.readInt())
            throw new XDRException("NeoLoginReqBiData.Load() - Invalid message identifier");
        gameClientVersion = Serializer.LoadString(dataInputStream, "");
        marketCode = Serializer.LoadString(dataInputStream, "");
        hspVersion = Serializer.LoadString(dataInputStream, "");
        networkingType = Serializer.LoadString(dataInputStream, "");
        deviceOS = Serializer.LoadString(dataInputStream, "");
        deviceModel = Serializer.LoadString(dataInputStream, "");
        telecom = Serializer.LoadString(dataInputStream, "");
        clientIP = Serializer.LoadString(dataInputStream, "");
        countryCode = Serializer.LoadString(dataInputStream, "");
        osNo = Serializer.LoadInt(dataInputStream);
        protocolVersion = Serializer.LoadString(dataInputStream, "");
        deviceIdentifier = Serializer.LoadString(dataInputStream, "");
        gameUUID = Serializer.LoadString(dataInputStream, "");
        reserved = Serializer.LoadString(dataInputStream, "");
    }

    public void Save(OutputStream outputStream)
        throws IOException, XDRException
    {
        // Every call wraps the stream in a new DataOutputStream that adds no buffering; the
        // caller's stream is neither flushed nor closed here.
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if(!bSubMessageFlag)
            dataOutputStream.writeInt(95151610);
        Serializer.SaveString(dataOutputStream, gameClientVersion, "");
        Serializer.SaveString(dataOutputStream, marketCode, "");
        Serializer.SaveString(dataOutputStream, hspVersion, "");
        Serializer.SaveString(dataOutputStream, networkingType, "");
        Serializer.SaveString(dataOutputStream, deviceOS, "");
        Serializer.SaveString(dataOutputStream, deviceModel, "");
        Serializer.SaveString(dataOutputStream, telecom, "");
        Serializer.SaveString(dataOutputStream, clientIP, "");
        Serializer.SaveString(dataOutputStream, countryCode, "");
        Serializer.SaveInt(dataOutputStream, osNo);
        Serializer.SaveString(dataOutputStream, protocolVersion, "");
        Serializer.SaveString(dataOutputStream, deviceIdentifier, "");
        Serializer.SaveString(dataOutputStream, gameUUID, "");
        Serializer.SaveString(dataOutputStream, reserved, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        byte abyteBuffer[] = null;
        // Allocated at the upper bound so one pass can write all fourteen fields; GetMaxLength
        // must account for every write below.
        abyteBuffer = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(abyteBuffer);
        byte abyteTempBuffer[] = null;
        if(!bSubMessageFlag)
            byteBuffer.putInt(95151610);
        Serializer.SaveString(byteBuffer, gameClientVersion, "");
        Serializer.SaveString(byteBuffer, marketCode, "");
        Serializer.SaveString(byteBuffer, hspVersion, "");
        Serializer.SaveString(byteBuffer, networkingType, "");
        Serializer.SaveString(byteBuffer, deviceOS, "");
        Serializer.SaveString(byteBuffer, deviceModel, "");
        Serializer.SaveString(byteBuffer, telecom, "");
        Serializer.SaveString(byteBuffer, clientIP, "");
        Serializer.SaveString(byteBuffer, countryCode, "");
        Serializer.SaveInt(byteBuffer, osNo);
        Serializer.SaveString(byteBuffer, protocolVersion, "");
        Serializer.SaveString(byteBuffer, deviceIdentifier, "");
        Serializer.SaveString(byteBuffer, gameUUID, "");
        Serializer.SaveString(byteBuffer, reserved, "");
        // A smaller position means the strings did not reach their bounds; for example 260 of 400
        // bytes used gives a new 260-byte array, while exactly 400 returns the work array as is.
        if(byteBuffer.position() != abyteBuffer.length)
        {
            abyteTempBuffer = new byte[byteBuffer.position()];
            System.arraycopy(abyteBuffer, 0, abyteTempBuffer, 0, byteBuffer.position());
        } else
        {
            // In the exact-fit case no copy is made, so the returned array is the one the
            // ByteBuffer wrote into.
            abyteTempBuffer = abyteBuffer;
        }
        return abyteTempBuffer;
    }

    /**
     * Sums each field's size in wire order plus the header when the flag is clear; Save() does not
     * call it, so it is only useful to callers that need the encoded size.
     */
    public int GetLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(95151610);
        nSize += Serializer.GetStringLength(gameClientVersion, "");
        nSize += Serializer.GetStringLength(marketCode, "");
        nSize += Serializer.GetStringLength(hspVersion, "");
        nSize += Serializer.GetStringLength(networkingType, "");
        nSize += Serializer.GetStringLength(deviceOS, "");
        nSize += Serializer.GetStringLength(deviceModel, "");
        nSize += Serializer.GetStringLength(telecom, "");
        nSize += Serializer.GetStringLength(clientIP, "");
        nSize += Serializer.GetStringLength(countryCode, "");
        nSize += Serializer.GetIntLength(osNo);
        nSize += Serializer.GetStringLength(protocolVersion, "");
        nSize += Serializer.GetStringLength(deviceIdentifier, "");
        nSize += Serializer.GetStringLength(gameUUID, "");
        nSize += Serializer.GetStringLength(reserved, "");
        return nSize;
    }

    /**
     * Uses GetStringMaxLength for each of the thirteen strings and the plain int size for osNo and
     * the header, giving the bound Save() allocates.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(95151610);
        nSize += Serializer.GetStringMaxLength(gameClientVersion, "");
        nSize += Serializer.GetStringMaxLength(marketCode, "");
        nSize += Serializer.GetStringMaxLength(hspVersion, "");
        nSize += Serializer.GetStringMaxLength(networkingType, "");
        nSize += Serializer.GetStringMaxLength(deviceOS, "");
        nSize += Serializer.GetStringMaxLength(deviceModel, "");
        nSize += Serializer.GetStringMaxLength(telecom, "");
        nSize += Serializer.GetStringMaxLength(clientIP, "");
        nSize += Serializer.GetStringMaxLength(countryCode, "");
        nSize += Serializer.GetIntLength(osNo);
        nSize += Serializer.GetStringMaxLength(protocolVersion, "");
        nSize += Serializer.GetStringMaxLength(deviceIdentifier, "");
        nSize += Serializer.GetStringMaxLength(gameUUID, "");
        nSize += Serializer.GetStringMaxLength(reserved, "");
        return nSize;
    }
}
