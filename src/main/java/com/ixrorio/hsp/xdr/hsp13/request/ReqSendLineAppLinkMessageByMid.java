/*
 * Converts one request message between its fields and a binary form: a request header, a sender
 * number, a list of receiver MID strings and seven text fields (message, preview URL, sub text,
 * alt text, link text and two link URIs). Two Save methods write and two Load methods read the
 * same field order, from a byte array or from a stream. GetLength and GetMaxLength add up the byte
 * size of that layout. The sub-message flag decides whether every path writes, reads or counts the
 * leading message ID.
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

/** 
 * 파트너명 : Line, 
 * Application이 Bot에서 링크로 이동하는 메시지 전송 
 * <br><br>[Params]<br>■ ReqHeader header// 요청헤더<br>● long senderMemberNo// 보내는 사람<br>● Vector(String) receiverMidList// 받는 사람의 MID 리스트, Element is String.<br>● String text// 전달할 메시지<br>● String previewUrl// 미리보기 URL<br>● String subText// 서브 텍스트<br>● String altText// 대체 텍스트<br> ● String linkText// 링크 텍스트<br>● String iLinkUri// 링크할 메신저 URI<br>●String aLinkUri// 링크할 웹 URI
 */
public class ReqSendLineAppLinkMessageByMid implements IMessage {
	/**
	 * When true, the message is nested in another one, so the ID is neither written nor expected
	 * on load and is left out of both length sums.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Written first on the wire for a standalone message and compared with the first int on load;
	 * any other value makes Load throw XDRException.
	 */
	public static final int nMsgID = 226024090;						///< Message ID.

	public ReqHeader header = new ReqHeader(); 							///< Request Header
	/**
	 * Raw Vector whose elements must all be String. The length methods and both Save methods throw
	 * XDRException on any other element type, and Load fills it only with Strings.
	 */
	public Vector receiverMidList = new Vector(); 							///< MID list. Element type is String.
	public String text; 							///< messages. 
	public String previewUrl; 							///< Preview URL
	public String subText; 							///< Sub text.
	public String altText; 							///< Alt text.
	public String linkText; 							///< Link text.
	public String iLinkUri; 							///< I Link Uri.
	public String aLinkUri; 							///< A Link Uri.
	/**
	 * Sits on the wire right after the header and before the receiver count, although it is
	 * declared last here.
	 */
	public long senderMemberNo;
	 
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqSendLineAppLinkMessageByMid";
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * Sums the size of each field in wire order. The receiver list costs a count plus each
	 * string's own size.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += 4; // Vector size.
		for (int i=0; i<receiverMidList.size(); i++) {
			Object objElement = receiverMidList.elementAt(i);
			if (!(objElement instanceof String))
				throw new XDRException("ReqSendLineAppLinkMessageByMid.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringLength((String)objElement, "");
		}
		nLength += Serializer.GetStringLength(this.text, "");
		nLength += Serializer.GetStringLength(this.previewUrl, "");
		nLength += Serializer.GetStringLength(this.subText, "");
		nLength += Serializer.GetStringLength(this.altText, "");
		nLength += Serializer.GetStringLength(this.linkText, "");
		nLength += Serializer.GetStringLength(this.iLinkUri, "");
		nLength += Serializer.GetStringLength(this.aLinkUri, "");

		return nLength;
	}

