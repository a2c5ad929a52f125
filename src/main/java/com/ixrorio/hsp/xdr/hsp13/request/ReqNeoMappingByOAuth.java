/*
 * Reads and writes one request message as a fixed run of fields: an optional leading int
 * identifier, a nested header, seven strings with an int after the fourth, then three nested
 * sub-messages. Field order is the wire contract. GetLength, GetMaxLength, both Load methods and
 * both Save methods visit the same fields in the same sequence, so adding, removing or moving one
 * field means changing all six. The byte-array variants work through a ByteBuffer and the stream
 * variants through DataInputStream/DataOutputStream. The private sub-message flag is shared by all
 * of them and decides whether the identifier is counted, written and checked.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqNeoMappingByOAuth implements IMessage
{
	/**
	 * Written first by both Save methods and compared with the first int read by both Load
	 * methods, but only while the sub-message flag is false.
	 */
	public static final int nMsgID				=	0x0226582A;

	/**
	 * This and the three sub-messages below are created up front because both Load methods pass
	 * them to Serializer.LoadMessage to be filled in place rather than assigning new objects, and
	 * the Save methods pass them to SaveMessage as they stand.
	 */
	public ReqHeader						header						=	new ReqHeader();
	public String						serviceDomain						;
	public String						oAuthProvider						;
	public String						clientID						;
	public String						clientUUID						;
	/**
	 * A primitive, so it is written as 0 if never set; on the wire it sits between clientUUID and
	 * endpoint.
	 */
	public int						gameNo;
	public String						endpoint						;
	public String						token						;
	public String						reserved						;
	public NeoLoginReqOAuthProfile						oAuthProfile						=	new NeoLoginReqOAuthProfile();
	public NeoLoginReqOAuthData						oAuthData						=	new NeoLoginReqOAuthData();
	public NeoLoginReqBiData						biData						=	new NeoLoginReqBiData();

	/**
	 * When true, the identifier is skipped in lengths, reads and writes, so this message can be
	 * embedded in another; reader and writer must agree, or every later field is misread by the
	 * identifier's width.
	 */
	private boolean									bSubMessageFlag						=	false;

	public int GetID(){
		return nMsgID;
	}

	/**
	 * Sums each field's length in wire order, measuring strings with GetStringLength; Save() does
	 * not use this value to size its buffer.
	 */
	public int GetLength() throws XDRException{
		int nDataLen = 0;

		if(bSubMessageFlag == false)
		{
			nDataLen += Serializer.GetIntLength(nMsgID);
		}

		nDataLen += Serializer.GetMessageLength(header);
		nDataLen += Serializer.GetStringLength(serviceDomain, "");
		nDataLen += Serializer.GetStringLength(oAuthProvider, "");
		nDataLen += Serializer.GetStringLength(clientID, "");
		nDataLen += Serializer.GetStringLength(clientUUID, "");
		nDataLen += Serializer.GetIntLength(gameNo);
		nDataLen += Serializer.GetStringLength(endpoint, "");
		nDataLen += Serializer.GetStringLength(token, "");
		nDataLen += Serializer.GetStringLength(reserved, "");
		nDataLen += Serializer.GetMessageLength(oAuthProfile);
		nDataLen += Serializer.GetMessageLength(oAuthData);
		nDataLen += Serializer.GetMessageLength(biData);

		return nDataLen;
	}

	/**
	 * Save() sizes its array from this bound: strings are measured with GetStringMaxLength, while
	 * the header and sub-messages use GetMessageLength as in GetLength; an undercount makes the
	 * ByteBuffer writes in Save() overflow.
	 */
	public int GetMaxLength() throws XDRException{
		int nDataLen = 0;

		if(bSubMessageFlag == false)
		{
			nDataLen += Serializer.GetIntLength(nMsgID);
		}

		nDataLen += Serializer.GetMessageLength(header);
		nDataLen += Serializer.GetStringMaxLength(serviceDomain, "");
		nDataLen += Serializer.GetStringMaxLength(oAuthProvider, "");
		nDataLen += Serializer.GetStringMaxLength(clientID, "");
		nDataLen += Serializer.GetStringMaxLength(clientUUID, "");
		nDataLen += Serializer.GetIntLength(gameNo);
		nDataLen += Serializer.GetStringMaxLength(endpoint, "");
		nDataLen += Serializer.GetStringMaxLength(token, "");
		nDataLen += Serializer.GetStringMaxLength(reserved, "");
		nDataLen += Serializer.GetMessageLength(oAuthProfile);
		nDataLen += Serializer.GetMessageLength(oAuthData);
		nDataLen += Serializer.GetMessageLength(biData);

		return nDataLen;
	}

	public String GetName(){
		return "ReqNeoMappingByOAuth";
	}

	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}

	// packed XDR, it return consumed size.
	public int Load(byte[] bytAry, int nOffset) throws java.io.IOException, XDRException
	{
		// An offset equal to the array length is rejected as well, so a 40-byte array accepts
		// offsets 0 through 39.
		if(nOffset >= bytAry.length || nOffset < 0)
		{
			throw new XDRException("ReqNeoMappingByOAuth.Load() - Invalid value of offset");
		}

		ByteBuffer byteBuffer = ByteBuffer.wrap(bytAry);
		((Buffer) byteBuffer).position(nOffset);

		// validate message identifier
		if(bSubMessageFlag == false)
		{
			// getInt moves the position 4 bytes; too few bytes left raises
			// BufferUnderflowException before the comparison.
			int nTmpID = byteBuffer.getInt();
			if(nMsgID != nTmpID)
			{
				throw new XDRException("ReqNeoMappingByOAuth.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, header);
		serviceDomain = Serializer.LoadString(byteBuffer, "");
		oAuthProvider = Serializer.LoadString(byteBuffer, "");
		clientID = Serializer.LoadString(byteBuffer, "");
		clientUUID = Serializer.LoadString(byteBuffer, "");
		gameNo = Serializer.LoadInt(byteBuffer);
		endpoint = Serializer.LoadString(byteBuffer, "");
		token = Serializer.LoadString(byteBuffer, "");
		reserved = Serializer.LoadString(byteBuffer, "");
		Serializer.LoadMessage(byteBuffer, oAuthProfile);
		Serializer.LoadMessage(byteBuffer, oAuthData);
		Serializer.LoadMessage(byteBuffer, biData);

		// Measured from nOffset so a caller can step to whatever follows: starting at 8 and ending
		// at position 60 returns 52.
		int nParsedSize = byteBuffer.position() - nOffset;

		return nParsedSize;
	}

	// unpacked XDR
	public void Load(InputStream inputStream) throws java.io.IOException, XDRException
	{
		// DataInputStream.readInt throws EOFException on a short stream; unlike the array form, no
		// consumed count is returned.
		DataInputStream dataInput = new DataInputStream(inputStream);

		// validate message identifier
		if(bSubMessageFlag == false)
		{
			int nTmpID = dataInput.readInt();
			if(nMsgID != nTmpID)
			{
				throw new XDRException("ReqNeoMappingByOAuth.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dataInput, header);
		serviceDomain = Serializer.LoadString(dataInput, "");
		oAuthProvider = Serializer.LoadString(dataInput, "");
		clientID = Serializer.LoadString(dataInput, "");
		clientUUID = Serializer.LoadString(dataInput, "");
		gameNo = Serializer.LoadInt(dataInput);
		endpoint = Serializer.LoadString(dataInput, "");
		token = Serializer.LoadString(dataInput, "");
		reserved = Serializer.LoadString(dataInput, "");
		Serializer.LoadMessage(dataInput, oAuthProfile);
		Serializer.LoadMessage(dataInput, oAuthData);
		Serializer.LoadMessage(dataInput, biData);
	}

	// unpacked XDR
	public void Save(OutputStream outputStream) throws java.io.IOException, XDRException
	{
		// Nothing here flushes or closes the stream, so both stay the caller's job.
		DataOutputStream dataOutput = new DataOutputStream(outputStream);

		if(bSubMessageFlag == false)
		{
			dataOutput.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutput, header);
		Serializer.SaveString(dataOutput, serviceDomain, "");
		Serializer.SaveString(dataOutput, oAuthProvider, "");
		Serializer.SaveString(dataOutput, clientID, "");
		Serializer.SaveString(dataOutput, clientUUID, "");
		Serializer.SaveInt(dataOutput, gameNo);
		Serializer.SaveString(dataOutput, endpoint, "");
		Serializer.SaveString(dataOutput, token, "");
		Serializer.SaveString(dataOutput, reserved, "");
		Serializer.SaveMessage(dataOutput, oAuthProfile);
		Serializer.SaveMessage(dataOutput, oAuthData);
		Serializer.SaveMessage(dataOutput, biData);
	}

	// packed XDR
	public byte[] Save() throws java.io.IOException, XDRException
	{
		// allocate max length space
		int nMaxLength = GetMaxLength();
		// The array starts at the maximum length and is trimmed after writing, because the exact
		// size is only known once every field is written.
		byte[] oTmpList = new byte[nMaxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(oTmpList);

		if(bSubMessageFlag == false)
		{
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveString(byteBuffer, serviceDomain, "");
		Serializer.SaveString(byteBuffer, oAuthProvider, "");
		Serializer.SaveString(byteBuffer, clientID, "");
		Serializer.SaveString(byteBuffer, clientUUID, "");
		Serializer.SaveInt(byteBuffer, gameNo);
		Serializer.SaveString(byteBuffer, endpoint, "");
		Serializer.SaveString(byteBuffer, token, "");
		Serializer.SaveString(byteBuffer, reserved, "");
		Serializer.SaveMessage(byteBuffer, oAuthProfile);
		Serializer.SaveMessage(byteBuffer, oAuthData);
		Serializer.SaveMessage(byteBuffer, biData);

		// copy stream, if actual size not matched max size
		byte[] bytAry = null;
		// For example, a 120-byte maximum with 97 bytes written yields a fresh 97-byte copy; when
		// the sizes match, the working array is returned without copying.
		if(byteBuffer.position() != oTmpList.length)
		{
			bytAry = new byte[byteBuffer.position()];
			System.arraycopy(oTmpList, 0, bytAry, 0, byteBuffer.position());
		}else{
			bytAry = oTmpList;
		}

		return bytAry;
	}

	public void SetSubMessageFlag(boolean flag){
		this.bSubMessageFlag = flag;
	}
}
