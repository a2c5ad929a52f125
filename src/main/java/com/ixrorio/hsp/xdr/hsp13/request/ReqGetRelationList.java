/*
 * Encodes and decodes a paged request: ReqHeader, a long member number, a relation-type byte, then
 * offset and count ints. A four-byte ID comes first unless the sub-message flag is set. Every
 * length, Load and Save method walks the fields in that single order, which both ends of the
 * exchange must share. The offset and count values are carried as plain ints with no range check
 * in this class.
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

public class ReqGetRelationList implements IMessage {
	public static final int nMsgID = 46343322;
	public int GetID(){ return nMsgID; }
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public byte relationType;
	/**
	 * Shadowed by the offset parameter of Load(byte[], int), which therefore writes this field
	 * through this.offset.
	 */
	public int offset;
	public int count;
	
	private boolean bSubMessageFlag = false;
	
	@Override
	public int GetLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetByteLength(relationType);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	/**
	 * Sums the same terms as GetLength; Save() allocates exactly this many bytes.
	 */
	public int GetMaxLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetByteLength(relationType);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	@Override
	public String GetName() {
		return "ReqGetRelationList";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// Here offset is the parameter, the start position in buf, not the paging field; only its
		// bounds are checked.
		if (offset >= buf.length || offset < 0)
			throw new XDRException("ReqGetRelationList.Load() - Invalid value of offset");
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		byteBuffer.position(offset);
		// A mismatched ID throws before any field is assigned, leaving the previous values in
		// place.
		if( false == bSubMessageFlag )
			if( nMsgID != byteBuffer.getInt() )
				throw new XDRException("ReqGetRelationList.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		memberNo = Serializer.LoadLong(byteBuffer);
		relationType = Serializer.LoadByte(byteBuffer);
		// this.offset receives the decoded paging value, while the bare offset in the return below
		// is still the start position, so the result is bytes consumed; starting at 8 and ending
		// at 8+n returns n.
		this.offset = Serializer.LoadInt(byteBuffer);
		count = Serializer.LoadInt(byteBuffer);
		return byteBuffer.position()-offset;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if( false == bSubMessageFlag )
			if( nMsgID != dis.readInt() )
				throw new XDRException("ReqGetRelationList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		relationType = Serializer.LoadByte(dis);
		// No parameter hides the field in this overload, so the bare name assigns the paging
		// offset directly.
		offset = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);
	}

	@Override
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);
		if( false == bSubMessageFlag )
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveByte(dos, relationType);
		// Written in the slot Load reads it from, after relationType and before count.
		Serializer.SaveInt(dos, offset);
		Serializer.SaveInt(dos, count);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if( false == bSubMessageFlag )
			byteBuffer.putInt(nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveLong(byteBuffer, memberNo);
		Serializer.SaveByte(byteBuffer, relationType);
		Serializer.SaveInt(byteBuffer, offset);
		Serializer.SaveInt(byteBuffer, count);
		// Trims only if Serializer wrote fewer bytes than GetMaxLength reported.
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
