/*
 * Encodes and decodes, as one binary message, a fixed-layout request that names a game, a member
 * and the member to follow. Every method uses the same order: the optional identifier, the header,
 * gameNo, memberNo and opponent, with the identifier present only when the submessage flag is
 * false. Save() writes into an array sized by GetMaxLength and returns it trimmed to the bytes
 * written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.IMessage;
import XDR.XDRException;

/**
 * 회원간 특정게임 컨텐츠 구독을 등록합니다.
 */
public class ReqSetGameFollower implements IMessage {
    /**
     * Leading int of a standalone message; Load throws XDRException when the first int it reads
     * differs.
     */
    public static final int nMsgID = 125447882;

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
     * 구독 대상 회원번호
     */
    public long opponent;

    /**
     * When true, the identifier is left out of the length, Save and Load, so both sides must agree
     * on it.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Constructor
     */
    public ReqSetGameFollower() {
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
        // Adds the sizes in write order: the identifier when this is not a submessage, then the
        // header, gameNo, memberNo and opponent.
        int nRet = 0;
        if (!bSubMessageFlag)
            nRet += Serializer.GetIntLength(nMsgID);
        nRet += Serializer.GetMessageLength(header);
        nRet += Serializer.GetIntLength(gameNo);
        nRet += Serializer.GetLongLength(memberNo);
        nRet += Serializer.GetLongLength(opponent);

        return nRet;
    }

    /**
     * Get message maximum length in bytes
     */
    public int GetMaxLength() throws XDRException {
        // Same sum as GetLength; Save() relies on it for the capacity of its array.
        int nRet = 0;
        if (!bSubMessageFlag)
            nRet += Serializer.GetIntLength(nMsgID);
        nRet += Serializer.GetMessageLength(header);
        nRet += Serializer.GetIntLength(gameNo);
        nRet += Serializer.GetLongLength(memberNo);
        nRet += Serializer.GetLongLength(opponent);

        return nRet;
    }

    /**
     * Get message name
     */
    public String GetName() {
        return "ReqSetGameFollower";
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
        // Only offsets from 0 to length-1 pass, so an empty array is always rejected.
        if (nOffset >= Buffer.length || nOffset < 0)
            throw new XDRException("ReqSetGameFollower.Load() - Invalid value of offset");

        java.nio.ByteBuffer _buf = java.nio.ByteBuffer.wrap(Buffer);
        _buf.position(nOffset);

        if (!bSubMessageFlag && nMsgID != _buf.getInt())
            throw new XDRException("ReqSetGameFollower.Load() - Invalid message identifier");

        // Fields must be read in the order Save writes them; swapping memberNo and opponent here
        // would quietly exchange the two members.
        Serializer.LoadMessage(_buf, header);
        gameNo = Serializer.LoadInt(_buf);
        memberNo = Serializer.LoadLong(_buf);
        opponent = Serializer.LoadLong(_buf);

        // Returns the bytes consumed from nOffset, so a caller can read whatever follows.
        return (_buf.position() - nOffset);
    }

    /**
     * Stream counterpart of the array Load, with no offset check and no return value.
     */
    public void Load(java.io.InputStream input) throws java.io.IOException, XDRException {
        java.io.DataInputStream _dis = new java.io.DataInputStream(input);

        if (!bSubMessageFlag && nMsgID != _dis.readInt())
            throw new XDRException("ReqSetGameFollower.Load() - Invalid message identifier");

        Serializer.LoadMessage(_dis, header);
        gameNo = Serializer.LoadInt(_dis);
        memberNo = Serializer.LoadLong(_dis);
        opponent = Serializer.LoadLong(_dis);
    }

    /**
     * Writes each field once, in Load's order; the identifier goes first only for a standalone
     * message.
     */
    public void Save(java.io.OutputStream output) throws java.io.IOException, XDRException {
        java.io.DataOutputStream _dos = new java.io.DataOutputStream(output);

        if (!bSubMessageFlag)
            _dos.writeInt(nMsgID);

        Serializer.SaveMessage(_dos, header);
        Serializer.SaveInt(_dos, gameNo);
        Serializer.SaveLong(_dos, memberNo);
        Serializer.SaveLong(_dos, opponent);
    }

    /**
     * Trims the GetMaxLength-sized array to the written length when the two differ, and otherwise
     * returns it directly.
     */
    public byte[] Save() throws java.io.IOException, XDRException {
        byte[] Buffer = new byte[GetMaxLength()];
        java.nio.ByteBuffer _buf = java.nio.ByteBuffer.wrap(Buffer);

        if (!bSubMessageFlag)
            _buf.putInt(nMsgID);

        Serializer.SaveMessage(_buf, header);
        Serializer.SaveInt(_buf, gameNo);
        Serializer.SaveLong(_buf, memberNo);
        Serializer.SaveLong(_buf, opponent);

        byte[] _ret = Buffer;
        if (_buf.position() != Buffer.length) {
            _ret = new byte[_buf.position()];
            System.arraycopy(Buffer, 0, _ret, 0, _buf.position());
        }

        return _ret;
    }

    /**
     * Set it before Save, Load or the length calls, because each of them reads the flag.
     */
    public void SetSubMessageFlag(boolean flag) {
        this.bSubMessageFlag = flag;
    }
}
