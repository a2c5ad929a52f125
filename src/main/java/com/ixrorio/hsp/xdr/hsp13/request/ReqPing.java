/*
 * Holds a request whose only payload is a header, and converts it to and from bytes. The layout is
 * the int message ID, left out when the sub-message flag is set, followed by the header as a
 * nested message. GetLength and GetMaxLength compute the same sum of these two terms.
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

public class ReqPing implements IMessage {
	/**
	 * Checked against the first int in both Load methods unless the flag is set.
	 */
	public static final int nMsgID = 263946074;
	
	public ReqHeader header;
	private boolean bSubMessageFlag;

	public ReqPing() {
		// The header is the only field and is created here, so a new instance can be loaded or
		// saved right away.
		header = new ReqHeader();

		bSubMessageFlag = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetID()
	 */
	public int GetID() {
		return nMsgID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetLength()
	 */
	public int GetLength() throws XDRException {
		int ret = 0;

		if (!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}

		ret += Serializer.GetMessageLength(header);

		return ret;
	}
	
	public int GetMaxLength() throws XDRException {
		int ret = 0;

		if (!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}

		ret += Serializer.GetMessageLength(header);

		return ret;
	}	

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetName()
	 */
	public String GetName() {
		return "ReqPing";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetSubMessageFlag()
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Load(byte[], int)
	 */
	public int Load(byte[] bytes, int nOffset) throws IOException, XDRException {
		// An empty array fails here for any offset, because no offset can be both at least zero
		// and below a length of zero.
		if (nOffset >= bytes.length || nOffset < 0)
			throw new XDRException("ReqPing.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byteBuffer.position(nOffset);

		if (bSubMessageFlag == false) {
			int nMessageIDtmp = byteBuffer.getInt();
			if (nMsgID != nMessageIDtmp)
				throw new XDRException("ReqPing.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(byteBuffer, header);

		// The count covers the ID, when it was read, plus the header bytes consumed from the
		// buffer.
		return byteBuffer.position() - nOffset;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);

		if (bSubMessageFlag == false) {
			int nMessageIDtmp = dis.readInt();
			if (nMsgID != nMessageIDtmp)
				throw new XDRException("ReqPing.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Save(java.io.OutputStream)
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDRException {
		int maxLength = GetMaxLength();
		byte[] bytes = new byte[maxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byte result[];

		if (bSubMessageFlag == false)
			byteBuffer.putInt(nMsgID);

		Serializer.SaveMessage(byteBuffer, header);
		
		// Returns the buffer as is when the writes filled it exactly; otherwise returns a copy cut
		// to the written length.
		if(byteBuffer.position() != bytes.length)
		{
			result = new byte[byteBuffer.position()];
			System.arraycopy(bytes,0,result,0,byteBuffer.position());
		}else
		{
			result = bytes;
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#SetSubMessageFlag(boolean)
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
