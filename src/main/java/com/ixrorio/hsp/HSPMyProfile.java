/*
 * Holds the logged-in member's own profile and sends each change to the game server. loadMyProfile
 * builds an instance from a GetMyProfile answer. Each change method then builds a request with a
 * MashupMessageUtil header and this object's member number, and its answer handler updates the
 * field this class keeps, if any, before the callback runs and the listeners are told. Listeners
 * live in one static set shared by every instance. A new photo takes two steps: an upload to
 * HSPImageService, then a SetProfileInfo with the address it returns.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;
import android.os.Build;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ExposeIdpOption;
import com.ixrorio.hsp.xdr.hsp13.request.ExposePropertyOption;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMyProfile;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendCertNoSms;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAllowedPhoneBook;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetBirthDate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetExposeOption;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameUserData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGender;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetIdpId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetNickname;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetProfileInfo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetTodayWord;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMyProfile;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendCertNoSms;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAllowedPhoneBook;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetBirthDate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetExposeOption;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameUserData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGender;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetProfileInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetTodayWord;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 로그인한 유저 자신의 프로필. Besides the HSPProfile fields it holds the phone number, the Ixrorio id
 * and the address-book setting; the report and confirm methods change them on the server and, on
 * success, tell every HSPChangeMyProfileListener (on the UI thread, after the method's callback).
 */
public final class HSPMyProfile extends HSPProfile {
	private static final String TAG = "HSPMyProfile";

	/**
	 * Package-private so loadMyProfile can fill them; a profile created any other way leaves them
	 * null and false.
	 */
	String mIxrorioID;
	String mPhoneNo;
	boolean mUseAddressBook;

	/**
	 * Static, so every profile instance, one loaded later included, notifies the same listeners.
	 * The LinkedHashSet calls them in the order added and ignores a second add of the same
	 * listener; every access locks the set itself.
	 */
	private static final Set<HSPChangeMyProfileListener> sMyProfileChangeListenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();

	HSPMyProfile() {
	}

	public interface HSPLoadMyProfileCB {
		void onMyProfileLoad(HSPMyProfile myProfile, HSPResult result);
	}

	/**
	 * 내 프로필 정보가 변경되었을 때 불리는 리스너
	 */
	public interface HSPChangeMyProfileListener {
		void onMyProfileAllPropertiesChange();

		void onMyProfileImageChange(Bitmap image);

		void onMyProfileGameUserDataChange(String gameUserData);

		void onMyProfilePhoneNoChange(String phoneNo);

		void onMyProfileBirthDateChange(int birthdate);

		void onMyProfileExposeAgeChange(boolean exposeAge);

		void onMyProfileExposeGenderChange(boolean exposeGender);

		void onMyProfileExposeIdpIDChange();

		void onMyProfileExposeOnlineChange(boolean exposeOnline);

		void onMyProfileGenderChange(HSPDetailedProfile.HSPGender gender);

		void onMyProfileIdpIDChange();

		void onMyProfileNicknameChange(String nickname);

		void onMyProfileTodayWordsChange(String todayWords);

		void onMyProfileUseAddressBookChange(boolean useAddressBook);
	}

	public interface HSPReportNicknameCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportTodayWordsCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportGenderCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportBirthDateCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportGameUserDataCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportIdpIDCB {
		void onReport(HSPResult result);
	}

	public interface HSPRequestCertificationNoCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportPhoneNoCB {
		void onReport(HSPResult result);
	}

	public interface HSPConfirmToExposeAgeCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPConfirmToExposeGenderCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPConfirmToExposeOnlineCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPConfirmToExposeIdpIDCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPConfirmToUseAddressbookCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPUploadProfileImageCB {
		void onUpload(HSPResult result);
	}

	public interface HSPDeleteProfileImageCB {
		void onDelete(HSPResult result);
	}

	/** One notification to every listener. */
	private interface ListenerCall {
		void call(HSPChangeMyProfileListener listener);
	}

