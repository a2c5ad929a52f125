/*
 * Encodes and decodes a response made of an answer header followed by a counted list of GameClient
 * messages, to a byte array or a stream. The layout is an optional int identifier, present only
 * while bSubMessageFlag is false, then the header, then an int count, then each element in list
 * order. Both ends must agree on the flag, because Load reads the identifier only when Save would
 * have written it. Save() reserves GetMaxLength bytes and trims to what was actually written.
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
import java.util.Vector;

public class AnsGetReleasedGameClientList implements IMessage {
	public static final int nMsgID = 255174074;

	public AnsHeader header=new AnsHeader();
	/**
	 * Raw Vector. Saving accepts any IMessage element, while loading always refills it with new
	 * GameClient objects.
	 */
	public Vector gameClientList=new Vector();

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
		// Four bytes for the element count that precedes the list.
		nSize+=4;
		int arrsize;
		arrsize=gameClientList.size();
		for (int i=0 ; i < arrsize; i++) {
			// Null or non-IMessage elements fail this check and raise XDRException, because
			// instanceof is false for null.
			if(false==(gameClientList.elementAt(i) instanceof IMessage))
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nSize+=Serializer.GetMessageLength((IMessage)gameClientList.elementAt(i));		
		}

		return nSize;
	}

	/**
	 * Sums the same fields as GetLength; Save() uses the result to size its array.
	 */
	public int GetMaxLength() throws XDRException {
		int nSize=0;
		if (false==bSubMessageFlag)
			nSize+=Serializer.GetIntLength(nMsgID);
		nSize+=Serializer.GetMessageLength(header);		
		nSize+=4;
		int arrsize;
		arrsize=gameClientList.size();
		for (int i=0 ; i < arrsize; i++) {
			if(false==(gameClientList.elementAt(i) instanceof IMessage))
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nSize+=Serializer.GetMessageLength((IMessage)gameClientList.elementAt(i));		
		}

		return nSize;
	}

	public String GetName(){
		return "AnsGetReleasedGameClientList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load( byte[] data,  int offset) throws IOException, XDRException {
  		// Negative offsets and offsets at or past the array end are rejected, so an empty array
  		// always throws.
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

		Serializer.LoadMessage(buffer, header);		
		// Clearing first makes loading replace the list. A failure partway leaves only the
		// elements read so far.
		gameClientList.clear();
		int i;
		int arrsize;
		arrsize=Serializer.LoadInt( buffer);
		for (i=0; i<arrsize; i++) {

				GameClient cls=new GameClient();
				Serializer.LoadMessage(buffer, cls);

			gameClientList.addElement(cls);
		}

		// Returns the bytes consumed; for example, offset 10 and end position 58 give 48.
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
		gameClientList.clear();
		int i;
		int arrsize;
		arrsize=Serializer.LoadInt( in);
		for (i=0; i<arrsize; i++) {

				GameClient cls=new GameClient();
				Serializer.LoadMessage(in, cls);

			gameClientList.addElement(cls);
		}

	}

	public void Save(OutputStream outputstream ) throws IOException, XDRException {
		DataOutputStream out=new DataOutputStream( outputstream);

		if(false == bSubMessageFlag)
		{
			out.writeInt(nMsgID);
		}

		Serializer.SaveMessage(out, header);		
		// The count is written first so that Load knows how many GameClient messages follow.
		Serializer.SaveInt(out, gameClientList.size());
		int i;
		int arrsize;
		arrsize=gameClientList.size();
		for ( i=0; i<arrsize; i++) {
			if(false==(gameClientList.elementAt(i) instanceof IMessage))
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			Serializer.SaveMessage(out, (IMessage) gameClientList.elementAt(i));
		}

	}

	public byte[] Save() throws IOException, XDRException {
		byte [] data=new byte[GetMaxLength()];
		ByteBuffer buffer=ByteBuffer.wrap(data);

		if( false==bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(buffer, header);		
		Serializer.SaveInt(buffer, gameClientList.size());
		int i;
		int arrsize;
		arrsize=gameClientList.size();
		for ( i=0; i<arrsize; i++) {
			if(false==(gameClientList.elementAt(i) instanceof IMessage))
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			Serializer.SaveMessage(buffer, (IMessage) gameClientList.elementAt(i));
		}

		byte[] resultArray;
		// If the bytes written fall short of the reserved capacity (for example 52 of 60), a
		// trimmed copy is returned; otherwise the array itself is returned.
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
