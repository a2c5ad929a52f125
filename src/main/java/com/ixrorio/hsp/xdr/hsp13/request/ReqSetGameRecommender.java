/*
 * Encodes and decodes a request made of a ReqHeader, a member number, a game number and a second
 * member number, with a leading message ID unless the sub-message flag is set. The length methods
 * size the encoding. Save() writes into an array of that size, and the two Load methods read back
 * the same sequence that the two Save methods produce. Writer and reader must set the flag the
 * same way, or the ID and header bytes are misread.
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

public class ReqSetGameRecommender implements IMessage {

    /**
     * First int of a standalone encoding; both Load methods compare the incoming int with it and
     * throw XDRException on a mismatch.
     */
    public static final int nMsgID = 14768762;
    
    public ReqHeader header;
    
    /**
     * Wire order is long, int, long (memberNo, gameNo, recommenderMemberNo); every load, save and
     * length method lists them in this order.
     */
    public long memberNo;
    public int gameNo;
    public long recommenderMemberNo;

    /**
     * When true, no ID is counted, written or expected, and the encoding starts at the header.
     */
    private boolean bSubMessageFlag = false;

    public ReqSetGameRecommender() {
        header = new ReqHeader();
        
    }
    
    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqSetGameRecommender";
    }

    /**
     * Every body field has a fixed-size type and there are no strings, so GetLength and
     * GetMaxLength compute the same sum.
     */
    public int GetLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetIntLength(gameNo);
        nLen += Serializer.GetLongLength(recommenderMemberNo);
    
        return nLen;
    }

    /**
     * Because this equals GetLength, Save() allocates exactly what it expects to write, and its
     * trim branch runs only if Serializer writes fewer bytes than these lengths report.
     */
    public int GetMaxLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetIntLength(gameNo);
        nLen += Serializer.GetLongLength(recommenderMemberNo);
    
        return nLen;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    public int Load(byte[] buf, int startPos) throws IOException, XDRException {

        // A negative offset, or one at or past the end of buf, is rejected before the buffer is
        // wrapped.
        if (startPos >= buf.length || startPos < 0) {
            String msg = "ReqSetGameRecommender.Load() - Invalid value of offset";
            throw new XDRException(msg);
        }
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(startPos);
        if (!bSubMessageFlag) {
            // The ID check consumes four bytes even on a mismatch, but the exception stops
            // decoding before any field is assigned.
            if (nMsgID != buffer.getInt()) {
                String msg = "ReqSetGameRecommender.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        gameNo = Serializer.LoadInt(buffer);
        recommenderMemberNo = Serializer.LoadLong(buffer);

        // Bytes consumed: for example, a start of 0 and an end position of 40 return 40.
        return buffer.position() - startPos;
    }

    /**
     * Stream form of the decoder; it cannot report how many bytes it consumed, so callers that
     * need the count use the array form.
     */
    public void Load(InputStream in) throws IOException, XDRException {
        DataInputStream input = new DataInputStream(in);
        if (!bSubMessageFlag) {
            if (nMsgID != input.readInt()) {
                String msg = "ReqSetGameRecommender.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        gameNo = Serializer.LoadInt(input);
        recommenderMemberNo = Serializer.LoadLong(input);
    }

    /**
     * Writes the same sequence as Save() directly to the caller's stream, which is left open.
     */
    public void Save(OutputStream out) throws IOException, XDRException {
        DataOutputStream output = new DataOutputStream(out);
        if (!bSubMessageFlag) {
            output.writeInt(nMsgID);
        }
        Serializer.SaveMessage(output, header);
        Serializer.SaveLong(output, memberNo);
        Serializer.SaveInt(output, gameNo);
        Serializer.SaveLong(output, recommenderMemberNo);
    }

    /**
     * Builds the encoding in a fresh array sized by GetMaxLength and copies it to a shorter array
     * only when fewer bytes were written than allocated.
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
        Serializer.SaveInt(buffer, gameNo);
        Serializer.SaveLong(buffer, recommenderMemberNo);
        if (buffer.position() != buf.length) {
            byte[] trimed = new byte[buffer.position()];
            System.arraycopy(buf, 0, trimed, 0, buffer.position());
            return trimed;
        }
        return buf;
    }
}
