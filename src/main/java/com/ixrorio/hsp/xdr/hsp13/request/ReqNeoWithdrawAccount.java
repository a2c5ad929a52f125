package com.ixrorio.hsp.xdr.hsp13.request;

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
 * XDR request message ReqNeoWithdrawAccount.
 */
    
public class ReqNeoWithdrawAccount implements IMessage
{
	/**
	 * Identifier written first and verified first on load for top-level messages.
	 */
	public static final int nMsgID = 49012858;
	
	// MESSAGE FIELDS
	
	public ReqHeader header;
	
	/**
	 * Wire order is header, serviceDomain, clientID, clientUUID, token; this message has no
	 * numeric or nested body fields.
	 */
	public String serviceDomain;
	
	public String clientID;
	
	public String clientUUID;
	
	public String token;
	
	// sub message flag
	private boolean bSubMessageFlag;
	
	/**
	 *  Constructor of the message
	 */
	public ReqNeoWithdrawAccount()
	{
		// init fields
		header = new ReqHeader();
		
		// False by default, so a fresh instance writes and expects the identifier.
		bSubMessageFlag = false;
	}
	
	// Get the identifier of this message
	@Override
	public int GetID()
	{
		return nMsgID;
	}
	
	// Get the name of this message
	@Override
	public String GetName()
	{
		return "ReqNeoWithdrawAccount";
	}

	/**
	 * Load a message from a buffer started from a offset
     * @param bs the encoded bytes
     * @param offset the start position
     * @return decoded total bytes length
	 */
	@Override
	public int Load(byte[] bs, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or beyond the end, including any offset into an
		// empty array.
		if (offset >= bs.length || offset < 0)
			throw new XDRException("ReqNeoWithdrawAccount.Load() - Invalid value of offset");
		
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(bs);
		((Buffer) buffer).position( offset );

		// An embedded message carries no identifier, so it is read only at top level.
		if (!bSubMessageFlag)
		{
			int msgIdentifier = buffer.getInt();
			if (nMsgID != msgIdentifier)
				throw new XDRException("ReqNeoWithdrawAccount.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(buffer, header);
		serviceDomain = Serializer.LoadString(buffer, "");
		clientID = Serializer.LoadString(buffer, "");
		clientUUID = Serializer.LoadString(buffer, "");
		token = Serializer.LoadString(buffer, "");
		
		// Bytes consumed, identifier included when present.
		return (buffer.position() - offset);
	}

	/**
	 * Load a message from a stream
	 */
	@Override
	public void Load(InputStream stream) throws IOException, XDRException
	{
		DataInputStream dataInputStream = new DataInputStream(stream);
		
		if (!bSubMessageFlag)
		{
			int msgIdentifier = dataInputStream.readInt();
			if (nMsgID != msgIdentifier)
				throw new XDRException("ReqNeoWithdrawAccount.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dataInputStream, header);
		serviceDomain = Serializer.LoadString(dataInputStream, "");
		clientID = Serializer.LoadString(dataInputStream, "");
		clientUUID = Serializer.LoadString(dataInputStream, "");
		token = Serializer.LoadString(dataInputStream, "");
	}

	/**
	 * save a message,
     * @param stream , encoded bytes will be written into the stream
	 */
	@Override
	public void Save(OutputStream stream) throws IOException, XDRException
	{
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
		{
			dataOutputStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveString(dataOutputStream, serviceDomain, "");
		Serializer.SaveString(dataOutputStream, clientID, "");
		Serializer.SaveString(dataOutputStream, clientUUID, "");
		Serializer.SaveString(dataOutputStream, token, "");
	}
	
	/**
	 * save a message,
     * @return the encoded bytes
	 */
	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// Allocates for the largest possible string encodings and then trims to what was written.
		byte[] bs = new byte[GetMaxLength()];
		byte[] returnValue = null;
		ByteBuffer buffer = ByteBuffer.wrap(bs);

		if (!bSubMessageFlag)
		buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveString(buffer, serviceDomain, "");
		Serializer.SaveString(buffer, clientID, "");
		Serializer.SaveString(buffer, clientUUID, "");
		Serializer.SaveString(buffer, token, "");
	
		
		// When the written length matches the allocation exactly, the buffer is returned without a
		// copy.
		if (buffer.position() == bs.length)
		{
			returnValue = bs;
		}
		else
		{
			returnValue = new byte[buffer.position()];
			System.arraycopy(bs, 0, returnValue, 0, buffer.position());
		}
		
		return returnValue;
	}
	

	/**
	 * Get the length of message fields
     * @return length
	 **/
	@Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetStringLength(token, "");
		
		return nLength;	
	}

	/** Get the maxmum length of fields
     * @return max length
	 */
	public int GetMaxLength() throws XDRException
	{
		// Same as GetLength except the four strings use their maximum length.
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		
		return nLength;	
	}
	
	/**
	 *	Get the sub message flag
	 */
	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	/**
	 *	Set the sub msssage flag	
	 */
	@Override
	public void SetSubMessageFlag(boolean bSub)
	{
		bSubMessageFlag = bSub;
	}
}
