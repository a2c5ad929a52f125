/*
 * A push response carrying a header, a source member number, a game number, a type and a raw byte
 * payload held as a Vector<Byte>. The payload is encoded as an element count followed by each
 * byte, and Load clears and rebuilds the vector from that count. When it is not a sub-message, its
 * ID comes first. Every method uses the order header, sourceMemberNo, gameNo, type, then payload.
 */
package com.ixrorio.hsp.xdr.hsp12.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsServerPushPacket implements IMessage
{
	public final static int nMsgID = 235854330;
	private boolean	bSubMessageFlag = false;
	public AnsHeader	header = new AnsHeader();
	public long	sourceMemberNo;
	public int	gameNo;
	public int	type;
	/**
	 * Boxed bytes. GetLength and both Save methods throw XDRException if any element is not a
	 * Byte.
	 */
	public Vector<Byte>	packet = new Vector<Byte>();		// Actual type is byte (Java char is two bytes)

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsServerPushPacket";
	}

	public void SetSubMessageFlag(boolean bSubFlag)
	{
		bSubMessageFlag = bSubFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * GetLength walks the payload, so its cost grows with the payload, and Save calls it once for
	 * each encoding.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(sourceMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(type);

		// element count prefix
		nLength += 4;

		// A payload of three bytes adds three GetByteLength terms after the 4-byte count. An empty
		// payload adds only the count.
		for(int i = 0; i < packet.size(); i++)
		{
			Object oElement = packet.elementAt(i);
			if(oElement instanceof Byte)
			{
				nLength += Serializer.GetByteLength(((Byte)oElement).byteValue());
			}
			else
			{
				throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		return nLength;
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// This local array hides the payload field, which is why the payload is reached through
		// this.packet below.
		byte[] packet = new byte[GetLength()];

		ByteBuffer out = ByteBuffer.wrap(packet);
		if(!bSubMessageFlag) out.putInt(nMsgID);

		Serializer.SaveMessage(out, header);
		Serializer.SaveLong(out, sourceMemberNo);
		Serializer.SaveInt(out, gameNo);
		Serializer.SaveInt(out, type);

		// The count comes before the elements, so Load knows how many bytes to read back.
		Serializer.SaveInt(out, this.packet.size());
		for(int i = 0; i < this.packet.size(); i++)
		{
			Object oElement = this.packet.elementAt(i);
			if(oElement instanceof Byte)
			{
				Serializer.SaveByte(out, ((Byte)oElement).byteValue());
			}
			else
			{
				throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}


		return packet;
	}

	public int Load(byte[] packet, int nOffset) throws java.io.IOException, XDRException
	{
		if(0 <= nOffset && nOffset < packet.length)
		{
			;
		}
		else
		{
			throw new XDRException("AnsServerPushPacket.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(packet);
		buf.position(nOffset);

		if(!bSubMessageFlag)
		{
			if(nMsgID != buf.getInt())
				throw new XDRException("AnsServerPushPacket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, header);
		sourceMemberNo = Serializer.LoadLong(buf);
		gameNo = Serializer.LoadInt(buf);
		type = Serializer.LoadInt(buf);


		// The vector is cleared first, so loading twice replaces the payload instead of appending
		// to it.
		this.packet.clear();
		// The count is taken from the data. Zero or a negative count leaves the payload empty.
		int nElementCount = Serializer.LoadInt(buf);
		for(int i = 0; i < nElementCount; i++)
		{
			Byte e = new Byte(Serializer.LoadByte(buf));
			this.packet.addElement(e);
		}

		// Returns the bytes read, from the ID or header through the last payload byte.
		return buf.position() - nOffset;
	}

	/**
	 * This has the same layout as the byte-array Save, but it writes directly to the stream and
	 * does not call GetLength.
	 */
	public void Save(OutputStream out) throws java.io.IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(out);

		if(!bSubMessageFlag) dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, sourceMemberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveInt(dos, type);

		Serializer.SaveInt(dos, this.packet.size());
		for(int i = 0; i < this.packet.size(); i++)
		{
			Object oElement = this.packet.elementAt(i);
			if(oElement instanceof Byte)
			{
				Serializer.SaveByte(dos, ((Byte)oElement).byteValue());
			}
			else
			{
				throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

	}

	public void Load(InputStream in) throws java.io.IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(in);

		if(!bSubMessageFlag)
		{
			if(nMsgID != dis.readInt())
				throw new XDRException("CLoginReq.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		sourceMemberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		type = Serializer.LoadInt(dis);


		// Clearing first here too keeps a reused object from mixing an old payload with the new
		// one.
		this.packet.clear();
		int nElementCount = Serializer.LoadInt(dis);
		for(int i = 0; i < nElementCount; i++)
		{
			Byte e = new Byte(Serializer.LoadByte(dis));
			this.packet.addElement(e);
		}
	}

}
