/*
 * Serializes a login-status update: request header, common login data, session string, a
 * string-to-string map, member number, endpoint and extra-info string, in that fixed order.
 * GetLength and GetMaxLength walk the same fields to size the output, Save writes them to a stream
 * or to a sized byte array, and the two Load methods read them back in the same order. The map is
 * raw, so its entries are type-checked while sizing and saving, and any non-String key or value
 * aborts with XDRException. A leading message identifier is present only when the sub-message flag
 * is clear.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqUpdateLoginStatus implements IMessage
{
	public static final int nMsgID = 149977946;

	public ReqHeader        		header      = new ReqHeader();
	public LoginReqCommonData       commonData  = new LoginReqCommonData();
	public String                   sessionAuthData;
	/**
	 * Raw map whose keys and values must all be Strings; a null key or value fails the instanceof
	 * checks and makes sizing and saving throw.
	 */
	public HashMap                  extraData   = new HashMap();
    public long                     memberNo;
    public String                   endpoint;
    public String                   extraDataInfo;

	// for internal use
	private boolean                 bSubMessageFlag = false;
    
	// 	XDR.IMessage Interface Part
	public int GetID()
	{
		return nMsgID;
	}
	public String GetName()
	{
		return "ReqUpdateLoginStatus";	
	}
	public int GetLength() throws XDRException
	{
		int nPacketLen=0;
		if( bSubMessageFlag==false )nPacketLen += Serializer.GetIntLength(nMsgID);
		
		nPacketLen += Serializer.GetMessageLength( header );
		nPacketLen += Serializer.GetMessageLength( commonData );
		nPacketLen += Serializer.GetStringLength( sessionAuthData, "");
		nPacketLen += 4; // Extra length for element count of extraData
		Vector keyV = new Vector(extraData.keySet());
		// Each pair adds its key length plus its value length. An empty map contributes only the
		// four count bytes added above.
		for( int i = 0 ; i < keyV.size() ; i++ )
		{
			Object key 		= keyV.elementAt(i);
			Object value	= extraData.get(key);
			if(!(key instanceof String)) { throw new XDRException("ReqUpdateLoginStatus.GetLength() - Invalid key type. Key must be String."); }
            nPacketLen += Serializer.GetStringLength((String)key,"");
			if(!(value instanceof String)) { throw new XDRException("ReqUpdateLoginStatus.GetLength() - Invalid value type. Value must be String."); }
            nPacketLen += Serializer.GetStringLength((String)value,"");
		}
		nPacketLen += Serializer.GetLongLength(memberNo);
		nPacketLen += Serializer.GetStringLength(endpoint,"");
		nPacketLen += Serializer.GetStringLength(extraDataInfo,"");
		
		return nPacketLen;
	}
 
	public int GetMaxLength() throws XDRException
	{
		int nPacketLen=0;
		if( bSubMessageFlag==false )nPacketLen += Serializer.GetIntLength(nMsgID);
		
		nPacketLen += Serializer.GetMessageLength( header );
		nPacketLen += Serializer.GetMessageLength( commonData );
		// Strings are sized with GetStringMaxLength here, and Save() allocates its buffer from
		// this total, so every field that Save writes must also be counted here.
		nPacketLen += Serializer.GetStringMaxLength( sessionAuthData, "");
		nPacketLen += 4;
		Vector keyV = new Vector(extraData.keySet());
		for( int i = 0 ; i < keyV.size() ; i++ )
		{
			Object key 		= keyV.elementAt(i);
			Object value	= extraData.get(key);
			if(!(key instanceof String)) { throw new XDRException("ReqUpdateLoginStatus.GetLength() - Invalid key type. Key must be String."); }
            nPacketLen += Serializer.GetStringMaxLength((String)key,"");
			if(!(value instanceof String)) { throw new XDRException("ReqUpdateLoginStatus.GetLength() - Invalid value type. Value must be String."); }
            nPacketLen += Serializer.GetStringMaxLength((String)value,"");
		}
		nPacketLen += Serializer.GetLongLength(memberNo);
		nPacketLen += Serializer.GetStringMaxLength(endpoint,"");
		nPacketLen += Serializer.GetStringMaxLength(extraDataInfo,"");
		
		return nPacketLen;
	}
 
	public int Load(byte[] Buffer, int nOffset) throws IOException, XDRException 
	{
		if(nOffset >= Buffer.length || nOffset <0 )
			throw new XDRException ("ReqUpdateLoginStatus.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(Buffer);
		((Buffer) bb).position(nOffset);
		if( bSubMessageFlag==false )		{
			int id = bb.getInt();
			if ( nMsgID != id )
				throw new XDRException ( "ReqUpdateLoginStatus.Load() - Invalid message identifier");
		}
	
				
		
		Serializer.LoadMessage(bb, header);
	 	Serializer.LoadMessage(bb, commonData);
	 
		sessionAuthData = Serializer.LoadString(bb, "");       
	 
		// Clearing first means a reused instance keeps no pairs from an earlier load. A key
		// repeated in the input overwrites the earlier value, so the map can end up with fewer
		// entries than nElementCount. A count of zero or less leaves the map empty.
		extraData.clear();
		int nElementCount = Serializer.LoadInt(bb);
		for( int i = 0; i < nElementCount; i++ ) {
			Object _key;
			Object _value;
            _key = Serializer.LoadString(bb, "");
            _value = Serializer.LoadString(bb, "");
			extraData.put(_key, _value);
		}
				
		memberNo = Serializer.LoadLong(bb);   
		endpoint = Serializer.LoadString(bb, "");       
		extraDataInfo = Serializer.LoadString(bb, "");       
		
		// Returns the bytes consumed from nOffset, so a caller that packs several messages into
		// one array can continue reading after this one.
		return bb.position()-nOffset;
	}
	public void Load( InputStream is ) throws IOException, XDRException
	{
		DataInputStream Stream = new DataInputStream( is );
		if( bSubMessageFlag==false  )		{
			int id = Stream.readInt();
			if ( nMsgID != id )
				throw new XDRException( "ReqUpdateLoginStatus.Load() - Invalid message identifier");
		}
		
				
		
		Serializer.LoadMessage(Stream, header);
	 	Serializer.LoadMessage(Stream, commonData);
	 
		sessionAuthData = Serializer.LoadString(Stream, "");       
	 
		// Uses the same clearing and pair loop as the array Load; the stream variant reports no
		// consumed count and simply stops after extraDataInfo.
		extraData.clear();
		int nElementCount = Serializer.LoadInt(Stream);
		for( int i = 0; i < nElementCount; i++ ) {
			Object _key;
			Object _value;
            _key = Serializer.LoadString(Stream, "");
            _value = Serializer.LoadString(Stream, "");
			extraData.put(_key, _value);
		}
				
		memberNo = Serializer.LoadLong(Stream);   
		endpoint = Serializer.LoadString(Stream, "");       
		extraDataInfo = Serializer.LoadString(Stream, "");       
	}
	public void Save( OutputStream os ) throws IOException, XDRException
	{
	    DataOutputStream Stream = new DataOutputStream( os );
	    if( bSubMessageFlag==false )Stream.writeInt(nMsgID);
		
				
		
		Serializer.SaveMessage(Stream, header);
	 	Serializer.SaveMessage(Stream, commonData);
	 
		Serializer.SaveString(Stream, sessionAuthData, "");       
	 
		{
			Vector keyV = new Vector(extraData.keySet());
			// The count is written before any pair so Load knows how many key/value strings
			// follow. The type checks run per pair, so a bad entry can throw after the count and
			// earlier pairs have already been written to the stream.
			Serializer.SaveInt(Stream, keyV.size());
			for( int i = 0; i < keyV.size(); i++ )	{
				Object _key		= keyV.elementAt(i);
				Object _value	= extraData.get(_key);
				if(!(_key instanceof String)) { throw new XDRException("ReqUpdateLoginStatus.Save() - Invalid key type. Key must be String."); }
                Serializer.SaveString(Stream, (String)_key, "");
				if(!(_value instanceof String)) { throw new XDRException("ReqUpdateLoginStatus.Save() - Invalid value type. Value must be String."); }
                Serializer.SaveString(Stream, (String)_value, "");
			}  
		}
				
		Serializer.SaveLong(Stream, memberNo);
		Serializer.SaveString(Stream, endpoint, "");       
		Serializer.SaveString(Stream, extraDataInfo, "");
	}
	public byte[] Save() throws IOException, XDRException 
	{
		// Sized by GetMaxLength, which walks the same map and throws first on a bad entry, then
		// trimmed below to the written length.
		byte[] b = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(b);
		if(bSubMessageFlag==false)bb.putInt(nMsgID);
		
				
		
		Serializer.SaveMessage(bb, header);
	 	Serializer.SaveMessage(bb, commonData);
	 
		Serializer.SaveString(bb, sessionAuthData, "");       
	 
		{
			Vector keyV = new Vector(extraData.keySet());
			Serializer.SaveInt(bb, keyV.size());
			for( int i = 0; i < keyV.size(); i++ )	{
				Object _key		= keyV.elementAt(i);
				Object _value	= extraData.get(_key);
				if(!(_key instanceof String)) { throw new XDRException("ReqUpdateLoginStatus.Save() - Invalid key type. Key must be String."); }
                Serializer.SaveString(bb, (String)_key, "");
				if(!(_value instanceof String)) { throw new XDRException("ReqUpdateLoginStatus.Save() - Invalid value type. Value must be String."); }
                Serializer.SaveString(bb, (String)_value, "");
			}  
		}
				
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveString(bb, endpoint, "");       
		Serializer.SaveString(bb, extraDataInfo, "");       
		
		byte[] buffer= null;
		// The array is copied only when the maximum was not fully used; otherwise the allocated
		// array itself is returned.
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
 
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;
	}
}
