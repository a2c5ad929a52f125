/*
 * Builds an UPDATE message that registers or unregisters a list of addresses. The byte form is
 * made on the first getBytesAsXDRFormat call and reused afterwards.
 */
package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.address.Address;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * magic code(UPDATE)
 * operation
 * amount address
 * &lt;addresses&gt;
 * </pre>
 */
public class UpdateVO extends BaseControlVO {

	public enum UPDATEOPERATION {
		/**
		 * These numbers are written as the one-byte operation field.
		 */
		REGISTER(1),
		UNREGISTER(2);
		
		private final int operationNumber;
		UPDATEOPERATION(int operationNumber) {
			this.operationNumber = operationNumber;
		}
		
		int getOperationNumber() {
			return this.operationNumber;
		}
		
	}

	private final UPDATEOPERATION operation;
	private final List<Address> addressesToReport;
	private byte[] xdrBytes = null;


	/**
	 * generates
	 * 
	 * @param operation
	 * @param addressesToReport
	 */
	public UpdateVO(UPDATEOPERATION operation, List<Address> addressesToReport) {
		this.operation = operation;
		// The list is copied, so later changes to the caller's list do not alter the message.
		this.addressesToReport = new ArrayList<Address>(addressesToReport);

	}

	private synchronized void makeBytes() {
		if (xdrBytes == null) {
			int size = addressesToReport.size();
			// 9 header bytes (4 id, 1 operation, 4 count) plus 16 per address, so two addresses
			// give 41 bytes. This relies on each toBytes() being 16 bytes; writing past capacity
			// makes put throw BufferOverflowException.
			ByteBuffer bb = ByteBuffer.allocate(9 + (16 * size));
			bb.putInt(UPDATE_MSGID);
			bb.put((byte)this.operation.getOperationNumber());
			bb.putInt(size);
			for (Address addr : addressesToReport) {
				bb.put(addr.toBytes());
			}
			this.xdrBytes = bb.array();
		}
	}

	@Override
	public byte[] getBytesAsXDRFormat() {
		if(this.xdrBytes == null) {
			makeBytes();
		}
		return this.xdrBytes;
	}

}
