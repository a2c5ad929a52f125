/*
 * Carries sixteen promotion fields (ints, strings and one boolean) between object form and a flat
 * byte layout. Each field is written and read strictly in declaration order, so a value's place in
 * the bytes is set by the order of the Serializer calls, not by its name. Save() sizes a scratch
 * array with GetMaxLength, writes into it, then trims it; GetLength gives the exact size for the
 * current values. Loads from an array report the bytes consumed. Both Loads reject a wrong leading
 * identifier unless the sub-message flag says none is present.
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
 * Cross-game promotion: ids and games, page/button/banner/store URLs, type, package, bubble text
 * and the reward settings.
 */
public class Promotion implements IMessage {
	/**
	 * The same literal appears in GetID and in each length, load and save; all copies must stay
	 * equal.
	 */
	public static final int nMsgID = 65863546;
	public int promotionId;
	/**
	 * Like the other string fields, left null by the constructor; every Serializer string call
	 * here passes an empty string as its second argument.
	 */
	public String name;
	public int adhostGameNo;
	public int rewardGameNo;
	public String promoPageUrl;
	public int promoGameNo;
	public String buttonUrl;
	public String bannerLandUrl;
	public String bannerPortUrl;
	public String gameAndroidstoreUrl;
	public int typeCode;
	public String packageName;
	public String bubbleText;
	/**
	 * The only boolean; it sits between bubbleText and rewardCode on the wire.
	 */
	public boolean rewardBeforePromotion;
	public String rewardCode;
	public int rewardValue;
	private boolean bSubMessageFlag;

