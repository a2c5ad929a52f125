/*
 * Serializes client details into the XDR request layout: eight strings, a nested DeviceInfo
 * message and a final reserved string. GetLength and GetMaxLength add up the field sizes. Save
 * writes the fields either to a stream or to a trimmed byte array, and Load reads them back in the
 * same order. The nested message goes through Serializer's message calls, so its own layout is the
 * one DeviceInfo defines. The order on the wire is set by these methods, not by the order of the
 * declarations.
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

public class ClientInfo implements IMessage {
    public static final int nMsgID = 15825866;
    
    public String serviceDomain;
    public String gameVersion;
    public String osVersion;
    public String countryCode;
    public String timeZone;
    public String telecom;
    public String marketCode;
    public String deviceModel;
    /**
     * Declared before deviceInfo but sized, written and read after it, so it is the last item in
     * the message.
     */
    public String reserved;
    /**
     * Created up front and never reassigned; Load and Save pass this same instance to Serializer,
     * so it must not be set to null before either call.
     */
    public DeviceInfo deviceInfo = new DeviceInfo();
    
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return ClientInfo.nMsgID;
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetStringLength(serviceDomain, "");

        nLength += Serializer.GetStringLength(gameVersion, "");

        nLength += Serializer.GetStringLength(osVersion, "");

        nLength += Serializer.GetStringLength(countryCode, "");

        nLength += Serializer.GetStringLength(timeZone, "");

        nLength += Serializer.GetStringLength(telecom, "");

        nLength += Serializer.GetStringLength(marketCode, "");

        nLength += Serializer.GetStringLength(deviceModel, "");

        // The nested message size sits between deviceModel and reserved, matching the write order.
        nLength += Serializer.GetMessageLength(deviceInfo);

        nLength += Serializer.GetStringLength(reserved, "");

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetStringMaxLength(serviceDomain, "");

        nLength += Serializer.GetStringMaxLength(gameVersion, "");

        nLength += Serializer.GetStringMaxLength(osVersion, "");

        nLength += Serializer.GetStringMaxLength(countryCode, "");

        nLength += Serializer.GetStringMaxLength(timeZone, "");

        nLength += Serializer.GetStringMaxLength(telecom, "");

        nLength += Serializer.GetStringMaxLength(marketCode, "");

        nLength += Serializer.GetStringMaxLength(deviceModel, "");

        nLength += Serializer.GetMessageLength(deviceInfo);

        nLength += Serializer.GetStringMaxLength(reserved, "");

        return nLength;
    }

    public String GetName() {
        return "ClientInfo";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from pos, including those of the nested DeviceInfo; a pos outside
     * the buffer throws before any field is assigned.
     */
    public int Load(byte[] buffer, int pos) throws IOException, XDRException {
        if (pos >= buffer.length || pos < 0) {
            throw new XDRException("ClientInfo.Load() - Invalid value of offset");
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        ((Buffer) byteBuffer).position(pos);

        // With the flag off, the first four bytes must equal nMsgID; on a mismatch nothing has
        // been assigned yet.
        if (!bSubMessageFlag) {
            if (ClientInfo.nMsgID != byteBuffer.getInt()) {
                throw new XDRException("ClientInfo.Load() - Invalid message identifier");
            }
        }

        serviceDomain = Serializer.LoadString(byteBuffer, "");

        gameVersion = Serializer.LoadString(byteBuffer, "");

        osVersion = Serializer.LoadString(byteBuffer, "");

        countryCode = Serializer.LoadString(byteBuffer, "");

        timeZone = Serializer.LoadString(byteBuffer, "");

        telecom = Serializer.LoadString(byteBuffer, "");

        marketCode = Serializer.LoadString(byteBuffer, "");

        deviceModel = Serializer.LoadString(byteBuffer, "");

        // The nested message is read between deviceModel and reserved; if it fails, the eight
        // strings before it have already been replaced and reserved still holds its old value.
        Serializer.LoadMessage(byteBuffer, deviceInfo);

        reserved = Serializer.LoadString(byteBuffer, "");

        return byteBuffer.position() - pos;
    }

    /**
     * Stream form of Load: it reads the same layout but, unlike the array form, cannot report how
     * many bytes it used.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if (!bSubMessageFlag) {
            if (ClientInfo.nMsgID != dis.readInt()) {
                throw new XDRException("ClientInfo.Load() - Invalid message identifier");
            }
        }

        serviceDomain = Serializer.LoadString(dis, "");

        gameVersion = Serializer.LoadString(dis, "");

        osVersion = Serializer.LoadString(dis, "");

        countryCode = Serializer.LoadString(dis, "");

        timeZone = Serializer.LoadString(dis, "");

        telecom = Serializer.LoadString(dis, "");

        marketCode = Serializer.LoadString(dis, "");

        deviceModel = Serializer.LoadString(dis, "");

        Serializer.LoadMessage(dis, deviceInfo);

        reserved = Serializer.LoadString(dis, "");

    }

    /**
     * Field order here must match both Load methods exactly, with deviceInfo written before
     * reserved.
     */
    public void Save(OutputStream os) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(ClientInfo.nMsgID);
        }

        Serializer.SaveString(dos, serviceDomain, "");

        Serializer.SaveString(dos, gameVersion, "");

        Serializer.SaveString(dos, osVersion, "");

        Serializer.SaveString(dos, countryCode, "");

        Serializer.SaveString(dos, timeZone, "");

        Serializer.SaveString(dos, telecom, "");

        Serializer.SaveString(dos, marketCode, "");

        Serializer.SaveString(dos, deviceModel, "");

        Serializer.SaveMessage(dos, deviceInfo);

        Serializer.SaveString(dos, reserved, "");

    }

    /**
     * Builds the bytes in a buffer of GetMaxLength size, then copies out only the written part
     * when that bound was larger than needed.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(ClientInfo.nMsgID);
        }

        Serializer.SaveString(byteBuffer, serviceDomain, "");

        Serializer.SaveString(byteBuffer, gameVersion, "");

        Serializer.SaveString(byteBuffer, osVersion, "");

        Serializer.SaveString(byteBuffer, countryCode, "");

        Serializer.SaveString(byteBuffer, timeZone, "");

        Serializer.SaveString(byteBuffer, telecom, "");

        Serializer.SaveString(byteBuffer, marketCode, "");

        Serializer.SaveString(byteBuffer, deviceModel, "");

        Serializer.SaveMessage(byteBuffer, deviceInfo);

        Serializer.SaveString(byteBuffer, reserved, "");

        // Example: if the bound were 120 and writing stopped at 97, a 97-byte copy is returned.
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
