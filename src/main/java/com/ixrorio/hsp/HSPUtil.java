package com.ixrorio.hsp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;

/**
 * @brief
<pre>
HSP 유틸리티를 담당하는 클래스입니다.
 * 리턴값으로 HSPResult 객체를 전달하는 콜백을 이용해 서버 연동 기능을 제공합니다.
</pre>
 */
public final class HSPUtil {
    private static final String TAG = "HSPUtil";
	private HSPUtil(){}

	/**
	 * @brief
	 * 연령 확인 alert 창을 띄움.
	 * 한게임 도메인이 아닌 경우 바로 HSP_KID_NOT_PERMITTED_BY_PARENTS 를 반환하며,
	 * 이미 성인으로 확인된 경우 HSP_ALREADY_AUTHENTICATED_AS_ADULT 를 반환함.
     * - HSP_ALREADY_AUTHENTICATED_AS_ADULT: 이전에 성인으로 확인됨
     * - HSP_KID_NOT_PERMITTED_BY_PARENTS: 부모 연령제한 미동의
     * - HSP_KID_PERMITTED_BY_PARENTS: 부모 연령제한 동의
     * - HSP_ADULT: 성인
	 *
	 * @param activity alert 창을 띄울 activity
	 * @param callback HSPAlertViewWithAgeRequirementCB 를 리턴하는 콜백 함수.
	 *
	 */
    public static void alertViewWithAgeRequirement(final Activity activity, final HSPAlertViewWithAgeRequirementCB callback) {
        // Every path reports through the callback: non-Ixrorio domains and users already marked
        // adult answer at once; otherwise the choices come from dialogs.
        Log.i(TAG, "alertViewWithAgeRequirement()");

        if (!HSPServiceDomain.isIxrorio()) {
            callback.onCheckResult(HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS);
            return;
        }
        
        SharedPreferences pref = PreferenceUtil.getPreferences();
        final SharedPreferences.Editor editor = pref.edit();

        boolean alreadyCheckedAsAdult = pref.getBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", false);

        // The flag is written only on the "no" branch of the first dialog, so once it is set,
        // later calls skip every dialog.
        if (alreadyCheckedAsAdult) {
            callback.onCheckResult(HSPAgeRequirement.HSP_ALREADY_AUTHENTICATED_AS_ADULT);

        } else {
            // The first dialog's OK path leads to the parental-permission dialog and never reports
            // HSP_ADULT. The adult result and the stored flag come only from the button labelled
            // with "hsp.auth.check.adult.no".
            DialogManager.showAlertDialogWithOkCancelButtonWithActivity(
                    activity,
                    ResourceUtil.getString("hsp.auth.check.adult"),
                    ResourceUtil.getString("hsp.auth.check.adult.ok"), 
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (editor != null) {
                                // Clears any earlier adult flag before the parental question, so
                                // choosing this path forces the check again next time.
                                editor.putBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", false);
                                editor.commit();
                            }

                            DialogManager.showAlertDialogWithOkCancelButtonWithActivity(
                                    activity,
                                    ResourceUtil.getString("hsp.auth.check.adult.permit"),
                                    ResourceUtil.getString("hsp.auth.check.adult.ok"),
                                    new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                callback.onCheckResult(HSPAgeRequirement.HSP_KID_PERMITTED_BY_PARENTS);
                                            }
                                    },
                                    ResourceUtil.getString("hsp.auth.check.adult.no"),
                                    new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                callback.onCheckResult(HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS);
                                            }
                                    });

                            // Dismisses the first dialog after the second one is requested, so the
                            // user moves straight from one to the other.
                            dialog.dismiss();
                        }
                    },
                    ResourceUtil.getString("hsp.auth.check.adult.no"), 
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onCheckResult(HSPAgeRequirement.HSP_ADULT);
                            if (editor != null) {
                                editor.putBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", true);
                                editor.commit();
                            }
                        }
                    });
        }
    }

    /**
     * Mirrors the codes of HSPAgeRequirement but is private and not used by the shown code.
     */
    private enum CheckAdultResult {
        HSP_KID_NOT_PERMITTED_BY_PARENTS(0),
        HSP_KID_PERMITTED_BY_PARENTS(1),
        HSP_ADULT(2),
        HSP_ALREADY_AUTHENTICATED_AS_ADULT(3);

        private int value;
        CheckAdultResult(int value) {
            this.value = value;
        }
        public int getVal() {
            return this.value;
        }
    };

    public enum HSPAgeRequirement {
        HSP_KID_NOT_PERMITTED_BY_PARENTS(0), /*<! 자녀 계정인 경우으로서, 보호자가 연령 동의를 받지 않은 상태 */
        HSP_KID_PERMITTED_BY_PARENTS(1), /*<! 자녀 계정인 경우으로서, 보호자가 연령 동의를 받은 상태 */
    	HSP_ADULT(2), /*<! 성인 계정인 경우으로서, 본인이 성인임을 다시 한번 확인 한 경우 */
        HSP_ALREADY_AUTHENTICATED_AS_ADULT(3); /*<! 이미 성인으로 확인된 경우 */

        private int value;
        HSPAgeRequirement(int value) {
            this.value = value;
        }
        public int getVal() {
            return this.value;
        }
	}

    public interface HSPAlertViewWithAgeRequirementCB {
        void onCheckResult(HSPAgeRequirement result);
    }
	
	/**
	 * @brief
	 * <pre>
     * 크래킹된 기기(rooted device/jailbroken device)인지 체크한다.
     *   참고: HSPUtil.checkHackingTool(HSPHackingToolType.ROOTING, callback);
	 * </pre>
	 *
	 * @param callback HSPCheckCrackedDeviceCB 를 리턴하는 콜백 함수.
	 *
	 */
    public static void checkCrackedDevice(final HSPCheckCrackedDeviceCB callback) {
        Log.i(TAG, "checkCrackedDevice()");
        // Without initialization no check runs. The callback still fires on the UI thread, with
        // false and result code 4101, so callers need not special-case it.
        if (HSPCore.isInitialized()) {
            HSPThreadPoolManager.execute(new Runnable() {
                public void run() {
                    // The check runs on a pool thread, and the result is handed back on the UI
                    // thread.
                    final boolean isCracked = LitmusService.checkRooting();
                    if (callback != null) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            public void run() {
                                callback.onCrackedDeviceCheck(isCracked, HSPResult.getSuccessResult("ETC"));
                            }
                        });
                    }
                }
            });
        } else {
            if (callback != null) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onCrackedDeviceCheck(false, HSPResult.getResult("ETC", 4101));
                    }
                });
            }
        }
    }

    public interface HSPCheckCrackedDeviceCB {
        void onCrackedDeviceCheck(boolean crackedDevice, HSPResult result);
    }
	
	/**
	 * @brief
	 * <pre>
     * 치팅을 유발할 수 있는 app (hacking tool) 의 사용 여부를 체크한다.
     * 리턴값으로 감지된 HSPHackingToolType 값을 전달한다.
     * 만약에 에러가 난 경우는 NONE 을 주고, Result Code 는 4101 이 나간다.
     *
     * ex. HSPUtil.checkHackingTool(HSPHackingToolType.ROOTING | HSPHackingToolType.CHEATING, callback);
     * </pre>
	 *
	 * @param hackingToolTypes 	해킹툴 체크 옵션입력 0x0 | HSPHackingToolType.ROOTING | HSPHackingToolType.CHEATING 등과 같이 넣어준다.
	 * @param callback 			@see HSPCheckHackingToolCB 이 넘어온다.  여기 전달되는 값은 위에서 나열한 리턴값이다.
	 *
	 */
    public static void checkHackingTool(final int hackingToolTypes, final HSPCheckHackingToolCB callback) {
        Log.i(TAG, "checkHackingTool: " + hackingToolTypes);
        if (HSPCore.isInitialized()) {
            HSPThreadPoolManager.execute(new Runnable() {
                public void run() {
                    // A negative value from the check means an error. It is reported as NONE with
                    // code 4101, matching the uninitialized case.
                    final int detectedHackingTool = LitmusService.checkHackingTool(hackingToolTypes);
                    if (callback != null) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            public void run() {
                                if (detectedHackingTool >= 0) {
                                    callback.onHackingToolCheck(detectedHackingTool, HSPResult.getSuccessResult("ETC"));
                                } else {
                                    callback.onHackingToolCheck(HSPHackingToolType.NONE, HSPResult.getResult("ETC", 4101));
                                }
                            }
                        });
                    }
                }
            });
        } else {
            if (callback != null) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onHackingToolCheck(HSPHackingToolType.NONE, HSPResult.getResult("ETC", 4101));
                    }
                });
            }
        }
    }
	
    /**
     * Values are combined with bitwise OR for the request mask. AVD (22), ADB (50) and INTEGRITY
     * (100) are not single bits and overlap lower flags; for example, 22 includes ROOTING's bit 2,
     * so a mask test cannot tell them apart.
     */
    public class HSPHackingToolType {
        /**
         * @brief 아무것도 감지되지 않음
         */
    	public static final int NONE = 0;
        /**
         * @brief rooting 감지
         */
        public static final int ROOTING = 1;
        /**
         * @brief cheating (process 감지로 판단됨) 감지
         */
        public static final int CHEATING = 2;
        /**
         * @brief MOBIZEN 감지
         */
        public static final int MOBIZEN = 4;
        /**
         * @brief Bluestacks 감지
         */
        public static final int BLUESTACKS = 8;
        /**
         * @brief AVD (google emulator) 감지
         */
        public static final int AVD = 22;
        /**
         * @brief Android Debug Bridge (for dvelopers) 감지
         */
        public static final int ADB = 50;
        /**
         * @brief 무결성(Integrity) 감지
         */
        public static final int INTEGRITY = 100;
        /**
         * @brief 전체 감지
         */
        public static final int ALL = 0xFFFF;
    }
	
    public interface HSPCheckHackingToolCB {
        void onHackingToolCheck(int hackingToolTypes, HSPResult result);
    }

	/**
	 * @brief
	 * 치팅 여부를 체크한다.
	 *
	 * @param callback HSPCheckCheatingCB 를 리턴하는 콜백 함수.
	 *
	 */
    public static void checkCheating(final HSPCheckCheatingCB callback) {
        Log.i(TAG, "checkCheated()");
        if (HSPCore.isInitialized()) {
            HSPThreadPoolManager.execute(new Runnable() {
                public void run() {
                    final boolean isCheated = LitmusService.checkCheating();
                    if (callback != null) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            public void run() {
                                callback.onCheatingCheck(isCheated, HSPResult.getSuccessResult("ETC"));
                            }
                        });
                    }
                }
            });
        } else {
            if (callback != null) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onCheatingCheck(false, HSPResult.getResult("ETC", 4101));
                    }
                });
            }
        }
    }

    public interface HSPCheckCheatingCB {
        void onCheatingCheck(boolean cheated, HSPResult result);
    }


    public interface HSPDownloadImageCB {
        void onImageDownload(Bitmap image, HSPResult result);
    }

	/**
	 * @brief HSP에서 UDID를 생성하여 가져온다.
	 *
	 * @return HSP에서 생성된 UDID를 반환한다.
	 *
	 */
    public static String getUniqueDeviceID() {
        // Returns null, not an empty string, when HSP is not initialized.
        String uniqueDeviceID = null;
        Log.i(TAG, "getUniqueDeviceID()");

        if (HSPCore.isInitialized()) {
            uniqueDeviceID = DeviceInfoUtil.getUdid(ResourceUtil.getContext());
        } else {
            Log.e(TAG, "HSP is not initialized");
        }

        return uniqueDeviceID;
    }

	/**
	 * @brief HSP로부터 외부 프로젝트에 포함된 HSP의 현재 버전 정보를 제공한다.
	 *
	 * @return HSP 버전 정보를 반환한다.
	 *
	 */
	public static String getHSPVersion() {
		Log.i(TAG, "getHSPVersion()");
		String version = null;
        if (HSPCore.isInitialized()) {
            version = HSPVersion.getHSPVersion();
        } else {
            Log.e(TAG, "HSP is not initialized");
        }
        return version;
	}

	/**
	 * @brief 단말기 국가 코드를 가져온다.
	 *
	 * @return 단말기 국가 코드를 반환한다. 초기화되지 않은 경우 "ZZ" 를 반환한다.
	 *
	 */
    public static String getCountryCode() {
        // "ZZ" is the fallback when HSP is not initialized.
        String result = "ZZ";
        if (HSPCore.isInitialized()) {
            result = LocaleUtil.getCountry();
        }

        return result;
    }
    public static String getCarrierCode() {
        // Never returns null: an empty string stands for not initialized or no SIM operator
        // reported.
        String result = "";

        if (HSPCore.isInitialized()) {
            TelephonyManager manager = (TelephonyManager)ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            result = manager.getSimOperator();
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    public static String getCarrierName() {
        String result = "";

        if (HSPCore.isInitialized()) {
            TelephonyManager manager = (TelephonyManager)ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            result = manager.getSimOperatorName();
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    /**
     * @brief
     * <pre>
     * [대기 파일 선택] (이미지)
     *
     * 프로필 사진 선택 UI 화면을 띄워 이미지를 선택한다.
     * </pre>
     *
     * @param callback
     * <br><b>Callback type:</b> HSPDownloadImageCB
     * <pre>
     * public interface HSPDownloadImageCB {
     *  public void onImageDownload(Bitmap image, HSPResult result);
     * }
     *
     * * If no image was selected, image is null.
	 * </pre>
     */
    public static void getSelectedImageFromGallery(final HSPDownloadImageCB callback) {

        HSPUiUri uri = HSPUiFactory.getUiUri("profile.myprofile.photopick");
        uri.setParameter("_gnbShow", "false");
        // The "_util_call" flag marks this launch for the photo-pick UI; onClose clears it so a
        // later normal launch is not treated as a utility call.
        AppBundle.setBundle("_util_call", true);

        // A listener is added on every call; it removes itself on the close it waits for.
        HSPUiLauncher.getInstance().addUiEventListener(new HSPUiLauncher.HSPUiEventListener() {

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onClose() {
                HSPUiLauncher.getInstance().removeUiEventListener(this);
                AppBundle.setBundle("_util_call", null);

                // The cropped bitmap is taken and then cleared, so it is delivered only once. When
                // none exists, the callback gets a null image with PHOTOSERVICE code 1.
                if (AppBundle.getBundle("_crop_image") != null) {
                    callback.onImageDownload((Bitmap) AppBundle.getBundle("_crop_image"), HSPResult.getSuccessResult("PHOTOSERVICE"));
                    AppBundle.setBundle("_crop_image", null);
                } else {
                    callback.onImageDownload((Bitmap) AppBundle.getBundle("_crop_image"), HSPResult.getResult("PHOTOSERVICE", 1, null));
                }
            }

            @Override
            public void onUserInteraction() {
            }

            @Override
            public void onRotate(int i) {

            }

        });
        HSPUiLauncher.getInstance().launch(uri);

    }

    /**
     * @brief
     * HSPUtil을 이용하여 외부에서 일반적인 이미지를 다운로드 받을 때 사용한다.
     * <pre>
     * [예]
     * - 채팅섬네일이미지를 받거나, 액자에 들어있는 그림을 받을 때,
     * </pre>
     */
    public static void downloadImage(final String imageUrl, final HSPDownloadImageCB callback) {
        Log.i(TAG, "downloadImage(url=" + imageUrl + ")");
        HSPImageService.downloadImage(imageUrl, new HSPUiHttpResHandler() {
            @Override
            public void onReceive(Object sender, HSPResult hspResult, int requestId, Object object) {
                // A failed download passes on the original error code but under ICONSERVICE, with
                // a null bitmap.
                if (callback != null) {
                    if (hspResult.isSuccess()) {
                        callback.onImageDownload((Bitmap)object, HSPResult.getSuccessResult("ICONSERVICE"));
                    } else {
                        callback.onImageDownload(null, HSPResult.getResult("ICONSERVICE", hspResult.getCode()));
                    }
                }
            }
        });
    }
}
