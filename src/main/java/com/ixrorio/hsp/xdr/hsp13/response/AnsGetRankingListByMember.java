/*
 * Encodes and decodes a reply holding a header, a game number and a variable-length list of
 * ranking items. On the wire the list is an int element count followed by each element in order.
 * Load rebuilds the list from new RankingItem objects, while the Save methods accept any IMessage
 * element and throw XDRException on anything else. GetLength and GetMaxLength compute the same
 * total, and Save() uses it to size its buffer. Unless the sub-message flag is set, an int message
 * identifier leads the encoding and is checked on load.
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
import java.util.Vector;

public class AnsGetRankingListByMember implements IMessage {
	public static final int nMsgID = 201867754;
	/**
	 * When true, the identifier is neither counted, written nor expected, so both sides must agree
	 * on it.
	 */
	private boolean bSubMessageFlag = false;
	/*멤버변수 선언*/ 
	public AnsHeader header = new AnsHeader();
	public int gameNo;
	/**
	 * Raw Vector; every element must implement IMessage, or length computation and saving throw
	 * XDRException.
	 */
	public Vector rankingList = new Vector();

	@Override 
	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}

	@Override 
	public void SetSubMessageFlag(boolean bSubMessageFlag_ ){
		bSubMessageFlag=bSubMessageFlag_;
	}

	@Override 
	public int GetID(){
		return nMsgID;
	}

	@Override 
	public String GetName(){
		return "AnsGetRankingListByMember";
	}

	@Override 
	public int GetLength() throws XDRException{
		// 고정길이 계산
		int nFixedLength = 0;
		if( bSubMessageFlag==false ){
			nFixedLength += Serializer.GetIntLength(nMsgID);
		}
		nFixedLength += Serializer.GetMessageLength(header);
		nFixedLength += Serializer.GetIntLength(gameNo);
		// Reserves 4 bytes for the element count that Save writes ahead of the list items.
		nFixedLength += 4;
		// 가변길이 계산
		int nVarLength = 0;
		// Adds each element's own serialized length, e.g. three items of 20 bytes each add 60.
		for(int re_cnt=0;re_cnt<rankingList.size();re_cnt++){
			Object obj = rankingList.elementAt(re_cnt);
			if(obj instanceof IMessage){
				nVarLength += Serializer.GetMessageLength((IMessage)obj);
			}else{
				throw new XDRException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nFixedLength+nVarLength;
	}

	public int GetMaxLength() throws XDRException{
		int nMaxLength = 0;

		if( bSubMessageFlag==false ){
			nMaxLength += Serializer.GetIntLength(nMsgID);
		}
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetIntLength(gameNo);
		nMaxLength += 4;
		// Same sum as GetLength, so an empty list gives just the fixed part.
		for(int re_cnt=0;re_cnt<rankingList.size();re_cnt++){
			Object obj = rankingList.elementAt(re_cnt);
			if(obj instanceof IMessage){
				nMaxLength += Serializer.GetMessageLength((IMessage)obj);
			}else{
				throw new XDRException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nMaxLength;
	}

	@Override 
	public int Load(byte[] buff,int startIndex)throws IOException,XDRException {
		int position = startIndex;
		int re_cnt=0;

		// 버퍼를 ByteBuffer 로 감싸기
		if( startIndex >= buff.length || startIndex < 0){
			// Rejects an offset outside the array before any read is attempted.
			throw new XDRException("AnsGetRankingListByMember.Load() - Invalid value of offset");
		}

		ByteBuffer wrap = ByteBuffer.wrap(buff);
		((Buffer) wrap).position(position);
		// 메시지 식별자 처리
		if(bSubMessageFlag==false){
			int nLoadMsgID = wrap.getInt();
			if(nMsgID!=nLoadMsgID)
			{
				throw new XDRException("AnsGetRankingListByMember.Load() - Invalid message identifier");
			}
		}

		//필드 로드
		Serializer.LoadMessage(wrap,header);
		gameNo = Serializer.LoadInt(wrap);
		// Clears the list first so that loading into a reused object replaces its contents rather
		// than appending to them.
		rankingList.clear();
		int nRe_cnt = 0;
		// The count read here decides how many RankingItem elements follow; zero or a negative
		// count leaves the list empty.
		nRe_cnt = Serializer.LoadInt(wrap);
		for(re_cnt = 0; re_cnt<nRe_cnt; re_cnt++){
			IMessage message = new RankingItem();
			Serializer.LoadMessage(wrap,message);
			rankingList.addElement(message);
		}
		// Returns the bytes consumed from startIndex so the caller can advance past this message.
		return (wrap.position()-startIndex);
	}

	@Override 
	public void Load(InputStream in) throws IOException,XDRException{
		int re_cnt=0;
		DataInputStream dataIn =new DataInputStream(in);

		//메시지 식별자처리
		if(bSubMessageFlag==false){
			int nLoadMsgID = dataIn.readInt(); 
			if(nMsgID != nLoadMsgID || nLoadMsgID==-1){
				throw new XDRException("AnsGetRankingListByMember.Load() - Invalid message identifier");
			}
		}

		//필드 로드
		Serializer.LoadMessage(dataIn,header);
		gameNo = Serializer.LoadInt(dataIn);
		// As in the array-based Load, clearing keeps a reused object from accumulating old items.
		rankingList.clear();
		int nRe_cnt = 0;
		nRe_cnt = Serializer.LoadInt(dataIn);
		for(re_cnt = 0; re_cnt<nRe_cnt; re_cnt++){
			RankingItem message1 = new RankingItem();
			Serializer.LoadMessage(dataIn,message1);
			rankingList.addElement(message1);
		}
	}

	@Override 
	public void Save(OutputStream out) throws IOException,XDRException{
		DataOutputStream dataOut = new DataOutputStream(out);

		//메시지 식별자처리
		if(bSubMessageFlag==false){
			dataOut.writeInt(nMsgID);
		}

		//필드 저장
		Serializer.SaveMessage(dataOut,header);
		Serializer.SaveInt(dataOut, gameNo);
		// The count must come before the items, because Load reads it first to know how many to
		// read.
		Serializer.SaveInt(dataOut, rankingList.size());
		for(int re_cnt=0;re_cnt<rankingList.size();re_cnt++){
			Object obj = rankingList.elementAt(re_cnt);
			if(obj instanceof IMessage){
				Serializer.SaveMessage(dataOut,(IMessage)obj);
			}else{
				// When this throws, the elements before the bad one have already been written to
				// out.
				throw new XDRException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}

	@Override 
	public byte[] Save() throws IOException,XDRException{
		//버퍼생성
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer wrap = ByteBuffer.wrap(buff);

		//메시지 식별자처리
		if(bSubMessageFlag==false){
			wrap.putInt(nMsgID);
		}

		//필드 저장
		Serializer.SaveMessage(wrap,header);
		Serializer.SaveInt(wrap, gameNo);
		// Writes the count from the current size, matching the 4 bytes reserved in GetMaxLength.
		Serializer.SaveInt(wrap, rankingList.size());
		for(int re_cnt=0;re_cnt<rankingList.size();re_cnt++){
			Object obj = rankingList.elementAt(re_cnt);
			if(obj instanceof IMessage){
				Serializer.SaveMessage(wrap,(IMessage)obj);
			}else{
				throw new XDRException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		//불필요한 0x00 제거
		byte[] retBuff = buff;
		// Trims to the bytes actually written, so no trailing zero bytes are returned when fewer
		// were written than GetMaxLength counted.
		if(wrap.position()!=buff.length){
			retBuff = new byte[wrap.position()];
			System.arraycopy(buff,0,retBuff,0,wrap.position());
		}
		return retBuff;
	}
}
