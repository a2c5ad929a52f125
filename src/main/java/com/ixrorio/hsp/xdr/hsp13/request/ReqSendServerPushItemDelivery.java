/*
 * Holds a server-side request to deliver an item and encodes it as an optional 4-byte message ID,
 * the request header, game number, sender and receiver member numbers, a give-detail sequence,
 * item ID, quantity, request reason code and remark. Here the game number comes before the member
 * numbers, the reverse of the recommend requests, so fields cannot be mapped across these messages
 * by position. Both length methods, both Save overloads and both Load overloads follow this one
 * order and must be changed together. The sub-message flag decides for each of them whether the ID
 * is included, and Save() sizes its buffer with GetMaxLength before trimming.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqSendServerPushItemDelivery implements IMessage  {

    /**
     * Message Identifier
     */
    public final static int    nMsgID = 144946874; 

    /**
     * Encoded right after the optional ID; both Load overloads fill this same instance.
     */
    public ReqHeader header = new ReqHeader();

    /**
     *  게임번호
     */
    public int gameNo;

    public long senderMemberNo;

    public long receiverMemberNo;

    public long itemGiveDetailSequence;

    /**
     *  아이템 고유번호
     */
    public String itemId;

    /**
     *  수량
     */
    public int quantity;

    public int requestReasonCode;

    /**
     *  선물 메시지
     */
    public String remark;

    /**
     * SubMessage Flag
     */
    private boolean   bSubMessageFlag = false; 

    /**
     * Constructor
     */
    public ReqSendServerPushItemDelivery() {
    }

    /**
     * Return Message ID 
     */
    public int GetID() {
        // Returns a literal rather than nMsgID, so a change to the constant must be made here as
        // well.
        return 144946874;
    };

    /**
     * Return Message Data Length 
     */
    public int GetLength() throws XDR.XDRException {
        // Exact encoded size: after the header come one int, three longs, a string, two ints and a
        // string, in that order.
        int nSize = 0;

        if ( false == this.bSubMessageFlag ) nSize += XDR.Translator.Serializer.GetIntLength(ReqSendServerPushItemDelivery.nMsgID);
        nSize += XDR.Translator.Serializer.GetMessageLength(header); 
        nSize += XDR.Translator.Serializer.GetIntLength(gameNo); 
        nSize += XDR.Translator.Serializer.GetLongLength(senderMemberNo); 
        nSize += XDR.Translator.Serializer.GetLongLength(receiverMemberNo); 
        nSize += XDR.Translator.Serializer.GetLongLength(itemGiveDetailSequence); 
        nSize += XDR.Translator.Serializer.GetStringLength(itemId, ""); 
        nSize += XDR.Translator.Serializer.GetIntLength(quantity); 
        nSize += XDR.Translator.Serializer.GetIntLength(requestReasonCode); 
        nSize += XDR.Translator.Serializer.GetStringLength(remark, ""); 
        return nSize;
    }

    /**
     * Return Message Max Data Length 
     */
    public int GetMaxLength() throws XDR.XDRException {
        // Same sum with the two strings measured at their maximum; Save() depends on this never
        // being smaller than the real output.
        int nSize = 0;

        if ( false == this.bSubMessageFlag ) nSize += XDR.Translator.Serializer.GetIntLength(ReqSendServerPushItemDelivery.nMsgID);
        nSize += XDR.Translator.Serializer.GetMessageLength(header); 
        nSize += XDR.Translator.Serializer.GetIntLength(gameNo); 
        nSize += XDR.Translator.Serializer.GetLongLength(senderMemberNo); 
        nSize += XDR.Translator.Serializer.GetLongLength(receiverMemberNo); 
        nSize += XDR.Translator.Serializer.GetLongLength(itemGiveDetailSequence); 
        nSize += XDR.Translator.Serializer.GetStringMaxLength(itemId, ""); 
        nSize += XDR.Translator.Serializer.GetIntLength(quantity); 
        nSize += XDR.Translator.Serializer.GetIntLength(requestReasonCode); 
        nSize += XDR.Translator.Serializer.GetStringMaxLength(remark, ""); 
        return nSize;
    }


    /**
     * Return Message Name 
     */
    public String GetName() {
        return "ReqSendServerPushItemDelivery";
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
        // An empty array or an offset outside it fails here; a short array fails later inside the
        // reads.
        if ( offset >= buffer.length || 0 > offset ) {
            throw new XDR.XDRException("ReqSendServerPushItemDelivery.Load() - Invalid value of offset");
        }

        ByteBuffer msgBuf = ByteBuffer.wrap(buffer); 
        msgBuf.position(offset);

        // The ID int is consumed and compared only when the flag is clear.
        if ( ( false == this.bSubMessageFlag ) && (ReqSendServerPushItemDelivery.nMsgID != msgBuf.getInt()) ) {
            throw new XDR.XDRException("ReqSendServerPushItemDelivery.Load() - Invalid message identifier");
        }

        XDR.Translator.Serializer.LoadMessage( msgBuf, header);
        // gameNo is read before the three longs; its position must match both Save overloads and
        // the length methods.
        gameNo = XDR.Translator.Serializer.LoadInt(msgBuf);
        senderMemberNo = XDR.Translator.Serializer.LoadLong(msgBuf);
        receiverMemberNo = XDR.Translator.Serializer.LoadLong(msgBuf);
        itemGiveDetailSequence = XDR.Translator.Serializer.LoadLong(msgBuf);
        itemId = XDR.Translator.Serializer.LoadString(msgBuf, "");
        // quantity and requestReasonCode are read as consecutive ints between the two strings.
        quantity = XDR.Translator.Serializer.LoadInt(msgBuf);
        requestReasonCode = XDR.Translator.Serializer.LoadInt(msgBuf);
        remark = XDR.Translator.Serializer.LoadString(msgBuf, "");

        // Bytes consumed from offset, so a caller can continue with whatever follows in the array.
        return msgBuf.position() - offset;
    }

    /**
     * Load Message Data from Stream
     */
    public void Load(InputStream input) throws java.io.IOException, XDR.XDRException {
        // Reads the same sequence as the byte-array Load but cannot report how many bytes it
        // consumed.
        java.io.DataInputStream dataInput = new java.io.DataInputStream( input);

        if ( ( false == this.bSubMessageFlag ) && (ReqSendServerPushItemDelivery.nMsgID != dataInput.readInt() ) ) {
            throw new XDR.XDRException("ReqSendServerPushItemDelivery.Load() - Invalid message identifier");
        }

        XDR.Translator.Serializer.LoadMessage( dataInput, this.header);
        gameNo = XDR.Translator.Serializer.LoadInt(dataInput);
        senderMemberNo = XDR.Translator.Serializer.LoadLong(dataInput);
        receiverMemberNo = XDR.Translator.Serializer.LoadLong(dataInput);
        itemGiveDetailSequence = XDR.Translator.Serializer.LoadLong(dataInput);
        itemId = XDR.Translator.Serializer.LoadString(dataInput, "");
        quantity = XDR.Translator.Serializer.LoadInt(dataInput);
        requestReasonCode = XDR.Translator.Serializer.LoadInt(dataInput);
        remark = XDR.Translator.Serializer.LoadString(dataInput, "");
    }

    /**
     * Save Message Data to Stream
     */
    public void Save(OutputStream out) throws java.io.IOException, XDR.XDRException {
        // Writes fields directly in wire order; an exception part way leaves the earlier fields
        // already in the stream.
        java.io.DataOutputStream dataOutput = new java.io.DataOutputStream( out);

        if ( false == this.bSubMessageFlag ) {
            dataOutput.writeInt(ReqSendServerPushItemDelivery.nMsgID);
        }

        XDR.Translator.Serializer.SaveMessage( dataOutput, this.header);
        XDR.Translator.Serializer.SaveInt( dataOutput, this.gameNo);
        XDR.Translator.Serializer.SaveLong( dataOutput, this.senderMemberNo);
        XDR.Translator.Serializer.SaveLong( dataOutput, this.receiverMemberNo);
        XDR.Translator.Serializer.SaveLong( dataOutput, this.itemGiveDetailSequence);
        XDR.Translator.Serializer.SaveString( dataOutput, this.itemId, "");
        XDR.Translator.Serializer.SaveInt( dataOutput, this.quantity);
        XDR.Translator.Serializer.SaveInt( dataOutput, this.requestReasonCode);
        XDR.Translator.Serializer.SaveString( dataOutput, this.remark, "");
    }


    /**
     * Save Message Data to byte[]
     */
    public byte[] Save() throws java.io.IOException, XDR.XDRException {
        // Allocated at the maximum and cut to the written length below.
        byte[] buffer = new byte[ GetMaxLength() ];
        ByteBuffer msgBuf = ByteBuffer.wrap(buffer); 

        if ( false == this.bSubMessageFlag ) {
            msgBuf.putInt(ReqSendServerPushItemDelivery.nMsgID);
        }

        XDR.Translator.Serializer.SaveMessage( msgBuf, this.header);
        XDR.Translator.Serializer.SaveInt( msgBuf, this.gameNo);
        XDR.Translator.Serializer.SaveLong( msgBuf, this.senderMemberNo);
        XDR.Translator.Serializer.SaveLong( msgBuf, this.receiverMemberNo);
        XDR.Translator.Serializer.SaveLong( msgBuf, this.itemGiveDetailSequence);
        XDR.Translator.Serializer.SaveString( msgBuf, this.itemId, "");
        XDR.Translator.Serializer.SaveInt( msgBuf, this.quantity);
        XDR.Translator.Serializer.SaveInt( msgBuf, this.requestReasonCode);
        XDR.Translator.Serializer.SaveString( msgBuf, this.remark, "");
        // E.g. a maximum of 200 with 143 bytes written returns a new 143-byte copy; a buffer
        // filled to the end is returned as is.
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
        // Read by every sizing, saving and loading method; sender and receiver must agree on it or
        // every field shifts by the 4-byte ID.
        this.bSubMessageFlag = bSubMsg;
    }
}

/* vim: set ts=4 sw=4 nocindent: */
