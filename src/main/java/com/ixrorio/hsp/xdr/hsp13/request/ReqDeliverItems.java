/*
 * Carries an item-delivery request and converts it to and from a flat binary form through the XDR
 * Serializer. The wire order is fixed: an optional int message id, the header sub-message, two
 * longs, an int, four counted lists (each an int count followed by its elements), then five
 * strings. GetLength, GetMaxLength, both Load methods and both Save methods all walk that same
 * order, so a field added or moved in one must be moved identically in all six. The sub-message
 * flag decides whether the leading id is counted, written and checked, so writer and reader must
 * agree on it. The four lists are matched by index, but none of these methods checks that their
 * sizes agree.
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

/**
 * 아이템 지급 처리 메시지.
 * itemIds, itemNames, quantities, duplicateUseCodes 는 같은 순서로 대응된다.
 */
public class ReqDeliverItems implements IMessage{
	/**
	 * Written first and compared on load whenever the message is standalone; a reader holding a
	 * different value rejects the message with an XDRException.
	 */
	public final static int nMsgID = 204093914;
	//회원번호
	public long memberNo;
	//보낸 회원번호
	public long sentMemberNo;
	//게임 번호
	public int gameNo;
	//아이템 ID 목록
 	public Vector itemIds = new Vector();
 	//아이템 이름 목록
 	public Vector itemNames = new Vector();
 	//아이템별 수량
 	public Vector quantities = new Vector();
 	//아이템별 중복사용 코드
 	public Vector duplicateUseCodes = new Vector();
	//요청 Key
	public String requestKey;
	//요청 사유 코드
	public String requestReasonCode;
	//요청 사유내용
	public String requestReasonDetail;
	//요청 IP
	public String requestIp;
	//관리자 사번
	public String managerEmployeeNumber;
 
	/**
	 * Serialized right after the optional id and before memberNo, and sized through
	 * Serializer.GetMessageLength as a nested message.
	 */
	public ReqHeader header = new ReqHeader();
 	/**
 	 * Defaults to false, so a new instance reads and writes its own 4-byte id; when true the id is
 	 * neither counted, written nor expected.
 	 */
 	private boolean bSubMessageFlag = false;
	public int GetID() {
		return ReqDeliverItems.nMsgID;
	}

