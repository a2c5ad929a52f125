/*
 * Stand-in for the platform's game server (not rebuilt here): its profile family. Answers my-profile loads and
 * changes (nickname, today's words, gender, birth date, game user data, expose options, address-book use,
 * phone number by certification SMS, photo address), profile lists, detailed profiles, current games and photo
 * addresses. Keeps every member's profile in memory (Members, shared with SocialAnswers): the members the requests
 * come from, created on first sight, and three fixed other members to find, recommend and follow (each with an
 * exposed twitter id). ReqSetIdpId is answered by SnsAnswers.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ExposeIdpOption;
import com.ixrorio.hsp.xdr.hsp13.request.ExposePropertyOption;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCurrentGameNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMyProfile;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPhotoUrlList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfileDetail2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfileList2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendCertNoSms;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAllowedPhoneBook;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetBirthDate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetExposeOption;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameUserData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGender;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetNickname;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetProfileInfo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetTodayWord;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetCurrentGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMyProfile;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPhotoUrlList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfileDetail2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfileList2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendCertNoSms;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAllowedPhoneBook;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetBirthDate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetExposeOption;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameUserData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGender;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetProfileInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetTodayWord;
import com.ixrorio.hsp.xdr.hsp13.response.IdpInfo;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Every request is served while holding the MEMBERS lock, and the static helpers take the same
 * lock, which MessageAnswers also takes when it reads a profile. Most branches first pass the
 * header through requester, which creates the caller's Member when new and records a nonzero
 * header game as both current and played. The list requests then skip numbers no member has, while
 * the detailed profile answers STATUS_NO_MEMBER. A phone change needs two calls in order: the SMS
 * request stores a random number from 100000 to 999999 with its phone, and the set request copies
 * that phone only when the number matches, then clears the pending phone so the same number fails
 * next time. Age comes from the yyyyMMdd birth date against today's local date, one less while
 * this year's birthday is still ahead, and is 0 without an eight-character date.
 */
public final class ProfileAnswers implements MessageFamily {
	/** a member number no member has */
	static final int STATUS_NO_MEMBER = 0x81000101;
	/** a value the field can't take (empty nickname, bad date, unknown gender or expose code) */
	static final int STATUS_INVALID_VALUE = 0x81000102;
	/** a certification number other than the one last sent */
	static final int STATUS_WRONG_CERTIFICATION = 0x81000103;

	/** One member as the server keeps it. */
	static final class Member {
		final long memberNo;
		String nickname;
		boolean nicknameChanged;
		String todayWord = "";
		String gender = "";
		String birthDate = "";
		boolean exposeAge;
		boolean exposeGender;
		boolean exposeOnline = true;
		boolean allowedPhoneBook;
		String phoneNo = "";
		String photoUrl = "";
		String lastLoginTime;
		int currentGameNo;
		final Set<Integer> playedGameNos = new LinkedHashSet<Integer>();
		final Map<Integer, String> gameUserData = new HashMap<Integer, String>();
		/** IdP code -> { id, "true"/"false" exposed } */
		final Map<String, String[]> idpIds = new LinkedHashMap<String, String[]>();
		/** relations from this member, in the order made */
		final Set<Long> following = new LinkedHashSet<Long>();
		final Set<Long> blocking = new LinkedHashSet<Long>();
		/** phone numbers of the address book (SetWhiteListWithPhoneNo) */
		final Set<String> whiteList = new LinkedHashSet<String>();
		/** the certification number sent by SMS and its phone number */
		int certificationNo;
		String certificationPhoneNo;

		Member(long memberNo, String nickname) {
			this.memberNo = memberNo;
			this.nickname = nickname;
			this.lastLoginTime = time14(new Date());
		}

		int age() {
			if (birthDate.length() != 8) {
				return 0;
			}
			Calendar now = Calendar.getInstance();
			int year = Integer.parseInt(birthDate.substring(0, 4));
			int monthDay = Integer.parseInt(birthDate.substring(4));
			int age = now.get(Calendar.YEAR) - year;
			if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
				age--;
			}
			return age;
		}

