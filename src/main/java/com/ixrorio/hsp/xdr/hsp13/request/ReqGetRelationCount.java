/*
 * Encodes and decodes a request made of a ReqHeader, a long member number and one relation-type
 * byte, in that order, behind an optional four-byte message ID. GetLength and GetMaxLength size
 * it. The two Load overloads read it from a byte array or a stream, and the two Save overloads
 * write it. Each method applies the sub-message flag the same way. Reordering the fields in any
 * one method would put it out of step with the others and with whatever reads the bytes.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqGetRelationCount implements IMessage {
	public static final int nMsgID = 42659514;
	public int GetID(){ return nMsgID; }
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	/**
	 * Held as a signed Java byte, so only -128..127 round-trips.
	 */
	public byte relationType;
	
	private boolean bSubMessageFlag = false;
	
	@Override
	public int GetLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetByteLength(relationType);
		return nLength;
	}

	/**
	 * Sums the same terms as GetLength; Save() relies on it as the buffer size.
	 */
	public int GetMaxLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetByteLength(relationType);
		return nLength;
	}

	@Override
	public String GetName() {
		return "ReqGetRelationCount";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// Example: with the flag false and offset 10, the ID is read from bytes 10..13, then the
		// header, the long and the byte follow, and the method returns the final position minus
		// 10.
		if (offset >= buf.length || offset < 0)
			throw new XDRException("ReqGetRelationCount.Load() - Invalid value of offset");
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		byteBuffer.position(offset);
		// The ID is verified before any field is assigned, so a wrong ID leaves the object
		// unchanged.
		if( false == bSubMessageFlag )
			if( nMsgID != byteBuffer.getInt() )
				throw new XDRException("ReqGetRelationCount.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		memberNo = Serializer.LoadLong(byteBuffer);
		relationType = Serializer.LoadByte(byteBuffer);
		return byteBuffer.position()-offset;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException {
		// Reads sequentially with no offset or return value; readInt throws EOFException if the
		// stream ends before the ID.
		DataInputStream dis = new DataInputStream(is);
		if( false == bSubMessageFlag )
			if( nMsgID != dis.readInt() )
				throw new XDRException("ReqGetRelationCount.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		relationType = Serializer.LoadByte(dis);
	}

	@Override
	public void Save(OutputStream out) throws IOException, XDRException {
		// The stream is wrapped but not flushed or closed here, which stays with the caller.
		DataOutputStream dos = new DataOutputStream(out);
		if( false == bSubMessageFlag )
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		// Field order matches both Load overloads: header, memberNo, then relationType.
		Serializer.SaveByte(dos, relationType);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if( false == bSubMessageFlag )
			byteBuffer.putInt(nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveLong(byteBuffer, memberNo);
		Serializer.SaveByte(byteBuffer, relationType);
		// Trims only when Serializer wrote fewer bytes than GetMaxLength reported.
		if( byteBuffer.position() != buffer.length ){
			byte[] result = new byte[byteBuffer.position()];
			System.arraycopy(buffer, 0, result, 0, byteBuffer.position());
			buffer = result;
		}
		return buffer;
	}

	@Override
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;

	}

}