	/**
	 * Sums the encoded size in wire order. Each list count is a literal 4 bytes, so four empty
	 * lists still add 16 bytes on top of the id, header, two longs, the int and the five strings.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0; 

		if( !this.bSubMessageFlag ) 
			nLength += Serializer.GetIntLength(ReqDeliverItems.nMsgID); 

		//header
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(sentMemberNo);

		nLength += Serializer.GetIntLength(gameNo); 
 
		nLength += 4; // itemIds 개수
		int listSize = itemIds.size(), i;
		Object oData;

		// The first element of the wrong type aborts the whole calculation with an exception; no
		// partial length is returned.
		for (i = 0; i < listSize; i++) {
			oData = itemIds.elementAt(i);
			if (oData instanceof String) {
				nLength += Serializer.GetStringLength((String) oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4; // itemNames 개수
		listSize = itemNames.size();
		for (i = 0; i < listSize; i++) {
			oData = itemNames.elementAt(i);
			if (oData instanceof String) {
				nLength += Serializer.GetStringLength((String) oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4; // quantities 개수
		listSize = quantities.size();
		for (i = 0; i < listSize; i++) {
			oData = quantities.elementAt(i);
			if (oData instanceof Integer) {
				nLength += Serializer.GetIntLength(((Integer) oData).intValue());
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += 4; // duplicateUseCodes 개수
		listSize = duplicateUseCodes.size();
		for (i = 0; i < listSize; i++) {
			oData = duplicateUseCodes.elementAt(i);
			if (oData instanceof String) {
				nLength += Serializer.GetStringLength((String) oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += Serializer.GetStringLength(requestKey, "");
		nLength += Serializer.GetStringLength(requestReasonCode, "");
		nLength += Serializer.GetStringLength(requestReasonDetail, "");
		nLength += Serializer.GetStringLength(requestIp, "");
		nLength += Serializer.GetStringLength(managerEmployeeNumber, "");
		
		return nLength;
	}

	/**
	 * Walks the same fields as GetLength but measures strings with GetStringMaxLength. Save()
	 * sizes its byte array from this value, so it must never be smaller than what Save() actually
	 * writes, or the writes would run past the array.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0; 

		if( !this.bSubMessageFlag ) 
			nLength += Serializer.GetIntLength(ReqDeliverItems.nMsgID); 

		//header
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(sentMemberNo);

		nLength += Serializer.GetIntLength(gameNo); 
 
		nLength += 4; // itemIds 개수
		int listSize = itemIds.size(), i;
		Object oData;

		for (i = 0; i < listSize; i++) {
			oData = itemIds.elementAt(i);
			if (oData instanceof String) {
				nLength += Serializer.GetStringMaxLength((String) oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4; // itemNames 개수
		listSize = itemNames.size();
		for (i = 0; i < listSize; i++) {
			oData = itemNames.elementAt(i);
			if (oData instanceof String) {
				nLength += Serializer.GetStringMaxLength((String) oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4; // quantities 개수
		listSize = quantities.size();
		for (i = 0; i < listSize; i++) {
			oData = quantities.elementAt(i);
			if (oData instanceof Integer) {
				// Integers are measured as in GetLength; only the string sizes differ between the
				// two length methods.
				nLength += Serializer.GetIntLength(((Integer) oData).intValue());
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += 4; // duplicateUseCodes 개수
		listSize = duplicateUseCodes.size();
		for (i = 0; i < listSize; i++) {
			oData = duplicateUseCodes.elementAt(i);
			if (oData instanceof String) {
				nLength += Serializer.GetStringMaxLength((String) oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += Serializer.GetStringMaxLength(requestKey, "");
		nLength += Serializer.GetStringMaxLength(requestReasonCode, "");
		nLength += Serializer.GetStringMaxLength(requestReasonDetail, "");
		nLength += Serializer.GetStringMaxLength(requestIp, "");
		nLength += Serializer.GetStringMaxLength(managerEmployeeNumber, "");
		
		return nLength;
	}

	public String GetName() {
		return "ReqDeliverItems";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;		
	}

	/**
	 * Accepts only offsets in [0, buf.length); an empty array is rejected even at offset 0 because
	 * 0 >= 0. Returns the bytes consumed, so a caller can find the next message at nOffset plus
	 * the return value.
	 */
	public int Load(byte[] buf, int nOffset) throws IOException, XDRException { 
		ByteBuffer in;
		if( nOffset >= buf.length || nOffset < 0 ) throw new XDRException("ReqDeliverItems.Load() - Invalid value of offset");
		in = ByteBuffer.wrap(buf);
		in.position(nOffset); 
		if( !this.bSubMessageFlag ) {
			// The id is read and compared only for a standalone message; a mismatch throws before
			// any field is touched.
			int msgid = in.getInt();
			if( ReqDeliverItems.nMsgID != msgid )	throw new XDRException("ReqDeliverItems.Load() - Invalid message identifier"); 
		} 

		// Fields are overwritten in place as they are read, so an exception partway through leaves
		// the object holding a mix of new and old values.
		Serializer.LoadMessage(in, header);
		this.memberNo = Serializer.LoadLong(in);
		this.sentMemberNo = Serializer.LoadLong(in);
		this.gameNo = Serializer.LoadInt(in);
 
		int i, listSize;
		// Each list is cleared before filling so a reused object does not append to old entries;
		// the count read from the data drives the loop, and a count of zero or below leaves the
		// list empty.
		itemIds.clear();
		listSize = Serializer.LoadInt(in);
		for (i = 0; i < listSize; i++) {
			String oString = new String(Serializer.LoadString(in, ""));
			itemIds.addElement(oString);
		}
		itemNames.clear();
		listSize = Serializer.LoadInt(in);
		for (i = 0; i < listSize; i++) {
			String oString = new String(Serializer.LoadString(in, ""));
			itemNames.addElement(oString);
		}
		quantities.clear();
		listSize = Serializer.LoadInt(in);
		for (i = 0; i < listSize; i++) {
			// Quantities are boxed so they satisfy the Integer check that GetLength and Save
			// apply.
			Integer oInt = new Integer(Serializer.LoadInt(in));
			quantities.addElement(oInt);
		}
		duplicateUseCodes.clear();
		listSize = Serializer.LoadInt(in);
		for (i = 0; i < listSize; i++) {
			String oString = new String(Serializer.LoadString(in, ""));
			duplicateUseCodes.addElement(oString);
		}
		requestKey = Serializer.LoadString(in, "");
		requestReasonCode = Serializer.LoadString(in, "");
		requestReasonDetail = Serializer.LoadString(in, "");
		requestIp = Serializer.LoadString(in, "");
		managerEmployeeNumber = Serializer.LoadString(in, "");
		
		// Position after the last string minus the start offset, e.g. starting at 10 and ending at
		// 90 returns 80.
		return in.position() - nOffset;
	}

