/*
 * Encodes and decodes one request that carries a game number, a member number and three strings,
 * after a ReqHeader and, for a standalone message, a message ID. GetLength and GetMaxLength add up
 * the per-field sizes that Serializer reports. Save() uses the maximum to size a scratch array.
 * Both Load methods read the fields in the same order that both Save methods write them. Apart
 * from the public fields, the only shared state is the sub-message flag, and writer and reader
 * must agree on it because it decides whether the ID is on the wire.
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

public class ReqSetGameIdpAuthTicket implements IMessage {

    /**
     * Written as the first int of a standalone encoding and compared with the first int read back;
     * any other value makes either Load throw XDRException.
     */
    public static final int nMsgID = 45006730;
    
    /**
     * Encoded before every body field; the constructor creates it so that Load fills an existing
     * object and Save always has one to write.
     */
    public ReqHeader header;
    
    /**
     * Body order on the wire is gameNo, memberNo, idpCode, idpId, idpAuthTicket; the length, load
     * and save methods must all keep this order, or every later field decodes from the wrong
     * bytes.
     */
    public int gameNo;
    public long memberNo;
    public String idpCode;
    public String idpId;
    public String idpAuthTicket;

    /**
     * When true, the leading message ID is left out of both length methods, both Load methods and
     * both Save methods, so the encoding starts directly with the header.
     */
    private boolean bSubMessageFlag = false;

    public ReqSetGameIdpAuthTicket() {
        header = new ReqHeader();
        
    }
    
    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqSetGameIdpAuthTicket";
    }

    /**
     * Sums the size Serializer reports for each field, in wire order, and counts the ID only for a
     * standalone message.
     */
    public int GetLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetIntLength(gameNo);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetStringLength(idpCode, "");
        nLen += Serializer.GetStringLength(idpId, "");
        nLen += Serializer.GetStringLength(idpAuthTicket, "");
    
        return nLen;
    }

    /**
     * Same sum as GetLength, except that strings use GetStringMaxLength; Save() sizes its array
     * from this, so it must not be smaller than what the Save calls actually write.
     */
    public int GetMaxLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetIntLength(gameNo);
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

        // Accepts only offsets from 0 to buf.length - 1; an offset equal to buf.length is refused
        // before any read.
        if (startPos >= buf.length || startPos < 0) {
            String msg = "ReqSetGameIdpAuthTicket.Load() - Invalid value of offset";
            throw new XDRException(msg);
        }
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(startPos);
        if (!bSubMessageFlag) {
            // ByteBuffer reads big-endian by default, which matches the byte order of
            // DataOutputStream.writeInt in the stream Save.
            if (nMsgID != buffer.getInt()) {
                String msg = "ReqSetGameIdpAuthTicket.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(buffer, header);
        gameNo = Serializer.LoadInt(buffer);
        memberNo = Serializer.LoadLong(buffer);
        idpCode = Serializer.LoadString(buffer, "");
        idpId = Serializer.LoadString(buffer, "");
        idpAuthTicket = Serializer.LoadString(buffer, "");

        // Returns the bytes consumed from startPos. For example, startPos 16 and a final position
        // of 80 return 64, and the caller can add that to startPos to reach the next item.
        return buffer.position() - startPos;
    }

    /**
     * Reads the same layout from a stream but returns no byte count; the ID read throws
     * EOFException when fewer than four bytes remain.
     */
    public void Load(InputStream in) throws IOException, XDRException {
        DataInputStream input = new DataInputStream(in);
        if (!bSubMessageFlag) {
            if (nMsgID != input.readInt()) {
                String msg = "ReqSetGameIdpAuthTicket.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(input, header);
        gameNo = Serializer.LoadInt(input);
        memberNo = Serializer.LoadLong(input);
        idpCode = Serializer.LoadString(input, "");
        idpId = Serializer.LoadString(input, "");
        idpAuthTicket = Serializer.LoadString(input, "");
    }

    /**
     * Wraps out without closing or flushing the wrapper, so the caller keeps ownership of the
     * stream.
     */
    public void Save(OutputStream out) throws IOException, XDRException {
        DataOutputStream output = new DataOutputStream(out);
        if (!bSubMessageFlag) {
            output.writeInt(nMsgID);
        }
        Serializer.SaveMessage(output, header);
        Serializer.SaveInt(output, gameNo);
        Serializer.SaveLong(output, memberNo);
        Serializer.SaveString(output, idpCode, "");
        Serializer.SaveString(output, idpId, "");
        Serializer.SaveString(output, idpAuthTicket, "");
    }

    /**
     * Encodes into an array of GetMaxLength bytes, then copies out only the written prefix. For
     * example, 200 bytes allocated and 57 written return a new 57-byte array, while an exact fit
     * returns the allocation itself.
     */
    public byte[] Save() throws IOException, XDRException {
        int maxLen = GetMaxLength();
        byte[] buf = new byte[maxLen];
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        if (!bSubMessageFlag) {
            buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveInt(buffer, gameNo);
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
