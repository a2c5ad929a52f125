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
 * memberNo별 전화번호 요청
 */
public class ReqGetMemberPhoneNoList implements IMessage
{
    /** 메시지 ID */
    public static final int nMsgID = 140995290;

	/** 헤더 */
	public ReqHeader header = new ReqHeader();
    
	/** 조회할 회원 번호(Long) 목록 */
	public Vector memberNoList 	= new Vector();

    /**
     * When true, the 4-byte message ID is left out on both write and read. Sender and receiver
     * must match this setting.
     */
    private boolean bSubMessageFlag = false;

    /**
     * 기본 생성자
     */
    public ReqGetMemberPhoneNoList()
    {
    }

    /**
     * 메시지 필드의 길이를 서브 메시지 필드 값을 포함하여 구하기
     *
     * @return 길이
     * @exception XDRException 추출시 오류 발생 시
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if (bSubMessageFlag != true) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

    	nLength += Serializer.GetMessageLength(header); 
        // This is the 4-byte element count written before the numbers. It is counted even when the
        // list is empty.
        nLength += 4;            	
        // Elements must be Long. Any other type, such as Integer, throws XDRException instead of
        // being widened.
        for (int i=0; i < memberNoList.size(); i++)
        {
            Object oElementValue = memberNoList.elementAt(i);         
            if (!(oElementValue instanceof Long)) {
                throw new XDRException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
            nLength += Serializer.GetLongLength(((Long)oElementValue).longValue());
        }

        return nLength;
    }

    /**
     * 메시지 필드의 최대 길이를 서브 메시지 필드 값을 포함하여 구하기
     *
     * @return 최대 길이
     * @exception XDRException 추출시 오류 발생 시
     */
    public int GetMaxLength() throws XDRException
    {
        int nCount = 0;

        if (bSubMessageFlag != true) {
            nCount += Serializer.GetIntLength(nMsgID);
        }

        // Long values have a fixed encoding, so this bound repeats the GetLength computation.
        nCount += Serializer.GetMessageLength(header); 
        nCount += 4;
        
        for (int i=0; i < memberNoList.size(); i++){
            Object oElementValue = memberNoList.elementAt(i);            
            if (!(oElementValue instanceof Long)) {
                throw new XDRException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
            nCount += Serializer.GetLongLength(((Long)oElementValue).longValue());
        }                
        return nCount;
    }

    /**
     * 메시지 명 추출하기.
     *
     * @return 메시지 명
     */
    public String GetName()
    {
        return "ReqGetMemberPhoneNoList";
    }

    /**
     * 메시지 ID 추출하기
     *
     * @return 메시지 식별자
     */
    public int GetID()
    {
        return nMsgID;
    }

    /**
     * 서브 메시지 여부 추출하기
     *
     * @return 서브 메시지 여부
     */
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * 서브 메시지 여부 설정하기
     *
     * @param bFlag FALSE: 일반 메시지, TRUE: 서브 메시지
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }

    /**
     * 바이트 배열 버퍼에서 현재의 메시지를 로드하기
     *
     * @param pBuf 바이트 배열 버퍼의 포인터
     * @param nOffset 로드할 위치 값
     * @return 처리된 데이터 길이
     * @exception IOException 입/출력 오류 발생 시
     * @exception XDRException 로드시 오류 발생 시
     */
    public int Load(byte[] pBuf, int nOffset) throws IOException, XDRException
    {
        // The offset must lie inside the buffer. An offset equal to the length is rejected.
        if ((nOffset >= pBuf.length) || (nOffset < 0)) {
            throw new XDRException("ReqGetMemberPhoneNoList.Load() - Invalid value of offset");
        }

        ByteBuffer bbBuf = ByteBuffer.wrap(pBuf);
        bbBuf.position(nOffset);
        // A mismatched ID stops loading before the header is decoded.
        if (bSubMessageFlag != true) {
            int nLoadedMsgID = bbBuf.getInt();
            if (nMsgID != nLoadedMsgID) {
                throw new XDRException("ReqGetMemberPhoneNoList.Load() - Invalid message identifier");
            }
        }

    	Serializer.LoadMessage(bbBuf, header);

    	// The list is cleared so a reused object holds only the loaded numbers.
    	memberNoList.clear();
        // The count is read from the input and drives the loop. Zero yields an empty list.
        int sizeArray = Serializer.LoadInt(bbBuf);
        for (int i=0; i < sizeArray; i++){
            Long elementValue = new Long(Serializer.LoadLong(bbBuf));
            memberNoList.addElement(elementValue);
        }
        // This returns the bytes consumed from nOffset, including the ID when it is present.
        return (bbBuf.position() - nOffset);
    }

