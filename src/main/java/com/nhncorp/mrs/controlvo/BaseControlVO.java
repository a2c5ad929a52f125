/*
 * Base for control-message objects: it holds the message ids, operation codes and version shared
 * by the subclasses, an ErrorCode enum with its int mapping, and a static decoder.
 * transformToControlVo reads the first four bytes as a big-endian int id and hands the whole array
 * to the matching subclass constructor, which reads and checks the id again itself. Null input,
 * unknown ids and IllegalMRSObjectException failures give null, while IllegalArgumentException
 * from a subclass constructor reaches the caller. Each subclass supplies the encoded bytes through
 * getBytesAsXDRFormat.
 */
package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.IllegalMRSObjectException;

import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * control message를 처리하는 추상 클래스
 * 
 * control message로부터 ControlObject로의 변환 및 message id별 enumeration을 관리한다.
 *
 */
public abstract class BaseControlVO implements ControlObject {
    /** message id */
    protected static final int CONNECT_MSGID = 93717802 ;
    protected static final int DISCONNECT_MSGID = 90492778 ;
    protected static final int GROUP_MSGID = 210746618 ;
    protected static final int DELIVERFAIL_MSGID = 42246746 ;
    protected static final int ADDRESS_MSGID = 20641194 ;
    protected static final int REDIRECT_MSGID = 255820554 ;
    protected static final int UPDATE_MSGID = 74330506 ;
    protected static final int HELLO_MSGID = 188394 ;
    protected static final int ECHO_MSGID = 159247130 ;
    protected static final int TRACEROUTE_MSGID = 136398202 ;
    /**
     * Operation values that subclasses write as one byte right after the message id.
     */
    protected static final int REQUEST = 1 ;
    protected static final int RESPONSE = 2 ;
    /** control version */
    protected static final int CONTORLVERSION = 1 ;
    /** log */
    protected static final Log log = LogFactory.getLog(BaseControlVO.class) ;
    /** query request message id */
    protected static final int QUERYROUTINGREQ_MSGID = 154042346 ;
    /** query response message id */
    protected static final int QUERYROUTINGANS_MSGID = 34927850 ;

    /**
     * control message의 result code
     * 
     *
     */
    public enum ErrorCode {
        /**
         * Each constant carries the int code used in encoded messages, and getErrorCode maps that
         * int back to the constant.
         */
        ERROR_NONE(0),
        ERROR_OVERLOAD(1),
        ERROR_VERSION(2),
        ERROR_OVERFCAP(3),
        ERROR_BANISH(4),
        ERROR_UNREACHABLE(5),
        ERROR_INVALIDADDRESS(6),
        ERROR_INVALIDPACKET(7),
        ERROR_DENIED(8),
        ERROR_TTLEXCEEDED(9),
        ERROR_UNKNOWN(10);
        
        private int code;
        
        private ErrorCode(int code) {this.code = code;} 
        
        public int getIntCode() {
            return code;
        }
    }
    
    /**
     * enumeration값에 따른 ErrorCode 반환
     * 
     * @param errorCode 반환할 ErrorCode의 enumeration값
     * @return 해당 errorCode에 따른 ErrorCode 값
     */
    public static ErrorCode getErrorCode(int errorCode) {
        switch(errorCode) {
        case 0: 
            return ErrorCode.ERROR_NONE;
            
        case 1:
            return ErrorCode.ERROR_OVERLOAD;
            
        case 2:
            return ErrorCode.ERROR_VERSION;
            
        case 3:
            return ErrorCode.ERROR_OVERFCAP;
            
        case 4:
            return ErrorCode.ERROR_BANISH;
            
        case 5:
            return ErrorCode.ERROR_UNREACHABLE;
        
        case 6:
            return ErrorCode.ERROR_INVALIDADDRESS;
        
        case 7:
            return ErrorCode.ERROR_INVALIDPACKET;
            
        case 8:
            return ErrorCode.ERROR_DENIED;
            
        case 9:
            return ErrorCode.ERROR_TTLEXCEEDED;
            
        default:
            return ErrorCode.ERROR_UNKNOWN;
        }
    }

    /**
     * byte array 변환
     * 
     * byte array로부터 ControlObject로의 변환
     * 
     * @param ba the byte array
     * @return control object
     */
    public static ControlObject transformToControlVo(byte[] ba) {
        ControlObject cu = null;
        if(ba == null) {
            if(log.isErrorEnabled()) {
                log.error("null ByteArray passwd");
            }
            return null;
        }
        // ByteBuffer starts out big-endian, the same order the subclasses use when encoding. A
        // non-null array shorter than four bytes makes getInt throw BufferUnderflowException,
        // which is not caught here.
        ByteBuffer bb = ByteBuffer.wrap(ba);
        int msgId = bb.getInt();
        switch(msgId) {
        case CONNECT_MSGID:
            cu = new ConnectVO(ba);
            break;
            
        case DISCONNECT_MSGID:
            cu = new DisconnectVO(ba);
            break;
            
        // For this case and TRACEROUTE, an IllegalMRSObjectException from the constructor is
        // logged and turned into a null result instead of reaching the caller.
        case DELIVERFAIL_MSGID:
            DeliverFailVO deliverFail;
            try {
                deliverFail = new DeliverFailVO(ba);
                cu = deliverFail;
            } catch (IllegalMRSObjectException e) {
                if(log.isErrorEnabled()) {
                    log.error("cannot create ControlObjectVO");
                }
                cu = null;
            }
            break;
            
        case REDIRECT_MSGID:
            cu = new RedirectVO(ba);
            break;
            
        case ECHO_MSGID:
            cu = new EchoReqVO(ba);
            break;
            
        case TRACEROUTE_MSGID:  
            TraceRouteReqVO traceRoute;
            try {
                traceRoute = new TraceRouteReqVO(ba);
                cu = traceRoute;
            } catch (IllegalMRSObjectException e) {
                if(log.isErrorEnabled()) {
                    log.error("cannot create ControlObjectVO");
                }
                cu = null;
            }
            break;
            
        case QUERYROUTINGREQ_MSGID:
            cu = new QueryRoutingReqVO(ba);
            break;
            
        // Ids without a case, such as HELLO, GROUP, ADDRESS, UPDATE and QUERYROUTINGANS, return
        // null.
        default:
            break;
        }
        return cu;
    }
    
    /**
     * Subclasses return the encoded message, either the bytes kept from decoding or bytes built
     * from their fields.
     */
    public abstract byte[] getBytesAsXDRFormat();
}
