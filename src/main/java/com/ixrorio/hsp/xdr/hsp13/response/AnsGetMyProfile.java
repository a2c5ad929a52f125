/*
 * Converts a response record holding a nested header, a nested profile, two strings and a boolean
 * between its public fields and wire bytes, in both directions, through either a byte array or a
 * stream. The length methods add up Serializer's per-field sizes so that Save() can allocate its
 * array. Both Load overloads check the leading message ID before they read any field. One flag
 * decides, for every path at once, whether that ID is present.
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

/**
 * Response message with a fixed field order: header, profile, phoneNo, allowedPhoneBook,
 * ixrorioId. Load, Save and both length methods must keep this same order, or the two ends misread
 * each other.
 */
public class AnsGetMyProfile implements IMessage {
	/**
	 * When true, lengths, loads and saves all leave out the leading ID. Writer and reader must set
	 * it the same way, or the ID bytes get read as header data.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Must match the literal that GetID returns; Load throws on any other received value.
	 */
	public static final int nMsgID = 102838874;

	public int GetID() {
		return 102838874;
	}

	public AnsHeader header;
	public boolean allowedPhoneBook;
	public Profile profile;
	public String phoneNo;
	public String ixrorioId;

	/**
	 * Only the nested messages are created here, so Load has objects to fill; phoneNo and
	 * ixrorioId stay null until they are assigned or loaded.
	 */
	public AnsGetMyProfile() {
		this.header = new AnsHeader();
		
		this.profile = new Profile();
		
	}

	public int GetLength() throws XDRException {
		int nBufLength = 0;
		if (!bSubMessageFlag) {
			nBufLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nBufLength += Serializer.GetMessageLength(header);
		nBufLength += Serializer.GetMessageLength(profile);
		nBufLength += Serializer.GetStringLength(phoneNo, "");
		nBufLength += Serializer.GetBooleanLength(allowedPhoneBook);
		nBufLength += Serializer.GetStringLength(ixrorioId, "");
		return nBufLength;
	}

	/**
	 * Upper bound that Save() allocates. Only the two string terms differ from GetLength: they use
	 * the maximum string size instead of the current one.
	 */
	public int GetMaxLength() throws XDRException {
		int nBufLength = 0;
		if (!bSubMessageFlag) {
			nBufLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nBufLength += Serializer.GetMessageLength(header);
		nBufLength += Serializer.GetMessageLength(profile);
		nBufLength += Serializer.GetStringMaxLength(phoneNo, "");
		nBufLength += Serializer.GetBooleanLength(allowedPhoneBook);
		nBufLength += Serializer.GetStringMaxLength(ixrorioId, "");
		return nBufLength;
	}

	public String GetName() {
		return "AnsGetMyProfile";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] pBuffer, int nOffset) throws IOException,
			XDRException {
		// Only the start is checked. Offset 10 in a 10-byte array is rejected, but offset 9 passes
		// and then fails when getInt needs four bytes.
		if ((nOffset >= pBuffer.length) || (nOffset < 0)) {
			throw new XDRException(GetName()
					+ ".Load() - Invalid value of offset");
		}

		ByteBuffer translator_buffer = ByteBuffer.wrap(pBuffer);
		translator_buffer.position(nOffset);

		// The ID is checked before any field is written, so a mismatch leaves the object as it
		// was.
		if (!bSubMessageFlag) {
			int nRecvMsgID = translator_buffer.getInt();
			if (nMsgID != nRecvMsgID) {
				throw new XDRException(GetName()
						+ ".Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(translator_buffer, header);
		XDR.Translator.Serializer.LoadMessage(translator_buffer, profile);
		phoneNo = XDR.Translator.Serializer.LoadString(translator_buffer, "");
		allowedPhoneBook = XDR.Translator.Serializer.LoadBoolean(translator_buffer);
		ixrorioId = XDR.Translator.Serializer.LoadString(translator_buffer, "");
		// Returns the bytes consumed, not the end position: a start of 8 and an end of 60 return
		// 52.
		return translator_buffer.position() - nOffset;
	}

	public void Load(InputStream pInputStream) throws IOException, XDRException {
		DataInputStream translator_stream = new DataInputStream(pInputStream);
		if (!bSubMessageFlag) {
			int nRecvMsgID = translator_stream.readInt();
			if (nMsgID != nRecvMsgID) {
				throw new XDRException(GetName()
						+ ".Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(translator_stream, header);
		XDR.Translator.Serializer.LoadMessage(translator_stream, profile);
		phoneNo = XDR.Translator.Serializer.LoadString(translator_stream, "");
		allowedPhoneBook = XDR.Translator.Serializer.LoadBoolean(translator_stream);
		ixrorioId = XDR.Translator.Serializer.LoadString(translator_stream, "");
	}

	/**
	 * The wrapper is neither flushed nor closed, so flushing and closing pOutputStream stay with
	 * the caller.
	 */
	public void Save(OutputStream pOutputStream) throws IOException,
			XDRException {
		DataOutputStream translator_stream = new DataOutputStream(pOutputStream);
		if (!bSubMessageFlag) {
			translator_stream.writeInt(nMsgID);
		}
		XDR.Translator.Serializer.SaveMessage(translator_stream, header);
		XDR.Translator.Serializer.SaveMessage(translator_stream, profile);
		XDR.Translator.Serializer.SaveString(translator_stream, phoneNo, "");
		XDR.Translator.Serializer.SaveBoolean(translator_stream, allowedPhoneBook);
		XDR.Translator.Serializer.SaveString(translator_stream, ixrorioId, "");
	}

	public byte[] Save() throws IOException, XDRException {
		int nBufLength = GetMaxLength();
		byte[] pBuffer = new byte[nBufLength];

		ByteBuffer translator_buffer = ByteBuffer.wrap(pBuffer);
		translator_buffer.rewind();
		if (!bSubMessageFlag) {
			translator_buffer.putInt(nMsgID);
		}
		XDR.Translator.Serializer.SaveMessage(translator_buffer, header);
		XDR.Translator.Serializer.SaveMessage(translator_buffer, profile);
		XDR.Translator.Serializer.SaveString(translator_buffer, phoneNo,"");
		XDR.Translator.Serializer.SaveBoolean(translator_buffer, allowedPhoneBook);
		XDR.Translator.Serializer.SaveString(translator_buffer, ixrorioId,"");
		byte[] pCopyBuffer = pBuffer;
		// The unused tail left by the string maximums is cut off by copying. With a 120-byte bound
		// and 87 bytes written, an 87-byte array is returned; an exact fit returns the array
		// without copying.
		if (translator_buffer.position() != pBuffer.length) {
			pCopyBuffer = new byte[translator_buffer.position()];
			System.arraycopy(pBuffer, 0, pCopyBuffer, 0, translator_buffer.position());
		}
		return pCopyBuffer;
	}

	public void SetSubMessageFlag(boolean flag) {
		this.bSubMessageFlag = flag;
	}
}
