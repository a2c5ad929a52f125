/*
 * Encodes and decodes a request to delete matchmaking entries, selected by game-bucket keys,
 * through a byte array with an offset or through streams. The layout is an optional message-ID
 * int, the request header, the game number, a key count and then each key as a nested message. The
 * length and save methods accept any IMessage in the list and throw on other element types, while
 * both Load methods rebuild the list from new GameBucketKey objects. The sub-message flag is false
 * after construction and controls only the ID prefix.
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
import java.util.Vector;

/**
 * Bucket에서 매치메이킹 요청정보 삭제
 * 멀티 버킷에서 키로 지정되는 매치메이킹 요청정보를 Delete 한다.
 */
public class ReqRemoveGameBucketList implements IMessage {

    public final static int nMsgID = 244981290;
    public ReqHeader header;
    public int gameNo;
    /**
     * Raw Vector whose elements are measured and written as IMessage, so callers must add message
     * objects such as GameBucketKey; an empty list is allowed and goes out as a count of zero.
     */
    public Vector gameBucketKeyList;
    private boolean bSubMessageFlag;

    /**
     * The header and the list are created here because Load fills the header in place and clears
     * and refills this same Vector instead of replacing it.
     */
    public ReqRemoveGameBucketList() {
        header = new ReqHeader();
        gameBucketKeyList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 244981290;
    }

    public int GetLength()
            throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(244981290);
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetIntLength(gameNo);
        // The literal 4 accounts for the key count that Save writes ahead of the keys, and it is
        // added even when the list is empty. With two keys, the total is the ID, the header, the
        // game number, these 4 and the two key lengths.
        nTotalLength += 4;
        for (int i = 0; i < gameBucketKeyList.size(); i++) {
            Object obj = gameBucketKeyList.elementAt(i);
            // An element that is not an IMessage aborts the whole sum with XDRException; because
            // Save() calls GetMaxLength first, the array form fails here before it writes
            // anything.
            if (!(obj instanceof IMessage))
                throw new XDRException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            nTotalLength += Serializer.GetMessageLength((IMessage) obj);
        }

        return nTotalLength;
    }

    /**
     * Sums the same terms as GetLength, including the count and each key's length, so for a given
     * list the two report the same size.
     */
    public int GetMaxLength()
            throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag)
            nTotalLength += Serializer.GetIntLength(244981290);
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetIntLength(gameNo);
        nTotalLength += 4;
        for (int i = 0; i < gameBucketKeyList.size(); i++) {
            Object obj = gameBucketKeyList.elementAt(i);
            if (!(obj instanceof IMessage))
                throw new XDRException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            nTotalLength += Serializer.GetMessageLength((IMessage) obj);
        }

        return nTotalLength;
    }

    public String GetName() {
        return "ReqRemoveGameBucketList";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    public int Load(byte bytMessages[], int nOffset)
            throws IOException, XDRException {
        if (nOffset >= bytMessages.length || nOffset < 0) {
            throw new XDRException("ReqRemoveGameBucketList.Load() - Invalid value of offset");
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytMessages);
            ((Buffer) byteBuffer).position(nOffset);
            if (!bSubMessageFlag && 244981290 != byteBuffer.getInt())
                throw new XDRException("ReqRemoveGameBucketList.Load() - Invalid message identifier");
            Serializer.LoadMessage(byteBuffer, header);
            gameNo = Serializer.LoadInt(byteBuffer);
            // Cleared first so that loading into a reused object replaces the old keys instead of
            // appending to them.
            gameBucketKeyList.clear();
            // The count comes from the data; a zero or negative value runs the loop no times and
            // leaves the list empty.
            int nSize = Serializer.LoadInt(byteBuffer);
            for (int i = 0; i < nSize; i++) {
                // A new key object is made for each entry and filled from the data before it is
                // added, so no two list elements share an object.
                GameBucketKey GameBucketKey = new GameBucketKey();
                Serializer.LoadMessage(byteBuffer, GameBucketKey);
                gameBucketKeyList.addElement(GameBucketKey);
            }

            // Returns the bytes consumed from the offset, every key included, so the caller can
            // continue at the offset plus this value.
            return byteBuffer.position() - nOffset;
        }
    }

    public void Load(InputStream inputStream)
            throws IOException, XDRException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // Follows the same flag rule and field order as the array form, but reports no byte count.
        if (!bSubMessageFlag && 244981290 != dataInputStream.readInt()) {
            throw new XDRException("ReqRemoveGameBucketList.Load() - Invalid message identifier");
        } else {
            Serializer.LoadMessage(dataInputStream, header);
            gameNo = Serializer.LoadInt(dataInputStream);
            gameBucketKeyList.clear();
            int nSize = Serializer.LoadInt(dataInputStream);
            for (int i = 0; i < nSize; i++) {
                GameBucketKey GameBucketKey = new GameBucketKey();
                Serializer.LoadMessage(dataInputStream, GameBucketKey);
                gameBucketKeyList.addElement(GameBucketKey);
            }

            return;
        }
    }

    public void Save(OutputStream outputStream)
            throws IOException, XDRException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        if (!bSubMessageFlag)
            dataOutputStream.writeInt(244981290);
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveInt(dataOutputStream, gameNo);
        // The count is taken from the current size before the loop, and the loop re-reads the size
        // on each pass, so the Vector must not change during the save or the count will not match
        // the keys written.
        Serializer.SaveInt(dataOutputStream, gameBucketKeyList.size());
        for (int i = 0; i < gameBucketKeyList.size(); i++) {
            Object obj = gameBucketKeyList.elementAt(i);
            // Unlike the array form, this check runs after earlier keys have already gone to the
            // stream, so a bad element leaves a partial message in the output.
            if (!(obj instanceof IMessage))
                throw new XDRException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage(dataOutputStream, (IMessage) obj);
        }

    }

    public byte[] Save()
            throws IOException, XDRException {
        // GetMaxLength both sizes the scratch array and rejects any non-message element before
        // anything is written.
        byte bytBuffer[] = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytBuffer);
        if (!bSubMessageFlag)
            byteBuffer.putInt(244981290);
        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveInt(byteBuffer, gameNo);
        Serializer.SaveInt(byteBuffer, gameBucketKeyList.size());
        for (int i = 0; i < gameBucketKeyList.size(); i++) {
            Object obj = gameBucketKeyList.elementAt(i);
            if (!(obj instanceof IMessage))
                throw new XDRException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage(byteBuffer, (IMessage) obj);
        }

        byte bytNewBuffer[];
        // Trims the result to the written count if it differs from the computed size; otherwise
        // the scratch array is returned directly.
        if (byteBuffer.position() != bytBuffer.length) {
            bytNewBuffer = new byte[byteBuffer.position()];
            System.arraycopy(bytBuffer, 0, bytNewBuffer, 0, byteBuffer.position());
        } else {
            bytNewBuffer = bytBuffer;
        }
        return bytNewBuffer;
    }
}
