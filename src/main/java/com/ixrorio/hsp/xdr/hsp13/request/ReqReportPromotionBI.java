/*
 * Serializes and parses a promotion logging request made of a promotion ID, a member number and an
 * option type, through a byte array with an offset or through streams. Every method walks the same
 * layout: an optional message-ID int, the nested request header, then promotionId as an int,
 * memberNo as a long and optionType as an int. The sub-message flag is false after construction
 * and controls only whether the ID prefix is counted, written and checked. Both Load methods fill
 * the constructor's header in place.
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
 * Promotion BI 로깅
 */
public class ReqReportPromotionBI implements IMessage {

    /**
     * The same literal is repeated in GetID, both length methods, both Load methods and both Save
     * methods, and all of them must stay equal.
     */
    public final static int nMsgID = 88013226;
    public ReqHeader header;

    /**
     * The three fields below travel in declaration order as int, long and int, and both Load
     * methods and both Save methods must keep that order.
     */
    public int promotionId;

    public long memberNo;

    public int optionType;

    /**
     * The header is allocated here because Load fills it rather than assigning a new one.
     */
    public ReqReportPromotionBI() {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 88013226;
    }

    public int GetLength()
            throws XDRException {
        int nTotalLength = 0;
        // The ID is counted only when the flag is clear, matching the conditional write in both
        // Save methods.
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(88013226);
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetIntLength(promotionId);
        nTotalLength += Serializer.GetLongLength(memberNo);
        nTotalLength += Serializer.GetIntLength(optionType);
        return nTotalLength;
    }

    /**
     * Sums exactly the same terms as GetLength, so Save() never has to trim its result unless the
     * header writes fewer bytes than it reports.
     */
    public int GetMaxLength()
            throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(88013226);
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetIntLength(promotionId);
        nTotalLength += Serializer.GetLongLength(memberNo);
        nTotalLength += Serializer.GetIntLength(optionType);
        return nTotalLength;
    }

    public String GetName() {
        return "ReqReportPromotionBI";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    public int Load(byte bytMessages[], int nOffset)
            throws IOException, XDRException {
        // Rejects a negative offset and one at or past the end, so an empty array always throws
        // here.
        if (nOffset >= bytMessages.length || nOffset < 0) {
            throw new XDRException("ReqReportPromotionBI.Load() - Invalid value of offset");
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytMessages);
            ((Buffer) byteBuffer).position(nOffset);
            // The identifier is read and compared only when the flag is clear, and a mismatch
            // throws before any field is assigned.
            if (!bSubMessageFlag && 88013226 != byteBuffer.getInt())
                throw new XDRException("ReqReportPromotionBI.Load() - Invalid message identifier");
            Serializer.LoadMessage(byteBuffer, header);
            promotionId = Serializer.LoadInt(byteBuffer);
            memberNo = Serializer.LoadLong(byteBuffer);
            optionType = Serializer.LoadInt(byteBuffer);
            // Bytes consumed since the offset: a start of 8 with a final position of 40 returns
            // 32.
            return byteBuffer.position() - nOffset;
        }
    }

    public void Load(InputStream inputStream)
            throws IOException, XDRException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // Same checks and order as the array form, reading straight from the caller's stream with
        // no count returned.
        if (!bSubMessageFlag && 88013226 != dataInputStream.readInt()) {
            throw new XDRException("ReqReportPromotionBI.Load() - Invalid message identifier");
        } else {
            Serializer.LoadMessage(dataInputStream, header);
            promotionId = Serializer.LoadInt(dataInputStream);
            memberNo = Serializer.LoadLong(dataInputStream);
            optionType = Serializer.LoadInt(dataInputStream);
            return;
        }
    }

    public void Save(OutputStream outputStream)
            throws IOException, XDRException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        // The ID goes first only for a standalone message, followed by the fields in the order
        // both Load methods expect.
        if (!bSubMessageFlag)
            dataOutputStream.writeInt(88013226);
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveInt(dataOutputStream, promotionId);
        Serializer.SaveLong(dataOutputStream, memberNo);
        Serializer.SaveInt(dataOutputStream, optionType);
    }

    public byte[] Save()
            throws IOException, XDRException {
        // The scratch array is sized by GetMaxLength, and the result is copied into an exact-size
        // array only if fewer bytes were written.
        byte bytBuffer[] = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytBuffer);
        if (!bSubMessageFlag)
            byteBuffer.putInt(88013226);
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveInt(byteBuffer, promotionId);
        Serializer.SaveLong(byteBuffer, memberNo);
        Serializer.SaveInt(byteBuffer, optionType);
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
