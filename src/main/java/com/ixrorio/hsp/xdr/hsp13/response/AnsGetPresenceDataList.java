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
import java.util.HashMap;
import java.util.Vector;

/**
 * 친구 현재위치 읽기 요청 응답
 */
public class AnsGetPresenceDataList implements IMessage{

	/** 메시지 ID 상수 값 */
	public static final int nMsgID = 0xfefd3aa;

	/**	
	 * Header
	 */
	public AnsHeader header;
	/**	
	 * 요청한 회원번호 목록
	 */
	public Vector memberNoList;
	/**	
	 * 요청한 회원번호에 해당하는 현재위치 목록
	 */
	public HashMap presenceDataMap;

	/**	
	 * 서브 메시지 여부
	 */
	private boolean bSubMessageFlag;

	/**	
	 * AnsGetPresenceDataList 기본 생성자
	 */
	public AnsGetPresenceDataList(){
		// Each Load clears and refills these collections, so one instance can be reused for
		// several messages.
		header = new AnsHeader();
		memberNoList = new Vector();
		presenceDataMap = new HashMap();
	
		// The default is a top-level message, which carries its own message ID at the front of the
		// encoding.
		bSubMessageFlag = false;
	}

	/**
	 * 메시지 아이디를 반환한다.
	 * 
	 * @return 메시지 ID 정보
	 */
	public int GetID() {
		return nMsgID;
	}

