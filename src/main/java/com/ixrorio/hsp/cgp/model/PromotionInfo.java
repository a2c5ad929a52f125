package com.ixrorio.hsp.cgp.model;

import android.graphics.Bitmap;

/**
 * Promotion data with the URLs of its button and portrait and landscape banner images, plus the
 * Bitmaps loaded from them, and reward details.
 */
public class PromotionInfo {
	
	/**
	 * String fields start as "" and numbers as 0, so an instance built with the no-argument
	 * constructor never returns null for text.
	 */
	private int promotionId = 0;
	private String bubbleText = "";
	private String buttonUrl = "";
	
	private String promotionBannerPortUrl = "";
	private String promotionBannerLandUrl = "";
	
	/**
	 * Bitmaps stay null until an image has been loaded and set, so callers must check before
	 * drawing.
	 */
	private Bitmap buttonImg = null;
	
	private Bitmap promotionBannerPortImg = null;
	private Bitmap promotionBannerLandImg = null;
	
	private int typeCode = 0;
	private String rewardCode = "";
	private int rewardValue = 0;
	private String eventUrl = "";
	
	public PromotionInfo() {
	}
	
	/**
	 * The full constructor stores every argument as given; null strings passed here replace the ""
	 * defaults.
	 */
	public PromotionInfo(int promotionId, String bubbleText, String buttonUrl,
			String promotionBannerPortUrl, String promotionBannerLandUrl,
			Bitmap buttonImg, Bitmap promotionBannerPortImg,
			Bitmap promotionBannerLandImg, int typeCode, String rewardCode,
			int rewardValue, String eventUrl) {
		super();
		this.promotionId = promotionId;
		this.bubbleText = bubbleText;
		this.buttonUrl = buttonUrl;
		this.promotionBannerPortUrl = promotionBannerPortUrl;
		this.promotionBannerLandUrl = promotionBannerLandUrl;
		this.buttonImg = buttonImg;
		this.promotionBannerPortImg = promotionBannerPortImg;
		this.promotionBannerLandImg = promotionBannerLandImg;
		this.typeCode = typeCode;
		this.rewardCode = rewardCode;
		this.rewardValue = rewardValue;
		this.eventUrl = eventUrl;
	}

	/**
	 * @return the bubbleText
	 */
	public String getBubbleText() {
		return bubbleText;
	}

	/**
	 * @return the buttonImg
	 */
	public Bitmap getButtonImg() {
		return buttonImg;
	}

	/**
	 * @return the buttonUrl
	 */
	public String getButtonUrl() {
		return buttonUrl;
	}

	/**
	 * @return the eventUrl
	 */
	public String getEventUrl() {
		return eventUrl;
	}

	/**
	 * @return the promotionBannerLandImg
	 */
	public Bitmap getPromotionBannerLandImg() {
		return promotionBannerLandImg;
	}

	/**
	 * @return the promotionBannerLandUrl
	 */
	public String getPromotionBannerLandUrl() {
		return promotionBannerLandUrl;
	}

	/**
	 * @return the promotionBannerPortImg
	 */
	public Bitmap getPromotionBannerPortImg() {
		return promotionBannerPortImg;
	}

	/**
	 * @return the promotionBannerPortUrl
	 */
	public String getPromotionBannerPortUrl() {
		return promotionBannerPortUrl;
	}

	/**
	 * @return the promotionId
	 */
	public int getPromotionId() {
		return promotionId;
	}

	/**
	 * @return the rewardCode
	 */
	public String getRewardCode() {
		return rewardCode;
	}

	/**
	 * @return the rewardValue
	 */
	public int getRewardValue() {
		return rewardValue;
	}

	/**
	 * @return the typeCode
	 */
	public int getTypeCode() {
		return typeCode;
	}

	/**
	 * @param bubbleText the bubbleText to set
	 */
	public void setBubbleText(String bubbleText) {
		this.bubbleText = bubbleText;
	}

	/**
	 * @param buttonImg the buttonImg to set
	 */
	public void setButtonImg(Bitmap buttonImg) {
		this.buttonImg = buttonImg;
	}

	/**
	 * @param buttonUrl the buttonUrl to set
	 */
	public void setButtonUrl(String buttonUrl) {
		this.buttonUrl = buttonUrl;
	}

	/**
	 * @param eventUrl the eventUrl to set
	 */
	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}

	/**
	 * @param promotionBannerLandImg the promotionBannerLandImg to set
	 */
	public void setPromotionBannerLandImg(Bitmap promotionBannerLandImg) {
		this.promotionBannerLandImg = promotionBannerLandImg;
	}

	/**
	 * @param promotionBannerLandUrl the promotionBannerLandUrl to set
	 */
	public void setPromotionBannerLandUrl(String promotionBannerLandUrl) {
		this.promotionBannerLandUrl = promotionBannerLandUrl;
	}

	/**
	 * @param promotionBannerPortImg the promotionBannerPortImg to set
	 */
	public void setPromotionBannerPortImg(Bitmap promotionBannerPortImg) {
		this.promotionBannerPortImg = promotionBannerPortImg;
	}

	/**
	 * @param promotionBannerPortUrl the promotionBannerPortUrl to set
	 */
	public void setPromotionBannerPortUrl(String promotionBannerPortUrl) {
		this.promotionBannerPortUrl = promotionBannerPortUrl;
	}

	/**
	 * @param promotionId the promotionId to set
	 */
	public void setPromotionId(int promotionId) {
		this.promotionId = promotionId;
	}

	/**
	 * @param rewardCode the rewardCode to set
	 */
	public void setRewardCode(String rewardCode) {
		this.rewardCode = rewardCode;
	}

	/**
	 * @param rewardValue the rewardValue to set
	 */
	public void setRewardValue(int rewardValue) {
		this.rewardValue = rewardValue;
	}

	/**
	 * @param typeCode the typeCode to set
	 */
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * Bitmaps are appended through their own toString, so the output shows object identities, not
	 * pixel data.
	 */
	@Override
	public String toString() {
		return "PromotionInfo [promotionId=" + promotionId + ", bubbleText="
				+ bubbleText + ", buttonUrl=" + buttonUrl
				+ ", promotionBannerPortUrl=" + promotionBannerPortUrl
				+ ", promotionBannerLandUrl=" + promotionBannerLandUrl
				+ ", buttonImg=" + buttonImg + ", promotionBannerPortImg="
				+ promotionBannerPortImg + ", promotionBannerLandImg="
				+ promotionBannerLandImg + ", typeCode=" + typeCode
				+ ", rewardCode=" + rewardCode + ", rewardValue=" + rewardValue
				+ ", eventUrl=" + eventUrl + "]";
	}
}
