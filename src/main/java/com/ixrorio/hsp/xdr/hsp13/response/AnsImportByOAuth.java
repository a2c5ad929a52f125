/*
 * Encodes and decodes one response message as a fixed sequence of fields: an optional int message
 * identifier, three nested messages (header, member data, encrypt data), two strings, a boolean
 * and a final string. GetLength and GetMaxLength size that sequence. The two Save methods write it
 * to a stream or to a trimmed byte array, and the two Load methods read it back in the same order
 * into this object's existing fields. Every one of these methods reads the sub-message flag: when
 * it is set, the identifier is neither counted, written nor expected, so sender and receiver must
 * agree on it.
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

public class AnsImportByOAuth implements IMessage{
	/**
	 * Written first, and checked first by both Load methods; a mismatch makes Load throw
	 * XDRException before any field is read.
	 */
	public static final int nMsgID			= 0x556D96A;
	
	/**
	 * The nested messages are created once and reused, because Load fills these same instances
	 * rather than replacing them.
	 */
	public AnsHeader header                 = new AnsHeader();
	public LoginAnsMemberData memberData    = new LoginAnsMemberData();
	public LoginAnsEncryptData encryptData  = new LoginAnsEncryptData();
	public String extra                     = null;
	public String returnMessage             = null;
	public boolean firstLogin               = false;
	public String itemDeliveryInfo          = null;


	// for internal use
	private boolean bSubMessageFlag		= false;
	
	// returns message identifier
	public int GetID() { return nMsgID; }
	
	// returns the length of message
	public int GetLength() throws XDRException{
		int nLength = 0;
		// The identifier is counted only for a top-level message, matching what both Save methods
		// write.
		if(false == bSubMessageFlag){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// Terms are summed in the exact order Save writes the fields. A field added to Save must
		// also be added here and in GetMaxLength, or the buffers will be sized wrong.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetMessageLength(encryptData);
		nLength += Serializer.GetStringLength(extra, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
		nLength += Serializer.GetBooleanLength(firstLogin);		
		nLength += Serializer.GetStringLength(itemDeliveryInfo, "");
		return nLength;
	}

	/**
	 * Upper bound that Save() uses to size its scratch array. It differs from GetLength only in
	 * using the maximum string lengths, so the array can hold the encoding and is trimmed
	 * afterwards.
	 */
	public int GetMaxLength()  throws XDRException{
		int nLength = 0;
		if(false == bSubMessageFlag){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetMessageLength(encryptData);
		nLength += Serializer.GetStringMaxLength(extra, "");
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		nLength += Serializer.GetBooleanLength(firstLogin);
		nLength += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
		return nLength;
	}

	// returns the message name
	public String GetName() { return "AnsImportByOAuth"; }
	
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }

	// loads the message from byte array
	public int Load(byte[] pBuffer, int nOffset) throws IOException, XDRException {
		// The offset must lie inside the array, so a zero-length array, or an offset equal to the
		// array's length, is rejected before any read.
		if(nOffset >= pBuffer.length || nOffset < 0)
			throw new XDRException(""+GetName()+".Load() - Invalid value of offset");
		int encodingIndex = 0;
		ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
		
		((Buffer) buffer).position(nOffset);
		if(!bSubMessageFlag){
			// The local nMsgID shadows the class constant, so the check reaches the constant
			// through this.nMsgID.
			int nMsgID = buffer.getInt();
			if(this.nMsgID != nMsgID)
				throw new XDRException(""+GetName()+".Load() - Invalid message identifier");
		}

		// Fields are read in the same order Save writes them; reading in any other order would
		// misalign every later field.
		Serializer.LoadMessage(buffer, this.header);			//Serializable
		Serializer.LoadMessage(buffer, this.memberData);		//Serializable
		Serializer.LoadMessage(buffer, this.encryptData);		//Serializable
		this.extra = Serializer.LoadString(buffer, "");
		this.returnMessage = Serializer.LoadString(buffer, "");
		this.firstLogin = Serializer.LoadBoolean(buffer);	
		this.itemDeliveryInfo = Serializer.LoadString(buffer, "");
		// Returns the bytes consumed, not the end position. With nOffset 10 and a final position
		// of 95 the result is 85, which a caller can add to the offset to reach the next message.
		encodingIndex = buffer.position()-nOffset;
		return encodingIndex;
	}

	
	// loads the message from stream
	public void Load(InputStream in) throws IOException, XDRException{
		// Each call wraps the caller's stream anew and closes nothing, so the caller keeps
		// ownership of the stream.
		DataInputStream din = new DataInputStream(in);

		if(!bSubMessageFlag) {
			int nMsgID = din.readInt();
			if(this.nMsgID != nMsgID)
				throw new XDRException(""+GetName()+".Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(din, this.header);			//Serializable
		Serializer.LoadMessage(din, this.memberData);		//Serializable
		Serializer.LoadMessage(din, this.encryptData);		//Serializable
		this.extra = Serializer.LoadString(din, "");
		this.returnMessage = Serializer.LoadString(din, "");
		this.firstLogin = Serializer.LoadBoolean(din);
		this.itemDeliveryInfo = Serializer.LoadString(din, "");
		
	}
	
	// saves the message to stream
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dout = new DataOutputStream(out);

		// DataOutputStream.writeInt and a wrapped ByteBuffer's putInt both write big-endian, so
		// the identifier bytes match between the stream and array forms of Save.
		if(!bSubMessageFlag)
			dout.writeInt(nMsgID);

		Serializer.SaveMessage(dout, this.header);			//Serializable
		Serializer.SaveMessage(dout, this.memberData);		//Serializable
		Serializer.SaveMessage(dout, this.encryptData);		//Serializable
		Serializer.SaveString(dout, this.extra, "");
		Serializer.SaveString(dout, this.returnMessage, "");
		Serializer.SaveBoolean(dout, this.firstLogin);	
		Serializer.SaveString(dout, this.itemDeliveryInfo, "");
	}
	
	// saves the message in byte array
	public byte[] Save() throws IOException, XDRException {
		//pack the body
		int encodingIndex = 0;
		// The array is sized from GetMaxLength rather than GetLength, so it is large enough for
		// the encoding; it is shrunk below.
		byte[] bodyByte = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(bodyByte);
		
		//save the message ID
		if(!bSubMessageFlag){
			buffer.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buffer, this.header);		//Serializable
		Serializer.SaveMessage(buffer, this.memberData);		//Serializable
		Serializer.SaveMessage(buffer, this.encryptData);		//Serializable
		Serializer.SaveString(buffer, this.extra, "");
		Serializer.SaveString(buffer, this.returnMessage, "");
		Serializer.SaveBoolean(buffer, this.firstLogin);		
		Serializer.SaveString(buffer, this.itemDeliveryInfo, "");
		encodingIndex = buffer.position();
		byte resultByte[] = bodyByte;
		// Trims the array to the bytes actually written. If GetMaxLength gave 120 and 87 bytes
		// were written, a new 87-byte array is returned; when the two are equal, the scratch array
		// itself is returned.
		if(encodingIndex != bodyByte.length) {
			resultByte = new byte[encodingIndex];
			System.arraycopy(bodyByte, 0, resultByte, 0, buffer.position());
		}
		
		return resultByte;
	}

	// set the flag of submessage
	public void SetSubMessageFlag(boolean bFlag){
		// Set this before calling Load or Save. A Save and its matching Load that disagree on the
		// flag shift the decoder by the identifier's bytes.
		bSubMessageFlag = bFlag;
	}
}
