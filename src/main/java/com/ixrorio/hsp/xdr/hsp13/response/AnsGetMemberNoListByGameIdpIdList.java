/*
 * Holds a response message made of a header, a list of string identifiers and a map from string
 * keys to Long values, and converts it to and from bytes. Load reads either from a byte array at
 * an offset or from a stream. Both Save forms write the same layout: an optional int message id,
 * then the header, then the element count and strings, then the entry count and key/value pairs.
 * GetLength and GetMaxLength walk the same fields to size the output, and the array form of Save
 * allocates by GetMaxLength and then trims. The sub-message flag, shared by every method, decides
 * whether the id is written and expected, so the writer and the reader must agree on it.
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
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetMemberNoListByGameIdpIdList implements IMessage
{
	/**
	 * Written first when the message is not a sub-message and compared on load; a mismatch makes
	 * Load throw.
	 */
	public static final int nMsgID = 263714602;
	
	/**
	 * Nested through Serializer's message routines, so the header's own encoding decides how many
	 * bytes follow the id.
	 */
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector whose elements must be Strings; this is checked only when sizing or saving, so a
	 * wrong element is accepted here and fails later.
	 */
	public Vector idpIdList = new Vector();
	/**
	 * Keys must be String and values Long; a null key or value also fails the instanceof checks
	 * and throws when sizing or saving.
	 */
	public HashMap memberNoMap = new HashMap();
	/**
	 * When true, the id int is neither written nor expected, so this message can sit inside
	 * another one.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() { return nMsgID; }
	/**
	 * Exact encoded size: the optional id, the header, a 4-byte count plus each string's length,
	 * then a 4-byte count plus each key and value length. With both collections empty and the flag
	 * off, the result is the id length plus the header length plus 8.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// element count
		nLength += 4;
		for ( int i = 0; i < idpIdList.size(); i++ )
		{
			Object oIdpIdList = idpIdList.elementAt(i);
			if ( !(oIdpIdList instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength(((java.lang.String)oIdpIdList), "");
		}

		// entry count
		nLength += 4;
		// Keys are copied into a Vector so the loop can index them; HashMap order is unspecified,
		// but the total does not depend on it.
		Vector keyList = new Vector(memberNoMap.keySet());
		for ( int i = 0; i < keyList.size(); i++ )
		{
			Object oMemberNoList_Key = keyList.elementAt(i);
			Object oMemberNoList_Value = memberNoMap.get(oMemberNoList_Key);
			if ( !(oMemberNoList_Key instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringLength((java.lang.String)oMemberNoList_Key, "");
			if ( !(oMemberNoList_Value instanceof java.lang.Long) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid value type. Value must be Long.");
			}
			nLength += Serializer.GetLongLength(((java.lang.Long)oMemberNoList_Value).longValue());
		}

		return nLength;
	}

	/**
	 * Upper bound used to allocate the buffer in Save(). It mirrors GetLength, except that strings
	 * are sized with GetStringMaxLength while longs keep their exact length.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nMaxLength = 0;
		if ( !bSubMessageFlag )
		{
			nMaxLength += Serializer.GetIntLength(nMsgID);
		}
		nMaxLength += Serializer.GetMessageLength(header);
		// element count
		nMaxLength += 4;
		for ( int i = 0; i < idpIdList.size(); i++ )
		{
			Object oIdpIdList = idpIdList.elementAt(i);
			if ( !(oIdpIdList instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			nMaxLength += Serializer.GetStringMaxLength(((java.lang.String)oIdpIdList), "");
		}

		// entry count
		nMaxLength += 4;
		Vector keyList = new Vector(memberNoMap.keySet());
		for ( int i = 0; i < keyList.size(); i++ )
		{
			Object oMemberNoList_Key = keyList.elementAt(i);
			Object oMemberNoList_Value = memberNoMap.get(oMemberNoList_Key);
			if ( !(oMemberNoList_Key instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid key type. Key must be String.");
			}
			nMaxLength += Serializer.GetStringMaxLength((java.lang.String)oMemberNoList_Key, "");
			if ( !(oMemberNoList_Value instanceof java.lang.Long) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid value type. Value must be Long.");
			}
			nMaxLength += Serializer.GetLongLength(((java.lang.Long)oMemberNoList_Value).longValue());
		}

		return nMaxLength;
	}

	public String GetName() { return "AnsGetMemberNoListByGameIdpIdList"; }
	public void SetSubMessageFlag(boolean bFlag) { bSubMessageFlag = bFlag; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }

	/**
	 * Returns the number of bytes consumed, so a caller can move its own offset on to whatever
	 * follows.
	 */
	public int Load(byte[] pBuff, int nOffset) throws IOException, XDRException 
	{
		// An offset equal to the array length is rejected too, so at least one byte must remain.
		if ( (nOffset >= pBuff.length) || (nOffset < 0) )
		{
			throw new XDRException("AnsGetMemberNoListByGameIdpIdList.Load() - Invalid value of offset");
		}

		// wrap shares pBuff without copying it; any read past the end throws
		// BufferUnderflowException from ByteBuffer.
		ByteBuffer byteBuffer = ByteBuffer.wrap(pBuff);
		byteBuffer.position(nOffset);

		if ( !bSubMessageFlag )
		{
			if ( nMsgID != byteBuffer.getInt() )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, header);
		// Clearing first means earlier contents never survive a load; if decoding throws partway,
		// the fields keep only what was read so far.
		idpIdList.clear();
		int nCount_idpIdList = Serializer.LoadInt(byteBuffer);
		for ( int i = 0; i < nCount_idpIdList; i++ )
		{
			java.lang.String oElement_idpIdList = new String(Serializer.LoadString(byteBuffer, ""));
			idpIdList.addElement(oElement_idpIdList);
		}

		memberNoMap.clear();
		int nCount_memberNoMap = Serializer.LoadInt(byteBuffer);
		// Entries are put one at a time, so a repeated key overwrites the earlier value and the
		// map ends up smaller than the count read.
		for ( int i = 0; i < nCount_memberNoMap; i++ )
		{
			java.lang.String oMemberNoList_Key = Serializer.LoadString(byteBuffer, "");
			java.lang.Long oMemberNoList_Value = new Long(Serializer.LoadLong(byteBuffer));
			memberNoMap.put(oMemberNoList_Key, oMemberNoList_Value);
		}

		// Example: an nOffset of 10 and a final position of 42 return 32.
		return byteBuffer.position() - nOffset;
	}

	/**
	 * Uses the same layout with no byte count returned; DataInputStream throws EOFException if the
	 * stream ends early.
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException 
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		if ( !bSubMessageFlag )
		{
			if ( nMsgID != dataInputStream.readInt() )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dataInputStream, header);
		idpIdList.clear();
		int nCount_idpIdList = Serializer.LoadInt(dataInputStream);
		for ( int i = 0; i < nCount_idpIdList; i++ )
		{
			java.lang.String oElement_idpIdList = new String(Serializer.LoadString(dataInputStream, ""));
			idpIdList.addElement(oElement_idpIdList);
		}

		memberNoMap.clear();
		int nCount_memberNoMap = Serializer.LoadInt(dataInputStream);
		for ( int i = 0; i < nCount_memberNoMap; i++ )
		{
			java.lang.String oMemberNoList_Key = Serializer.LoadString(dataInputStream, "");
			java.lang.Long oMemberNoList_Value = new Long(Serializer.LoadLong(dataInputStream));
			memberNoMap.put(oMemberNoList_Key, oMemberNoList_Value);
		}

		return;
	}

	/**
	 * Elements are type-checked as they are written, so a bad element throws after the earlier
	 * bytes have already reached the stream.
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException 
	{
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		if ( !bSubMessageFlag )
		{
			dataOutputStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, idpIdList.size());
		for ( int i = 0; i < idpIdList.size(); i++ )
		{
			Object oIdpIdList = idpIdList.elementAt(i);
			if ( !(oIdpIdList instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(dataOutputStream, ((java.lang.String)oIdpIdList), "");
		}

		// One snapshot supplies both the count and the loop, so the written count matches the
		// entries that follow.
		Vector keyList = new Vector(memberNoMap.keySet());
		Serializer.SaveInt(dataOutputStream, keyList.size());
		for ( int i = 0; i < keyList.size(); i++ )
		{
			Object oMemberNoList_Key = keyList.elementAt(i);
			Object oMemberNoList_Value = memberNoMap.get(oMemberNoList_Key);
			if ( !(oMemberNoList_Key instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(dataOutputStream, (java.lang.String)oMemberNoList_Key, "");
			if ( !(oMemberNoList_Value instanceof java.lang.Long) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.Save() - Invalid value type. Value must be Long.");
			}
			Serializer.SaveLong(dataOutputStream, ((java.lang.Long)oMemberNoList_Value).longValue());
		}

		return;
	}

	/**
	 * GetMaxLength runs the same type checks, so invalid contents throw before any byte is
	 * written.
	 */
	public byte[] Save() throws IOException, XDRException 
	{
		byte[] pBuff = new byte[this.GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(pBuff);
		if ( !bSubMessageFlag )
		{
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, idpIdList.size());
		for ( int i = 0; i < idpIdList.size(); i++ )
		{
			Object oIdpIdList = idpIdList.elementAt(i);
			if ( !(oIdpIdList instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(byteBuffer, ((java.lang.String)oIdpIdList), "");
		}

		Vector keyList = new Vector(memberNoMap.keySet());
		Serializer.SaveInt(byteBuffer, keyList.size());
		for ( int i = 0; i < keyList.size(); i++ )
		{
			Object oMemberNoList_Key = keyList.elementAt(i);
			Object oMemberNoList_Value = memberNoMap.get(oMemberNoList_Key);
			if ( !(oMemberNoList_Key instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(byteBuffer, (java.lang.String)oMemberNoList_Key, "");
			if ( !(oMemberNoList_Value instanceof java.lang.Long) )
			{
				throw new XDRException("AnsGetMemberNoListByGameIdpIdList.Save() - Invalid value type. Value must be Long.");
			}
			Serializer.SaveLong(byteBuffer, ((java.lang.Long)oMemberNoList_Value).longValue());
		}

		byte[] pNewBuff = pBuff;
		// If the bound was exact, the allocated array itself is returned; otherwise the written
		// prefix is copied, so 40 bytes allocated with 36 written yields a 36-byte array.
		if ( byteBuffer.position() != pBuff.length )
		{
			pNewBuff = new byte[byteBuffer.position()];
			System.arraycopy(pBuff, 0, pNewBuff, 0, byteBuffer.position());
		}

		return pNewBuff;
	}
}
