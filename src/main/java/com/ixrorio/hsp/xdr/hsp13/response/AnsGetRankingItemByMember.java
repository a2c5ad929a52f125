/*
 * Encodes and decodes one reply message made of a header, a game number, a single ranking item and
 * a total count, always in that fixed order. Save writes the fields through the shared Serializer,
 * and Load reads them back in the same sequence. Unless the sub-message flag is set, an int
 * message identifier comes first and is checked on load, so writer and reader must use the same
 * flag setting.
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

public class AnsGetRankingItemByMember implements IMessage {
	public static final int nMsgID = 228560026;
	/**
	 * When true, the message identifier is left out of the length, the encoding and the load
	 * check; set it before calling any Load or Save.
	 */
	private boolean bSubMessageFlag = false;
	/*멤버변수 선언*/ 
	public AnsHeader header = new AnsHeader();
	public int gameNo;
	public RankingItem rankingItem = new RankingItem();
	public int totalCount;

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
		return "AnsGetRankingItemByMember";
	}

	@Override 
	public int GetLength() throws XDRException{
		// The length is the maximum length: one identifier unless this is a sub-message, plus each
		// field's serialized length.
		return GetMaxLength();
	}

	public int GetMaxLength() throws XDRException{
		int nMaxLength = 0;

		if( bSubMessageFlag==false ){
			nMaxLength += Serializer.GetIntLength(nMsgID);
		}
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetIntLength(gameNo);
		nMaxLength += Serializer.GetMessageLength(rankingItem);
		nMaxLength += Serializer.GetIntLength(totalCount);
		return nMaxLength;
	}

	@Override 
	public int Load(byte[] buff,int startIndex)throws IOException,XDRException {
		int position = startIndex;

		// 버퍼를 ByteBuffer 로 감싸기
		if( startIndex >= buff.length || startIndex < 0){
			// Rejects an offset outside the array before any read, so an empty array always fails
			// here.
			throw new XDRException("AnsGetRankingItemByMember.Load() - Invalid value of offset");
		}

		ByteBuffer wrap = ByteBuffer.wrap(buff);
		((Buffer) wrap).position(position);
		// 메시지 식별자 처리
		if(bSubMessageFlag==false){
			// Reads the leading identifier and rejects data written for a different message type;
			// afterwards the position sits just past it.
			int nLoadMsgID = wrap.getInt();
			if(nMsgID!=nLoadMsgID)
			{
				throw new XDRException("AnsGetRankingItemByMember.Load() - Invalid message identifier");
			}
		}

		//필드 로드
		Serializer.LoadMessage(wrap,header);
		gameNo = Serializer.LoadInt(wrap);
		Serializer.LoadMessage(wrap,rankingItem);
		totalCount = Serializer.LoadInt(wrap);
		// Returns the bytes consumed from startIndex, e.g. a start of 10 and a final position of
		// 58 gives 48, so a caller can step to whatever follows.
		return (wrap.position()-startIndex);
	}

	@Override 
	public void Load(InputStream in) throws IOException,XDRException{
		DataInputStream dataIn =new DataInputStream(in);

		//메시지 식별자처리
		if(bSubMessageFlag==false){
			int nLoadMsgID = dataIn.readInt(); 
			if(nMsgID != nLoadMsgID || nLoadMsgID==-1){
				throw new XDRException("AnsGetRankingItemByMember.Load() - Invalid message identifier");
			}
		}

		//필드 로드
		Serializer.LoadMessage(dataIn,header);
		gameNo = Serializer.LoadInt(dataIn);
		Serializer.LoadMessage(dataIn,rankingItem);
		totalCount = Serializer.LoadInt(dataIn);
	}

	@Override 
	public void Save(OutputStream out) throws IOException,XDRException{
		DataOutputStream dataOut = new DataOutputStream(out);

		//메시지 식별자처리
		if(bSubMessageFlag==false){
			// The identifier is written first so Load can check it before reading any field.
			dataOut.writeInt(nMsgID);
		}

		//필드 저장
		Serializer.SaveMessage(dataOut,header);
		Serializer.SaveInt(dataOut, gameNo);
		Serializer.SaveMessage(dataOut,rankingItem);
		Serializer.SaveInt(dataOut, totalCount);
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
		Serializer.SaveMessage(wrap,rankingItem);
		Serializer.SaveInt(wrap, totalCount);

		//불필요한 0x00 제거
		byte[] retBuff = buff;
		// Trims to the bytes actually written, so if Serializer wrote fewer bytes than
		// GetMaxLength counted, no trailing zero bytes are returned.
		if(wrap.position()!=buff.length){
			retBuff = new byte[wrap.position()];
			System.arraycopy(buff,0,retBuff,0,wrap.position());
		}
		return retBuff;
	}
}
