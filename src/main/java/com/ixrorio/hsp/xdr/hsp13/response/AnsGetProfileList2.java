/*
 * Carries a response made of an AnsHeader, a list of Long numbers and a map from Long keys to
 * profile messages, and converts it to and from a binary layout. The layout is the message ID as
 * an int unless the sub-message flag is set, then the header, then an int count followed by that
 * many longs, then an int count followed by long key and message pairs. GetLength and GetMaxLength
 * size that layout, Save() allocates from GetMaxLength and then trims, and both Load methods read
 * the same order back. A change to the field order in one method must be made in all of them.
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
 *	Class Name     : AnsGetProfileList2
 *	Description    : Class for Message AnsGetProfileList2
 *  @message id    : 182158746
 */
public class AnsGetProfileList2 implements IMessage{

	/**
	 * Written first by both Save methods when the sub-message flag is false, and compared with the
	 * leading int by both Load methods, which throw on a mismatch.
	 */
	public 		static	final 		int	    		nMsgID  = 182158746;
	/** ANS_HEADER <br> message AnsHeader */
	public		AnsHeader   				header;
	/** member var */
	public		Vector		memberNoList;
	/** member var */
	public		HashMap		profileMap;

/** class contructor	*/
	public		AnsGetProfileList2()
	{
		// All three fields start non-null and empty, so a new instance saves as a header followed
		// by two zero counts.
		header						= new AnsHeader();
		memberNoList				= new Vector();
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
		// bSubMessageFlag defaults to false, so the ID int is counted unless
		// SetSubMessageFlag(true) was called, matching what Save writes.
		if(bSubMessageFlag == false)
			nLen 	+= XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLen 	+= XDR.Translator.Serializer.GetMessageLength(header);
		// Four bytes for the list count that Save writes before the elements; an empty list still
		// costs these 4 bytes.
		nLen	+= 4;
		for (int i=0; i<memberNoList.size(); i++)
		{
			oValue	= memberNoList.elementAt(i);
			// Elements are checked here as well as in Save, so sizing the message finds a wrong
			// element type before anything is written.
			if (!(oValue instanceof Long))
			{
				throw new XDR.XDRException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLen 	+= XDR.Translator.Serializer.GetLongLength(((Long) oValue).longValue());
		}
		nLen	+= 4;
		// Copying the key set into a Vector lets the loop index it; HashMap keeps no fixed key
		// order, so equal maps may write their pairs in different orders.
		Vector keyElements = new Vector(profileMap.keySet());
		for (int i=0; i< keyElements.size(); i++)
		{
			Object key = keyElements.elementAt(i);
			Object value = profileMap.get(key);
			
			if (!(key instanceof Long))
			{
				throw new XDR.XDRException("AnsGetProfileList2.GetLength() - Invalid key type. Key must be Long.");
			}
			nLen	+= XDR.Translator.Serializer.GetLongLength(((Long) key).longValue());

			// Values only need to implement IMessage here and in Save, though Load always rebuilds
			// them as Profile; a null value fails this check and throws.
			if (!(value instanceof IMessage))
			{
				throw new XDR.XDRException("AnsGetProfileList2.GetLength() - Invalid value type. Value must be IMessage.");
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
		// Sums the same calls as GetLength, field for field; Save() uses this result as its buffer
		// size.
		if(bSubMessageFlag == false)
			nLen 	+= XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLen 	+= XDR.Translator.Serializer.GetMessageLength(header);
		nLen	+= 4;
		for (int i=0; i<memberNoList.size(); i++)
		{
			oValue	= memberNoList.elementAt(i);
			if (!(oValue instanceof Long))
			{
				throw new XDR.XDRException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLen 	+= XDR.Translator.Serializer.GetLongLength(((Long) oValue).longValue());
		}
		nLen	+= 4;
		Vector keyElements = new Vector(profileMap.keySet());
		for (int i=0; i< keyElements.size(); i++)
		{
			Object key = keyElements.elementAt(i);
			Object value = profileMap.get(key);
			
			if (!(key instanceof Long))
			{
				throw new XDR.XDRException("AnsGetProfileList2.GetLength() - Invalid key type. Key must be Long.");
			}
			nLen	+= XDR.Translator.Serializer.GetLongLength(((Long) key).longValue());

			if (!(value instanceof IMessage))
			{
				throw new XDR.XDRException("AnsGetProfileList2.GetLength() - Invalid value type. Value must be IMessage.");
			}
			nLen	+= XDR.Translator.Serializer.GetMessageLength((IMessage) value);
		}
		
		return nLen;
	}

/** get message name	*/
	public String GetName() { return "AnsGetProfileList2" ; }

	/** get subMessageFlag	*/
	public boolean	 GetSubMessageFlag() { return bSubMessageFlag; }

	/** Load the message from byte[] array	*/
	public int Load(byte[] buf, int offset) throws IOException,XDRException
	{
		// check offset
		if (offset >= buf.length || offset < 0)
		{
			// An empty array always throws here, since any offset of 0 or more is at least its
			// length.
			throw new XDR.XDRException("AnsGetProfileList2.Load() - Invalid value of offset");
		}

		// translate the byte array to the message fields
		ByteBuffer bb		= ByteBuffer.wrap(buf);
		// Reading starts at offset and the return value is measured from it, so a caller can load
		// several messages back to back from one array.
		bb.position(offset);

		if(bSubMessageFlag == false)
		{
			if(nMsgID != bb.getInt())
				throw new XDR.XDRException("AnsGetProfileList2.Load() - Invalid message identifier");
		}
		// load fields of AnsGetProfileList2
		XDR.Translator.Serializer.LoadMessage(bb, header);
		// Clearing first makes a reused instance hold only what this call reads, rather than
		// adding to earlier contents.
		memberNoList.clear();
		int nLength;
		Object oValue;
		// A count of zero or less leaves the list empty, because the loop body never runs.
		nLength 	= XDR.Translator.Serializer.LoadInt(bb);
		for(int i=0; i<nLength; i++)
		{
			oValue						= new Long(XDR.Translator.Serializer.LoadLong(bb));
			memberNoList.addElement(oValue);
		}

		profileMap.clear();
		nLength 	= XDR.Translator.Serializer.LoadInt(bb);
		for(int i=0; i<nLength; i++)
		{
			oValue						= new Long(XDR.Translator.Serializer.LoadLong(bb));
			Profile pObject = new Profile();
			XDR.Translator.Serializer.LoadMessage(bb, pObject);
			// A repeated key overwrites the earlier profile, so the map can end up smaller than
			// the count read, and a later Save writes that smaller count.
			profileMap.put(oValue,  pObject);
		}
		// Bytes consumed; for example, offset 10 and a final position of 58 give 48.
		return bb.position()- offset;
	}


	/** Load the Message from a Stream */
	public void Load(InputStream istm) throws IOException,XDRException
	{
		DataInputStream dis	= new DataInputStream(istm);
		if(bSubMessageFlag == false)
		{
			// readInt throws EOFException if the stream ends before the whole ID is read.
			if(nMsgID != dis.readInt())
				throw new XDR.XDRException("AnsGetProfileList2.Load() - Invalid message identifier");
		}

		// load fields of AnsGetProfileList2
		XDR.Translator.Serializer.LoadMessage(dis, header);
		memberNoList.clear();
		int nLength;
		Object oValue;
		nLength 	= XDR.Translator.Serializer.LoadInt(dis);
		for(int i=0; i<nLength; i++)
		{
			oValue						= new Long(XDR.Translator.Serializer.LoadLong(dis));
			memberNoList.addElement(oValue);
		}

		profileMap.clear();
		nLength 	= XDR.Translator.Serializer.LoadInt(dis);
		for(int i=0; i<nLength; i++)
		{
			oValue						= new Long(XDR.Translator.Serializer.LoadLong(dis));
			Profile pObject = new Profile();
			XDR.Translator.Serializer.LoadMessage(dis, pObject);
			profileMap.put(oValue,  pObject);
		}
	}


	/** Save this Message to a Stream	*/
	public void Save(OutputStream ostm) throws IOException,XDRException
	{
		// Writes pass straight through to ostm, so if a type check below throws, the bytes already
		// written stay in the stream.
		DataOutputStream dos = new DataOutputStream(ostm);
		if(bSubMessageFlag == false)
			dos.writeInt(nMsgID);


		// Save the fields to the DataOutputStream
		XDR.Translator.Serializer.SaveMessage(dos, header);
		Object oValue;
		XDR.Translator.Serializer.SaveInt(dos, memberNoList.size());
		for(int i=0; i<memberNoList.size();i++)
		{
			oValue						= memberNoList.elementAt(i);
			if (!(oValue instanceof Long))
			{
				throw new XDR.XDRException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
			}
			XDR.Translator.Serializer.SaveLong(dos, ((Long) oValue).longValue());
		}

		Vector keyElements = new Vector(profileMap.keySet());
		// The count comes from the same copied key set the loop walks, so the count and the pairs
		// written always agree.
		XDR.Translator.Serializer.SaveInt(dos, keyElements.size());
		for (int i=0; i< keyElements.size(); i++)
		{
			Object key = keyElements.elementAt(i);
			Object value = profileMap.get(key);
			
			if (!(key instanceof Long))
			{
				throw new XDR.XDRException("AnsGetProfileList2.Save() - Invalid key type. Key must be Long.");
			}
			XDR.Translator.Serializer.SaveLong(dos, ((Long) key).longValue());

			if (!(value instanceof IMessage))
			{
				throw new XDR.XDRException("AnsGetProfileList2.Save() - Invalid value type. Value must be IMessage.");
			}
			XDR.Translator.Serializer.SaveMessage(dos, (IMessage) value);			
		}
	}


	/** convert this Message to Byte[] and Returns it	*/
	public byte[] Save() throws IOException,XDRException
	{
		
		// Sizing the buffer from GetMaxLength also runs every element, key and value type check
		// before any field is written.
		byte[] buf 				= new byte[GetMaxLength()];
		byte[] returnBuf		= null;
		ByteBuffer bb			= ByteBuffer.wrap(buf);
		if(bSubMessageFlag == false)
			bb.putInt(nMsgID);

		// Save the fields to the ByteBuffer
		XDR.Translator.Serializer.SaveMessage(bb, header);
		Object oValue;
		XDR.Translator.Serializer.SaveInt(bb, memberNoList.size());
		for(int i=0; i<memberNoList.size();i++)
		{
			oValue						= memberNoList.elementAt(i);
			if (!(oValue instanceof Long))
			{
				throw new XDR.XDRException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
			}
			XDR.Translator.Serializer.SaveLong(bb, ((Long) oValue).longValue());
		}
		Vector keyElements = new Vector(profileMap.keySet());
		XDR.Translator.Serializer.SaveInt(bb, keyElements.size());
		for (int i=0; i< keyElements.size(); i++)
		{
			Object key = keyElements.elementAt(i);
			Object value = profileMap.get(key);
			
			if (!(key instanceof Long))
			{
				throw new XDR.XDRException("AnsGetProfileList2.Save() - Invalid key type. Key must be Long.");
			}
			XDR.Translator.Serializer.SaveLong(bb, ((Long) key).longValue());

			if (!(value instanceof IMessage))
			{
				throw new XDR.XDRException("AnsGetProfileList2.Save() - Invalid value type. Value must be IMessage.");
			}
			XDR.Translator.Serializer.SaveMessage(bb, (IMessage) value);			
		}

		// Trims to the bytes actually written; a 64-byte buffer at position 52 yields a new
		// 52-byte copy, while a buffer that is exactly full is returned without copying.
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
