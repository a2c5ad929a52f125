/*
 * Encodes and decodes a request carrying a header, a member number and three doubles: latitude,
 * longitude and altitude. The layout is the optional message identifier, then header, memberNo,
 * latitude, longitude and altitude, and every length, Load and Save method follows that sequence.
 * The three doubles share a type and are told apart only by position, so reordering them in one
 * method alone would swap the values when read back.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqSetMemberLocation implements IMessage {
    public static final int nMsgID = 96276026;
    public ReqHeader        header = new ReqHeader();
    
    // Parameters
    public  long            memberNo;
    public  double          latitude;
    public  double          longitude;
    public  double          altitude;
    
    
    // Others
    private boolean bSubMessageFlag = false;
    
    
    public ReqSetMemberLocation() {
    }
    
    /**
     * When true, the identifier is skipped by the length methods, Load and Save alike, so the
     * encoding begins with the header; encoder and decoder must agree on the flag, or Load treats
     * header bytes as the identifier or the identifier as header bytes.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
    
    
    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        
        // Add length of message identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        

        // Total length of parameters
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetDoubleLength(latitude);
        nLength += Serializer.GetDoubleLength(longitude);
        nLength += Serializer.GetDoubleLength(altitude);
        
        return nLength;
    }
    
    
    /**
     * Matches GetLength term for term, since none of these fields has a separate maximum size.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        // Add length of message identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // Total length of parameters
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetDoubleLength(latitude);
        nLength += Serializer.GetDoubleLength(longitude);
        nLength += Serializer.GetDoubleLength(altitude);
        
        return nLength;
    }
    

    public String GetName() {
        return "ReqSetMemberLocation";
    }
    
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
    
    
    
    /**
     * Returns the bytes consumed, so offset plus the result is where any data after this message
     * begins in the same array.
     */
    public int Load(byte[] data, int offset) throws IOException, XDRException {
        
        // Prepare buffer
        if (offset >= data.length || offset < 0)
            throw new XDRException("ReqSetMemberLocation.Load() - Invalid value of offset");
        
        ByteBuffer  bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(offset);

        // Check message id
        if (!bSubMessageFlag && nMsgID != bb.getInt())
            throw new XDRException("ReqSetMemberLocation.Load() - Invalid message identifier");
        
        // Header first, then the parameters in the order Save writes them.
        Serializer.LoadMessage(bb, header);
        memberNo = Serializer.LoadLong(bb);
        latitude = Serializer.LoadDouble(bb);
        longitude = Serializer.LoadDouble(bb);
        altitude = Serializer.LoadDouble(bb);
        
        return bb.position() - offset;
    }
    
    
    /**
     * The identifier is read big-endian by readInt, the same order ByteBuffer uses by default in
     * the array form, so an identifier written by either Save form is recognised by either Load
     * form.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        
        // Prepare stream
        DataInputStream ds = new DataInputStream(is);
        
        // Check message id
        if (!bSubMessageFlag && nMsgID != ds.readInt())
            throw new XDRException("ReqSetMemberLocation.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(ds, header);
        memberNo = Serializer.LoadLong(ds);
        latitude = Serializer.LoadDouble(ds);
        longitude = Serializer.LoadDouble(ds);
        altitude = Serializer.LoadDouble(ds);
        
    }
    
    
    public void Save(OutputStream os) throws IOException, XDRException {
        
        DataOutputStream    ds = new DataOutputStream(os);
        
        // Save message id
        if (!bSubMessageFlag)
            ds.writeInt(nMsgID);
        
        Serializer.SaveMessage(ds, header);
        Serializer.SaveLong(ds, memberNo);
        Serializer.SaveDouble(ds, latitude);
        Serializer.SaveDouble(ds, longitude);
        Serializer.SaveDouble(ds, altitude);
        
    }
    

    /**
     * Writes into an array of GetMaxLength bytes and returns the written prefix.
     */
    public byte[] Save() throws IOException, XDRException {
        
        // Prepare buffer
        byte[]  data = new byte[GetMaxLength()];
        ByteBuffer  bb = ByteBuffer.wrap(data);
        
        // Save message id
        if (!bSubMessageFlag)
            bb.putInt(nMsgID);
            
        Serializer.SaveMessage(bb, header);
        Serializer.SaveLong(bb, memberNo);
        Serializer.SaveDouble(bb, latitude);
        Serializer.SaveDouble(bb, longitude);
        Serializer.SaveDouble(bb, altitude);
        
        byte[] result;
        
        // Copies only when fewer bytes were written than allocated; for example 60 written into 64
        // gives a new 60-byte array.
        if (bb.position() != data.length) {
            result = new byte[bb.position()];
            System.arraycopy(data, 0, result, 0, bb.position());
        } else
            result = data;
        
        return result;
    }
    
}
