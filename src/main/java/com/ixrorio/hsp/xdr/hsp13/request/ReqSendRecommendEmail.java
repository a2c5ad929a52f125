/*
 * Holds a request to send a recommendation email and encodes it as an optional 4-byte message ID,
 * the request header, member number, game number, OS number, then the sender and receiver
 * addresses. The two length methods, the two Save overloads and the two Load overloads all walk
 * these fields in that one order, which must stay identical across all six. The sub-message flag
 * alone decides whether the ID is counted, written and checked. Save() sizes its buffer with
 * GetMaxLength and then trims it to what was written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqSendRecommendEmail implements IMessage  {

    /**
     * Message Identifier
     */
    public final static int    nMsgID = 229761418; 

    /**
     * Saved right after the optional ID and loaded into this same instance rather than a new one.
     */
    public ReqHeader header = new ReqHeader();

    public long memberNo;

    public int gameNo;

    /**
     *  osNo
     */
    public int osNo;

    public String senderEmailAddress;

    public String receiverEmailAddress;

    /**
     * SubMessage Flag
     */
    private boolean   bSubMessageFlag = false; 

    /**
     * Constructor
     */
    public ReqSendRecommendEmail() {
    }

    /**
     * Return Message ID 
     */
    public int GetID() {
        // Hard-coded copy of nMsgID; changing one without the other makes GetID disagree with what
        // Save writes and Load expects.
        return 229761418;
    };

    /**
     * Return Message Data Length 
     */
    public int GetLength() throws XDR.XDRException {
        // Exact encoded size in wire order, adding the ID only when the flag is clear.
        int nSize = 0;

        if ( false == this.bSubMessageFlag ) nSize += XDR.Translator.Serializer.GetIntLength(ReqSendRecommendEmail.nMsgID);
        nSize += XDR.Translator.Serializer.GetMessageLength(header); 
        nSize += XDR.Translator.Serializer.GetLongLength(memberNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(gameNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(osNo); 
        nSize += XDR.Translator.Serializer.GetStringLength(senderEmailAddress, ""); 
        nSize += XDR.Translator.Serializer.GetStringLength(receiverEmailAddress, ""); 
        return nSize;
    }

    /**
     * Return Message Max Data Length 
     */
    public int GetMaxLength() throws XDR.XDRException {
        // Upper bound that Save() uses to allocate its buffer; it differs from GetLength only in
        // asking for the two address strings' maximum encoded size.
        int nSize = 0;

        if ( false == this.bSubMessageFlag ) nSize += XDR.Translator.Serializer.GetIntLength(ReqSendRecommendEmail.nMsgID);
        nSize += XDR.Translator.Serializer.GetMessageLength(header); 
        nSize += XDR.Translator.Serializer.GetLongLength(memberNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(gameNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(osNo); 
        nSize += XDR.Translator.Serializer.GetStringMaxLength(senderEmailAddress, ""); 
        nSize += XDR.Translator.Serializer.GetStringMaxLength(receiverEmailAddress, ""); 
        return nSize;
    }


    /**
     * Return Message Name 
     */
    public String GetName() {
        return "ReqSendRecommendEmail";
    }

    /**
     * Return Message Flag 
     */
    public boolean  GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    /**
     * Load Message Data from byte[], returning the number of bytes read
     */
    public int Load(byte[] buffer, int offset) throws java.io.IOException, XDR.XDRException {
        // Negative offsets and offsets at or past the end are rejected, so an empty array always
        // fails; a valid offset with too few bytes behind it fails inside the reads.
        if ( offset >= buffer.length || 0 > offset ) {
            throw new XDR.XDRException("ReqSendRecommendEmail.Load() - Invalid value of offset");
        }

        ByteBuffer msgBuf = ByteBuffer.wrap(buffer); 
        msgBuf.position(offset);

        // With the flag clear, the first int must be this message's ID; with it set, the header is
        // read from offset directly.
        if ( ( false == this.bSubMessageFlag ) && (ReqSendRecommendEmail.nMsgID != msgBuf.getInt()) ) {
            throw new XDR.XDRException("ReqSendRecommendEmail.Load() - Invalid message identifier");
        }

        XDR.Translator.Serializer.LoadMessage( msgBuf, header);
        memberNo = XDR.Translator.Serializer.LoadLong(msgBuf);
        gameNo = XDR.Translator.Serializer.LoadInt(msgBuf);
        osNo = XDR.Translator.Serializer.LoadInt(msgBuf);
        senderEmailAddress = XDR.Translator.Serializer.LoadString(msgBuf, "");
        receiverEmailAddress = XDR.Translator.Serializer.LoadString(msgBuf, "");

        // Returns the bytes consumed from offset, letting a caller step to whatever follows in the
        // same array.
        return msgBuf.position() - offset;
    }

    /**
     * Load Message Data from Stream
     */
    public void Load(InputStream input) throws java.io.IOException, XDR.XDRException {
        // Same field order as the byte-array Load; a stream that ends early surfaces as an
        // EOFException from DataInputStream when the ID is read.
        java.io.DataInputStream dataInput = new java.io.DataInputStream( input);

        if ( ( false == this.bSubMessageFlag ) && (ReqSendRecommendEmail.nMsgID != dataInput.readInt() ) ) {
            throw new XDR.XDRException("ReqSendRecommendEmail.Load() - Invalid message identifier");
        }

        XDR.Translator.Serializer.LoadMessage( dataInput, this.header);
        memberNo = XDR.Translator.Serializer.LoadLong(dataInput);
        gameNo = XDR.Translator.Serializer.LoadInt(dataInput);
        osNo = XDR.Translator.Serializer.LoadInt(dataInput);
        senderEmailAddress = XDR.Translator.Serializer.LoadString(dataInput, "");
        receiverEmailAddress = XDR.Translator.Serializer.LoadString(dataInput, "");
    }

    /**
     * Save Message Data to Stream
     */
    public void Save(OutputStream out) throws java.io.IOException, XDR.XDRException {
        // The ID int written here is byte for byte what putInt writes in Save(), since both
        // DataOutputStream and a wrapped ByteBuffer are big-endian.
        java.io.DataOutputStream dataOutput = new java.io.DataOutputStream( out);

        if ( false == this.bSubMessageFlag ) {
            dataOutput.writeInt(ReqSendRecommendEmail.nMsgID);
        }

        XDR.Translator.Serializer.SaveMessage( dataOutput, this.header);
        XDR.Translator.Serializer.SaveLong( dataOutput, this.memberNo);
        XDR.Translator.Serializer.SaveInt( dataOutput, this.gameNo);
        XDR.Translator.Serializer.SaveInt( dataOutput, this.osNo);
        XDR.Translator.Serializer.SaveString( dataOutput, this.senderEmailAddress, "");
        XDR.Translator.Serializer.SaveString( dataOutput, this.receiverEmailAddress, "");
    }


    /**
     * Save Message Data to byte[]
     */
    public byte[] Save() throws java.io.IOException, XDR.XDRException {
        // Sized to the maximum so the writes below fit as long as GetMaxLength stays an upper
        // bound.
        byte[] buffer = new byte[ GetMaxLength() ];
        ByteBuffer msgBuf = ByteBuffer.wrap(buffer); 

        if ( false == this.bSubMessageFlag ) {
            msgBuf.putInt(ReqSendRecommendEmail.nMsgID);
        }

        XDR.Translator.Serializer.SaveMessage( msgBuf, this.header);
        XDR.Translator.Serializer.SaveLong( msgBuf, this.memberNo);
        XDR.Translator.Serializer.SaveInt( msgBuf, this.gameNo);
        XDR.Translator.Serializer.SaveInt( msgBuf, this.osNo);
        XDR.Translator.Serializer.SaveString( msgBuf, this.senderEmailAddress, "");
        XDR.Translator.Serializer.SaveString( msgBuf, this.receiverEmailAddress, "");
        // Copies out only the written prefix, e.g. a maximum of 96 with 70 bytes written gives a
        // new 70-byte array.
        if ( msgBuf.position() != buffer.length ) {
            byte[] bufArray = new byte[ msgBuf.position() ];
            System.arraycopy(buffer, 0, bufArray, 0, msgBuf.position());
            buffer = bufArray;
        }

        return buffer;
    }

    /**
     * Set SubMessage Flag
     */
    public void SetSubMessageFlag(boolean bSubMsg) {
        // Read by every size, save and load method; set it the same way on both ends or each field
        // shifts by the 4-byte ID.
        this.bSubMessageFlag = bSubMsg;
    }
}

/* vim: set ts=4 sw=4 nocindent: */
