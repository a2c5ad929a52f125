package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.payment.HSPPayment;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity {
	/**
	 * Maps the integer handles passed to and from Unity to live SDK objects. Each callback below
	 * stores its result objects here under a fresh number from getObjectNum and sends only that
	 * number across, so the Unity side can later pass it back as iObject.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage call in this class. It
	 * must be set before any callback fires, or the messages go to whatever name it holds at that
	 * time.
	 */
	static String _cbGameObject = "";

    /**
     * Every entry point looks up iObject and returns silently if it is missing or is not an
     * HSPMyProfile. In that case no callback is sent, so the Unity handler fHandlerNum never
     * fires.
     */
    public static void hsp_myProfile_deleteProfileImage(int iObject, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_deleteProfileImage");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        me.deleteProfileImage(new HSPMyProfile.HSPDeleteProfileImageCB() {
            @Override
            public void onDelete(HSPResult result) {
                // The message body is the handler number followed by the result's object number.
                // The Unity receiver parses the values in that order, so the order must stay the
                // same.
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                // The result is stored before the message is sent, so the handle is already valid
                // when Unity reads it.
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_deleteProfileImage_onDelete : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_deleteProfileImage_onDelete", parmaStr);
            }
        });
    }

    /**
     * Returns null, not an empty string, when the handle is unknown or of the wrong type.
     */
    public static String hsp_myProfile_getIxrorioID(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_getIxrorioID");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return ret;
        HSPMyProfile me = (HSPMyProfile) obj;
        ret = me.getIxrorioID();
        return ret;
    }

    public static String hsp_myProfile_getPhoneNo(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_getPhoneNo");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return ret;
        HSPMyProfile me = (HSPMyProfile) obj;
        ret = me.getPhoneNo();
        return ret;
    }

    /**
     * This is the only call here that needs no existing handle. It creates the profile handle that
     * the other hsp_myProfile_ methods take as iObject.
     */
    public static void hsp_myProfile_loadMyProfile(final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_loadMyProfile");
        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
            @Override
            public void onMyProfileLoad(HSPMyProfile myProfile, HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);

                // Two handles are sent in a fixed order: the profile first, then the result. The
                // Unity side must read them in the same order. The profile is stored even when the
                // result reports a failure, so it may be null in the map.
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, myProfile);
                parmaStr += addIntValue(objectNum);

                objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_loadMyProfile_onMyProfileLoad : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_loadMyProfile_onMyProfileLoad", parmaStr);
            }
        });
    }

    /**
     * year, month and day are passed to the SDK unchanged. No range check is made here.
     */
    public static void hsp_myProfile_reportBirthDate(int iObject, int year, int month, int day, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportBirthDate");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        me.reportBirthDate(year, month, day, new HSPMyProfile.HSPReportBirthDateCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportBirthDate_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportBirthDate_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportGameUserData(int iObject, String gameUserData, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGameUserData");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        me.reportGameUserData(gameUserData, new HSPMyProfile.HSPReportGameUserDataCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGameUserData_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportGameUserData_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportGender(int iObject, int gender, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGender");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // Only 1 and 2 are mapped. Any other value, including 0 and negatives, is reported as
        // HSP_GENDER_UNKNOWN.
        HSPDetailedProfile.HSPGender hspGender = HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN;
        switch(gender) {
            case 1:
                hspGender = HSPDetailedProfile.HSPGender.HSP_GENDER_MALE;
                break;
            case 2:
                hspGender = HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE;
                break;
        }
        me.reportGender(hspGender, new HSPMyProfile.HSPReportGenderCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGender_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportGender_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportIdpID(int iObject, int idpCode, String id, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportIdpID");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // Only 0 and 1 are mapped. Any other value falls back to the default of HSP_IDP_ME2DAY
        // rather than being rejected.
        HSPDetailedProfile.HSPIDPCode hspIDPCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
        switch(idpCode) {
            case 0:
                hspIDPCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
                break;
            case 1:
                hspIDPCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
                break;
        }
        me.reportIdpID(hspIDPCode, id, new HSPMyProfile.HSPReportIdpIDCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportIdpID_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportIdpID_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportNickname(int iObject, String newNickname, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportNickname");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        me.reportNickname(newNickname, new HSPMyProfile.HSPReportNicknameCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportNickname_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportNickname_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportPhoneNo(int iObject, int authCode, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportPhoneNo");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        me.reportPhoneNo(authCode, new HSPMyProfile.HSPReportPhoneNoCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportPhoneNo_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportPhoneNo_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportTodayWords(int iObject, String todayWords, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportTodayWords");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        me.reportTodayWords(todayWords, new HSPMyProfile.HSPReportTodayWordsCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportTodayWords_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportTodayWords_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_requestCertificationNo(int iObject, String phoneNo, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        me.requestCertificationNo(phoneNo, new HSPMyProfile.HSPRequestCertificationNoCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_requestCertificationNo_onReport", parmaStr);
            }
        });
    }

    /**
     * This overload sends the same callback message name as the two-argument version, so Unity
     * cannot tell from the message which overload was called.
     */
    public static void hsp_myProfile_requestCertificationNo(int iObject, String phoneNo, String idpID, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        me.requestCertificationNo(phoneNo, new HSPMyProfile.HSPRequestCertificationNoCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_requestCertificationNo_onReport", parmaStr);
            }
        });
    }

    /**
     * Returns null for an unknown handle, not the text "null".
     */
    public static String hsp_myProfile_toString(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_toString");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return ret;
        HSPMyProfile me = (HSPMyProfile) obj;
        ret = me.toString();
        return ret;
    }

    /**
     * The handle is checked only after the user picks an image, not when this method is called. If
     * the handle is gone by then, the selection is dropped and no callback reaches Unity.
     */
    public static void hsp_myProfile_uploadProfileImage(int iObject, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage");
        // Uploads the image picked from the gallery as the profile image.
        class ProfileImageSelectCB implements HSPUtil.HSPImageUtils.onImageSelectCB {
            int iObject;
            int fHandlerNum;
            ProfileImageSelectCB(int iObject, int fHandlerNum) {
                this.iObject = iObject;
                this.fHandlerNum = fHandlerNum;
            }

            @Override
            public void onSelect(Bitmap[] bm) {
                unity_android_log("HSP UnityPlugin Android", "callback_onImageSelectCB");
                // An empty selection, such as when the user cancels, returns without notifying
                // Unity, so fHandlerNum never fires for it.
                if(bm.length < 1)
                    return;

                Object obj = objectMap.get(iObject);
                if(obj == null || !(obj instanceof HSPMyProfile))
                    return;
                HSPMyProfile me = (HSPMyProfile) obj;
                // The whole selected array is uploaded, not only the first bitmap.
                me.uploadProfileImage(bm, new HSPMyProfile.HSPUploadProfileImageCB() {
                    @Override
                    public void onUpload(HSPResult result) {
                        String parmaStr = new String("");
                        parmaStr += addIntValue(fHandlerNum);
                        int objectNum = HSPUnityPluginActivity.getObjectNum();
                        objectMap.put(objectNum, result);
                        parmaStr += addIntValue(objectNum);
                        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage_onUpload : " + parmaStr);
                        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload", parmaStr);
                    }
                });
            }
        };

        HSPUtil.getSelectedImageFromGallery(new ProfileImageSelectCB(iObject, fHandlerNum));
    }

    /**
     * Returns false both when the profile does not use the address book and when the handle is
     * invalid. The caller cannot tell these two cases apart.
     */
    public static boolean hsp_myProfile_useAddressBook(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_useAddressBook");
        boolean ret = false;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return ret;
        HSPMyProfile me = (HSPMyProfile) obj;
        ret = me.useAddressBook();
        return ret;
    }

    /**
     * All hsp_oAuth20_ getters need a handle that already holds an HSPOAuth20. Nothing in this
     * class stores one, so the handle must come from elsewhere. On a bad handle they return null,
     * or false for hasAccessToken.
     */
    public static String hsp_oAuth20_getAccessToken(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getAccessToken");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        ret = obj20.getAccessToken();
        return ret;
    }

    public static String hsp_oAuth20_getConsumerKey(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerKey");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        ret = obj20.getConsumerKey();
        return ret;
    }

    public static String hsp_oAuth20_getConsumerSecret(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerSecret");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        ret = obj20.getConsumerSecret();
        return ret;
    }

    public static String hsp_oAuth20_getServiceProvider(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getServiceProvider");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        ret = obj20.getServiceProvider();
        return ret;
    }

    public static boolean hsp_oAuth20_hasAccessToken(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_hasAccessToken");
        boolean ret = false;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        ret = obj20.hasAccessToken();
        return ret;
    }

    public static boolean hsp_payment_closePaymentService() {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_closePaymentService");
        boolean ret = false;
        ret = HSPPayment.closePaymentService();
        return ret;
    }

    /**
     * Binds payment to UnityPlayer.currentActivity, so the Unity activity must already exist when
     * this is called.
     */
    public static void hsp_payment_initialize() {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_initialize");
        HSPPayment.initialize(UnityPlayer.currentActivity);
    }

    /**
     * The return value is only the SDK's immediate answer. The purchase outcome arrives later
     * through the callback, which sends fHandlerNum and the result handle. retObject is not
     * forwarded to Unity.
     */
    public static boolean hsp_payment_purchase(String productID, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase");
        boolean ret = false;
        ret = HSPPayment.purchase(UnityPlayer.currentActivity, productID, new HSPPayment.PurchaseCB() {
            @Override
            public void onPurchase(HSPResult result, Object retObject) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", parmaStr);
            }
        });
        return ret;
    }

    /**
     * Shares the callback message name with hsp_payment_purchase. Unity tells the two calls apart
     * only by fHandlerNum.
     */
    public static boolean hsp_payment_purchase2(String productID, long price, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase2");
        boolean ret = false;
        // price is a long and is passed through unchanged.
        ret = HSPPayment.purchase(UnityPlayer.currentActivity, productID, price, new HSPPayment.PurchaseCB() {
            @Override
            public void onPurchase(HSPResult result, Object retObject) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", parmaStr);
            }
        });
        return ret;
    }

    /**
     * rawString is passed to the SDK as given. Only the result handle comes back to Unity.
     */
    public static void hsp_payment_redeem(String rawString, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem");
        HSPPayment.redeem(rawString, new HSPPayment.HSPRedeemCB() {
            @Override
            public void onRedeem(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem_onRedeem : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_redeem_onRedeem", parmaStr);
            }
        });
    }

    public static void hsp_payment_uninitialize() {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_uninitialize");
        HSPPayment.uninitialize();
    }

}
