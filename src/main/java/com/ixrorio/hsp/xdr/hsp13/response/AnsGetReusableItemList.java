/*
 * Encodes and decodes a fixed-shape response made of an answer header followed by one
 * ItemGiveDetailResult message, with no lists or counts. The layout is an optional int identifier,
 * present only while bSubMessageFlag is false, then the two nested messages in that order. Every
 * Load reads them back in the same order that Save writes them.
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

public class AnsGetReusableItemList implements IMessage {
	public static final int nMsgID = 5769402;

	public AnsHeader header=new AnsHeader();
	/**
	 * Created up front so the length and save calls can encode it directly, and Load decodes into
	 * this existing object.
	 */
	public ItemGiveDetailResult itemGiveDetailResult=new ItemGiveDetailResult();

// Message implementation
	private boolean bSubMessageFlag=false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int nSize=0;
		if (false==bSubMessageFlag)
			nSize+=Serializer.GetIntLength(nMsgID);
		nSize+=Serializer.GetMessageLength(header);		
		// The size is just the identifier, if any, plus the lengths of both nested messages.
		nSize+=Serializer.GetMessageLength(itemGiveDetailResult);
		return nSize;
	}

	/**
	 * Computes the same sum as GetLength; Save() uses it as the array capacity.
	 */
	public int GetMaxLength() throws XDRException {
		int nSize=0;
		if (false==bSubMessageFlag)
			nSize+=Serializer.GetIntLength(nMsgID);
		nSize+=Serializer.GetMessageLength(header);		
		nSize+=Serializer.GetMessageLength(itemGiveDetailResult);
		return nSize;
	}

	public String GetName(){
		return "AnsGetReusableItemList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load( byte[] data,  int offset) throws IOException, XDRException {
  		// Rejects negative offsets and offsets at or past the end, so an empty array always throws
  		// before reading.
  		if (offset >= data.length || offset < 0 ) {
  			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
  		}
    	ByteBuffer buffer=ByteBuffer.wrap(data);
    	((Buffer) buffer).position(offset);

    	if ( false==bSubMessageFlag)
    	{
    		int messageType=buffer.getInt();
    		if ( nMsgID != messageType)
    			throw new XDRException(GetName() + ".Load() - Invalid message identifier");
    	}

		// The header and result are decoded into the objects already held in the fields rather
		// than into new ones.
		Serializer.LoadMessage(buffer, header);		
		Serializer.LoadMessage(buffer, itemGiveDetailResult);
		// Returns the bytes consumed from offset to the final buffer position.
		return (buffer.position() - offset);
	}

	public void Load(InputStream inputstream ) throws IOException, XDRException {
		DataInputStream in=new DataInputStream(inputstream);

		if ( false==bSubMessageFlag)
		{
			int messageType=in.readInt();
			if ( nMsgID != messageType)
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(in, header);		
		Serializer.LoadMessage(in, itemGiveDetailResult);
	}

	public void Save(OutputStream outputstream ) throws IOException, XDRException {
		DataOutputStream out=new DataOutputStream( outputstream);

		if(false == bSubMessageFlag)
		{
			out.writeInt(nMsgID);
		}

		Serializer.SaveMessage(out, header);		
		Serializer.SaveMessage(out, itemGiveDetailResult);
	}

	public byte[] Save() throws IOException, XDRException {
		byte [] data=new byte[GetMaxLength()];
		ByteBuffer buffer=ByteBuffer.wrap(data);

		if( false==bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(buffer, header);		
		Serializer.SaveMessage(buffer, itemGiveDetailResult);
		byte[] resultArray;
		// A shorter write than the reserved capacity yields a trimmed copy; an exact fit returns
		// the backing array itself.
		if (buffer.position() != data.length) {
			resultArray=new byte[buffer.position()];
			System.arraycopy(data, 0, resultArray, 0, buffer.position());
		}
		else resultArray=data;
		return resultArray;
	}

	public void SetSubMessageFlag( boolean flag) {
		bSubMessageFlag=flag;
	}

}