	/**
	 * Same sum as GetLength but with each string's maximum size; Save() uses it to size its buffer
	 * before writing.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += 4; // Vector size.
		for (int i=0; i<receiverMidList.size(); i++) {
			Object objElement = receiverMidList.elementAt(i);
			if (!(objElement instanceof String))
				throw new XDRException("ReqSendLineAppLinkMessageByMid.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringMaxLength((String)objElement, "");
		}
		nLength += Serializer.GetStringMaxLength(this.text, "");
		nLength += Serializer.GetStringMaxLength(this.previewUrl, "");
		nLength += Serializer.GetStringMaxLength(this.subText, "");
		nLength += Serializer.GetStringMaxLength(this.altText, "");
		nLength += Serializer.GetStringMaxLength(this.linkText, "");
		nLength += Serializer.GetStringMaxLength(this.iLinkUri, "");
		nLength += Serializer.GetStringMaxLength(this.aLinkUri, "");

		return nLength;
	}

	/**
	 * Reads from buf starting at nOffset and returns how many bytes were consumed, so a caller can
	 * go on to parse whatever follows.
	 */
	public int Load(byte[] buf, int nOffset) throws IOException, XDRException {
		// An empty array always fails here, because every offset is then at or past its length.
		if (nOffset >= buf.length || nOffset < 0)
			throw new XDRException("ReqSendLineAppLinkMessageByMid.Load() - Invalid value of offset");

		// The whole array is wrapped and only the position moves, so the position minus nOffset at
		// the end is exactly the byte count read.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		((Buffer) byteBuffer).position(nOffset);

		// The ID is read before anything else, so a standalone message must begin with it.
		if (!bSubMessageFlag) {
			int nLoadID = byteBuffer.getInt();	
			if (nMsgID != nLoadID)
				throw new XDRException("ReqSendLineAppLinkMessageByMid.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(byteBuffer, this.header);
		this.senderMemberNo = Serializer.LoadLong(byteBuffer);
		// Cleared first so that loading into a reused object replaces the old receivers instead of
		// adding to them.
		receiverMidList.clear();
		// A count of zero or less runs the loop no times and leaves the list empty.
		int receiverMidListSize = Serializer.LoadInt(byteBuffer);
		for (int i=0; i<receiverMidListSize; i++) {
			String receiverMid =  new String(Serializer.LoadString(byteBuffer, ""));
			receiverMidList.addElement(receiverMid);
		}
		this.text = Serializer.LoadString(byteBuffer, "");
		this.previewUrl = Serializer.LoadString(byteBuffer, "");
		this.subText = Serializer.LoadString(byteBuffer, "");
		this.altText = Serializer.LoadString(byteBuffer, "");
		this.linkText = Serializer.LoadString(byteBuffer, "");
		this.iLinkUri = Serializer.LoadString(byteBuffer, "");
		this.aLinkUri = Serializer.LoadString(byteBuffer, "");

		return (byteBuffer.position() - nOffset);
	}

	/**
	 * Reads the same layout as the array Load, but it reports no byte count and relies on the
	 * stream's position.
	 */
	public void Load(InputStream istream) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(istream);

		if (!bSubMessageFlag) {
			int nLoadID = dis.readInt();	
			if (nMsgID != nLoadID)
				throw new XDRException("ReqSendLineAppLinkMessageByMid.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, this.header);
		this.senderMemberNo = Serializer.LoadLong(dis);
		receiverMidList.clear();
		int receiverMidListSize = Serializer.LoadInt(dis);
		for (int i=0; i<receiverMidListSize; i++) {
			String receiverMid =  new String(Serializer.LoadString(dis, ""));
			receiverMidList.addElement(receiverMid);
		}
		this.text = Serializer.LoadString(dis, "");
		this.previewUrl = Serializer.LoadString(dis, "");
		this.subText = Serializer.LoadString(dis, "");
		this.altText = Serializer.LoadString(dis, "");
		this.linkText = Serializer.LoadString(dis, "");
		this.iLinkUri = Serializer.LoadString(dis, "");
		this.aLinkUri = Serializer.LoadString(dis, "");
	}

	/**
	 * Writes in the order both Load methods read: optional ID, header, sender, receiver count,
	 * each MID, then the seven strings.
	 */
	public void Save(OutputStream ostream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(ostream);

		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveLong(dos, this.senderMemberNo);
		// The count is written before the elements are type-checked, so a bad element stops the
		// save after the earlier bytes are already in the stream.
		Serializer.SaveInt(dos, this.receiverMidList.size()); // Vector size.
		for (int i=0; i<receiverMidList.size(); i++) {
			Object objElement = receiverMidList.elementAt(i);
			if (!(objElement instanceof String))
				throw new XDRException("ReqSendLineAppLinkMessageByMid.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dos ,(String)objElement, "");
		}
		Serializer.SaveString(dos ,this.text, "");
		Serializer.SaveString(dos ,this.previewUrl, "");
		Serializer.SaveString(dos ,this.subText, "");
		Serializer.SaveString(dos ,this.altText, "");
		Serializer.SaveString(dos ,this.linkText, "");
		Serializer.SaveString(dos ,this.iLinkUri, "");
		Serializer.SaveString(dos ,this.aLinkUri, "");
	}

	/**
	 * Writes into a buffer sized by GetMaxLength and returns exactly the bytes written.
	 */
	public byte[] Save() throws IOException, XDRException {
		int nBufferSize = GetMaxLength();
		byte[] buf = new byte[nBufferSize];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) {
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, this.header);
		Serializer.SaveLong(byteBuffer, this.senderMemberNo);
		Serializer.SaveInt(byteBuffer, this.receiverMidList.size()); // Vector size.
		for (int i=0; i<receiverMidList.size(); i++) {
			Object objElement = receiverMidList.elementAt(i);
			if (!(objElement instanceof String))
				throw new XDRException("ReqSendLineAppLinkMessageByMid.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(byteBuffer ,(String)objElement, "");
		}
		Serializer.SaveString(byteBuffer ,this.text, "");
		Serializer.SaveString(byteBuffer ,this.previewUrl, "");
		Serializer.SaveString(byteBuffer ,this.subText, "");
		Serializer.SaveString(byteBuffer ,this.altText, "");
		Serializer.SaveString(byteBuffer ,this.linkText, "");
		Serializer.SaveString(byteBuffer ,this.iLinkUri, "");
		Serializer.SaveString(byteBuffer ,this.aLinkUri, "");

		// Example: if GetMaxLength gives 100 and 80 bytes were written, a new 80-byte array
		// holding those bytes is returned; when the sizes match, the buffer is returned as is.
		if (byteBuffer.position() != buf.length) {
			byte[] trimedBuffer = new byte[byteBuffer.position()];
			System.arraycopy(buf, 0, trimedBuffer, 0, byteBuffer.position());
			return trimedBuffer;
		}
		else
			return buf;
	}
}
