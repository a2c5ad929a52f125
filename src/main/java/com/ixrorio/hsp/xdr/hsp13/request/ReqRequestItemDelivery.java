/*
 * Maps an item bundle delivery request to and from a binary form, through a byte array with an
 * offset or through streams. The layout is an optional message-ID int, the request header, the
 * delivery header as a second nested message, then the maximum delivery count as an int. The
 * constructor creates both nested objects, and both Load methods fill them in place. The
 * sub-message flag is false after construction and decides only whether the ID prefix is counted,
 * written and checked.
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
 * 아이템 번들 배송요청
 * 회원이 구매한 아이템 번들에 대해 배송 요청한 경우 해당 요청을 접수한다.
 */
public class ReqRequestItemDelivery implements IMessage {

    /**
     * The same literal is repeated in GetID, the length sums, both Load methods and both Save
     * methods, and every copy must match.
     */
    public final static int nMsgID = 224573722;
    public ReqHeader header;
    /**
     * A nested message measured through GetMessageLength, so changes to its own fields change this
     * request's length without any edit here.
     */
    public DeliveryHeader deliveryHeader;
    public int deliveryMaxCount;

    /**
     * Both headers must exist before any Load call, because the Load methods pass them to the
     * serializer to be filled rather than assigning new objects.
     */
    public ReqRequestItemDelivery() {
        header = new ReqHeader();
        deliveryHeader = new DeliveryHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 224573722;
    }

    public int GetLength()
            throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(224573722);
        nTotalLength += Serializer.GetMessageLength(header);
        // The delivery header's reported length goes into both this sum and GetMaxLength, so the
        // two methods return the same total.
        nTotalLength += Serializer.GetMessageLength(deliveryHeader);
        nTotalLength += Serializer.GetIntLength(deliveryMaxCount);
        return nTotalLength;
    }

    public int GetMaxLength()
            throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(224573722);
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetMessageLength(deliveryHeader);
        nTotalLength += Serializer.GetIntLength(deliveryMaxCount);
        return nTotalLength;
    }

    public String GetName() {
        return "ReqRequestItemDelivery";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    public int Load(byte bytMessages[], int nOffset)
            throws IOException, XDRException {
        // An offset of -1, or one equal to the array length, throws before the buffer is wrapped,
        // so an empty array is always rejected.
        if (nOffset >= bytMessages.length || nOffset < 0) {
            throw new XDRException("ReqRequestItemDelivery.Load() - Invalid value of offset");
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytMessages);
            ((Buffer) byteBuffer).position(nOffset);
            // Checks the identifier only for a standalone message and throws before any field is
            // touched.
            if (!bSubMessageFlag && 224573722 != byteBuffer.getInt())
                throw new XDRException("ReqRequestItemDelivery.Load() - Invalid message identifier");
            Serializer.LoadMessage(byteBuffer, header);
            // The request header must be read before the delivery header, and both before the
            // count, mirroring the order in both Save methods.
            Serializer.LoadMessage(byteBuffer, deliveryHeader);
            deliveryMaxCount = Serializer.LoadInt(byteBuffer);
            // Returns the number of bytes read from the offset, so a caller can continue parsing
            // at the offset plus this value.
            return byteBuffer.position() - nOffset;
        }
    }

    public void Load(InputStream inputStream)
            throws IOException, XDRException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // Follows the same flag rule and order as the array form, but returns no byte count.
        if (!bSubMessageFlag && 224573722 != dataInputStream.readInt()) {
            throw new XDRException("ReqRequestItemDelivery.Load() - Invalid message identifier");
        } else {
            Serializer.LoadMessage(dataInputStream, header);
            Serializer.LoadMessage(dataInputStream, deliveryHeader);
            deliveryMaxCount = Serializer.LoadInt(dataInputStream);
            return;
        }
    }

    public void Save(OutputStream outputStream)
            throws IOException, XDRException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if (!bSubMessageFlag)
            dataOutputStream.writeInt(224573722);
        // Writes the two headers and then the count, in the order both Load methods expect.
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveMessage(dataOutputStream, deliveryHeader);
        Serializer.SaveInt(dataOutputStream, deliveryMaxCount);
    }

    public byte[] Save()
            throws IOException, XDRException {
        // The scratch array comes from GetMaxLength and is copied into an exact-size array only
        // when the written count is smaller.
        byte bytBuffer[] = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytBuffer);
        if (!bSubMessageFlag)
            byteBuffer.putInt(224573722);
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveMessage(byteBuffer, deliveryHeader);
        Serializer.SaveInt(byteBuffer, deliveryMaxCount);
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
