/*
 * Builds, measures, writes and reads a request that carries a member number and two lists of
 * exposure options as one binary message. Every path handles the fields in the same order: an
 * optional message identifier, the header, memberNo, then each list as a count followed by its
 * elements. The submessage flag decides whether the identifier is counted, written and checked, so
 * the writer and the reader must agree on it. Save() writes into an array sized by GetMaxLength,
 * and both Load variants clear the lists before refilling them.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.util.Vector;

/**
 * 멤버 노출 정보 변경 요청
 */
public class ReqSetExposeOption implements IMessage {
    /**
     * Written as the leading int and compared on load only when the message is not a submessage; a
     * mismatch on load aborts with XDRException.
     */
    public static final int nMsgID = 95240730;

    /**
     * Serialized before every other field, so it must also be loaded first.
     */
    public ReqHeader header = new ReqHeader();

    /**
     * 회원번호
     */
    public long memberNo;

    /**
     * 노출 프로퍼티 옵션리스트
     */
    public Vector exposePropList = new Vector();        //ExposePropertyOption

    /**
     * 외부 아이디타입 공개 설정리스트
     */
    public Vector exposeIdpList = new Vector();        //ExposeIdpOption

    /**
     * False by default, which means a standalone message that carries its identifier; set it
     * through SetSubMessageFlag when this message is nested inside another, on both the saving and
     * the loading side.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Constructor
     */
    public ReqSetExposeOption() {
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
        // Sums the sizes in the exact order Save writes the fields; each plain 4 stands for a
        // list's element count, which Save writes before that list's elements.
        int nRet = 0;
        if (!bSubMessageFlag)
            nRet += Serializer.GetIntLength(nMsgID);
        nRet += Serializer.GetMessageLength(header);
        nRet += Serializer.GetLongLength(memberNo);
        nRet += 4;
        Object element = null;
        for (int i = 0; i < exposePropList.size(); i++) {
            element = exposePropList.elementAt(i);
            // The lists are untyped Vectors, so any element that is not an IMessage, null
            // included, is rejected here with XDRException before the cast.
            if (!(element instanceof IMessage)) {
                throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage) element);
        }
        nRet += 4;
        for (int i = 0; i < exposeIdpList.size(); i++) {
            element = exposeIdpList.elementAt(i);
            if (!(element instanceof IMessage)) {
                throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage) element);
        }

        return nRet;
    }

    /**
     * Get message maximum length in bytes
     */
    public int GetMaxLength() throws XDRException {
        // Same sum as GetLength; Save() uses this value as the size of its scratch array, so any
        // field added to Save must be added here too, or the array will lack room for it.
        int nRet = 0;
        if (!bSubMessageFlag)
            nRet += Serializer.GetIntLength(nMsgID);
        nRet += Serializer.GetMessageLength(header);
        nRet += Serializer.GetLongLength(memberNo);
        nRet += 4;
        Object element = null;
        for (int i = 0; i < exposePropList.size(); i++) {
            element = exposePropList.elementAt(i);
            if (!(element instanceof IMessage)) {
                throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage) element);
        }
        nRet += 4;
        for (int i = 0; i < exposeIdpList.size(); i++) {
            element = exposeIdpList.elementAt(i);
            if (!(element instanceof IMessage)) {
                throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage) element);
        }

        return nRet;
    }

    /**
     * Get message name
     */
    public String GetName() {
        return "ReqSetExposeOption";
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
        // An offset outside 0 to length-1 is refused, so an empty array always throws; for a
        // 10-byte array, offset 9 is accepted and offset 10 is not.
        if (nOffset >= Buffer.length || nOffset < 0)
            throw new XDRException("ReqSetExposeOption.Load() - Invalid value of offset");

        // wrap shares the caller's array without copying, and getInt reads the identifier
        // big-endian, matching writeInt in the stream Save.
        java.nio.ByteBuffer _buf = java.nio.ByteBuffer.wrap(Buffer);
        _buf.position(nOffset);

        if (!bSubMessageFlag && nMsgID != _buf.getInt())
            throw new XDRException("ReqSetExposeOption.Load() - Invalid message identifier");

        Serializer.LoadMessage(_buf, header);
        memberNo = Serializer.LoadLong(_buf);
        // Clearing first makes a repeated Load replace the previous contents instead of appending
        // to them; a zero or negative count leaves the list empty.
        exposePropList.removeAllElements();
        int nLen = Serializer.LoadInt(_buf);
        for (int i = 0; i < nLen; i++) {
            // Incoming elements are always built as ExposePropertyOption, although Save accepts
            // any IMessage in this list.
            ExposePropertyOption element = new ExposePropertyOption();
            Serializer.LoadMessage(_buf, element);
            exposePropList.addElement(element);
        }
        exposeIdpList.removeAllElements();
        nLen = Serializer.LoadInt(_buf);
        for (int i = 0; i < nLen; i++) {
            // In the same way, the second list is rebuilt only with ExposeIdpOption elements.
            ExposeIdpOption element = new ExposeIdpOption();
            Serializer.LoadMessage(_buf, element);
            exposeIdpList.addElement(element);
        }

        // Returns the bytes consumed from nOffset, e.g. starting at 4 and ending at position 60
        // gives 56, so a caller can continue reading right after this message.
        return (_buf.position() - nOffset);
    }

    /**
     * Stream form of Load: it uses the same field order and list handling, but it has no offset
     * check and returns no byte count.
     */
    public void Load(java.io.InputStream input) throws java.io.IOException, XDRException {
        java.io.DataInputStream _dis = new java.io.DataInputStream(input);

        // readInt takes four bytes from the stream, so a stream that is already exhausted ends
        // here with EOFException.
        if (!bSubMessageFlag && nMsgID != _dis.readInt())
            throw new XDRException("ReqSetExposeOption.Load() - Invalid message identifier");

        Serializer.LoadMessage(_dis, header);
        memberNo = Serializer.LoadLong(_dis);
        exposePropList.removeAllElements();
        int nLen = Serializer.LoadInt(_dis);
        for (int i = 0; i < nLen; i++) {
            ExposePropertyOption element = new ExposePropertyOption();
            Serializer.LoadMessage(_dis, element);
            exposePropList.addElement(element);
        }
        exposeIdpList.removeAllElements();
        nLen = Serializer.LoadInt(_dis);
        for (int i = 0; i < nLen; i++) {
            ExposeIdpOption element = new ExposeIdpOption();
            Serializer.LoadMessage(_dis, element);
            exposeIdpList.addElement(element);
        }
    }

    /**
     * Writes the fields in the order Load expects; an invalid element raises XDRException after
     * the earlier fields are already in output, so the stream can hold a partial message.
     */
    public void Save(java.io.OutputStream output) throws java.io.IOException, XDRException {
        java.io.DataOutputStream _dos = new java.io.DataOutputStream(output);

        if (!bSubMessageFlag)
            _dos.writeInt(nMsgID);

        Serializer.SaveMessage(_dos, header);
        Serializer.SaveLong(_dos, memberNo);
        // The count is taken from size() before the loop, so the list must not change while it is
        // being saved.
        Serializer.SaveInt(_dos, exposePropList.size());
        for (int i = 0; i < exposePropList.size(); i++) {
            Object value = exposePropList.elementAt(i);


            if (!(value instanceof IMessage)) {
                throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(_dos, (IMessage) value);

        }
        Serializer.SaveInt(_dos, exposeIdpList.size());
        for (int i = 0; i < exposeIdpList.size(); i++) {
            Object value = exposeIdpList.elementAt(i);


            if (!(value instanceof IMessage)) {
                throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(_dos, (IMessage) value);

        }
    }

    /**
     * Encodes into an array sized by GetMaxLength, then trims it: if GetMaxLength gave 64 and only
     * 60 bytes were written, a 60-byte copy is returned; if the two match, the scratch array
     * itself is returned.
     */
    public byte[] Save() throws java.io.IOException, XDRException {
        byte[] Buffer = new byte[GetMaxLength()];
        java.nio.ByteBuffer _buf = java.nio.ByteBuffer.wrap(Buffer);

        if (!bSubMessageFlag)
            _buf.putInt(nMsgID);

        Serializer.SaveMessage(_buf, header);
        Serializer.SaveLong(_buf, memberNo);
        Serializer.SaveInt(_buf, exposePropList.size());
        for (int i = 0; i < exposePropList.size(); i++) {
            Object value = exposePropList.elementAt(i);

            if (!(value instanceof IMessage)) {
                throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(_buf, (IMessage) value);

        }
        Serializer.SaveInt(_buf, exposeIdpList.size());
        for (int i = 0; i < exposeIdpList.size(); i++) {
            Object value = exposeIdpList.elementAt(i);

            if (!(value instanceof IMessage)) {
                throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
     * Changes only how the identifier is handled by GetLength, GetMaxLength, Load and Save, so set
     * it before any of those calls.
     */
    public void SetSubMessageFlag(boolean flag) {
        this.bSubMessageFlag = flag;
    }
}
