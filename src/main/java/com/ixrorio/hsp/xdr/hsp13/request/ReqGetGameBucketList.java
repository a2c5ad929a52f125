/*
 * Encodes and decodes a request made of a header message, a game number and a list of bucket-key
 * messages. All paths share one field order. GetLength and GetMaxLength add up the same parts, and
 * Save() sizes its array from GetMaxLength. Both Load overloads read the fields back in the order
 * Save writes them. The sub-message flag removes the leading message ID from every path, so the
 * writer and the reader must agree on it.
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
import java.util.Vector;

public class ReqGetGameBucketList implements IMessage
{ 
	public static final int nMsgID = 159746762;
	public int GetID() { return 159746762; }
	
	// XDR Structure members
	public ReqHeader header;
	public int gameNo;
	/**
	 * Raw Vector. Save and the length methods accept any IMessage element and throw XDRException
	 * for anything else, but Load fills it only with GameBucketKey instances.
	 */
	public Vector gameBucketKeyList;
	
	// message properties
	private boolean bSubMessageFlag = false;

	public ReqGetGameBucketList()
	{
		header = new ReqHeader();
		gameBucketKeyList = new Vector();
	}
	
	public int GetLength() throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);

		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		
		// These four bytes stand for the element count that Save writes before the keys, so they
		// are added even when the list is empty.
		length += 4;
		for (int _i_ = 0; _i_ < gameBucketKeyList.size(); _i_++)
		{
			Object _o_ = gameBucketKeyList.elementAt(_i_);
			if (_o_ instanceof IMessage)
				length += Serializer.GetMessageLength((IMessage) _o_);
			else throw new XDRException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		return length;
	}

	/**
	 * Save() uses this sum as its array size. If it were smaller than what Save writes, the
	 * ByteBuffer writes would throw BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);

		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		
		length += 4;
		for (int _i_ = 0; _i_ < gameBucketKeyList.size(); _i_++)
		{
			Object _o_ = gameBucketKeyList.elementAt(_i_);
			if (_o_ instanceof IMessage)
				length += Serializer.GetMessageLength((IMessage) _o_);
			else throw new XDRException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		return length;
	}

	public String GetName()
	{
		return "ReqGetGameBucketList";
	}
	
	public int Load(byte[] buffer, int offset) throws IOException, XDRException
	{
		// An offset equal to buffer.length is rejected as well, so an empty array always fails
		// here before anything is read.
		if (offset >= buffer.length || offset < 0)
			throw new XDRException("ReqGetGameBucketList.Load() - Invalid value of offset");

		ByteBuffer input = ByteBuffer.wrap(buffer);
		((Buffer) input).position(offset);
		
		// With the flag off, the first four bytes must equal nMsgID. With it on, reading starts
		// directly at the header, as when this message sits inside another.
		if (!bSubMessageFlag && nMsgID != input.getInt()) 
			throw new XDRException("ReqGetGameBucketList.Load() - Invalid message identifier");

		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		// Clearing first means a reused instance holds only the keys from this load and does not
		// append them to earlier ones.
		gameBucketKeyList.clear();
		
		// This count decides how many GameBucketKey messages are decoded. A value of zero or less
		// leaves the list empty.
		int _length_ = Serializer.LoadInt(input);
		for (int _i_ = 0; _i_ < _length_; _i_++)
		{
			GameBucketKey _o_ = new GameBucketKey();
			Serializer.LoadMessage(input, (IMessage) _o_);
			gameBucketKeyList.addElement(_o_);
		}
		
		// Returns the bytes consumed. For example, starting at offset 10 and ending at position 58
		// gives 48, which lets a caller step to whatever follows.
		return input.position() - offset;
	}
	
	public void Load(InputStream buffer) throws IOException, XDRException
	{
		DataInputStream input = new DataInputStream(buffer);
		
		if (!bSubMessageFlag && nMsgID != input.readInt()) 
			throw new XDRException("ReqGetGameBucketList.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		gameBucketKeyList.clear();
		
		int _length_ = Serializer.LoadInt(input);
		for (int _i_ = 0; _i_ < _length_; _i_++)
		{
			GameBucketKey _o_ = new GameBucketKey();
			Serializer.LoadMessage(input, (IMessage) _o_);
			gameBucketKeyList.addElement(_o_);
		}
		
		return;
	}
	
	public void Save(OutputStream buffer) throws IOException, XDRException
	{
		DataOutputStream output = new DataOutputStream(buffer);
		
		if (!bSubMessageFlag)
			output.writeInt(nMsgID);
		
		Serializer.SaveMessage(output, header);
		Serializer.SaveInt(output, gameNo);
		
		// The count is written ahead of the elements to match the LoadInt that Load reads before
		// its loop.
		Serializer.SaveInt(output, gameBucketKeyList.size());
		for (int _i_ = 0; _i_ < gameBucketKeyList.size(); _i_++)
		{
			Object _o_ = gameBucketKeyList.elementAt(_i_);
			if (_o_ instanceof IMessage)
				Serializer.SaveMessage(output, (IMessage) _o_);
			else throw new XDRException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		return;
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer output = ByteBuffer.wrap(buffer);
		
		if (!bSubMessageFlag)
			output.putInt(nMsgID);

		Serializer.SaveMessage(output, header);
		Serializer.SaveInt(output, gameNo);
		
		Serializer.SaveInt(output, gameBucketKeyList.size());
		for (int _i_ = 0; _i_ < gameBucketKeyList.size(); _i_++)
		{
			Object _o_ = gameBucketKeyList.elementAt(_i_);
			if (_o_ instanceof IMessage)
				Serializer.SaveMessage(output, (IMessage) _o_);
			else throw new XDRException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		// When fewer bytes were written than GetMaxLength reserved, the array is trimmed. For
		// example, 40 reserved and 36 written returns a 36-byte copy; when the two are equal, the
		// original array is returned.
		if (output.position() != buffer.length)
		{
			byte[] new_buffer = new byte[output.position()];
			System.arraycopy(buffer, 0, new_buffer, 0, output.position());
			buffer = new_buffer;
		}

		return buffer;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
