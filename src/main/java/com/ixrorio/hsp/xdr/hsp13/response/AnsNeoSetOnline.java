/*
 * Holds a response message whose only content is a header, and converts it to and from bytes
 * through Serializer. A standalone encoding is a 4-byte ID followed by the header. With the
 * sub-message flag set, only the header is written and read. The flag must match on both sides for
 * the bytes to line up.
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

public class AnsNeoSetOnline implements IMessage
{
    /**
     * Checked as the first int on load to reject other message types.
     */
    public static final int nMsgID = 144939082;
    public AnsHeader header;
    
    /**
     * When true, each routine leaves out the ID and handles only the header.
     */
    private boolean bSubMessageFlag = false;
    
    /**
     * Created up front because Load decodes into this header object in place.
     */
    public AnsNeoSetOnline()
    {
        this.header = new AnsHeader();
    }
    
    public int GetID()
    {
        return nMsgID;
    }
    
    /**
     * Built from the same calls as GetMaxLength, since there is no string field here.
     */
    public int GetLength() throws XDRException
    {
        int nSize = 0;
        if ( !bSubMessageFlag )
        {
            nSize += Serializer.GetIntLength( nMsgID );
        }
        nSize += Serializer.GetMessageLength( header );
        
        return nSize;
    }

    public int GetMaxLength() throws XDRException
    {
        int nSize = 0;
        if ( !bSubMessageFlag )
        {
            nSize += Serializer.GetIntLength( nMsgID );
        }
        nSize += Serializer.GetMessageLength( this.header );

        return nSize;
    }
    
    public String GetName()
    {
        return "AnsNeoSetOnline";
    }
    
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
    /**
     * Returns the bytes read since nOffset, the ID included when standalone.
     */
    public int Load( byte[] arrBuffer, int nOffset ) throws IOException, XDRException
    {
        // A 10-byte array accepts offsets 0 to 9; anything else throws.
        if ( ( nOffset >= arrBuffer.length ) || ( nOffset < 0 ) )
        {
            throw new XDRException( "AnsNeoSetOnline.Load() - Invalid value of offset" );
        }
        ByteBuffer buffer = ByteBuffer.wrap( arrBuffer );
        
        ( (Buffer) buffer ).position( nOffset );
    
        // A wrong ID throws before the header is decoded.
        if ( ( !bSubMessageFlag ) && ( nMsgID != buffer.getInt() ) )
        {
            throw new XDRException( "AnsNeoSetOnline.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( buffer, this.header );
        
        return buffer.position() - nOffset;
    }

    /**
     * Stream form of the same ID check and header decode, with no count returned.
     */
    public void Load( InputStream is ) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream( is );
    
        if ( ( !bSubMessageFlag ) && ( nMsgID != dis.readInt() ) )
        {
            throw new XDRException( "AnsNeoSetOnline.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( dis, this.header );
    }
    
    /**
     * Writes through to os without flushing.
     */
    public void Save( OutputStream os ) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream( os );
        
        if ( !bSubMessageFlag )
        {
            dos.writeInt( nMsgID );
        }
        Serializer.SaveMessage( dos, this.header );
    }
    
    /**
     * The buffer is sized by GetMaxLength and trimmed only if the header wrote fewer bytes than
     * that bound.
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