	/**
	 * Same field order as the byte-array version, read sequentially from the stream's current
	 * position; unlike that version it reports no byte count, so the caller cannot tell where the
	 * message ended.
	 */
	public void Load(InputStream iStream) throws IOException, XDRException { 
		DataInputStream in = new DataInputStream(iStream);
		if( !this.bSubMessageFlag ) {
			int msgid = in.readInt();
			if( ReqDeliverItems.nMsgID != msgid )	throw new XDRException("ReqDeliverItems.Load() - Invalid message identifier"); 
		} 

		Serializer.LoadMessage(in, header);
		this.memberNo = Serializer.LoadLong(in);
		this.sentMemberNo = Serializer.LoadLong(in);
		this.gameNo = Serializer.LoadInt(in);
		
		int i, listSize;
		itemIds.clear();
		listSize = Serializer.LoadInt(in);
		for (i = 0; i < listSize; i++) {
			String oString = new String(Serializer.LoadString(in, ""));
			itemIds.addElement(oString);
		}
		itemNames.clear();
		listSize = Serializer.LoadInt(in);
		for (i = 0; i < listSize; i++) {
			String oString = new String(Serializer.LoadString(in, ""));
			itemNames.addElement(oString);
		}
		quantities.clear();
		listSize = Serializer.LoadInt(in);
		for (i = 0; i < listSize; i++) {
			Integer oInt = new Integer(Serializer.LoadInt(in));
			quantities.addElement(oInt);
		}
		duplicateUseCodes.clear();
		listSize = Serializer.LoadInt(in);
		for (i = 0; i < listSize; i++) {
			String oString = new String(Serializer.LoadString(in, ""));
			duplicateUseCodes.addElement(oString);
		}
		requestKey = Serializer.LoadString(in, "");
		requestReasonCode = Serializer.LoadString(in, "");
		requestReasonDetail = Serializer.LoadString(in, "");
		requestIp = Serializer.LoadString(in, "");
		managerEmployeeNumber = Serializer.LoadString(in, "");
	}

