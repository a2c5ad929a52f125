/*
 * Holds a short response message of a header and a return message, and converts it to and from
 * bytes through Serializer. A standalone encoding is a 4-byte ID, then the header, then the
 * string. A set sub-message flag drops the ID in every routine. The two Load and two Save methods
 * must keep the header-then-string order in step.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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

public class AnsNeoReleaseDevice implements IMessage
{
    /**
     * First int of a standalone encoding, checked on load to reject other message types.
     */
    public static final int nMsgID = 127093786;
    public AnsHeader header;
    public String returnMessage;
    
    /**
     * Shared by all length, load and save routines to decide whether the ID is present.
     */
    private boolean bSubMessageFlag = false;
    
    /**
     * The header is created here because Load decodes into the existing object.
     */
    public AnsNeoReleaseDevice()
    {
        this.header = new AnsHeader();
    }
    
    public int GetID()
    {
        return nMsgID;
    }
    
    /**
     * Exact encoded size: the ID when standalone, plus what Serializer reports for the header and
     * the current string.
     */
    public int GetLength() throws XDRException
    {
        int nSize = 0;
        if ( !bSubMessageFlag )
        {
            nSize += Serializer.GetIntLength( nMsgID );
        }
        nSize += Serializer.GetMessageLength( header );
        nSize += Serializer.GetStringLength( returnMessage, "" );
        
        return nSize;
    }

    /**
     * Bound used by Save() to allocate; the string counts at its maximum length.
     */
    public int GetMaxLength() throws XDRException
    {
        int nSize = 0;
        if ( !bSubMessageFlag )
        {
            nSize += Serializer.GetIntLength( nMsgID );
        }
        nSize += Serializer.GetMessageLength( this.header );
        nSize += Serializer.GetStringMaxLength( this.returnMessage, "" );

        return nSize;
    }
    
    public String GetName()
    {
        return "AnsNeoReleaseDevice";
    }
    
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
    /**
     * Returns bytes consumed from nOffset, for example 30 when decoding moves the position from 10
     * to 40.
     */
    public int Load( byte[] arrBuffer, int nOffset ) throws IOException, XDRException
    {
        // Offsets outside 0 to length minus one are refused before the buffer is wrapped.
        if ( ( nOffset >= arrBuffer.length ) || ( nOffset < 0 ) )
        {
            throw new XDRException( "AnsNeoReleaseDevice.Load() - Invalid value of offset" );
        }
        ByteBuffer buffer = ByteBuffer.wrap( arrBuffer );
        
        ( (Buffer) buffer ).position( nOffset );
    
        // A mismatched ID throws before the header is read, leaving the fields unchanged.
        if ( ( !bSubMessageFlag ) && ( nMsgID != buffer.getInt() ) )
        {
            throw new XDRException( "AnsNeoReleaseDevice.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( buffer, this.header );
        this.returnMessage = Serializer.LoadString( buffer, "" );
        
        return buffer.position() - nOffset;
    }

    /**
     * Same sequence as the array Load, read straight from the stream with no byte count returned.
     */
    public void Load( InputStream is ) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream( is );
    
        if ( ( !bSubMessageFlag ) && ( nMsgID != dis.readInt() ) )
        {
            throw new XDRException( "AnsNeoReleaseDevice.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( dis, this.header );
        this.returnMessage = Serializer.LoadString( dis, "" );
    }
    
    public void Save( OutputStream os ) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream( os );
        
        if ( !bSubMessageFlag )
        {
            dos.writeInt( nMsgID );
        }
        Serializer.SaveMessage( dos, this.header );
        Serializer.SaveString( dos, this.returnMessage, "" );
    }
    
    /**
     * Allocates the maximum size, writes, then copies out only the bytes used when that is fewer.
     */
    public byte[] Save() throws IOException, XDRException
    {
        int nLength = GetMaxLength();
        byte[] arrBuffer = new byte[nLength];
        ByteBuffer buffer = ByteBuffer.wrap( arrBuffer );
    
        if ( !bSubMessageFlag )
        {
            buffer.putInt( nMsgID );
        }
        Serializer.SaveMessage( buffer, this.header );
        Serializer.SaveString( buffer, this.returnMessage, "" );
        
        if ( buffer.position() != arrBuffer.length )
        {
            byte[] arrOutbuffer = new byte[buffer.position()];
            System.arraycopy( arrBuffer, 0, arrOutbuffer, 0, buffer.position() );
            arrBuffer = arrOutbuffer;
        }

        return arrBuffer;
    }

    public void SetSubMessageFlag( boolean bFlag )
    {
        this.bSubMessageFlag = bFlag;
    }
}
