/*
 * Carries a promotion-check request: a header, member number, game number, game version string and
 * an int of device information. Every method walks the same order: optional identifier, header,
 * memberNo, gameNo, gameVersion, deviceInfo. GetMaxLength gives an upper bound for Save()'s buffer
 * because the string is measured with the max-length call, and Save() then trims to the bytes
 * written. Both Load overloads check the identifier when the sub-message flag is false and fill
 * the fields in that order.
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
 * <pre>

 struct ReqCheckPromotion {
	ReqHeader				header;

	long					memberNo;
	int						gameNo;
	string					gameVersion;
	int						deviceInfo;
 };

 </pre>
 */
public class ReqCheckPromotion implements IMessage {
	/**
	 * First int of a standalone encoding; Load throws XDRException when the value read differs.
	 */
	public static final int nMsgID = 0x076B81AA;

	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	public String gameVersion;
	public int deviceInfo;

	/**
	 * Read by every length, save and load method to decide whether the identifier takes part;
	 * writer and reader must agree on it.
	 */
	private boolean bSubMessageFlag;

	public ReqCheckPromotion()
	{
		// Only the header is created; gameVersion starts null and the numeric fields start at
		// zero.
		bSubMessageFlag = false;
		this.header = new ReqHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckPromotion";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// Exact string size, unlike GetMaxLength, so this total can be smaller than the buffer
		// Save allocates.
		nLength += Serializer.GetStringLength(gameVersion, "");
		nLength += Serializer.GetIntLength(deviceInfo);

		return nLength;
	}

	public byte[] Save() throws IOException, XDRException {
		// Allocation comes from GetMaxLength, whose string measure may exceed the bytes written,
		// so the array is usually trimmed by the copy below.
		byte[] source = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(source);

		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveString(bb, gameVersion, "");
		Serializer.SaveInt(bb, deviceInfo);

		int nLength = bb.position();
		byte[] byteStream = source;
		if (nLength != source.length)
		{
			byte[] dest = new byte[nLength];
			System.arraycopy(source, 0, dest, 0, nLength);
			byteStream = dest;
		}
        return byteStream;
	}

	public void Save(OutputStream stream) throws IOException, XDRException {
		DataOutputStream outStream = new DataOutputStream(stream);

		if (!bSubMessageFlag) {
			outStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(outStream, this.header);
		Serializer.SaveLong(outStream, memberNo);
		Serializer.SaveInt(outStream, gameNo);
		Serializer.SaveString(outStream, gameVersion, "");
		Serializer.SaveInt(outStream, deviceInfo);
	}

	public void Load(InputStream stream) throws IOException, XDRException {
		DataInputStream inStream = new DataInputStream(stream);
		int nBSONDataID = 0;

		if (!bSubMessageFlag) {
			nBSONDataID = inStream.readInt();
			if (nBSONDataID != nMsgID)
				throw new XDRException(GetName() + ".Load() - Invalid message identifier"); 
		}
		Serializer.LoadMessage(inStream, this.header);
		memberNo = Serializer.LoadLong(inStream);
		gameNo = Serializer.LoadInt(inStream);
		gameVersion = Serializer.LoadString(inStream, "");
		deviceInfo = Serializer.LoadInt(inStream);
	}

	public int Load(byte[] source, int nStart) throws IOException,
			XDRException {
		// An offset below zero or not inside the array is rejected before any read.
		if (nStart >= source.length || nStart < 0) {
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(source);
		((Buffer) bb).position(nStart);

		int nBSONDataID = 0;
		if (!bSubMessageFlag) {
			nBSONDataID = bb.getInt();
			if (nBSONDataID != nMsgID) {
				throw new XDRException(GetName()
						+ ".Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(bb, this.header);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		gameVersion = Serializer.LoadString(bb, "");
		deviceInfo = Serializer.LoadInt(bb);

		// Returns the bytes used from nStart, which varies with the length of the game version
		// string read.
		return bb.position() - nStart;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// Max-length measure of the string, the only field here whose size depends on content, so
		// this method and GetLength can differ only through it.
		nLength += Serializer.GetStringMaxLength(gameVersion, "");
		nLength += Serializer.GetIntLength(deviceInfo);

		return nLength;
	}
}
