/*
 * Encodes and decodes a cancel request made of a header, a member number, a game number, a
 * count-prefixed list of long values and two strings, either into a byte array or onto a stream.
 * GetLength and GetMaxLength size the same field sequence that both Save methods write and both
 * Load methods read, so the order must stay identical in all six. The private sub-message flag is
 * read by every one of them and decides whether a leading four-byte message ID is counted, written
 * and checked, so writer and reader must use the same flag value.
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
import java.util.Vector;

public class ReqCancelItems implements IMessage {
	/**
	 * This object is never replaced here; LoadMessage fills the existing instance, so a caller
	 * holding a reference to it sees the loaded values.
	 */
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	/**
	 * The raw Vector accepts any object, but both length methods and both Save methods throw
	 * XDRException at the first element that is not a Long, while Load adds only Long elements.
	 */
	public Vector itemGiveDetailSequences = new Vector();
	public String remark;
	public String requestIp;
	public static final int nMsgID = 183999562;
	public int GetID() { return 183999562; }
	public int GetLength() throws XDRException {
		int size = 0;
		// Skipped when the flag is set, matching the ID that Save omits and Load then does not
		// expect.
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(183999562);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(gameNo);
		// element count prefix
		size += 4;
		// Each element is sized separately, so three Longs cost the 4-byte count plus three
		// GetLongLength results.
		for(int i = 0;i < itemGiveDetailSequences.size();++i) {
			Object element = itemGiveDetailSequences.elementAt(i);
			if( element instanceof Long == false ) throw new XDRException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
			size += Serializer.GetLongLength( ((Long)element).longValue() );
		}
		size += Serializer.GetStringLength(remark, "");
		size += Serializer.GetStringLength(requestIp, "");
		return size;
	}
	/**
	 * Differs from GetLength only in using GetStringMaxLength for the two strings; Save()
	 * allocates exactly this many bytes, so a result smaller than what Save() writes would
	 * overflow its ByteBuffer.
	 */
	public int GetMaxLength() throws XDRException {
		int size = 0;
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(183999562);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(gameNo);
		// element count prefix
		size += 4;
		for(int i = 0;i < itemGiveDetailSequences.size();++i) {
			Object element = itemGiveDetailSequences.elementAt(i);
			if( element instanceof Long == false ) throw new XDRException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
			size += Serializer.GetLongLength( ((Long)element).longValue() );
		}
		size += Serializer.GetStringMaxLength(remark, "");
		size += Serializer.GetStringMaxLength(requestIp, "");
		return size;
	}


	public String GetName() { return "ReqCancelItems"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	/**
	 * Reads from index onward and returns the number of bytes consumed, not the new position:
	 * index 10 with the reads ending at position 58 returns 48. A zero-length array or an index
	 * outside 0..length-1 is rejected before anything is read.
	 */
	public int Load(byte [] buffer,int index) throws IOException,XDRException {
		int base_index = index;
		if( index >= buffer.length || index < 0 ) throw new XDRException("ReqCancelItems.Load() - Invalid value of offset");
		// wrap uses the caller's array directly, and starting at index lets the consumed count be
		// taken from the final position.
		ByteBuffer buf = ByteBuffer.wrap(buffer);
		buf.position(index);
		int mid;
		if( !bSubMessageFlag ) {
			// ByteBuffer reads big-endian by default, the same order putInt uses in Save().
			mid = buf.getInt();
			if( 183999562 != mid ) throw new XDRException("ReqCancelItems.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage (buf,header);
		memberNo = Serializer.LoadLong(buf);
		gameNo = Serializer.LoadInt(buf);
		int count;
		// Cleared first so a reused instance does not keep elements from an earlier load.
		itemGiveDetailSequences.clear();
		count = Serializer.LoadInt(buf);
		// A negative count runs no iterations and leaves the list empty.
		for(int i = 0;i < count;++i) {
			Long element = new Long( Serializer.LoadLong(buf) );
			itemGiveDetailSequences.addElement(element);
		}
		remark = Serializer.LoadString(buf,"");
		requestIp = Serializer.LoadString(buf,"");
		return buf.position() - base_index;
	}
	/**
	 * Same field order as the array form but returns no length; if the stream ends before the four
	 * ID bytes, readInt throws EOFException.
	 */
	public void Load(InputStream buf) throws IOException,XDRException {
		int mid;
		DataInputStream input = new DataInputStream(buf);
		if( !bSubMessageFlag ) {
			mid = input.readInt();
			if( 183999562 != mid ) throw new XDRException("ReqCancelItems.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage (input,header);
		memberNo = Serializer.LoadLong(input);
		gameNo = Serializer.LoadInt(input);
		int count;
		itemGiveDetailSequences.clear();
		count = Serializer.LoadInt(input);
		for(int i = 0;i < count;++i) {
			Long element = new Long( Serializer.LoadLong(input) );
			itemGiveDetailSequences.addElement(element);
		}
		remark = Serializer.LoadString(input,"");
		requestIp = Serializer.LoadString(input,"");
	}
	/**
	 * Writes straight to the stream with no size computed first; if a non-Long element throws, the
	 * bytes already written remain on the stream.
	 */
	public void Save (OutputStream buf) throws IOException,XDRException {
		DataOutputStream output = new DataOutputStream(buf);
		if( !bSubMessageFlag ) output.writeInt(183999562);
		Serializer.SaveMessage(output,header);
		Serializer.SaveLong(output,memberNo);
		Serializer.SaveInt(output,gameNo);
		// The count is the size at this moment and the loop rereads size(), so the list must not
		// change while saving.
		Serializer.SaveInt(output,itemGiveDetailSequences.size());
		for(int i = 0;i < itemGiveDetailSequences.size();++i) {
			Object element = itemGiveDetailSequences.elementAt(i);
			if( element instanceof Long == false ) throw new XDRException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(output, ((Long)element).longValue() );
		}
		Serializer.SaveString(output,remark,"");
		Serializer.SaveString(output,requestIp,"");
	}
	public byte[] Save () throws IOException,XDRException {
		// The buffer is sized by GetMaxLength and the result trimmed afterwards, because the exact
		// string lengths are only known once written.
		byte[] packet = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(packet);
		if( !bSubMessageFlag ) buf.putInt(183999562);
		Serializer.SaveMessage(buf,header);
		Serializer.SaveLong(buf,memberNo);
		Serializer.SaveInt(buf,gameNo);
		Serializer.SaveInt(buf,itemGiveDetailSequences.size());
		for(int i = 0;i < itemGiveDetailSequences.size();++i) {
			Object element = itemGiveDetailSequences.elementAt(i);
			if( element instanceof Long == false ) throw new XDRException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(buf, ((Long)element).longValue() );
		}
		Serializer.SaveString(buf,remark,"");
		Serializer.SaveString(buf,requestIp,"");
		byte [] MessageByte;
		// A maximum of 120 with 96 bytes written yields a new 96-byte copy; an exact fit returns
		// packet itself without copying.
		if( buf.position() != packet.length ) {
			MessageByte = new byte[buf.position()];
			System.arraycopy(packet, 0, MessageByte, 0, buf.position());
		}
		else {
			MessageByte = packet;
		}
		return MessageByte;
	}

	/**
	 * Defaults to false, so a new instance writes, counts and checks the leading ID until
	 * SetSubMessageFlag(true) is called.
	 */
	private boolean bSubMessageFlag = false;
	public void SetSubMessageFlag(boolean b) { bSubMessageFlag = b; }
}
