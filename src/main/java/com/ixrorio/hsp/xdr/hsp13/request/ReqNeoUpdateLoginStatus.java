/*
 * Encodes and decodes one request message over a byte array or a stream. The message holds a
 * nested header, five strings, a game number, a member number, two more strings and three nested
 * messages for OAuth profile, OAuth data and BI data. Load, Save and the two length methods all
 * visit the fields in one fixed sequence; a field added, dropped or moved must change in all six
 * together, or the decoder reads shifted data. The int message ID leads the encoding unless the
 * sub-message flag is set. Save() fills a scratch array sized by GetMaxLength and trims it to the
 * bytes written.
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
 * XDR request message ReqNeoUpdateLoginStatus.
 */
    
public class ReqNeoUpdateLoginStatus implements IMessage
{
	/**
	 * Load throws if the first four bytes of a standalone encoding differ from this value; a
	 * sub-message has no such prefix to check.
	 */
	public static final int nMsgID = 114063850;
	
	// MESSAGE FIELDS
	
	public ReqHeader header;
	
	public String serviceDomain;
	
	public String oAuthProvider;
	
	public String clientID;
	
	public String clientUUID;
	
	public String token;

	public int gameNo;
	
	public long memberNo;
	
	public String endpoint;
	
	public String reserved;
	
	public NeoLoginReqOAuthProfile oAuthProfile;
	
	public NeoLoginReqOAuthData oAuthData;
	
	public NeoLoginReqBiData biData;
	
	// sub message flag
	private boolean bSubMessageFlag;
	
	/**
	 *  Constructor of the message
	 */
	public ReqNeoUpdateLoginStatus()
	{
		// init fields
		header = new ReqHeader();
		// The three nested messages and the header exist from construction, so Load fills existing
		// objects and the length methods can measure them without further setup.
		oAuthProfile = new NeoLoginReqOAuthProfile();
		oAuthData = new NeoLoginReqOAuthData();
		biData = new NeoLoginReqBiData();
		
		// False by default, so the ID prefix is part of every encoding until the flag is changed.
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
		return "ReqNeoUpdateLoginStatus";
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
		// Accepts offsets 0 through bs.length - 1; for a 20-byte array, offset 20 throws before
		// any read.
		if (offset >= bs.length || offset < 0)
			throw new XDRException("ReqNeoUpdateLoginStatus.Load() - Invalid value of offset");
		
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(bs);
		((Buffer) buffer).position( offset );

		// Skipping this read when the flag is set means the first byte at offset is taken as the
		// start of the header.
		if (!bSubMessageFlag)
		{
			int msgIdentifier = buffer.getInt();
			if (nMsgID != msgIdentifier)
				throw new XDRException("ReqNeoUpdateLoginStatus.Load() - Invalid message identifier");
		}
		
		// The strings and numbers come first and the three nested messages last; Save and both
		// length methods follow the same sequence.
		Serializer.LoadMessage(buffer, header);
		serviceDomain = Serializer.LoadString(buffer, "");
		oAuthProvider = Serializer.LoadString(buffer, "");
		clientID = Serializer.LoadString(buffer, "");
		clientUUID = Serializer.LoadString(buffer, "");
		token = Serializer.LoadString(buffer, "");
		gameNo = Serializer.LoadInt(buffer);
		memberNo = Serializer.LoadLong(buffer);
		endpoint = Serializer.LoadString(buffer, "");
		reserved = Serializer.LoadString(buffer, "");
		Serializer.LoadMessage(buffer, oAuthProfile);
		Serializer.LoadMessage(buffer, oAuthData);
		Serializer.LoadMessage(buffer, biData);
		
		// Returns bytes read, not the end position: starting at offset 8 and ending at position
		// 200 returns 192.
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
			// A stream that ends inside these four bytes fails with EOFException before any field
			// is assigned.
			int msgIdentifier = dataInputStream.readInt();
			if (nMsgID != msgIdentifier)
				throw new XDRException("ReqNeoUpdateLoginStatus.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dataInputStream, header);
		serviceDomain = Serializer.LoadString(dataInputStream, "");
		oAuthProvider = Serializer.LoadString(dataInputStream, "");
		clientID = Serializer.LoadString(dataInputStream, "");
		clientUUID = Serializer.LoadString(dataInputStream, "");
		token = Serializer.LoadString(dataInputStream, "");
		gameNo = Serializer.LoadInt(dataInputStream);
		memberNo = Serializer.LoadLong(dataInputStream);
		endpoint = Serializer.LoadString(dataInputStream, "");
		reserved = Serializer.LoadString(dataInputStream, "");
		Serializer.LoadMessage(dataInputStream, oAuthProfile);
		Serializer.LoadMessage(dataInputStream, oAuthData);
		Serializer.LoadMessage(dataInputStream, biData);
	}

	/**
	 * save a message,
     * @param stream , encoded bytes will be written into the stream
	 */
	@Override
	public void Save(OutputStream stream) throws IOException, XDRException
	{
		// Nothing here flushes or closes the wrapper, so any buffering in the underlying stream
		// stays under the caller's control.
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
		{
			dataOutputStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveString(dataOutputStream, serviceDomain, "");
		Serializer.SaveString(dataOutputStream, oAuthProvider, "");
		Serializer.SaveString(dataOutputStream, clientID, "");
		Serializer.SaveString(dataOutputStream, clientUUID, "");
		Serializer.SaveString(dataOutputStream, token, "");
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveString(dataOutputStream, endpoint, "");
		Serializer.SaveString(dataOutputStream, reserved, "");
		Serializer.SaveMessage(dataOutputStream, oAuthProfile);
		Serializer.SaveMessage(dataOutputStream, oAuthData);
		Serializer.SaveMessage(dataOutputStream, biData);
	}
	
	/**
	 * save a message,
     * @return the encoded bytes
	 */
	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// GetMaxLength is computed from the current field values, so the strings must be set
		// before calling Save() for the bound to fit them.
		byte[] bs = new byte[GetMaxLength()];
		byte[] returnValue = null;
		ByteBuffer buffer = ByteBuffer.wrap(bs);

		if (!bSubMessageFlag)
		buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveString(buffer, serviceDomain, "");
		Serializer.SaveString(buffer, oAuthProvider, "");
		Serializer.SaveString(buffer, clientID, "");
		Serializer.SaveString(buffer, clientUUID, "");
		Serializer.SaveString(buffer, token, "");
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveString(buffer, endpoint, "");
		Serializer.SaveString(buffer, reserved, "");
		Serializer.SaveMessage(buffer, oAuthProfile);
		Serializer.SaveMessage(buffer, oAuthData);
		Serializer.SaveMessage(buffer, biData);
	
		
		// An exact fit returns the scratch array itself; any shorter write returns a fresh array
		// holding just position() bytes.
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
		// Reflects the exact size of the current values, so it can be smaller than GetMaxLength
		// for the same object; Save() uses only the latter for sizing.
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetMessageLength(biData);
		
		return nLength;	
	}

	/** Get the maxmum length of fields
     * @return max length
	 */
	public int GetMaxLength() throws XDRException
	{
		// Uses the maximum string sizes, so the result is at least GetLength whenever the maximum
		// string size is at least the exact one.
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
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
		// Changes whether the ID is written, expected and counted in both lengths; set it the same
		// way before Load and Save.
		bSubMessageFlag = bSub;
	}
}
