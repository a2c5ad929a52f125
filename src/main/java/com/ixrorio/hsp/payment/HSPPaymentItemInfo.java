/*
 * Plain data holder for one item granted by a product: its ID, name, how it is provided, how long
 * it lasts, texts and quantity. The fields are protected, so classes in this package, such as the
 * product parser in HSPPayment, set them directly after the no-arg constructor. The other
 * constructor sets all seven fields at once. Callers outside the package can only read them
 * through the getters.
 */
package com.ixrorio.hsp.payment;

public class HSPPaymentItemInfo {
	
	public HSPPaymentItemInfo()
	{
		
	}

	public HSPPaymentItemInfo(String itemID, String itemName,	HSPItemProvideType itemProvideType, HSPItemUseType itemUseType,
			String itemDscription, String itemInfomation, int itemQuantity) {
		this.mItemID = itemID;
		this.mItemName = itemName;
		this.mItemProvideType = itemProvideType;
		this.mItemUseType = itemUseType;
		this.mItemDescription = itemDscription;
		this.mItemInfomation = itemInfomation;
		this.mItemQuantity = itemQuantity;
	}

	/**
	 * Distinguishes a coin item from an add-on item; the byte codes can be read only within this
	 * package, through getValue.
	 */
	public enum HSPItemProvideType {
		HSP_ITEMPROVIDETYPE_COIN((byte) 0x00), /* 게임 코인 제품 */
		HSP_ITEMPROVIDETYPE_ITEM((byte) 0x01); /* 게임 부가 제품 */

		private byte value;

		// --------------------------------------------------------------------
		// Constructor
		// --------------------------------------------------------------------
		private HSPItemProvideType(byte value) {
			this.value = value;
		}

		// --------------------------------------------------------------------
		// Operation
		// --------------------------------------------------------------------
		byte getValue() {
			return value;
		}
		
	};

	/**
	 * HSPPayment maps a reply value of "Single" to ONCE and every other value to FOREVER.
	 */
	public enum HSPItemUseType {
		HSP_ITEMUSETYPE_ONCE((byte) 0x00), /* 1회 소비 제품 */
		HSP_ITEMUSETYPE_FOREVER((byte) 0x01); /* 반구용 제품 */
		
		private byte value;

		// --------------------------------------------------------------------
		// Constructor
		// --------------------------------------------------------------------
		private HSPItemUseType(byte value) {
			this.value = value;
		}
		
		// --------------------------------------------------------------------
		// Operation
		// --------------------------------------------------------------------
		byte getValue() {
			return value;
		}

	};
	
	protected String	mItemID;
	protected String	mItemName;
	protected HSPItemProvideType	mItemProvideType;
	protected HSPItemUseType	mItemUseType;
	protected String	mItemDescription;
	protected String	mItemInfomation;
	/**
	 * No bounds are checked; any int from the caller or the reply is kept as is.
	 */
	protected int	mItemQuantity;

	public String getItemID() {
		return mItemID;
	}

	public String getItemName() {
		return mItemName;
	}

	public HSPItemProvideType getItemProvideType() {
		return mItemProvideType;
	}

	public HSPItemUseType getItemUseType() {
		return mItemUseType;
	}

	public String getItemDescription() {
		return mItemDescription;
	}

	public String getItemInfomation() {
		return mItemInfomation;
	}

	public int getItemQuantity() {
		return mItemQuantity;
	}
	
	/**
	 * Enum fields print as their constant names, such as HSP_ITEMPROVIDETYPE_COIN; unset
	 * references print as null and an unset quantity prints as 0.
	 */
	@Override
	public String toString() {
		return "HSPPaymentItemInfo [ItemID=" + mItemID + ", ItemName="
				+ mItemName + ", ItemProvideType=" + mItemProvideType
				+ ", ItemUseType=" + mItemUseType + ", ItemDescription="
				+ mItemDescription + ", ItemInfomation=" + mItemInfomation
				+ ", ItemQuantity=" + mItemQuantity + "]";
	}
	
	
	
}
