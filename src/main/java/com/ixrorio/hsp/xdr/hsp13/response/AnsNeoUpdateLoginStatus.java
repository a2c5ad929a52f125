/*
 * Holds one response message made of a header, member data, a return message and a reserved
 * string, and converts it to and from bytes through Serializer. A standalone encoding is a 4-byte
 * ID followed by those four fields in declaration order. When the sub-message flag is set, every
 * routine skips the ID. Each load, save and length routine walks the same field sequence, so a
 * change to the fields must reach all six together.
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

public class AnsNeoUpdateLoginStatus implements IMessage
{
    /**
     * Leads each standalone encoding and is verified on load so another message type is rejected.
     */
    public static final int nMsgID = 10363370;
    public AnsHeader header;
    public NeoLoginAnsMemberData memberData;
    public String returnMessage;
    public String reserved;

    /**
     * True when this message is embedded in another; the ID is then neither written nor expected.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Load needs existing header and memberData objects to decode into.
     */
    public AnsNeoUpdateLoginStatus()
    {
        this.header = new AnsHeader();
        this.memberData = new NeoLoginAnsMemberData();
    }

    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Exact size from Serializer for the present values; Save() uses the larger bound from
     * GetMaxLength.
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
        nSize += Serializer.GetStringLength( returnMessage, "" );
        nSize += Serializer.GetStringLength( reserved, "" );

        return nSize;
    }

    /**
     * Counts both strings at their maximum, so Save() can allocate once and trim afterwards.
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
        nSize += Serializer.GetStringMaxLength( this.returnMessage, "" );
        nSize += Serializer.GetStringMaxLength( this.reserved, "" );

        return nSize;
    }

    public String GetName()
    {
        return "AnsNeoUpdateLoginStatus";
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed: starting at offset 4 and ending at position 84 gives 80.
     */
    public int Load( byte[] arrBuffer, int nOffset ) throws IOException, XDRException
    {
        // The offset must fall inside the array; the length itself is refused as well.
        if ( ( nOffset >= arrBuffer.length ) || ( nOffset < 0 ) )
        {
            throw new XDRException( "AnsNeoUpdateLoginStatus.Load() - Invalid value of offset" );
        }
        ByteBuffer buffer = ByteBuffer.wrap( arrBuffer );

        ( (Buffer) buffer ).position( nOffset );

        // Only a standalone message carries an ID, and a mismatch throws before any field is read.
        if ( ( !bSubMessageFlag ) && ( nMsgID != buffer.getInt() ) )
        {
            throw new XDRException( "AnsNeoUpdateLoginStatus.Load() - Invalid message identifier" );
        }
        // Read order must stay identical to both Save methods, since the fields are positional.
        Serializer.LoadMessage( buffer, this.header );
        Serializer.LoadMessage( buffer, this.memberData );
        this.returnMessage = Serializer.LoadString( buffer, "" );
        this.reserved = Serializer.LoadString( buffer, "" );

        return buffer.position() - nOffset;
    }

    /**
     * Stream counterpart of the array Load, with the same check and order but no count returned.
     */
    public void Load( InputStream is ) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream( is );

        if ( ( !bSubMessageFlag ) && ( nMsgID != dis.readInt() ) )
        {
            throw new XDRException( "AnsNeoUpdateLoginStatus.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( dis, this.header );
        Serializer.LoadMessage( dis, this.memberData );
        this.returnMessage = Serializer.LoadString( dis, "" );
        this.reserved = Serializer.LoadString( dis, "" );
    }

    public void Save( OutputStream os ) throws IOException, XDRException
    {
        // Nothing is flushed, so buffering in os is up to the caller.
        DataOutputStream dos = new DataOutputStream( os );

        if ( !bSubMessageFlag )
        {
            dos.writeInt( nMsgID );
        }
        Serializer.SaveMessage( dos, this.header );
        Serializer.SaveMessage( dos, this.memberData );
        Serializer.SaveString( dos, this.returnMessage, "" );
        Serializer.SaveString( dos, this.reserved, "" );
    }

    /**
     * Encodes into a GetMaxLength-sized array, and if 50 of a 90-byte bound are used it returns a
     * 50-byte copy.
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
        Serializer.SaveString( buffer, this.returnMessage, "" );
        Serializer.SaveString( buffer, this.reserved, "" );

        // When the written size equals the bound, no copy is made.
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