	/**
	 * 해당 메시지의 전문 길이를 반환한다.
	 * 
	 * @return 해당 메시지의 전문 길이 정보
	 * @throws XDRException XDR 패키지내에서 문제가 발생할 경우 Exception 발생
	 */
	public int GetLength() throws XDRException{
		// Wire layout: [message ID unless sub-message] header, int count, one long per member
		// number, int count, then key long and PresenceData pairs.
		Vector v;
		int len;
		int i;
		Long tempLong;
		Object tempObject;

		len = 0;

		// As a sub-message the ID is left out, so the length, Save and Load must all use the same
		// flag value.
		if( !bSubMessageFlag )
			len = len + Serializer.GetIntLength(AnsGetPresenceDataList.nMsgID);
		
		len = len + Serializer.GetMessageLength(header);
		// These 4 bytes are the int count prefix; the member numbers themselves are longs.
		len = len + 4;
		for(i=0; i<memberNoList.size(); i++)
		{
			tempObject = memberNoList.elementAt(i);
			// Elements must be Long; an Integer member number fails here rather than being
			// widened.
			if( !( tempObject instanceof Long) ){
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
			tempLong = (Long)tempObject;
			len = len + Serializer.GetLongLength(tempLong.longValue());
		}
		// These 4 bytes are the count prefix for the map entries.
		len = len + 4;
		// The keys are copied into a Vector for indexed access; the map's iteration order decides
		// the order of the pairs.
		v = new Vector(presenceDataMap.keySet());
		for( i=0; i<v.size(); i++ )
		{
			tempObject = v.elementAt(i);
			// Map keys must be Long too, so a map filled with Integer keys cannot be encoded.
			if( !( tempObject instanceof Long) ){
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid key type. Key must be Long.");
			}
			tempLong = (Long)tempObject;
			len = len + Serializer.GetLongLength(tempLong.longValue());
			tempObject = presenceDataMap.get( tempLong );
			if( !(tempObject instanceof IMessage) ){
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid value type. Value must be IMessage.");
			}
			len = len + Serializer.GetMessageLength((IMessage)tempObject);
		}
		return len;
    }                                            

	/**
	 * 해당 메시지 전문의 최대 길이를 반환한다.
	 * 
	 * @return 해당 메시지 전문의 최대 길이 정보
	 * @throws XDRException XDR 패키지내에서 문제가 발생할 경우 Exception 발생
	 */
	public int GetMaxLength() throws XDRException{
		Vector v;
		int len;
		int i;
		Long tempLong;
		Object tempObject;

		len = 0;

		if( !bSubMessageFlag )
			len = len + Serializer.GetIntLength(AnsGetPresenceDataList.nMsgID);
		
		len = len + Serializer.GetMessageLength(header);
		len = len + 4;
		for(i=0; i<memberNoList.size(); i++)
		{
			tempObject = memberNoList.elementAt(i);
			if( !( tempObject instanceof Long) ){
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
			tempLong = (Long)tempObject;
			len = len + Serializer.GetLongLength(tempLong.longValue());
		}
		len = len + 4;
		v = new Vector(presenceDataMap.keySet());
		for( i=0; i<v.size(); i++ )
		{
			tempObject = v.elementAt(i);
			if( !( tempObject instanceof Long) ){
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid key type. Key must be Long.");
			}
			tempLong = (Long)tempObject;
			len = len + Serializer.GetLongLength(tempLong.longValue());
			tempObject = presenceDataMap.get( tempLong );
			if( !(tempObject instanceof IMessage) ){
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid value type. Value must be IMessage.");
			}
			len = len + Serializer.GetMessageLength((IMessage)tempObject);
		}
		return len;
    }                                            

	/**
	 * 해당 메시지의 이름을 반환한다.
	 * 
	 * @return 해당 메시지의 이름 정보
	 */
	public String GetName() {
		return "AnsGetPresenceDataList";
	}

	
	/**
	 * 하위 메시지 여부를 반환한다.
	 * 
	 * @return 하위 메시지 여부
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * byte[]에 저장된 message의 포인터 위치로부터 오프셋만큼 지났을 때, message 정보를 읽어오고,
	 * 읽은 타입의 길이 정보를 반환한다.
	 * 
	 * @param message 읽어들일 메시지를 저장할 바이트 배열
	 * @param offset 읽기 시작할 오프셋
	 * @return 읽어 들인 메시지의 길이
	 * @throws IOException input swap에서 문제가 발생할 경우 발생
	 * @throws XDRException Invalid message identifier
	 */
	public int Load(byte[] message, int offset) throws IOException, XDRException {

		// This bound check also rejects an offset equal to the array length.
		if( offset >= message.length || offset < 0 ){
			throw new XDRException("AnsGetPresenceDataList.Load() - Invalid value of offset");
		}

		ByteBuffer byteBuffer = ByteBuffer.wrap(message);
		Long tempLong;
		int count;
		Long key;
		PresenceData pMessage;
		int i;

		((Buffer) byteBuffer).position(offset);

		// The ID is read and checked only for a top-level message, mirroring Save.
		if( !bSubMessageFlag && AnsGetPresenceDataList.nMsgID != byteBuffer.getInt() ){
			throw new XDRException("AnsGetPresenceDataList.Load() - Invalid message identifier");
		}

	
		Serializer.LoadMessage(byteBuffer, header);
		// Clearing first keeps entries from an earlier load out of the result.
		memberNoList.clear();
		count = Serializer.LoadInt(byteBuffer);
		for(i=0; i<count; i++)
		{
			tempLong = new Long(Serializer.LoadLong(byteBuffer));
			memberNoList.addElement(tempLong);
		}
		presenceDataMap.clear();
		// If the data repeats a key, the later PresenceData replaces the earlier one, but its
		// bytes are still consumed.
		count = Serializer.LoadInt(byteBuffer);
		for(i=0; i<count; i++)
		{
			key = new Long(Serializer.LoadLong(byteBuffer));
			pMessage = new PresenceData();
			Serializer.LoadMessage(byteBuffer, pMessage);
			presenceDataMap.put(key, pMessage);
		}
		// This is the number of bytes this message took, so a caller can continue at offset plus
		// this value.
		return byteBuffer.position() - offset;
    }

	/**
	 * InputStream으로부터 message 정보를 읽어온다.
	 * 
	 * @param iStream 읽어들일 메시지를 저장할 InputStream
	 * @throws IOException input swap에서 문제가 발생할 경우 발생
	 * @throws XDRException Invalid message identifier
	 */
	public void Load(InputStream iStream) throws IOException, XDRException {
		Long tempLong;
		DataInputStream stream = new DataInputStream(iStream);
		int i;
		int count;
		Long key;
		PresenceData pMessage;

		// The stream form checks the ID the same way but returns no length; the stream is left
		// just past the message.
		if( !bSubMessageFlag && AnsGetPresenceDataList.nMsgID != stream.readInt() ){
			throw new XDRException("AnsGetPresenceDataList.Load() - Invalid message identifier");
		}

	
		Serializer.LoadMessage(stream, header);
		memberNoList.clear();
		count = Serializer.LoadInt(stream);
		for(i=0; i<count; i++)
		{
			tempLong = new Long(Serializer.LoadLong(stream));
			memberNoList.addElement(tempLong);
		}
		presenceDataMap.clear();
		count = Serializer.LoadInt(stream);
		for(i=0; i<count; i++)
		{
			key = new Long(Serializer.LoadLong(stream));
			pMessage = new PresenceData();
			Serializer.LoadMessage(stream, pMessage);
			presenceDataMap.put(key, pMessage);
		}
	
    }
		
	/**
	 * OutputStream으로 message 정보를 저장한다.
	 * 
	 * @param oStream 저장할 메시지를 저장할 OutputStream
	 * @throws IOException output swap에서 문제가 발생할 경우 발생
	 * @throws XDRException 목록이나 맵에 잘못된 타입의 요소가 있을 경우 발생
	 */
	public void Save(OutputStream oStream) throws IOException, XDRException {
		DataOutputStream stream = new DataOutputStream(oStream);
		Object tempObject;
		Long tempLong;
		Vector v;
		int count;
		int i;

		if( !bSubMessageFlag )
			stream.writeInt(AnsGetPresenceDataList.nMsgID);

	
		// The field order here must match both Load methods exactly.
		Serializer.SaveMessage(stream, header);
		Serializer.SaveInt(stream, memberNoList.size());
		for( i=0; i<memberNoList.size(); i++ )
		{
			tempObject = memberNoList.elementAt(i);
			if( !( tempObject instanceof Long) ){
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
			tempLong = (Long)tempObject;
			Serializer.SaveLong(stream, tempLong.longValue());
		}
		// The key snapshot is taken once, so the count written equals the number of pairs that
		// follow.
		v = new Vector(presenceDataMap.keySet());
		count = v.size();
		Serializer.SaveInt(stream, count);
		for(i=0; i<count; i++)
		{
			// key save
			tempObject = v.elementAt(i);
			if( !( tempObject instanceof Long) ){
				throw new XDRException("AnsGetPresenceDataList.Save() - Invalid key type. Key must be Long.");
			}
			tempLong = (Long)tempObject;
			Serializer.SaveLong(stream, tempLong.longValue());
			tempObject = presenceDataMap.get(tempLong);
			if( !(tempObject instanceof IMessage) ){
				throw new XDRException("AnsGetPresenceDataList.Save() - Invalid value type. Value must be IMessage.");
			}
			Serializer.SaveMessage(stream, (IMessage)tempObject);
		}
	
    }

	/**
	 * 현재의 전문 정보를 바이트 배열로 반환한다.
	 * 
	 * @return 메시지를 저장할 바이트 배열
	 * @throws IOException 전문 바이트 배열화에서 문제가 발생할 경우 발생
	 * @throws XDRException 목록이나 맵에 잘못된 타입의 요소가 있을 경우 발생
	 */
	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from GetMaxLength and trimmed below to the bytes actually written.
		byte[] result = new byte[GetMaxLength()];

		ByteBuffer b = ByteBuffer.wrap(result);
		
		Object tempObject;
		Long tempLong;
		Vector v;
		int count;
		int i;
		byte[] written;

		// When the ID is skipped, the result starts directly with the header.
		if( !bSubMessageFlag )
			b.putInt(AnsGetPresenceDataList.nMsgID);

		
		Serializer.SaveMessage(b, header);
		Serializer.SaveInt(b, memberNoList.size());
		for( i=0; i<memberNoList.size(); i++ )
		{
			tempObject = memberNoList.elementAt(i);
			if( !( tempObject instanceof Long) ){
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
			tempLong = (Long)tempObject;
			Serializer.SaveLong(b, tempLong.longValue());
		}
		v = new Vector(presenceDataMap.keySet());
		count = v.size();
		Serializer.SaveInt(b, count);
		for(i=0; i<count; i++)
		{
			// key save
			tempObject = v.elementAt(i);
			if( !( tempObject instanceof Long) ){
				throw new XDRException("AnsGetPresenceDataList.Save() - Invalid key type. Key must be Long.");
			}
			tempLong = (Long)tempObject;
			Serializer.SaveLong(b, tempLong.longValue());
			tempObject = presenceDataMap.get(tempLong);
			if( !(tempObject instanceof IMessage) ){
				throw new XDRException("AnsGetPresenceDataList.Save() - Invalid value type. Value must be IMessage.");
			}
			Serializer.SaveMessage(b, (IMessage)tempObject);
		}

		// 실제로 기록한 길이만큼만 잘라서 반환
		if( b.position() != result.length ){
			written = new byte[b.position()];
			System.arraycopy(result, 0, written, 0, b.position());
		}else{
			written = result;
		}

		return written;
	}


	/**
	 * 하위 메시지 여부를 설정한다.
	 * 
	 * @param bFlag 하위 메시지 설정 여부
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

}