	/**
	 * Calls every listener on a copy of the set, so a listener may add others while it runs; a
	 * failing listener is logged and the rest still run.
	 */
	private static void notifyListeners(final ListenerCall call) {
		// Copying under the lock and calling outside it keeps a slow listener from blocking
		// addMyProfileChangeListener, and a listener added during the loop is first called on the
		// next notification.
		Set<HSPChangeMyProfileListener> listenerSetCopy = new LinkedHashSet<HSPChangeMyProfileListener>();
		synchronized (sMyProfileChangeListenerSet) {
			listenerSetCopy.addAll(sMyProfileChangeListenerSet);
		}
		for (HSPChangeMyProfileListener listener : listenerSetCopy) {
			try {
				call.call(listener);
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			}
		}
	}

	/** Calls every listener (as notifyListeners does) when the result is a success. */
	private static void notifyOnSuccess(final HSPResult result, final ListenerCall call) {
		if (result.isSuccess()) {
			notifyListeners(call);
		}
	}

	public static void addMyProfileChangeListener(final HSPChangeMyProfileListener listener) {
		// A null listener is ignored rather than stored.
		if (listener == null) {
			return;
		}
		synchronized (sMyProfileChangeListenerSet) {
			sMyProfileChangeListenerSet.add(listener);
		}
	}

