/*
 * Holds a relation-count response, a header plus a relation type byte and an int count, and
 * converts it to and from the XDR wire form through a byte array, a ByteBuffer or a stream. With
 * no strings or collections, GetMaxLength adds up the same terms as GetLength. The sub-message
 * flag decides in each method whether the message ID int leads the data.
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

/**
 * Response with the size of one relation list (follow or block) of a member. Wire order: message ID
 * (omitted when nested), header, relationType, count.
 */
public class AnsGetRelationCount implements IMessage {
	public static final int nMsgID = 181024266;
	public AnsHeader header;
	/**
	 * Stored and sent as a raw byte; nothing here limits it to particular values.
	 */
	public byte relationType;
	/**
	 * Plain int taken from the data; Load applies no range check, so a negative value is kept as
	 * read.
	 */
	public int count;
	private boolean bSubMessageFlag;

	public AnsGetRelationCount() {
		header = new AnsHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 181024266;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(181024266);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetByteLength(relationType);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		// Same sum as GetLength, since no field here has a variable length.
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(181024266);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetByteLength(relationType);
		nMaxLength += Serializer.GetIntLength(count);

		return nMaxLength;
	}

	public String GetName() {
		return "AnsGetRelationCount";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Rejects an offset outside the array before any read.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("AnsGetRelationCount.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 181024266 != buffer.getInt())
			throw new XDRException("AnsGetRelationCount.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		// Read in the order Save writes: the byte first, then the int.
		relationType = Serializer.LoadByte(buffer);
		count = Serializer.LoadInt(buffer);
		// Returns bytes consumed from nOffset.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 181024266 != dataInputStream.readInt())
			throw new XDRException("AnsGetRelationCount.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		relationType = Serializer.LoadByte(dataInputStream);
		count = Serializer.LoadInt(dataInputStream);
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(181024266);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveByte(dataOutputStream, relationType);
		Serializer.SaveInt(dataOutputStream, count);
	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(181024266);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveByte(buffer, relationType);
		Serializer.SaveInt(buffer, count);
		int nNewDataLength = buffer.position();
		// The bound uses the same terms as GetLength, so when the Serializer writes what its
		// length methods report, data is returned as is without a copy.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * Must be set before the length, Load or Save calls, which all check it.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
