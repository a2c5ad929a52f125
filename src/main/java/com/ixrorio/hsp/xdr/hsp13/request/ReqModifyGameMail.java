/*
 * Encodes and decodes one request message made of a header, a mail number, a content type code and
 * a content string, either to and from a byte array or to and from a stream. Every path handles
 * these fields in the same fixed order, optionally preceded by a four-byte message identifier.
 * GetLength, GetMaxLength, both Load methods and both Save methods must therefore change together.
 * The private sub-message flag decides for all of them whether the identifier is present, so set
 * it before calling Load or Save.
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

public class ReqModifyGameMail implements IMessage {
	/**
	 * Same value that GetID returns and that every method writes or checks as the leading int; the
	 * methods repeat it as a literal, so changing the identifier means changing each occurrence.
	 */
	public static final int nMsgID = 98808474;
	
	/**
	 * When true, the identifier int is neither written on save nor expected on load; the default
	 * false includes it.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Created up front so Load can fill it in place through Serializer.LoadMessage.
	 */
	public ReqHeader header = new ReqHeader();
	public long mailNo;
	public int contentType;
	public String content;

	public ReqModifyGameMail() {
	}

	public int GetID() {	
		return 98808474;
	}

	public int GetLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(98808474);
		}
		length += (Serializer.GetMessageLength(header));
		length += (Serializer.GetLongLength(mailNo));
		length += (Serializer.GetIntLength(contentType));
		// GetLength counts the string's actual encoded size, while GetMaxLength asks Serializer
		// for a maximum; Save() sizes its buffer from the latter.
		length += (Serializer.GetStringLength(content, ""));

		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(98808474);
		}
		length += (Serializer.GetMessageLength(header));
		length += (Serializer.GetLongLength(mailNo));
		length += (Serializer.GetIntLength(contentType));
		length += (Serializer.GetStringMaxLength(content, ""));

		return length;
	}

	public String GetName() {
		return "ReqModifyGameMail";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from offset; a read starting at 10 that ends at position 58
	 * returns 48. An offset outside 0 to raw.length - 1 is rejected before the buffer is created.
	 */
	public int Load(byte[] raw, int offset) throws IOException, XDRException {
		if (offset >= raw.length || offset < 0) {
			throw new XDRException("ReqModifyGameMail.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(raw);
		buffer.position(offset);

		if (bSubMessageFlag != true) {
			// Read as a big-endian int, the ByteBuffer default, which is the byte order Save
			// writes.
			if (98808474 != buffer.getInt()) {
				throw new XDRException("ReqModifyGameMail.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buffer, header);
		mailNo = Serializer.LoadLong(buffer);
		contentType = Serializer.LoadInt(buffer);
		content = Serializer.LoadString(buffer, "");

		return buffer.position() - offset;
	}

	/**
	 * Unlike the array overload, reports no byte count; the stream is left just after the content
	 * string.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream data = new DataInputStream(in);
		if (bSubMessageFlag != true) {
			if (98808474 != data.readInt()) {
				throw new XDRException("ReqModifyGameMail.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(data, header);
		mailNo = Serializer.LoadLong(data);
		contentType = Serializer.LoadInt(data);
		content = Serializer.LoadString(data, "");
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream data = new DataOutputStream(out);
		if (bSubMessageFlag != true) {
			data.writeInt(98808474);
		}
		Serializer.SaveMessage(data, header);
		Serializer.SaveLong(data, mailNo);
		Serializer.SaveInt(data, contentType);
		Serializer.SaveString(data, content, "");
	}
	
	/**
	 * Writes into a buffer of worst-case size, then returns only the bytes actually written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] raw = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(raw);

		if (bSubMessageFlag != true) {
			buffer.putInt(98808474);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, mailNo);
		Serializer.SaveInt(buffer, contentType);
		Serializer.SaveString(buffer, content, "");

		// If GetMaxLength gave 100 and 72 bytes were written, a 72-byte copy is returned; an exact
		// fit returns the buffer itself.
		if (buffer.position() != raw.length) {
			byte[] trimmed = new byte[buffer.position()];
			System.arraycopy(raw, 0, trimmed, 0, buffer.position());
			return trimmed;
		}
		return raw;
	}

	public void SetSubMessageFlag(boolean bSubMessage) {
		bSubMessageFlag = bSubMessage;
	}
}
