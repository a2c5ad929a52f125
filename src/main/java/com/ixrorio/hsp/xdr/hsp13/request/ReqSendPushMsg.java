/*
 * Holds one push-message request and converts it to and from a binary wire form: an optional
 * 4-byte message ID, the request header, member number, game number, OS number, message text, then
 * a counted list of string key/value pairs. GetLength and GetMaxLength walk the fields in the same
 * order that both Save overloads write them and both Load overloads read them, so a field added or
 * moved must change all six methods together. The sub-message flag is the one shared switch: when
 * set, the ID is left out of the size, the output and the input check. Save() sizes its buffer
 * with GetMaxLength and then trims it to the bytes actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class ReqSendPushMsg implements IMessage  {

    /**
     * Message Identifier
     */
    public final static int    nMsgID = 149926362; 

    /**
     * Saved right after the optional ID and before every other field; Load fills this same
     * instance instead of assigning a new one.
     */
    public ReqHeader header = new ReqHeader();

    public long memberNo;

    public int gameNo;

    /**
     *  osType.
     */
    public int osNo;

    public String message;

    /**
     *  Extra push parameters; keys and values must be String.
     */
    public HashMap param = new HashMap();

    /**
     * SubMessage Flag
     */
    private boolean   bSubMessageFlag = false; 

    /**
     * Constructor
     */
    public ReqSendPushMsg() {
    }

    /**
     * Return Message ID 
     */
    public int GetID() {
        return ReqSendPushMsg.nMsgID;
    };

    /**
     * Return Message Data Length 
     */
    public int GetLength() throws XDR.XDRException {
        // Sums the exact encoded size of each field in wire order, and throws XDRException as soon
        // as a param key or value is not a String.
        int nSize = 0;

        if ( false == this.bSubMessageFlag ) nSize += XDR.Translator.Serializer.GetIntLength(ReqSendPushMsg.nMsgID);
        nSize += XDR.Translator.Serializer.GetMessageLength(header); 
        nSize += XDR.Translator.Serializer.GetLongLength(memberNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(gameNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(osNo); 
        nSize += XDR.Translator.Serializer.GetStringLength(message, ""); 
        // Four bytes for the entry count that Save writes ahead of the key/value pairs.
        nSize += 4;
        // Keys are copied into a Vector so they can be walked by index; the walk follows HashMap
        // iteration order, which is unspecified, so readers must not rely on the order of pairs.
        Vector vec = new Vector( param.keySet());
        for ( int i = 0 ; i < vec.size(); i++ ) {
            Object key = vec.elementAt(i);
            Object dat = param.get(key);
            if ( !( key instanceof String ) ){
                throw new XDR.XDRException("ReqSendPushMsg.GetLength() - Invalid key type. Key must be String.");
            }
            String keyStr = (String)key;
            nSize += XDR.Translator.Serializer.GetStringLength(keyStr, "");
            if ( !( dat instanceof String ) ){
                throw new XDR.XDRException("ReqSendPushMsg.GetLength() - Invalid value type. Value must be String.");
            }
            String datStr = (String)dat;
            nSize += XDR.Translator.Serializer.GetStringLength(datStr, "");
        }
        return nSize;
    }

    /**
     * Return Message Max Data Length 
     */
    public int GetMaxLength() throws XDR.XDRException {
        // Same walk as GetLength but asks the serializer for each string's maximum encoded size;
        // Save() allocates its buffer from this, so it must never come out below the real encoded
        // size.
        int nSize = 0;

        if ( false == this.bSubMessageFlag ) nSize += XDR.Translator.Serializer.GetIntLength(ReqSendPushMsg.nMsgID);
        nSize += XDR.Translator.Serializer.GetMessageLength(header); 
        nSize += XDR.Translator.Serializer.GetLongLength(memberNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(gameNo); 
        nSize += XDR.Translator.Serializer.GetIntLength(osNo); 
        nSize += XDR.Translator.Serializer.GetStringMaxLength(message, ""); 
        nSize += 4;
        Vector vec = new Vector( param.keySet());
        for ( int i = 0 ; i < vec.size(); i++ ) {
            Object key = vec.elementAt(i);
            Object dat = param.get(key);
            if ( !( key instanceof String ) ){
                throw new XDR.XDRException("ReqSendPushMsg.GetLength() - Invalid key type. Key must be String.");
            }
            String keyStr = (String)key;
            nSize += XDR.Translator.Serializer.GetStringMaxLength(keyStr, "");
            if ( !( dat instanceof String ) ){
                throw new XDR.XDRException("ReqSendPushMsg.GetLength() - Invalid value type. Value must be String.");
            }
            String datStr = (String)dat;
            nSize += XDR.Translator.Serializer.GetStringMaxLength(datStr, "");
        }
        return nSize;
    }


    /**
     * Return Message Name 
     */
    public String GetName() {
        return "ReqSendPushMsg";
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
        // Rejects a negative offset or one at or past the end, so an empty array always fails
        // here; a buffer too short for the fields fails later inside the reads, for example
        // ByteBuffer.getInt throws BufferUnderflowException when fewer than 4 bytes remain.
        if ( offset >= buffer.length || 0 > offset ) {
            throw new XDR.XDRException("ReqSendPushMsg.Load() - Invalid value of offset");
        }

        // Wrapping shares the caller's array without copying, and the buffer's default big-endian
        // order matches what DataOutputStream writes, so the ID written by either Save overload
        // reads back here.
        ByteBuffer msgBuf = ByteBuffer.wrap(buffer); 
        msgBuf.position(offset);

        // The ID is read only when the flag is clear; with the flag set, reading starts straight
        // at the header.
        if ( ( false == this.bSubMessageFlag ) && (ReqSendPushMsg.nMsgID != msgBuf.getInt()) ) {
            throw new XDR.XDRException("ReqSendPushMsg.Load() - Invalid message identifier");
        }

        XDR.Translator.Serializer.LoadMessage( msgBuf, header);
        memberNo = XDR.Translator.Serializer.LoadLong(msgBuf);
        gameNo = XDR.Translator.Serializer.LoadInt(msgBuf);
        osNo = XDR.Translator.Serializer.LoadInt(msgBuf);
        message = XDR.Translator.Serializer.LoadString(msgBuf, "");
        // Clearing first means the map holds only the pairs just read, even when this object is
        // reused; a key repeated in the input keeps its last value.
        param.clear();
        // Entry count written by Save; a zero or negative count leaves the map empty.
        int num = XDR.Translator.Serializer.LoadInt(msgBuf);
        for ( int i = 0 ; i < num; i++ ) {
            String   key = XDR.Translator.Serializer.LoadString( msgBuf, "");
            String   val = XDR.Translator.Serializer.LoadString( msgBuf, "");
            param.put(key, val);
        }

        // Bytes consumed from offset, e.g. starting at offset 10 and ending at position 74 returns
        // 64, so a caller can find whatever follows in the array.
        return msgBuf.position() - offset;
    }

    /**
     * Load Message Data from Stream
     */
    public void Load(InputStream input) throws java.io.IOException, XDR.XDRException {
        // Reads the same field sequence as the byte-array Load, but from a stream, so it cannot
        // report how many bytes it consumed.
        java.io.DataInputStream dataInput = new java.io.DataInputStream( input);

        if ( ( false == this.bSubMessageFlag ) && (ReqSendPushMsg.nMsgID != dataInput.readInt() ) ) {
            throw new XDR.XDRException("ReqSendPushMsg.Load() - Invalid message identifier");
        }

        XDR.Translator.Serializer.LoadMessage( dataInput, this.header);
        memberNo = XDR.Translator.Serializer.LoadLong(dataInput);
        gameNo = XDR.Translator.Serializer.LoadInt(dataInput);
        osNo = XDR.Translator.Serializer.LoadInt(dataInput);
        message = XDR.Translator.Serializer.LoadString(dataInput, "");
        param.clear();
        int num = XDR.Translator.Serializer.LoadInt(dataInput);
        for ( int i = 0 ; i < num; i++ ) {
            String   key = XDR.Translator.Serializer.LoadString( dataInput, "");
            String   val = XDR.Translator.Serializer.LoadString( dataInput, "");
            param.put(key, val);
        }
    }

    /**
     * Save Message Data to Stream
     */
    public void Save(OutputStream out) throws java.io.IOException, XDR.XDRException {
        // Writes each field straight to the stream in GetLength's order; if a param entry is not a
        // String, the exception comes after the earlier fields and pairs are already written.
        java.io.DataOutputStream dataOutput = new java.io.DataOutputStream( out);

        if ( false == this.bSubMessageFlag ) {
            dataOutput.writeInt(ReqSendPushMsg.nMsgID);
        }

        XDR.Translator.Serializer.SaveMessage( dataOutput, this.header);
        XDR.Translator.Serializer.SaveLong( dataOutput, this.memberNo);
        XDR.Translator.Serializer.SaveInt( dataOutput, this.gameNo);
        XDR.Translator.Serializer.SaveInt( dataOutput, this.osNo);
        XDR.Translator.Serializer.SaveString( dataOutput, this.message, "");
        Vector vec = new Vector( param.keySet());
        // The count comes from the same Vector the loop walks, so it always equals the number of
        // pairs that follow.
        XDR.Translator.Serializer.SaveInt( dataOutput, vec.size());
        for ( int i = 0 ; i < vec.size(); i++ ) {
            Object key = vec.elementAt(i);
            Object dat = param.get(key);
            if ( !( key instanceof String ) ){
                throw new XDR.XDRException("ReqSendPushMsg.Save() - Invalid key type. Key must be String.");
            }
            String keyStr = (String)key;
            XDR.Translator.Serializer.SaveString( dataOutput, keyStr, "");
            if ( !( dat instanceof String ) ){
                throw new XDR.XDRException("ReqSendPushMsg.Save() - Invalid value type. Value must be String.");
            }
            String datStr = (String)dat;
            XDR.Translator.Serializer.SaveString( dataOutput, datStr, "");
        }
    }


    /**
     * Save Message Data to byte[]
     */
    public byte[] Save() throws java.io.IOException, XDR.XDRException {
        // Allocated at the maximum size and shrunk after writing.
        byte[] buffer = new byte[ GetMaxLength() ];
        ByteBuffer msgBuf = ByteBuffer.wrap(buffer); 

        if ( false == this.bSubMessageFlag ) {
            msgBuf.putInt(ReqSendPushMsg.nMsgID);
        }

        XDR.Translator.Serializer.SaveMessage( msgBuf, this.header);
        XDR.Translator.Serializer.SaveLong( msgBuf, this.memberNo);
        XDR.Translator.Serializer.SaveInt( msgBuf, this.gameNo);
        XDR.Translator.Serializer.SaveInt( msgBuf, this.osNo);
        XDR.Translator.Serializer.SaveString( msgBuf, this.message, "");
        Vector vec = new Vector( param.keySet());
        XDR.Translator.Serializer.SaveInt( msgBuf, vec.size());
        for ( int i = 0 ; i < vec.size(); i++ ) {
            Object key = vec.elementAt(i);
            Object dat = param.get(key);
            if ( !( key instanceof String ) ){
                throw new XDR.XDRException("ReqSendPushMsg.Save() - Invalid key type. Key must be String.");
            }
            String keyStr = (String)key;
            XDR.Translator.Serializer.SaveString( msgBuf, keyStr, "");
            if ( !( dat instanceof String ) ){
                throw new XDR.XDRException("ReqSendPushMsg.Save() - Invalid value type. Value must be String.");
            }
            String datStr = (String)dat;
            XDR.Translator.Serializer.SaveString( msgBuf, datStr, "");
        }
        // Trims the unused tail, e.g. a maximum of 120 with 87 bytes written returns a new 87-byte
        // copy; when the two match, the full buffer is returned as is.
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
        // Must be set before sizing, saving or loading, since each of those reads it; using
        // different settings for Save and Load shifts every field by the 4-byte ID.
        this.bSubMessageFlag = bSubMsg;
    }
}

/* vim: set ts=4 sw=4 nocindent: */
