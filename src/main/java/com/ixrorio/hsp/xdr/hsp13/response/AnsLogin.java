/*
 * Encodes and decodes a login response as a fixed field sequence. The sequence is an optional
 * message identifier, a nested header, two ints and a string, a nested profile, a boolean, a
 * default-member group (boolean, string, long, string, int, string), a nested next-auto-login
 * message and a final string. Sizing, writing and reading all walk that sequence in the same
 * order, and in each of them the sub-message flag decides whether the leading identifier is
 * present. Save() sizes a scratch array from GetMaxLength and trims it, while Load(byte[], int)
 * reports how many bytes it consumed so callers can step through a larger buffer.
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

public class AnsLogin implements IMessage{
	/**
	 * Compared against the first int that both Load methods read, unless the sub-message flag is
	 * set.
	 */
	public static final int nMsgID			= 0xBECD5BA;
	
	public AnsHeader header					= new AnsHeader();
	/**
	 * Primitive fields start at zero or false and strings at null; Save passes each field to
	 * Serializer as it stands.
	 */
	public int requestedLoginType			= 0;
	public int suggestedlogInType			= 0;
	public String lncInfo                   = null;
	
	/**
	 * Allocated here and reused by Load, which fills this instance in place, as it does for the
	 * header and nextAutoLogin.
	 */
	public LoginProfile profile             = new LoginProfile();
	
	public boolean firstLogin               = false;
	
	public boolean changedDefaultMemberNo   = false;
	public String defaultIdpId              = null;
	public long defaultMemberNo             = 0;
	public String defaultNickname           = null;
	public int lastLoginIdpCode             = 0;
	public String lastLoginIdpId            = null;
	
	public LoginAutoInfoNext nextAutoLogin  = new LoginAutoInfoNext();

	public String itemDeliveryInfo          = null;
	
	// for internal use
	private boolean bSubMessageFlag		= false;
	
	// returns message identifier
	public int GetID() { return nMsgID; }
	
	// returns the length of message
	public int GetLength() throws XDRException{
		int nLength = 0;
		// The identifier is counted only for a top-level message, matching the conditional write
		// in both Save methods.
		if(false == bSubMessageFlag){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// Each term mirrors one write in Save, in the same order. The member number uses
		// GetLongLength while the int codes use GetIntLength, so changing a field's Java type
		// means changing its term here, in GetMaxLength, and in both Load and both Save bodies.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(requestedLoginType);
		nLength += Serializer.GetIntLength(suggestedlogInType);
		nLength += Serializer.GetStringLength(lncInfo, "");
		
		nLength += Serializer.GetMessageLength(profile);		
		nLength += Serializer.GetBooleanLength(firstLogin);
		
		nLength += Serializer.GetBooleanLength(changedDefaultMemberNo );
		nLength += Serializer.GetStringLength(defaultIdpId, "");
		nLength += Serializer.GetLongLength(defaultMemberNo);
		nLength += Serializer.GetStringLength(defaultNickname, "");
		nLength += Serializer.GetIntLength(lastLoginIdpCode);
		nLength += Serializer.GetStringLength(lastLoginIdpId, "");
		
		nLength += Serializer.GetMessageLength(nextAutoLogin);		
		nLength += Serializer.GetStringLength(itemDeliveryInfo, "");
		
		return nLength;
	}

	/**
	 * Same terms as GetLength, except that strings use their maximum length; this gives the
	 * scratch size that Save() needs.
	 */
	public int GetMaxLength()  throws XDRException{
		int nLength = 0;
		if(false == bSubMessageFlag){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(requestedLoginType);
		nLength += Serializer.GetIntLength(suggestedlogInType);
		nLength += Serializer.GetStringMaxLength(lncInfo, "");
		
		nLength += Serializer.GetMessageLength(profile);
		nLength += Serializer.GetBooleanLength(firstLogin);
		
		nLength += Serializer.GetBooleanLength(changedDefaultMemberNo );
		nLength += Serializer.GetStringMaxLength(defaultIdpId, "");
		nLength += Serializer.GetLongLength(defaultMemberNo);
		nLength += Serializer.GetStringMaxLength(defaultNickname, "");
		nLength += Serializer.GetIntLength(lastLoginIdpCode);
		nLength += Serializer.GetStringMaxLength(lastLoginIdpId, "");
		
		nLength += Serializer.GetMessageLength(nextAutoLogin);
		nLength += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
		return nLength;
	}

	// returns the message name
	public String GetName() { return "AnsLogin"; }
	
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }

	// loads the message from byte array
	public int Load(byte[] pBuffer, int nOffset) throws IOException, XDRException {
		// The offset must lie inside the array, so an empty array, or an offset equal to its
		// length, is rejected before reading.
		if(nOffset >= pBuffer.length || nOffset < 0)
			throw new XDRException(""+GetName()+".Load() - Invalid value of offset");
		int encodingIndex = 0;
		ByteBuffer buffer = ByteBuffer.wrap(pBuffer);
		
		((Buffer) buffer).position(nOffset);
		if(!bSubMessageFlag){
			// The local nMsgID shadows the class constant, so the comparison uses this.nMsgID to
			// reach the constant.
			int nMsgID = buffer.getInt();
			if(this.nMsgID != nMsgID)
				throw new XDRException(""+GetName()+".Load() - Invalid message identifier");
		}

		// Read order must match Save exactly, since each field starts where the previous one
		// ended.
		Serializer.LoadMessage(buffer, this.header);			//Serializable
		this.requestedLoginType = Serializer.LoadInt(buffer);
		this.suggestedlogInType = Serializer.LoadInt(buffer);
		this.lncInfo = Serializer.LoadString(buffer, "");
		
		Serializer.LoadMessage(buffer, this.profile);			//Serializable
		this.firstLogin = Serializer.LoadBoolean(buffer);	
		
		// The default-member group is read as boolean, string, long, string, int, string. Save
		// writes it in that order, so any change here must be made in all six sizing, loading and
		// saving methods.
		this.changedDefaultMemberNo = Serializer.LoadBoolean(buffer);
		this.defaultIdpId = Serializer.LoadString(buffer,"");
		this.defaultMemberNo = Serializer.LoadLong(buffer);
		this.defaultNickname = Serializer.LoadString(buffer, "");
		this.lastLoginIdpCode = Serializer.LoadInt(buffer);
		this.lastLoginIdpId = Serializer.LoadString(buffer, "");
		
		Serializer.LoadMessage(buffer, this.nextAutoLogin);			//Serializable
		this.itemDeliveryInfo = Serializer.LoadString(buffer, "");
		// Returns the bytes consumed relative to nOffset. For example, offset 16 and a final
		// position of 240 give 224, and offset 0 with the same end gives 240.
		encodingIndex = buffer.position()-nOffset;
		return encodingIndex;
	}

	
	// loads the message from stream
	public void Load(InputStream in) throws IOException, XDRException{
		// The stream is wrapped but not closed; the caller keeps ownership of it.
		DataInputStream din = new DataInputStream(in);

		// Unlike the array form, this method has no offset to check and returns nothing, so it
		// does not report how many bytes were read.
		if(!bSubMessageFlag) {
			int nMsgID = din.readInt();
			if(this.nMsgID != nMsgID)
				throw new XDRException(""+GetName()+".Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(din, this.header);			//Serializable
		this.requestedLoginType = Serializer.LoadInt(din);
		this.suggestedlogInType = Serializer.LoadInt(din);
		this.lncInfo = Serializer.LoadString(din, "");
		
		Serializer.LoadMessage(din, this.profile);			//Serializable
		this.firstLogin = Serializer.LoadBoolean(din);
		
		this.changedDefaultMemberNo = Serializer.LoadBoolean(din);
		this.defaultIdpId = Serializer.LoadString(din,"");
		this.defaultMemberNo = Serializer.LoadLong(din);
		this.defaultNickname = Serializer.LoadString(din, "");
		this.lastLoginIdpCode = Serializer.LoadInt(din);
		this.lastLoginIdpId = Serializer.LoadString(din, "");
		
		Serializer.LoadMessage(din, this.nextAutoLogin);			//Serializable
		this.itemDeliveryInfo = Serializer.LoadString(din, "");		
	}
	
	// saves the message to stream
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dout = new DataOutputStream(out);

		// writeInt here and putInt in Save() both produce big-endian bytes, so both Save forms
		// emit the same identifier bytes.
		if(!bSubMessageFlag)
			dout.writeInt(nMsgID);

		Serializer.SaveMessage(dout, this.header);			//Serializable
		Serializer.SaveInt(dout, this.requestedLoginType );
		Serializer.SaveInt(dout, this.suggestedlogInType );
		Serializer.SaveString(dout, this.lncInfo, "");
		
		Serializer.SaveMessage(dout, this.profile);			//Serializable
		Serializer.SaveBoolean(dout, this.firstLogin);	
		
		Serializer.SaveBoolean(dout, this.changedDefaultMemberNo );
		Serializer.SaveString(dout, this.defaultIdpId, "");
		Serializer.SaveLong(dout, this.defaultMemberNo);
		Serializer.SaveString(dout, this.defaultNickname, "");
		Serializer.SaveInt(dout, this.lastLoginIdpCode);
		Serializer.SaveString(dout, this.lastLoginIdpId, "");
		
		Serializer.SaveMessage(dout, this.nextAutoLogin);			//Serializable
		Serializer.SaveString(dout, this.itemDeliveryInfo, "");
	}
	
	// saves the message in byte array
	public byte[] Save() throws IOException, XDRException {
		//pack the body
		int encodingIndex = 0;
		// Sized from the maximum length so the scratch array can hold the encoding; it is trimmed
		// to the real size afterwards.
		byte[] bodyByte = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(bodyByte);
		
		//save the message ID
		if(!bSubMessageFlag){
			buffer.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buffer, this.header);		//Serializable
		Serializer.SaveInt(buffer, this.requestedLoginType );
		Serializer.SaveInt(buffer, this.suggestedlogInType );
		Serializer.SaveString(buffer, this.lncInfo, "");
		
		Serializer.SaveMessage(buffer, this.profile);		//Serializable
		Serializer.SaveBoolean(buffer, this.firstLogin);
		
		Serializer.SaveBoolean(buffer, this.changedDefaultMemberNo );
		Serializer.SaveString(buffer, this.defaultIdpId, "");
		Serializer.SaveLong(buffer, this.defaultMemberNo);
		Serializer.SaveString(buffer, this.defaultNickname, "");
		Serializer.SaveInt(buffer, this.lastLoginIdpCode);
		Serializer.SaveString(buffer, this.lastLoginIdpId, "");
		
		Serializer.SaveMessage(buffer, this.nextAutoLogin);			//Serializable
		Serializer.SaveString(buffer, this.itemDeliveryInfo, "");
				
		encodingIndex = buffer.position();
		byte resultByte[] = bodyByte;
		// If GetMaxLength gave 300 and 212 bytes were written, a 212-byte copy is returned; if
		// nothing is left over, the scratch array is returned unchanged.
		if(encodingIndex != bodyByte.length) {
			resultByte = new byte[encodingIndex];
			System.arraycopy(bodyByte, 0, resultByte, 0, buffer.position());
		}
		
		return resultByte;
	}

	// set the flag of submessage
	public void SetSubMessageFlag(boolean bFlag){
		// Both ends must use the same setting; otherwise one side reads the identifier's bytes as
		// the start of the header.
		bSubMessageFlag = bFlag;
	}
}
