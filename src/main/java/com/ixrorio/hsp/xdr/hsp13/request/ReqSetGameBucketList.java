/*
 * Encodes and decodes, as one binary message, a request that stores several key-value entries
 * under one game number. The fields go header, gameNo, then a count and the list elements, and the
 * message identifier comes first only when the submessage flag is false. Save() sizes its array
 * with GetMaxLength and trims it to what was written, and both Load forms rebuild the list from
 * scratch.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.util.Vector;

/**
 * 게임별 버켓 스토리지에 복수개의 키,값을 저장합니다.
 */
public class ReqSetGameBucketList implements IMessage {
    /**
     * Leading int of a standalone message; Load rejects input whose first int differs from it.
     */
    public static final int nMsgID = 252137050;

    public ReqHeader header = new ReqHeader();

    /**
     * 게임번호
     */
    public int gameNo;

    /**
     * 게임별 버켓 스토리지에 저장할 키,값 리스트
     */
    public Vector gameBucketKeyValueList = new Vector();        //GameBucketKeyValue

    /**
     * Controls whether the identifier is counted, written and checked; the reader and the writer
     * must use the same setting, or every later field shifts by four bytes.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Constructor
     */
    public ReqSetGameBucketList() {
    }

    /**
     * Get message identifier
     */
    public int GetID() {
        return nMsgID;
    }

