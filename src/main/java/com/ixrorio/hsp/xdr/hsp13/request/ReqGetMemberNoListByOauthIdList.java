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
 * OAuth Id 사용자 계정 목록 조회 request
 */
public class ReqGetMemberNoListByOauthIdList implements IMessage
{
    /** 메시지 ID */
    public static final int nMsgID = 125032874;
    
	/**
	 * Wire order is header, serviceDomain, oauthProvider, gameNo, the oauthIdList count, then each
	 * element. The two strings come before gameNo here, and every method must keep this order.
	 */
	public ReqHeader header 	= new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public int gameNo;
	/**
	 * Elements must be String. Other types make the length and Save methods throw XDRException.
	 */
	public Vector oauthIdList 	= new Vector();
    /**
     * 기본 생성자
     */
    public ReqGetMemberNoListByOauthIdList()
    {
    }

    /**
     * When true, the 4-byte message ID is omitted on write and not checked on read. Both ends must
     * agree on this flag.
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
    	nLength += Serializer.GetStringLength(serviceDomain, ""); 
    	nLength += Serializer.GetStringLength(oauthProvider, ""); 
    	nLength += Serializer.GetIntLength(gameNo); 
        // This is the 4-byte element count that Save writes before the list. It is counted even
        // when the list is empty.
        nLength += 4;
        for (int i=0; i < oauthIdList.size(); i++)
        {
        	Object oElementValue = oauthIdList.elementAt(i);   
            if (!(oElementValue instanceof String)) {
                throw new XDRException("ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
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
        // The maximum string lengths are used so the Save buffer can be sized before writing. This
        // total can exceed GetLength.
        nCount += Serializer.GetStringMaxLength(serviceDomain, ""); 
        nCount += Serializer.GetStringMaxLength(oauthProvider, ""); 
        nCount += Serializer.GetIntLength(gameNo); 
        nCount += 4;

        for (int nLoop=0; nLoop < oauthIdList.size(); nLoop++){
        	Object oElementValue = oauthIdList.elementAt(nLoop);  
            if (!(oElementValue instanceof String)) {
                throw new XDRException("ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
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
        return "ReqGetMemberNoListByOauthIdList";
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
            throw new XDRException("ReqGetMemberNoListByOauthIdList.Load() - Invalid value of offset");
        }

        ByteBuffer bbBuf = ByteBuffer.wrap(pBuf);
        bbBuf.position(nOffset);
        // The ID is checked before decoding, so a different message type fails here rather than
        // producing wrong field values.
        if (bSubMessageFlag != true) {
            int nLoadedMsgID = bbBuf.getInt();
            if (nMsgID != nLoadedMsgID) {
                throw new XDRException("ReqGetMemberNoListByOauthIdList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bbBuf, header);
        // The strings are read before gameNo, matching the order in Save.
        serviceDomain = Serializer.LoadString(bbBuf, "");
        oauthProvider = Serializer.LoadString(bbBuf, "");
        gameNo = Serializer.LoadInt(bbBuf);
        	        
        // The list is cleared so repeated loads replace rather than append.
        oauthIdList.clear();
        // The element count comes from the input. Zero leaves the list empty.
        int sizeArray_Vector1 = Serializer.LoadInt(bbBuf);
        for (int i=0; i < sizeArray_Vector1; i++){
        	String elementValue_Vector2 = new String(Serializer.LoadString(bbBuf, ""));
        	oauthIdList.addElement(elementValue_Vector2);
        }
        // This returns the bytes consumed from nOffset, including the 4-byte ID unless this is a
        // sub message.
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
                throw new XDRException("ReqGetMemberNoListByOauthIdList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        serviceDomain = Serializer.LoadString(dis, "");
        oauthProvider = Serializer.LoadString(dis, "");
        gameNo = Serializer.LoadInt(dis);
        	        
        oauthIdList.clear();
        int sizeArray_Vector1 = Serializer.LoadInt(dis);
        for (int i=0; i < sizeArray_Vector1; i++){
        	String elementValue_Vector2 = new String(Serializer.LoadString(dis, ""));
        	oauthIdList.addElement(elementValue_Vector2);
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
        Serializer.SaveString(dos, serviceDomain, "");
        Serializer.SaveString(dos, oauthProvider, "");
        Serializer.SaveInt(dos, gameNo);
        	        
        // The count is written before the elements. A later type error leaves a partly written
        // message in the stream.
        Serializer.SaveInt(dos, oauthIdList.size());
        for (int i=0; i < oauthIdList.size(); i++)
        {
        	Object oElementValue = oauthIdList.elementAt(i);   
            if (!(oElementValue instanceof String)) {
                throw new XDRException("ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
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
        // The buffer is allocated at the upper bound from GetMaxLength, then trimmed to what was
        // written.
        byte[] pReturnBuf = new byte[this.GetMaxLength()];
        ByteBuffer bbBuf = ByteBuffer.wrap(pReturnBuf);

        if (bSubMessageFlag != true) {
            bbBuf.putInt(nMsgID);
        }

        Serializer.SaveMessage(bbBuf, header);
        Serializer.SaveString(bbBuf, serviceDomain, "");
        Serializer.SaveString(bbBuf, oauthProvider, "");
        Serializer.SaveInt(bbBuf, gameNo);
        
        Serializer.SaveInt(bbBuf, oauthIdList.size());
        for (int i=0; i < oauthIdList.size(); i++)
        {
        	Object oElementValue = oauthIdList.elementAt(i);    
        	        	
            if (!(oElementValue instanceof String)) {
                throw new XDRException("ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
            }
            Serializer.SaveString(bbBuf, (String)oElementValue, "");
        }

        byte[] pResult = null;
        // The buffer is copied only when the written length is below the allocated size.
        if (bbBuf.position() != pReturnBuf.length) {
            pResult = new byte[bbBuf.position()];
            System.arraycopy(pReturnBuf, 0, pResult, 0, bbBuf.position());
        } else {
            pResult = pReturnBuf;
        }
        return pResult;
    }
}
