/*
 * Encodes and decodes one auto-login answer as a flat byte sequence through the XDR Serializer.
 * The sequence is an optional int message ID, three nested messages, then a string, a long, a
 * count-prefixed list of bytes, a boolean and a final string. Both sizing methods, both Load
 * methods and both Save methods walk these fields in the same fixed order, so a field added or
 * moved in one of them must be changed in all six. The sub-message flag, read by all six, decides
 * whether the ID is present.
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
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsAutoLogin implements IMessage {
	/**
	 * Both Load methods check the first int of the input against this when the message stands
	 * alone, and a mismatch throws before any field is read.
	 */
	public static final int nMsgID = 22535306;
	public AnsHeader header = new AnsHeader();
	public LoginAnsMemberData memberData = new LoginAnsMemberData();
	public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();
	public String extra;
	public long nextAutoLoginTicketID;

	/**
	 * Load replaces the contents of this raw Vector rather than appending to them.
	 */
	public Vector nextAutoLoginTicket = new Vector(); // elements must be Byte
	public String returnMessage;
	public boolean firstLogin;
	public String itemDeliveryInfo;
	/**
	 * When true the message sits inside another one, so the int ID is neither counted, written nor
	 * expected. Writer and reader must agree on it or every later field is read at the wrong
	 * position.
	 */
	private boolean bSubMessageFlag = false;
	public int GetID() {
		return AnsAutoLogin.nMsgID;
	}			

	public int GetLength() throws XDRException {
		int length = 0;
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(AnsAutoLogin.nMsgID);
		// The fixed 4 stands for the element count that Save writes with SaveInt ahead of the
		// ticket bytes.
		length += Serializer.GetMessageLength(header) +
				Serializer.GetMessageLength(memberData) +
				Serializer.GetMessageLength(encryptData) +
				Serializer.GetStringLength(extra,"") + 
				Serializer.GetLongLength(nextAutoLoginTicketID) +
				4;
		// Each element is type-checked while it is sized, so a non-Byte element makes the
		// byte-array Save fail here before any byte is written.
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object element = nextAutoLoginTicket.elementAt(i);
			if (!(element instanceof Byte)) {
				throw new XDRException("AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			} 
			length += Serializer.GetByteLength(((Byte)element).byteValue());
		}
		length +=		
				Serializer.GetStringLength(returnMessage,"") +
				Serializer.GetBooleanLength(firstLogin) +
				Serializer.GetStringLength(itemDeliveryInfo,"");
		return length;
	}
	/**
	 * Same walk as GetLength except that the strings use GetStringMaxLength, giving the upper
	 * bound that Save() allocates.
	 */
	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(AnsAutoLogin.nMsgID);
		length += Serializer.GetMessageLength(header) +
				Serializer.GetMessageLength(memberData) +
				Serializer.GetMessageLength(encryptData) +
				Serializer.GetStringMaxLength(extra,"") + 
				Serializer.GetLongLength(nextAutoLoginTicketID) +
				4;
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object element = nextAutoLoginTicket.elementAt(i);
			if (!(element instanceof Byte)) {
				throw new XDRException("AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			} 
			length += Serializer.GetByteLength(((Byte)element).byteValue());
		}
		length +=		
				Serializer.GetStringMaxLength(returnMessage,"") +
				Serializer.GetBooleanLength(firstLogin) +
				Serializer.GetStringMaxLength(itemDeliveryInfo,"");
		return length;
	}		
	public String GetName() {			
		return "AnsAutoLogin";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset so a caller can keep parsing after this message. For
	 * example, starting at 10 and ending at position 58 returns 48.
	 */
	public int Load(byte[] buff, int nOffset) throws IOException, XDRException {
		// An empty array always fails here, since every offset is then at or past its end.
		if (nOffset >= buff.length || nOffset < 0)
			throw new XDRException("AnsAutoLogin.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(buff);
		bb.position(nOffset);
		if ((!bSubMessageFlag) && (AnsAutoLogin.nMsgID != bb.getInt()))
			throw new XDRException("AnsAutoLogin.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, memberData);
		Serializer.LoadMessage(bb, encryptData);
		extra = Serializer.LoadString(bb,"");
		nextAutoLoginTicketID = Serializer.LoadLong(bb);
		// Cleared first so that loading into a reused object replaces the old ticket instead of
		// appending to it.
		nextAutoLoginTicket.clear();
		// The count comes from the input, and zero or a negative value leaves the ticket empty.
		int nNextAutoLoginTicketlength = Serializer.LoadInt(bb);
		for (int i = 0; i < nNextAutoLoginTicketlength; i++) {
			Byte element = new Byte(Serializer.LoadByte(bb));
		    nextAutoLoginTicket.addElement(element);
		}
		returnMessage = Serializer.LoadString(bb,"");
		firstLogin = Serializer.LoadBoolean(bb);
		itemDeliveryInfo = Serializer.LoadString(bb,"");
		return bb.position() - nOffset;
	}

	public void Load(InputStream io) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(io);
		if ((!bSubMessageFlag) && (AnsAutoLogin.nMsgID != dis.readInt()))
			throw new XDRException("AnsAutoLogin.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, memberData);
		Serializer.LoadMessage(dis, encryptData);
		extra = Serializer.LoadString(dis,"");
		nextAutoLoginTicketID = Serializer.LoadLong(dis);
		nextAutoLoginTicket.clear();
		int nNextAutoLoginTicketlength = Serializer.LoadInt(dis);
		for (int i = 0; i < nNextAutoLoginTicketlength; i++) {
			Byte element = new Byte(Serializer.LoadByte(dis));
		    nextAutoLoginTicket.addElement(element);
		}
		returnMessage = Serializer.LoadString(dis,"");
		firstLogin = Serializer.LoadBoolean(dis);
		itemDeliveryInfo = Serializer.LoadString(dis,"");
	}

	/**
	 * If a ticket element is not a Byte, every field before it has already reached the stream when
	 * the exception is thrown.
	 */
	public void Save(OutputStream io) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(io);
		if (!bSubMessageFlag)
			dos.writeInt(AnsAutoLogin.nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, memberData);
		Serializer.SaveMessage(dos, encryptData);
		Serializer.SaveString(dos, extra,"");
		Serializer.SaveLong(dos, nextAutoLoginTicketID);
		Serializer.SaveInt(dos, nextAutoLoginTicket.size());
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object element = nextAutoLoginTicket.elementAt(i);
			if (!(element instanceof Byte)) {
				throw new XDRException("AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			} 
			Serializer.SaveByte(dos, ((Byte)element).byteValue());
		}
		Serializer.SaveString(dos, returnMessage,"");
		Serializer.SaveBoolean(dos, firstLogin);
		Serializer.SaveString(dos, itemDeliveryInfo,"");
	}

	public byte[] Save() throws IOException, XDRException {
		// Allocating the maximum lets the strings be written without first knowing their exact
		// encoded length.
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if (!bSubMessageFlag)
			bb.putInt(AnsAutoLogin.nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, memberData);
		Serializer.SaveMessage(bb, encryptData);
		Serializer.SaveString(bb, extra,"");
		Serializer.SaveLong(bb, nextAutoLoginTicketID);
		Serializer.SaveInt(bb, nextAutoLoginTicket.size());
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object element = nextAutoLoginTicket.elementAt(i);
			if (!(element instanceof Byte)) {
				throw new XDRException("AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			} 
			Serializer.SaveByte(bb, ((Byte)element).byteValue());
		}
		Serializer.SaveString(bb, returnMessage,"");
		Serializer.SaveBoolean(bb, firstLogin);
		Serializer.SaveString(bb, itemDeliveryInfo,"");

		byte[] data = buff;
		// Trims to the bytes actually written: a 120-byte buffer filled to position 97 yields a
		// 97-byte copy, and an exact fit is returned as is.
		if (bb.position() != buff.length) {
			data = new byte[bb.position()];
			System.arraycopy(buff, 0, data, 0, bb.position());
		}
		return data;
	}			
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
