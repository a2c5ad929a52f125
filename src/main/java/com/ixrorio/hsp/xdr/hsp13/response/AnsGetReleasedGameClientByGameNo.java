/*
 * Encodes and decodes a response that carries an answer header, a counted list of int game numbers
 * and a counted map from int keys to GameClient messages. The layout is an optional int identifier
 * (present only while bSubMessageFlag is false), then the header, then the number count and the
 * numbers, then the entry count followed by key and message pairs. GetLength and GetMaxLength walk
 * the same fields, and Save() sizes its array from GetMaxLength. Each Load reads the fields back
 * in exactly the order Save writes them. Map entries are written in HashMap key-set order, which
 * is not insertion order.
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
import java.util.HashMap;
import java.util.Vector;

public class AnsGetReleasedGameClientByGameNo implements IMessage {
	public static final int nMsgID = 246832858;

	public AnsHeader header=new AnsHeader();
	/**
	 * Elements must be Integer; anything else, null included, makes the length and save calls
	 * throw XDRException.
	 */
	public Vector gameNoList=new Vector();
	/**
	 * Keys must be Integer and values IMessage. Load always refills the map with fresh GameClient
	 * values.
	 */
	public HashMap gameClientMap=new HashMap();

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
		// Four bytes for the count of game numbers.
		nSize+=4;
		int arrsize;
		arrsize=gameNoList.size();
		for (int i=0 ; i < arrsize; i++) {
			if(false==(gameNoList.elementAt(i) instanceof Integer))
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be Integer.");
			nSize+=Serializer.GetIntLength( ((Integer)gameNoList.elementAt(i)).intValue()); 
		}

		// Four bytes for the count of map entries.
		nSize+=4;
		// Copying the key set into a Vector lets the loop index the keys. Save makes the same
		// copy, so the computed size and the written entries follow the same key-set iteration.
		Vector keys=new Vector(gameClientMap.keySet());
		Object temp;
		int mapsize=keys.size();
		for (int i=0 ; i < mapsize; i++) {
			temp=keys.elementAt(i);
			Object value=gameClientMap.get(temp);
			if(false==(temp instanceof Integer) )
				throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be Integer.");
			// Each entry costs an int key plus the encoded value. For example, two numbers and one
			// entry total the identifier, the header, 4, two ints, 4, one int and the value's
			// message length.
			nSize+=Serializer.GetIntLength(((Integer)temp).intValue());
			if(false==(value instanceof IMessage))
				throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be IMessage.");
			nSize+=Serializer.GetMessageLength((IMessage)value);		
		}

		return nSize;
	}

	public int GetMaxLength() throws XDRException {
		int nSize=0;
		if (false==bSubMessageFlag)
			nSize+=Serializer.GetIntLength(nMsgID);
		nSize+=Serializer.GetMessageLength(header);		
		nSize+=4;
		int arrsize;
		arrsize=gameNoList.size();
		for (int i=0 ; i < arrsize; i++) {
			if(false==(gameNoList.elementAt(i) instanceof Integer))
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be Integer.");
			nSize+=Serializer.GetIntLength( ((Integer)gameNoList.elementAt(i)).intValue()); 
		}

		nSize+=4;
		Vector keys=new Vector(gameClientMap.keySet());
		Object temp;
		int mapsize=keys.size();
		for (int i=0 ; i < mapsize; i++) {
			temp=keys.elementAt(i);
			Object value=gameClientMap.get(temp);
			if(false==(temp instanceof Integer) )
				throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be Integer.");
			nSize+=Serializer.GetIntLength(((Integer)temp).intValue());
			if(false==(value instanceof IMessage))
				throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be IMessage.");
			nSize+=Serializer.GetMessageLength((IMessage)value);		
		}

		return nSize;
	}

	public String GetName(){
		return "AnsGetReleasedGameClientByGameNo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load( byte[] data,  int offset) throws IOException, XDRException {
  		// Rejects negative offsets and any offset at or past the end, so an empty array always
  		// throws before reading.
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
		// Clearing before reading makes the load replace the prior contents instead of appending
		// to them.
		gameNoList.clear();
		int i;
		int arrsize;
		arrsize=Serializer.LoadInt( buffer);
		for (i=0; i<arrsize; i++) {

			Integer cls=new Integer(Serializer.LoadInt(buffer));
			gameNoList.addElement( cls);
		}

		gameClientMap.clear();
		int keysize;
		// The entry count read here decides how many key and value pairs follow.
		keysize=Serializer.LoadInt( buffer);
		for (i=0; i<keysize; i++) {
			Integer key=new Integer(Serializer.LoadInt(buffer));
				GameClient value=new GameClient();
				Serializer.LoadMessage(buffer, value);

			// A repeated key in the input overwrites the earlier value, so the map can end with
			// fewer entries than keysize.
			gameClientMap.put( key, value); 
		}

		// Returns the bytes consumed from offset up to the final buffer position.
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
		gameNoList.clear();
		int i;
		int arrsize;
		arrsize=Serializer.LoadInt( in);
		for (i=0; i<arrsize; i++) {

			Integer cls=new Integer(Serializer.LoadInt(in));
			gameNoList.addElement( cls);
		}

		gameClientMap.clear();
		int keysize;
		keysize=Serializer.LoadInt( in);
		for (i=0; i<keysize; i++) {
			Integer key=new Integer(Serializer.LoadInt(in));
				GameClient value=new GameClient();
				Serializer.LoadMessage(in, value);

			gameClientMap.put( key, value); 
		}

	}

	public void Save(OutputStream outputstream ) throws IOException, XDRException {
		DataOutputStream out=new DataOutputStream( outputstream);

		if(false == bSubMessageFlag)
		{
			out.writeInt(nMsgID);
		}

		Serializer.SaveMessage(out, header);		
		Serializer.SaveInt(out, gameNoList.size());
		int i;
		int arrsize;
		arrsize=gameNoList.size();
		for ( i=0; i<arrsize; i++) {
			if(false==(gameNoList.elementAt(i) instanceof Integer))
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be Integer.");

			Serializer.SaveInt(out, ((Integer)gameNoList.elementAt(i)).intValue());
		}

		Vector keyVector = new Vector(gameClientMap.keySet());
		// The map size goes first so the reader knows how many key and value pairs follow.
		Serializer.SaveInt(out, keyVector.size());
		Object keyElement,valueElement;
		int mapsize;
		mapsize=keyVector.size();
		for ( i=0; i<mapsize; i++) {
			keyElement=keyVector.elementAt(i);
			valueElement=gameClientMap.get(keyElement);
			if(false==(keyElement instanceof Integer))
				throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be Integer.");

			Serializer.SaveInt(out, ((Integer)keyElement).intValue());
			if(false==(valueElement instanceof IMessage))
				throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be IMessage.");

			Serializer.SaveMessage(out, (IMessage) valueElement);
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
		Serializer.SaveInt(buffer, gameNoList.size());
		int i;
		int arrsize;
		arrsize=gameNoList.size();
		for ( i=0; i<arrsize; i++) {
			if(false==(gameNoList.elementAt(i) instanceof Integer))
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be Integer.");

			Serializer.SaveInt(buffer, ((Integer)gameNoList.elementAt(i)).intValue());
		}

		Vector keyVector = new Vector(gameClientMap.keySet());
		Serializer.SaveInt(buffer, keyVector.size());
		Object keyElement,valueElement;
		int mapsize;
		mapsize=keyVector.size();
		for ( i=0; i<mapsize; i++) {
			keyElement=keyVector.elementAt(i);
			valueElement=gameClientMap.get(keyElement);
			if(false==(keyElement instanceof Integer))
				throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be Integer.");

			Serializer.SaveInt(buffer, ((Integer)keyElement).intValue());
			if(false==(valueElement instanceof IMessage))
				throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be IMessage.");

			Serializer.SaveMessage(buffer, (IMessage) valueElement);
		}

		byte[] resultArray;
		// When the written length differs from the reserved capacity, only the written prefix is
		// copied out; otherwise the backing array is returned as it is.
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
