/*
 * Converts a response to and from bytes: a header, a list of Long member numbers, and two maps
 * from Long keys to Byte relation types. Each collection is written as a 4-byte count followed by
 * its items, the list first, then the forward map, then the backward map, with each map entry as
 * key then value. Length and save methods check every element's type and throw XDRException on
 * anything else, including null. Load methods clear and rebuild all three collections. The
 * sub-message flag set before Load or Save decides whether the leading int identifier is present.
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

public class AnsGetBothRelationList implements IMessage
{
	public static final int nMsgID = 213339370;
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;
	/**
	 * A raw Vector, so its element type is checked only at run time; every element must be a Long,
	 * or GetLength, GetMaxLength and both Save methods throw XDRException.
	 */
	public Vector  targetMemberNoList;
	/**
	 * Keys must be Long and values Byte, and the same holds for backwardRelationTypeMap; entries
	 * go out in HashMap iteration order, which is not sorted, so the receiver must not depend on
	 * entry order.
	 */
	public HashMap forwardRelationTypeMap;
	public HashMap backwardRelationTypeMap;

	private boolean bSubMessageFlag;

	/**
	 * All three collections start empty, so a new message encodes as the header plus three counts
	 * of zero.
	 */
	public AnsGetBothRelationList()
	{
		header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
		targetMemberNoList = new Vector();
		forwardRelationTypeMap = new HashMap();
		backwardRelationTypeMap = new HashMap();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}
	/**
	 * Sums a 4-byte count for each collection plus the encoded size of every element, key and
	 * value. For example, empty collections add 12 bytes to the identifier and header. The type
	 * checks here mean a bad entry fails before any bytes are produced.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += 4; // element count
		for (int i=0; i<targetMemberNoList.size(); i++)
		{
			Object o = targetMemberNoList.elementAt(i);
			if (o instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)o).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += 4; // entry count
		// Copies the keys into a Vector so the loop can index them; the values are looked up in
		// the map by each key.
		Vector forwardRelationTypeMapKeyVec = new Vector(forwardRelationTypeMap.keySet());
		for (int i=0; i<forwardRelationTypeMapKeyVec.size(); i++)
		{
			Object k = forwardRelationTypeMapKeyVec.elementAt(i);
			Object v = forwardRelationTypeMap.get(k);
			if (k instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)k).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
			}
			// A key mapped to null, which HashMap permits, fails this check and throws.
			if (v instanceof Byte)
			{
				nLength += Serializer.GetByteLength(((Byte)v).byteValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
			}
		}
		nLength += 4; // entry count
		Vector backwardRelationTypeMapKeyVec = new Vector(backwardRelationTypeMap.keySet());
		for (int i=0; i<backwardRelationTypeMapKeyVec.size(); i++)
		{
			Object k = backwardRelationTypeMapKeyVec.elementAt(i);
			Object v = backwardRelationTypeMap.get(k);
			if (k instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)k).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
			}
			if (v instanceof Byte)
			{
				nLength += Serializer.GetByteLength(((Byte)v).byteValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
			}
		}
		return nLength;
	}

	/**
	 * Repeats GetLength step for step, type checks included; Save() relies on it to size its
	 * array, so the two must change together.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += 4; // element count
		for (int i=0; i<targetMemberNoList.size(); i++)
		{
			Object o = targetMemberNoList.elementAt(i);
			if (o instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)o).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += 4; // entry count
		Vector forwardRelationTypeMapKeyVec = new Vector(forwardRelationTypeMap.keySet());
		for (int i=0; i<forwardRelationTypeMapKeyVec.size(); i++)
		{
			Object k = forwardRelationTypeMapKeyVec.elementAt(i);
			Object v = forwardRelationTypeMap.get(k);
			if (k instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)k).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
			}
			if (v instanceof Byte)
			{
				nLength += Serializer.GetByteLength(((Byte)v).byteValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
			}
		}
		nLength += 4; // entry count
		Vector backwardRelationTypeMapKeyVec = new Vector(backwardRelationTypeMap.keySet());
		for (int i=0; i<backwardRelationTypeMapKeyVec.size(); i++)
		{
			Object k = backwardRelationTypeMapKeyVec.elementAt(i);
			Object v = backwardRelationTypeMap.get(k);
			if (k instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)k).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
			}
			if (v instanceof Byte)
			{
				nLength += Serializer.GetByteLength(((Byte)v).byteValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
			}
		}
		return nLength;
	}
	public String GetName()
	{
		return "AnsGetBothRelationList";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] packet, int startOffset) throws IOException, XDRException
	{
		// The offset must lie inside the array, so an empty array or an offset equal to its length
		// is rejected.
		if( startOffset >= packet.length || startOffset < 0 )
		{
			throw new XDRException("AnsGetBothRelationList.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(packet);
		buffer.position(startOffset);

		if (!bSubMessageFlag)
		{
			if (nMsgID != buffer.getInt())
			{
				throw new XDRException("AnsGetBothRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(buffer, header);
		// Clearing before refilling keeps a reused instance from mixing old items with the ones
		// just read.
		targetMemberNoList.clear();
		// The count is read as a signed int; zero or a negative value leaves the list empty
		// because the loop body never runs.
		int targetMemberNoListCount = Serializer.LoadInt(buffer);
		for (int i=0; i<targetMemberNoListCount; i++)
		{
			Long e = new Long(Serializer.LoadLong(buffer));
			targetMemberNoList.addElement(e);
		}
		forwardRelationTypeMap.clear();
		int forwardRelationTypeMapCount = Serializer.LoadInt(buffer);
		for (int i=0; i<forwardRelationTypeMapCount; i++)
		{
			Long k = new Long(Serializer.LoadLong(buffer));
			Byte v = new Byte(Serializer.LoadByte(buffer));
			// A key repeated in the data overwrites the earlier value, so the map can end up
			// smaller than the count read, and saving it again writes the smaller count.
			forwardRelationTypeMap.put(k, v);	
		}
		backwardRelationTypeMap.clear();
		int backwardRelationTypeMapCount = Serializer.LoadInt(buffer);
		for (int i=0; i<backwardRelationTypeMapCount; i++)
		{
			Long k = new Long(Serializer.LoadLong(buffer));
			Byte v = new Byte(Serializer.LoadByte(buffer));
			backwardRelationTypeMap.put(k, v);	
		}
		// Returns the bytes consumed from startOffset, so a caller can continue after this
		// message.
		return buffer.position() - startOffset;
	}

	/**
	 * Reads the same layout as the array version but returns no length; the loops use j because i
	 * is the parameter name.
	 */
	public void Load(InputStream i) throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(i);
		if (!bSubMessageFlag)
		{
			int nIntMsgID = in.readInt();
			if (nMsgID != nIntMsgID)
			{
				throw new XDRException("AnsGetBothRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(in, header);
		targetMemberNoList.clear();
		// If the stream ends before a count or item is complete, the DataInputStream read throws
		// EOFException and the collections stay partly filled.
		int targetMemberNoListCount = Serializer.LoadInt(in);
		for (int j=0; j<targetMemberNoListCount; j++)
		{
			Long e = new Long(Serializer.LoadLong(in));
			targetMemberNoList.addElement(e);
		}
		forwardRelationTypeMap.clear();
		int forwardRelationTypeMapCount = Serializer.LoadInt(in);
		for (int j=0; j<forwardRelationTypeMapCount; j++)
		{
			Long k = new Long(Serializer.LoadLong(in));
			Byte v = new Byte(Serializer.LoadByte(in));
			forwardRelationTypeMap.put(k, v);
		}
		backwardRelationTypeMap.clear();
		int backwardRelationTypeMapCount = Serializer.LoadInt(in);
		for (int j=0; j<backwardRelationTypeMapCount; j++)
		{
			Long k = new Long(Serializer.LoadLong(in));
			Byte v = new Byte(Serializer.LoadByte(in));
			backwardRelationTypeMap.put(k, v);
		}
	}

	/**
	 * Writes while it checks, so an element of the wrong type found midway leaves a partial
	 * message already in the stream; o2 is used below because o is the parameter.
	 */
	public void Save(OutputStream o) throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(o);
		if (!bSubMessageFlag)
		{
			out.writeInt(nMsgID);
		}
		Serializer.SaveMessage(out, header);
		Serializer.SaveInt(out, targetMemberNoList.size());
		for (int j=0; j<targetMemberNoList.size(); j++)
		{
			Object o2 = targetMemberNoList.elementAt(j);
			if (o2 instanceof Long)
			{
				Serializer.SaveLong(out, ((Long)o2).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// The count is taken from the same key snapshot the loop walks, so the count written
		// always equals the number of entries that follow.
		Vector forwardRelationTypeMapKeyVec = new Vector(forwardRelationTypeMap.keySet());
		Serializer.SaveInt(out, forwardRelationTypeMapKeyVec.size());
		for (int j=0; j<forwardRelationTypeMapKeyVec.size(); j++)
		{
			Object k = forwardRelationTypeMapKeyVec.elementAt(j);
			// Keys and values must be written in the same order Load reads them: Long key first,
			// then Byte value.
			Object v = forwardRelationTypeMap.get(k);
			if (k instanceof Long)
			{
				Serializer.SaveLong(out, ((Long)k).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
			}
			if (v instanceof Byte)
			{
				Serializer.SaveByte(out, ((Byte)v).byteValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
			}
		}
		// The backward map follows the forward map immediately with its own count, so Load can
		// tell where one ends and the next begins.
		Vector backwardRelationTypeMapKeyVec = new Vector(backwardRelationTypeMap.keySet());
		Serializer.SaveInt(out, backwardRelationTypeMapKeyVec.size());
		for (int j=0; j<backwardRelationTypeMapKeyVec.size(); j++)
		{
			Object k = backwardRelationTypeMapKeyVec.elementAt(j);
			Object v = backwardRelationTypeMap.get(k);
			if (k instanceof Long)
			{
				Serializer.SaveLong(out, ((Long)k).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
			}
			if (v instanceof Byte)
			{
				Serializer.SaveByte(out, ((Byte)v).byteValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
			}
		}
	}

	/**
	 * GetMaxLength runs the same type checks on the same content, so a bad element makes this
	 * throw before the buffer is filled.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] packet = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(packet);

		if (!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		// The element count is written before the elements, matching the LoadInt call that starts
		// the list in both Load methods.
		Serializer.SaveInt(buffer, targetMemberNoList.size());
		for (int j=0; j<targetMemberNoList.size(); j++)
		{
			Object o = targetMemberNoList.elementAt(j);
			if (o instanceof Long)
			{
				Serializer.SaveLong(buffer, ((Long)o).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Vector forwardRelationTypeMapKeyVec = new Vector(forwardRelationTypeMap.keySet());
		Serializer.SaveInt(buffer, forwardRelationTypeMapKeyVec.size());
		for (int j=0; j<forwardRelationTypeMapKeyVec.size(); j++)
		{
			Object k = forwardRelationTypeMapKeyVec.elementAt(j);
			Object v = forwardRelationTypeMap.get(k);
			if (k instanceof Long)
			{
				Serializer.SaveLong(buffer, ((Long)k).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
			}
			if (v instanceof Byte)
			{
				Serializer.SaveByte(buffer, ((Byte)v).byteValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
			}
		}
		Vector backwardRelationTypeMapKeyVec = new Vector(backwardRelationTypeMap.keySet());
		Serializer.SaveInt(buffer, backwardRelationTypeMapKeyVec.size());
		for (int j=0; j<backwardRelationTypeMapKeyVec.size(); j++)
		{
			Object k = backwardRelationTypeMapKeyVec.elementAt(j);
			Object v = backwardRelationTypeMap.get(k);
			if (k instanceof Long)
			{
				Serializer.SaveLong(buffer, ((Long)k).longValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
			}
			if (v instanceof Byte)
			{
				Serializer.SaveByte(buffer, ((Byte)v).byteValue());
			}
			else
			{
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
			}
		}

		// Returns a trimmed copy only when the write ended short of the array, so the result
		// always holds exactly the encoded bytes.
		if (buffer.position() != packet.length)
		{
			byte[] resultbuf = new byte[buffer.position()];
			System.arraycopy(packet, 0, resultbuf, 0, buffer.position());
			return resultbuf;
		}

		return packet;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}

}
