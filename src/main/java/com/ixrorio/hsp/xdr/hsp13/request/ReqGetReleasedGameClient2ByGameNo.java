/*
 * Encodes and decodes a request carrying a ReqHeader, an int osNo, a marketCode string and a list
 * of game numbers. The list goes out as an element count followed by each value as an int, after
 * an optional four-byte message ID governed by the sub-message flag. GetLength gives the exact
 * encoding size, while GetMaxLength uses the string's maximum size. Save() allocates from the
 * latter and trims. Every method that reads gameNoList (both lengths and both Saves) checks that
 * each element is an Integer and throws XDRException otherwise.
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
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetReleasedGameClient2ByGameNo implements IMessage {
	public static final int nMsgID = 248402682;
	public int GetID(){ return nMsgID; }
	public ReqHeader header = new ReqHeader();
	public int osNo;
	/**
	 * Not initialized, so it is null until assigned or loaded; each string call passes it together
	 * with "" as the second argument.
	 */
	public String marketCode;
	/**
	 * Raw Vector: any object can be added, but sizing and saving accept only Integer elements, and
	 * Load fills it only with Integers.
	 */
	public Vector gameNoList = new Vector();
	private boolean bSubMessageFlag = false;
	
	@Override
	public int GetLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(marketCode,"");
        Object elem_gameNoList;
        // The 4 covers the element-count prefix written before the values, so an empty list still
        // adds 4 bytes here.
        nLength += 4;  // for array length
        for( int i=0; i<gameNoList.size(); i++ ){
            elem_gameNoList = gameNoList.elementAt(i);
            // A non-Integer element aborts sizing; for example a Long holding 5 is rejected, not
            // converted.
            if( !(elem_gameNoList instanceof Integer) )
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            nLength += Serializer.GetIntLength(((Integer)elem_gameNoList).intValue());
        }
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		// The only term that differs from GetLength: the string's maximum encoded size instead of
		// its current one, which makes this an upper bound for Save()'s buffer.
		nLength += Serializer.GetStringMaxLength(marketCode,"");
        Object elem_gameNoList;
        nLength += 4;  // for array length
        for( int i=0; i<gameNoList.size(); i++ ){
            elem_gameNoList = gameNoList.elementAt(i);
            if( !(elem_gameNoList instanceof Integer) )
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            nLength += Serializer.GetIntLength(((Integer)elem_gameNoList).intValue());
        }
		return nLength;
	}

	@Override
	public String GetName() {
		return "ReqGetReleasedGameClient2ByGameNo";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		if (offset >= buf.length || offset < 0)
			throw new XDRException("ReqGetReleasedGameClient2ByGameNo.Load() - Invalid value of offset");
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		byteBuffer.position(offset);
		// The ID is checked before anything is assigned, so a wrong ID leaves all fields and the
		// list unchanged.
		if( false == bSubMessageFlag )
			if( nMsgID != byteBuffer.getInt() )
				throw new XDRException("ReqGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		osNo = Serializer.LoadInt(byteBuffer);
		marketCode = Serializer.LoadString(byteBuffer, "");
        int array_length;
        Integer elem_gameNoList;
        // Clearing first makes a reload replace the list instead of appending to it; the clear
        // happens before the count is read, so a later failure still leaves the list empty or
        // partly filled.
        gameNoList.clear();
        array_length = Serializer.LoadInt(byteBuffer);
        // The count comes from the input unchecked; zero or a negative value skips the loop and
        // leaves the list empty.
        for( int i=0; i<array_length; i++ ){
            elem_gameNoList = new Integer(Serializer.LoadInt(byteBuffer));
            gameNoList.addElement(elem_gameNoList);
        }
		// Example: with the flag false, offset 0 and three game numbers, the result spans the ID,
		// header, osNo, marketCode, the count and three ints.
		return byteBuffer.position()-offset;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if( false == bSubMessageFlag )
			if( nMsgID != dis.readInt() )
				throw new XDRException("ReqGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		osNo = Serializer.LoadInt(dis);
		marketCode = Serializer.LoadString(dis, "");
        int array_length;
        Integer elem_gameNoList;
        gameNoList.clear();
        array_length = Serializer.LoadInt(dis);
        for( int i=0; i<array_length; i++ ){
            // Same count-then-values layout as the array overload, read from the stream in order.
            elem_gameNoList = new Integer(Serializer.LoadInt(dis));
            gameNoList.addElement(elem_gameNoList);
        }
	}

	@Override
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);
		if( false == bSubMessageFlag )
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, osNo);
		Serializer.SaveString(dos, marketCode, "");
        Object elem_gameNoList;
        // The count is the Vector size at write time and the loop re-reads size() on each pass, so
        // the list must not change while saving.
        Serializer.SaveInt(dos, gameNoList.size());
        for( int i=0; i<gameNoList.size(); i++ ){
            elem_gameNoList = gameNoList.elementAt(i);
            // Validation happens mid-write, so a bad element throws after the ID, header, osNo,
            // marketCode and earlier elements have already reached the stream.
            if( !( elem_gameNoList instanceof Integer) )
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            Serializer.SaveInt(dos, ((Integer)elem_gameNoList).intValue());
        }
	}

	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength also rejects non-Integer elements, so a bad list fails here before any byte
		// is placed in the buffer.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if( false == bSubMessageFlag )
			byteBuffer.putInt(nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, osNo);
		Serializer.SaveString(byteBuffer, marketCode, "");
        Object elem_gameNoList;
        Serializer.SaveInt(byteBuffer, gameNoList.size());
        for( int i=0; i<gameNoList.size(); i++ ){
            elem_gameNoList = gameNoList.elementAt(i);
            if( !( elem_gameNoList instanceof Integer) )
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            Serializer.SaveInt(byteBuffer, ((Integer)elem_gameNoList).intValue());
        }
		// Trims whenever the written bytes fall short of the reserved bound, such as when
		// marketCode encodes shorter than its maximum.
		if( byteBuffer.position() != buffer.length ){
			byte[] result = new byte[byteBuffer.position()];
			System.arraycopy(buffer, 0, result, 0, byteBuffer.position());
			buffer = result;
		}
		return buffer;
	}

	@Override
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;

	}

}
