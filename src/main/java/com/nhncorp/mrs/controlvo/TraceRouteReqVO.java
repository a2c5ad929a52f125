/*
 * Parses a traceroute request from its XDR bytes and checks each count against the bytes left
 * before reading its entries. The source address, the addresses still to route, the addresses
 * already routed and the per-node times are read in the order of the layout above. The next
 * address is then built from the to-route entry at the stored index. Every field is fixed in the
 * constructor, and the given byte array is kept as the message form.
 */
package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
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
public class TraceRouteReqVO extends BaseControlVO {
	private final Address nextAddress;
	private final int nextAddressIndex;
	private final List<byte[]> binformOfAddressesNeedToRoute;
	private final List<byte[]> binformOfAddressesRouted;
	private final Address sourceAddress;
	
	private final byte[] xdrBytes;
	private int[] timeEachRouted;

	/**
	 * Generate from parsing of XDR bytearray
	 * @param xdrBytes
	 * @throws IllegalMRSObjectException
	 */
	public TraceRouteReqVO(byte[] xdrBytes) throws IllegalMRSObjectException {
		// 36 is the size when every count is zero: 4 magic, 16 source, 4 index, 4 to-route count,
		// 4 visited count and 4 time count. The index check below needs at least one to-route
		// address, so a message that passes it is at least 52 bytes.
		if(xdrBytes.length < 36) {
			
				throw new IllegalMRSObjectException(
						"specified XDR bytearray is not TRACEROUTE message. invalid message size");
		}
		ByteBuffer bb = ByteBuffer.wrap(xdrBytes);
		//check message id
		int messageId = bb.getInt();
		if(messageId  != TRACEROUTE_MSGID) {
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not TRACEROUTE message. invalid message id");
		}
		//source address
		byte[] sourceBinform = new byte[16];
		bb.get(sourceBinform);
		this.sourceAddress = AddressUtil.createAddress(sourceBinform);
		//nextaddress position
		this.nextAddressIndex = bb.getInt();
		//number of addresses needed trace route
		int needTraceRouteCount = bb.getInt();
		// Dividing the remaining bytes by the 16-byte entry size bounds the count without
		// multiplying, so a huge count from the wire cannot overflow. For example, with 40 bytes
		// left, 40/16 = 2, so a count of 3 is rejected.
		if(needTraceRouteCount < 0 || needTraceRouteCount > bb.remaining() / 16) {
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not TRACEROUTE message. invalid number of addresses to route");
		}
		// Requires 0 <= index < count, which also rejects a count of zero, so the get that sets
		// nextAddress at the end stays in range.
		if(this.nextAddressIndex < 0 || this.nextAddressIndex >= needTraceRouteCount) {
			throw new IllegalMRSObjectException(
					"next address index is bigger than whole number of records while processing TRACEROUTE");
		}
		List<byte[]> raw = new ArrayList<byte[]>(needTraceRouteCount);
		for(int idx=0;idx<needTraceRouteCount ;idx++)
		{
			byte[] binform = new byte[16];
			bb.get(binform);
			raw.add(binform);
		}
		// The read-only wrapper stops callers of the getter from adding or removing entries.
		binformOfAddressesNeedToRoute = Collections.unmodifiableList(raw);
		//number of already visited 
		if(bb.remaining() < 4) {
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not TRACEROUTE message. invalid message size");
		}
		int alreadyVisitedCount = bb.getInt();
		if(alreadyVisitedCount < 0 || alreadyVisitedCount > bb.remaining() / 16) {
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not TRACEROUTE message. invalid number of routed addresses");
		}
		raw = new ArrayList<byte[]>(alreadyVisitedCount);
		for(int idx=0;idx<alreadyVisitedCount; idx++) {
			byte[] binform = new byte[16];
			bb.get(binform);
			raw.add(binform);
		}
		binformOfAddressesRouted = Collections.unmodifiableList(raw);
		//number of time
		if(bb.remaining() < 4) {
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not TRACEROUTE message. invalid message size");
		}
		int timeCount = bb.getInt();
		// This is the same bound as above with 4-byte entries; for example, 12 bytes left allow at
		// most 3 times.
		if(timeCount < 0 || timeCount > bb.remaining() / 4) {
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not TRACEROUTE message. invalid number of times");
		}
		int[] tmpTime = new int[timeCount];
		for(int idx=0;idx<timeCount;idx++) {
			tmpTime[idx] = bb.getInt();
		}
		this.timeEachRouted = tmpTime.clone();
		//sets nextAddress
		this.nextAddress = AddressUtil.createAddress(binformOfAddressesNeedToRoute.get(nextAddressIndex));
		this.xdrBytes = xdrBytes;
	}
	
	/**
	 * @return the binformOfAddressesNeedToRoute
	 */
	public List<byte[]> getBinformOfAddressesNeedToRoute() {
		return binformOfAddressesNeedToRoute;
	}
	
	/**
	 * @return the binformOfAddressesRouted
	 */
	public List<byte[]> getBinformOfAddressesRouted() {
		return binformOfAddressesRouted;
	}
	
	
	
	@Override
	public byte[] getBytesAsXDRFormat() {
		return xdrBytes;
	}

	/**
	 * @return the nextAddress
	 */
	public Address getNextAddress() {
		return nextAddress;
	}

	/**
	 * @return the nextAddressIndex
	 */
	public int getNextAddressIndex() {
		return nextAddressIndex;
	}

	/**
	 * @return the sourceAddress
	 */
	public Address getSourceAddress() {
		return sourceAddress;
	}

	/**
	 * @return the timeEachRouted
	 */
	public int[] getTimeEachRouted() {
		return timeEachRouted;
	}
	
}
