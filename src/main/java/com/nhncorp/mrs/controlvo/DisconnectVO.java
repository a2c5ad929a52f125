package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;

/**
 * Disconnect Control Message 객체
 */
public class DisconnectVO extends BaseControlVO {
    /** XDR String format Data */
    private byte[] xdrBytes;
    /**
     * 메시지 operation 
     * - REQUEST(1)
     * - RESPONSE(2)
     */
    private final int operation;
    /** Result Code(Type=4Byte) */
    private final ErrorCode errorCode;
    /** Description(Type=String) */
    private final String reason;
    
    /**
     * Instantiates a new disconnect vo.
     * 
     * @param errorCode the error code
     * @param reason the reason
     */
    public DisconnectVO(ErrorCode errorCode, String reason) {
        this.xdrBytes = null;
        this.operation = REQUEST;
        this.errorCode = errorCode;
        this.reason = reason;
    }

    /**
     * Instantiates a new disconnect vo.
     * 
     * message byte array를 지정하여 메시지 객체 생성
     * 
     * @param ba the byte array
     */
    public DisconnectVO(byte[] ba) {
        // Fixed field 길이(13Byte의 정확한 메시지 사이즈)
        if (ba.length < 13) {
            throw new IllegalArgumentException("specified XDR bytearray is not DISCONNECT message. invalid message size");
        }
        
        ByteBuffer bb = ByteBuffer.wrap(ba);
        
        // message id 확인
        if (bb.getInt() != DISCONNECT_MSGID) {
            throw new IllegalArgumentException("specified XDR bytearray is not DISCONNECT message. invalid message id");
        }
        
        this.operation = bb.get();
        
        // error code 확인
        errorCode = BaseControlVO.getErrorCode(bb.getInt());
        
        // reason 읽기
        int reasonSize = bb.getInt();
        // Rejects a negative or oversized length before allocating, so a bad header cannot force a
        // large allocation.
        if (reasonSize < 0 || reasonSize > bb.remaining()) {
            throw new IllegalArgumentException("specified XDR bytearray is not DISCONNECT message. invalid reason size");
        }
        byte[] reasonBytes = new byte[reasonSize];
        
        bb.get(reasonBytes);
        // Decodes with the platform default charset.
        reason = new String(reasonBytes);
    }

    /**
     * byte array 생성.
     */
    private synchronized void makeBytes() {
        if (xdrBytes == null) {
            // The size and length field count the encoded reason bytes.
            byte[] reasonBytes = reason.getBytes();
            ByteBuffer bb = ByteBuffer.allocate(13 + reasonBytes.length);
            
            bb.putInt(BaseControlVO.DISCONNECT_MSGID);
            bb.put((byte) operation);
            bb.putInt(errorCode.getIntCode());
            bb.putInt(reasonBytes.length);
            bb.put(reasonBytes);
            
            xdrBytes = bb.array();
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.nhncorp.mrs.controlvo.ControlObject#getBytesAsXDRFormat()
     */
    @Override
    public byte[] getBytesAsXDRFormat() {
        if (xdrBytes == null) {
            makeBytes();
        }
        return xdrBytes;
    }
    
    public ErrorCode getErrorCode() {
        return errorCode;
    }
    
    public String getReason() {
        return reason;
    }
}
