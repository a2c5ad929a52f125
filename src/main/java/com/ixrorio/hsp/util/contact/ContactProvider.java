package com.ixrorio.hsp.util.contact;

import android.provider.ContactsContract;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

/**
 * Android System의 전화번호부에 접근하기 위한 메소드를 제공하는 클래스.
 * 
 */
public final class ContactProvider {
    private static final String TAG = ContactProvider.class.getSimpleName();

    /**
     * 인스턴스 생성 방지
     */
    private ContactProvider() {
    }

    /**
     * 모든 Contact List를 CallBack으로 Return한다. Contact 검색 시에 검색에 시간이
     * 걸릴 수 있으므로, Thread를 따로 생성해서 구현한다.
     * 
     * @param cb ContactList를 받아오기 위한 콜백
     */
    public static void loadAllContacts(final LoadContactsCB cb) {
        Log.v(TAG, "loadAllContacts()");
        loadContacts(null, true, cb);
    }

    /**
     * 주어진 검색 문자를 가진 Contact List를 CallBack으로 Return한다. Contact 검색 시에 검색에 시간이
     * 걸릴 수 있으므로, Thread를 따로 생성해서 구현한다.
     * 
     * @param name 검색을 위한 스트링
     * @param cb ContactList를 받아오기 위한 콜백
     */
    public static void loadContacts(final String name, final LoadContactsCB cb) {
        Log.v(TAG, "loadContacts(): " + name);
        loadContacts(name, true, cb);
    }

    /**
     * 주어진 검색 문자를 가진 Contact List를 CallBack으로 Return한다. Contact 검색 시에 검색에 시간이
     * 걸릴 수 있으므로, Thread를 따로 생성해서 구현한다.
     * 
     * @param searchName 검색을 위한 스트링
     * @param isCallbackInUIThread main thread에서 콜백을 돌릴지 여부
     * @param callback ContactList를 받아오기 위한 콜백
     */
    private static void loadContacts(final String searchName, final boolean isCallbackInUIThread,
            final LoadContactsCB callback) {
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                String selection = null;
                String[] selectionArgs = null;
                if (searchName != null) {
                    if (HSPLocaleUtil.isJapan()) {
                        // In Japan the search text is matched against the display name in a LIKE
                        // clause, as a parameter, without the mobile number limit.
                        selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ?";
                        selectionArgs = new String[] { "%" + searchName + "%" };
                    } else {
                        // Quotes are removed because the name goes straight into a SQL LIKE; this
                        // limits the search to mobile numbers whose display name contains the
                        // text.
                        selection = ContactsContract.CommonDataKinds.Phone.TYPE + " = "
                                + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE + " AND "
                                + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                                + " like '%" + searchName.replaceAll("'", "") + "%'";
                    }
                }
                List<Contact> loadedContacts;
                HSPResult loadResult;
                try {
                    // getImpl() must have been set through setImpl before this runs, or it throws
                    // NullPointerException and the failure result is returned.
                    loadedContacts = ContactsWrapper.getImpl().getContacts(selection, selectionArgs);
                    Log.v(TAG, "getContacts(): Load Contacts = " + loadedContacts.size());
                    loadResult = HSPResult.getSuccessResult(TAG);
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                    loadedContacts = null;
                    // On failure contacts is null and the result code is 1; callbacks must check
                    // the result before using the list.
                    loadResult = HSPResult.getResult(TAG, 1);
                }
                final List<Contact> contacts = loadedContacts;
                final HSPResult result = loadResult;

                // Without the UI thread, the callback runs on the pool thread.
                if (isCallbackInUIThread) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadContacts(contacts, result);
                        }
                    });
                } else {
                    callback.onLoadContacts(contacts, result);
                }
            }
        });
    }

    /**
     * 주어진 전화번호와 일치하는 contact를 CallBack을 통해 가져오는 메소드.
     * contact목록을 모두 받아와서 처리한다.
     * 
     * @param maskedPhoneNo 비교할 전화번호
     * @param callback CallBack 객체.
     */
    public static void searchContacWithtEncryptPhoneNo(String maskedPhoneNo,
            final SearchContactCB callback) {
        final String phoneNo = maskedPhoneNo;
        Log.v(TAG, "searchContacWithtEncryptPhoneNo(): " + phoneNo);
        // Loads with the callback on the pool thread, so the whole match loop runs off the main
        // thread; only the final callback goes to the UI thread.
        loadContacts(null, false, new LoadContactsCB() {
            @Override
            public void onLoadContacts(List<Contact> contacts, HSPResult result) {
                Contact searchedContact = null;
                if (result.isSuccess()) {
                    for (Contact contact : contacts) {
                        String phoneNum = contact.getPhoneNum();
                        if (phoneNum != null) {
                            // Each number is masked, then unmasked, before the comparison, so it
                            // matches phoneNo in the form unmaskPhoneNumber produces.
                            int maskPhoneNum = EncryptUtil.maskPhoneNumber(phoneNum);
                            String com = EncryptUtil.unmaskPhoneNumber(maskPhoneNum);
                            if (com != null) {
                                if (com.equals(phoneNo)) {
                                    // The first match wins; later contacts with the same number
                                    // are ignored.
                                    searchedContact = contact;
                                    break;
                                }
                            }
                        }
                    }
                }
                final Contact fSearchedContact = searchedContact;
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSearchContact(fSearchedContact, result);
                    }
                });
            }
        });
    }

    /**
     * 전화번호부 Contact들을 contactName으로 load하는 콜백
     * 
     */
    public interface LoadContactsCB {
        /**
         * 전화번호부 Contact 정보를 받아오는 콜백
         * 
         * @param contacts 전화번호부 contact정보를 담은 리스트
         * @param result 요청 api 호출결과
         */
        void onLoadContacts(List<Contact> contacts, HSPResult result);
    }

    /**
     * 전화번호부 Contact들을 유효한 전화번호로 검색하는 콜백.
     * 
     */
    public interface SearchContactCB {
        /**
         * 검색된 전화번호부 Contact 정보를 받아오는 콜백
         * 
         * @param contact 검색된 contact, 없으면 null
         * @param result 요청 api 호출결과
         */
        void onSearchContact(Contact contact, HSPResult result);
    }
}
