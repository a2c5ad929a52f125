/*
 * Encodes and decodes one request message over either a byte array or a stream. The message holds
 * a nested header, a service domain, a game number, a member number, an endpoint, a client ID, a
 * token and a nested BI data message. Both Load methods, both Save methods and both length methods
 * walk the fields in the same fixed order, so reordering a field means changing all six. Unless
 * the sub-message flag is set, the encoding starts with the int message ID, which Load checks
 * before reading any field.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * XDR request message ReqNeoSetOnline.
 */
    
public class ReqNeoSetOnline implements IMessage
{
	/**
	 * Written as the leading int of a standalone encoding and compared on Load; a mismatch aborts
	 * decoding with an XDRException.
	 */
	public static final int nMsgID = 123449050;
	
	// MESSAGE FIELDS
	
	public ReqHeader header;
	
	public String serviceDomain;
	
	public int gameNo;
	
	public long memberNo;
	
	public String endpoint;
	
	public String clientID;
	
	public String token;
	
	public NeoLoginReqBiData biData;
	
	// sub message flag
	private boolean bSubMessageFlag;
	
	/**
	 *  Constructor of the message
	 */
	public ReqNeoSetOnline()
	{
		// init fields
		header = new ReqHeader();
		// header and biData are created here so Load has instances to fill, and Save and the
		// length methods get objects rather than null; the string fields stay null until they are
		// set or loaded.
		biData = new NeoLoginReqBiData();
		
		// Starts false, so a new message writes and expects the ID prefix until
		// SetSubMessageFlag(true) is called.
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
		return "ReqNeoSetOnline";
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
		// Rejects offsets outside the array before wrapping it; an empty array, or an offset equal
		// to bs.length, throws here.
		if (offset >= bs.length || offset < 0)
			throw new XDRException("ReqNeoSetOnline.Load() - Invalid value of offset");
		
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(bs);
		((Buffer) buffer).position( offset );

		// With the flag set, the bytes start straight at the header, so sender and receiver must
		// agree on the flag.
		if (!bSubMessageFlag)
		{
			// getInt reads four big-endian bytes and advances the position, throwing
			// BufferUnderflowException if fewer than four remain.
			int msgIdentifier = buffer.getInt();
			if (nMsgID != msgIdentifier)
				throw new XDRException("ReqNeoSetOnline.Load() - Invalid message identifier");
		}
		
		// Same order as Save; reading fields in any other order would misalign every later field.
		Serializer.LoadMessage(buffer, header);
		serviceDomain = Serializer.LoadString(buffer, "");
		gameNo = Serializer.LoadInt(buffer);
		memberNo = Serializer.LoadLong(buffer);
		endpoint = Serializer.LoadString(buffer, "");
		clientID = Serializer.LoadString(buffer, "");
		token = Serializer.LoadString(buffer, "");
		Serializer.LoadMessage(buffer, biData);
		
		// Bytes consumed from offset: for example, offset 10 and final position 74 give 64, so a
		// caller can step to whatever follows.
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
			// readInt throws EOFException if the stream ends before four bytes, before any field
			// is touched.
			int msgIdentifier = dataInputStream.readInt();
			if (nMsgID != msgIdentifier)
				throw new XDRException("ReqNeoSetOnline.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dataInputStream, header);
		serviceDomain = Serializer.LoadString(dataInputStream, "");
		gameNo = Serializer.LoadInt(dataInputStream);
		memberNo = Serializer.LoadLong(dataInputStream);
		endpoint = Serializer.LoadString(dataInputStream, "");
		clientID = Serializer.LoadString(dataInputStream, "");
		token = Serializer.LoadString(dataInputStream, "");
		Serializer.LoadMessage(dataInputStream, biData);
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
			// DataOutputStream writes the int big-endian, matching the default order of the
			// ByteBuffer in the array path.
			dataOutputStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveString(dataOutputStream, serviceDomain, "");
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveString(dataOutputStream, endpoint, "");
		Serializer.SaveString(dataOutputStream, clientID, "");
		Serializer.SaveString(dataOutputStream, token, "");
		Serializer.SaveMessage(dataOutputStream, biData);
	}
	
	/**
	 * save a message,
     * @return the encoded bytes
	 */
	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// Sized to the upper bound from GetMaxLength so the puts below stay inside the array as
		// long as that bound holds.
		byte[] bs = new byte[GetMaxLength()];
		byte[] returnValue = null;
		ByteBuffer buffer = ByteBuffer.wrap(bs);

		if (!bSubMessageFlag)
		buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveString(buffer, serviceDomain, "");
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveString(buffer, endpoint, "");
		Serializer.SaveString(buffer, clientID, "");
		Serializer.SaveString(buffer, token, "");
		Serializer.SaveMessage(buffer, biData);
	
		
		// If the bound was met exactly, the array is returned as is; otherwise only the written
		// prefix is copied, so a 100-byte array with 60 bytes written yields a new 60-byte array.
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
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetMessageLength(biData);
		
		return nLength;	
	}

	/** Get the maxmum length of fields
     * @return max length
	 */
	public int GetMaxLength() throws XDRException
	{
		// Differs from GetLength only in taking GetStringMaxLength for each string; ints, longs
		// and nested messages count the same in both.
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetMessageLength(biData);
		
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
