/*
 * Handles the encoding of a one-to-one game rejection request, in both directions, through a byte
 * array with an offset or through streams. The layout is an optional message-ID int, the nested
 * request header, the game number, the rejecting member's number and the opponent's number, and
 * every length, load and save method walks them in that order. The sub-message flag is false after
 * construction and controls only whether the ID prefix is counted, written and checked. GetLength
 * and GetMaxLength sum identical terms, so both report the same size.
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
 * 1:1 게임 대기 요청에 대한 거절
 * 1:1 게임을 거절한다.
 */
public class ReqRejectGameMate implements IMessage {

    /**
     * ReqHeader
     */
    public ReqHeader header;
    /**
     * 게임번호
     */
    public int gameNo;
    /**
     * 1:1 대기를 거절할 회원 번호
     */
    public long memberNo;
    /**
     * 거절 사유가 발생한 상대방 회원번호
     */
    public long opponent;

    /**
     * Allocates the header once, and both Load methods fill this object in place instead of
     * creating one.
     */
    public ReqRejectGameMate() {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    /**
     * Must equal nMsgID, which is declared at the end of the class, and the literal checked in
     * both Load methods.
     */
    public int GetID() {
        return 262054314;
    }

    public int GetLength()
            throws XDRException {
        int nTotalLength = 0;
        // With the sub-message flag set the ID int is left out, so the same fields produce a
        // result shorter by exactly that int's length.
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(262054314);
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetIntLength(gameNo);
        nTotalLength += Serializer.GetLongLength(memberNo);
        nTotalLength += Serializer.GetLongLength(opponent);
        return nTotalLength;
    }

    public int GetMaxLength()
            throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(262054314);
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetIntLength(gameNo);
        nTotalLength += Serializer.GetLongLength(memberNo);
        nTotalLength += Serializer.GetLongLength(opponent);
        return nTotalLength;
    }

    public String GetName() {
        return "ReqRejectGameMate";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    public int Load(byte bytMessages[], int nOffset)
            throws IOException, XDRException {
        // Both bounds are checked before wrapping: an offset of -1, or one equal to the array
        // length, throws here, so an empty array is always rejected.
        if (nOffset >= bytMessages.length || nOffset < 0) {
            throw new XDRException("ReqRejectGameMate.Load() - Invalid value of offset");
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytMessages);
            ((Buffer) byteBuffer).position(nOffset);
            // The ID is read only when the flag is clear, and a mismatch throws before any field
            // is assigned, so the object keeps its earlier values.
            if (!bSubMessageFlag && 262054314 != byteBuffer.getInt())
                throw new XDRException("ReqRejectGameMate.Load() - Invalid message identifier");
            Serializer.LoadMessage(byteBuffer, header);
            gameNo = Serializer.LoadInt(byteBuffer);
            memberNo = Serializer.LoadLong(byteBuffer);
            opponent = Serializer.LoadLong(byteBuffer);
            // Returns the consumed byte count, the position minus the start, so a caller parsing
            // several messages from one array can add it to the offset.
            return byteBuffer.position() - nOffset;
        }
    }

    public void Load(InputStream inputStream)
            throws IOException, XDRException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // DataInputStream adds no buffering of its own, so it does not read ahead of the fields
        // decoded here; the ID check follows the same flag rule as the array form.
        if (!bSubMessageFlag && 262054314 != dataInputStream.readInt()) {
            throw new XDRException("ReqRejectGameMate.Load() - Invalid message identifier");
        } else {
            Serializer.LoadMessage(dataInputStream, header);
            gameNo = Serializer.LoadInt(dataInputStream);
            memberNo = Serializer.LoadLong(dataInputStream);
            opponent = Serializer.LoadLong(dataInputStream);
            return;
        }
    }

    public void Save(OutputStream outputStream)
            throws IOException, XDRException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        // Order must match both Load methods; memberNo and opponent are both longs, so swapping
        // them on only one side would exchange the two numbers without any error.
        if (!bSubMessageFlag)
            dataOutputStream.writeInt(262054314);
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveInt(dataOutputStream, gameNo);
        Serializer.SaveLong(dataOutputStream, memberNo);
        Serializer.SaveLong(dataOutputStream, opponent);
    }

    public byte[] Save()
            throws IOException, XDRException {
        // The scratch array is sized from GetMaxLength; if fewer bytes are written, the result is
        // trimmed to the written count, otherwise the array is returned as is.
        byte bytBuffer[] = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytBuffer);
        if (!bSubMessageFlag)
            byteBuffer.putInt(262054314);
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveInt(byteBuffer, gameNo);
        Serializer.SaveLong(byteBuffer, memberNo);
        Serializer.SaveLong(byteBuffer, opponent);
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
    /**
     * The same literal is used by GetID, the length sums, the Load checks and both Save methods,
     * and they must all agree.
     */
    public static final int nMsgID = 262054314;
}
