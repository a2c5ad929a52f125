/*
 * Encodes a delivery-receipt verification request: a request header, a delivery header, a list of
 * item delivery sequence numbers and a receipt string. Sizing, saving and loading all follow that
 * order, and the list is written as an element count followed by one long per element. The list is
 * a raw Vector whose elements must be Long; sizing and saving throw XDRException on any other
 * element, including null. The message identifier comes first only when the sub-message flag is
 * clear.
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
import java.util.Vector;

public class ReqVerifyDeliveryReceipt implements IMessage
{
	public static final int nMsgID = 22388186 ;
	
	public ReqHeader header = new ReqHeader();
	public DeliveryHeader deliveryHeader = new DeliveryHeader();
	/**
	 * Holds Long values only. Both Load methods clear it before refilling, so earlier contents
	 * never survive a load.
	 */
	public Vector itemDeliverySequences = new Vector();
	public String deliveryReceipt;
	// for internal use
	private boolean bSubMessageFlag = false;
	
	public int GetID()
	{
		return nMsgID;
	}
	public String GetName()
	{
		return "ReqVerifyDeliveryReceipt";	
	}
	public int GetLength() throws XDRException
	{
		int nPacketLen=0;
		if(bSubMessageFlag==false)nPacketLen += Serializer.GetIntLength(nMsgID);
		nPacketLen += Serializer.GetMessageLength(header);
		nPacketLen += Serializer.GetMessageLength(deliveryHeader);
		nPacketLen += 4; // Extra Length for Count Of Element
		// Each element adds the serialized length of its long value; an empty list contributes
		// only the count.
		for(int i=0 ; i < itemDeliverySequences.size() ; i++)
		{
			Object o = itemDeliverySequences.elementAt(i);	
			if(!(o instanceof Long)) { throw new XDRException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long."); }
			nPacketLen += Serializer.GetLongLength(((Long)o).longValue()); 
		}
		nPacketLen += Serializer.GetStringLength( deliveryReceipt, "");
		return nPacketLen;
	}
	public int GetMaxLength() throws XDRException
	{
		int nPacketLen=0;
		if(bSubMessageFlag==false)nPacketLen += Serializer.GetIntLength(nMsgID);
		nPacketLen += Serializer.GetMessageLength(header);
		nPacketLen += Serializer.GetMessageLength(deliveryHeader);
		nPacketLen += 4;
		for(int i=0 ; i < itemDeliverySequences.size() ; i++)
		{
			Object o = itemDeliverySequences.elementAt(i);	
			if(!(o instanceof Long)) { throw new XDRException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long."); }
			nPacketLen += Serializer.GetLongLength(((Long)o).longValue()); 
		}
		// Only the receipt string is sized with GetStringMaxLength, so this total differs from
		// GetLength in that one term alone.
		nPacketLen += Serializer.GetStringMaxLength( deliveryReceipt, "");
		return nPacketLen;
	}
	public int Load(byte[] Buffer, int nOffset) throws IOException, XDRException 
	{
		// Any offset outside the array, including every offset into an empty array, is rejected
		// before reading starts.
		if(nOffset >= Buffer.length || nOffset <0 )
        throw new XDRException ("ReqVerifyDeliveryReceipt.Load() - Invalid value of offset");

        ByteBuffer bb = ByteBuffer.wrap(Buffer);
        ((Buffer) bb).position(nOffset);
        if( bSubMessageFlag==false )		{
			int id = bb.getInt();
			if ( nMsgID != id )
				throw new XDRException ( "ReqVerifyDeliveryReceipt.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, deliveryHeader);
		          // Clears the list, reads the element count, then reads that many longs and
		          // appends each one boxed as a Long. A count of zero or less leaves the list
		          // empty.
		          itemDeliverySequences.clear();         int nArrayCount = Serializer.LoadInt(bb);         for(int i=0;i<nArrayCount;i++)             {                 Object o = new Long(Serializer.LoadLong(bb));                 itemDeliverySequences.addElement(o);             };   
		deliveryReceipt = Serializer.LoadString(bb,"");   
		return bb.position()-nOffset;
	}
	public void Load( InputStream is ) throws IOException, XDRException
	{
		DataInputStream Stream = new DataInputStream( is );
		if( bSubMessageFlag==false  )		{
			int id = Stream.readInt();
			if ( nMsgID != id )
				throw new XDRException( "ReqVerifyDeliveryReceipt.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(Stream, header);
		Serializer.LoadMessage(Stream, deliveryHeader);
		          // Stream variant of the same list decoding; it does not tell the caller how many
		          // bytes were read.
		          itemDeliverySequences.clear();         int nArrayCount = Serializer.LoadInt(Stream);         for(int i=0;i<nArrayCount;i++)             {                 Object o = new Long(Serializer.LoadLong(Stream));                 itemDeliverySequences.addElement(o);             };   
		deliveryReceipt = Serializer.LoadString(Stream,"");   
	}
	public void Save( OutputStream os ) throws IOException, XDRException
	{
		DataOutputStream Stream = new DataOutputStream( os );
		if( bSubMessageFlag==false )Stream.writeInt(nMsgID);
		Serializer.SaveMessage(Stream, header);
		Serializer.SaveMessage(Stream, deliveryHeader);
		          // The element count goes out before the values so the loader knows how many
		          // longs follow. A non-Long element throws after the count and earlier values
		          // have already reached the stream.
		          Serializer.SaveInt(Stream, itemDeliverySequences.size());         for(int i=0;i<itemDeliverySequences.size();i++)					{					     Object o = itemDeliverySequences.elementAt(i);		               if(!(o instanceof Long)) { throw new XDRException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long."); }						 Serializer.SaveLong(Stream, ((Long)o).longValue());  		    }; 
		Serializer.SaveString(Stream, deliveryReceipt,"");
	}
	public byte[] Save() throws IOException, XDRException 
	{
		byte[] b = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(b);
		if(bSubMessageFlag==false)bb.putInt(nMsgID);
		
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, deliveryHeader);
		          // Same list encoding into the buffer sized by GetMaxLength. That method already
		          // ran the same per-element type check, so a bad element fails there before
		          // anything is written.
		          Serializer.SaveInt(bb, itemDeliverySequences.size());         for(int i=0;i<itemDeliverySequences.size();i++)					{					     Object o = itemDeliverySequences.elementAt(i);		               if(!(o instanceof Long)) { throw new XDRException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long."); }						 Serializer.SaveLong(bb, ((Long)o).longValue());  		    }; 
		Serializer.SaveString(bb, deliveryReceipt,"");
		
		byte[] buffer= null;
		// Returns a trimmed copy whenever the written length falls short of the allocated maximum.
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
