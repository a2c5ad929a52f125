package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Echo request 메시지 객체
 * 
 *
 */
public class EchoReqVO extends BaseControlVO {
    /** XDR String format Data */
    private byte[] xdrBytes;
    /** ECHO RESPONSE에 실어 보낼 ID number */
    private final int id;
    /** ECHO REQUEST를 생성한 시각 */
    private final Date timestamp;
    
    /**
     * Instantiates a new echo req vo.
     * 
     * message의 byte array로부터 객체 생성
     * 
     * @param xdrBytes the byte array
     */
    public EchoReqVO(byte[] xdrBytes) {
        // Fixed field 길이(13Byte의 정확한 메시지 사이즈)
        if (xdrBytes.length < 13) {
            throw new IllegalArgumentException("specified XDR bytearray is not ECHO.REQUEST message. invalid message size");
        }
        
        ByteBuffer bb = ByteBuffer.wrap(xdrBytes);

        // message id 확인
        if (bb.getInt() != ECHO_MSGID) {
            throw new IllegalArgumentException("specified XDR bytearray is not ECHO.REQUEST message. invalid message id");
        }       
        // operation 확인
        if (bb.get() != REQUEST) {
            throw new IllegalArgumentException("specified XDR bytearray is not ECHO.REQUEST message. operation is not REQUEST");
        }
// id
        id = bb.getInt();       
// timestamp
        timestamp = new Date((long)bb.getInt() * 1000);

        // Keeps the caller's array, not a copy.
        this.xdrBytes = xdrBytes;
    }
    
    /*
     * (non-Javadoc)
     * @see com.nhncorp.mrs.controlvo.BaseControlVO#getBytesAsXDRFormat()
     */
    @Override
    public byte[] getBytesAsXDRFormat() {
        return xdrBytes;
    }

    public int getId() {
        return id;
    }

    public Date getTimestamp() {
        return timestamp;
    }
    
}
