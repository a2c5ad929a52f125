/*
 * Encodes and decodes an OAuth login response. Its fields are an optional identifier, three nested
 * messages, a string, a long ticket identifier, a variable-length run of ticket bytes, a string, a
 * boolean and a final string. The ticket bytes live in an untyped Vector: on output they are
 * written as an int count followed by one byte per element, and on input the count is read first
 * and that many bytes are appended. The sizing, Save and Load methods share this field order and
 * the sub-message flag, which controls whether the identifier leads the encoding.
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

public class AnsLoginByOAuth implements IMessage{
	public static final int nMsgID			= 0xD01CF8A;
	
	public AnsHeader header                 = new AnsHeader();
	public LoginAnsMemberData memberData    = new LoginAnsMemberData();
	public LoginAnsEncryptData encryptData  = new LoginAnsEncryptData();
	public String extra                     = null;
	public long nextAutoLoginTicketID       = 0;
	/**
	 * Holds the ticket as boxed Byte elements. The raw Vector accepts any object, but sizing and
	 * saving throw XDRException when they meet an element of another type.
	 */
	public Vector nextAutoLoginTicket       = new Vector();
	public String returnMessage             = null;
	public boolean firstLogin               = false;
	public String itemDeliveryInfo          = null;
	

	// for internal use
	private boolean bSubMessageFlag		= false;
	
	// returns message identifier
	public int GetID() { return nMsgID; }
	
	// returns the length of message
	public int GetLength()throws XDRException{
		int nLength = 0;
		
		Object obj = null;
		if(false == bSubMessageFlag){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetMessageLength(encryptData);
		nLength += Serializer.GetStringLength(extra, "");
		nLength += Serializer.GetLongLength(nextAutoLoginTicketID);
		// Counts a fixed 4 for the element-count prefix, separate from the per-element lengths
		// summed in the loop, so an empty ticket adds only these 4.
		nLength += 4;
		// Each element adds its own byte length; the first non-Byte element ends sizing with an
		// exception.
		for (int index = 0; index < nextAutoLoginTicket.size(); index++) {
			obj = nextAutoLoginTicket.elementAt(index);
			if(obj instanceof Byte) 
				nLength += Serializer.GetByteLength(((Byte)obj).byteValue());
			else
				throw new XDRException(""+GetName()+".GetLength() - Invalid element type. Element type must be Byte.");
		};
		nLength += Serializer.GetStringLength(returnMessage, "");
		nLength += Serializer.GetBooleanLength(firstLogin);
		nLength += Serializer.GetStringLength(itemDeliveryInfo, "");
		return nLength;
	}

	/**
	 * Same ticket handling as GetLength; only the string terms switch to their maximum lengths.
	 */
	public int GetMaxLength() throws XDRException{
		int nLength = 0;
		Object obj = null;
		if(false == bSubMessageFlag){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetMessageLength(encryptData);
		nLength += Serializer.GetStringMaxLength(extra, "");
		nLength += Serializer.GetLongLength(nextAutoLoginTicketID);
		nLength += 4;
		for (int index = 0; index < nextAutoLoginTicket.size(); index++) {
			obj = nextAutoLoginTicket.elementAt(index);
			if(obj instanceof Byte) 
				nLength += Serializer.GetByteLength(((Byte)obj).byteValue());
			else
				throw new XDRException(""+GetName()+".GetLength() - Invalid element type. Element type must be Byte.");
		};
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		nLength += Serializer.GetBooleanLength(firstLogin);
		nLength += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
		return nLength;
	}

	// returns the message name
	public String GetName() { return "AnsLoginByOAuth"; }
	
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }

	// loads the message from byte array
	public int Load(byte[] pBuffer, int nOffset) throws IOException, XDRException {
		if(nOffset >= pBuffer.length || nOffset < 0)
			throw new XDRException(""+GetName()+".Load() - Invalid value of offset");
		int encodingIndex = 0;
		ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
		// The identifier read from the wire gets a separate local name, so the bare nMsgID in the
		// comparison refers to the class constant.
		int nMsgID_ = 0;
		int i = 0;
		Byte obj = null;
		
		((Buffer) buffer).position(nOffset);
		if(!bSubMessageFlag){
			nMsgID_ = buffer.getInt();
			if(nMsgID != nMsgID_)
				throw new XDRException(""+GetName()+".Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buffer, this.header);			//Serializable
		Serializer.LoadMessage(buffer, this.memberData);		//Serializable
		Serializer.LoadMessage(buffer, this.encryptData);		//Serializable
		this.extra = Serializer.LoadString(buffer, "");
		this.nextAutoLoginTicketID = Serializer.LoadLong(buffer);
		// Cleared before refilling, so that loading twice into the same object replaces the ticket
		// rather than appending to it.
		this.nextAutoLoginTicket.clear();
		// The count read here decides how many single bytes follow; a count of 0 leaves the ticket
		// empty, and reading moves straight to returnMessage.
		int length4 = Serializer.LoadInt(buffer);
		for(i = 0; i < length4; i++){
			// Each byte is boxed into a Byte, so the elements have the type that GetLength and
			// Save require.
			obj = new Byte(Serializer.LoadByte(buffer));
			this.nextAutoLoginTicket.addElement(obj);
		}
		this.returnMessage = Serializer.LoadString(buffer, "");
		this.firstLogin = Serializer.LoadBoolean(buffer);		
		this.itemDeliveryInfo = Serializer.LoadString(buffer, "");		
		// Returns the bytes consumed from nOffset. For example, offset 8 and a final position of
		// 150 give 142.
		encodingIndex = buffer.position()-nOffset;
		return encodingIndex;
	}

	
	// loads the message from stream
	public void Load(InputStream in) throws IOException, XDRException{
		DataInputStream din = new DataInputStream(in);
		int nMsgID_ = 0;
		int i = 0;
		Byte obj = null;
		
		if(!bSubMessageFlag) {
			nMsgID_ = din.readInt();
			if(nMsgID != nMsgID_)
				throw new XDRException(""+GetName()+".Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(din, this.header);			//Serializable
		Serializer.LoadMessage(din, this.memberData);		//Serializable
		Serializer.LoadMessage(din, this.encryptData);		//Serializable
		this.extra = Serializer.LoadString(din, "");
		this.nextAutoLoginTicketID = Serializer.LoadLong(din);
		// Cleared for the same reason as in the array form, so repeated loads do not accumulate
		// ticket bytes.
		this.nextAutoLoginTicket.clear();
		int length4 = Serializer.LoadInt(din);
		for(i = 0; i < length4; i++){
			obj = new Byte(Serializer.LoadByte(din));
			this.nextAutoLoginTicket.addElement(obj);
		}
		this.returnMessage = Serializer.LoadString(din, "");
		this.firstLogin = Serializer.LoadBoolean(din);
		this.itemDeliveryInfo = Serializer.LoadString(din, "");
		
	}
	
	// saves the message to stream
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dout = new DataOutputStream(out);
		
		Object obj = null;
		if(!bSubMessageFlag)
			dout.writeInt(nMsgID);
		
		Serializer.SaveMessage(dout, this.header);			//Serializable
		Serializer.SaveMessage(dout, this.memberData);		//Serializable
		Serializer.SaveMessage(dout, this.encryptData);		//Serializable
		Serializer.SaveString(dout, this.extra, "");
		Serializer.SaveLong(dout, this.nextAutoLoginTicketID);
		// The count comes from size() before the loop, and the loop re-reads size() on each pass,
		// so the Vector must not change during Save or the count and the bytes would disagree.
		Serializer.SaveInt(dout, this.nextAutoLoginTicket.size());
		for (int index = 0; index < nextAutoLoginTicket.size(); index++) {
			obj = nextAutoLoginTicket.elementAt(index);
			// A non-Byte element throws only after the earlier fields, and part of the ticket,
			// have already gone to the stream, so elements should be checked before calling.
			if(obj instanceof Byte) 
				Serializer.SaveByte(dout, ((Byte)obj).byteValue());
			else
				throw new XDRException(""+GetName()+".GetLength() - Invalid element type. Element type must be Byte.");
		};
		Serializer.SaveString(dout, this.returnMessage, "");
		Serializer.SaveBoolean(dout, this.firstLogin);	
		Serializer.SaveString(dout, this.itemDeliveryInfo, "");
		
	}
	
	// saves the message in byte array
	public byte[] Save() throws IOException, XDRException {
		//pack the body
		int encodingIndex = 0;
		Object obj = null;
		// GetMaxLength runs the same element check, so in this form a non-Byte element throws
		// before any byte reaches the array.
		byte[] bodyByte = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(bodyByte);
		
		if(!bSubMessageFlag){
			buffer.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buffer, this.header);		//Serializable
		Serializer.SaveMessage(buffer, this.memberData);		//Serializable
		Serializer.SaveMessage(buffer, this.encryptData);		//Serializable
		Serializer.SaveString(buffer, this.extra, "");
		Serializer.SaveLong(buffer, this.nextAutoLoginTicketID);
		// Writes the count before the bytes, which is the order in which Load reads them back.
		Serializer.SaveInt(buffer, this.nextAutoLoginTicket.size());
		for (int index = 0; index < nextAutoLoginTicket.size(); index++) {
			obj = nextAutoLoginTicket.elementAt(index);
			if(obj instanceof Byte) 
				Serializer.SaveByte(buffer, ((Byte)obj).byteValue());
			else
				throw new XDRException(""+GetName()+".GetLength() - Invalid element type. Element type must be Byte.");
		};

		Serializer.SaveString(buffer, this.returnMessage, "");
		Serializer.SaveBoolean(buffer, this.firstLogin);	
		Serializer.SaveString(buffer, this.itemDeliveryInfo, "");

		encodingIndex = buffer.position();		
		byte resultByte[] = bodyByte;
		// Trims to the written length. If the maximum was 180 and 131 bytes were written, a
		// 131-byte copy is returned.
		if(encodingIndex != bodyByte.length) {
			resultByte = new byte[encodingIndex];
			System.arraycopy(bodyByte, 0, resultByte, 0, buffer.position());
		}
		
		return resultByte;
	}

	// set the flag of submessage
	public void SetSubMessageFlag(boolean bFlag){
		// Both ends must use the same setting, or the decoder reads the identifier's bytes as the
		// start of the header.
		bSubMessageFlag = bFlag;
	}
}
