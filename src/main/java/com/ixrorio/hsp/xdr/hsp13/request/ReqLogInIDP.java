/*
 * Encodes and decodes a request carrying nothing but a nested ReqHeader, optionally prefixed by
 * its message ID. The sizing methods feed Save(), which allocates exactly the computed size, while
 * the Load methods mirror the Save methods field for field. bSubMessageFlag is shared by all
 * sizing, loading and saving methods and controls whether the ID appears, so it must be set first
 * and must be the same on sender and receiver.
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

/**
 * Message ReqLogInIDP
 */
public class ReqLogInIDP implements IMessage
{
	/**
	 * Leading value of a top-level message; Load compares it to the first int read and throws
	 * XDRException on mismatch.
	 */
	public static final int nMsgID = 177309498;

    /*
     * Global field members
     */
    public ReqHeader header = new ReqHeader();

    /*
     * Private members
     */
    private boolean bSubMessageFlag = false;

    /*
     * Methods
     */
    public int GetID()
    {
        return nMsgID;
    }
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if ( !bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }
    /**
     * Matches GetLength exactly because the header is the only field and is sized the same way in
     * both methods.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if ( !bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }
    public String GetName()
    {
        return "ReqLogInIDP";
    }
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
    /**
     * Reads from nOffset onward and returns the count of bytes consumed, for example 4 plus the
     * header's length when the flag is clear.
     */
    public int Load(byte[] byBuffer, int nOffset) throws IOException, XDRException
    {
        // Guards against a negative offset or one at or beyond the array's length; an empty array
        // therefore always fails.
        if (nOffset >= byBuffer.length || nOffset < 0)
            throw new XDRException(GetName() + ".Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(byBuffer);
        ((Buffer) buffer).position(nOffset);
        if ( !bSubMessageFlag)
        {
            // If the message is not a submessage, check the message ID.
            if (nMsgID != buffer.getInt())
            {
                throw new XDRException(GetName() + ".Load() - Invalid message identifier");
            }
        }

        // Read the data into the fields
        Serializer.LoadMessage(buffer, header);

        // Return the current offset in the buffer.
        return buffer.position() - nOffset;
    }
    public void Load(InputStream is) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        if ( !bSubMessageFlag)
        {
            // If the message is not a submessage, check the message ID.
            if (nMsgID != dis.readInt())
            {
                throw new XDRException(GetName() + ".Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
    }
    public void Save(OutputStream os) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if ( !bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
    }
    /**
     * Allocates GetMaxLength bytes, writes the ID when needed and then the header, and hands back
     * the used part.
     */
    public byte[] Save() throws IOException, XDRException
{
    byte[] buffer = null;

    buffer = new byte[this.GetMaxLength()];

    ByteBuffer streamData = ByteBuffer.wrap(buffer);

if (!bSubMessageFlag)
{
// If the message is not a submessage, add the message ID.
streamData.putInt(nMsgID);
}

Serializer.SaveMessage(streamData, header);

// Only when the write stopped short of the allocation is a smaller copy made; a full buffer is
// returned directly.
if ( streamData.position() != buffer.length )
{
    byte[] resultBuffer = new byte[streamData.position()];
    System.arraycopy( buffer, 0, resultBuffer, 0, streamData.position() );
    return resultBuffer;
}
    return buffer;
}
    /**
     * Both ends must set this identically or the ID will be missing on one side and misread as
     * header data on the other.
     */
    public void SetSubMessageFlag(boolean bSubMsgFlag)
    {
        bSubMessageFlag = bSubMsgFlag;
    }

}
