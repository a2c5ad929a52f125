/*
 * Encodes and decodes a response made of an answer header followed by a counted list of
 * GameClient2 messages, either into a byte array or onto a stream. The layout is an optional int
 * message identifier, then the header, then an int element count, then each element in list order.
 * The identifier is written and expected only while bSubMessageFlag is false, so sender and
 * receiver must set the flag the same way. The byte-array and stream methods write and read the
 * fields in the same order, which keeps the two paths compatible.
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

public class AnsGetReleasedGameClient2List implements IMessage {
	public static final int nMsgID = 47028362;

	public AnsHeader header=new AnsHeader();
	/**
	 * Raw Vector. Saving accepts any IMessage element, but loading always refills it with new
	 * GameClient2 objects and replaces what it held.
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
		// Four bytes for the element count that is written before the list.
		nSize+=4;
		int arrsize;
		arrsize=gameClientList.size();
		for (int i=0 ; i < arrsize; i++) {
			// A null element also fails this test, because instanceof is false for null, so it
			// raises XDRException.
			if(false==(gameClientList.elementAt(i) instanceof IMessage))
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nSize+=Serializer.GetMessageLength((IMessage)gameClientList.elementAt(i));		
		}

		return nSize;
	}

	/**
	 * Adds up the same fields as GetLength; Save() uses the result as the capacity of its array.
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
		return "AnsGetReleasedGameClient2List";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load( byte[] data,  int offset) throws IOException, XDRException {
  		// Rejects negative offsets and any offset at or past the end, so an empty array always
  		// throws before anything is read.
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
		// Clearing first makes a load replace the earlier contents. If a later read throws, the
		// list keeps only the elements decoded so far.
		gameClientList.clear();
		int i;
		int arrsize;
		arrsize=Serializer.LoadInt( buffer);
		for (i=0; i<arrsize; i++) {

				GameClient2 cls=new GameClient2();
				Serializer.LoadMessage(buffer, cls);

			gameClientList.addElement(cls);
		}

		// Returns the bytes consumed; for example, starting at offset 10 and stopping at position
		// 58 gives 48.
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

				GameClient2 cls=new GameClient2();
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
		// The count goes before the elements so that Load knows how many GameClient2 messages to
		// read.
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
		// If fewer bytes were written than GetMaxLength reserved, this returns a copy of the
		// written prefix (for example 52 of 60 bytes); otherwise it returns the array itself.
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
