/*
 * Encodes a response that carries a header, a list of string identifiers and a map from string
 * keys to Long values, and decodes it again from a byte array or a stream. Every encoding writes
 * an optional int id, then the header, then a counted run of strings, then a counted run of
 * key/value pairs, and both loaders read them back in that order. GetLength gives the exact size
 * and GetMaxLength gives the bound that Save() allocates before trimming. The private sub-message
 * flag is read by every method to include or skip the id, so both sides must set it alike.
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

public class AnsGetMemberNoListByIdpIdList implements IMessage
{
	/**
	 * Checked against the first int on load unless the flag is set; any other value makes Load
	 * throw XDRException.
	 */
	public static final int nMsgID = 139620106;
	
	/**
	 * Its bytes come from Serializer's message routines and sit between the id and the list count.
	 */
	public AnsHeader header = new AnsHeader();
	/**
	 * Holds only Strings; other element types are not rejected on insertion but make sizing and
	 * saving throw.
	 */
	public Vector idpIdList = new Vector();
	/**
	 * Maps String keys to Long values, and any other type or a null fails the instanceof checks
	 * during sizing and saving.
	 */
	public HashMap memberNoMap = new HashMap();
	/**
	 * Set it before Load or Save; true drops the leading id from the encoding in both directions.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() { return nMsgID; }
	/**
	 * Sums the optional id, the header, 4 bytes for each of the two counts and each element, key
	 * and value length. For example, with the flag on and both collections empty, the result is
	 * the header length plus 8.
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
				throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength(((java.lang.String)oIdpIdList), "");
		}

		// entry count
		nLength += 4;
		// Iterating over a snapshot of keySet lets the loop index entries; the order follows
		// HashMap and is unspecified.
		Vector keyList = new Vector(memberNoMap.keySet());
		for ( int i = 0; i < keyList.size(); i++ )
		{
			Object oMemberNoList_Key = keyList.elementAt(i);
			Object oMemberNoList_Value = memberNoMap.get(oMemberNoList_Key);
			if ( !(oMemberNoList_Key instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringLength((java.lang.String)oMemberNoList_Key, "");
			if ( !(oMemberNoList_Value instanceof java.lang.Long) )
			{
				throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid value type. Value must be Long.");
			}
			nLength += Serializer.GetLongLength(((java.lang.Long)oMemberNoList_Value).longValue());
		}

		return nLength;
	}

	/**
	 * Bound for Save()'s buffer: strings use GetStringMaxLength, while the id, header, counts and
	 * longs are sized as in GetLength.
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
				throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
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
				throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid key type. Key must be String.");
			}
			nMaxLength += Serializer.GetStringMaxLength((java.lang.String)oMemberNoList_Key, "");
			if ( !(oMemberNoList_Value instanceof java.lang.Long) )
			{
				throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid value type. Value must be Long.");
			}
			nMaxLength += Serializer.GetLongLength(((java.lang.Long)oMemberNoList_Value).longValue());
		}

		return nMaxLength;
	}

	public String GetName() { return "AnsGetMemberNoListByIdpIdList"; }
	public void SetSubMessageFlag(boolean bFlag) { bSubMessageFlag = bFlag; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }

	/**
	 * Starts at nOffset and returns the bytes consumed, which lets a caller step to the next item
	 * in the same array.
	 */
	public int Load(byte[] pBuff, int nOffset) throws IOException, XDRException 
	{
		// A negative offset or one at or past the end throws before anything is read.
		if ( (nOffset >= pBuff.length) || (nOffset < 0) )
		{
			throw new XDRException("AnsGetMemberNoListByIdpIdList.Load() - Invalid value of offset");
		}

		// The ByteBuffer views pBuff directly; a truncated message surfaces as
		// BufferUnderflowException from ByteBuffer.
		ByteBuffer byteBuffer = ByteBuffer.wrap(pBuff);
		byteBuffer.position(nOffset);

		if ( !bSubMessageFlag )
		{
			if ( nMsgID != byteBuffer.getInt() )
			{
				throw new XDRException("AnsGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, header);
		// Old contents are dropped first; an exception partway leaves a partially filled list or
		// map.
		idpIdList.clear();
		int nCount_idpIdList = Serializer.LoadInt(byteBuffer);
		for ( int i = 0; i < nCount_idpIdList; i++ )
		{
			java.lang.String oElement_idpIdList = new String(Serializer.LoadString(byteBuffer, ""));
			idpIdList.addElement(oElement_idpIdList);
		}

		memberNoMap.clear();
		int nCount_memberNoMap = Serializer.LoadInt(byteBuffer);
		// A key that repeats in the input overwrites the earlier value, so the map can hold fewer
		// entries than the count read.
		for ( int i = 0; i < nCount_memberNoMap; i++ )
		{
			java.lang.String oMemberNoList_Key = Serializer.LoadString(byteBuffer, "");
			java.lang.Long oMemberNoList_Value = new Long(Serializer.LoadLong(byteBuffer));
			memberNoMap.put(oMemberNoList_Key, oMemberNoList_Value);
		}

		// Example: a start of 0 and an end position of 28 return 28.
		return byteBuffer.position() - nOffset;
	}

	/**
	 * Reads the same layout as the array loader, but the caller cannot learn how many bytes were
	 * consumed; a short stream ends in EOFException.
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException 
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		if ( !bSubMessageFlag )
		{
			if ( nMsgID != dataInputStream.readInt() )
			{
				throw new XDRException("AnsGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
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
	 * Checks each element and entry as it goes, so an invalid one throws after part of the message
	 * has already been written.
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
				throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(dataOutputStream, ((java.lang.String)oIdpIdList), "");
		}

		// The count is taken from the same key snapshot that the loop walks, so the two always
		// agree.
		Vector keyList = new Vector(memberNoMap.keySet());
		Serializer.SaveInt(dataOutputStream, keyList.size());
		for ( int i = 0; i < keyList.size(); i++ )
		{
			Object oMemberNoList_Key = keyList.elementAt(i);
			Object oMemberNoList_Value = memberNoMap.get(oMemberNoList_Key);
			if ( !(oMemberNoList_Key instanceof java.lang.String) )
			{
				throw new XDRException("AnsGetMemberNoListByIdpIdList.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(dataOutputStream, (java.lang.String)oMemberNoList_Key, "");
			if ( !(oMemberNoList_Value instanceof java.lang.Long) )
			{
				throw new XDRException("AnsGetMemberNoListByIdpIdList.Save() - Invalid value type. Value must be Long.");
			}
			Serializer.SaveLong(dataOutputStream, ((java.lang.Long)oMemberNoList_Value).longValue());
		}

		return;
	}

	/**
	 * Allocates GetMaxLength() bytes, which also validates every element and entry before anything
	 * is written, and then encodes through a ByteBuffer.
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
				throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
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
				throw new XDRException("AnsGetMemberNoListByIdpIdList.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(byteBuffer, (java.lang.String)oMemberNoList_Key, "");
			if ( !(oMemberNoList_Value instanceof java.lang.Long) )
			{
				throw new XDRException("AnsGetMemberNoListByIdpIdList.Save() - Invalid value type. Value must be Long.");
			}
			Serializer.SaveLong(byteBuffer, ((java.lang.Long)oMemberNoList_Value).longValue());
		}

		byte[] pNewBuff = pBuff;
		// The array is returned unchanged when it was filled exactly; otherwise a copy of the
		// written prefix is made, so 50 bytes allocated with 44 written returns 44 bytes.
		if ( byteBuffer.position() != pBuff.length )
		{
			pNewBuff = new byte[byteBuffer.position()];
			System.arraycopy(pBuff, 0, pNewBuff, 0, byteBuffer.position());
		}

		return pNewBuff;
	}
}
