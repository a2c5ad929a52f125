/*
 * Holds one response message made of a header, member data and four strings, and turns it into
 * bytes and back through the Serializer helpers. A standalone encoding starts with the message ID
 * as a 4-byte int. After it come the header, member data, token, OAuth access token, return
 * message and reserved string, in that fixed order. Both Load methods read that order back, and
 * both length methods add up the same fields. The sub-message flag is the only state besides the
 * fields, so the writer and the reader must set it the same way or the first four bytes are
 * misread.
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

public class AnsNeoMappingByOAuth implements IMessage
{
    /**
     * Written first in every standalone encoding and compared on load, so bytes of another message
     * type are rejected.
     */
    public static final int nMsgID = 56710138;
    public AnsHeader header;
    public NeoLoginAnsMemberData memberData;
    public String token;
    public String oAuthAccessToken;
    public String returnMessage;
    public String reserved;
    
    /**
     * When true, every length, load and save routine leaves out the ID because the message is
     * treated as embedded in a larger one.
     */
    private boolean bSubMessageFlag = false;
    
    /**
     * Both nested messages are created here because Load fills these objects in place through
     * Serializer.LoadMessage instead of assigning new ones.
     */
    public AnsNeoMappingByOAuth()
    {
        this.header = new AnsHeader();
        this.memberData = new NeoLoginAnsMemberData();
    }
    
    public int GetID()
    {
        return nMsgID;
    }
    
    /**
     * Adds up the sizes Serializer reports for the current values; Save() does not use this and
     * sizes its buffer with GetMaxLength instead.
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
        nSize += Serializer.GetStringLength( oAuthAccessToken, "" );
        nSize += Serializer.GetStringLength( returnMessage, "" );
        nSize += Serializer.GetStringLength( reserved, "" );
        
        return nSize;
    }

    /**
     * Upper bound that Save() allocates; the strings use GetStringMaxLength, so this can exceed
     * the bytes actually written.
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
        nSize += Serializer.GetStringMaxLength( this.oAuthAccessToken, "" );
        nSize += Serializer.GetStringMaxLength( this.returnMessage, "" );
        nSize += Serializer.GetStringMaxLength( this.reserved, "" );

        return nSize;
    }
    
    public String GetName()
    {
        return "AnsNeoMappingByOAuth";
    }
    
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
    /**
     * Decodes from nOffset and returns the bytes consumed: with nOffset 8 and a final position of
     * 60 it returns 52.
     */
    public int Load( byte[] arrBuffer, int nOffset ) throws IOException, XDRException
    {
        // An offset equal to the length is also refused, so a 10-byte array accepts offsets 0 to
        // 9.
        if ( ( nOffset >= arrBuffer.length ) || ( nOffset < 0 ) )
        {
            throw new XDRException( "AnsNeoMappingByOAuth.Load() - Invalid value of offset" );
        }
        ByteBuffer buffer = ByteBuffer.wrap( arrBuffer );
        
        ( (Buffer) buffer ).position( nOffset );
    
        // The ID is only read for standalone messages, and a mismatch throws before any field is
        // touched.
        if ( ( !bSubMessageFlag ) && ( nMsgID != buffer.getInt() ) )
        {
            throw new XDRException( "AnsNeoMappingByOAuth.Load() - Invalid message identifier" );
        }
        // Fields are read by position, so this order must match both Save methods exactly.
        Serializer.LoadMessage( buffer, this.header );
        Serializer.LoadMessage( buffer, this.memberData );
        this.token = Serializer.LoadString( buffer, "" );
        this.oAuthAccessToken = Serializer.LoadString( buffer, "" );
        this.returnMessage = Serializer.LoadString( buffer, "" );
        this.reserved = Serializer.LoadString( buffer, "" );
        
        return buffer.position() - nOffset;
    }

    /**
     * Same ID check and field order as the array variant, but there is no offset to check and no
     * byte count is returned.
     */
    public void Load( InputStream is ) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream( is );
    
        if ( ( !bSubMessageFlag ) && ( nMsgID != dis.readInt() ) )
        {
            throw new XDRException( "AnsNeoMappingByOAuth.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( dis, this.header );
        Serializer.LoadMessage( dis, this.memberData );
        this.token = Serializer.LoadString( dis, "" );
        this.oAuthAccessToken = Serializer.LoadString( dis, "" );
        this.returnMessage = Serializer.LoadString( dis, "" );
        this.reserved = Serializer.LoadString( dis, "" );
    }
    
    public void Save( OutputStream os ) throws IOException, XDRException
    {
        // Writes pass straight through to os and nothing is flushed here.
        DataOutputStream dos = new DataOutputStream( os );
        
        if ( !bSubMessageFlag )
        {
            dos.writeInt( nMsgID );
        }
        Serializer.SaveMessage( dos, this.header );
        Serializer.SaveMessage( dos, this.memberData );
        Serializer.SaveString( dos, this.token, "" );
        Serializer.SaveString( dos, this.oAuthAccessToken, "" );
        Serializer.SaveString( dos, this.returnMessage, "" );
        Serializer.SaveString( dos, this.reserved, "" );
    }
    
    /**
     * Fills a buffer of GetMaxLength bytes, then trims it: a 120-byte bound with 87 bytes written
     * returns a new 87-byte copy.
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
        Serializer.SaveString( buffer, this.oAuthAccessToken, "" );
        Serializer.SaveString( buffer, this.returnMessage, "" );
        Serializer.SaveString( buffer, this.reserved, "" );
        
        // The copy is made only when the bound exceeded the output; otherwise the allocated array
        // itself is returned.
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