		Profile profile() {
			Profile profile = new Profile();
			profile.memberNo = memberNo;
			profile.nickname = nickname;
			profile.valid = true;
			profile.exposeOnline = exposeOnline;
			profile.lastLoginTime = lastLoginTime;
			profile.recentPlayedGameNo = currentGameNo;
			profile.reserved = "";
			return profile;
		}
	}

	/** Every member the server knows, by number; guarded by itself. */
	static final Map<Long, Member> MEMBERS = new LinkedHashMap<Long, Member>();

	/** The fixed other members, there from the start. */
	static final long[] OTHERS = { 900001L, 900002L, 900003L };

	private static final SecureRandom RANDOM = new SecureRandom();

	static {
		String[] nicknames = { "Alice", "Bob", "Carol" };
		String[] genders = { "F", "M", "F" };
		String[] phones = { "01011110001", "01011110002", "01011110003" };
		for (int i = 0; i < OTHERS.length; i++) {
			Member member = new Member(OTHERS[i], nicknames[i]);
			member.gender = genders[i];
			member.exposeGender = true;
			member.birthDate = "199" + i + "0101";
			member.todayWord = "I am " + nicknames[i];
			member.phoneNo = phones[i];
			member.idpIds.put("twitter", new String[] { nicknames[i].toLowerCase() + "_tw", "true" });
			MEMBERS.put(member.memberNo, member);
		}
	}

	static String time14(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/**
	 * The member a request comes from (its header's member number), created on first sight; the header's game
	 * becomes the one it plays now.
	 */
	static Member requester(ReqHeader header) {
		synchronized (MEMBERS) {
			Member member = created(header.memberNo);
			if (header.gameNo != 0) {
				member.currentGameNo = header.gameNo;
				member.playedGameNos.add(header.gameNo);
			}
			return member;
		}
	}

	/** The member of that number, created on first sight. */
	static Member created(long memberNo) {
		synchronized (MEMBERS) {
			Member member = MEMBERS.get(memberNo);
			if (member == null) {
				member = new Member(memberNo, "member" + memberNo);
				MEMBERS.put(member.memberNo, member);
			}
			return member;
		}
	}

	/** A known member, or null. */
	static Member member(long memberNo) {
		synchronized (MEMBERS) {
			return MEMBERS.get(memberNo);
		}
	}

	@Override
	public int[] requestIds() {
		return new int[] { ReqGetMyProfile.nMsgID, ReqGetProfileList2.nMsgID, ReqGetCurrentGameNo.nMsgID,
				ReqGetPhotoUrlList.nMsgID, ReqGetProfileDetail2.nMsgID, ReqSetNickname.nMsgID, ReqSetTodayWord.nMsgID,
				ReqSetGender.nMsgID, ReqSetBirthDate.nMsgID, ReqSetGameUserData.nMsgID,
				ReqSendCertNoSms.nMsgID, ReqSetPhoneNo.nMsgID, ReqSetExposeOption.nMsgID,
				ReqSetAllowedPhoneBook.nMsgID, ReqSetProfileInfo.nMsgID };
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		synchronized (MEMBERS) {
			if (requestId == ReqGetMyProfile.nMsgID) {
				ReqGetMyProfile req = new ReqGetMyProfile();
				req.Load(request, 0);
				Member me = requester(req.header);
				AnsGetMyProfile ans = new AnsGetMyProfile();
				ans.allowedPhoneBook = me.allowedPhoneBook;
				ans.profile = me.profile();
				ans.phoneNo = me.phoneNo;
				ans.ixrorioId = "";
				return ans;
			}
			if (requestId == ReqGetProfileList2.nMsgID) {
				ReqGetProfileList2 req = new ReqGetProfileList2();
				req.Load(request, 0);
				requester(req.header);
				AnsGetProfileList2 ans = new AnsGetProfileList2();
				for (Object memberNo : req.memberNoList) {
					Member member = MEMBERS.get(memberNo);
					if (member != null) {
						ans.memberNoList.add(memberNo);
						ans.profileMap.put(memberNo, member.profile());
					}
				}
				return ans;
			}
			if (requestId == ReqGetCurrentGameNo.nMsgID) {
				ReqGetCurrentGameNo req = new ReqGetCurrentGameNo();
				req.Load(request, 0);
				requester(req.header);
				AnsGetCurrentGameNo ans = new AnsGetCurrentGameNo();
				for (Object memberNo : req.memberNoList) {
					Member member = MEMBERS.get(memberNo);
					if (member != null && member.exposeOnline && member.currentGameNo != 0) {
						ans.memberNoList.add(memberNo);
						ans.currentGameNoMap.put(memberNo, member.currentGameNo);
					}
				}
				return ans;
			}
			if (requestId == ReqGetPhotoUrlList.nMsgID) {
				ReqGetPhotoUrlList req = new ReqGetPhotoUrlList();
				req.Load(request, 0);
				requester(req.header);
				AnsGetPhotoUrlList ans = new AnsGetPhotoUrlList();
				for (Object memberNo : req.memberNoList) {
					Member member = MEMBERS.get(memberNo);
					if (member != null && member.photoUrl.length() > 0) {
						ans.memberNoList.add(memberNo);
						ans.photoUrlMap.put(memberNo, member.photoUrl);
					}
				}
				return ans;
			}
			if (requestId == ReqGetProfileDetail2.nMsgID) {
				ReqGetProfileDetail2 req = new ReqGetProfileDetail2();
				req.Load(request, 0);
				Member me = requester(req.header);
				AnsGetProfileDetail2 ans = new AnsGetProfileDetail2();
				Member member = MEMBERS.get(req.memberNo);
				if (member == null) {
					ans.header.status = STATUS_NO_MEMBER;
					return ans;
				}
				ans.profile = member.profile();
				ans.nicknameChanged = member.nicknameChanged;
				ans.todayWord = member.todayWord;
				ans.exposeGender = member.exposeGender;
				ans.gender = member.gender;
				ans.exposeAge = member.exposeAge;
				ans.age = (byte) member.age();
				ans.phoneNo = member.phoneNo;
				for (Map.Entry<String, String[]> idp : member.idpIds.entrySet()) {
					boolean exposed = Boolean.parseBoolean(idp.getValue()[1]);
					// another member's unexposed ids stay hidden
					if (exposed || member == me) {
						IdpInfo info = new IdpInfo();
						info.idpCode = idp.getKey();
						info.idpId = idp.getValue()[0];
						info.expose = exposed;
						ans.idpInfoList.add(info);
					}
				}
				ans.playedGameNoList.addAll(member.playedGameNos);
				String data = member.gameUserData.get(req.gameNo);
				ans.gameUserData = data == null ? "" : data;
				return ans;
			}
			if (requestId == ReqSetNickname.nMsgID) {
				ReqSetNickname req = new ReqSetNickname();
				req.Load(request, 0);
				Member me = requester(req.header);
				AnsSetNickname ans = new AnsSetNickname();
				if (req.nickname == null || req.nickname.trim().length() == 0) {
					ans.header.status = STATUS_INVALID_VALUE;
				} else {
					me.nickname = req.nickname;
					me.nicknameChanged = true;
				}
				return ans;
			}
			if (requestId == ReqSetTodayWord.nMsgID) {
				ReqSetTodayWord req = new ReqSetTodayWord();
				req.Load(request, 0);
				requester(req.header).todayWord = req.todayWord == null ? "" : req.todayWord;
				return new AnsSetTodayWord();
			}
			if (requestId == ReqSetGender.nMsgID) {
				ReqSetGender req = new ReqSetGender();
				req.Load(request, 0);
				Member me = requester(req.header);
				AnsSetGender ans = new AnsSetGender();
				String gender = req.gender == null ? "" : req.gender;
				if (gender.equals("M") || gender.equals("F") || gender.length() == 0) {
					me.gender = gender;
				} else {
					ans.header.status = STATUS_INVALID_VALUE;
				}
				return ans;
			}
			if (requestId == ReqSetBirthDate.nMsgID) {
				ReqSetBirthDate req = new ReqSetBirthDate();
				req.Load(request, 0);
				Member me = requester(req.header);
				AnsSetBirthDate ans = new AnsSetBirthDate();
				if (!isDate(req.birthDate)) {
					ans.header.status = STATUS_INVALID_VALUE;
				} else {
					me.birthDate = req.birthDate;
					ans.age = me.age();
				}
				return ans;
			}
			if (requestId == ReqSetGameUserData.nMsgID) {
				ReqSetGameUserData req = new ReqSetGameUserData();
				req.Load(request, 0);
				requester(req.header).gameUserData.put(req.gameNo, req.gameUserData == null ? "" : req.gameUserData);
				return new AnsSetGameUserData();
			}
			if (requestId == ReqSendCertNoSms.nMsgID) {
				ReqSendCertNoSms req = new ReqSendCertNoSms();
				req.Load(request, 0);
				Member me = requester(req.header);
				AnsSendCertNoSms ans = new AnsSendCertNoSms();
				if (req.phoneNo == null || !req.phoneNo.matches("[0-9+\\-]{8,}")) {
					ans.header.status = STATUS_INVALID_VALUE;
				} else {
					// the "SMS": kept for sentCertificationNo()
					me.certificationNo = 100000 + RANDOM.nextInt(900000);
					me.certificationPhoneNo = req.phoneNo;
				}
				return ans;
			}
			if (requestId == ReqSetPhoneNo.nMsgID) {
				ReqSetPhoneNo req = new ReqSetPhoneNo();
				req.Load(request, 0);
				Member me = requester(req.header);
				AnsSetPhoneNo ans = new AnsSetPhoneNo();
				if (me.certificationPhoneNo == null || req.certificationNo != me.certificationNo) {
					ans.header.status = STATUS_WRONG_CERTIFICATION;
				} else {
					me.phoneNo = me.certificationPhoneNo;
					me.certificationPhoneNo = null;
					ans.phoneNo = me.phoneNo;
				}
				return ans;
			}
			if (requestId == ReqSetExposeOption.nMsgID) {
				ReqSetExposeOption req = new ReqSetExposeOption();
				req.Load(request, 0);
				Member me = requester(req.header);
				AnsSetExposeOption ans = new AnsSetExposeOption();
				for (Object item : req.exposePropList) {
					ExposePropertyOption option = (ExposePropertyOption) item;
					if ("age".equals(option.exposeCode)) {
						me.exposeAge = option.expose;
					} else if ("gender".equals(option.exposeCode)) {
						me.exposeGender = option.expose;
					} else if ("online".equals(option.exposeCode)) {
						me.exposeOnline = option.expose;
					} else {
						ans.header.status = STATUS_INVALID_VALUE;
					}
				}
				for (Object item : req.exposeIdpList) {
					ExposeIdpOption option = (ExposeIdpOption) item;
					String[] id = me.idpIds.get(option.idpCode);
					if (id == null) {
						ans.header.status = STATUS_INVALID_VALUE;
					} else {
						id[1] = String.valueOf(option.expose);
					}
				}
				return ans;
			}
			if (requestId == ReqSetAllowedPhoneBook.nMsgID) {
				ReqSetAllowedPhoneBook req = new ReqSetAllowedPhoneBook();
				req.Load(request, 0);
				requester(req.header).allowedPhoneBook = req.allow;
				return new AnsSetAllowedPhoneBook();
			}
			if (requestId == ReqSetProfileInfo.nMsgID) {
				ReqSetProfileInfo req = new ReqSetProfileInfo();
				req.Load(request, 0);
				Member me = requester(req.header);
				AnsSetProfileInfo ans = new AnsSetProfileInfo();
				if (req.birthDate != null && req.birthDate.length() > 0 && !isDate(req.birthDate)) {
					ans.header.status = STATUS_INVALID_VALUE;
					return ans;
				}
				// empty fields are left as they are, except the photo address: empty removes the photo
				if (req.nickname != null && req.nickname.length() > 0) {
					me.nickname = req.nickname;
					me.nicknameChanged = true;
				}
				if (req.birthDate != null && req.birthDate.length() > 0) {
					me.birthDate = req.birthDate;
				}
				if (req.gender != null && req.gender.length() > 0) {
					me.gender = req.gender;
				}
				me.photoUrl = req.photoURL == null ? "" : req.photoURL;
				return ans;
			}
		}
		return null;
	}

	private static boolean isDate(String yyyyMMdd) {
		if (yyyyMMdd == null || !yyyyMMdd.matches("[0-9]{8}")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/** The photo address the member registered; "" when none. */
	public static String photoUrl(long memberNo) {
		synchronized (MEMBERS) {
			Member member = MEMBERS.get(memberNo);
			return member == null ? "" : member.photoUrl;
		}
	}

	/** The certification number last "sent by SMS" to the member, 0 when none is pending. */
	public static int sentCertificationNo(long memberNo) {
		synchronized (MEMBERS) {
			Member member = MEMBERS.get(memberNo);
			return member == null || member.certificationPhoneNo == null ? 0 : member.certificationNo;
		}
	}
}
