/*
 * Holds one response message made of a header, member data, a token, a return message and a
 * reserved string, and converts it to and from bytes through Serializer. The ID comes first as a
 * 4-byte int unless the sub-message flag is set, and the fields follow in declaration order. Each
 * length, load and save routine walks that same order and checks the same flag. Adding or
 * reordering a field therefore means changing all six routines together.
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

public class AnsNeoMappingDeviceToIdpId implements IMessage
{
    /**
     * Compared against the first int on load so that another message type is rejected.
     */
    public static final int nMsgID = 155698938;
    public AnsHeader header;
    public NeoLoginAnsMemberData memberData;
    public String token;
    public String returnMessage;
    public String reserved;
    
    /**
     * True when this message sits inside another encoding; every routine then leaves out the ID.
     */
    private boolean bSubMessageFlag = false;
    
    /**
     * Load fills header and memberData in place, so they must exist before any decode.
     */
    public AnsNeoMappingDeviceToIdpId()
    {
        this.header = new AnsHeader();
        this.memberData = new NeoLoginAnsMemberData();
    }
    
    public int GetID()
    {
        return nMsgID;
    }
    
    /**
     * Exact size from Serializer for the present values; it is separate from the bound that Save()
     * allocates.
     */
    public int GetLength() throws XDRException
    {
        int nSize = 0;
        if ( !bSubMessageFlag )
        {
            nSize += Serializer.GetIntLength( nMsgID );
        }
        nSize += Serializer.GetMessageLength( header );
        nSize += Serializer.GetMessageLength( memberData );
        nSize += Serializer.GetStringLength( token, "" );
        nSize += Serializer.GetStringLength( returnMessage, "" );
        nSize += Serializer.GetStringLength( reserved, "" );
        
        return nSize;
    }

    /**
     * Allocation bound for Save(); string fields count their maximum, so the real output may be
     * shorter.
     */
    public int GetMaxLength() throws XDRException
    {
        int nSize = 0;
        if ( !bSubMessageFlag )
        {
            nSize += Serializer.GetIntLength( nMsgID );
        }
        nSize += Serializer.GetMessageLength( this.header );
        nSize += Serializer.GetMessageLength( this.memberData );
        nSize += Serializer.GetStringMaxLength( this.token, "" );
        nSize += Serializer.GetStringMaxLength( this.returnMessage, "" );
        nSize += Serializer.GetStringMaxLength( this.reserved, "" );

        return nSize;
    }
    
    public String GetName()
    {
        return "AnsNeoMappingDeviceToIdpId";
    }
    
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
    /**
     * Returns the bytes read past nOffset: starting at 0 and ending at position 45 gives 45.
     */
    public int Load( byte[] arrBuffer, int nOffset ) throws IOException, XDRException
    {
        // Rejects negative offsets and the offset equal to the length, where not even the ID could
        // be read.
        if ( ( nOffset >= arrBuffer.length ) || ( nOffset < 0 ) )
        {
            throw new XDRException( "AnsNeoMappingDeviceToIdpId.Load() - Invalid value of offset" );
        }
        ByteBuffer buffer = ByteBuffer.wrap( arrBuffer );
        
        ( (Buffer) buffer ).position( nOffset );
    
        // For a sub-message no ID is read, and decoding starts directly with the header.
        if ( ( !bSubMessageFlag ) && ( nMsgID != buffer.getInt() ) )
        {
            throw new XDRException( "AnsNeoMappingDeviceToIdpId.Load() - Invalid message identifier" );
        }
        // This order must mirror both Save methods, because each field is read from wherever the
        // previous one ended.
        Serializer.LoadMessage( buffer, this.header );
        Serializer.LoadMessage( buffer, this.memberData );
        this.token = Serializer.LoadString( buffer, "" );
        this.returnMessage = Serializer.LoadString( buffer, "" );
        this.reserved = Serializer.LoadString( buffer, "" );
        
        return buffer.position() - nOffset;
    }

    /**
     * Mirrors the array Load on a stream; a wrong ID throws after four bytes have already been
     * consumed from is.
     */
    public void Load( InputStream is ) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream( is );
    
        if ( ( !bSubMessageFlag ) && ( nMsgID != dis.readInt() ) )
        {
            throw new XDRException( "AnsNeoMappingDeviceToIdpId.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( dis, this.header );
        Serializer.LoadMessage( dis, this.memberData );
        this.token = Serializer.LoadString( dis, "" );
        this.returnMessage = Serializer.LoadString( dis, "" );
        this.reserved = Serializer.LoadString( dis, "" );
    }
    
    public void Save( OutputStream os ) throws IOException, XDRException
    {
        // No flush is done, so the caller handles any buffering in os.
        DataOutputStream dos = new DataOutputStream( os );
        
        if ( !bSubMessageFlag )
        {
            dos.writeInt( nMsgID );
        }
        Serializer.SaveMessage( dos, this.header );
        Serializer.SaveMessage( dos, this.memberData );
        Serializer.SaveString( dos, this.token, "" );
        Serializer.SaveString( dos, this.returnMessage, "" );
        Serializer.SaveString( dos, this.reserved, "" );
    }
    
    /**
     * Writes into a GetMaxLength-sized array and returns a trimmed copy when fewer bytes were
     * used, for example 64 of a 100-byte bound.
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
        Serializer.SaveMessage( buffer, this.memberData );
        Serializer.SaveString( buffer, this.token, "" );
        Serializer.SaveString( buffer, this.returnMessage, "" );
        Serializer.SaveString( buffer, this.reserved, "" );
        
        // When the output fills the bound exactly, the array is returned without copying.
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