    /**
     * Get message actual length in bytes
     */
    public int GetLength() throws XDRException {
        // Size in Save order: the optional identifier, the header, gameNo, a fixed 4 for the list
        // count, then each element's own length; e.g. three entries add 4 plus the lengths of the
        // three entries.
        int nRet = 0;
        if (!bSubMessageFlag)
            nRet += Serializer.GetIntLength(nMsgID);
        nRet += Serializer.GetMessageLength(header);
        nRet += Serializer.GetIntLength(gameNo);
        nRet += 4;
        Object element = null;
        for (int i = 0; i < gameBucketKeyValueList.size(); i++) {
            element = gameBucketKeyValueList.elementAt(i);
            // The Vector is untyped, so an element that is not an IMessage is caught here with
            // XDRException.
            if (!(element instanceof IMessage)) {
                throw new XDRException("ReqSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage) element);
        }

        return nRet;
    }

    /**
     * Get message maximum length in bytes
     */
    public int GetMaxLength() throws XDRException {
        // Mirrors GetLength and fixes the capacity of the array that Save() writes into, so both
        // must change together when a field is added.
        int nRet = 0;
        if (!bSubMessageFlag)
            nRet += Serializer.GetIntLength(nMsgID);
        nRet += Serializer.GetMessageLength(header);
        nRet += Serializer.GetIntLength(gameNo);
        nRet += 4;
        Object element = null;
        for (int i = 0; i < gameBucketKeyValueList.size(); i++) {
            element = gameBucketKeyValueList.elementAt(i);
            if (!(element instanceof IMessage)) {
                throw new XDRException("ReqSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage) element);
        }

        return nRet;
    }

    /**
     * Get message name
     */
    public String GetName() {
        return "ReqSetGameBucketList";
    }

    /**
     * Get submessage flag
     */
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    /**
     * Message loading method for byte array
     */
    public int Load(byte[] Buffer, int nOffset) throws java.io.IOException, XDRException {
        // Rejects offsets below 0 or at or past the end, so an empty buffer always fails this
        // check.
        if (nOffset >= Buffer.length || nOffset < 0)
            throw new XDRException("ReqSetGameBucketList.Load() - Invalid value of offset");

        java.nio.ByteBuffer _buf = java.nio.ByteBuffer.wrap(Buffer);
        _buf.position(nOffset);

        // With the flag false, the four bytes at nOffset must equal nMsgID.
        if (!bSubMessageFlag && nMsgID != _buf.getInt())
            throw new XDRException("ReqSetGameBucketList.Load() - Invalid message identifier");

        Serializer.LoadMessage(_buf, header);
        gameNo = Serializer.LoadInt(_buf);
        // Cleared before reading so that a reused instance holds only the newly loaded entries; a
        // zero or negative count yields an empty list.
        gameBucketKeyValueList.removeAllElements();
        int nLen = Serializer.LoadInt(_buf);
        for (int i = 0; i < nLen; i++) {
            // Decoded elements are always GameBucketKeyValue objects.
            GameBucketKeyValue element = new GameBucketKeyValue();
            Serializer.LoadMessage(_buf, element);
            gameBucketKeyValueList.addElement(element);
        }

        // Number of bytes this message occupied, counted from nOffset.
        return (_buf.position() - nOffset);
    }

    /**
     * Same decoding as the array form but from a stream; it has no offset check, returns nothing,
     * and raises EOFException if the stream ends before the identifier.
     */
    public void Load(java.io.InputStream input) throws java.io.IOException, XDRException {
        java.io.DataInputStream _dis = new java.io.DataInputStream(input);

        if (!bSubMessageFlag && nMsgID != _dis.readInt())
            throw new XDRException("ReqSetGameBucketList.Load() - Invalid message identifier");

        Serializer.LoadMessage(_dis, header);
        gameNo = Serializer.LoadInt(_dis);
        gameBucketKeyValueList.removeAllElements();
        int nLen = Serializer.LoadInt(_dis);
        for (int i = 0; i < nLen; i++) {
            GameBucketKeyValue element = new GameBucketKeyValue();
            Serializer.LoadMessage(_dis, element);
            gameBucketKeyValueList.addElement(element);
        }
    }

    /**
     * Writes in the order Load reads; an invalid element stops the write with XDRException after
     * the header, gameNo and earlier entries have already gone to output.
     */
    public void Save(java.io.OutputStream output) throws java.io.IOException, XDRException {
        java.io.DataOutputStream _dos = new java.io.DataOutputStream(output);

        if (!bSubMessageFlag)
            _dos.writeInt(nMsgID);

        Serializer.SaveMessage(_dos, header);
        Serializer.SaveInt(_dos, gameNo);
        Serializer.SaveInt(_dos, gameBucketKeyValueList.size());
        for (int i = 0; i < gameBucketKeyValueList.size(); i++) {
            Object value = gameBucketKeyValueList.elementAt(i);


            if (!(value instanceof IMessage)) {
                throw new XDRException("ReqSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(_dos, (IMessage) value);

        }
    }

    /**
     * Uses GetMaxLength as the capacity and returns a trimmed copy only when fewer bytes were
     * written; when the sizes match, the scratch array is returned as it is.
     */
    public byte[] Save() throws java.io.IOException, XDRException {
        byte[] Buffer = new byte[GetMaxLength()];
        java.nio.ByteBuffer _buf = java.nio.ByteBuffer.wrap(Buffer);

        if (!bSubMessageFlag)
            _buf.putInt(nMsgID);

        Serializer.SaveMessage(_buf, header);
        Serializer.SaveInt(_buf, gameNo);
        Serializer.SaveInt(_buf, gameBucketKeyValueList.size());
        for (int i = 0; i < gameBucketKeyValueList.size(); i++) {
            Object value = gameBucketKeyValueList.elementAt(i);

            if (!(value instanceof IMessage)) {
                throw new XDRException("ReqSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(_buf, (IMessage) value);

        }

        byte[] _ret = Buffer;
        if (_buf.position() != Buffer.length) {
            _ret = new byte[_buf.position()];
            System.arraycopy(Buffer, 0, _ret, 0, _buf.position());
        }

        return _ret;
    }

    /**
     * Set it before measuring, saving or loading, since all of those methods read the flag.
     */
    public void SetSubMessageFlag(boolean flag) {
        this.bSubMessageFlag = flag;
    }
}
