/*
 * Carries a response made of an AnsHeader, a list of strings and a map from string keys to profile
 * messages, and converts it to and from a binary layout. The layout is the message ID int unless
 * the sub-message flag is set, then the header, then an int count with that many strings, then an
 * int count with string key and message pairs. GetLength sizes the strings with GetStringLength,
 * while GetMaxLength uses GetStringMaxLength, and Save() allocates from the latter and then trims
 * the buffer to what it wrote. Both Load methods read the fields in the order both Save methods
 * write them.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

/**
 *	Class Name     : AnsGetProfileListByHidList
 *	Description    : Class for Message AnsGetProfileListByHidList
 *  @message id    : 150200346
 */
public class AnsGetProfileListByHidList implements IMessage{

	/**
	 * Compared with the first int by both Load methods when the sub-message flag is false, and
	 * written first by both Save methods in the same case.
	 */
	public 		static	final 		int	    		nMsgID  = 150200346;
	/** ANS_HEADER <br> message AnsHeader */
	public		AnsHeader   				header;
	/** member var */
	public		Vector		hidList; // string vector
	/** member var */
	public		HashMap		profileMap; // string key to Profile

/** class contructor	*/
	public		AnsGetProfileListByHidList()
	{
		// Starting with empty, non-null containers lets the size and save methods run on a fresh
		// instance without null checks.
		header						= new AnsHeader();
		hidList				= new Vector();
		profileMap					= new HashMap();		
	}

	/** get message id	*/
	public int GetID() { return nMsgID ; }

	/** get length of message	*/
	public int GetLength() throws XDRException
	{
		int nLen;
		Object oValue;
		nLen 	= 0;
		// The flag defaults to false, so the ID is counted unless SetSubMessageFlag(true) was
		// called.
		if(bSubMessageFlag == false)
			nLen 	+= XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLen 	+= XDR.Translator.Serializer.GetMessageLength(header);
		// Four bytes for the string count; each string's own size comes from the serializer,
		// called with the same empty second argument that Save passes.
		nLen	+= 4;
		for (int i=0; i<hidList.size(); i++)
		{
			oValue	= hidList.elementAt(i);
			// A null element fails this instanceof test and throws, as does any element that is
			// not a String.
			if (!(oValue instanceof String))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
			nLen		+= XDR.Translator.Serializer.GetStringLength(((String) oValue), "");
		}
		nLen	+= 4;
		// Keys are walked through a copy of the key set; HashMap keeps no fixed order, so the
		// pairs may be written in any order.
		Vector keyElements = new Vector(profileMap.keySet());
		for (int i=0; i< keyElements.size(); i++)
		{
			Object key = keyElements.elementAt(i);
			Object value = profileMap.get(key);
			
			if (!(key instanceof String))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.GetLength() - Invalid key type. Key must be String.");
			}
			nLen += XDR.Translator.Serializer.GetStringLength(((String) key), "");

			// Saving only requires IMessage values, while Load always stores Profile instances.
			if (!(value instanceof IMessage))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.GetLength() - Invalid value type. Value must be IMessage.");
			}
			nLen	+= XDR.Translator.Serializer.GetMessageLength((IMessage) value);
		}
		
		return nLen;
	}

/**	get MAX length of this message	*/
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLen;
		Object oValue;
		nLen 	= 0;
		if(bSubMessageFlag == false)
			nLen 	+= XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLen 	+= XDR.Translator.Serializer.GetMessageLength(header);
		nLen	+= 4;
		for (int i=0; i<hidList.size(); i++)
		{
			oValue	= hidList.elementAt(i);
			if (!(oValue instanceof String))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
			// Uses the max-length variant, so this total can differ from GetLength; Save() uses it
			// as its buffer size and trims afterward.
			nLen		+= XDR.Translator.Serializer.GetStringMaxLength(((String) oValue), "");
		}
		nLen	+= 4;
		Vector keyElements = new Vector(profileMap.keySet());
		for (int i=0; i< keyElements.size(); i++)
		{
			Object key = keyElements.elementAt(i);
			Object value = profileMap.get(key);
			
			if (!(key instanceof String))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.GetLength() - Invalid key type. Key must be String.");
			}
			nLen += XDR.Translator.Serializer.GetStringMaxLength(((String) key), "");

			if (!(value instanceof IMessage))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.GetLength() - Invalid value type. Value must be IMessage.");
			}
			nLen	+= XDR.Translator.Serializer.GetMessageLength((IMessage) value);
		}
		
		return nLen;
	}

