/*
 * Encodes an unregister-push-device request as binary: a request header, a member number and a
 * device identifier string, optionally preceded by a four-byte message identifier. Save writes
 * these fields in a fixed order, both Load methods read them back in that same order, and the two
 * length methods add up the same fields. A field change therefore has to be made in all six
 * places. The sub-message flag decides whether the identifier is written and checked, so sender
 * and receiver must agree on it.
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

public class ReqUnregisterPushDevice implements IMessage
{
    public static final int nMsgID = 71291562 ;
    
    public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String deviceId;
	// for internal use
	private boolean bSubMessageFlag = false;
    
	// XDR.IMessage Interface Part
	// Standard Message Interfaces: GetID(), GetName(), GetLength(), Load(), Save()
	public int GetID()
	{
		return nMsgID;
	}
	public String GetName()
	{
		return "ReqUnregisterPushDevice";	
	}
	public int GetLength() throws XDRException
	{
		int nPacketLen=0;
		// The identifier counts only for a top-level message; a nested message carries none, so
		// this must follow the same flag that Save and Load use.
		if(bSubMessageFlag==false)nPacketLen += Serializer.GetIntLength(nMsgID);
		nPacketLen += Serializer.GetMessageLength(header);
		nPacketLen += Serializer.GetLongLength( memberNo );
		nPacketLen += Serializer.GetStringLength( deviceId, "");
		return nPacketLen;
	}
	public int GetMaxLength() throws XDRException
	{
		int nPacketLen=0;
		if(bSubMessageFlag==false)nPacketLen += Serializer.GetIntLength(nMsgID);
		nPacketLen += Serializer.GetMessageLength(header);
		nPacketLen += Serializer.GetLongLength( memberNo );
		nPacketLen += Serializer.GetStringMaxLength( deviceId, "");
		return nPacketLen;
	}
	/**
	 * Returns the bytes consumed from nOffset. For example, starting at 10 and ending at position
	 * 58 gives 48, so a caller can move on to whatever follows. Offsets outside 0..length-1 throw,
	 * which rejects every empty buffer.
	 */
	public int Load(byte[] Buffer, int nOffset) throws IOException, XDRException 
	{
		if(nOffset >= Buffer.length || nOffset <0 )
			throw new XDRException ("ReqUnregisterPushDevice.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(Buffer);
		((Buffer) bb).position(nOffset);
		if( bSubMessageFlag==false )		{
			int id = bb.getInt();
			if ( nMsgID != id )
				throw new XDRException ( "ReqUnregisterPushDevice.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);   
		deviceId = Serializer.LoadString(bb,"");   
		return bb.position()-nOffset;
	}
	public void Load( InputStream is ) throws IOException, XDRException
	{
		DataInputStream Stream = new DataInputStream( is );
		if( bSubMessageFlag==false  )		{
			int id = Stream.readInt();
			if ( nMsgID != id )
				throw new XDRException( "ReqUnregisterPushDevice.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(Stream, header);
		memberNo = Serializer.LoadLong(Stream);   
		deviceId = Serializer.LoadString(Stream,"");   
	}
	public void Save( OutputStream os ) throws IOException, XDRException
	{
	    DataOutputStream Stream = new DataOutputStream( os );
	    if( bSubMessageFlag==false )Stream.writeInt(nMsgID);
		Serializer.SaveMessage(Stream, header);
		Serializer.SaveLong(Stream, memberNo);
		Serializer.SaveString(Stream, deviceId,"");
	}
	public byte[] Save() throws IOException, XDRException 
	{
		// The array is sized by GetMaxLength rather than GetLength and is cut down below to the
		// bytes actually written.
		byte[] b = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(b);
		if(bSubMessageFlag==false)bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveString(bb, deviceId,"");
		
		byte[] buffer= null;
		// If 40 of 64 allocated bytes were written, only those 40 are copied out; when the counts
		// match, the backing array is returned with no copy.
		if(bb.position()!=b.length)		{
			buffer= new byte[bb.position()];
			System.arraycopy(b, 0, buffer, 0, bb.position());
		}
		else{
			buffer=b;
		}    
		return buffer;
	}
	
	// Sub Message Controls
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	/**
	 * Set this before calling Load or Save, since each checks the flag before touching any field.
	 */
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;
	}
}
