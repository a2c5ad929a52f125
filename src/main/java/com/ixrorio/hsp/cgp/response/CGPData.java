/*
 * Holds one mutable CGP record of twenty fields: seven ints, twelve Strings and one boolean. Each
 * field has a plain getter and setter that store or return the value with no checks. Nothing in
 * the class fills the fields, so a new instance keeps Java defaults until its setters run: 0 for
 * every int, null for every String and false for rewardBeforePromotion. CGPResponse carries two of
 * these records, and its toString includes the output of this class's toString.
 */
package com.ixrorio.hsp.cgp.response;

public class CGPData {
	/**
	 * No uniqueness or range is enforced, so 0 cannot be told apart from an id that was never set.
	 */
	private int id;
	private String name;
	private String promotionUrl;
	/**
	 * Stored independently of rewardGameNo and adhostGameNo, and no rule links the three game
	 * numbers, so each must be set on its own.
	 */
	private int promotionGameNo;
	private String rewardUrl;
	private String androidStoreUrl;
	private int adhostGameNo;
	private String adhostGamePlatform;
	/**
	 * Any int is accepted as is. A record whose typeCode was never set reads back as 0.
	 */
	private int typeCode;
	private int rewardGameNo;
	private String buttonUrl;
	private String bannerLandUrl;
	private String bannerPortUrl;
	private String bubbleText;
	private String bubbleCompleteText;
	/**
	 * Kept as a raw int with no range check. Callers must agree on its meaning, because the setter
	 * accepts any value.
	 */
	private int screenOrientation;
	private String packageName;
	/**
	 * Defaults to false, so a record built without calling the setter reads as false here.
	 */
	private boolean rewardBeforePromotion;
	private String rewardCode;
	/**
	 * A plain int with no lower bound, so negative values are stored unchanged.
	 */
	private int rewardValue;
	
	public int getAdhostGameNo() {
		return adhostGameNo;
	}
	public String getAdhostGamePlatform() {
		return adhostGamePlatform;
	}
	public String getAndroidStoreUrl() {
		return androidStoreUrl;
	}
	public String getBannerLandUrl() {
		return bannerLandUrl;
	}
	public String getBannerPortUrl() {
		return bannerPortUrl;
	}
	public String getBubbleCompleteText() {
		return bubbleCompleteText;
	}
	public String getBubbleText() {
		return bubbleText;
	}
	public String getButtonUrl() {
		return buttonUrl;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getPromotionGameNo() {
		return promotionGameNo;
	}
	public String getPromotionUrl() {
		return promotionUrl;
	}
	public String getRewardCode() {
		return rewardCode;
	}
	public int getRewardGameNo() {
		return rewardGameNo;
	}
	public String getRewardUrl() {
		return rewardUrl;
	}
	public int getRewardValue() {
		return rewardValue;
	}
	public int getScreenOrientation() {
		return screenOrientation;
	}
	public int getTypeCode() {
		return typeCode;
	}
	public boolean isRewardBeforePromotion() {
		return rewardBeforePromotion;
	}
	public void setAdhostGameNo(int adhostGameNo) {
		this.adhostGameNo = adhostGameNo;
	}
	public void setAdhostGamePlatform(String adhostGamePlatform) {
		this.adhostGamePlatform = adhostGamePlatform;
	}
	public void setAndroidStoreUrl(String androidStoreUrl) {
		this.androidStoreUrl = androidStoreUrl;
	}
	public void setBannerLandUrl(String bannerLandUrl) {
		this.bannerLandUrl = bannerLandUrl;
	}
	public void setBannerPortUrl(String bannerPortUrl) {
		this.bannerPortUrl = bannerPortUrl;
	}
	public void setBubbleCompleteText(String bubbleCompleteText) {
		this.bubbleCompleteText = bubbleCompleteText;
	}
	public void setBubbleText(String bubbleText) {
		this.bubbleText = bubbleText;
	}
	public void setButtonUrl(String buttonUrl) {
		this.buttonUrl = buttonUrl;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPromotionGameNo(int promotionGameNo) {
		this.promotionGameNo = promotionGameNo;
	}
	public void setPromotionUrl(String promotionUrl) {
		this.promotionUrl = promotionUrl;
	}
	public void setRewardBeforePromotion(boolean rewardBeforePromotion) {
		this.rewardBeforePromotion = rewardBeforePromotion;
	}
	public void setRewardCode(String rewardCode) {
		this.rewardCode = rewardCode;
	}
	public void setRewardGameNo(int rewardGameNo) {
		this.rewardGameNo = rewardGameNo;
	}
	public void setRewardUrl(String rewardUrl) {
		this.rewardUrl = rewardUrl;
	}
	public void setRewardValue(int rewardValue) {
		this.rewardValue = rewardValue;
	}
	public void setScreenOrientation(int screenOrientation) {
		this.screenOrientation = screenOrientation;
	}
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}
	
	@Override
	public String toString() {
		// Prints all twenty fields in declaration order. Unset Strings appear as "null" and unset
		// ints as 0, so an empty record still prints every field name.
		return "CGPData [id=" + id + ", name=" + name + ", promotionUrl="
				+ promotionUrl + ", promotionGameNo=" + promotionGameNo
				+ ", rewardUrl=" + rewardUrl + ", androidStoreUrl="
				+ androidStoreUrl + ", adhostGameNo=" + adhostGameNo
				+ ", adhostGamePlatform=" + adhostGamePlatform + ", typeCode="
				+ typeCode + ", rewardGameNo=" + rewardGameNo + ", buttonUrl="
				+ buttonUrl + ", bannerLandUrl=" + bannerLandUrl
				+ ", bannerPortUrl=" + bannerPortUrl + ", bubbleText="
				+ bubbleText + ", bubbleCompleteText=" + bubbleCompleteText
				+ ", screenOrientation=" + screenOrientation + ", packageName="
				+ packageName + ", rewardBeforePromotion="
				+ rewardBeforePromotion + ", rewardCode=" + rewardCode
				+ ", rewardValue=" + rewardValue + "]";
	}
}
