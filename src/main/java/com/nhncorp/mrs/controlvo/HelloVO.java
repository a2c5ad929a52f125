package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.address.Address;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Hello Message 객체
 * 
 * Client가 자신에게 할당된 Address를 Broker에 보고하기 위한 메시지
 *
 */
public class HelloVO extends BaseControlVO {
    /** XDR String format Data */
    private byte[] xdrBytes;
    /** MRSClient 가 관리하고 있는 Address List  */
    private final List<Address> addressesToReport;
    
    /**
     * Instantiates a new hello vo.
     * 
     * @param addresses the MRSClient의 address list
     */
    public HelloVO(List<Address> addresses) {
        xdrBytes = null;
        // Copied, so later changes to the caller's list do not alter the report.
        this.addressesToReport = new ArrayList<Address>(addresses);
    }
    
    /**
     * byte array 생성
     */
    private synchronized void makeBytes() {
        if(xdrBytes == null) {
            // address 개수 * 16 (ipv6 주소크기) + 4(addressCount)+4(msgid)
            final int bufferSize = addressesToReport.size() * 16 + 8;
            final ByteBuffer bb = ByteBuffer.allocate(bufferSize);
        
            bb.putInt(BaseControlVO.HELLO_MSGID);
            bb.putInt(addressesToReport.size());
            for(Address address : addressesToReport) {
                bb.put(address.toBytes());
            }
        
            this.xdrBytes = bb.array();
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
}
