/*
 * Encodes and decodes one request whose body is a ReqHeader followed by a LoginReqCommonData, both
 * handled by Serializer. The length, Load and Save methods walk the same field order. Each writes
 * or checks a four-byte message ID first unless the sub-message flag is set. ByteBuffer and
 * DataInput/OutputStream both use big-endian ints, so the leading ID has the same bytes in the
 * array and stream forms.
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

public class ReqGetRecommendLoginType implements IMessage {
	public static final int nMsgID = 125449770;
	public int GetID(){ return nMsgID; }
	/**
	 * Load fills these existing instances through Serializer.LoadMessage; this class never
	 * reassigns them.
	 */
	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	
	/**
	 * When true the message is nested inside another, so the ID is neither counted, written nor
	 * checked; sender and receiver must set it the same way.
	 */
	private boolean bSubMessageFlag = false;
	
	@Override
	public int GetLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
		return nLength;
	}

	/**
	 * Sums the same terms as GetLength; Save() uses it to size its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
		return nLength;
	}

	@Override
	public String GetName() {
		return "ReqGetRecommendLoginType";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// The offset must lie in 0..buf.length-1, so an empty array always throws here.
		if (offset >= buf.length || offset < 0)
			throw new XDRException("ReqGetRecommendLoginType.Load() - Invalid value of offset");
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		byteBuffer.position(offset);
		// The ID is checked before either part is read, so a mismatch leaves header and commonData
		// untouched; fewer than four bytes after offset makes getInt throw
		// BufferUnderflowException instead.
		if( false == bSubMessageFlag )
			if( nMsgID != byteBuffer.getInt() )
				throw new XDRException("ReqGetRecommendLoginType.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, commonData);
		// Returns the bytes consumed from offset, so a caller can step to whatever follows in the
		// same array.
		return byteBuffer.position()-offset;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if( false == bSubMessageFlag )
			if( nMsgID != dis.readInt() )
				throw new XDRException("ReqGetRecommendLoginType.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, commonData);
	}

	@Override
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);
		if( false == bSubMessageFlag )
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, commonData);
	}

	public byte[] Save() throws IOException, XDRException {
		// Reserves GetMaxLength bytes up front; writes beyond that would raise
		// BufferOverflowException from the ByteBuffer.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if( false == bSubMessageFlag )
			byteBuffer.putInt(nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, commonData);
		// Trims when fewer bytes were written than reserved, so the returned array holds exactly
		// the encoded message.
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
