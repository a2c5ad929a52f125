/*
 * Reads and writes one request message as a fixed run of fields: an optional leading int
 * identifier, a nested header, a string, an int, seven more strings, then three nested
 * sub-messages. GetLength and GetMaxLength size the message, the byte-array Load/Save pair works
 * through a ByteBuffer, and the stream pair works through DataInputStream/DataOutputStream. All
 * six walk the fields in one shared order, which is the wire layout, so any field change has to be
 * repeated in each. The private sub-message flag, read by every one of them, controls whether the
 * identifier leads the encoding.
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

public class ReqNeoMappingDeviceToIdpId implements IMessage
{
	/**
	 * Checked against the first int of incoming data and emitted first on output, in both cases
	 * only when the sub-message flag is false.
	 */
	public static final int nMsgID				=	0x0CA0358A;

	/**
	 * The nested messages are created eagerly because Load hands these objects to
	 * Serializer.LoadMessage to fill instead of replacing them, and Save serializes them as they
	 * are.
	 */
	public ReqHeader						header						=	new ReqHeader();
	public String						serviceDomain						;
	/**
	 * Unlike ReqNeoMappingByOAuth, the int comes directly after serviceDomain here; it defaults to
	 * 0 when never assigned.
	 */
	public int						gameNo;
	public String						machineID						;
	public String						mac						;
	public String						udid						;
	public String						oAuthProvider						;
	public String						clientID						;
	public String						endpoint						;
	public String						reserved						;
	public NeoLoginReqOAuthProfile						oAuthProfile						=	new NeoLoginReqOAuthProfile();
	public NeoLoginReqOAuthData						oAuthData						=	new NeoLoginReqOAuthData();
	public NeoLoginReqBiData						biData						=	new NeoLoginReqBiData();

	/**
	 * True drops the identifier from length, load and save alike, so the message can appear nested
	 * in another; both ends must use the same setting or every following field shifts by the
	 * identifier's width.
	 */
	private boolean									bSubMessageFlag						=	false;

	public int GetID(){
		return nMsgID;
	}

	/**
	 * Adds up per-field lengths in wire order, using GetStringLength for the eight strings; Save()
	 * sizes its buffer from GetMaxLength, not from this.
	 */
	public int GetLength() throws XDRException{
		int nDataLen = 0;

		if(bSubMessageFlag == false)
		{
			nDataLen += Serializer.GetIntLength(nMsgID);
		}

		nDataLen += Serializer.GetMessageLength(header);
		nDataLen += Serializer.GetStringLength(serviceDomain, "");
		nDataLen += Serializer.GetIntLength(gameNo);
		nDataLen += Serializer.GetStringLength(machineID, "");
		nDataLen += Serializer.GetStringLength(mac, "");
		nDataLen += Serializer.GetStringLength(udid, "");
		nDataLen += Serializer.GetStringLength(oAuthProvider, "");
		nDataLen += Serializer.GetStringLength(clientID, "");
		nDataLen += Serializer.GetStringLength(endpoint, "");
		nDataLen += Serializer.GetStringLength(reserved, "");
		nDataLen += Serializer.GetMessageLength(oAuthProfile);
		nDataLen += Serializer.GetMessageLength(oAuthData);
		nDataLen += Serializer.GetMessageLength(biData);

		return nDataLen;
	}

	/**
	 * The upper bound Save() allocates: strings use GetStringMaxLength, while the header and
	 * sub-messages reuse GetMessageLength; if it falls short of what Save() writes, the ByteBuffer
	 * overflows mid-write.
	 */
	public int GetMaxLength() throws XDRException{
		int nDataLen = 0;

		if(bSubMessageFlag == false)
		{
			nDataLen += Serializer.GetIntLength(nMsgID);
		}

		nDataLen += Serializer.GetMessageLength(header);
		nDataLen += Serializer.GetStringMaxLength(serviceDomain, "");
		nDataLen += Serializer.GetIntLength(gameNo);
		nDataLen += Serializer.GetStringMaxLength(machineID, "");
		nDataLen += Serializer.GetStringMaxLength(mac, "");
		nDataLen += Serializer.GetStringMaxLength(udid, "");
		nDataLen += Serializer.GetStringMaxLength(oAuthProvider, "");
		nDataLen += Serializer.GetStringMaxLength(clientID, "");
		nDataLen += Serializer.GetStringMaxLength(endpoint, "");
		nDataLen += Serializer.GetStringMaxLength(reserved, "");
		nDataLen += Serializer.GetMessageLength(oAuthProfile);
		nDataLen += Serializer.GetMessageLength(oAuthData);
		nDataLen += Serializer.GetMessageLength(biData);

		return nDataLen;
	}

	public String GetName(){
		return "ReqNeoMappingDeviceToIdpId";
	}

	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}

	// packed XDR, it return consumed size.
	public int Load(byte[] bytAry, int nOffset) throws java.io.IOException, XDRException
	{
		// Offsets at or past the end are refused, as are negative ones; with a 16-byte array only
		// 0 through 15 pass.
		if(nOffset >= bytAry.length || nOffset < 0)
		{
			throw new XDRException("ReqNeoMappingDeviceToIdpId.Load() - Invalid value of offset");
		}

		// Wrapping shares bytAry without copying, and the buffer's default big-endian order
		// matches what DataOutputStream.writeInt produces in the stream Save.
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytAry);
		((Buffer) byteBuffer).position(nOffset);

		// validate message identifier
		if(bSubMessageFlag == false)
		{
			// This read advances the position by 4; an array ending before that raises
			// BufferUnderflowException instead of the mismatch error.
			int nTmpID = byteBuffer.getInt();
			if(nMsgID != nTmpID)
			{
				throw new XDRException("ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, header);
		serviceDomain = Serializer.LoadString(byteBuffer, "");
		gameNo = Serializer.LoadInt(byteBuffer);
		machineID = Serializer.LoadString(byteBuffer, "");
		mac = Serializer.LoadString(byteBuffer, "");
		udid = Serializer.LoadString(byteBuffer, "");
		oAuthProvider = Serializer.LoadString(byteBuffer, "");
		clientID = Serializer.LoadString(byteBuffer, "");
		endpoint = Serializer.LoadString(byteBuffer, "");
		reserved = Serializer.LoadString(byteBuffer, "");
		Serializer.LoadMessage(byteBuffer, oAuthProfile);
		Serializer.LoadMessage(byteBuffer, oAuthData);
		Serializer.LoadMessage(byteBuffer, biData);

		// Bytes consumed, counted from nOffset: reading from offset 4 to position 84 returns 80,
		// which the caller can add to reach the next record.
		int nParsedSize = byteBuffer.position() - nOffset;

		return nParsedSize;
	}

	// unpacked XDR
	public void Load(InputStream inputStream) throws java.io.IOException, XDRException
	{
		// Each field is read straight from the stream, so a stream that ends early surfaces as an
		// EOFException partway through with some fields already overwritten; no byte count is
		// reported.
		DataInputStream dataInput = new DataInputStream(inputStream);

		// validate message identifier
		if(bSubMessageFlag == false)
		{
			int nTmpID = dataInput.readInt();
			if(nMsgID != nTmpID)
			{
				throw new XDRException("ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dataInput, header);
		serviceDomain = Serializer.LoadString(dataInput, "");
		gameNo = Serializer.LoadInt(dataInput);
		machineID = Serializer.LoadString(dataInput, "");
		mac = Serializer.LoadString(dataInput, "");
		udid = Serializer.LoadString(dataInput, "");
		oAuthProvider = Serializer.LoadString(dataInput, "");
		clientID = Serializer.LoadString(dataInput, "");
		endpoint = Serializer.LoadString(dataInput, "");
		reserved = Serializer.LoadString(dataInput, "");
		Serializer.LoadMessage(dataInput, oAuthProfile);
		Serializer.LoadMessage(dataInput, oAuthData);
		Serializer.LoadMessage(dataInput, biData);
	}

	// unpacked XDR
	public void Save(OutputStream outputStream) throws java.io.IOException, XDRException
	{
		// The wrapper is neither flushed nor closed, leaving the underlying stream open for the
		// caller.
		DataOutputStream dataOutput = new DataOutputStream(outputStream);

		if(bSubMessageFlag == false)
		{
			dataOutput.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutput, header);
		Serializer.SaveString(dataOutput, serviceDomain, "");
		Serializer.SaveInt(dataOutput, gameNo);
		Serializer.SaveString(dataOutput, machineID, "");
		Serializer.SaveString(dataOutput, mac, "");
		Serializer.SaveString(dataOutput, udid, "");
		Serializer.SaveString(dataOutput, oAuthProvider, "");
		Serializer.SaveString(dataOutput, clientID, "");
		Serializer.SaveString(dataOutput, endpoint, "");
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
		// Starts at the maximum size because the exact encoded size is only known after every
		// field is written.
		byte[] oTmpList = new byte[nMaxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(oTmpList);

		if(bSubMessageFlag == false)
		{
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveString(byteBuffer, serviceDomain, "");
		Serializer.SaveInt(byteBuffer, gameNo);
		Serializer.SaveString(byteBuffer, machineID, "");
		Serializer.SaveString(byteBuffer, mac, "");
		Serializer.SaveString(byteBuffer, udid, "");
		Serializer.SaveString(byteBuffer, oAuthProvider, "");
		Serializer.SaveString(byteBuffer, clientID, "");
		Serializer.SaveString(byteBuffer, endpoint, "");
		Serializer.SaveString(byteBuffer, reserved, "");
		Serializer.SaveMessage(byteBuffer, oAuthProfile);
		Serializer.SaveMessage(byteBuffer, oAuthData);
		Serializer.SaveMessage(byteBuffer, biData);

		// copy stream, if actual size not matched max size
		byte[] bytAry = null;
		// Trims to the bytes actually written, e.g. 200 allocated and 143 used gives a 143-byte
		// copy; equal sizes return the working array itself.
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