/** get message name	*/
	public String GetName() { return "AnsGetProfileListByHidList" ; }

	/** get subMessageFlag	*/
	public boolean	 GetSubMessageFlag() { return bSubMessageFlag; }

	/** Load the message from byte[] array	*/
	public int Load(byte[] buf, int offset) throws IOException,XDRException
	{
		// check offset
		if (offset >= buf.length || offset < 0)
		{
			// Rejects negative offsets and offsets at or past the end; an empty array is always
			// rejected.
			throw new XDR.XDRException("AnsGetProfileListByHidList.Load() - Invalid value of offset");
		}

		// translate the byte array to the message fields
		ByteBuffer bb		= ByteBuffer.wrap(buf);
		// The value returned at the end is measured from this position.
		bb.position(offset);

		if(bSubMessageFlag == false)
		{
			if(nMsgID != bb.getInt())
				throw new XDR.XDRException("AnsGetProfileListByHidList.Load() - Invalid message identifier");
		}
		// load fields of AnsGetProfileListByHidList
		XDR.Translator.Serializer.LoadMessage(bb, header);
		// Clearing makes a reused instance hold only what this call reads.
		hidList.clear();
		int nLength;
		Object oValue;
		nLength 	= XDR.Translator.Serializer.LoadInt(bb);
		// Strings are appended in wire order, so hidList keeps the sender's order; a count of zero
		// or less leaves it empty.
		for(int i=0; i<nLength; i++)
		{
			oValue						= new String(XDR.Translator.Serializer.LoadString(bb, ""));
			hidList.addElement(oValue);
		}

		profileMap.clear();
		nLength 	= XDR.Translator.Serializer.LoadInt(bb);
		for(int i=0; i<nLength; i++)
		{
			Object key = XDR.Translator.Serializer.LoadString(bb, "");
			Profile pObject = new Profile();
			XDR.Translator.Serializer.LoadMessage(bb, pObject);
			// A repeated key keeps only the last profile, leaving fewer entries than the count
			// read.
			profileMap.put(key,  pObject);
		}
		// Bytes consumed from offset; for example, a final position of 130 after starting at 30
		// gives 100.
		return bb.position()- offset;
	}


	/** Load the Message from a Stream */
	public void Load(InputStream istm) throws IOException,XDRException
	{
		DataInputStream dis	= new DataInputStream(istm);
		if(bSubMessageFlag == false)
		{
			// readInt throws EOFException if the stream ends before the ID is complete.
			if(nMsgID != dis.readInt())
				throw new XDR.XDRException("AnsGetProfileListByHidList.Load() - Invalid message identifier");
		}

		// load fields of AnsGetProfileListByHidList
		XDR.Translator.Serializer.LoadMessage(dis, header);
		hidList.clear();
		int nLength;
		Object oValue;
		nLength 	= XDR.Translator.Serializer.LoadInt(dis);
		for(int i=0; i<nLength; i++)
		{
			oValue						= new String(XDR.Translator.Serializer.LoadString(dis, ""));
			hidList.addElement(oValue);
		}

		profileMap.clear();
		nLength 	= XDR.Translator.Serializer.LoadInt(dis);
		for(int i=0; i<nLength; i++)
		{
			Object key = XDR.Translator.Serializer.LoadString(dis, "");
			Profile pObject = new Profile();
			XDR.Translator.Serializer.LoadMessage(dis, pObject);
			profileMap.put(key,  pObject);
		}
	}


	/** Save this Message to a Stream	*/
    public void Save(OutputStream ostm) throws IOException,XDRException
    {
		// Output reaches ostm as it is produced, so a failed type check below leaves a partial
		// message in the stream.
		DataOutputStream dos = new DataOutputStream(ostm);
		if(bSubMessageFlag == false)
			dos.writeInt(nMsgID);


		// Save the fields to the DataOutputStream
		XDR.Translator.Serializer.SaveMessage(dos, header);
		Object oValue;
		// The count goes first so that Load knows how many strings to read before the map section.
		XDR.Translator.Serializer.SaveInt(dos, hidList.size());
		for(int i=0; i<hidList.size();i++)
		{
			oValue						= hidList.elementAt(i);
			if (!(oValue instanceof String))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
			XDR.Translator.Serializer.SaveString(dos, ((String) oValue), "");
		}

		Vector keyElements = new Vector(profileMap.keySet());
		// The count and the pairs come from the same copied key set, so they always agree.
		XDR.Translator.Serializer.SaveInt(dos, keyElements.size());
		for (int i=0; i< keyElements.size(); i++)
		{
			Object key = keyElements.elementAt(i);
			Object value = profileMap.get(key);
			
			if (!(key instanceof String))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.Save() - Invalid key type. Key must be String.");
			}
			XDR.Translator.Serializer.SaveString(dos, ((String) key), "");

			if (!(value instanceof IMessage))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.Save() - Invalid value type. Value must be IMessage.");
			}
			XDR.Translator.Serializer.SaveMessage(dos, (IMessage) value);			
		}
	}


	/** convert this Message to Byte[] and Returns it	*/
	public byte[] Save() throws IOException,XDRException
	{
		
		// Allocating from GetMaxLength also runs every type check before any byte is put into the
		// buffer.
		byte[] buf 				= new byte[GetMaxLength()];
		byte[] returnBuf		= null;
		ByteBuffer bb			= ByteBuffer.wrap(buf);
		if(bSubMessageFlag == false)
			bb.putInt(nMsgID);

		// Save the fields to the ByteBuffer
		XDR.Translator.Serializer.SaveMessage(bb, header);
		Object oValue;
		XDR.Translator.Serializer.SaveInt(bb, hidList.size());
		for(int i=0; i<hidList.size();i++)
		{
			oValue						= hidList.elementAt(i);
			if (!(oValue instanceof String))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
			XDR.Translator.Serializer.SaveString(bb, ((String) oValue), "");
		}
		Vector keyElements = new Vector(profileMap.keySet());
		XDR.Translator.Serializer.SaveInt(bb, keyElements.size());
		for (int i=0; i< keyElements.size(); i++)
		{
			Object key = keyElements.elementAt(i);
			Object value = profileMap.get(key);
			
			if (!(key instanceof String))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.Save() - Invalid key type. Key must be String.");
			}
			XDR.Translator.Serializer.SaveString(bb, ((String) key), "");

			if (!(value instanceof IMessage))
			{
				throw new XDR.XDRException("AnsGetProfileListByHidList.Save() - Invalid value type. Value must be IMessage.");
			}
			XDR.Translator.Serializer.SaveMessage(bb, (IMessage) value);			
		}

		// Trims to the written length; a 200-byte buffer at position 150 gives a new 150-byte
		// copy, while an exact fit returns buf itself.
		if(bb.position() != buf.length)
		{
			returnBuf	= new byte[bb.position()];
			System.arraycopy(buf, 0, returnBuf, 0, bb.position());
		}
		else
			returnBuf 		= buf;

		return returnBuf;
	}


	/** set sub message flag, no MessageID bit of byte buffer	*/
	public void  SetSubMessageFlag(boolean bFlag) { bSubMessageFlag = bFlag;}


	/** member variables	*/
	private 	boolean		bSubMessageFlag;
}
