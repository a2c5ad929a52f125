/*
 * Encodes and decodes, as one binary message, a request that registers one member as following
 * several members in one game. The layout is an optional identifier, the header, gameNo, memberNo,
 * then a count and that many long member numbers. opponentList holds boxed Long values, and their
 * type is checked when the message is measured and saved. Save() sizes its array with
 * GetMaxLength, and both Load forms clear the list before refilling it.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.util.Vector;

/**
 * 회원간 특정게임 컨텐츠 구독을 일괄등록합니다.
 */
public class ReqSetGameFollowers implements IMessage {
    /**
     * Written first, and checked first on load, when the flag is false.
     */
    public static final int nMsgID = 168252586;

    public ReqHeader header = new ReqHeader();

    /**
     * 게임번호
     */
    public int gameNo;

    /**
     * 회원번호
     */
    public long memberNo;

    /**
     * 구독 대상 회원번호 리스트
     */
    public Vector opponentList = new Vector();//long

    /**
     * Decides whether nMsgID is part of the encoding, so set it the same way where the message is
     * saved and where it is loaded.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Constructor
     */
    public ReqSetGameFollowers() {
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
        // Sums the sizes in write order; the fixed 4 covers the count, then each Long adds its own
        // length, e.g. two opponents give identifier + header + gameNo + memberNo + 4 + two long
        // lengths.
        int nRet = 0;
        if (!bSubMessageFlag)
            nRet += Serializer.GetIntLength(nMsgID);
        nRet += Serializer.GetMessageLength(header);
        nRet += Serializer.GetIntLength(gameNo);
        nRet += Serializer.GetLongLength(memberNo);
        nRet += 4;
        Object element = null;
        for (int i = 0; i < opponentList.size(); i++) {
            element = opponentList.elementAt(i);
            // Any element that is not a Long, including an Integer or null, throws XDRException,
            // so callers must add Long values.
            if (!(element instanceof Long)) {
                throw new XDRException("ReqSetGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
            }
            nRet += Serializer.GetLongLength(((Long) element).longValue());
        }

        return nRet;
    }

    /**
     * Get message maximum length in bytes
     */
    public int GetMaxLength() throws XDRException {
        // Identical to GetLength and used by Save() as its array capacity, so the two must stay in
        // step.
        int nRet = 0;
        if (!bSubMessageFlag)
            nRet += Serializer.GetIntLength(nMsgID);
        nRet += Serializer.GetMessageLength(header);
        nRet += Serializer.GetIntLength(gameNo);
        nRet += Serializer.GetLongLength(memberNo);
        nRet += 4;
        Object element = null;
        for (int i = 0; i < opponentList.size(); i++) {
            element = opponentList.elementAt(i);
            if (!(element instanceof Long)) {
                throw new XDRException("ReqSetGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
            }
            nRet += Serializer.GetLongLength(((Long) element).longValue());
        }

        return nRet;
    }

    /**
     * Get message name
     */
    public String GetName() {
        return "ReqSetGameFollowers";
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
        // Offsets below 0 or outside the array are refused, so an empty array always throws.
        if (nOffset >= Buffer.length || nOffset < 0)
            throw new XDRException("ReqSetGameFollowers.Load() - Invalid value of offset");

        java.nio.ByteBuffer _buf = java.nio.ByteBuffer.wrap(Buffer);
        _buf.position(nOffset);

        if (!bSubMessageFlag && nMsgID != _buf.getInt())
            throw new XDRException("ReqSetGameFollowers.Load() - Invalid message identifier");

        Serializer.LoadMessage(_buf, header);
        gameNo = Serializer.LoadInt(_buf);
        memberNo = Serializer.LoadLong(_buf);
        // Cleared before reading so that reloading replaces the old entries; a zero or negative
        // count leaves the list empty.
        opponentList.removeAllElements();
        int nLen = Serializer.LoadInt(_buf);
        for (int i = 0; i < nLen; i++) {
            // Each decoded number is boxed as a Long, so the list passes the type check in
            // GetLength and Save.
            Long element = new Long(Serializer.LoadLong(_buf));
            opponentList.addElement(element);
        }

        // Bytes read, counted from nOffset.
        return (_buf.position() - nOffset);
    }

    /**
     * Stream version of Load with the same field order; it neither checks an offset nor returns a
     * count.
     */
    public void Load(java.io.InputStream input) throws java.io.IOException, XDRException {
        java.io.DataInputStream _dis = new java.io.DataInputStream(input);

        if (!bSubMessageFlag && nMsgID != _dis.readInt())
            throw new XDRException("ReqSetGameFollowers.Load() - Invalid message identifier");

        Serializer.LoadMessage(_dis, header);
        gameNo = Serializer.LoadInt(_dis);
        memberNo = Serializer.LoadLong(_dis);
        opponentList.removeAllElements();
        int nLen = Serializer.LoadInt(_dis);
        for (int i = 0; i < nLen; i++) {
            Long element = new Long(Serializer.LoadLong(_dis));
            opponentList.addElement(element);
        }
    }

    /**
     * An element that is not a Long stops the write with XDRException after the earlier fields are
     * already in output.
     */
    public void Save(java.io.OutputStream output) throws java.io.IOException, XDRException {
        java.io.DataOutputStream _dos = new java.io.DataOutputStream(output);

        if (!bSubMessageFlag)
            _dos.writeInt(nMsgID);

        Serializer.SaveMessage(_dos, header);
        Serializer.SaveInt(_dos, gameNo);
        Serializer.SaveLong(_dos, memberNo);
        // The count is taken from size() once, before the loop, so the list must not change during
        // the write.
        Serializer.SaveInt(_dos, opponentList.size());
        for (int i = 0; i < opponentList.size(); i++) {
            Object value = opponentList.elementAt(i);


            if (!(value instanceof Long)) {
                throw new XDRException("ReqSetGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(_dos, ((Long) value).longValue());

        }
    }

    /**
     * Encodes into a GetMaxLength-sized array and returns a trimmed copy only if fewer bytes were
     * written.
     */
    public byte[] Save() throws java.io.IOException, XDRException {
        byte[] Buffer = new byte[GetMaxLength()];
        java.nio.ByteBuffer _buf = java.nio.ByteBuffer.wrap(Buffer);

        if (!bSubMessageFlag)
            _buf.putInt(nMsgID);

        Serializer.SaveMessage(_buf, header);
        Serializer.SaveInt(_buf, gameNo);
        Serializer.SaveLong(_buf, memberNo);
        Serializer.SaveInt(_buf, opponentList.size());
        for (int i = 0; i < opponentList.size(); i++) {
            Object value = opponentList.elementAt(i);

            if (!(value instanceof Long)) {
                throw new XDRException("ReqSetGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(_buf, ((Long) value).longValue());

        }

        byte[] _ret = Buffer;
        if (_buf.position() != Buffer.length) {
            _ret = new byte[_buf.position()];
            System.arraycopy(Buffer, 0, _ret, 0, _buf.position());
        }

        return _ret;
    }

    /**
     * The length, Load and Save methods all read this flag, so set it before calling them.
     */
    public void SetSubMessageFlag(boolean flag) {
        this.bSubMessageFlag = flag;
    }
}
