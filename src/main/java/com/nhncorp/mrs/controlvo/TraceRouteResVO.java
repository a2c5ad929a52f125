package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * traceroute 
 * 4 byte magic 
 * 16 byte Source Address
 * [ 
 *   4 byte nextAddress position
 *   4 byte number of addressNeedTraceRoute 
 *   [ 
 *     16 byte Address
 *   . 
 *   . 
 *   . 
 *   ] 
 *   4 byte number of alreay visited 
 *   [ 
 *       16 byte Address
 *   . 
 *   . 
 *   . 
 *   ]
 *   4 byte number of time 
 *   [ 
 *     4 byte time per each routed node
 *   . 
 *   . 
 *   . 
 *   ] 
 * ]
 * </pre>
 */
public class TraceRouteResVO extends BaseControlVO {
	
	private final byte[] xdrBytes;

	public TraceRouteResVO(TraceRouteReqVO request) {
		List<byte[]> needToRoute = request.getBinformOfAddressesNeedToRoute();
		List<byte[]> routed = request.getBinformOfAddressesRouted();
		int[] timeEachRouted = request.getTimeEachRouted();
		
		// Per request, one more visited address (the current next address) and one more time (this
		// node's timestamp) are added. Example: 2 to route, 1 visited, 1 time gives
		// 20+8+32+4+32+4+4+4 = 108 bytes.
		int length = 4 + 16 + 4 + 4 + (needToRoute.size() * 16) + 4 + ( (routed.size() + 1) * 16) + 4 + (timeEachRouted.length * 4 ) + 4; //timestamp
		this.xdrBytes = new byte[length];
		
		ByteBuffer bb = ByteBuffer.wrap(xdrBytes);
		//magic
		bb.putInt(TRACEROUTE_MSGID);
		//sourceAddress
		bb.put(request.getSourceAddress().toBytes());
		//next address index
		bb.putInt(request.getNextAddressIndex() + 1 );
		//size needToRoute
		bb.putInt(needToRoute.size());
		for(byte[] binform : needToRoute ) {
			bb.put(binform);
		}
		//size routed
		bb.putInt(routed.size() + 1);
		for(byte[] binform : routed) {
			bb.put(binform);
		}
		//edge address
		bb.put(request.getNextAddress().toBytes());
		//size time
		bb.putInt(timeEachRouted.length + 1);
		for(int num : timeEachRouted) {
			bb.putInt(num);
		}
		//time
		long tmp = new Date().getTime();
		// Seconds since the epoch, truncated to a 32-bit int.
		bb.putInt((int)(tmp / 1000L));
	}

	@Override
	public byte[] getBytesAsXDRFormat() {
		return xdrBytes;
	}

	

}
