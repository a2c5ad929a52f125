/*
 * Encodes and decodes an auto-login request. Its wire order is: a header, common login data, two
 * string-to-string maps, a ticket ID, a byte list ticket, and two strings. Each map and the ticket
 * list is written as a count followed by its entries. The map keys, the map values and the ticket
 * elements are raw-typed, so each length and save method checks their types at run time and throws
 * XDRException on a mismatch. The two Load methods clear each collection before refilling it, so
 * one object can be reused. The message ID leads unless the sub-message flag is set.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class ReqAutoLogin implements IMessage
{
	public static final int nMsgID = 547882;
	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	/**
	  * Hashtable/HashMap은 바운더리 타입(기본타입 or String 타입)만 요소에 담을 수 있다.
	  * 대상 메시지에 시뮬레이션만을 위해서는, Map은 Key=String, Value=String으로 고정하도록 한다.
	*/
	public HashMap biData = new HashMap();
	/**
	  * Hashtable/HashMap은 바운더리 타입(기본타입 or String 타입)만 요소에 담을 수 있다.
	  * 대상 메시지에 시뮬레이션만을 위해서는, Map은 Key=String, Value=String으로 고정하도록 한다.
	*/
	public HashMap extraData = new HashMap();
	/**
	 * Written as a long right after the extraData map and before the ticket bytes.
	 */
	public long autoLoginTicketID;
	/**
	 * Holds Byte objects only. It is written as a count followed by one byte per element, and any
	 * other element type makes the length and save methods throw.
	 */
	public Vector autoLoginTicket = new Vector();
	public String endpoint;
	public String extraDataInfo;
	/**
	 * When true, the ID prefix is skipped on both read and write. Reader and writer must agree on
	 * it.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * 기본 생성자. 각각의 멤버에 대한 초기 상태는 다음과 같다.
	 * 
	 * header:new ReqHeader()
	 * biData:new HashMap()
	 * extraData:new HashMap()
	 * endpoint:NULL
	 * extraDataInfo:NULL
	 * autoLoginTicketID:0
	 * commonData:new LoginReqCommonData()
	 * autoLoginTicket:new Vector()
	 * 
	*/
	public ReqAutoLogin()
	{
	}

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength()
			throws XDRException
	{
		int nTotalLength = 0;
		if (bSubMessageFlag == false)
			nTotalLength += Serializer.GetIntLength(nMsgID);
		// The trailing 4 reserves space for the biData entry count that Save writes before the
		// entries.
		nTotalLength +=
			Serializer.GetMessageLength(header) +
			Serializer.GetMessageLength(commonData) +
			4;
		// Keys are copied into a Vector so they can be walked by index. The order is whatever the
		// HashMap's key set yields, which is not sorted.
		Vector arrBIKey = new Vector(biData.keySet());
		for (int i = 0; i < arrBIKey.size(); i++)
		{
			Object oBIKey = arrBIKey.elementAt(i);
			Object oBIValue = biData.get(oBIKey);
			// A null key or a null value also fails its instanceof test. Every entry must
			// therefore be a non-null String key with a non-null String value.
			if (oBIKey instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
			}
			nTotalLength += Serializer.GetStringLength((String)oBIKey, "");
			if (oBIValue instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
			}
			nTotalLength += Serializer.GetStringLength((String)oBIValue, "");
		}
		// Space for the extraData entry count, sized the same way as the biData count.
		nTotalLength += 4;
		Vector arrExtraKey = new Vector(extraData.keySet());
		for (int i = 0; i < arrExtraKey.size(); i++)
		{
			Object oExtraKey = arrExtraKey.elementAt(i);
			Object oExtraValue = extraData.get(oExtraKey);
			if (oExtraKey instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
			}
			nTotalLength += Serializer.GetStringLength((String)oExtraKey, "");
			if (oExtraValue instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
			}
			nTotalLength += Serializer.GetStringLength((String)oExtraValue, "");
		}
		// Adds the ticket ID, then 4 for the ticket element count written before the bytes.
		nTotalLength += Serializer.GetLongLength(autoLoginTicketID) +
			4;
		for (int i = 0; i < autoLoginTicket.size(); i++)
		{
			Object o = autoLoginTicket.elementAt(i);
			if (o instanceof Byte == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}
			// Each element adds its own byte length. With 3 ticket bytes, this loop adds three
			// byte lengths after the count.
			nTotalLength += Serializer.GetByteLength(((Byte)o).byteValue());
		}
		// Both trailing strings may be null, the state the constructor leaves them in. How a null
		// is measured is decided by Serializer.
		nTotalLength += Serializer.GetStringLength(endpoint, "") +
			Serializer.GetStringLength(extraDataInfo, "");
		return nTotalLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nMaxTotalLength = 0;
		if (bSubMessageFlag == false)
			nMaxTotalLength += Serializer.GetIntLength(nMsgID);
		// Matches GetLength term for term, except that the strings use the serializer's
		// maximum-length rule. The byte-array Save sizes its buffer from this value.
		nMaxTotalLength +=
			Serializer.GetMessageLength(header) +
			Serializer.GetMessageLength(commonData) +
			4;
		// Because these type checks run during sizing, the byte-array Save rejects a bad entry
		// before writing anything.
		Vector arrBIKey = new Vector(biData.keySet());
		for (int i = 0; i < arrBIKey.size(); i++)
		{
			Object oBIKey = arrBIKey.elementAt(i);
			Object oBIValue = biData.get(oBIKey);
			if (oBIKey instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
			}
			nMaxTotalLength += Serializer.GetStringMaxLength((String)oBIKey, "");
			if (oBIValue instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
			}
			nMaxTotalLength += Serializer.GetStringMaxLength((String)oBIValue, "");
		}
		nMaxTotalLength += 4;
		Vector arrExtraKey = new Vector(extraData.keySet());
		for (int i = 0; i < arrExtraKey.size(); i++)
		{
			Object oExtraKey = arrExtraKey.elementAt(i);
			Object oExtraValue = extraData.get(oExtraKey);
			if (oExtraKey instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
			}
			nMaxTotalLength += Serializer.GetStringMaxLength((String)oExtraKey, "");
			if (oExtraValue instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
			}
			nMaxTotalLength += Serializer.GetStringMaxLength((String)oExtraValue, "");
		}
		nMaxTotalLength += Serializer.GetLongLength(autoLoginTicketID) +
			4;
		for (int i = 0; i < autoLoginTicket.size(); i++)
		{
			Object o = autoLoginTicket.elementAt(i);
			if (o instanceof Byte == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}
			nMaxTotalLength += Serializer.GetByteLength(((Byte)o).byteValue());
		}
		nMaxTotalLength += Serializer.GetStringMaxLength(endpoint, "") +
			Serializer.GetStringMaxLength(extraDataInfo, "");
		return nMaxTotalLength;
	}

	public String GetName()
	{
		return "ReqAutoLogin";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] pPacket, int nOffset)
			throws IOException, XDRException
	{
		// Rejects offsets outside the packet, including one equal to its length.
		if (nOffset >= pPacket.length || nOffset < 0)
		{
			throw new XDRException("ReqAutoLogin.Load() - Invalid value of offset");
		}
		ByteBuffer buf = ByteBuffer.wrap(pPacket);
		buf.position(nOffset);
		if (bSubMessageFlag == false)
		{
			int nIncomeMsgID = buf.getInt();
			if (nMsgID != nIncomeMsgID)
			{
				throw new XDRException("ReqAutoLogin.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(buf, header);
		Serializer.LoadMessage(buf, commonData);
		// Clearing first keeps entries from an earlier Load or from caller code out of the decoded
		// map.
		biData.clear();
		// The count is read as a signed int. Zero or a negative value runs the loop no times and
		// leaves the map empty.
		int nBICnt = Serializer.LoadInt(buf);
		for (int i=0; i<nBICnt; i++)
		{
			String oBIKey = Serializer.LoadString(buf, "");
			String oBIValue = Serializer.LoadString(buf, "");
			// If the same key appears twice in the data, put keeps the later value, so the map can
			// end up with fewer entries than the count.
			biData.put(oBIKey, oBIValue);
		}
		extraData.clear();
		int nExtraCnt = Serializer.LoadInt(buf);
		for (int i=0; i<nExtraCnt; i++)
		{
			String oExtraKey = Serializer.LoadString(buf, "");
			String oExtraValue = Serializer.LoadString(buf, "");
			extraData.put(oExtraKey, oExtraValue);
		}
		autoLoginTicketID = Serializer.LoadLong(buf);
		// Cleared so a reused object does not append new ticket bytes to old ones.
		autoLoginTicket.clear();
		int nautoLoginTicketCnt = Serializer.LoadInt(buf);
		for (int i=0; i<nautoLoginTicketCnt; i++)
		{
			// Each ticket byte is boxed into a Byte, the only element type the length and save
			// methods accept.
			Byte O_autoLoginTicket = new Byte(Serializer.LoadByte(buf));
			autoLoginTicket.addElement(O_autoLoginTicket);
		}
		endpoint = Serializer.LoadString(buf, "");
		extraDataInfo = Serializer.LoadString(buf, "");
		// Returns the bytes consumed from the offset. With a start at 0 and an end at 120, it
		// reports 120.
		return buf.position() - nOffset;
	}

	public void Load(java.io.InputStream in)
			throws IOException, XDRException
	{
		DataInputStream din = new DataInputStream(in);
		if (bSubMessageFlag == false)
		{
			int nIncomeMsgID = din.readInt();
			if (nMsgID != nIncomeMsgID)
			{
				throw new XDRException("ReqAutoLogin.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(din, header);
		Serializer.LoadMessage(din, commonData);
		// Follows the same field order and clearing steps as the array form, but it has no offset
		// check and returns no length.
		biData.clear();
		int nBICnt = Serializer.LoadInt(din);
		for (int i=0; i<nBICnt; i++)
		{
			String oBIKey = Serializer.LoadString(din, "");
			String oBIValue = Serializer.LoadString(din, "");
			biData.put(oBIKey, oBIValue);
		}
		extraData.clear();
		int nExtraCnt = Serializer.LoadInt(din);
		for (int i=0; i<nExtraCnt; i++)
		{
			String oExtraKey = Serializer.LoadString(din, "");
			String oExtraValue = Serializer.LoadString(din, "");
			extraData.put(oExtraKey, oExtraValue);
		}
		autoLoginTicketID = Serializer.LoadLong(din);
		autoLoginTicket.clear();
		int nautoLoginTicketCnt = Serializer.LoadInt(din);
		for (int i=0; i<nautoLoginTicketCnt; i++)
		{
			Byte O_autoLoginTicket = new Byte(Serializer.LoadByte(din));
			autoLoginTicket.addElement(O_autoLoginTicket);
		}
		endpoint = Serializer.LoadString(din, "");
		extraDataInfo = Serializer.LoadString(din, "");
	}

	public void Save(java.io.OutputStream out)
		throws IOException, XDRException
	{
		DataOutputStream dout = new DataOutputStream(out);
		if (bSubMessageFlag == false)
		{
			dout.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dout, header);
		Serializer.SaveMessage(dout, commonData);
		// The count is taken from the same key Vector the loop then walks, so the written count
		// and the entries written match.
		Vector arrBIKey = new Vector(biData.keySet());
		Serializer.SaveInt(dout, arrBIKey.size());
		for (int i = 0; i < arrBIKey.size(); i++)
		{
			Object oBIKey = arrBIKey.elementAt(i);
			Object oBIValue = biData.get(oBIKey);
			// Entries are checked as they are written. A bad entry throws after the ID, the header
			// and any earlier entries have already reached the stream.
			if (oBIKey instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(dout, (String)oBIKey, "");
			if (oBIValue instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(dout, (String)oBIValue, "");
		}
		Vector arrExtraKey = new Vector(extraData.keySet());
		Serializer.SaveInt(dout, arrExtraKey.size());
		for (int i = 0; i < arrExtraKey.size(); i++)
		{
			Object oExtraKey = arrExtraKey.elementAt(i);
			Object oExtraValue = extraData.get(oExtraKey);
			if (oExtraKey instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(dout, (String)oExtraKey, "");
			if (oExtraValue instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(dout, (String)oExtraValue, "");
		}
		Serializer.SaveLong(dout, autoLoginTicketID);
		// The ticket count comes from the Vector's size, and the loop writes one byte per element
		// in index order.
		Serializer.SaveInt(dout, autoLoginTicket.size());
		for (int i = 0; i < autoLoginTicket.size(); i++)
		{
			Object o = autoLoginTicket.elementAt(i);
			if (o instanceof Byte == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}
			Serializer.SaveByte(dout, ((Byte)o).byteValue());
		}
		Serializer.SaveString(dout, endpoint, "");
		Serializer.SaveString(dout, extraDataInfo, "");
	}

	public byte[] Save()
			throws IOException, XDRException
	{
		// Calling GetMaxLength first runs all the type checks before any byte goes into the
		// buffer.
		byte[] arrRet = new byte[GetMaxLength()];
		ByteBuffer buf = java.nio.ByteBuffer.wrap(arrRet);
		if (bSubMessageFlag == false)
		{
			buf.putInt(nMsgID);
		}
		Serializer.SaveMessage(buf, header);
		Serializer.SaveMessage(buf, commonData);
		Vector arrBIKey = new Vector(biData.keySet());
		Serializer.SaveInt(buf, arrBIKey.size());
		for (int i = 0; i < arrBIKey.size(); i++)
		{
			Object oBIKey = arrBIKey.elementAt(i);
			Object oBIValue = biData.get(oBIKey);
			if (oBIKey instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(buf, (String)oBIKey, "");
			if (oBIValue instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(buf, (String)oBIValue, "");
		}
		Vector arrExtraKey = new Vector(extraData.keySet());
		Serializer.SaveInt(buf, arrExtraKey.size());
		for (int i = 0; i < arrExtraKey.size(); i++)
		{
			Object oExtraKey = arrExtraKey.elementAt(i);
			Object oExtraValue = extraData.get(oExtraKey);
			if (oExtraKey instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(buf, (String)oExtraKey, "");
			if (oExtraValue instanceof String == false)
			{
				throw new XDRException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(buf, (String)oExtraValue, "");
		}
		Serializer.SaveLong(buf, autoLoginTicketID);
		Serializer.SaveInt(buf, autoLoginTicket.size());
		for (int i = 0; i < autoLoginTicket.size(); i++)
		{
			Object o = autoLoginTicket.elementAt(i);
			if (o instanceof Byte == false)
			{
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}
			Serializer.SaveByte(buf, ((Byte)o).byteValue());
		}
		Serializer.SaveString(buf, endpoint, "");
		Serializer.SaveString(buf, extraDataInfo, "");
		// Trims to the written length when the maximum-size estimate was larger, for example when
		// strings used less than their maximum.
		if (buf.position() != arrRet.length)
		{
			byte[] arrTemp = new byte[buf.position()];
			System.arraycopy(arrRet, 0, arrTemp, 0, buf.position());
			arrRet = arrTemp;
		}
		return arrRet;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
