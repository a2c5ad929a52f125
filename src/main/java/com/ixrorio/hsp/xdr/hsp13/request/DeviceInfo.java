/*
 * Serializes three device identifier strings in the XDR request layout, after the message ID
 * unless it is a sub message. They are sized, written and read as machineId, mac, udid, the
 * reverse of their declaration order. ClientInfo nests this message through Serializer's message
 * calls.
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

public class DeviceInfo implements IMessage {
	public static final int nMsgID = 100604010;

	/**
	 * Declared first but last on the wire; all six methods place it after mac.
	 */
	public String udid;
	public String mac;
	public String machineId;

	private boolean bSubMessageFlag = false;

	public int GetID() {
		return DeviceInfo.nMsgID;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		// Sizing follows the wire order, machineId first, to mirror Save and Load.
		nLength += Serializer.GetStringLength(machineId, "");

		nLength += Serializer.GetStringLength(mac, "");

		nLength += Serializer.GetStringLength(udid, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetStringMaxLength(machineId, "");

		nLength += Serializer.GetStringMaxLength(mac, "");

		nLength += Serializer.GetStringMaxLength(udid, "");

		return nLength;
	}

	public String GetName() {
		return "DeviceInfo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from pos so that a caller can continue reading after this
	 * message; a pos outside the buffer throws first.
	 */
	public int Load(byte[] buffer, int pos) throws IOException, XDRException {
		if (pos >= buffer.length || pos < 0) {
			throw new XDRException("DeviceInfo.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position(pos);

		if (!bSubMessageFlag) {
			if (DeviceInfo.nMsgID != byteBuffer.getInt()) {
				throw new XDRException("DeviceInfo.Load() - Invalid message identifier");
			}
		}

		machineId = Serializer.LoadString(byteBuffer, "");

		mac = Serializer.LoadString(byteBuffer, "");

		udid = Serializer.LoadString(byteBuffer, "");

		return byteBuffer.position() - pos;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if (!bSubMessageFlag) {
			if (DeviceInfo.nMsgID != dis.readInt()) {
				throw new XDRException("DeviceInfo.Load() - Invalid message identifier");
			}
		}

		machineId = Serializer.LoadString(dis, "");

		mac = Serializer.LoadString(dis, "");

		udid = Serializer.LoadString(dis, "");

	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);
		if (!bSubMessageFlag) {
			dos.writeInt(DeviceInfo.nMsgID);
		}

		Serializer.SaveString(dos, machineId, "");

		Serializer.SaveString(dos, mac, "");

		Serializer.SaveString(dos, udid, "");

	}

	/**
	 * Sized by GetMaxLength, then trimmed to the bytes written unless they match the bound
	 * exactly.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag) {
			byteBuffer.putInt(DeviceInfo.nMsgID);
		}

		Serializer.SaveString(byteBuffer, machineId, "");

		Serializer.SaveString(byteBuffer, mac, "");

		Serializer.SaveString(byteBuffer, udid, "");

		if (byteBuffer.position() != buffer.length) {
			byte[] compactBuffer = new byte[byteBuffer.position()];

			System.arraycopy(buffer, 0, compactBuffer, 0, byteBuffer.position());

			return compactBuffer;
		} else {
			return buffer;
		}
	}

	/**
	 * When true, no ID is written or expected; a writer and a reader that disagree read every
	 * field four bytes out of place.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
