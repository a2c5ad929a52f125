package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * DeliverFail message 객체
 * 
 * 전달 실패에 대한 에러 정보를 전송하기 위한 메시지
 *
 */
public class DeliverFailVO extends BaseControlVO {
    /** 원본 메시지 byte array */
    private final byte[] body;
    /** 원본 메시지의 source address */
    private final Address source;
    /** 원본 메시지의 destination address */
    private final Address destination;
    /** 에러 코드 */
    private final ErrorCode errorCode;
    /** XDR 형식 byte array */
    private final byte[] xdrForm;
    
    /**
     * Instantiates a new deliver fail vo.
     * 
     * DeliverFail 메시지로부터 객체 생성
     * 
     * @param xdrForm The byte[] form of DeliverFail message
     * @throws IllegalMRSObjectException the illegal mrs object exception
     */
    public DeliverFailVO(byte[] xdrForm) throws IllegalMRSObjectException {
//        Fixed field 최소 길이 
        if(xdrForm.length<68) {
            if (log.isErrorEnabled()) {
                log.error("specified bytearray size less than required");
            }
            throw new IllegalMRSObjectException("specified XDR bytearray is not DELIVERFAIL message. invalid message size");
        }
        ByteBuffer bb = ByteBuffer.wrap(xdrForm);
        // message id 확인
        if (bb.getInt() != DELIVERFAIL_MSGID) {
            if (log.isErrorEnabled()) {
                log.error("specified XDR bytearray is not DELIVERFAIL message. invalid message id");
            }
            throw new IllegalMRSObjectException("specified XDR bytearray is not DELIVERFAIL message. invalid message id");
        }
        
//      source address
        byte sourceBuf[] = new byte[16];
        // get source address
        bb.get(sourceBuf);
        // create Address object
        Address sourceAddress = AddressUtil.createAddress(sourceBuf);
        // null check (error)
        if (sourceAddress == null) {
            if (log.isDebugEnabled()) {
                log.debug("cannot create source address");
            }
            throw new IllegalMRSObjectException("cannot create source address");
        }

        // error code
        int errorCode = bb.getInt();
        
        // original message length
        int org_msgLength = bb.getInt();

//      move position to destination address
        ((Buffer) bb).position(bb.position()+16+8);
       
//      destination address
        byte destBuf[] = new byte[16];
        // get destination address
        bb.get(destBuf);
        // create Address object
        Address destinationAddress = AddressUtil.createAddress(destBuf);
        // null check (error)
        if (destinationAddress == null) {
            if (log.isDebugEnabled()) {
                log.debug("cannot create destination address");
            }
            throw new IllegalMRSObjectException("cannot create destination address");
        }
//      copy body
        int bodyLength = org_msgLength - 40;
        if (org_msgLength < 40 || bodyLength > bb.remaining()) {
            if (log.isErrorEnabled()) {
                log.error("specified XDR bytearray is not DELIVERFAIL message. invalid original message length");
            }
            throw new IllegalMRSObjectException("specified XDR bytearray is not DELIVERFAIL message. invalid original message length");
        }
        byte[] bodyBuf = new byte[bodyLength];
        bb.get(bodyBuf);
        
        // 필드에 값 할당
        this.xdrForm = xdrForm;
        this.body = bodyBuf;
        this.source = sourceAddress;
        this.destination = destinationAddress;
        this.errorCode = BaseControlVO.getErrorCode(errorCode);
    }
    
    /**
     * Gets the body.
     * 
     * @return the body
     */
    public byte[] getBody() {
        return this.body;
    }
    
    /*
     * (non-Javadoc)
     * @see com.nhncorp.mrs.controlvo.BaseControlVO#getBytesAsXDRFormat()
     */
    @Override
    public byte[] getBytesAsXDRFormat() {
        return this.xdrForm;
    }
    
    /**
     * Gets the destination address.
     * 
     * @return the destination address
     */
    public Address getDestination() {
        return destination;
    }
    
    /**
     * Gets the error code.
     * 
     * @return the error code
     */
    public ErrorCode getErrorCode() {
        return errorCode;
    }
    
    /**
     * Gets the source address.
     * 
     * @return the source address
     */
    public Address getSource() {
        return source;
    }
}
