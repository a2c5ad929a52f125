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
 * The count-range request with an includeDeleted flag added after basisYmdt; the flag follows the
 * variable-length string, so its byte position depends on the encoded string length.
 */
public class ReqGetReceivedGameMailCount3
	implements IMessage  {

	public ReqHeader	header;
	public int	gameNo;
	public long	memberNo;
	public int	beginContentType;
	public int	endContentType;
	public String	basisYmdt;
	/**
	 * includeDeleted is the last field, so readers of older layouts that stop after basisYmdt
	 * would leave its byte unread in a stream.
	 */
	public boolean	includeDeleted;
	
	public static final int nMsgID = 136861274;
	private boolean bSubMessageFlag = false;

	/**
	 * Initialize ReqGetReceivedGameMailCount3 Object
	 */
	public ReqGetReceivedGameMailCount3() {
		header = new ReqHeader();		
	}

	/**
	 * Deserialize ReqGetReceivedGameMailCount3
	 *  
	 * @param buf byte buffer with serialized data.
	 * @param offset start offset. 
	 * @exception IOException
	 * @exception XDRException
	 * @return length of ReqGetReceivedGameMailCount3 on byte buffer.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// Only the starting offset is validated; running out of bytes in the header, string or
		// trailing boolean surfaces from the reads.
		if (offset >= buf.length || offset < 0) throw new XDRException("ReqGetReceivedGameMailCount3.Load() - Invalid value of offset");
		
		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		((Buffer) bbuf).position(offset);
		
		if (false == bSubMessageFlag) {
			int messsageIdenfier = bbuf.getInt();		
			if (ReqGetReceivedGameMailCount3.nMsgID != messsageIdenfier) throw new XDRException("ReqGetReceivedGameMailCount3.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bbuf, header);
		
		gameNo = Serializer.LoadInt(bbuf);
		memberNo = Serializer.LoadLong(bbuf);
		beginContentType = Serializer.LoadInt(bbuf);
		endContentType = Serializer.LoadInt(bbuf);
		basisYmdt = Serializer.LoadString(bbuf, "");
		// This must be read after the string, because its position is only known once the string
		// has been consumed.
		includeDeleted = Serializer.LoadBoolean(bbuf);
		
		return (bbuf.position() - offset);
	}
	
	/**
	 * Deserialize ReqGetReceivedGameMailCount3
	 *
	 * @param is InputStream with serialized data
	 * @exception IOException
	 * @exception XDRException
	 */
	public void Load(InputStream is) throws IOException, XDRException {
	
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag) {
			int messageIdentifier = dis.readInt();
			if (ReqGetReceivedGameMailCount3.nMsgID != messageIdentifier) throw new XDRException("ReqGetReceivedGameMailCount3.Load() - Invalid message identifier");		
		}
			
		Serializer.LoadMessage(dis, header);
		
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		beginContentType = Serializer.LoadInt(dis);
		endContentType = Serializer.LoadInt(dis);
		basisYmdt = Serializer.LoadString(dis, "");
		// In the stream form nothing is returned, so the caller cannot tell from here how many
		// bytes this message used.
		includeDeleted = Serializer.LoadBoolean(dis);

	}
	
	/**
	 * Serialize ReqGetReceivedGameMailCount3
	 * 
	 * @param os OutputStream with serialized data
	 * @exception IOException
	 * @exception XDRException
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);
		
		if (false == bSubMessageFlag)
			dos.writeInt(ReqGetReceivedGameMailCount3.nMsgID);
			
		Serializer.SaveMessage(dos, header);
		
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, beginContentType);
		Serializer.SaveInt(dos, endContentType);
		Serializer.SaveString(dos, basisYmdt, "");
		Serializer.SaveBoolean(dos, includeDeleted);
		
	}
	
	/**
	 * Serialize ReqGetReceivedGameMailCount3
	 * 
	 * @exception IOException
	 * @exception XDRException
	 * @return Serialized ReqGetReceivedGameMailCount3
	 */
	public byte[] Save() throws IOException, XDRException {
		// The maximum size includes the string's upper bound and the trailing boolean, and the
		// buffer must hold both.
		byte[] buf = new byte[this.GetMaxLength()];
	
		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		
		if (false == bSubMessageFlag)
			bbuf.putInt(ReqGetReceivedGameMailCount3.nMsgID);
			
		Serializer.SaveMessage(bbuf, header);
		
		Serializer.SaveInt(bbuf, gameNo);
		Serializer.SaveLong(bbuf, memberNo);
		Serializer.SaveInt(bbuf, beginContentType);
		Serializer.SaveInt(bbuf, endContentType);
		Serializer.SaveString(bbuf, basisYmdt, "");
		Serializer.SaveBoolean(bbuf, includeDeleted);
		
		byte[] ret;
		// For example, with a 140-byte estimate and 101 bytes written, only those 101 are copied
		// out and returned.
		if (bbuf.position() != buf.length) {
			ret = new byte[bbuf.position()];
			System.arraycopy(buf, 0, ret, 0, bbuf.position());
		} else {
			ret = buf;
		}
		
		return ret;
	}
	
	/**
	 * Getting Length of ReqGetReceivedGameMailCount3
	 * 
	 * @exception XDRException
	 * @return Length of ReqGetReceivedGameMailCount3
	 */
	public int GetLength() throws XDRException {
		int size = 0;	
		
		if (false == bSubMessageFlag)
			size += Serializer.GetIntLength(ReqGetReceivedGameMailCount3.nMsgID);		
			
		size += Serializer.GetMessageLength(header);
		
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(beginContentType);
		size += Serializer.GetIntLength(endContentType);
		size += Serializer.GetStringLength(basisYmdt, "");
		// The boolean is counted here and in GetMaxLength; dropping it from either would
		// undercount the trailing byte Save writes.
		size += Serializer.GetBooleanLength(includeDeleted);
		
		return size;
	}
	
	/**
	 * Getting MaxLength of ReqGetReceivedGameMailCount3
	 * 
	 * @exception XDRException
	 * @return MaxLength of ReqGetReceivedGameMailCount3
	 */
	public int GetMaxLength() throws XDRException {
		int size = 0;
		
		if (false == bSubMessageFlag)
			size += Serializer.GetIntLength(ReqGetReceivedGameMailCount3.nMsgID);
		
		size += Serializer.GetMessageLength(header);
		
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(beginContentType);
		size += Serializer.GetIntLength(endContentType);
		size += Serializer.GetStringMaxLength(basisYmdt, "");
		size += Serializer.GetBooleanLength(includeDeleted);
		
		return size;	
	}
	
	/**
	 * Getting MessageID of ReqGetReceivedGameMailCount3
	 * 
	 * @return ReqGetReceivedGameMailCount3's MessageID
	 */
	public int GetID() {
		// Kept equal to nMsgID, which Load and Save use.
		return 136861274;
	}
	
	/**
	 * Getting Name of ReqGetReceivedGameMailCount3
	 *  
	 * @return Name of ReqGetReceivedGameMailCount3
	 */
	public String GetName() {
		return "ReqGetReceivedGameMailCount3";
	}
	
	/**
	 * Return Boolean Flag whether sub message or not.
	 * 
	 * @return if true, ReqGetReceivedGameMailCount3 is used to sub-message.
	 * if false, ReqGetReceivedGameMailCount3 is used to message.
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
