/*
 * Converts a push-device registration request between its field values and a binary form, either
 * through a byte array with an offset or through streams. Every length, load and save method walks
 * the same sequence: an optional message-ID int, the nested request header, the member number and
 * the device ID string. The sub-message flag is false after construction and decides whether the
 * ID prefix is present, so the writer and the reader must agree on it. Both Load methods fill the
 * header object made by the constructor in place rather than replacing it.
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

/**
 * Push 통보 수신을 위한 단말정보 등록 요청
 */
public class ReqRegisterPushDevice implements IMessage {

    /**
     * The same literal is repeated in GetID, both length methods, both Load methods and both Save
     * methods, so a change here must be made at every one of those places or loads will fail the
     * identifier check.
     */
    public final static int nMsgID = 93533162;
    public ReqHeader header;
    public long memberNo;
    public String deviceId;

    public ReqRegisterPushDevice() {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 93533162;
    }

    public int GetLength()
            throws XDRException {
        int nTotalLength = 0;
        // The ID prefix is counted only when the flag is clear; with the flag set, the total
        // starts at the header.
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(93533162);
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetLongLength(memberNo);
        nTotalLength += Serializer.GetStringLength(deviceId, "");
        return nTotalLength;
    }

    /**
     * Gives an upper bound rather than the exact size: it differs from GetLength only in asking
     * for the string's maximum length, and Save() sizes its scratch array from it.
     */
    public int GetMaxLength()
            throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(93533162);
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetLongLength(memberNo);
        nTotalLength += Serializer.GetStringMaxLength(deviceId, "");
        return nTotalLength;
    }

    public String GetName() {
        return "ReqRegisterPushDevice";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    public int Load(byte bytMessages[], int nOffset)
            throws IOException, XDRException {
        // An offset equal to the array length is rejected, so an empty array always fails here,
        // even with the sub-message flag set.
        if (nOffset >= bytMessages.length || nOffset < 0) {
            throw new XDRException("ReqRegisterPushDevice.Load() - Invalid value of offset");
        } else {
            // The wrapped buffer shares the caller's array, and its position starts at the offset
            // and advances as each field is read; the cast to Buffer keeps the position call bound
            // to Buffer's own method, which links on older runtimes that lack ByteBuffer's
            // override.
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytMessages);
            ((Buffer) byteBuffer).position(nOffset);
            if (!bSubMessageFlag && 93533162 != byteBuffer.getInt())
                throw new XDRException("ReqRegisterPushDevice.Load() - Invalid message identifier");
            Serializer.LoadMessage(byteBuffer, header);
            memberNo = Serializer.LoadLong(byteBuffer);
            deviceId = Serializer.LoadString(byteBuffer, "");
            // Returns the bytes consumed, not the end position: starting at offset 10 and
            // finishing at position 50 returns 40, so a caller can step to whatever follows in the
            // same array.
            return byteBuffer.position() - nOffset;
        }
    }

    /**
     * Reads the fields in the same order as the array form but reports no byte count, and the
     * caller's stream is left open.
     */
    public void Load(InputStream inputStream)
            throws IOException, XDRException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        if (!bSubMessageFlag && 93533162 != dataInputStream.readInt()) {
            throw new XDRException("ReqRegisterPushDevice.Load() - Invalid message identifier");
        } else {
            Serializer.LoadMessage(dataInputStream, header);
            memberNo = Serializer.LoadLong(dataInputStream);
            deviceId = Serializer.LoadString(dataInputStream, "");
            return;
        }
    }

    /**
     * Field order must match both Load methods, and the wrapper is not closed, so the caller's
     * stream stays open.
     */
    public void Save(OutputStream outputStream)
            throws IOException, XDRException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if (!bSubMessageFlag)
            dataOutputStream.writeInt(93533162);
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveLong(dataOutputStream, memberNo);
        Serializer.SaveString(dataOutputStream, deviceId, "");
    }

    public byte[] Save()
            throws IOException, XDRException {
        // The array is sized by GetMaxLength, so when the device ID takes fewer bytes than its
        // maximum, writing stops short of the array's end and the written bytes are copied into an
        // exact-size array; otherwise the array itself is returned.
        byte bytBuffer[] = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytBuffer);
        if (!bSubMessageFlag)
            byteBuffer.putInt(93533162);
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveLong(byteBuffer, memberNo);
        Serializer.SaveString(byteBuffer, deviceId, "");
        byte bytNewBuffer[];
        if (byteBuffer.position() != bytBuffer.length) {
            bytNewBuffer = new byte[byteBuffer.position()];
            System.arraycopy(bytBuffer, 0, bytNewBuffer, 0, byteBuffer.position());
        } else {
            bytNewBuffer = bytBuffer;
        }
        return bytNewBuffer;
    }

    private boolean bSubMessageFlag;
}
