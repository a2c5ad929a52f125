/*
 * Encodes and decodes one request message as a fixed sequence of binary fields. Unless the
 * sub-message flag is set, the sequence starts with a 4-byte message identifier. GetLength and
 * GetMaxLength add up per-field sizes through Serializer. Save() sizes its scratch array from
 * GetMaxLength, and both Load overloads check the identifier before filling the public fields in
 * place. The field order must stay the same in the length methods, the Load methods and the Save
 * methods, or a reader will assign bytes to the wrong fields.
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

public class ReqNeoAutoLogin implements IMessage
{
    /**
     * Written first and compared on every load while the sub-message flag is false, so changing it
     * makes data written with the old value fail the identifier check.
     */
    public static final int nMsgID = 0x475f6ca;
    
    /**
     * The nested messages are created up front because Load hands these existing objects to
     * Serializer.LoadMessage to fill in place; no new object is assigned.
     */
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oAuthProvider;
    public String clientID;
    public String clientUUID;
    public String token;
    public int gameNo;
    public String endpoint;
    public String reserved;
    public NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
    public NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
    public NeoLoginReqBiData biData = new NeoLoginReqBiData();
    /**
     * When true, the identifier is left out of the length sums, Save and Load. Writer and reader
     * must set it the same way, or the first 4 bytes are misread.
     */
    private boolean bSubMessageFlag = false;

    public ReqNeoAutoLogin()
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
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(endpoint, "");
        nLength += Serializer.GetStringLength(reserved, "");
        nLength += Serializer.GetMessageLength(oAuthProfile);
        nLength += Serializer.GetMessageLength(oAuthData);
        nLength += Serializer.GetMessageLength(biData);
        return nLength;
    }

    /**
     * Upper bound that Save() uses to size its array. Strings use Serializer's max-length measure,
     * while the int and nested messages use the same measures as GetLength.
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
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(endpoint, "");
        nLength += Serializer.GetStringMaxLength(reserved, "");
        nLength += Serializer.GetMessageLength(oAuthProfile);
        nLength += Serializer.GetMessageLength(oAuthData);
        nLength += Serializer.GetMessageLength(biData);
        return nLength;
    }

    public String GetName()
    {
        return "ReqNeoAutoLogin";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Parses from offset and returns the bytes consumed, so the caller can step to what follows.
     * For example, offset 8 with a final position of 68 returns 60. The offset must lie in 0 to
     * length-1, otherwise an XDRException is thrown.
     */
    public int Load( byte[] pBuffer, int offset ) throws java.io.IOException, XDRException
    {
        if( offset >= pBuffer.length || offset < 0 )
        {
            throw new XDRException("ReqNeoAutoLogin.Load() - Invalid value of offset");
        }
        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        bb.position(offset);

        // getInt reads 4 big-endian bytes. On a mismatch the exception comes before any field is
        // touched, so the object is left unchanged.
        if( bSubMessageFlag == false )
            if( nMsgID != bb.getInt() )
                throw new XDRException("ReqNeoAutoLogin.Load() - Invalid message identifier");
        // Fields are assigned as they are read, so a failure later on leaves the object partly
        // updated.
        Serializer.LoadMessage(bb, header);
        serviceDomain = Serializer.LoadString(bb, "");
        oAuthProvider = Serializer.LoadString(bb, "");
        clientID = Serializer.LoadString(bb, "");
        clientUUID = Serializer.LoadString(bb, "");
        token = Serializer.LoadString(bb, "");
        gameNo = Serializer.LoadInt(bb);
        endpoint = Serializer.LoadString(bb, "");
        reserved = Serializer.LoadString(bb, "");
        Serializer.LoadMessage(bb, oAuthProfile);
        Serializer.LoadMessage(bb, oAuthData);
        Serializer.LoadMessage(bb, biData);
        return bb.position()-offset;
    }

    /**
     * Same layout as the array overload, but no byte count is returned. readInt throws
     * EOFException if the stream ends early, and the stream is not closed here.
     */
    public void Load( InputStream in ) throws java.io.IOException, XDRException
    {
        DataInputStream din = new DataInputStream(in);
        if( bSubMessageFlag == false )
            if( nMsgID != din.readInt() )
                throw new XDRException("ReqNeoAutoLogin.Load() - Invalid message identifier");
        Serializer.LoadMessage(din, header);
        serviceDomain = Serializer.LoadString(din, "");
        oAuthProvider = Serializer.LoadString(din, "");
        clientID = Serializer.LoadString(din, "");
        clientUUID = Serializer.LoadString(din, "");
        token = Serializer.LoadString(din, "");
        gameNo = Serializer.LoadInt(din);
        endpoint = Serializer.LoadString(din, "");
        reserved = Serializer.LoadString(din, "");
        Serializer.LoadMessage(din, oAuthProfile);
        Serializer.LoadMessage(din, oAuthData);
        Serializer.LoadMessage(din, biData);
    }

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
        Serializer.SaveInt(dout, gameNo);
        Serializer.SaveString(dout, endpoint, "");
        Serializer.SaveString(dout, reserved, "");
        Serializer.SaveMessage(dout, oAuthProfile);
        Serializer.SaveMessage(dout, oAuthData);
        Serializer.SaveMessage(dout, biData);
    }

    /**
     * Writes into an array of GetMaxLength bytes. When fewer bytes are used, the result is copied
     * into an exact-size array. For example, a maximum of 120 with 95 bytes written returns 95
     * bytes. If the sizes match, the scratch array itself is returned.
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
        Serializer.SaveInt(bb, gameNo);
        Serializer.SaveString(bb, endpoint, "");
        Serializer.SaveString(bb, reserved, "");
        Serializer.SaveMessage(bb, oAuthProfile);
        Serializer.SaveMessage(bb, oAuthData);
        Serializer.SaveMessage(bb, biData);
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

    /**
     * Must be set before GetLength, Load or Save, since each of them reads the flag to decide
     * whether the identifier is present.
     */
    public void SetSubMessageFlag( boolean bFlag )
    {
        bSubMessageFlag = bFlag;
    }

}
