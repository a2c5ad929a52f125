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

/**
 * A counting request: header, gameNo, memberNo, contentType and basisYmdt, written in that order
 * on the wire after an optional identifier.
 */
public class ReqGetReceivedGameMailCount
	implements IMessage  {

	public ReqHeader	header;
	public int	gameNo;
	public long	memberNo;
	public int	contentType;
	/**
	 * A null value is stored and sized with "" as the default passed to the Serializer, so Load,
	 * Save and the length methods all need the same default.
	 */
	public String	basisYmdt;
	
	public static final int nMsgID = 138645658;
	private boolean bSubMessageFlag = false;

	/**
	 * Initialize ReqGetReceivedGameMailCount Object
	 */
	public ReqGetReceivedGameMailCount() {
		header = new ReqHeader();		
	}

	/**
	 * Deserialize ReqGetReceivedGameMailCount
	 *  
	 * @param buf byte buffer with serialized data.
	 * @param offset start offset. 
	 * @exception IOException
	 * @exception XDRException
	 * @return length of ReqGetReceivedGameMailCount on byte buffer.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// Only the start offset is checked; a buffer that ends inside the string or the header
		// fails during the reads instead.
		if (offset >= buf.length || offset < 0) throw new XDRException("ReqGetReceivedGameMailCount.Load() - Invalid value of offset");
		
		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		((Buffer) bbuf).position(offset);
		
		if (false == bSubMessageFlag) {
			int messsageIdenfier = bbuf.getInt();		
			if (ReqGetReceivedGameMailCount.nMsgID != messsageIdenfier) throw new XDRException("ReqGetReceivedGameMailCount.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bbuf, header);
		
		gameNo = Serializer.LoadInt(bbuf);
		memberNo = Serializer.LoadLong(bbuf);
		contentType = Serializer.LoadInt(bbuf);
		// This is the only variable-length field and it comes last, so the count returned below
		// depends on the encoded string length.
		basisYmdt = Serializer.LoadString(bbuf, "");
		
		return (bbuf.position() - offset);
	}
	
	/**
	 * Deserialize ReqGetReceivedGameMailCount
	 *
	 * @param is InputStream with serialized data
	 * @exception IOException
	 * @exception XDRException
	 */
	public void Load(InputStream is) throws IOException, XDRException {
	
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag) {
			int messageIdentifier = dis.readInt();
			if (ReqGetReceivedGameMailCount.nMsgID != messageIdentifier) throw new XDRException("ReqGetReceivedGameMailCount.Load() - Invalid message identifier");		
		}
			
		Serializer.LoadMessage(dis, header);
		
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		contentType = Serializer.LoadInt(dis);
		basisYmdt = Serializer.LoadString(dis, "");

	}
	
	/**
	 * Serialize ReqGetReceivedGameMailCount
	 * 
	 * @param os OutputStream with serialized data
	 * @exception IOException
	 * @exception XDRException
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);
		
		if (false == bSubMessageFlag)
			dos.writeInt(ReqGetReceivedGameMailCount.nMsgID);
			
		Serializer.SaveMessage(dos, header);
		
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, contentType);
		Serializer.SaveString(dos, basisYmdt, "");
		
	}
	
	/**
	 * Serialize ReqGetReceivedGameMailCount
	 * 
	 * @exception IOException
	 * @exception XDRException
	 * @return Serialized ReqGetReceivedGameMailCount
	 */
	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from GetStringMaxLength, an upper bound for the string, so it is
		// usually larger than the bytes written and gets trimmed below.
		byte[] buf = new byte[this.GetMaxLength()];
	
		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		
		if (false == bSubMessageFlag)
			bbuf.putInt(ReqGetReceivedGameMailCount.nMsgID);
			
		Serializer.SaveMessage(bbuf, header);
		
		Serializer.SaveInt(bbuf, gameNo);
		Serializer.SaveLong(bbuf, memberNo);
		Serializer.SaveInt(bbuf, contentType);
		Serializer.SaveString(bbuf, basisYmdt, "");
		
		byte[] ret;
		// For example, if the estimate is 120 bytes and 87 are written, a new 87-byte array is
		// returned, so the caller never sees the unused tail.
		if (bbuf.position() != buf.length) {
			ret = new byte[bbuf.position()];
			System.arraycopy(buf, 0, ret, 0, bbuf.position());
		} else {
			ret = buf;
		}
		
		return ret;
	}
	
	/**
	 * Getting Length of ReqGetReceivedGameMailCount
	 * 
	 * @exception XDRException
	 * @return Length of ReqGetReceivedGameMailCount
	 */
	public int GetLength() throws XDRException {
		int size = 0;	
		
		if (false == bSubMessageFlag)
			size += Serializer.GetIntLength(ReqGetReceivedGameMailCount.nMsgID);		
			
		size += Serializer.GetMessageLength(header);
		
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(contentType);
		// This gives the exact size of the current string, while GetMaxLength uses the bound that
		// Save relies on for its buffer.
		size += Serializer.GetStringLength(basisYmdt, "");
		
		return size;
	}
	
	/**
	 * Getting MaxLength of ReqGetReceivedGameMailCount
	 * 
	 * @exception XDRException
	 * @return MaxLength of ReqGetReceivedGameMailCount
	 */
	public int GetMaxLength() throws XDRException {
		int size = 0;
		
		if (false == bSubMessageFlag)
			size += Serializer.GetIntLength(ReqGetReceivedGameMailCount.nMsgID);
		
		size += Serializer.GetMessageLength(header);
		
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(contentType);
		// The maximum string size is used so that Save's fixed buffer can hold whatever basisYmdt
		// currently holds.
		size += Serializer.GetStringMaxLength(basisYmdt, "");
		
		return size;	
	}
	
	/**
	 * Getting MessageID of ReqGetReceivedGameMailCount
	 * 
	 * @return ReqGetReceivedGameMailCount's MessageID
	 */
	public int GetID() {
		// This must match nMsgID, because the identifier Save writes and the one Load checks come
		// from that constant.
		return 138645658;
	}
	
	/**
	 * Getting Name of ReqGetReceivedGameMailCount
	 *  
	 * @return Name of ReqGetReceivedGameMailCount
	 */
	public String GetName() {
		return "ReqGetReceivedGameMailCount";
	}
	
	/**
	 * Return Boolean Flag whether sub message or not.
	 * 
	 * @return if true, ReqGetReceivedGameMailCount is used to sub-message.
	 * if false, ReqGetReceivedGameMailCount is used to message.
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Set Boolean to show whether sub message or not.
	 * 
	 * @params bSubMessageFlag
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
