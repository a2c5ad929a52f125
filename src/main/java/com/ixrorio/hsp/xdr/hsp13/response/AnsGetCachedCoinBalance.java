/*
 * Holds a reply made of a header and free, paid and total coin balances, and turns it into bytes
 * and back through the XDR Serializer. All four Load and Save methods handle the same fields in
 * the same order: an optional int identifier, then the header, then the three longs. Bytes only
 * read back correctly while that order matches on both sides. The sub-message flag is shared by
 * every method and decides whether the identifier is there at all.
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

public class AnsGetCachedCoinBalance implements IMessage {

	/**
	 * Both Save methods write this first and both Load paths compare against it, raising
	 * XDRException on a different value; it is skipped entirely while the sub-message flag is set.
	 */
	public static final int nMsgID = 112424650;
	
    public AnsHeader header;
    public long freeCoinBalance;
    public long paidCoinBalance;
    /**
     * Travels as its own value; nothing in this class computes it from the free and paid balances.
     */
    public long totalCoinBalance;

    /**
     * When true, the identifier is neither written, read nor counted in the length, so writer and
     * reader must agree on this flag for the bytes to line up.
     */
    private boolean bSubMessageFlag = false;

    public AnsGetCachedCoinBalance() {
        this.header = new AnsHeader();
    }

    public int GetID() {
		return nMsgID;
	}
    
    /**
     * Adds up the same parts that Save writes, in the same order, so the result matches the bytes
     * produced.
     */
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
        return "AnsGetCachedCoinBalance";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] data, int offset) throws java.io.IOException, XDRException {

        // Rejects an offset outside the array before the buffer is positioned, so an empty array
        // always fails here.
        if(offset >= data.length || offset < 0)
            throw new XDRException("AnsGetCachedCoinBalance.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset);

        if(!bSubMessageFlag) {
            int nMessageID = buffer.getInt();

            if(nMsgID != nMessageID)
                throw new XDRException("AnsGetCachedCoinBalance.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buffer, header);
        freeCoinBalance = Serializer.LoadLong(buffer);
        paidCoinBalance = Serializer.LoadLong(buffer);
        totalCoinBalance = Serializer.LoadLong(buffer);

        // Returns the bytes consumed from offset. For example, a read starting at 8 that ends at
        // position 48 reports 40, so a caller can step to whatever follows.
        return (buffer.position() - offset);
    }

     public void Load(InputStream stream) throws java.io.IOException, XDRException {
        
        DataInputStream dis = new DataInputStream(stream);

        if(!bSubMessageFlag) {
            int nMessageID = dis.readInt();

            if(nMsgID != nMessageID)
                throw new XDRException("AnsGetCachedCoinBalance.Load() - Invalid message identifier");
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

        // Sizes the array from GetMaxLength, then trims it below if fewer bytes were actually
        // written.
        byte[] result = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(result);

        if(!bSubMessageFlag)
            buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, freeCoinBalance);
        Serializer.SaveLong(buffer, paidCoinBalance);
        Serializer.SaveLong(buffer, totalCoinBalance);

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
