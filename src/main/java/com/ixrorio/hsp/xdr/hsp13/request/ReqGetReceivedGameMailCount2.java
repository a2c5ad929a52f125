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
 * Like the single-type count request but with a beginContentType and endContentType pair; the two
 * ints are written in that order, before basisYmdt.
 */
public class ReqGetReceivedGameMailCount2
	implements IMessage  {

	public ReqHeader	header;
	public int	gameNo;
	public long	memberNo;
	public int	beginContentType;
	public int	endContentType;
	public String	basisYmdt;
	
	/**
	 * A different identifier from the other count requests, so a reader expecting one of these
	 * layouts rejects bytes written by another.
	 */
	public static final int nMsgID = 178889546;
	private boolean bSubMessageFlag = false;

	/**
	 * Initialize ReqGetReceivedGameMailCount2 Object
	 */
	public ReqGetReceivedGameMailCount2() {
		header = new ReqHeader();		
	}

	/**
	 * Deserialize ReqGetReceivedGameMailCount2
	 *  
	 * @param buf byte buffer with serialized data.
	 * @param offset start offset. 
	 * @exception IOException
	 * @exception XDRException
	 * @return length of ReqGetReceivedGameMailCount2 on byte buffer.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// Offsets past the end and negative offsets are refused before wrapping, so a bad position
		// throws XDRException rather than an exception from the buffer.
		if (offset >= buf.length || offset < 0) throw new XDRException("ReqGetReceivedGameMailCount2.Load() - Invalid value of offset");
		
		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		((Buffer) bbuf).position(offset);
		
		if (false == bSubMessageFlag) {
			int messsageIdenfier = bbuf.getInt();		
			if (ReqGetReceivedGameMailCount2.nMsgID != messsageIdenfier) throw new XDRException("ReqGetReceivedGameMailCount2.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bbuf, header);
		
		gameNo = Serializer.LoadInt(bbuf);
		memberNo = Serializer.LoadLong(bbuf);
		// The begin value is read before the end value; swapping these lines would silently
		// exchange the two values, because both have the same size.
		beginContentType = Serializer.LoadInt(bbuf);
		endContentType = Serializer.LoadInt(bbuf);
		basisYmdt = Serializer.LoadString(bbuf, "");
		
		return (bbuf.position() - offset);
	}
	
	/**
	 * Deserialize ReqGetReceivedGameMailCount2
	 *
	 * @param is InputStream with serialized data
	 * @exception IOException
	 * @exception XDRException
	 */
	public void Load(InputStream is) throws IOException, XDRException {
	
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag) {
			int messageIdentifier = dis.readInt();
			if (ReqGetReceivedGameMailCount2.nMsgID != messageIdentifier) throw new XDRException("ReqGetReceivedGameMailCount2.Load() - Invalid message identifier");		
		}
			
		Serializer.LoadMessage(dis, header);
		
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		beginContentType = Serializer.LoadInt(dis);
		endContentType = Serializer.LoadInt(dis);
		basisYmdt = Serializer.LoadString(dis, "");

	}
	
	/**
	 * Serialize ReqGetReceivedGameMailCount2
	 * 
	 * @param os OutputStream with serialized data
	 * @exception IOException
	 * @exception XDRException
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);
		
		if (false == bSubMessageFlag)
			dos.writeInt(ReqGetReceivedGameMailCount2.nMsgID);
			
		Serializer.SaveMessage(dos, header);
		
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, beginContentType);
		Serializer.SaveInt(dos, endContentType);
		Serializer.SaveString(dos, basisYmdt, "");
		
	}
	
	/**
	 * Serialize ReqGetReceivedGameMailCount2
	 * 
	 * @exception IOException
	 * @exception XDRException
	 * @return Serialized ReqGetReceivedGameMailCount2
	 */
	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from the string's maximum, so the copy below usually runs and
		// returns an array of exactly the bytes written.
		byte[] buf = new byte[this.GetMaxLength()];
	
		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		
		if (false == bSubMessageFlag)
			bbuf.putInt(ReqGetReceivedGameMailCount2.nMsgID);
			
		Serializer.SaveMessage(bbuf, header);
		
		Serializer.SaveInt(bbuf, gameNo);
		Serializer.SaveLong(bbuf, memberNo);
		Serializer.SaveInt(bbuf, beginContentType);
		Serializer.SaveInt(bbuf, endContentType);
		Serializer.SaveString(bbuf, basisYmdt, "");
		
		byte[] ret;
		// For example, if 130 bytes are estimated and 98 written, a 98-byte copy is returned; the
		// larger buffer is dropped.
		if (bbuf.position() != buf.length) {
			ret = new byte[bbuf.position()];
			System.arraycopy(buf, 0, ret, 0, bbuf.position());
		} else {
			ret = buf;
		}
		
		return ret;
	}
	
	/**
	 * Getting Length of ReqGetReceivedGameMailCount2
	 * 
	 * @exception XDRException
	 * @return Length of ReqGetReceivedGameMailCount2
	 */
	public int GetLength() throws XDRException {
		int size = 0;	
		
		if (false == bSubMessageFlag)
			size += Serializer.GetIntLength(ReqGetReceivedGameMailCount2.nMsgID);		
			
		size += Serializer.GetMessageLength(header);
		
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(beginContentType);
		size += Serializer.GetIntLength(endContentType);
		// This must add the same fields as GetMaxLength except the string term, or callers that
		// size frames with it will disagree with Save.
		size += Serializer.GetStringLength(basisYmdt, "");
		
		return size;
	}
	
	/**
	 * Getting MaxLength of ReqGetReceivedGameMailCount2
	 * 
	 * @exception XDRException
	 * @return MaxLength of ReqGetReceivedGameMailCount2
	 */
	public int GetMaxLength() throws XDRException {
		int size = 0;
		
		if (false == bSubMessageFlag)
			size += Serializer.GetIntLength(ReqGetReceivedGameMailCount2.nMsgID);
		
		size += Serializer.GetMessageLength(header);
		
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(beginContentType);
		size += Serializer.GetIntLength(endContentType);
		// Save allocates exactly this many bytes, so leaving out any term here would overflow the
		// buffer there.
		size += Serializer.GetStringMaxLength(basisYmdt, "");
		
		return size;	
	}
	
	/**
	 * Getting MessageID of ReqGetReceivedGameMailCount2
	 * 
	 * @return ReqGetReceivedGameMailCount2's MessageID
	 */
	public int GetID() {
		// This is kept equal to nMsgID; the two must change together.
		return 178889546;
	}
	
	/**
	 * Getting Name of ReqGetReceivedGameMailCount2
	 *  
	 * @return Name of ReqGetReceivedGameMailCount2
	 */
	public String GetName() {
		return "ReqGetReceivedGameMailCount2";
	}
	
	/**
	 * Return Boolean Flag whether sub message or not.
	 * 
	 * @return if true, ReqGetReceivedGameMailCount2 is used to sub-message.
	 * if false, ReqGetReceivedGameMailCount2 is used to message.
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
