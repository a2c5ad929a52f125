package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * ECHO RESPONSE 메시지 객체
 *
 */
public class EchoResVO extends BaseControlVO {
    /** request 시 전송한 ID number */
    private final int id;
    /** Response를 생성한 시각 */
    private final Date timestamp;
    /** XDR 형식 byte array */
    private final byte[] xdrBytes;
    
    /**
     * Instantiates a new echo res vo.
     * 
     * @param id the ID number
     */
    public EchoResVO(int id) {
        this.id = id;
        this.timestamp = new Date();
        // 13 = id 4 + operation 1 + echo id 4 + timestamp 4 bytes.
        ByteBuffer bb = ByteBuffer.allocate(13);
// ECHO.RESPONSE        
        bb.putInt(ECHO_MSGID);
        bb.put((byte)RESPONSE);
// id 
        bb.putInt(id);
// timestamp
        bb.putInt((int)(timestamp.getTime() / 1000));
        this.xdrBytes = bb.array();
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
