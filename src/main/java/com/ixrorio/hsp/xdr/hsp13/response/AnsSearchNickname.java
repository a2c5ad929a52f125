/*
 * Encodes and decodes a response holding an AnsHeader followed by a count-prefixed list of profile
 * messages, with an int message ID in front unless the sub-message flag is set. Writing accepts
 * any IMessage element in profileList, but reading always rebuilds the list as new Profile
 * objects, so a round trip matches only if the elements serialize the way Profile does. Save()
 * sizes its buffer through GetMaxLength, which checks element types first, so a bad element makes
 * Save() throw before any byte is written.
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
import java.util.Vector;

public class AnsSearchNickname implements IMessage {
public static final int nMsgID = 46711098;
public AnsHeader header = new AnsHeader();
/**
 * Raw Vector; every element must be an IMessage when sizing or saving, otherwise XDRException is
 * thrown.
 */
public Vector profileList = new Vector<>();

private boolean bSubMessageFlag = false;
	public int GetID() { return nMsgID; }

	public int GetLength() throws XDRException
	{
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);
		// Fixed 4 bytes for the element count, so three profiles cost 4 plus the sum of their
		// three message lengths.
		nRet += 4; // profileList arraySize
		for ( int i = 0; i < this.profileList.size(); ++i ) {
			Object obj = this.profileList.elementAt(i);
			if ( !(obj instanceof IMessage) )
				throw new XDRException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nRet += Serializer.GetMessageLength((IMessage)obj);
		}

		return nRet;
	}

	public int GetMaxLength() throws XDRException
	{
		// Computes the same total as GetLength, so the buffer Save() allocates matches the summed
		// field lengths.
		int nRet = 0;
		nRet += (bSubMessageFlag)?0:Serializer.GetIntLength(nMsgID);
		nRet += Serializer.GetMessageLength(header);
		nRet += 4; // profileList arraySize
		for ( int i = 0; i < this.profileList.size(); ++i ) {
			Object obj = this.profileList.elementAt(i);
			if ( !(obj instanceof IMessage) )
				throw new XDRException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nRet += Serializer.GetMessageLength((IMessage)obj);
		}

		return nRet;
	}

	public String GetName()
	{
		return "AnsSearchNickname";
	}

	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	public int Load(byte[] dataBuffer, int offset) throws IOException, XDRException
	{
		if ( offset >= dataBuffer.length || offset < 0 )
			throw new XDRException("AnsSearchNickname.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);
		((Buffer) buf).position(offset);
		// The ID is compared only when the flag is clear; a mismatch aborts before the header or
		// any profile is decoded.
		if ( !bSubMessageFlag && nMsgID != buf.getInt() )
			throw new XDRException("AnsSearchNickname.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, header);
			// Clearing first makes a reused instance hold only the decoded profiles instead of
			// appending them to earlier ones.
			this.profileList.clear();
			int profileListSize = Serializer.LoadInt(buf);
			// A zero or negative count leaves the list empty.
			for ( int i = 0; i < profileListSize; ++i ) {
				Profile obj = new Profile();
				Serializer.LoadMessage(buf, obj);
				this.profileList.addElement(obj);
			}
		return buf.position() - offset;
	}

	public void Load(InputStream sis) throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(sis);
		if ( !bSubMessageFlag && nMsgID != in.readInt() )
			throw new XDRException("AnsSearchNickname.Load() - Invalid message identifier");
		Serializer.LoadMessage(in, header);
			// The stream variant follows the same clear, count, then elements order as the buffer
			// variant above.
			this.profileList.clear();
			int profileListSize = Serializer.LoadInt(in);
			for ( int i = 0; i < profileListSize; ++i ) {
				Profile obj = new Profile();
				Serializer.LoadMessage(in, obj);
				this.profileList.addElement(obj);
			}
	}

	public void Save(OutputStream sos) throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(sos);
		if (!bSubMessageFlag) out.writeInt(nMsgID);
		Serializer.SaveMessage(out, header);
			// The count is written before the elements, matching the order both Load variants read
			// them.
			Serializer.SaveInt(out, this.profileList.size());
			for ( int i = 0; i < this.profileList.size(); ++i ) {
				Object obj = this.profileList.elementAt(i);
				if ( !(obj instanceof IMessage) )
					throw new XDRException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				Serializer.SaveMessage(out, (IMessage)obj);
			}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] dataBuffer = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(dataBuffer);

		// Skipped when embedded, mirroring the check in Load.
		if (!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
			Serializer.SaveInt(buf, this.profileList.size());
			for ( int i = 0; i < this.profileList.size(); ++i ) {
				Object obj = this.profileList.elementAt(i);
				if ( !(obj instanceof IMessage) )
					throw new XDRException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				Serializer.SaveMessage(buf, (IMessage)obj);
			}
		byte[] ret = null;
		// Returns a copy of the written prefix when fewer bytes were used than allocated;
		// otherwise the allocated array itself is returned.
		if ( buf.position() != dataBuffer.length ) {
			ret = new byte[buf.position()];
			System.arraycopy(dataBuffer, 0, ret, 0, buf.position());
		} else {
			ret = dataBuffer;
		}
		return ret;
	}

	public void SetSubMessageFlag(boolean bflag) 
	{
		this.bSubMessageFlag = bflag; 
	}

}