	/**
	 * Only the flag is set; ints start at zero, the boolean at false and strings at null until a
	 * Load or the caller fills them.
	 */
	public Promotion() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 65863546;
	}

	public int GetLength()
		throws XDRException {
		// Sums each field's encoded size in wire order, plus the identifier unless this is a
		// sub-message.
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(65863546);
		nLength += Serializer.GetIntLength(promotionId);
		nLength += Serializer.GetStringLength(name, "");
		nLength += Serializer.GetIntLength(adhostGameNo);
		nLength += Serializer.GetIntLength(rewardGameNo);
		nLength += Serializer.GetStringLength(promoPageUrl, "");
		nLength += Serializer.GetIntLength(promoGameNo);
		nLength += Serializer.GetStringLength(buttonUrl, "");
		nLength += Serializer.GetStringLength(bannerLandUrl, "");
		nLength += Serializer.GetStringLength(bannerPortUrl, "");
		nLength += Serializer.GetStringLength(gameAndroidstoreUrl, "");
		nLength += Serializer.GetIntLength(typeCode);
		nLength += Serializer.GetStringLength(packageName, "");
		nLength += Serializer.GetStringLength(bubbleText, "");
		nLength += Serializer.GetBooleanLength(rewardBeforePromotion);
		nLength += Serializer.GetStringLength(rewardCode, "");
		nLength += Serializer.GetIntLength(rewardValue);

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		// The nine strings use GetStringMaxLength here instead of GetStringLength; the ints and
		// the boolean count the same as in GetLength.
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(65863546);
		nMaxLength += Serializer.GetIntLength(promotionId);
		nMaxLength += Serializer.GetStringMaxLength(name, "");
		nMaxLength += Serializer.GetIntLength(adhostGameNo);
		nMaxLength += Serializer.GetIntLength(rewardGameNo);
		nMaxLength += Serializer.GetStringMaxLength(promoPageUrl, "");
		nMaxLength += Serializer.GetIntLength(promoGameNo);
		nMaxLength += Serializer.GetStringMaxLength(buttonUrl, "");
		nMaxLength += Serializer.GetStringMaxLength(bannerLandUrl, "");
		nMaxLength += Serializer.GetStringMaxLength(bannerPortUrl, "");
		nMaxLength += Serializer.GetStringMaxLength(gameAndroidstoreUrl, "");
		nMaxLength += Serializer.GetIntLength(typeCode);
		nMaxLength += Serializer.GetStringMaxLength(packageName, "");
		nMaxLength += Serializer.GetStringMaxLength(bubbleText, "");
		nMaxLength += Serializer.GetBooleanLength(rewardBeforePromotion);
		nMaxLength += Serializer.GetStringMaxLength(rewardCode, "");
		nMaxLength += Serializer.GetIntLength(rewardValue);

		return nMaxLength;
	}

	public String GetName() {
		return "Promotion";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// The offset must index an existing byte: for a 100-byte array, 0 through 99 pass, and
		// anything else throws XDRException before the buffer is built.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("Promotion.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// The identifier check reads four bytes in ByteBuffer's default big-endian order, the same
		// order DataInputStream.readInt uses, so the leading int matches across array and stream
		// encodings.
		if (!bSubMessageFlag && 65863546 != buffer.getInt())
			throw new XDRException("Promotion.Load() - Invalid message identifier");
		// From here every assignment must mirror the order in both Saves; swapping two ints would
		// load without error but put values in the wrong fields.
		promotionId = Serializer.LoadInt(buffer);
		name = Serializer.LoadString(buffer, "");
		adhostGameNo = Serializer.LoadInt(buffer);
		rewardGameNo = Serializer.LoadInt(buffer);
		promoPageUrl = Serializer.LoadString(buffer, "");
		promoGameNo = Serializer.LoadInt(buffer);
		buttonUrl = Serializer.LoadString(buffer, "");
		bannerLandUrl = Serializer.LoadString(buffer, "");
		bannerPortUrl = Serializer.LoadString(buffer, "");
		gameAndroidstoreUrl = Serializer.LoadString(buffer, "");
		typeCode = Serializer.LoadInt(buffer);
		packageName = Serializer.LoadString(buffer, "");
		bubbleText = Serializer.LoadString(buffer, "");
		rewardBeforePromotion = Serializer.LoadBoolean(buffer);
		rewardCode = Serializer.LoadString(buffer, "");
		rewardValue = Serializer.LoadInt(buffer);
		// Returns the span read: beginning at offset 12 and finishing at position 212 yields 200.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		// Nothing reports how many bytes were read; the stream is left just after rewardValue and
		// is not closed.
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 65863546 != dataInputStream.readInt())
			throw new XDRException("Promotion.Load() - Invalid message identifier");
		promotionId = Serializer.LoadInt(dataInputStream);
		name = Serializer.LoadString(dataInputStream, "");
		adhostGameNo = Serializer.LoadInt(dataInputStream);
		rewardGameNo = Serializer.LoadInt(dataInputStream);
		promoPageUrl = Serializer.LoadString(dataInputStream, "");
		promoGameNo = Serializer.LoadInt(dataInputStream);
		buttonUrl = Serializer.LoadString(dataInputStream, "");
		bannerLandUrl = Serializer.LoadString(dataInputStream, "");
		bannerPortUrl = Serializer.LoadString(dataInputStream, "");
		gameAndroidstoreUrl = Serializer.LoadString(dataInputStream, "");
		typeCode = Serializer.LoadInt(dataInputStream);
		packageName = Serializer.LoadString(dataInputStream, "");
		bubbleText = Serializer.LoadString(dataInputStream, "");
		rewardBeforePromotion = Serializer.LoadBoolean(dataInputStream);
		rewardCode = Serializer.LoadString(dataInputStream, "");
		rewardValue = Serializer.LoadInt(dataInputStream);
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		// Writes straight to the caller's stream in the same field order as Save(); closing the
		// stream is left to the caller.
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(65863546);
		Serializer.SaveInt(dataOutputStream, promotionId);
		Serializer.SaveString(dataOutputStream, name, "");
		Serializer.SaveInt(dataOutputStream, adhostGameNo);
		Serializer.SaveInt(dataOutputStream, rewardGameNo);
		Serializer.SaveString(dataOutputStream, promoPageUrl, "");
		Serializer.SaveInt(dataOutputStream, promoGameNo);
		Serializer.SaveString(dataOutputStream, buttonUrl, "");
		Serializer.SaveString(dataOutputStream, bannerLandUrl, "");
		Serializer.SaveString(dataOutputStream, bannerPortUrl, "");
		Serializer.SaveString(dataOutputStream, gameAndroidstoreUrl, "");
		Serializer.SaveInt(dataOutputStream, typeCode);
		Serializer.SaveString(dataOutputStream, packageName, "");
		Serializer.SaveString(dataOutputStream, bubbleText, "");
		Serializer.SaveBoolean(dataOutputStream, rewardBeforePromotion);
		Serializer.SaveString(dataOutputStream, rewardCode, "");
		Serializer.SaveInt(dataOutputStream, rewardValue);
	}

	public byte[] Save()
		throws IOException, XDRException {
		// GetMaxLength must cover every byte written below, or ByteBuffer throws
		// BufferOverflowException partway through.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(65863546);
		Serializer.SaveInt(buffer, promotionId);
		Serializer.SaveString(buffer, name, "");
		Serializer.SaveInt(buffer, adhostGameNo);
		Serializer.SaveInt(buffer, rewardGameNo);
		Serializer.SaveString(buffer, promoPageUrl, "");
		Serializer.SaveInt(buffer, promoGameNo);
		Serializer.SaveString(buffer, buttonUrl, "");
		Serializer.SaveString(buffer, bannerLandUrl, "");
		Serializer.SaveString(buffer, bannerPortUrl, "");
		Serializer.SaveString(buffer, gameAndroidstoreUrl, "");
		Serializer.SaveInt(buffer, typeCode);
		Serializer.SaveString(buffer, packageName, "");
		Serializer.SaveString(buffer, bubbleText, "");
		Serializer.SaveBoolean(buffer, rewardBeforePromotion);
		Serializer.SaveString(buffer, rewardCode, "");
		Serializer.SaveInt(buffer, rewardValue);
		int nNewDataLength = buffer.position();
		// A shorter write, say 180 of 240 bytes, is copied into a 180-byte array; an exact fit
		// returns data unchanged.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * Call this before Load or Save, since each of them reads the flag at its start.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
