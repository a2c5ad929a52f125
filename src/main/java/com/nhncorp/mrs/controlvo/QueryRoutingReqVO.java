package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;

/**
 * Query Req 메시지 객체
 * 
 * @see QueryRoutingResVO
 *
 */
public class QueryRoutingReqVO extends BaseControlVO {
    /** XDR 형식 byte array */
    private byte[] xdrBytes;
    /** QueryId */
    private int id;
    
    /**
     * Instantiates a new query routing req vo.
     * 
     * @param ba Query Req message의 byte array
     */
    public QueryRoutingReqVO(byte[] ba) {
        xdrBytes = null;
                
        // 8 = id 4 + query id 4 bytes; any bytes after that are kept but not parsed.
        if(ba.length < 8){
            throw new IllegalArgumentException("specified XDR bytearray is not QUERYROUTINGREQ message. invalid message size");
        }
        
        ByteBuffer bb = ByteBuffer.wrap(ba);
        
        // message id 확인
        if (bb.getInt() != QUERYROUTINGREQ_MSGID) {
            throw new IllegalArgumentException("specified XDR bytearray is not QUERYROUTINGREQ message. invalid message id");
        }
        id = bb.getInt();
        // Keeps the caller's array, not a copy.
        this.xdrBytes = ba;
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
}
