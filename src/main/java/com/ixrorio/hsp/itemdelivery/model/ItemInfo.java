/*
 * Mutable holder for one delivered item's identifier, sequence number and quantity, with getters,
 * setters and a toString for logging.
 */
package com.ixrorio.hsp.itemdelivery.model;

public class ItemInfo {
	
	private String itemId;
	private long itemSequence;
	private int quantity;
	
	public ItemInfo(String itemId, long itemSequence, int quantity) {
		this.itemId = itemId;
		this.itemSequence = itemSequence;
		this.quantity = quantity;
	}
	
	public String getItemId() {
		return itemId;
	}
	
	public long getItemSequence() {
		return itemSequence;
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	public void setItemSequence(long itemSeq) {
		this.itemSequence = itemSeq;
	}
	
	public void setQuantity(int itemQuantity) {
		this.quantity = itemQuantity;
	}

	@Override
	public String toString() {
		// The sequence is printed under the label itemSeq, not the field name itemSequence.
		return "ItemInfo [itemId=" + itemId + ", itemSeq=" + itemSequence + ", quantity=" + quantity + "]";
	}
}
