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
 * Idp Id 목록으로 Member No 목록 조회 request
 */
public class ReqGetMemberNoListByIdpIdList implements IMessage
{
    /** 메시지 ID */
    public static final int nMsgID = 222375354;
    
	/**
	 * Fields go on the wire in a fixed order: header, gameNo, idpCode, the idpIdList count, then
	 * each element. Every Load, Save and length method must keep this order.
	 */
	public ReqHeader header 	= new ReqHeader();
	public String idpCode;
	public int gameNo;
	/**
	 * Elements must be String. Length and Save methods throw XDRException for any other element
	 * type.
	 */
	public Vector idpIdList 	= new Vector();
    /**
     * 기본 생성자
     */
    public ReqGetMemberNoListByIdpIdList()
    {
    }

    /**
     * When true, the 4-byte message ID is neither written nor expected. Both ends must use the
     * same setting, or all following fields shift.
     */
    private boolean bSubMessageFlag = false;    

    /**
     * 메시지 필드의 길이를 서브 메시지 필드 값을 포함하여 구하기
     *
     * @return 길이
     * @exception XDRException 추출시 오류 발생 시
     */
    public int GetLength()
    		throws XDRException
    {
        int nLength = 0;

        if (bSubMessageFlag != true) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header); 
    	nLength += Serializer.GetIntLength(gameNo); 
        nLength += Serializer.GetStringLength(idpCode, ""); 
        // This is the 4-byte element count that precedes the list on the wire. It is counted even
        // for an empty list.
        nLength += 4;
        for (int i=0; i < idpIdList.size(); i++)
        {
        	Object oElementValue = idpIdList.elementAt(i);   
            if (!(oElementValue instanceof String)) {
                throw new XDRException("ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
            }
            nLength += Serializer.GetStringLength((String)oElementValue, "");
        }

        return nLength;
    }

    /**
     * 메시지 필드의 최대 길이를 서브 메시지 필드 값을 포함하여 구하기
     *
     * @return 최대 길이
     * @exception XDRException 추출시 오류 발생 시
     */
    public int GetMaxLength()
    		throws XDRException
    {
        int nCount = 0;

        if (bSubMessageFlag != true) {
            nCount += Serializer.GetIntLength(nMsgID);
        }

        nCount += Serializer.GetMessageLength(header); 
        nCount += Serializer.GetIntLength(gameNo); 
        // The maximum string length is used so Save can allocate before writing. This total may
        // exceed GetLength.
        nCount += Serializer.GetStringMaxLength(idpCode, ""); 
        nCount += 4;

        for (int nLoop=0; nLoop < idpIdList.size(); nLoop++){
        	Object oElementValue = idpIdList.elementAt(nLoop);    	        	
            if (!(oElementValue instanceof String)) {
                throw new XDRException("ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
            }
            nCount += Serializer.GetStringMaxLength((String)oElementValue, "");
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
        return "ReqGetMemberNoListByIdpIdList";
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
        // The offset must lie inside the buffer. An offset equal to the buffer length is rejected.
        if ((nOffset >= pBuf.length) || (nOffset < 0)) {
            throw new XDRException("ReqGetMemberNoListByIdpIdList.Load() - Invalid value of offset");
        }

        ByteBuffer bbBuf = ByteBuffer.wrap(pBuf);
        bbBuf.position(nOffset);
        // A mismatched ID stops loading before any field is decoded.
        if (bSubMessageFlag != true) {
            int nLoadedMsgID = bbBuf.getInt();
            if (nMsgID != nLoadedMsgID) {
                throw new XDRException("ReqGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bbBuf, header);
        gameNo = Serializer.LoadInt(bbBuf);
        idpCode = Serializer.LoadString(bbBuf, "");
        
        // The list is cleared so a reused object holds only the newly loaded elements.
        idpIdList.clear();
        // The element count is read from the input and drives the loop. Zero gives an empty list.
        int sizeArray_Vector1 = Serializer.LoadInt(bbBuf);
        for (int i=0; i < sizeArray_Vector1; i++){
        	String elementValue_Vector2 = new String(Serializer.LoadString(bbBuf, ""));
        	
        	idpIdList.addElement(elementValue_Vector2);
        }
        
        // This returns the bytes consumed from nOffset, including the ID when present. For
        // example, offset 0 ending at position 40 returns 40.
        return (bbBuf.position() - nOffset);
    }

    /**
     * 입력 스트림에서 메시지를 로드하기
     *
     * @param pStream 입력 스트림의 포인터
     * @exception IOException 입/출력 오류 발생 시
     * @exception XDRException 로드시 오류 발생 시
     */
    public void Load(InputStream pStream)
    		throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(pStream);
        if (bSubMessageFlag != true) {
            int nLoadedMsgID = dis.readInt();
            if (nMsgID != nLoadedMsgID) {
                throw new XDRException("ReqGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        idpCode = Serializer.LoadString(dis, "");
        
        idpIdList.clear();
        int sizeArray_Vector1 = Serializer.LoadInt(dis);
        for (int i=0; i < sizeArray_Vector1; i++){
        	String elementValue_Vector2 = new String(Serializer.LoadString(dis, ""));
        	idpIdList.addElement(elementValue_Vector2);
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
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveString(dos, idpCode, "");
        
        // The count is written first. A non-String element found afterwards throws with the count
        // and earlier elements already in the stream.
        Serializer.SaveInt(dos, idpIdList.size());
        for (int i=0; i < idpIdList.size(); i++)
        {
        	Object oElementValue = idpIdList.elementAt(i);   
            if (!(oElementValue instanceof String)) {
                throw new XDRException("ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
            }
            Serializer.SaveString(dos, (String)oElementValue, "");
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
        // The buffer is allocated at the upper bound from GetMaxLength, then trimmed to the
        // written length below.
        byte[] pReturnBuf = new byte[this.GetMaxLength()];
        ByteBuffer bbBuf = ByteBuffer.wrap(pReturnBuf);

        if (bSubMessageFlag != true) {
            bbBuf.putInt(nMsgID);
        }

        Serializer.SaveMessage(bbBuf, header);
        Serializer.SaveInt(bbBuf, gameNo);
        Serializer.SaveString(bbBuf, idpCode, "");
        
        Serializer.SaveInt(bbBuf, idpIdList.size());
        for (int i=0; i < idpIdList.size(); i++)
        {
        	Object oElementValue = idpIdList.elementAt(i);    	        	
            if (!(oElementValue instanceof String)) {
                throw new XDRException("ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
            }
            Serializer.SaveString(bbBuf, (String)oElementValue, "");
        }
        
        byte[] pResult = null;
        // The buffer is copied only when fewer bytes were written than allocated.
        if (bbBuf.position() != pReturnBuf.length) {
            pResult = new byte[bbBuf.position()];
            System.arraycopy(pReturnBuf, 0, pResult, 0, bbBuf.position());
        } else {
            pResult = pReturnBuf;
        }
        return pResult;
    }
}
