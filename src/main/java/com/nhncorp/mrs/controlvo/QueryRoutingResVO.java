package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.address.GroupAddress;
import com.nhncorp.mrs.address.UnicastAddress;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Query Res 메시지 객체
 * 
 * @see QueryRoutingReqVO
 *
 */
public class QueryRoutingResVO extends BaseControlVO {
    /** query response를 식별하기 위한 ID. request message 값을 할당 */
    private final int id;
    /** 해당 client의 unicast address set */
    private final List<UnicastAddress> unicastAddresses;
    /** 해당 client가 속해있는 group address와 그에 따른 unicast address list */
    private final Map<GroupAddress, Set<UnicastAddress>> groupAddresses;
    /** XDR 형식 byte array */
    private byte[] xdrBytes;
    
    /**
     * Instantiates a new query routing res vo.
     * 
     * @param id the query response를 식별할 id
     * @param unicastAddresses the client의 unicast address 목록
     * @param groupAddresses the client가 속해있는 group address에 따른 다른 unicast address list
     */
    public QueryRoutingResVO(int id, List<UnicastAddress> unicastAddresses, Map<GroupAddress, Set<UnicastAddress>> groupAddresses) {
        xdrBytes = null;
        this.id = id;
        // The list and map are copied, but the Sets inside the map are shared with the caller.
        this.unicastAddresses = new ArrayList<UnicastAddress>(unicastAddresses); // make copy
        this.groupAddresses = new HashMap<GroupAddress, Set<UnicastAddress>>(groupAddresses); // make copy
    }
    
    /**
     * byte array 생성.
     */
    private synchronized void makeBytes() {
        if(xdrBytes == null) {
// (msgid:4B + id:4B + uaa_count:4B) + unicastAddresses(16*n) + group_size:4B + group 별 (16 + 4 + 16*m)
            int uac = unicastAddresses.size();
            int vuc = 0;
            
            for(GroupAddress ga : groupAddresses.keySet()){
                // Each group takes a 16-byte address, a 4-byte count and 16 bytes per member,
                // which is 20 + 16*m. Example: a group of 2 members takes 52 bytes.
                vuc+= groupAddresses.get(ga).size() * 16 + 20;
            }
            // 16 = msgid 4 + id 4 + unicast count 4 + group field 4.
            final ByteBuffer bb = ByteBuffer.allocate(uac * 16 + 16 + vuc);
       
            bb.putInt(BaseControlVO.QUERYROUTINGANS_MSGID);
            bb.putInt(id);
        
            bb.putInt(uac);
            for(UnicastAddress ua : unicastAddresses){
                bb.put(ua.toBytes());
            }

            // The group field holds vuc, the total byte size of the group section, not the number
            // of groups.
            bb.putInt(vuc);
            for(GroupAddress ga : groupAddresses.keySet()){
                bb.put(ga.toBytes());
                Set<UnicastAddress> uas = groupAddresses.get(ga);
                bb.putInt(uas.size());
                for(UnicastAddress ua : uas){
                    bb.put(ua.toBytes());
                }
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
