package com.ixrorio.hsp.cgp.db;

/**
 * Plain holder for one promotion_record row; any field may be left unset depending on which
 * constructor is used.
 */
public class CGPDBObject {
	
	private int promoId;
	private String memberNo;
	private int status;
	private String regDate;

	/**
	 * memberNo and regDate stay null with this constructor.
	 */
	public CGPDBObject(int promoId, int status) {
		this.promoId = promoId;
		this.status = status;
	}
	
	/**
	 * memberNo stays null, so insert stores a null member_no for objects built this way.
	 */
	public CGPDBObject(int promoId, int status, String regDate) {
		this.promoId = promoId;
		this.status = status;
		this.regDate = regDate;
	}
	
	/**
	 * regDate is not needed for writes; insert and update stamp reg_date themselves.
	 */
	public CGPDBObject(int promoId, String memberNo, int status) {
		this.promoId = promoId;
		this.memberNo = memberNo;
		this.status = status;
	}
	
	public CGPDBObject(int promoId, String memberNo, int status, String regDate) {
		this.promoId = promoId;
		this.memberNo = memberNo;
		this.status = status;
		this.regDate = regDate;
	}

	/**
	 * <p>Get member number.</p>
	 * 
	 * @return memberNo
	 */
	public String getMemberNo() {
		return memberNo;
	}

	/**
	 * <p>Get promotion code id.</p>
	 * 
	 * @return promoId
	 */
	public int getPromoId() {
		return promoId;
	}

	/**
	 * <p>Get registration date time.</p>
	 * 
	 * @return regDate
	 */
	public String getRegDate() {
		return regDate;
	}

	/**
	 * <p>Get status.</p>
	 * 
	 * @return status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * <p>Set member number.</p>
	 * 
	 * @param memberNo
	 */
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}
	
	/**
	 * <p>Set promotion code id.</p>
	 * 
	 * @param promoId
	 */
	public void setPromoId(int promoId) {
		this.promoId = promoId;
	}
	
	/**
	 * <p>Set registration date time.</p>
	 * 
	 * @param regDate
	 */
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	/**
	 * <p>Set status.</p>
	 * 
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "CGPDBObject [promoId=" + promoId + ", memberNo=" + memberNo
				+ ", status=" + status + ", regDate=" + regDate + "]";
	}
	
}
