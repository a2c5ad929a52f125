/*
 * Converts one identity-provider ticket entry to and from a binary message: an optional four-byte
 * identifier, then idpCode, idpId and authTicket, all strings, in that order. Length, Load and
 * Save methods share that order, and the private sub-message flag decides in each whether the
 * identifier is written and checked.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
 * Auth ticket of one identity provider account: IdP code, IdP id and ticket.
 */
public class IdpAuthTicketItem implements IMessage {
	/**
	 * Identifies this layout; Load throws XDRException on any other leading int.
	 */
	public static final int nMsgID = 99171466;
	public String idpCode;
	public String idpId;
	public String authTicket;
	private boolean bSubMessageFlag;

	public IdpAuthTicketItem() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 99171466;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(99171466);
		nLength += Serializer.GetStringLength(idpCode, "");
		nLength += Serializer.GetStringLength(idpId, "");
		nLength += Serializer.GetStringLength(authTicket, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		// Every field after the identifier is a string, so each one here contributes a maximum
		// rather than an exact length.
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(99171466);
		nMaxLength += Serializer.GetStringMaxLength(idpCode, "");
		nMaxLength += Serializer.GetStringMaxLength(idpId, "");
		nMaxLength += Serializer.GetStringMaxLength(authTicket, "");

		return nMaxLength;
	}

	public String GetName() {
		return "IdpAuthTicketItem";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Offsets from 0 to data.length - 1 pass; data.length itself fails, so an empty array
		// always throws.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("IdpAuthTicketItem.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 99171466 != buffer.getInt())
			throw new XDRException("IdpAuthTicketItem.Load() - Invalid message identifier");
		idpCode = Serializer.LoadString(buffer, "");
		idpId = Serializer.LoadString(buffer, "");
		authTicket = Serializer.LoadString(buffer, "");
		// Bytes consumed from nOffset, for example 100 when reading starts at 8 and stops at 108.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 99171466 != dataInputStream.readInt())
			throw new XDRException("IdpAuthTicketItem.Load() - Invalid message identifier");
		idpCode = Serializer.LoadString(dataInputStream, "");
		idpId = Serializer.LoadString(dataInputStream, "");
		authTicket = Serializer.LoadString(dataInputStream, "");
	}

	/**
	 * Writes straight to the given stream through a DataOutputStream wrapper; the stream is
	 * neither flushed nor closed here, so both stay with the caller.
	 */
	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(99171466);
		Serializer.SaveString(dataOutputStream, idpCode, "");
		Serializer.SaveString(dataOutputStream, idpId, "");
		Serializer.SaveString(dataOutputStream, authTicket, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(99171466);
		Serializer.SaveString(buffer, idpCode, "");
		Serializer.SaveString(buffer, idpId, "");
		Serializer.SaveString(buffer, authTicket, "");
		int nNewDataLength = buffer.position();
		// Unequal whenever fewer bytes were written than the bound allowed; the copy then drops
		// the unused tail.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
