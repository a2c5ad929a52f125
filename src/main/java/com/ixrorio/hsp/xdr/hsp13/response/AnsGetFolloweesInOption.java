/*
 * Carries a response made of an answer header and a list of nested profile messages, and converts
 * it to and from bytes. The layout is the message ID (unless the sub-message flag is set), then
 * the header, then a count followed by each element encoded as a message. The length methods sum
 * that layout, Save() sizes its buffer from GetMaxLength, and the Load overloads read in the same
 * order the Save overloads write. Saving accepts any IMessage element, but loading always rebuilds
 * elements as ProfileOnline.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetFolloweesInOption implements IMessage {
	
	/**
	 * Leads every standalone message and must match on load, or Load throws XDRException.
	 */
	public static final int nMsgID = 267286522;
	public AnsHeader header = new AnsHeader();
	/**
	 * Elements must implement IMessage; a null or any other object makes length calculation and
	 * both Save methods throw XDRException.
	 */
	public Vector profileList = new Vector();
	/**
	 * When true, the ID is skipped in length, save and load alike.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetFolloweesInOption() {
	}
	
	public int GetID() {
		return nMsgID;
	}

	/**
	 * For example, three profiles give ID + header + 4 for the count + the three message lengths.
	 */
	public int GetLength() throws XDRException { 
		int l_Length = 0;
		if (!bSubMessageFlag)
			l_Length = l_Length + Serializer.GetIntLength(nMsgID);
		l_Length = l_Length + Serializer.GetMessageLength(header);
		{
			l_Length = l_Length + 4;
			{
				for (int i = 0; i < profileList.size(); i++) {
					Object o = profileList.elementAt(i);
					if (!(o instanceof IMessage)) {
						throw new XDRException("AnsGetFolloweesInOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
					}
					l_Length = l_Length + Serializer.GetMessageLength((IMessage)o);
				}
			}
		}
		return l_Length;
	}
	
	/**
	 * Same sum as GetLength; Save() uses it as its buffer capacity.
	 */
	public int GetMaxLength() throws XDRException {
		int l_Length = 0;
		if (!bSubMessageFlag)
			l_Length = l_Length + Serializer.GetIntLength(nMsgID);
		l_Length = l_Length + Serializer.GetMessageLength(header);
		{
			l_Length = l_Length + 4;
			{
				for (int i = 0; i < profileList.size(); i++) {
					Object o = profileList.elementAt(i);
					if (!(o instanceof IMessage)) {
						throw new XDRException("AnsGetFolloweesInOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
					}
					l_Length = l_Length + Serializer.GetMessageLength((IMessage)o);
				}
			}
		}
		return l_Length;
	}
	
	public String GetName() {
		return "AnsGetFolloweesInOption";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Returns the bytes consumed from offset onward; an offset outside the array throws before
	 * reading.
	 */
	public int Load(byte[] byteBuffer, int offset) throws java.io.IOException, XDRException {
		if ((offset >= byteBuffer.length) || (offset < 0))
			throw new XDRException("AnsGetFolloweesInOption.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(byteBuffer);
		((Buffer) bb).position(offset);
		// The ID is read and compared only for a standalone message; otherwise reading begins at
		// the header.
		if ((!bSubMessageFlag) && (nMsgID != bb.getInt()))
			throw new XDRException("AnsGetFolloweesInOption.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		// Loaded profiles replace the old content; a count of zero or less leaves the list empty.
		profileList.clear();
		{
			int nSizeOfProfileList = Serializer.LoadInt(bb);
			for (int i = 0; i < nSizeOfProfileList; i++) {
				// Each element is a new ProfileOnline filled from the buffer, whatever type was
				// saved.
				ProfileOnline o = new ProfileOnline();
				Serializer.LoadMessage(bb, o);
				profileList.addElement(o);
			}
		}
		return bb.position() - offset;
	}

	/**
	 * Stream form of the loader: same order and checks, but no offset check and no consumed count.
	 */
	public void Load(InputStream inputStream) throws java.io.IOException, XDRException {
		DataInputStream dis = new DataInputStream(inputStream);
		if ((!bSubMessageFlag) && (nMsgID != dis.readInt()))
			throw new XDRException("AnsGetFolloweesInOption.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		profileList.clear();
		{
			int nSizeOfProfileList = Serializer.LoadInt(dis);
			for (int i = 0; i < nSizeOfProfileList; i++) {
				ProfileOnline o = new ProfileOnline();
				Serializer.LoadMessage(dis, o);
				profileList.addElement(o);
			}
		}
	}
	
	/**
	 * The count is written before the elements are type-checked, so a bad element throws after
	 * part of the message is already in the stream.
	 */
	public void Save(OutputStream outputStream) throws java.io.IOException, XDRException { 
		DataOutputStream das = new DataOutputStream(outputStream);
		if (!bSubMessageFlag)
			das.writeInt(nMsgID);
		Serializer.SaveMessage(das, header);
		{
			Serializer.SaveInt(das, profileList.size());
			for (int i = 0; i < profileList.size(); i++) {
				Object o = profileList.elementAt(i);
				if (!(o instanceof IMessage)) {
					throw new XDRException("AnsGetFolloweesInOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
				Serializer.SaveMessage(das, (IMessage)o);
			}
		}
	}
	
	/**
	 * Writes into a GetMaxLength-sized array and returns a trimmed copy when fewer bytes were
	 * used.
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		byte[] toReturn = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(toReturn);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		{
			Serializer.SaveInt(bb, profileList.size());
			for (int i = 0; i < profileList.size(); i++) {
				Object o = profileList.elementAt(i);
				if (!(o instanceof IMessage)) {
					throw new XDRException("AnsGetFolloweesInOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
				Serializer.SaveMessage(bb, (IMessage)o);
			}
		}
		if (bb.position() != toReturn.length) {
			byte[] retValue = new byte[bb.position()];
			System.arraycopy(toReturn, 0, retValue, 0, bb.position());
			return retValue;
		}
		return toReturn;
	}

	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
