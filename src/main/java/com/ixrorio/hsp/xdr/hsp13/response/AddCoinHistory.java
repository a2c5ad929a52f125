/*
 * Holds one coin history record: a long sequence, checksum, game number, a nested Profile for the
 * target member, coin and item type codes, amount and balance longs, a nested Profile for the
 * sender, country code, reason code, memo, refund sequence, register time and a trailing string.
 * It converts the record to and from a byte layout of those fields in that order, preceded by the
 * int message identifier unless bSubMessageFlag is set. The two Profile objects are encoded inline
 * through the serializer's message calls, so their size and order are part of this layout. Sizing,
 * both Load overloads and both Save overloads must walk the fields identically.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AddCoinHistory implements XDR.IMessage {

	/**
	 * First int of a standalone record; Load throws XDRException if the first int read differs.
	 */
	public final static int nMsgID = 111093274;
	
	public long seq;
	public java.lang.String checksum;
	public int gameNo;
	/**
	 * Encoded inline between gameNo and coinTypeCode; Load does not reassign this field, it passes
	 * the existing object to be filled.
	 */
	public Profile targetMember;
	public java.lang.String coinTypeCode;
	public java.lang.String itemTypeCode;
	public long amount;
	public long totalCoinBalance;
	public Profile sender;
	public java.lang.String countryCode;
	public int reasonTypeCode;
	public java.lang.String memo;
	public long refundSeq;
	public long registerTime;
	public java.lang.String reserved;
	
	/**
	 * Shared by the sizing, loading and saving methods; it only controls the identifier of this
	 * record, as shown here.
	 */
	private boolean bSubMessageFlag = false;
			
	/**
	 * Creates both Profile objects up front, because Load hands the existing objects to
	 * LoadMessage rather than assigning a result, and the length and save methods pass the same
	 * objects.
	 */
	public AddCoinHistory() {
		targetMember = new Profile();
		sender = new Profile();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XDRException {
		int nMsgLength = 0;

		// Order here must match every Load and Save: long, string, int, Profile, two strings, two
		// longs, Profile, string, int, string, two longs, string.
		if (!bSubMessageFlag) nMsgLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nMsgLength += XDR.Translator.Serializer.GetLongLength(seq);
		nMsgLength += XDR.Translator.Serializer.GetStringLength(checksum, "");
		nMsgLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		// The nested Profile adds whatever GetMessageLength reports for its current contents.
		nMsgLength += XDR.Translator.Serializer.GetMessageLength(targetMember);
		nMsgLength += XDR.Translator.Serializer.GetStringLength(coinTypeCode, "");
		nMsgLength += XDR.Translator.Serializer.GetStringLength(itemTypeCode, "");
		nMsgLength += XDR.Translator.Serializer.GetLongLength(amount);
		nMsgLength += XDR.Translator.Serializer.GetLongLength(totalCoinBalance);
		nMsgLength += XDR.Translator.Serializer.GetMessageLength(sender);
		nMsgLength += XDR.Translator.Serializer.GetStringLength(countryCode, "");
		nMsgLength += XDR.Translator.Serializer.GetIntLength(reasonTypeCode);
		nMsgLength += XDR.Translator.Serializer.GetStringLength(memo, "");
		nMsgLength += XDR.Translator.Serializer.GetLongLength(refundSeq);
		nMsgLength += XDR.Translator.Serializer.GetLongLength(registerTime);
		nMsgLength += XDR.Translator.Serializer.GetStringLength(reserved, "");

		return nMsgLength;
	}
	
	/**
	 * Uses maximum sizes for the strings and the current message length for the two profiles;
	 * Save() sizes its buffer from this sum.
	 */
	public int GetMaxLength() throws XDRException {
		int nMsgLength = 0;

		if (!bSubMessageFlag) nMsgLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nMsgLength += XDR.Translator.Serializer.GetLongLength(seq);
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(checksum, "");
		nMsgLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nMsgLength += XDR.Translator.Serializer.GetMessageLength(targetMember);
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(coinTypeCode, "");
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(itemTypeCode, "");
		nMsgLength += XDR.Translator.Serializer.GetLongLength(amount);
		nMsgLength += XDR.Translator.Serializer.GetLongLength(totalCoinBalance);
		nMsgLength += XDR.Translator.Serializer.GetMessageLength(sender);
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(countryCode, "");
		nMsgLength += XDR.Translator.Serializer.GetIntLength(reasonTypeCode);
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(memo, "");
		nMsgLength += XDR.Translator.Serializer.GetLongLength(refundSeq);
		nMsgLength += XDR.Translator.Serializer.GetLongLength(registerTime);
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(reserved, "");

		return nMsgLength;
	}
	
	@Override
	public String GetName() {
		return "AddCoinHistory";
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// Offsets below zero or at or past the array end are refused before wrapping.
		if (offset >= buf.length || offset < 0)
			throw new XDRException("AddCoinHistory.Load() - Invalid value of offset");

		int nLength = 0;

        java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(buf);

    	// Set the absolute index of this buffer
		byteBuffer.position(offset);

        // Message Code Checking
        if ((!bSubMessageFlag) && nMsgID != byteBuffer.getInt())
        	throw new XDRException("AddCoinHistory.Load() - Invalid message identifier");
        // Fields follow the identifier in layout order; a long is read first, so a record that
        // starts with a string would shift everything.
        seq = XDR.Translator.Serializer.LoadLong(byteBuffer);
        checksum = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        gameNo = XDR.Translator.Serializer.LoadInt(byteBuffer);
        
        // Fills targetMember in place from the shared buffer, so the next read starts right after
        // the nested profile's bytes.
        XDR.Translator.Serializer.LoadMessage(byteBuffer, targetMember); 
        
        coinTypeCode = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        itemTypeCode = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        amount = XDR.Translator.Serializer.LoadLong(byteBuffer);
        totalCoinBalance = XDR.Translator.Serializer.LoadLong(byteBuffer);
        
        // The sender profile comes after the two long amounts and before countryCode.
        XDR.Translator.Serializer.LoadMessage(byteBuffer, sender); 
        
        countryCode = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        reasonTypeCode = XDR.Translator.Serializer.LoadInt(byteBuffer);
        memo = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        refundSeq = XDR.Translator.Serializer.LoadLong(byteBuffer);
        registerTime = XDR.Translator.Serializer.LoadLong(byteBuffer);
        reserved = XDR.Translator.Serializer.LoadString(byteBuffer, "");

        // Bytes consumed, counting nested profiles: starting at offset 16 and ending at position
        // 216 returns 200, the step to the next record.
        nLength = byteBuffer.position() - offset;
        
        return nLength;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException {
        java.io.DataInputStream dis = new java.io.DataInputStream(is);
        
        // Message Code Checking
        if ((!bSubMessageFlag) && nMsgID != dis.readInt())
        	throw new XDRException("AddCoinHistory.Load() - Invalid message identifier");
        // Stream path reading the same sequence; no length is returned and the stream stops just
        // after reserved.
        seq = XDR.Translator.Serializer.LoadLong(dis);
        checksum = XDR.Translator.Serializer.LoadString(dis, "");
        gameNo = XDR.Translator.Serializer.LoadInt(dis);
        
        XDR.Translator.Serializer.LoadMessage(dis, targetMember); 
        
        coinTypeCode = XDR.Translator.Serializer.LoadString(dis, "");
        itemTypeCode = XDR.Translator.Serializer.LoadString(dis, "");
        amount = XDR.Translator.Serializer.LoadLong(dis);
        totalCoinBalance = XDR.Translator.Serializer.LoadLong(dis);
        
        XDR.Translator.Serializer.LoadMessage(dis, sender); 
        
        countryCode = XDR.Translator.Serializer.LoadString(dis, "");
        reasonTypeCode = XDR.Translator.Serializer.LoadInt(dis);
        memo = XDR.Translator.Serializer.LoadString(dis, "");
        refundSeq = XDR.Translator.Serializer.LoadLong(dis);
        registerTime = XDR.Translator.Serializer.LoadLong(dis);
        reserved = XDR.Translator.Serializer.LoadString(dis, "");
	}

	@Override
	public void Save(OutputStream os) throws IOException, XDRException {
		java.io.DataOutputStream dos = new java.io.DataOutputStream(os);
		// The identifier is written only when standalone; the profiles are then written inline at
		// their layout positions.
		if (!bSubMessageFlag) dos.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(dos, seq);
		XDR.Translator.Serializer.SaveString(dos, checksum, "");
		XDR.Translator.Serializer.SaveInt(dos, gameNo);
		XDR.Translator.Serializer.SaveMessage(dos, targetMember);
		XDR.Translator.Serializer.SaveString(dos, coinTypeCode, "");
		XDR.Translator.Serializer.SaveString(dos, itemTypeCode, "");
		XDR.Translator.Serializer.SaveLong(dos, amount);
		XDR.Translator.Serializer.SaveLong(dos, totalCoinBalance);
		XDR.Translator.Serializer.SaveMessage(dos, sender);
		XDR.Translator.Serializer.SaveString(dos, countryCode, "");
		XDR.Translator.Serializer.SaveInt(dos, reasonTypeCode);
		XDR.Translator.Serializer.SaveString(dos, memo, "");
		XDR.Translator.Serializer.SaveLong(dos, refundSeq);
		XDR.Translator.Serializer.SaveLong(dos, registerTime);
		XDR.Translator.Serializer.SaveString(dos, reserved, "");
	}

	@Override
	public byte[] Save() throws IOException, XDRException {
		// Allocated at the maximum size because string lengths are only fixed once written; the
		// trim below cuts it to the real size.
		byte[] buf = new byte[GetMaxLength()];

		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) byteBuffer.putInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(byteBuffer, seq);
		XDR.Translator.Serializer.SaveString(byteBuffer, checksum, "");
		XDR.Translator.Serializer.SaveInt(byteBuffer, gameNo);
		XDR.Translator.Serializer.SaveMessage(byteBuffer, targetMember);
		XDR.Translator.Serializer.SaveString(byteBuffer, coinTypeCode, "");
		XDR.Translator.Serializer.SaveString(byteBuffer, itemTypeCode, "");
		XDR.Translator.Serializer.SaveLong(byteBuffer, amount);
		XDR.Translator.Serializer.SaveLong(byteBuffer, totalCoinBalance);
		XDR.Translator.Serializer.SaveMessage(byteBuffer, sender);
		XDR.Translator.Serializer.SaveString(byteBuffer, countryCode, "");
		XDR.Translator.Serializer.SaveInt(byteBuffer, reasonTypeCode);
		XDR.Translator.Serializer.SaveString(byteBuffer, memo, "");
		XDR.Translator.Serializer.SaveLong(byteBuffer, refundSeq);
		XDR.Translator.Serializer.SaveLong(byteBuffer, registerTime);
		XDR.Translator.Serializer.SaveString(byteBuffer, reserved, "");

		// For a 300-byte maximum with 260 bytes written, the first 260 bytes are copied into a new
		// array and returned.
		if (byteBuffer.position() != buf.length) {
			byte[] tmp = new byte[byteBuffer.position()];
			java.lang.System.arraycopy(buf, 0, tmp, 0, byteBuffer.position());
			buf = tmp;
		}

		return buf;
	}
	
	/**
	 * Call this before GetLength, Load or Save, since each reads the flag and it changes the
	 * layout by one leading int.
	 */
	@Override
	public void SetSubMessageFlag(boolean sub) {
		bSubMessageFlag = sub;
	}
}