    /**
     * 입력 스트림에서 메시지를 로드하기
     *
     * @param pStream 입력 스트림의 포인터
     * @exception IOException 입/출력 오류 발생 시
     * @exception XDRException 로드시 오류 발생 시
     */
    public void Load(InputStream pStream) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(pStream);
        if (bSubMessageFlag != true) {
            int nLoadedMsgID = dis.readInt();
            if (nMsgID != nLoadedMsgID) {
                throw new XDRException("ReqGetMemberPhoneNoList.Load() - Invalid message identifier");
            }
        }

    	Serializer.LoadMessage(dis, header);

        memberNoList.clear();
        int sizeArray = Serializer.LoadInt(dis);
        	
        for (int i=0; i < sizeArray; i++){
            Long elementValue = new Long(Serializer.LoadLong(dis));
            memberNoList.addElement(elementValue);
        }
    }

    /**
     * 출력 스트림에 메시지를 저장하기
     *
     * @param pStream 출력 스트림의 포인터
     * @exception IOException 입/출력 오류 발생 시
     * @exception XDRException 저장시 오류 발생 시
     */
    public void Save(OutputStream pStream) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(pStream);
        if (bSubMessageFlag != true) {
            dos.writeInt(nMsgID);
        }
    	Serializer.SaveMessage(dos, header);

    	// The count is written first. A non-Long element found later throws after part of the
    	// message has already been written.
    	Serializer.SaveInt(dos, memberNoList.size());
        for (int i=0; i < memberNoList.size(); i++)
        {
        	Object oElementValue = memberNoList.elementAt(i);  
             	        	
            if (!(oElementValue instanceof Long)) {
                throw new XDRException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(dos, ((Long)oElementValue).longValue());
        }
    }

    /**
     * 바이트 배열 버퍼에 메시지를 저장하기
     *
     * @return byte[] 바이트 배열 버퍼의 포인터
     * @exception IOException 입/출력 오류 발생 시
     * @exception XDRException 저장시 오류 발생 시
     */
    public byte[] Save() throws IOException, XDRException
    {
        // The buffer is sized by GetMaxLength, then trimmed below if fewer bytes were written.
        byte[] pReturnBuf = new byte[this.GetMaxLength()];
        ByteBuffer bbBuf = ByteBuffer.wrap(pReturnBuf);

        if (bSubMessageFlag != true) {
            bbBuf.putInt(nMsgID);
        }
    	Serializer.SaveMessage(bbBuf, header);

        Serializer.SaveInt(bbBuf, memberNoList.size());
        for (int i=0; i < memberNoList.size(); i++)
        {
        	Object oElementValue = memberNoList.elementAt(i);  
             	        	
            if (!(oElementValue instanceof Long)) {
                throw new XDRException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(bbBuf, ((Long)oElementValue).longValue());
        }
        
        byte[] pResult = null;
        // The buffer is copied only when the written length differs from the allocated size.
        if (bbBuf.position() != pReturnBuf.length) {
            pResult = new byte[bbBuf.position()];
            System.arraycopy(pReturnBuf, 0, pResult, 0, bbBuf.position());
        } else {
            pResult = pReturnBuf;
        }
        return pResult;
    }
}
