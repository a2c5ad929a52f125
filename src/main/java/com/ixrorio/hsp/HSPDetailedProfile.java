package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * HSP 유저 상세 정보
 *
 */
public final class HSPDetailedProfile {

	/**
	 * 징계 종류
	 *
	 */
	public static enum HSPPunishmentType {
		/** 오늘의 한마디 */
		HSP_PUNISHTYPE_TODAYWORDS("todayWord"),
		/** 대표 이미지 */
		HSP_PUNISHTYPE_PROFILEIMAGE("photo");

		/**
		 * Wire value for each punishment type.
		 */
		private String value;
		private HSPPunishmentType(final String value) {
			this.value = value;
		}

		String getValue() {
			return this.value;
		}
	}

	/**
	 * 유저 성별
	 *
	 */
	public static enum HSPGender {
		/** 성별 모름 */
		HSP_GENDER_UNKNOWN(""),
		/** 남성 */
		HSP_GENDER_MALE("M"),
		/** 여성 */
		HSP_GENDER_FEMALE("F");

		/**
		 * HSP_GENDER_UNKNOWN maps to the empty string, not to null.
		 */
		private String value;
		private HSPGender(final String v) {
			this.value = v;
		}

		String getValue() {
			return this.value;
		}
	}

	/**
	 * 소셜 관계 타입
	 *
	 */
	public static enum HSPRelationType {
		/** 관계 없음 */
		HSP_RELATIONTYPE_NONE((byte)0x00),
		/** 팔로우 */
		HSP_RELATIONTYPE_FOLLOW((byte)0x01),
		/** 블락 */
		HSP_RELATIONTYPE_BLOCK((byte)0x02);

		/**
		 * Byte code for each relation type: 0 is none, 1 is follow and 2 is block.
		 */
		private byte value;
		private HSPRelationType(final byte value) {
			this.value = value;
		}

		byte getValue() {
			return this.value;
		}
	}

	/**
	 * IDP 종류
	 *
	 *
	 */
	public enum HSPIDPCode {
		/**
		 * me2day
		 */
		HSP_IDP_ME2DAY("me2day"),
		/**
		 * twitter
		 */
		HSP_IDP_TWITTER("twitter"),
		/**
		 * facebook
		 */
		HSP_IDP_FACEBOOK("facebook");

		private String value;

		HSPIDPCode(final String v) {
			this.value = v;
		}

		/**
		 * 해당 IDP의 이름(코드명)을 구한다
		 *
		 * @return IDP명(코드명)
		 */
		public String getName() {
			return this.value;
		}
	}

	/**
	 * Punishment record for one type. mReleaseDate is reported as the end date and mCount as the
	 * number of punishments.
	 */
	static class HSPPunishmentInfo {
		HSPPunishmentType mType;
		Date mReleaseDate;
		int mCount;
	}

	static class HSPIDPInfo {
		HSPIDPCode mCode;
		String mIDPID;
		boolean mExposeID;
	}

	/**
	 * Fields are package-private and are filled in by code in this package. The maps are read
	 * without null checks, so they must be set before any getter is called.
	 */
	long mMemberNo;
	boolean mIsAdmin;
	HSPRelationType mRelationTypeFromMe;
	HSPRelationType mRelationTypeToMe;
	int mAge;
	HSPGender mGender;
	String mTodayWords;
	boolean mIsNicknameChanged;
	Map<HSPPunishmentType, HSPPunishmentInfo> mPunishmentInfoMap;
	Map<HSPIDPCode, HSPIDPInfo> mIDPInfoMap;
	List<Integer> mPlayedGameNoList;
	String mGameUserData;
	String mPhoneNo;
	boolean mExposeAge;
	boolean mExposeGender;

	private static final String TAG = "HSPDetailedProfile";

	HSPDetailedProfile() {
	}

	/**
	 * 유저 나이를 구한다. <br>
	 * 유저가 나이 정보를 공개로 셋팅한 경우에 값을 구할 수 있으며, 그 외에는 본인에 한해서만 나이 정보를 구할 수 있다. <br>
	 * 나이 정보를 구할 수 없는 경우에는 -1이 리턴된다.
	 *
	 * @return 나이, 정보가 없는 경우 -1이 리턴됨
	 */
	public int getAge() {
		// The value is hidden unless it is exposed or the profile belongs to the logged-in member.
		// For another member with mExposeAge false, the result is -1.
		if (!mExposeAge && HSPCore.getInstance().getMemberNo() != mMemberNo) {
			return -1;
		}
		return mAge;
	}

