/*
 * Encodes and decodes a request made of a ReqHeader, a member number and three strings, preceded
 * by a message ID unless the sub-message flag is set. GetLength reports the size of the current
 * values, and GetMaxLength gives the bound that Save() uses to allocate its array. The array and
 * stream Load methods expect exactly the sequence that the Save methods write. The sub-message
 * flag must be set the same way on both sides, or the header is read from the ID bytes.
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
import java.nio.ByteBuffer;

public class ReqSetIdpAuthTicket implements IMessage {

    /**
     * Written first in standalone mode and checked by both Load methods, which throw XDRException
     * on any other value.
     */
    public static final int nMsgID = 60248650;
    
    public ReqHeader header;
    
    /**
     * Wire order is memberNo, idpCode, idpId, idpAuthTicket; unlike ReqSetGameIdpAuthTicket, there
     * is no gameNo field between the header and the strings.
     */
    public long memberNo;
    public String idpCode;
    public String idpId;
    public String idpAuthTicket;

    /**
     * True means the encoding starts directly at the header, with no ID counted, written or
     * expected.
     */
    private boolean bSubMessageFlag = false;

    public ReqSetIdpAuthTicket() {
        header = new ReqHeader();
        
    }
    
    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqSetIdpAuthTicket";
    }

    /**
     * Adds up the sizes of the current values: the ID when standalone, the header, one long and
     * three strings.
     */
    public int GetLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetStringLength(idpCode, "");
        nLen += Serializer.GetStringLength(idpId, "");
        nLen += Serializer.GetStringLength(idpAuthTicket, "");
    
        return nLen;
    }

    /**
     * Same fields as GetLength, but each string is sized by GetStringMaxLength; Save() relies on
     * this bound when it allocates.
     */
    public int GetMaxLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetStringMaxLength(idpCode, "");
        nLen += Serializer.GetStringMaxLength(idpId, "");
        nLen += Serializer.GetStringMaxLength(idpAuthTicket, "");
    
        return nLen;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    public int Load(byte[] buf, int startPos) throws IOException, XDRException {

        // Offsets must lie in 0 to buf.length - 1; others throw XDRException before the buffer is
        // wrapped.
        if (startPos >= buf.length || startPos < 0) {
            String msg = "ReqSetIdpAuthTicket.Load() - Invalid value of offset";
            throw new XDRException(msg);
        }
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(startPos);
        if (!bSubMessageFlag) {
            // Consumes four bytes and compares them with nMsgID, so a buffer from another message
            // type fails here instead of filling fields with misaligned data.
            if (nMsgID != buffer.getInt()) {
                String msg = "ReqSetIdpAuthTicket.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        idpCode = Serializer.LoadString(buffer, "");
        idpId = Serializer.LoadString(buffer, "");
        idpAuthTicket = Serializer.LoadString(buffer, "");

        // Returns the bytes read from startPos: starting at 12 and ending at 100 gives 88.
        return buffer.position() - startPos;
    }

    /**
     * Same decoding from a stream; the caller gets no byte count, and the stream stays open.
     */
    public void Load(InputStream in) throws IOException, XDRException {
        DataInputStream input = new DataInputStream(in);
        if (!bSubMessageFlag) {
            if (nMsgID != input.readInt()) {
                String msg = "ReqSetIdpAuthTicket.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        idpCode = Serializer.LoadString(input, "");
        idpId = Serializer.LoadString(input, "");
        idpAuthTicket = Serializer.LoadString(input, "");
    }

    /**
     * Emits the ID when standalone, then the header and the body fields in the order that Load
     * expects.
     */
    public void Save(OutputStream out) throws IOException, XDRException {
        DataOutputStream output = new DataOutputStream(out);
        if (!bSubMessageFlag) {
            output.writeInt(nMsgID);
        }
        Serializer.SaveMessage(output, header);
        Serializer.SaveLong(output, memberNo);
        Serializer.SaveString(output, idpCode, "");
        Serializer.SaveString(output, idpId, "");
        Serializer.SaveString(output, idpAuthTicket, "");
    }

    /**
     * Encodes into a GetMaxLength-sized array and, if fewer bytes were written, returns a copy
     * holding just those bytes.
     */
    public byte[] Save() throws IOException, XDRException {
        int maxLen = GetMaxLength();
        byte[] buf = new byte[maxLen];
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        if (!bSubMessageFlag) {
            buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveString(buffer, idpCode, "");
        Serializer.SaveString(buffer, idpId, "");
        Serializer.SaveString(buffer, idpAuthTicket, "");
        if (buffer.position() != buf.length) {
            byte[] trimed = new byte[buffer.position()];
            System.arraycopy(buf, 0, trimed, 0, buffer.position());
            return trimed;
        }
        return buf;
    }
}
