/*
 * Represents a reply holding a header and three long coin balances (free, paid, total), with ways
 * to measure, read and write it through the XDR Serializer. Each method walks the fields in one
 * fixed order: an identifier unless the sub-message flag is set, the header, then free, paid and
 * total. Load can work on a byte array at an offset or on a stream, and Save can fill a stream or
 * return a fresh array. Both sides must use the same flag value.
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

public class AnsGetCoinBalance implements IMessage {

	/**
	 * Leads the encoded bytes unless the sub-message flag is set; a Load that reads any other
	 * value throws XDRException before touching the fields.
	 */
	public static final int nMsgID = 220560106;
	

    public AnsHeader header;
    public long freeCoinBalance;
    public long paidCoinBalance;
    /**
     * Read and written as given; this class never checks it against free plus paid.
     */
    public long totalCoinBalance;

    /**
     * Shared by every length, load and save method; setting it drops the leading identifier from
     * all of them at once.
     */
    private boolean bSubMessageFlag = false;

    public AnsGetCoinBalance() {
        this.header = new AnsHeader();
    }

    public int GetID() {
		return nMsgID;
	}
    
    /**
     * Totals the identifier (when present), the header's own length and three longs, in the same
     * order Save writes them.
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
        return "AnsGetCoinBalance";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] data, int offset) throws java.io.IOException, XDRException {

        // Both bounds are checked before the buffer is positioned; an offset equal to the array
        // length, including zero on an empty array, is refused.
        if(offset >= data.length || offset < 0)
            throw new XDRException("AnsGetCoinBalance.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset);

        if(!bSubMessageFlag) {
            int nMessageID = buffer.getInt();

            if(nMsgID != nMessageID)
                throw new XDRException("AnsGetCoinBalance.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buffer, header);
        freeCoinBalance = Serializer.LoadLong(buffer);
        paidCoinBalance = Serializer.LoadLong(buffer);
        totalCoinBalance = Serializer.LoadLong(buffer);

        // Reports how far the buffer moved from offset, which is the size of this message in the
        // array.
        return (buffer.position() - offset);
    }

     /**
      * Unlike the array form, this reports no byte count; it reads straight from the stream in the
      * same field order.
      */
     public void Load(InputStream stream) throws java.io.IOException, XDRException {
        
        DataInputStream dis = new DataInputStream(stream);

        if(!bSubMessageFlag) {
            int nMessageID = dis.readInt();

            if(nMsgID != nMessageID)
                throw new XDRException("AnsGetCoinBalance.Load() - Invalid message identifier");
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

        byte[] result = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(result);

        if(!bSubMessageFlag)
            buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, freeCoinBalance);
        Serializer.SaveLong(buffer, paidCoinBalance);
        Serializer.SaveLong(buffer, totalCoinBalance);

        // Copies only the written bytes when they fall short of the allocated size; otherwise the
        // allocated array is returned as is.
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
