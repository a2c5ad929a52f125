/*
 * Builds a withdraw-account request from a request header followed by the common login data, with
 * a leading message identifier unless the sub-message flag is set. Save writes these two parts in
 * order, the two Load methods read them back in the same order, and the length methods add up
 * their sizes. The class has no string fields of its own, so GetLength and GetMaxLength compute
 * the same total.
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

public class ReqWithdrawAccount implements IMessage
{
	public static final int nMsgID = 248096634 ;
	
	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	// for internal use
	private boolean bSubMessageFlag = false;
    
	// Standard Message Interfaces: GetID(), GetName(), GetLength(), Load(), Save()
	public int GetID()
	{
		return nMsgID;
	}
	public String GetName()
	{
		return "ReqWithdrawAccount";	
	}
	public int GetLength() throws XDRException
	{
		int nPacketLen=0;
		if(bSubMessageFlag==false)nPacketLen += Serializer.GetIntLength(nMsgID);
		nPacketLen += Serializer.GetMessageLength(header);
		nPacketLen += Serializer.GetMessageLength(commonData);
		return nPacketLen;
	}
    /**
     * Identical to GetLength, because both nested messages are sized with GetMessageLength in each
     * method.
     */
    public int GetMaxLength() throws XDRException
	{
		int nPacketLen=0;
		if(bSubMessageFlag==false)nPacketLen += Serializer.GetIntLength(nMsgID);
		nPacketLen += Serializer.GetMessageLength(header);
		nPacketLen += Serializer.GetMessageLength(commonData);
		return nPacketLen;
	}
    /**
     * Returns the bytes consumed from nOffset. The identifier check runs before either nested
     * message is read, so a wrong identifier leaves header and commonData unchanged.
     */
    public int Load(byte[] Buffer, int nOffset) throws IOException, XDRException 
	{
		if(nOffset >= Buffer.length || nOffset <0 )
        throw new XDRException ("ReqWithdrawAccount.Load() - Invalid value of offset");

        ByteBuffer bb = ByteBuffer.wrap(Buffer);
        ((Buffer) bb).position(nOffset);
        if( bSubMessageFlag==false )		{
			int id = bb.getInt();
			if ( nMsgID != id )
				throw new XDRException ( "ReqWithdrawAccount.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, commonData);
		return bb.position()-nOffset;
	}
	public void Load( InputStream is ) throws IOException, XDRException
	{
		DataInputStream Stream = new DataInputStream( is );
		if( bSubMessageFlag==false  )		{
			int id = Stream.readInt();
			if ( nMsgID != id )
				throw new XDRException( "ReqWithdrawAccount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(Stream, header);
		Serializer.LoadMessage(Stream, commonData);
	}
    /**
     * The DataOutputStream wrapper is not closed here, so the caller's stream stays open for
     * further writes.
     */
    public void Save( OutputStream os ) throws IOException, XDRException
	{
		DataOutputStream Stream = new DataOutputStream( os );
		if( bSubMessageFlag==false )Stream.writeInt(nMsgID);
		Serializer.SaveMessage(Stream, header);
		Serializer.SaveMessage(Stream, commonData);
	}
    public byte[] Save() throws IOException, XDRException 
	{
		// Because GetMaxLength equals GetLength here, the copy below is skipped whenever the
		// nested messages write exactly the sizes they report.
		byte[] b = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(b);
		if(bSubMessageFlag==false)bb.putInt(nMsgID);
		
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, commonData);
		
		byte[] buffer= null;
		if(bb.position()!=b.length)		{
			buffer= new byte[bb.position()];
			System.arraycopy(b, 0, buffer, 0, bb.position());
		}
		else{
			buffer=b;
		}    
		return buffer;
	}   
    public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
 
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;
	}
}