	/**
	 * 게임별 유저 데이터를 얻는다
	 *
	 * @return 게임별 유저 데이터
	 */
	public String getGameUserData() {
		return mGameUserData;
	}

	/**
	 * 유저 성별을 구한다. <br>
	 * 유저가 성별 정보를 공개로 셋팅한 경우에 값을 구할 수 있으며, 그 외에는 본인에 한해서만 성별 정보를 구할 수 있다. <br>
	 * 성별 정보를 구할 수 없는 경우에는 {@link HSPGender#HSP_GENDER_UNKNOWN} 이 리턴된다.
	 *
	 * @return 성별, 정보가 없는 경우 {@link HSPGender#HSP_GENDER_UNKNOWN} 가 리턴됨
	 */
	public HSPGender getGender() {
		// Same visibility rule as getAge. A hidden gender reads as HSP_GENDER_UNKNOWN, not null.
		if (!mExposeGender && HSPCore.getInstance().getMemberNo() != mMemberNo) {
			return HSPGender.HSP_GENDER_UNKNOWN;
		}
		return mGender;
	}

	/**
	 * 해당 유저의 IDP ID를 구한다<br>
	 *
	 * @param idpCode
	 * @return IDP ID, 가입한 IDP 정보가 없는 경우 null 리턴된다.
	 */
	public String getIdpID(final HSPIDPCode idpCode) {
		HSPIDPInfo info = mIDPInfoMap.get(idpCode);
		return (info != null) ? info.mIDPID : null;
	}

	/**
	 * 플레이한 게임 번호 목록을 구한다
	 *
	 * @return 게임 번호 목록
	 */
	public List<Integer> getPlayedGameNoList() {
		return mPlayedGameNoList;
	}

	/**
	 * 유저 징계 횟수를 구한다. <br>
	 * 징계 정보가 없는 경우에는 0 이 리턴된다.
	 *
	 * @param punishmentType 징계 종류
	 * @return 징계 횟수, 정보가 없는 경우 0이 리턴됨
	 */
	public int getPunishmentCount(final HSPPunishmentType punishmentType) {
		HSPPunishmentInfo punishmentInfo = mPunishmentInfoMap.get(punishmentType);
		return (punishmentInfo != null) ? punishmentInfo.mCount : 0;
	}

	/**
	 * 유저 징계 종료 일을 구한다. <br>
	 * 징계가 걸려있지 않는 경우에는 null 이 리턴된다.
	 *
	 * @param punishmentType 징계 종류
	 * @return 징계종료일, 정보가 없는 경우 null이 리턴됨
	 */
	public Date getPunishmentEndDate(final HSPPunishmentType punishmentType) {
		HSPPunishmentInfo punishmentInfo = mPunishmentInfoMap.get(punishmentType);
		return (punishmentInfo != null) ? punishmentInfo.mReleaseDate : null;
	}

	/**
	 * 자신으로부터의 소셜 관계 정보를 구한다.
	 *
	 * @return 자신으로부터의 소셜 관계 정보
	 */
	public HSPRelationType getRelationTypeFromMe() {
		return mRelationTypeFromMe;
	}

	/**
	 * 자신을 향한 소셜 관계 정보를 구한다.
	 *
	 * @return 자신을 향한 소셜 관계 정보
	 */
	public HSPRelationType getRelationTypeToMe() {
		return mRelationTypeToMe;
	}

	/**
	 * 유저의 "오늘의 한마디" 를 구한다. <br>
	 *
	 * @return "오늘의 한마디" 문구, 정보가 없는 경우 null 이 리턴됨
	 */
	public String getTodayWords() {
		return mTodayWords;
	}

	/**
	 * 관리자인지를 리턴.
	 *
	 * @return 해당 유저의 어드민 여부, true: admin
	 */
	public boolean isAdmin() {
		return mIsAdmin;
	}

	/**
	 * 해당 유저가 프로필 공개에 나이를 포함하는지 여부를 구한다.
	 *
	 * @return 공개에 나이 포함 여부
	 */
	public boolean isAgeExposed() {
		return mExposeAge;
	}

	/**
	 * 해당 유저가 프로필 공개에 성별을 포함하는지 여부를 구한다.
	 *
	 * @return 공개에 성별 포함 여부
	 */
	public boolean isGenderExposed() {
		return mExposeGender;
	}

