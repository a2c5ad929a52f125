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

/**
 *  request message.
 */
public class ReqMapppingDeviceToIdpId implements IMessage
{
	/**
	 * Written as the first 4 bytes of a stand-alone message and checked on Load to reject bytes
	 * that belong to another message type.
	 */
	final public static int nMsgID = 69160586;
	
	/** header information */
	public ReqHeader header = new ReqHeader();

	
	/** used for sub message */
	private boolean bSubMessageFlag = false;

	/**
	 *	get the id of this message.
	 *	@return the ID of this message
	 */
	public int GetID()
	{
		return nMsgID;
	}
	
	/**
	 *	get the data length when the message was encoded currently.
	 *	@return the length of the message 
	 *	@throws XDRException on error while computing the length
	 */
	public int GetLength() throws XDRException
	{
		int nSize = 0;
		
		// this message is stand alone one.
		if (bSubMessageFlag != true) nSize += Serializer.GetIntLength(nMsgID);
		
		nSize += Serializer.GetMessageLength(header);


		
		return nSize;
	}

	/**
	 *	get the maximum data length when the message was encoded regardless of current value.
	 *	@return the length of the message 
	 *	@throws XDRException on error while computing the length
	 */
	public int GetMaxLength() throws XDRException
	{
		int nSize = 0;
		
		// this message is stand alone one.
		if (bSubMessageFlag != true) nSize += Serializer.GetIntLength(nMsgID);
		
		// The header has no variable maximum here, so this result matches GetLength.
		nSize += Serializer.GetMessageLength(header);


		
		return nSize;
	}
	
	/**
	 *	get the name of this message.
	 *	@return the name of this message
	 */
	public String GetName()
	{
		return "ReqMapppingDeviceToIdpId";
	}
	
	/**
	 *	find the status of sub-message. If it is a sub-message, then it must not contain the message ID.
	 *	@return true - sub-message, false - normal message
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	/**
	 *	Decode message from <code>byte[]</code> object.
	 *	@param buff <code>byte[]</code> which has stream of message
	 *	@param offset offset position in <code>byte[]</code> to be decoded
	 *	@return length of data in <code>byte[]</code> which was decoded
	 *	@throws IOException on I/O errors
	 *	@throws XDRException on error during decode
	 */
	public int Load(byte[] buff, int offset) throws IOException, XDRException
	{
		// The offset must index into the buffer, so an empty array or a negative offset throws
		// before any read.
		if ( (offset >= buff.length) || (offset < 0) ) throw new XDRException("ReqMapppingDeviceToIdpId.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(buff);
		bb.position(offset);
		
		if (bSubMessageFlag != true) {
			// A mismatched ID stops decoding before the header is read.
			if (nMsgID != bb.getInt()) {
				throw new XDRException("ReqMapppingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(bb, header);

		
		
		// Count of bytes read from the offset, which the caller uses to advance through the
		// buffer.
		return bb.position() - offset;
	}
	
	/**
	 *	Decode message from <code>InputStream</code> object.
	 *	@param is <code>InputStream</code> which has stream of message
	 *	@throws IOException on I/O errors
	 *	@throws XDRException on error during decode
	 */
	public void Load(InputStream is) throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(is);
		
		if (bSubMessageFlag != true) {
			if (nMsgID != dis.readInt()) {
				throw new XDRException("ReqMapppingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(dis, header);

		
		
		return;
	}
	
	/**
	 *	Encode message into <code>OutputStream</code> object.
	 *	@param os <code>OutputStream</code> to encode
	 *	@throws IOException on I/O errors
	 *	@throws XDRException on error during encode
	 */
	public void Save(OutputStream os) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(os);
		
		// The ID goes out only when this is not a sub-message, which matches what Load expects.
		if (bSubMessageFlag != true) dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, header);

		
		return;
	}
	
	/**
	 *	Encode message into <code>byte[]</code> object.
	 *	@throws IOException on I/O errors
	 *	@throws XDRException on error during encode
	 *	@return <code>byte[]</code> of encoded message
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		
		if (bSubMessageFlag != true) bb.putInt(nMsgID);
		
		Serializer.SaveMessage(bb, header);

		
		// Trimmed only if the header wrote fewer bytes than GetMaxLength reserved.
		if (bb.position() == buff.length) {
			return buff;
		} else {
			byte[] tmp = new byte[bb.position()];
			System.arraycopy(buff, 0, tmp, 0, bb.position());
			return tmp;
		}
			
	}
	
	/**
	 *	set the status of this message as a sub-message.
	 *	@param bFlag true - sub-message, false - normal message
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
}