	/**
	 * Writes in the same order the Load methods read. Element types are checked only as each list
	 * is written, so a bad element throws after earlier fields and the list count have already
	 * reached the stream.
	 */
	public void Save(OutputStream oStream) throws IOException, XDRException 
	{ 
		DataOutputStream out = new DataOutputStream(oStream);
		if( !this.bSubMessageFlag )  out.writeInt(ReqDeliverItems.nMsgID); 

		Serializer.SaveMessage(out, header);
		Serializer.SaveLong(out, this.memberNo);
		Serializer.SaveLong(out, this.sentMemberNo);
		Serializer.SaveInt(out, this.gameNo);
 
 		int listSize, i;
		listSize = itemIds.size();
		// The count goes out before the elements, which is what lets Load size its loop.
		Serializer.SaveInt(out, listSize);
		Object oData;

		for (i = 0; i < listSize; i++) {
			oData = itemIds.elementAt(i);
			if (oData instanceof String) {
				Serializer.SaveString(out, (String )oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		listSize = itemNames.size();
		Serializer.SaveInt(out, listSize);
		for (i = 0; i < listSize; i++) {
			oData = itemNames.elementAt(i);
			if (oData instanceof String) {
				Serializer.SaveString(out, (String )oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		listSize = quantities.size();
		Serializer.SaveInt(out, listSize);
		for (i = 0; i < listSize; i++) {
			oData = quantities.elementAt(i);
			if (oData instanceof Integer) {
				Serializer.SaveInt(out, ((Integer ) oData).intValue());
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		listSize = duplicateUseCodes.size();
		Serializer.SaveInt(out, listSize);
		for (i = 0; i < listSize; i++) {
			oData = duplicateUseCodes.elementAt(i);
			if (oData instanceof String) {
				Serializer.SaveString(out, (String )oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveString(out, requestKey, "");
		Serializer.SaveString(out, requestReasonCode, "");
		Serializer.SaveString(out, requestReasonDetail, "");
		Serializer.SaveString(out, requestIp, "");
		Serializer.SaveString(out, managerEmployeeNumber, "");
		
	}

	/**
	 * Allocates a GetMaxLength-sized array, encodes into it, then trims to the bytes actually
	 * written. With a maximum of 120 and 100 bytes written, a 100-byte copy is returned; if
	 * exactly 120 are written, the array itself is returned.
	 */
	public byte[] Save() throws IOException, XDRException { 
		byte[] retVal = new byte[GetMaxLength()];
		ByteBuffer out = ByteBuffer.wrap(retVal);
		// Uses the same flag test as GetMaxLength, so the 4 bytes reserved for the id are consumed
		// here only when they were counted.
		if( !this.bSubMessageFlag )  out.putInt(ReqDeliverItems.nMsgID); 
		Serializer.SaveMessage(out, header);
		Serializer.SaveLong( out, this.memberNo );
		Serializer.SaveLong( out, this.sentMemberNo );
		Serializer.SaveInt( out, this.gameNo );

		int listSize, i;
		listSize = itemIds.size();
		Serializer.SaveInt(out, listSize);
		Object oData;

		for (i = 0; i < listSize; i++) {
			oData = itemIds.elementAt(i);
			if (oData instanceof String) {
				Serializer.SaveString(out, (String )oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		listSize = itemNames.size();
		Serializer.SaveInt(out, listSize);
		for (i = 0; i < listSize; i++) {
			oData = itemNames.elementAt(i);
			if (oData instanceof String) {
				Serializer.SaveString(out, (String )oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		listSize = quantities.size();
		Serializer.SaveInt(out, listSize);
		for (i = 0; i < listSize; i++) {
			oData = quantities.elementAt(i);
			if (oData instanceof Integer) {
				Serializer.SaveInt(out, ((Integer ) oData).intValue());
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		listSize = duplicateUseCodes.size();
		Serializer.SaveInt(out, listSize);
		for (i = 0; i < listSize; i++) {
			oData = duplicateUseCodes.elementAt(i);
			if (oData instanceof String) {
				Serializer.SaveString(out, (String )oData, "");
			}
			else {
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		// The five trailing strings end the message; Load reads them last in this same order.
		Serializer.SaveString(out, requestKey, "");
		Serializer.SaveString(out, requestReasonCode, "");
		Serializer.SaveString(out, requestReasonDetail, "");
		Serializer.SaveString(out, requestIp, "");
		Serializer.SaveString(out, managerEmployeeNumber, "");

		// Position below the array length means the maximum estimate overshot; copying keeps the
		// padding out of the returned bytes.
		if( out.position() != retVal.length )	{
			byte[] temp = new byte[out.position()]; 
			System.arraycopy(retVal,0,temp,0,out.position()); 
			return temp; 
		}
		
		return retVal;
	}

	/**
	 * Takes effect on the next GetLength, Load or Save call, since each reads the flag when it
	 * runs; writer and reader must use the same setting or the id will be misread as header data.
	 */
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b ;
	}
}