	/**
	 * IDP ID 의 공개여부를 구한다.<br>
	 *
	 * @param idpCode
	 * @return 공개여부, 해당 IDP 정보가 없는 경우 true
	 */
	public boolean isIdpIDExposed(final HSPIDPCode idpCode) {
		HSPIDPInfo info = mIDPInfoMap.get(idpCode);
		// When no info is recorded for the IDP, this reports true. toString therefore prints those
		// IDPs, and their value is null.
		return (info != null) ? info.mExposeID : true;
	}

	/**
	 * 유저 닉네임을 변경했는지 여부 판단
	 *
	 * @return true: 변경함, false: 변경 안함
	 */
	public boolean isNicknameChanged() {
		return mIsNicknameChanged;
	}

	/**
	 * 유저의 전화번호로 주소록에서 이름을 찾아 callback으로 전달한다.
	 *
	 * @param callback
	 */
	public void loadNameInAddressBook(final HSPLoadNameInAddressBookCB callback) {
		Log.i(TAG, "loadNameInAddressBook()");
		// When the service domain does not allow reading contacts, the callback gets a null name
		// and result code 4109, posted to the UI thread. The contact search is skipped.
		if (!HSPServiceDomain.HSPServiceDomainPermission.readContacts()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onNameLoad(null, HSPResult.getResult("SERVICEDOMAIN", 4109, msg));
					}
				});
			}
			return;
		}

		// The search uses the stored phone number. The name is null when no contact matches, and
		// the result is passed through unchanged.
		ContactProvider.searchContacWithtEncryptPhoneNo(mPhoneNo, new ContactProvider.SearchContactCB() {
			@Override
			public void onSearchContact(final Contact contact, final HSPResult result) {
				String name = null;
				if (contact != null) {
					name = contact.getName();
				}
				if (callback != null) {
					callback.onNameLoad(name, result);
				}
			}
		});
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("HSPDetailedProfile [");
		sb.append("MemberNo=").append(mMemberNo);
		sb.append(", IsAdmin=").append(mIsAdmin);
		sb.append(", RelationTypeFromMe=").append(mRelationTypeFromMe);
		sb.append(", RelationTypeToMe=").append(mRelationTypeToMe);
		sb.append(", IsNicknameChanged=").append(mIsNicknameChanged);
		// Age and gender are printed only when they are exposed, so the logged-in member's own
		// hidden values are left out here as well, unlike in the getters.
		if (mExposeAge) {
			sb.append(", Age=").append(mAge);
		}
		if (mExposeGender) {
			sb.append(", Gender=").append(mGender);
		}
		sb.append(", TodayWords=").append(mTodayWords);
		sb.append(", PunishmentInfoMap=").append(mPunishmentInfoMap);
		if (isIdpIDExposed(HSPIDPCode.HSP_IDP_FACEBOOK)) {
			sb.append(", IdpID(" + HSPIDPCode.HSP_IDP_FACEBOOK.getName() + ")=").append(getIdpID(HSPIDPCode.HSP_IDP_FACEBOOK));
		}
		if (isIdpIDExposed(HSPIDPCode.HSP_IDP_ME2DAY)) {
			sb.append(", IdpID(" + HSPIDPCode.HSP_IDP_ME2DAY.getName() + ")=").append(getIdpID(HSPIDPCode.HSP_IDP_ME2DAY));
		}
		if (isIdpIDExposed(HSPIDPCode.HSP_IDP_TWITTER)) {
			sb.append(", IdpID(" + HSPIDPCode.HSP_IDP_TWITTER.getName() + ")=").append(getIdpID(HSPIDPCode.HSP_IDP_TWITTER));
		}
		sb.append(", PlayedGameNoList=").append(mPlayedGameNoList);
		sb.append(", GameUserData=").append(mGameUserData);
		sb.append(", PhoneNo=").append(mPhoneNo);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Callback 인터페이스<br>
	 *
	 * 유저의 전화번호에 매핑된 주소록 이름 정보를 전달한다.
	 *
	 */
	public interface HSPLoadNameInAddressBookCB {
		/**
		 * @param displayName 유저의 전화번호에 매핑된 이름 정보, 찾지 못한 경우에는 null이 전달된다.
		 * @param result
		 */
		void onNameLoad(String displayName, HSPResult result);
	}
}
