/*
 * Models a reply carrying a header plus free, paid and total coin balances as longs, and encodes
 * or decodes it with the XDR Serializer. The length methods, both Load overloads and both Save
 * overloads share one layout: an optional identifier, the header, then the three balances in that
 * order. The private sub-message flag switches the identifier off for all of them together. Any
 * change to field order has to be made in every method at once.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsGetCoinBalance2 implements IMessage {

	/**
	 * Identifier for this reply; written before the header and checked on load unless the
	 * sub-message flag is set.
	 */
	public static final int nMsgID = 28798282;
	

    public AnsHeader header;
    public long freeCoinBalance;
    public long paidCoinBalance;
    /**
     * Stored and sent independently; no code here derives it from the two balances above.
     */
    public long totalCoinBalance;

    /**
     * Defaults to false, so a freshly built message writes and expects the identifier until
     * SetSubMessageFlag changes it.
     */
    private boolean bSubMessageFlag = false;

    public AnsGetCoinBalance2() {
        this.header = new AnsHeader();
    }

    public int GetID() {
		return nMsgID;
	}
    
    public int GetLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(freeCoinBalance);
        nLength += Serializer.GetLongLength(paidCoinBalance);
        nLength += Serializer.GetLongLength(totalCoinBalance);

        return nLength;
    }

     /**
      * Gives the same sum as GetLength, and Save() relies on it to size its output array.
      */
     public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(freeCoinBalance);
        nLength += Serializer.GetLongLength(paidCoinBalance);
        nLength += Serializer.GetLongLength(totalCoinBalance);

        return nLength;
    }

    public String GetName() {
        return "AnsGetCoinBalance2";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] data, int offset) throws java.io.IOException, XDRException {

        // Guards the buffer position: a negative offset, or one at or past the end of the array,
        // throws before any read.
        if(offset >= data.length || offset < 0)
            throw new XDRException("AnsGetCoinBalance2.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset);

        // The identifier is read and compared only without the sub-message flag; with it, reading
        // starts directly at the header.
        if(!bSubMessageFlag) {
            int nMessageID = buffer.getInt();

            if(nMsgID != nMessageID)
                throw new XDRException("AnsGetCoinBalance2.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buffer, header);
        freeCoinBalance = Serializer.LoadLong(buffer);
        paidCoinBalance = Serializer.LoadLong(buffer);
        totalCoinBalance = Serializer.LoadLong(buffer);

        // For example, starting at offset 4 and finishing at position 44 returns 40, the number of
        // bytes this message took.
        return (buffer.position() - offset);
    }

     public void Load(InputStream stream) throws java.io.IOException, XDRException {
        
        DataInputStream dis = new DataInputStream(stream);

        if(!bSubMessageFlag) {
            int nMessageID = dis.readInt();

            if(nMsgID != nMessageID)
                throw new XDRException("AnsGetCoinBalance2.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        freeCoinBalance = Serializer.LoadLong(dis);
        paidCoinBalance = Serializer.LoadLong(dis);
        totalCoinBalance = Serializer.LoadLong(dis);
    }

    public void Save(OutputStream stream) throws java.io.IOException, XDRException {

        DataOutputStream dos = new DataOutputStream(stream);

        if(!bSubMessageFlag)
            dos.writeInt(nMsgID);

        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, freeCoinBalance);
        Serializer.SaveLong(dos, paidCoinBalance);
        Serializer.SaveLong(dos, totalCoinBalance);
    }

    public byte[] Save() throws java.io.IOException, XDRException {

        // Output is built in memory at the maximum size first and shortened afterwards if needed.
        byte[] result = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(result);

        if(!bSubMessageFlag)
            buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, freeCoinBalance);
        Serializer.SaveLong(buffer, paidCoinBalance);
        Serializer.SaveLong(buffer, totalCoinBalance);

        // Trims to the written position when it differs from the allocated size, so callers never
        // see unused trailing bytes.
        if(buffer.position() != result.length) {
            byte[] trimmed = new byte[buffer.position()];
            System.arraycopy(result, 0, trimmed, 0, buffer.position());
            return trimmed;
        }
        else
            return result;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
}
