/*
 * Holds five int totals for one game: gameNo, achieved score, achieved count, total score and
 * total count. It converts them to and from a byte layout of those ints in declaration order,
 * preceded by the int message identifier unless bSubMessageFlag is set. Because no field has a
 * variable size, GetLength and GetMaxLength compute the same sum. The Load overloads parse from an
 * array or a stream, and the Save overloads write to a stream or a new array.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AchievedTotal implements XDR.IMessage {

	/**
	 * Expected as the first int of a standalone record; Load throws XDRException when the first
	 * int differs.
	 */
	public final static int nMsgID = 189769274;
	
	public int gameNo;
	public int achievedTotalScore;
	public int achievedTotalCount;
	public int totalScore;
	public int totalCount;
	
	private boolean bSubMessageFlag = false;
			
	public AchievedTotal() {
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XDRException {
		int nMsgLength = 0;

		if (!bSubMessageFlag) nMsgLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(achievedTotalScore);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(achievedTotalCount);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(totalScore);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(totalCount);

		return nMsgLength;
	}
	
	/**
	 * Same terms as GetLength, since there is no string whose maximum could differ from its
	 * current size; Save() allocates from this.
	 */
	public int GetMaxLength() throws XDRException {
		int nMsgLength = 0;

		if (!bSubMessageFlag) nMsgLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(achievedTotalScore);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(achievedTotalCount);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(totalScore);
		nMsgLength += XDR.Translator.Serializer.GetIntLength(totalCount);

		return nMsgLength;
	}
	
	@Override
	public String GetName() {
		return "AchievedTotal";
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// Offsets below zero or at or past the array end are refused before any bytes are read.
		if (offset >= buf.length || offset < 0)
			throw new XDRException("AchievedTotal.Load() - Invalid value of offset");

		int nLength = 0;

        java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(buf);

    	// Set the absolute index of this buffer
		byteBuffer.position(offset);

        // Message Code Checking
        if ((!bSubMessageFlag) && nMsgID != byteBuffer.getInt())
        	throw new XDRException("AchievedTotal.Load() - Invalid message identifier");
        // Fields are read in declaration order, gameNo first and totalCount last; this sequence
        // must mirror both Save overloads.
        gameNo = XDR.Translator.Serializer.LoadInt(byteBuffer);
        achievedTotalScore = XDR.Translator.Serializer.LoadInt(byteBuffer);
        achievedTotalCount = XDR.Translator.Serializer.LoadInt(byteBuffer);
        totalScore = XDR.Translator.Serializer.LoadInt(byteBuffer);
        totalCount = XDR.Translator.Serializer.LoadInt(byteBuffer);

        // Bytes consumed: six ints from offset for a standalone record, five for a sub-message.
        nLength = byteBuffer.position() - offset;
        
        return nLength;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException {
        java.io.DataInputStream dis = new java.io.DataInputStream(is);
        
        // Message Code Checking
        if ((!bSubMessageFlag) && nMsgID != dis.readInt())
        	throw new XDRException("AchievedTotal.Load() - Invalid message identifier");
        gameNo = XDR.Translator.Serializer.LoadInt(dis);
        achievedTotalScore = XDR.Translator.Serializer.LoadInt(dis);
        achievedTotalCount = XDR.Translator.Serializer.LoadInt(dis);
        totalScore = XDR.Translator.Serializer.LoadInt(dis);
        totalCount = XDR.Translator.Serializer.LoadInt(dis);
	}

	@Override
	public void Save(OutputStream os) throws IOException, XDRException {
		java.io.DataOutputStream dos = new java.io.DataOutputStream(os);
		// The identifier is written only when standalone, matching the check in both Load
		// overloads.
		if (!bSubMessageFlag) dos.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(dos, gameNo);
		XDR.Translator.Serializer.SaveInt(dos, achievedTotalScore);
		XDR.Translator.Serializer.SaveInt(dos, achievedTotalCount);
		XDR.Translator.Serializer.SaveInt(dos, totalScore);
		XDR.Translator.Serializer.SaveInt(dos, totalCount);
	}

	@Override
	public byte[] Save() throws IOException, XDRException {
		// Filled with the identifier and the five ints; the trim below then matches the array to
		// the bytes written.
		byte[] buf = new byte[GetMaxLength()];

		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) byteBuffer.putInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(byteBuffer, gameNo);
		XDR.Translator.Serializer.SaveInt(byteBuffer, achievedTotalScore);
		XDR.Translator.Serializer.SaveInt(byteBuffer, achievedTotalCount);
		XDR.Translator.Serializer.SaveInt(byteBuffer, totalScore);
		XDR.Translator.Serializer.SaveInt(byteBuffer, totalCount);

		if (byteBuffer.position() != buf.length) {
			byte[] tmp = new byte[byteBuffer.position()];
			java.lang.System.arraycopy(buf, 0, tmp, 0, byteBuffer.position());
			buf = tmp;
		}

		return buf;
	}
	
	@Override
	public void SetSubMessageFlag(boolean sub) {
		bSubMessageFlag = sub;
	}
}