	/**
	 * Tells every listener that the whole profile may have changed (HSPCore calls it when the login
	 * changes), on the UI thread.
	 */
	public static void notifyMyProfileAllPropertiesChange() {
		// Posts to the UI thread, so callers on any thread get their listeners called there.
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				notifyListeners(new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileAllPropertiesChange();
					}
				});
			}
		});
	}

	/**
	 * 로그인한 유저의 프로필을 로드한다. On failure the callback gets a null profile.
	 */
	public static void loadMyProfile(final HSPLoadMyProfileCB callback) {
		Log.i(TAG, "loadMyProfile()");

		final AnsGetMyProfile res = new AnsGetMyProfile();
		ReqGetMyProfile req = new ReqGetMyProfile();
		MashupMessageUtil.makeHeader(req.header);
		// The member comes from the current login, not from any profile object.
		req.memberNo = HSPCore.getInstance().getMemberNo();

		MashupMessageUtil.request(req, new AnswerHandler(res, res.header) {
			// With a null callback the answer is still loaded, but no profile is built.
			void onAnswer(HSPResult result) {
				if (callback != null) {
					if (result.isSuccess()) {
						// A new object on each load; profiles loaded earlier are not updated.
						HSPMyProfile myProfile = new HSPMyProfile();
						// The inherited part is set by fill from res.profile; phone number,
						// Ixrorio id and address-book flag come from the answer itself.
						myProfile.fill(res.profile);
						myProfile.mPhoneNo = res.phoneNo;
						myProfile.mIxrorioID = res.ixrorioId;
						myProfile.mUseAddressBook = res.allowedPhoneBook;
						callback.onMyProfileLoad(myProfile, result);
					} else {
						callback.onMyProfileLoad(null, result);
					}
				}
			}
		});
	}

	public String getIxrorioID() {
		return mIxrorioID;
	}

	public String getPhoneNo() {
		return mPhoneNo;
	}

	public boolean useAddressBook() {
		return mUseAddressBook;
	}

	public void reportNickname(final String nickname, final HSPReportNicknameCB callback) {
		Log.i(TAG, "reportNickname(" + nickname + ")");

		final AnsSetNickname ans = new AnsSetNickname();
		ReqSetNickname req = new ReqSetNickname();
		MashupMessageUtil.makeHeader(req.header);
		// Uses this object's member number, so the request is for the member this profile was
		// loaded for.
		req.memberNo = mMemberNo;
		req.nickname = nickname;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// The nickname is set before the callback runs, so the callback sees this object
				// already changed.
				if (result.isSuccess()) {
					mNickname = nickname;
				}
				if (callback != null) {
					callback.onReport(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileNicknameChange(nickname);
					}
				});
			}
		});
	}

	public void reportTodayWords(final String todayWords, final HSPReportTodayWordsCB callback) {
		Log.i(TAG, "reportTodayWords(" + todayWords + ")");

		final AnsSetTodayWord ans = new AnsSetTodayWord();
		ReqSetTodayWord req = new ReqSetTodayWord();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;
		req.todayWord = todayWords;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// No field of this object keeps today's words; only the callback and the listeners
				// see the new text.
				if (callback != null) {
					callback.onReport(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileTodayWordsChange(todayWords);
					}
				});
			}
		});
	}

	/**
	 * Sends "M", "F" or "" (unknown) as the gender.
	 */
	public void reportGender(final HSPDetailedProfile.HSPGender gender, final HSPReportGenderCB callback) {
		Log.i(TAG, "reportGender(" + gender + ")");

		final AnsSetGender ans = new AnsSetGender();
		ReqSetGender req = new ReqSetGender();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;
		// gender must not be null; its getValue() gives the string sent.
		req.gender = gender.getValue();

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// Nothing local changes; listeners get the gender object that was passed in.
				if (callback != null) {
					callback.onReport(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileGenderChange(gender);
					}
				});
			}
		});
	}

	/**
	 * Sends the date as yyyyMMdd; listeners get it as the number yyyyMMdd.
	 */
	public void reportBirthDate(final int year, final int month, final int day, final HSPReportBirthDateCB callback) {
		Log.i(TAG, "reportBirthDate(" + year + "," + month + "," + day + ")");

		final AnsSetBirthDate ans = new AnsSetBirthDate();
		ReqSetBirthDate req = new ReqSetBirthDate();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;
		// Zero-padded: month 3 and day 7 end the string in "0307", and listeners get year * 10000
		// + 307 for the same input.
		req.birthDate = String.format(Locale.US, "%04d%02d%02d", year, month, day);

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					callback.onReport(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileBirthDateChange(year * 10000 + month * 100 + day);
					}
				});
			}
		});
	}

	public void reportGameUserData(final String gameUserData, final HSPReportGameUserDataCB callback) {
		Log.i(TAG, "reportGameUserData(" + gameUserData + ")");

		final AnsSetGameUserData ans = new AnsSetGameUserData();
		ReqSetGameUserData req = new ReqSetGameUserData();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;
		// The request carries the current game number along with the member.
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.gameUserData = gameUserData;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// No field here keeps game user data; listeners get the string passed in.
				if (callback != null) {
					callback.onReport(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileGameUserDataChange(gameUserData);
					}
				});
			}
		});
	}

	public void reportIdpID(final HSPDetailedProfile.HSPIDPCode idpCode, final String idpID, final HSPReportIdpIDCB callback) {
		Log.i(TAG, "reportIdpID(" + idpCode + "," + idpID + ")");

		final AnsSetIdpId ans = new AnsSetIdpId();
		ReqSetIdpId req = new ReqSetIdpId();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;
		// The IDP code is sent as its name string; idpCode must not be null.
		req.idpCode = idpCode.getName();
		req.idpId = idpID;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// No local field changes, and listeners get no value, only the notice that an IDP
				// id changed.
				if (callback != null) {
					callback.onReport(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileIdpIDChange();
					}
				});
			}
		});
	}

	/**
	 * Asks the server to send a certification number by SMS to phoneNo; reportPhoneNo then confirms
	 * it. Nothing changes in the profile yet, so no listener is told.
	 */
	public void requestCertificationNo(final String phoneNo, final HSPRequestCertificationNoCB callback) {
		Log.i(TAG, "requestCertificationNo(" + phoneNo + ")");

		final AnsSendCertNoSms ans = new AnsSendCertNoSms();
		ReqSendCertNoSms req = new ReqSendCertNoSms();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;
		req.phoneNo = phoneNo;
		// The device's network operator name and OS release go with the request; osNo is always
		// sent as 2.
		req.telecom = NetworkUtil.getNetworkOperatorName();
		req.osNo = 2;
		req.osVer = Build.VERSION.RELEASE;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					callback.onReport(result);
				}
			}
		});
	}

	/**
	 * Confirms the certification number sent by requestCertificationNo; the answer carries the
	 * phone number now registered.
	 */
	public void reportPhoneNo(final int certificationNo, final HSPReportPhoneNoCB callback) {
		Log.i(TAG, "reportPhoneNo(" + certificationNo + ")");

		final AnsSetPhoneNo ans = new AnsSetPhoneNo();
		ReqSetPhoneNo req = new ReqSetPhoneNo();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;
		req.certificationNo = certificationNo;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (result.isSuccess()) {
					// The stored number is the one the server answers, not an argument, and
					// listeners get the same ans.phoneNo.
					mPhoneNo = ans.phoneNo;
				}
				if (callback != null) {
					callback.onReport(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfilePhoneNoChange(ans.phoneNo);
					}
				});
			}
		});
	}

	/**
	 * Sends one expose option ("age", "gender" or "online") and tells the listeners through call.
	 */
	private void confirmToExposeProperty(final String exposeCode, final boolean expose, final HSPConfirmHandler handler) {
		// One option per request; exposeIdpList stays as the new request built it.
		ExposePropertyOption option = new ExposePropertyOption();
		option.exposeCode = exposeCode;
		option.expose = expose;

		ReqSetExposeOption req = new ReqSetExposeOption();
		req.exposePropList.add(option);
		sendExposeOption(req, handler);
	}

	/** What a confirm call does with its outcome: the callback, then the listeners on success. */
	private interface HSPConfirmHandler {
		void onConfirm(HSPResult result);
	}

	private void sendExposeOption(final ReqSetExposeOption req, final HSPConfirmHandler handler) {
		final AnsSetExposeOption ans = new AnsSetExposeOption();
		// The header and member number are filled here rather than by callers, so every expose
		// request gets them just before it is sent.
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// The handler decides what happens with the outcome and is called for failures
				// too.
				handler.onConfirm(result);
			}
		});
	}

	public void confirmToExposeAge(final boolean expose, final HSPConfirmToExposeAgeCB callback) {
		Log.i(TAG, "confirmToExposeAge(" + expose + ")");
		// No local field keeps age exposure; only the callback and the listeners learn the new
		// setting.
		confirmToExposeProperty("age", expose, new HSPConfirmHandler() {
			public void onConfirm(HSPResult result) {
				if (callback != null) {
					callback.onConfirm(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileExposeAgeChange(expose);
					}
				});
			}
		});
	}

	public void confirmToExposeGender(final boolean expose, final HSPConfirmToExposeGenderCB callback) {
		Log.i(TAG, "confirmToExposeGender(" + expose + ")");
		// As for age, nothing local changes.
		confirmToExposeProperty("gender", expose, new HSPConfirmHandler() {
			public void onConfirm(HSPResult result) {
				if (callback != null) {
					callback.onConfirm(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileExposeGenderChange(expose);
					}
				});
			}
		});
	}

	public void confirmToExposeOnline(final boolean expose, final HSPConfirmToExposeOnlineCB callback) {
		Log.i(TAG, "confirmToExposeOnline(" + expose + ")");
		confirmToExposeProperty("online", expose, new HSPConfirmHandler() {
			public void onConfirm(HSPResult result) {
				// Online exposure is the one expose option kept locally, in the inherited
				// mExposeOnline.
				if (result.isSuccess()) {
					mExposeOnline = expose;
				}
				if (callback != null) {
					callback.onConfirm(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileExposeOnlineChange(expose);
					}
				});
			}
		});
	}

	public void confirmToExposeIdpID(final HSPDetailedProfile.HSPIDPCode idpCode, final boolean expose,
			final HSPConfirmToExposeIdpIDCB callback) {
		Log.i(TAG, "confirmToExposeIdpID(" + idpCode + "," + expose + ")");
		ExposeIdpOption option = new ExposeIdpOption();
		// IDP exposure goes in exposeIdpList instead of the property list, through the same
		// sendExposeOption.
		option.idpCode = idpCode.getName();
		option.expose = expose;

		ReqSetExposeOption req = new ReqSetExposeOption();
		req.exposeIdpList.add(option);
		sendExposeOption(req, new HSPConfirmHandler() {
			public void onConfirm(HSPResult result) {
				if (callback != null) {
					callback.onConfirm(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileExposeIdpIDChange();
					}
				});
			}
		});
	}

	public void confirmToUseAddressbook(final boolean use, final HSPConfirmToUseAddressbookCB callback) {
		Log.i(TAG, "confirmToUseAddressbook(" + use + ")");

		final AnsSetAllowedPhoneBook ans = new AnsSetAllowedPhoneBook();
		ReqSetAllowedPhoneBook req = new ReqSetAllowedPhoneBook();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;
		// Only the answer's header is checked; the flag stored on success is the argument sent.
		req.allow = use;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (result.isSuccess()) {
					// The local flag follows the server only on success; a failure leaves the old
					// value.
					mUseAddressBook = use;
				}
				if (callback != null) {
					callback.onConfirm(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileUseAddressBookChange(use);
					}
				});
			}
		});
	}

	/**
	 * Uploads the image (JPEG) to the PHOTO server (HSPImageService), then registers the address it answers
	 * ({"downUrl": ...}) as this member's photo on the game server. An upload failure gives
	 * PHOTOSERVICE 61440.
	 */
	public void uploadProfileImage(final Bitmap image, final HSPUploadProfileImageCB callback) {
		Log.i(TAG, "uploadProfileImage()");

		// HSPImageService gets the member number and the Bitmap; of its answer only the result and
		// the data are used, not the HTTP status.
		HSPImageService.uploadProfileImage(mMemberNo, image, new HSPUiHttpResHandler() {
			public void onReceive(Object context, HSPResult result, int httpStatus, Object data) {
				String downUrl = null;
				// The upload answer must be a String holding JSON; anything else leaves downUrl
				// null.
				if (result.isSuccess() && data instanceof String) {
					try {
						// getString throws when "downUrl" is missing, so a successful answer
						// without it is logged and handled like a failed upload.
						downUrl = new JSONObject((String) data).getString("downUrl");
					} catch (JSONException e) {
						Log.e(TAG, e.toString(), e);
					}
				}
				if (downUrl == null) {
					Log.e(TAG, "uploadProfileImage: upload failed " + result);
					if (callback != null) {
						// A transport success with no usable address becomes PHOTOSERVICE 61440; a
						// transport failure is passed on as it came.
						callback.onUpload(result.isSuccess() ? HSPResult.getResult("PHOTOSERVICE", 61440) : result);
					}
					// Returning here skips setPhotoURL, so the game server gets no address and no
					// listener hears of the failed upload.
					return;
				}
				setPhotoURL(downUrl, new HSPConfirmHandler() {
					public void onConfirm(HSPResult result) {
						if (callback != null) {
							callback.onUpload(result);
						}
						notifyOnSuccess(result, new ListenerCall() {
							public void call(HSPChangeMyProfileListener listener) {
								// Listeners get the Bitmap passed in, not an image fetched back
								// from the server.
								listener.onMyProfileImageChange(image);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Removes this member's photo: registers an empty photo address on the game server.
	 */
	public void deleteProfileImage(final HSPDeleteProfileImageCB callback) {
		Log.i(TAG, "deleteProfileImage()");
		// No image-server call is made: only the photo address on the game server is cleared, and
		// listeners get a null image.
		setPhotoURL("", new HSPConfirmHandler() {
			public void onConfirm(HSPResult result) {
				if (callback != null) {
					callback.onDelete(result);
				}
				notifyOnSuccess(result, new ListenerCall() {
					public void call(HSPChangeMyProfileListener listener) {
						listener.onMyProfileImageChange(null);
					}
				});
			}
		});
	}

	/**
	 * Sends only the photo address with SetProfileInfo; the other profile fields stay empty, which
	 * leaves them as they are.
	 */
	private void setPhotoURL(final String photoURL, final HSPConfirmHandler handler) {
		// Goes through AnswerHandler, so a non-zero SetProfileInfo status reaches the handler as a
		// MASHUP result.
		final AnsSetProfileInfo ans = new AnsSetProfileInfo();
		ReqSetProfileInfo req = new ReqSetProfileInfo();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = mMemberNo;
		// The photo address is sent together with the current game number.
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.photoURL = photoURL;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// Upload and delete both finish here, so the caller's HSPConfirmHandler sets what
				// happens with their outcome.
				handler.onConfirm(result);
			}
		});
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Starts with the inherited fields as HSPProfile's toString gives them.
		sb.append("HSPMyProfile { ").append(super.toString());
		sb.append(", IxrorioID=").append(mIxrorioID);
		sb.append(", PhoneNo=").append(mPhoneNo);
		sb.append(", UseAddressBook=").append(mUseAddressBook);
		sb.append(" }");
		return sb.toString();
	}
}
