/*
 * Encodes and decodes a request carrying a header, six strings and two nested OAuth messages,
 * preceded by a 4-byte identifier unless the sub-message flag is set. GetLength gives the exact
 * size and GetMaxLength the bound that Save() allocates before trimming. Load reads the fields
 * back in the same sequence and fills the nested objects in place. Reordering a field in one
 * method without doing the same in the others shifts every later field on read.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqNeoCheckLoginStatus implements IMessage
{
    /**
     * Checked against the first int of the input by both Load methods when the sub-message flag is
     * false; a mismatch throws XDRException.
     */
    public static final int nMsgID = 0xb1faeba;
    
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oAuthProvider;
    public String clientID;
    public String clientUUID;
    public String token;
    public String reserved;
    /**
     * Created eagerly because Load passes these objects to Serializer.LoadMessage to populate
     * rather than replacing them; they are written last, after the strings.
     */
    public NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
    public NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
    /**
     * When true, the identifier is neither counted nor written nor read, so bytes from a writer
     * with the flag false would be misread by a reader with it true.
     */
    private boolean bSubMessageFlag = false;

    public ReqNeoCheckLoginStatus()
    {
    }

    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if( bSubMessageFlag == false )
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetStringLength(oAuthProvider, "");
        nLength += Serializer.GetStringLength(clientID, "");
        nLength += Serializer.GetStringLength(clientUUID, "");
        nLength += Serializer.GetStringLength(token, "");
        nLength += Serializer.GetStringLength(reserved, "");
        nLength += Serializer.GetMessageLength(oAuthProfile);
        nLength += Serializer.GetMessageLength(oAuthData);
        return nLength;
    }

    /**
     * Bound used to allocate Save()'s array: the strings use Serializer's max-length measure,
     * while the header and nested messages reuse their ordinary lengths.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if( bSubMessageFlag == false )
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
        nLength += Serializer.GetStringMaxLength(clientID, "");
        nLength += Serializer.GetStringMaxLength(clientUUID, "");
        nLength += Serializer.GetStringMaxLength(token, "");
        nLength += Serializer.GetStringMaxLength(reserved, "");
        nLength += Serializer.GetMessageLength(oAuthProfile);
        nLength += Serializer.GetMessageLength(oAuthData);
        return nLength;
    }

    public String GetName()
    {
        return "ReqNeoCheckLoginStatus";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Returns bytes consumed, position minus offset. For example, starting at 0 and ending at 140
     * returns 140. Offsets outside 0 to length-1 throw before any read.
     */
    public int Load( byte[] pBuffer, int offset ) throws java.io.IOException, XDRException
    {
        if( offset >= pBuffer.length || offset < 0 )
        {
            throw new XDRException("ReqNeoCheckLoginStatus.Load() - Invalid value of offset");
        }
        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        bb.position(offset);

        // getInt reads 4 bytes, and a mismatch throws before any field is assigned.
        if( bSubMessageFlag == false )
            if( nMsgID != bb.getInt() )
                throw new XDRException("ReqNeoCheckLoginStatus.Load() - Invalid message identifier");
        // Assignment happens field by field, so an exception partway leaves a mix of new and old
        // values.
        Serializer.LoadMessage(bb, header);
        serviceDomain = Serializer.LoadString(bb, "");
        oAuthProvider = Serializer.LoadString(bb, "");
        clientID = Serializer.LoadString(bb, "");
        clientUUID = Serializer.LoadString(bb, "");
        token = Serializer.LoadString(bb, "");
        reserved = Serializer.LoadString(bb, "");
        Serializer.LoadMessage(bb, oAuthProfile);
        Serializer.LoadMessage(bb, oAuthData);
        return bb.position()-offset;
    }

    /**
     * Reads the identical sequence from a stream. readInt throws EOFException on a short stream,
     * and no length is returned.
     */
    public void Load( InputStream in ) throws java.io.IOException, XDRException
    {
        DataInputStream din = new DataInputStream(in);
        if( bSubMessageFlag == false )
            if( nMsgID != din.readInt() )
                throw new XDRException("ReqNeoCheckLoginStatus.Load() - Invalid message identifier");
        Serializer.LoadMessage(din, header);
        serviceDomain = Serializer.LoadString(din, "");
        oAuthProvider = Serializer.LoadString(din, "");
        clientID = Serializer.LoadString(din, "");
        clientUUID = Serializer.LoadString(din, "");
        token = Serializer.LoadString(din, "");
        reserved = Serializer.LoadString(din, "");
        Serializer.LoadMessage(din, oAuthProfile);
        Serializer.LoadMessage(din, oAuthData);
    }

    /**
     * The DataOutputStream wrapper writes straight through to out; nothing is flushed or closed
     * here.
     */
    public void Save( OutputStream out ) throws java.io.IOException, XDRException
    {
        DataOutputStream dout = new DataOutputStream(out);
        if( bSubMessageFlag == false )
            dout.writeInt(nMsgID);
        Serializer.SaveMessage(dout, header);
        Serializer.SaveString(dout, serviceDomain, "");
        Serializer.SaveString(dout, oAuthProvider, "");
        Serializer.SaveString(dout, clientID, "");
        Serializer.SaveString(dout, clientUUID, "");
        Serializer.SaveString(dout, token, "");
        Serializer.SaveString(dout, reserved, "");
        Serializer.SaveMessage(dout, oAuthProfile);
        Serializer.SaveMessage(dout, oAuthData);
    }

    /**
     * Fills an array of GetMaxLength bytes and, if fewer were written, copies the used prefix into
     * an exact-size array. For example, a bound of 200 with 130 written yields 130 bytes.
     */
    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] pBuffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        ByteBuffer bb2 = null;

        if( bSubMessageFlag == false )
            bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveString(bb, serviceDomain, "");
        Serializer.SaveString(bb, oAuthProvider, "");
        Serializer.SaveString(bb, clientID, "");
        Serializer.SaveString(bb, clientUUID, "");
        Serializer.SaveString(bb, token, "");
        Serializer.SaveString(bb, reserved, "");
        Serializer.SaveMessage(bb, oAuthProfile);
        Serializer.SaveMessage(bb, oAuthData);
        if( bb.position() != pBuffer.length )
        {
            bb2 = ByteBuffer.allocate(bb.position());
            System.arraycopy(pBuffer, 0, bb2.array(), 0, bb.position());
            bb = bb2; bb2 = null;
            bb2 = ByteBuffer.wrap(bb.array());
            bb = bb2; bb2 = null;
        }
        return bb.array();
    }

    public void SetSubMessageFlag( boolean bFlag )
    {
        bSubMessageFlag = bFlag;
    }

}
