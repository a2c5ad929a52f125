/*
 * Holds a response made of a header, a list of long member numbers and two maps from long keys to
 * int totals, and converts it to and from a byte form. The length methods size the message, Save
 * writes it to a stream or to a new array, and the two Load methods read it back. All of them use
 * the same field order: message ID, header, member list, score map, count map. Each collection is
 * written as an int count followed by its entries, and each map entry is a long key followed by an
 * int value. The sub-message flag is shared by every method and decides whether the leading ID is
 * counted, written and checked.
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

public class AnsGetAchieveTotalListOfAllGame implements IMessage
{
	/**
	 * The methods below use the literal 9079050 rather than this field, so the two must stay
	 * equal.
	 */
	public static final int nMsgID = 9079050;
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector that must hold only Long values; GetLength and both Save methods throw
	 * XDRException on any other element, so a wrong type is caught only when the message is sized
	 * or written.
	 */
	public Vector memberNoList = new Vector();
	/**
	 * Raw map whose keys must be Long and values Integer; pairs are written in HashMap iteration
	 * order, which is unspecified, and Load rebuilds the same map whatever order the pairs arrive
	 * in.
	 */
	public HashMap achievedTotalScoreMap = new HashMap();
	public HashMap achievedTotalCountMap = new HashMap();
	/**
	 * When true, the leading message ID is left out of the length, Save and Load, so the bytes
	 * start directly at the header.
	 */
	private boolean bSubMessageFlag = false;	
	
	public AnsGetAchieveTotalListOfAllGame()
	{
	}
	public int GetID()
	{		
		return 9079050;
	}
	/**
	 * Sums the encoded size of each field in write order and checks element types as it goes; for
	 * example, with the flag off, two members and both maps empty, it returns the ID length plus
	 * the header length plus 4, two long lengths, 4 and 4.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(9079050);
		}
		nLength += Serializer.GetMessageLength(header); 
				// The constant 4 stands for the int count that Save writes ahead of the member
				// list; the count is always present, even for an empty list.
				nLength += 4; 
		for (int i = 0; i < memberNoList.size(); i++) 
		{
			Object element = memberNoList.elementAt(i);
			if (element instanceof java.lang.Long)
			{
				nLength += Serializer.GetLongLength(((java.lang.Long)element).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
				nLength += 4; 
		// Copies the key set into a Vector so the keys can be walked by index; each key is then
		// looked up again to get its value.
		Vector keyVector1 = new Vector(achievedTotalScoreMap.keySet());
		for (int i = 0; i < keyVector1.size(); i++) 
		{
			Object key = keyVector1.elementAt(i);
			Object value = achievedTotalScoreMap.get(key);
			if (key instanceof java.lang.Long)
			{
				nLength += Serializer.GetLongLength(((java.lang.Long)key).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid key type. Key must be Long.");
			}
			if (value instanceof java.lang.Integer)
			{
				nLength += Serializer.GetIntLength(((java.lang.Integer)value).intValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid value type. Value must be Integer.");
			}
		}
				nLength += 4; 
		Vector keyVector2 = new Vector(achievedTotalCountMap.keySet());
		for (int i = 0; i < keyVector2.size(); i++) 
		{
			Object key = keyVector2.elementAt(i);
			Object value = achievedTotalCountMap.get(key);
			if (key instanceof java.lang.Long)
			{
				nLength += Serializer.GetLongLength(((java.lang.Long)key).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid key type. Key must be Long.");
			}
			if (value instanceof java.lang.Integer)
			{
				nLength += Serializer.GetIntLength(((java.lang.Integer)value).intValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid value type. Value must be Integer.");
			}
		}
		return nLength;
	}
	/**
	 * Computes the same sum as GetLength; Save() uses this result to size its array before
	 * writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if( bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(9079050);
		}
		nLength += Serializer.GetMessageLength(header); 
				nLength += 4; 
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object element = memberNoList.elementAt(i);
			if (element instanceof java.lang.Long)
			{
				nLength += Serializer.GetLongLength(((java.lang.Long)element).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
				nLength += 4; 
		Vector keyVector1 = new Vector(achievedTotalScoreMap.keySet());
		for (int i = 0; i < keyVector1.size(); i++)
		{
			Object key = keyVector1.elementAt(i);
			Object value = achievedTotalScoreMap.get(key);
			if (key instanceof java.lang.Long)
			{
				nLength += Serializer.GetLongLength(((java.lang.Long)key).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid key type. Key must be Long.");
			}
			if (value instanceof java.lang.Integer)
			{
				nLength += Serializer.GetIntLength(((java.lang.Integer)value).intValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid value type. Value must be Integer.");
			}
		}
				nLength += 4; 
		Vector keyVector2 = new Vector(achievedTotalCountMap.keySet());
		for (int i = 0; i < keyVector2.size(); i++)
		{
			Object key = keyVector2.elementAt(i);
			Object value = achievedTotalCountMap.get(key);
			if (key instanceof java.lang.Long)
			{
				nLength += Serializer.GetLongLength(((java.lang.Long)key).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid key type. Key must be Long.");
			}
			if (value instanceof java.lang.Integer)
			{
				nLength += Serializer.GetIntLength(((java.lang.Integer)value).intValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid value type. Value must be Integer.");
			}
		}
		return nLength;
	}
	public String GetName()
	{
		return "AnsGetAchieveTotalListOfAllGame";
	}
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	/**
	 * Reads the message from data starting at offset and returns the number of bytes consumed, so
	 * a caller can continue with the next message at offset plus the result.
	 */
	public int Load(byte[] data, int offset) throws IOException, XDRException
	{
		// Rejects an offset outside 0 to data.length - 1, so an empty array always fails here.
		if(offset >= data.length || offset < 0) throw new XDRException("AnsGetAchieveTotalListOfAllGame.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);
		// The ID is read and compared only when the flag is off; with the flag on, the
		// short-circuit skips getInt and no bytes are consumed.
		if( bSubMessageFlag == false && 9079050 != buffer.getInt() )
			throw new XDRException("AnsGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, this.header); 
		// Clearing first makes the loaded contents replace, rather than add to, whatever the
		// object held before.
		this.memberNoList.clear();
		// The count comes from the data; a zero or negative count leaves the list empty because
		// the loop body never runs.
		int size = Serializer.LoadInt(buffer);
		for (int i = 0; i < size; i++)
		{
			Long element = new Long(Serializer.LoadLong(buffer));			
			this.memberNoList.addElement(element);
		}
		this.achievedTotalScoreMap.clear();
		size = Serializer.LoadInt(buffer);
		for (int i = 0; i < size; i++)
		{
			Long key = new Long(Serializer.LoadLong(buffer));
			Integer value = new Integer(Serializer.LoadInt(buffer));
			// A key that is repeated in the data overwrites the earlier pair, so the map can end
			// up smaller than the count that was read.
			this.achievedTotalScoreMap.put(key, value);
		}
		this.achievedTotalCountMap.clear();
		size = Serializer.LoadInt(buffer);
		for (int i = 0; i < size; i++)
		{
			Long key = new Long(Serializer.LoadLong(buffer));
			Integer value = new Integer(Serializer.LoadInt(buffer));
			this.achievedTotalCountMap.put(key, value);
		}
		// Bytes consumed since offset, including the four ID bytes when they were read.
		return buffer.position() - offset;
	}
	/**
	 * Uses the same field order as the array Load, but reads from a stream and reports no byte
	 * count.
	 */
	public void Load(InputStream in) throws IOException, XDRException
	{
		DataInputStream stream = new DataInputStream(in);
		if( bSubMessageFlag == false && 9079050 != stream.readInt() )
			throw new XDRException("AnsGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");
		Serializer.LoadMessage(stream, this.header); 
		this.memberNoList.clear();
		int size = Serializer.LoadInt(stream);
		for (int i = 0; i < size; i++)
		{
			Long element = new Long(Serializer.LoadLong(stream));			
			this.memberNoList.addElement(element);
		}
		this.achievedTotalScoreMap.clear();
		size = Serializer.LoadInt(stream);
		for (int i = 0; i < size; i++)
		{
			Long key = new Long(Serializer.LoadLong(stream));
			Integer value = new Integer(Serializer.LoadInt(stream));
			this.achievedTotalScoreMap.put(key, value);
		}
		this.achievedTotalCountMap.clear();
		size = Serializer.LoadInt(stream);
		for (int i = 0; i < size; i++)
		{
			Long key = new Long(Serializer.LoadLong(stream));
			Integer value = new Integer(Serializer.LoadInt(stream));
			this.achievedTotalCountMap.put(key, value);
		}
	}
	/**
	 * Writes the fields in the order Load reads them; on a bad element or map entry it throws
	 * after the earlier fields have already gone to out, so out may hold a partial message.
	 */
	public void Save(OutputStream out) throws IOException, XDRException
	{
		DataOutputStream stream = new DataOutputStream(out);
		if( bSubMessageFlag == false )
		{
			stream.writeInt(9079050);
		}
		Serializer.SaveMessage(stream, this.header); 
		// The count is written before any element is type-checked, so a non-Long element fails
		// after its count has already been written.
		Serializer.SaveInt(stream, this.memberNoList.size());
		for (int i = 0; i < this.memberNoList.size(); i++)
		{
			Object element = memberNoList.elementAt(i);
			if (element instanceof java.lang.Long)
			{
				Serializer.SaveLong(stream, ((java.lang.Long)element).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// The key Vector fixes one iteration order, which is used both for the count and for the
		// pairs that follow.
		Vector keyVector1 = new Vector(this.achievedTotalScoreMap.keySet());
		Serializer.SaveInt(stream, keyVector1.size());
		for (int i = 0; i < keyVector1.size(); i++)
		{
			Object key = keyVector1.elementAt(i);
			Object value = this.achievedTotalScoreMap.get(key);
			if (key instanceof java.lang.Long)
			{
				Serializer.SaveLong(stream, ((java.lang.Long)key).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid key type. Key must be Long.");
			}
			if (value instanceof java.lang.Integer)
			{
				Serializer.SaveInt(stream, ((java.lang.Integer)value).intValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid value type. Value must be Integer.");
			}
		}
		Vector keyVector2 = new Vector(this.achievedTotalCountMap.keySet());
		Serializer.SaveInt(stream, keyVector2.size());
		for (int i = 0; i < keyVector2.size(); i++)
		{
			Object key = keyVector2.elementAt(i);
			Object value = this.achievedTotalCountMap.get(key);
			if (key instanceof java.lang.Long)
			{
				Serializer.SaveLong(stream, ((java.lang.Long)key).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid key type. Key must be Long.");
			}
			if (value instanceof java.lang.Integer)
			{
				Serializer.SaveInt(stream, ((java.lang.Integer)value).intValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid value type. Value must be Integer.");
			}
		}
	}
	/**
	 * Builds the message in a new array sized by GetMaxLength and writes the fields in the same
	 * order as Save(OutputStream).
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// The collections must not change between this sizing and the writes below, because the
		// array cannot grow.
		byte[] data = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if( bSubMessageFlag == false )
		{
			buffer.putInt(9079050);
		}
		Serializer.SaveMessage(buffer, this.header); 
		Serializer.SaveInt(buffer, this.memberNoList.size());
		for (int i = 0; i < this.memberNoList.size(); i++)
		{
			Object element = memberNoList.elementAt(i);
			if (element instanceof java.lang.Long)
			{
				Serializer.SaveLong(buffer, ((java.lang.Long)element).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Vector keyVector1 = new Vector(this.achievedTotalScoreMap.keySet());
		Serializer.SaveInt(buffer, keyVector1.size());
		for (int i = 0; i < keyVector1.size(); i++)
		{
			Object key = keyVector1.elementAt(i);
			Object value = this.achievedTotalScoreMap.get(key);
			if (key instanceof java.lang.Long)
			{
				Serializer.SaveLong(buffer, ((java.lang.Long)key).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid key type. Key must be Long.");
			}
			if (value instanceof java.lang.Integer)
			{
				Serializer.SaveInt(buffer, ((java.lang.Integer)value).intValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid value type. Value must be Integer.");
			}
		}
		Vector keyVector2 = new Vector(this.achievedTotalCountMap.keySet());
		Serializer.SaveInt(buffer, keyVector2.size());
		for (int i = 0; i < keyVector2.size(); i++)
		{
			Object key = keyVector2.elementAt(i);
			Object value = this.achievedTotalCountMap.get(key);
			if (key instanceof java.lang.Long)
			{
				Serializer.SaveLong(buffer, ((java.lang.Long)key).longValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid key type. Key must be Long.");
			}
			if (value instanceof java.lang.Integer)
			{
				Serializer.SaveInt(buffer, ((java.lang.Integer)value).intValue());
			} 
			else 
			{
				throw new XDRException("AnsGetAchieveTotalListOfAllGame.Save() - Invalid value type. Value must be Integer.");
			}
		}
		// Trims the array when fewer bytes were written than reserved; for example, 40 reserved
		// and 36 written returns a 36-byte copy, while an exact fit returns the array itself.
		if (buffer.position() != data.length)
		{
			byte[] tempArr = new byte[buffer.position()];
			System.arraycopy(data, 0, tempArr, 0, buffer.position());
			return tempArr;
		} 
			else 
		{
			return data;
		}
	}
	/**
	 * Writer and reader must set this the same way, since it decides whether the first four bytes
	 * are the ID or the start of the header.
	 */
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
