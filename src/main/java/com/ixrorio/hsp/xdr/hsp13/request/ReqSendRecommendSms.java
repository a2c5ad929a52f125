/*
 * Holds a request to send a recommendation SMS and encodes it as an optional 4-byte message ID,
 * the request header, member number, game number, then sender phone number, receiver phone number
 * and receiver name. Unlike ReqSendRecommendEmail it carries no OS number, so the first string
 * follows the game number directly. Both length methods and each Save and Load overload walk the
 * fields in this single order, and the sub-message flag decides for all of them whether the ID is
 * included. Save() allocates from GetMaxLength and trims to the bytes written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqSendRecommendSms implements IMessage  {

    /**
     * Message Identifier
     */
    public final static int    nMsgID = 235902090; 

    /**
     * Written right after the optional ID and loaded into this same instance.
     */
    public ReqHeader header = new ReqHeader();

    public long memberNo;

    public int gameNo;

    public String senderPhoneNo;

    public String receiverPhoneNo;

    public String receiverName;

    /**
     * SubMessage Flag
     */
    private boolean   bSubMessageFlag = false; 

    /**
     * Constructor
     */
    public ReqSendRecommendSms() {
    }

    /**
     * Return Message ID 
     */
    public int GetID() {
        // Returns a literal rather than nMsgID, so a change to the constant has to be repeated
        // here.
        return 235902090;
    };

    /**
     * Return Message Data Length 
     */
    public int GetLength() throws XDR.XDRException {
        // Exact encoded size in wire order: three strings follow the fixed-size member and game
        // numbers.
        int nSize = 0;

        if ( false == this.bSubMessageFlag ) nSize += XDR.Translator.Serializer.GetIntLength(ReqSendRecommendSms.nMsgID);
        nSize += XDR.Translator.Serializer.GetMessageLength(header); 
        nSize += XDR.Translator.Serializer.GetLongLength(memberNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(gameNo); 
        nSize += XDR.Translator.Serializer.GetStringLength(senderPhoneNo, ""); 
        nSize += XDR.Translator.Serializer.GetStringLength(receiverPhoneNo, ""); 
        nSize += XDR.Translator.Serializer.GetStringLength(receiverName, ""); 
        return nSize;
    }

    /**
     * Return Message Max Data Length 
     */
    public int GetMaxLength() throws XDR.XDRException {
        // Upper bound that Save() relies on for its allocation; only the three strings are
        // measured by maximum rather than actual size.
        int nSize = 0;

        if ( false == this.bSubMessageFlag ) nSize += XDR.Translator.Serializer.GetIntLength(ReqSendRecommendSms.nMsgID);
        nSize += XDR.Translator.Serializer.GetMessageLength(header); 
        nSize += XDR.Translator.Serializer.GetLongLength(memberNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(gameNo); 
        nSize += XDR.Translator.Serializer.GetStringMaxLength(senderPhoneNo, ""); 
        nSize += XDR.Translator.Serializer.GetStringMaxLength(receiverPhoneNo, ""); 
        nSize += XDR.Translator.Serializer.GetStringMaxLength(receiverName, ""); 
        return nSize;
    }


    /**
     * Return Message Name 
     */
    public String GetName() {
        return "ReqSendRecommendSms";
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
        // Rejects a negative offset and any offset at or beyond the array's end; a valid offset
        // with too few bytes behind it fails later in the reads.
        if ( offset >= buffer.length || 0 > offset ) {
            throw new XDR.XDRException("ReqSendRecommendSms.Load() - Invalid value of offset");
        }

        ByteBuffer msgBuf = ByteBuffer.wrap(buffer); 
        msgBuf.position(offset);

        // Checked only when the flag is clear; a mismatched ID stops loading before any field is
        // touched.
        if ( ( false == this.bSubMessageFlag ) && (ReqSendRecommendSms.nMsgID != msgBuf.getInt()) ) {
            throw new XDR.XDRException("ReqSendRecommendSms.Load() - Invalid message identifier");
        }

        XDR.Translator.Serializer.LoadMessage( msgBuf, header);
        memberNo = XDR.Translator.Serializer.LoadLong(msgBuf);
        gameNo = XDR.Translator.Serializer.LoadInt(msgBuf);
        // Strings are read in sender, receiver, name order; swapping two here without doing the
        // same in Save would silently mix up the phone numbers and the name.
        senderPhoneNo = XDR.Translator.Serializer.LoadString(msgBuf, "");
        receiverPhoneNo = XDR.Translator.Serializer.LoadString(msgBuf, "");
        receiverName = XDR.Translator.Serializer.LoadString(msgBuf, "");

        // Bytes consumed from offset, e.g. starting at offset 0 and ending at position 58 returns
        // 58.
        return msgBuf.position() - offset;
    }

    /**
     * Load Message Data from Stream
     */
    public void Load(InputStream input) throws java.io.IOException, XDR.XDRException {
        // Reads the same sequence from a stream; unlike the byte-array form it returns no count.
        java.io.DataInputStream dataInput = new java.io.DataInputStream( input);

        if ( ( false == this.bSubMessageFlag ) && (ReqSendRecommendSms.nMsgID != dataInput.readInt() ) ) {
            throw new XDR.XDRException("ReqSendRecommendSms.Load() - Invalid message identifier");
        }

        XDR.Translator.Serializer.LoadMessage( dataInput, this.header);
        memberNo = XDR.Translator.Serializer.LoadLong(dataInput);
        gameNo = XDR.Translator.Serializer.LoadInt(dataInput);
        senderPhoneNo = XDR.Translator.Serializer.LoadString(dataInput, "");
        receiverPhoneNo = XDR.Translator.Serializer.LoadString(dataInput, "");
        receiverName = XDR.Translator.Serializer.LoadString(dataInput, "");
    }

    /**
     * Save Message Data to Stream
     */
    public void Save(OutputStream out) throws java.io.IOException, XDR.XDRException {
        // Streams each field in turn with no buffering in this wrapper, so a failure part way
        // leaves a partial message in the output.
        java.io.DataOutputStream dataOutput = new java.io.DataOutputStream( out);

        if ( false == this.bSubMessageFlag ) {
            dataOutput.writeInt(ReqSendRecommendSms.nMsgID);
        }

        XDR.Translator.Serializer.SaveMessage( dataOutput, this.header);
        XDR.Translator.Serializer.SaveLong( dataOutput, this.memberNo);
        XDR.Translator.Serializer.SaveInt( dataOutput, this.gameNo);
        XDR.Translator.Serializer.SaveString( dataOutput, this.senderPhoneNo, "");
        XDR.Translator.Serializer.SaveString( dataOutput, this.receiverPhoneNo, "");
        XDR.Translator.Serializer.SaveString( dataOutput, this.receiverName, "");
    }


    /**
     * Save Message Data to byte[]
     */
    public byte[] Save() throws java.io.IOException, XDR.XDRException {
        // Over-allocated to the maximum size, then trimmed below.
        byte[] buffer = new byte[ GetMaxLength() ];
        ByteBuffer msgBuf = ByteBuffer.wrap(buffer); 

        if ( false == this.bSubMessageFlag ) {
            msgBuf.putInt(ReqSendRecommendSms.nMsgID);
        }

        XDR.Translator.Serializer.SaveMessage( msgBuf, this.header);
        XDR.Translator.Serializer.SaveLong( msgBuf, this.memberNo);
        XDR.Translator.Serializer.SaveInt( msgBuf, this.gameNo);
        XDR.Translator.Serializer.SaveString( msgBuf, this.senderPhoneNo, "");
        XDR.Translator.Serializer.SaveString( msgBuf, this.receiverPhoneNo, "");
        XDR.Translator.Serializer.SaveString( msgBuf, this.receiverName, "");
        // When the written length equals the maximum the array is returned unchanged; otherwise
        // the written prefix is copied into a new exact-size array.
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
        // Affects every size, save and load call made after it; both sides of a transfer must use
        // the same setting.
        this.bSubMessageFlag = bSubMsg;
    }
}

/* vim: set ts=4 sw=4 nocindent: */
