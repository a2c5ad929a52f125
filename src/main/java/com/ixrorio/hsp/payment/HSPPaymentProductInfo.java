/*
 * Plain data holder for one purchasable product returned by the catalogue lookup: its identity and
 * texts, currency and price, a validity period and the items it grants. HSPPayment fills the
 * protected fields directly after the no-arg constructor, and callers outside the package read
 * them through the getters.
 */
package com.ixrorio.hsp.payment;

import java.util.ArrayList;
import java.util.Date;

public class HSPPaymentProductInfo {
	
	public HSPPaymentProductInfo() {

	}
	
	/**
	 * Stores the given dates and item list by reference, so later changes the caller makes to
	 * those objects show through the getters.
	 */
	public HSPPaymentProductInfo( String productId, String productName, String productDescription, String productInformation,	String currency,
			double price, Date validStartDate, Date validEndDate, ArrayList<HSPPaymentItemInfo> itemInfos ) {
		
		this.mProductID = productId;
		this.mProductName = productName;
		this.mProductDescription = productDescription;
		this.mPoductInformation = productInformation;
		this.mCurrency = currency;
		this.mPrice = price;
		this.mValidStartDate = validStartDate;
		this.mValidEndDate = validEndDate;
		this.mItemInfos = itemInfos;
	}

	protected String mProductID;
	protected String mProductName;
	protected String mProductDescription;
	protected String mPoductInformation;
	protected String mCurrency;
	/**
	 * Kept as a double next to a separate currency string; no rounding or conversion happens here.
	 */
	protected double mPrice;
	protected Date mValidStartDate;
	protected Date mValidEndDate;
	protected ArrayList<HSPPaymentItemInfo> mItemInfos;

	public String getProductID() {
		return mProductID;
	}

	public String getProductName() {
		return mProductName;
	}

	public String getProductDescription() {
		return mProductDescription;
	}

	public String getPoductInformation() {
		return mPoductInformation;
	}

	public String getCurrency() {
		return mCurrency;
	}

	public double getPrice() {
		return mPrice;
	}

	public Date getValidStartDate() {
		return mValidStartDate;
	}

	public Date getValidEndDate() {
		return mValidEndDate;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding or removing entries changes
	 * this product.
	 */
	public ArrayList<HSPPaymentItemInfo> getItemInfos() {
		return mItemInfos;
	}
	

	@Override
	public String toString() {
		// Either validity date may be null, which is the case for an instance made with the
		// no-arg constructor and never filled; a null date is shown as "null".
		return "HSPPaymentProductInfo [ProductID=" + mProductID
				+ ", ProductName=" + mProductName + ", ProductDescription="
				+ mProductDescription + ", PoductInformation="
				+ mPoductInformation + ", Currency=" + mCurrency + ", Price="
				+ mPrice + ", ValidStartDate=" + (mValidStartDate == null ? null : mValidStartDate.toGMTString())
				+ ", ValidEndDate=" + (mValidEndDate == null ? null : mValidEndDate.toGMTString()) + "]";
	}

	
}
