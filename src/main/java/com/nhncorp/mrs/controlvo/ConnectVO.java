package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConnectVO extends BaseControlVO {
    /** XDR String format Data */
    private byte[] xdrBytes;
    /**
     * 메시지 operation 
     * - REQUEST(1)
     * - RESPONSE(2)
     */
    private final int operation;

    /** Area id (short) */
    private final int areaId;

    /** Hello Interval (int) */
    private final int helloInterval;

    /** Holding Interval (int) */
    private final int deadInterval;

    /** Error Code(int) */
    private final ErrorCode errorCode;

    /** Optional길이(int)(2+8byte) * n 개 -Typelength Value*/
    private final Map<Short, Long> optionMap;

    
    /**
     * Builds an outgoing REQUEST whose numeric fields are 0 and whose error is ERROR_NONE. The
     * options are copied into an unmodifiable map, so later edits by the caller have no effect; a
     * null map throws NullPointerException.
     */
    public ConnectVO(Map<Short, Long> options) {
        this.xdrBytes = null;
        this.operation = REQUEST;
        this.areaId = 0;
        this.helloInterval = 0;
        this.deadInterval = 0;
        this.errorCode = ErrorCode.ERROR_NONE;
        Map<Short, Long> temp = new HashMap<Short,Long>() ;
        for(Short key : options.keySet()){
            temp.put(key, options.get(key));
        }
        this.optionMap = Collections.unmodifiableMap(temp);
    }
    
    /**
     * Instantiates a new connect vo.
     * 
     * message의 byte array로부터 객체 생성
     * 
     * @param ba the byte array
     */
    public ConnectVO(byte[] ba) {
        // Fixed part: id 4 + operation 1 + version 4 + area 2 + hello 4 + dead 4 + error 4 +
        // option count 4 = 27 bytes.
        if(ba.length < 27){ // Fixed field 길이(27Byte의 정확한 메시지 사이즈)
            throw new IllegalArgumentException("specified XDR bytearray is not CONNECT message. invalid message size");
        }
        
        ByteBuffer ba2 = ByteBuffer.wrap(ba);
        
        // message id 확인
        if (ba2.getInt() != CONNECT_MSGID) {
            throw new IllegalArgumentException("specified XDR bytearray is not CONNECT message. invalid message id");
        }
        this.operation = ba2.get();
        // version 확인
        if(ba2.getInt() != CONTORLVERSION){
            throw new IllegalArgumentException("specified XDR bytearray is not CONNECT message. invalid version");
        }
        
               
        areaId = ba2.getShort() ;
        helloInterval = ba2.getInt() ;
        deadInterval = ba2.getInt() ;
        errorCode = BaseControlVO.getErrorCode(ba2.getInt());

        // Optional 정보 개수
        int nOptions = ba2.getInt();
        // Option 읽기
        if(ba.length - ba2.position() < nOptions * 6) {
            throw new IllegalArgumentException("specified XDR bytearray is not CONNECT message. insufficient options");
        } 
        
        Map<Short, Long> temp = new HashMap() ;
        for(int i = 0; i<nOptions;++i){
            // A key that repeats keeps only its last value.
            temp.put(new Short(ba2.getShort()), new Long(ba2.getLong()));
        }
        this.optionMap = Collections.unmodifiableMap(temp);
        // The input is cloned, so later changes by the caller do not alter the bytes this object
        // returns.
        this.xdrBytes = ba.clone();
    }

    /**
     * Gets the msg id.
     * 
     * @return the msg id
     */
    public static int getMsgId()
    {
        return CONNECT_MSGID;
    }

    /**
     * byte array 생성.
     */
    private synchronized void makeBytes() {
        // Example: 2 options give 27 + 10*2 = 47 bytes. Option order follows HashMap iteration,
        // not insertion order.
        if (this.xdrBytes == null) {
            // make xdr
            int optSize = optionMap.size();
            
            // ByteBuffer 선언
            final ByteBuffer bb = ByteBuffer.allocate(27 + 10 * (optSize));
            // MsgId, operation, Version 입력
            bb.putInt(BaseControlVO.CONNECT_MSGID);
            // Only the low 8 bits of operation and the low 16 bits of areaId are written.
            bb.put((byte)operation);
            bb.putInt(CONTORLVERSION);
            
            // ALAS 필드 값 입력
            bb.putShort((short)areaId);
            bb.putInt(helloInterval);
            bb.putInt(deadInterval);
            bb.putInt(errorCode.getIntCode());

            // Options 길이 입력 후 Option에 담긴 값 입력
            bb.putInt(optSize);
            for (Short key : optionMap.keySet()){
                bb.putShort(key);
                bb.putLong(optionMap.get(key));
            }
            this.xdrBytes = bb.array();
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.nhncorp.mrs.controlvo.ControlObject#getBytesAsXDRFormat()
     */
    public byte[] getBytesAsXDRFormat() {
        // lazy initialise
        if (this.xdrBytes == null) {
            makeBytes();
        }

        return this.xdrBytes;
    }
    
    public int getAreaId() {
        return areaId;
    }
    
    public int getDeadInterval() {
        return deadInterval;
    }
    
    public ErrorCode getErrorCode() {
        return errorCode;
    }
    
    public int getHelloInterval(){
        return helloInterval;
    }
    
    public Map<Short, Long> getOptions() {
        return this.optionMap;
    }
}
