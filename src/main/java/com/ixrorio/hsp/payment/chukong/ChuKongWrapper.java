/*
 * Connects the HSP payment flow to a native plugin layer loaded from the "game" library and to
 * Android dialogs. Call loadPlugins first: it stores the Activity, UI theme and operator type that
 * purchase and the dialogs read later. purchase reads the SIM prefix and the configured operator,
 * then either shows a toast or opens a purchase dialog; the dialog's buttons call paybyMode, which
 * passes the product map to native code. The static onResult dispatches payment and redeem
 * outcomes through the shared sInstance. Redeem success also uses the key and callback that
 * redeemWithCode stored earlier.
 */
package com.ixrorio.hsp.payment.chukong;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.chukong.command.ChuKongAddItemCommand;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentCustomUiTheme;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.SecurityUtil;

import java.text.DecimalFormat;
import java.util.Map;

import org.cocos2dx.plugin.PluginWrapper;

/**
 * Lazily created singleton. onResult is static and reads its fields through sInstance, so
 * getInstance and loadPlugins must run before any result arrives.
 */
public class ChuKongWrapper {
    private static final String TAG = "ChuKongWrapper";

    /**
     * onResult compares its int type against these ordinals: PAYMENT 0, FEEDBACK 1, REDEEM_SUCCESS
     * 2, REDEEM_FAIL 3. FEEDBACK has no branch, so type 1 ends in the final log-only branch.
     */
    private enum ResultType {
        PAYMENT,
        FEEDBACK,
        REDEEM_SUCCESS,
        REDEEM_FAIL,
    }

    /**
     * Pay modes passed to nativePaybyMode by their explicit value, not by ordinal. NONE (0) is
     * never sent to native code; showPurchaseDialog uses it to pick the payment-method selection
     * layout.
     */
    private enum ChuKongPayMode {
        NONE(0),

        CHINA_MOBILE(1),
        CHINA_TELECOM(2),
        CHINA_UNICOM(3),
        PG_ALIPAY(4),
        PG_PREPARE(5),
        PG_PREPARE_ETC(6),
        PG_CREDIT(7);
        
        /**
         * Fixed int sent across the native boundary; changing a number changes which mode native
         * code receives.
         */
        private final int value;
        
        private ChuKongPayMode(int value) {
            this.value = value;
        }
    }

    /**
     * Operator chosen by configuration, not by SIM. Its ordinal (CHUKONG 0 through CHINA_UNICOM 3)
     * is the telecomType argument of nativeInitPlugins, so reordering these constants changes what
     * native code receives.
     */
    private enum ChinaTelecomType {
        CHUKONG,
        CHINA_MOBILE,
        CHINA_TELECOM,
        CHINA_UNICOM,
    }

    /**
     * Created and read under sInstanceLock in getInstance; onResult reads it without the lock.
     */
    private static ChuKongWrapper sInstance;
    /**
     * An empty array used only as the monitor for getInstance.
     */
    private static final Object sInstanceLock = new Object[0];

    private Activity mActivity = null;
    /**
     * Set by redeemWithCode before the native call; read and cleared by the REDEEM_SUCCESS path of
     * onResult.
     */
    private String mRedemptionKey = null;
    /**
     * May stay null; both redeem branches check it before calling it, then clear it.
     */
    private HSPPayment.HSPRedeemCB mRedeemCallback = null;
    /**
     * Built in loadPlugins; both dialog layouts read it for images, colors and shadows.
     */
    private PaymentCustomUiTheme mTheme = null;
    /**
     * Set once in loadPlugins from configuration; purchase, payBySMS and the dialog's "more"
     * button all branch on it.
     */
    private ChinaTelecomType mTelecomType = null;
    /**
     * Drawable name for the operator logo in the SMS dialog. payBySMS overwrites it only when a
     * prefix matches or the type is CHINA_MOBILE; otherwise it keeps an earlier value or stays
     * null.
     */
    private String mTelecomImageName = null;

    static {
        // Runs when the class is initialized, so every native method below is linked before use;
        // if the library is absent, System.loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("game");
    }

    /**
     * Double access is serialized by the lock, so concurrent first calls still share one instance.
     */
    public static ChuKongWrapper getInstance() {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new ChuKongWrapper();
            }
            return sInstance;
        }
    }

    private ChuKongWrapper() {
    }

    /**
     * Reports whether AppUtil sees a new install and logs the answer; no state of this class is
     * touched.
     */
    public static boolean isFirstBegin() {
        boolean ret = AppUtil.isNewInstall();
        Log.d(TAG, "Is first begin : " + ret);
        return ret;
    }

    // ////////////////////////////////////////////////////
    // Global Static Method
    // ////////////////////////////////////////////////////

    private static native void nativeInitPlugins(boolean debug, String gameName, String punchBoxPathId, String flurryAppKey, String appArkAppId,
            String punchBoxAppKey, String punchBoxSecretKey, int telecomType);

    /**
     * Native counterpart of loadPlugins; unLoadPlugins is its only caller here.
     */
    private static native void nativeUnLoadPlugins();

    /**
     * Package-private and called only from paybyMode here; its ten arguments follow the key order
     * that paybyMode reads from the product map.
     */
    static native void nativePaybyMode(int payMode, String productName, String productPrice, String productDesc, String smsKey, String CMGCRepeated,
            String TelecomKey, String UnicomKey, String productPBID, String productPBCoin);

    /**
     * Called after redeemWithCode has stored the key and callback; the result comes back through
     * onResult types 2 or 3.
     */
    private static native void nativeRedeemWithCode(String keyword);

    /**
     * Dispatches on type, then for payments on ret. Every payment branch reads the current
     * PaymentHeader from PaymentStateManager, so a purchase must be under way when a PAYMENT
     * result arrives. Redeem branches hop to the UI thread before toasting and calling back.
     */
    public static void onResult(final int type, final int ret, final String title, final String msg) {
        Log.d(TAG, "onResult type:" + type + ", ret:" + ret + ", title:" + title + ", msg:" + msg);
        if (type == ResultType.PAYMENT.ordinal()) {
            Log.d(TAG, "PAYMENT");
            // Taken before the switch so every failure branch can report against the same
            // transaction.
            PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
            switch (ret) {
            // 아이템지급 시작
            case 0:
                // Success starts item delivery: a progress dialog, then ChuKongAddItemCommand on
                // the shared thread pool, which does the rest of the delivery off the calling
                // thread.
                try {
                    PaymentUtil.showProgressDialog(ResourceUtil.getActivity(), ResourceUtil.getString("hsp.payment.msg.processing"));
                    HSPThreadPoolManager.execute(new ChuKongAddItemCommand(ResourceUtil.getActivity()));
                } catch (Exception e) {
                    // Built only when starting delivery throws; the MD5 of member number, a fixed
                    // string and transaction id is passed to the purchase callback with the
                    // CL500_ADD_ITEM status.
                    String verifyHash = SecurityUtil.makeMD5(header.getMemberNo() + "MSIShgJS" + header.getTxId());
                    PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                            528387, "Cannot start addItem", ResourceUtil
                                    .getString("hsp.payment.err.msg.give.item.fail"), verifyHash, e);
                }
                break;

            // ret 1 and the default branch report the same CL400 RESPONSE_FAIL status; only the
            // log text differs ("Error" versus "Unknown Error").
            case 1:
                PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                        528387, "ChuKong Error code : " + ret + ", msg : " + msg, ResourceUtil
                                .getString("hsp.payment.err.msg.exception"), null, null);
                break;

            case 2:
                // 유저.구매창.닫기 : 유저취소
                PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.getClientStatus(header.getStatus()),
                        ClientStatusCode.USER_CANCELED, 524296, "User cancel action", ResourceUtil
                                .getString("hsp.payment.err.msg.purchase.canceled"), null, null);
                // Marking CANCEL here makes a later onDialogClose skip its own cancel callback,
                // because that method reports only while the result is still NONE.
                PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
                break;

            case 3:
                // 서버가 정상 응답하지 않은 경우 (타임아웃 등)
                PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.NO_RESPONSE,
                        528384, "Server has responded incorrectly. msg : " + msg, ResourceUtil
                                .getString("hsp.payment.err.msg.network.timeout"), null, null);
                // Only the timeout branch also finishes the current Activity after reporting.
                PaymentUtil.finishActivity(ResourceUtil.getActivity());
                break;

            default:
                PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                        528387, "ChuKong Unknown Error code : " + ret + ", msg : " + msg, ResourceUtil
                                .getString("hsp.payment.err.msg.exception"), null, null);
                break;
            }

        } else if (type == ResultType.REDEEM_SUCCESS.ordinal()) {
            Log.d(TAG, "REDEEM_SUCCESS");
            // The server request runs on a pool thread; the toast and callback are then posted
            // back to the UI thread.
            HSPThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    // ret is forwarded as a string with the key saved by redeemWithCode; for
                    // example ret 7 is sent as "7".
                    final HSPPaymentResult result = ServerRequestManager.requestRedemption(sInstance.mRedemptionKey, String.valueOf(ret));
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A result code of 0 counts as success; any other code is passed with
                            // its message to the redeem callback.
                            if (result.getCode() == 0) {
                                Toast.makeText(sInstance.mActivity, "아이템지급 성공", Toast.LENGTH_SHORT).show();
                                if (sInstance.mRedeemCallback != null)
                                    sInstance.mRedeemCallback.onRedeem(HSPResult.getSuccessResult("PAYMENTSERVICE"));
                            } else {
                                Toast.makeText(sInstance.mActivity, "아이템지급 실패:" + result.getMessage(), Toast.LENGTH_SHORT).show();
                                if (sInstance.mRedeemCallback != null)
                                    sInstance.mRedeemCallback.onRedeem(HSPResult.getResult("PAYMENTSERVICE", result.getCode(), result.getMessage()));
                            }
                            // Cleared after either outcome so the next redeemWithCode starts
                            // without stale state.
                            sInstance.mRedemptionKey = null;
                            sInstance.mRedeemCallback = null;
                        }
                    });
                }
            });

        } else if (type == ResultType.REDEEM_FAIL.ordinal()) {
            Log.d(TAG, "REDEEM_FAIL");
            // No server request on failure; ret and msg go straight to the callback under the
            // "ETC" result.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(sInstance.mActivity, "redeem 실패:" + msg, Toast.LENGTH_SHORT).show();
                    if (sInstance.mRedeemCallback != null)
                        sInstance.mRedeemCallback.onRedeem(HSPResult.getResult("ETC", ret, msg));
                    sInstance.mRedemptionKey = null;
                    sInstance.mRedeemCallback = null;
                }
            });
        } else {
            // Reached for FEEDBACK (1) and any value outside 0 to 3; nothing else happens.
            Log.d(TAG, "Type is Wrong!!! :: " + type);
        }
    }

    /**
     * 
     * @param activity
     *            The meaning of this function name is loading plugins , not
     *            initializing
     */
    public void loadPlugins(Activity activity) {
        // Sets up the state later calls depend on and, only when every required value is present,
        // starts native plugin init. Any missing value is logged and the method returns without
        // calling nativeInitPlugins.
        Log.d(TAG, "initPlugins !!!");
        mActivity = activity;

        // PluginWrapper.init is handed to UiThreadUtil instead of being called directly here.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginWrapper.init(mActivity);
            }
        });

        mTheme = new PaymentCustomUiTheme(activity, "ChuKongDialogUITheme.xml");

        String gameName = "";
        boolean debug = false;
        String punchBoxPathId = "";
        String flurryAppKey = "";
        String appArkAppId = "";
        String punchBoxAppKey = "";
        String punchBoxSecretKey = "";

        // Missing or empty config falls back to "chuKong", and the name is cached for other
        // payment code before being mapped to a type.
        String chinatelecom = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_CHINA_TELECOM");
        if (TextUtils.isEmpty(chinatelecom)) {
            chinatelecom = "chuKong";
        }
        CacheManager.setChinaTelecomName(chinatelecom);
        Log.d(TAG, "Payment ChuKong. set telecom name : " + chinatelecom);

        Log.d(TAG, "ChinaTelecomName::" + chinatelecom);
        // Matching ignores case; any name other than the three listed, including the "chuKong"
        // default, becomes CHUKONG.
        if ("chinaMobile".equalsIgnoreCase(chinatelecom)) {
            mTelecomType = ChinaTelecomType.CHINA_MOBILE;
        } else if ("chinaTelecom".equalsIgnoreCase(chinatelecom)) {
            mTelecomType = ChinaTelecomType.CHINA_TELECOM;
        } else if ("chinaUnicom".equalsIgnoreCase(chinatelecom)) {
            mTelecomType = ChinaTelecomType.CHINA_UNICOM;                
        } else {
            mTelecomType = ChinaTelecomType.CHUKONG;
        }

        // game init info
        gameName = AppUtil.getDefaultAppName(ResourceUtil.getContext());
        // Pads the numeric meta-data to six digits, e.g. "42" becomes "000042". A missing or
        // non-numeric value makes Integer.parseInt throw NumberFormatException, which leaves this
        // method before any native init.
        DecimalFormat df = new DecimalFormat("000000");
        punchBoxPathId = df.format(Integer.parseInt(AndroidManifestUtil.getMetaData("punchBoxPathId")));
        flurryAppKey = AndroidManifestUtil.getMetaData("flurryAppKey");
        appArkAppId = AndroidManifestUtil.getMetaData("appArkAppKey");
        Log.d(TAG, "initPlugins gameName:" + gameName + ", punchBoxPathId:" + punchBoxPathId + ", flurryAppKey:" + flurryAppKey + ", appArkAppId:" + appArkAppId);
        // check game dev info
        if (TextUtils.isEmpty(gameName)) {
            Log.d(TAG, "gameName is empty!!");
        } else if (TextUtils.isEmpty(punchBoxPathId)) {
            Log.d(TAG, "punchBoxPathId is empty!!");
        } else if (TextUtils.isEmpty(flurryAppKey)) {
            Log.d(TAG, "flurryAppKey is empty!!");
        } else if (TextUtils.isEmpty(appArkAppId)) {
            Log.d(TAG, "appArkAppId is empty!!");
        } else {
            // Only the CHUKONG type requires the two punchBox keys; for other types they stay ""
            // and are passed to native code as empty strings.
            if (ChinaTelecomType.CHUKONG == mTelecomType) {
                // game dev info for ChuKong
                punchBoxAppKey = AndroidManifestUtil.getMetaData("punchBoxAppKey");
                punchBoxSecretKey = AndroidManifestUtil.getMetaData("punchBoxSecretKey");
                if (TextUtils.isEmpty(punchBoxAppKey)) {
                    Log.d(TAG, "punchBoxAppKey is empty!!");
                    return;
                }
                if (TextUtils.isEmpty(punchBoxSecretKey)) {
                    Log.d(TAG, "punchBoxSecretKey is empty!!");
                    return;
                }
                Log.d(TAG, "punchBoxAppKey:" + punchBoxAppKey);
            }
            
            // Any level other than "NONE", compared ignoring case, turns debug on, including a
            // null level.
            String debugLevel = HSPCore.getInstance().getConfiguration().getDebugLevel();
            if ("NONE".equalsIgnoreCase(debugLevel)) {
            }
            else {
                debug = true;   // debug 모드 on
            }
            // mTelecomType.ordinal() is the int the native side receives, e.g. CHINA_UNICOM sends
            // 3.
            nativeInitPlugins(debug, gameName, punchBoxPathId, flurryAppKey, appArkAppId, punchBoxAppKey, punchBoxSecretKey, mTelecomType.ordinal());
        }
    }

    /**
     * Called from the dialog's close button and cancel listener. The progress dialog is closed
     * first; the finally block still reports a cancel if closing throws.
     */
    public void onDialogClose() {
        Log.d(TAG, "onDialogClose chukong");

        // 결제 진행중에 닫기버튼 클릭 또는 다이얼로그 취소시 호출
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        try {
            DialogManager.closeProgressDialog();
            PaymentStateManager.setShowingProgressDialog(false);
        } catch (Exception e) {
            Log.e(TAG, "onDestroy Fail.", e);
        } finally {
            // 구매 결과가 아직 없으면 유저취소로 처리
            if (PaymentStateManager.PurchaseResult.NONE == PaymentStateManager.getPurchaseResult()) {
                // Reports USER_CANCELED only while PurchaseResult is NONE, then sets CANCEL, so
                // repeated closes or an earlier onResult cancel do not report twice.
                PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus
                        .getClientStatus(header.getStatus()), ClientStatusCode.USER_CANCELED, 524296, "User Canceled.", ResourceUtil
                        .getString("hsp.payment.err.msg.purchase.canceled"), null, null);
                PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
            }
        }
    }

    /**
     * Leaves Java-side state such as mActivity and mTheme as it is.
     */
    public void unLoadPlugins() {
        nativeUnLoadPlugins();
    }

    /**
     * Chooses the SMS pay mode from the IMSI prefix and sets the operator logo name. A null IMSI
     * or an unlisted prefix returns NONE (0), which later selects the payment-method list.
     */
    private int payBySMS() {
        String mIMSI = NetworkUtil.getIMSI();
        int mPayMode = ChuKongPayMode.NONE.value;

        // CHINA MOBILE
        if (mIMSI != null && (mIMSI.startsWith("46000") || mIMSI.startsWith("46002") || mIMSI.startsWith("46007"))) {
            // Example: IMSI "46002..." yields CHINA_MOBILE (1) with "logo_01"; "46001..." yields
            // CHINA_UNICOM (3), "46003..." CHINA_TELECOM (2).
            mPayMode = ChuKongPayMode.CHINA_MOBILE.value;
            mTelecomImageName = "logo_01";
        } else if (mIMSI != null && mIMSI.startsWith("46001")) { // CHINA UNICOM
            mPayMode = ChuKongPayMode.CHINA_UNICOM.value;
            mTelecomImageName = "logo_02";
        } else if (mIMSI != null && mIMSI.startsWith("46003")) {// CHINA TELECOM
            mPayMode = ChuKongPayMode.CHINA_TELECOM.value;
            mTelecomImageName = "logo_03";
        }

        // A CHINA_MOBILE configuration forces its logo even when the SIM matched another prefix or
        // none; the returned mode is not changed here.
        if (mTelecomType == ChinaTelecomType.CHINA_MOBILE) {
            mTelecomImageName = "logo_01";
        }

        return mPayMode;
    }

    /**
     * Builds and shows one of two dialogs on the UI thread. NONE shows four payment-method
     * buttons; any other mode shows an SMS confirmation for that mode. Each button dismisses the
     * dialog before calling paybyMode so only one payment request starts per tap.
     */
    private void showPurchaseDialog(final int paymode, final Map<String, Object> data) {
        UiThreadUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Declared final so the click listeners can dismiss this same dialog.
                final Dialog dialog = new Dialog(mActivity);

                View dialogView = null;
                // Branch taken when no SIM prefix matched, or when the "more" button reopens this
                // dialog.
                if (paymode == ChuKongPayMode.NONE.value) {
                    Log.d(TAG, "Not supported sim card");
                    dialogView = ResourceUtil.getLayout("chukong_paymode_select_dialog");

                    // find views
                    TextView txtTitle = (TextView) dialogView.findViewWithTag("title");
                    TextView txtNotice = (TextView) dialogView.findViewWithTag("notice");
                    TextView txtPrepare = (TextView) dialogView.findViewWithTag("prepare");
                    TextView txtPrepareEtc = (TextView) dialogView.findViewWithTag("prepare_etc");
                    TextView txtCredit = (TextView) dialogView.findViewWithTag("credit");
                    TextView txtAlipay = (TextView) dialogView.findViewWithTag("alipay");
                    TextView txtLine = (TextView) dialogView.findViewWithTag("line");
                    TextView txtClose = (TextView) dialogView.findViewWithTag("close");

                    // set background image
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_BACKGROUND_IMAGE", dialogView);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_TITLE_BOX_IMAGE", txtTitle);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_ITEM_BUTTON_IMAGE", txtPrepare, txtPrepareEtc, txtCredit, txtAlipay);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_CLOSE_BUTTON_IMAGE", txtClose);
                    
                    // set textcolor
                    mTheme.setTextColor("CHUKONG_DIALOG_TITLE_TEXT_COLOR", txtTitle);
                    mTheme.setTextColor("CHUKONG_DIALOG_NOTICE_TEXT_COLOR", txtNotice);
                    mTheme.setTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_COLOR", txtPrepare, txtPrepareEtc, txtCredit, txtAlipay);
                    mTheme.setTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_COLOR", txtClose);

                    // set shadow layer
                    mTheme.setShadowTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_SHADOW_COLOR", -1, txtPrepare, txtPrepareEtc, txtCredit, txtAlipay);
                    mTheme.setShadowTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_SHADOW_COLOR", 1, txtClose);
                    mTheme.setBackgroundColor("CHUKONG_DIALOG_LINE_COLOR", txtLine);

                    // Price and product name come from the caller's map and are cast to String;
                    // these keys are the same ones paybyMode sends to native code.
                    String notice = ResourceUtil.getString("chukong.payment.dialog.purchase.notice", (String) data.get("productPrice"), (String) data
                            .get("productName"));

                    txtNotice.setText(notice);

                    // Each button maps to one fixed mode: prepare 5, prepare_etc 6, credit 7,
                    // alipay 4.
                    txtPrepare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            paybyMode(ChuKongPayMode.PG_PREPARE.value, data);
                        }
                    });

                    txtPrepareEtc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            paybyMode(ChuKongPayMode.PG_PREPARE_ETC.value, data);
                        }
                    });

                    txtCredit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            paybyMode(ChuKongPayMode.PG_CREDIT.value, data);
                        }
                    });

                    txtAlipay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            paybyMode(ChuKongPayMode.PG_ALIPAY.value, data);
                        }
                    });
                } else {
                    // SMS layout for the mode found by payBySMS or forced by a CHINA_MOBILE
                    // configuration.
                    dialogView = ResourceUtil.getLayout("chukong_sms_select_dialog");

                    // find views
                    TextView txtTitle = (TextView) dialogView.findViewWithTag("title");
                    TextView txtPrice = (TextView) dialogView.findViewWithTag("price");
                    TextView txtProduct = (TextView) dialogView.findViewWithTag("product");
                    TextView txtSMS = (TextView) dialogView.findViewWithTag("sms");
                    TextView txtMore = (TextView) dialogView.findViewWithTag("more");
                    TextView txtPurchaseInfo = (TextView) dialogView.findViewWithTag("purchase_info");
                    TextView txtLine = (TextView) dialogView.findViewWithTag("line");
                    TextView txtClose = (TextView) dialogView.findViewWithTag("close");

                    // set string
                    txtPrice.setText(ResourceUtil.getString("chukong.payment.dialog.price", (String) data.get("productPrice")));
                    txtProduct.setText(ResourceUtil.getString("chukong.payment.dialog.product", (String) data.get("productName")));
                    txtPurchaseInfo.setText(ResourceUtil.getString("chukong.payment.dialog.purchase.info", (String) data.get("productPrice")));

                    // telecom image 적용
                    if (mTelecomImageName != null) {
                        // Skipped when no logo name was ever set, leaving the layout's own image.
                        ImageView telecomImageView = (ImageView) dialogView.findViewWithTag("telecom_logo");
                        telecomImageView.setImageDrawable(ResourceUtil.getDrawable(mTelecomImageName));
                        Log.d(TAG, "telecom_logo image name : " + mTelecomImageName);
                    }

                    // set background image
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_BACKGROUND_IMAGE", dialogView);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_TITLE_BOX_IMAGE", txtTitle);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_ITEM_BUTTON_IMAGE", txtSMS, txtMore);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_CLOSE_BUTTON_IMAGE", txtClose);
                    
                    // set textcolor
                    mTheme.setTextColor("CHUKONG_DIALOG_TITLE_TEXT_COLOR", txtTitle);
                    mTheme.setTextColor("CHUKONG_DIALOG_PURCHASE_TEXT_COLOR", txtPrice, txtProduct, txtPurchaseInfo);
                    mTheme.setTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_COLOR", txtSMS, txtMore);
                    mTheme.setTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_COLOR", txtClose);

                    // set text shadow
                    mTheme.setShadowTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_SHADOW_COLOR", -1, txtSMS, txtMore);
                    mTheme.setShadowTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_SHADOW_COLOR", 1, txtClose);
                    mTheme.setBackgroundColor("CHUKONG_DIALOG_LINE_COLOR", txtLine);

                    // set event listener
                    txtSMS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Pays with the mode this dialog was opened for, not with a newly
                            // detected one.
                            paybyMode(paymode, data);
                        }
                    });

                    // CHUKONG 타입일 때만 더보기 버튼 제공
                    if (mTelecomType == ChinaTelecomType.CHUKONG) {
                        // Reopens the dialog with NONE so the user can leave SMS for another
                        // method; for other types the button is hidden and has no listener.
                        txtMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                showPurchaseDialog(ChuKongPayMode.NONE.value, data);
                            }
                        });
                    } else {
                        // remove more button
                        txtMore.setVisibility(View.GONE);
                    }
                }
                // close button event listener
                dialogView.findViewWithTag("close").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Close is wired after both branches because both layouts contain a
                        // "close" view.
                        dialog.dismiss();
                        onDialogClose();
                    }
                });

                // Back-key or outside-touch cancel takes the same path as the close button, so an
                // unfinished purchase is still reported as a user cancel.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 다이얼로그가 취소된 경우
                        dialog.dismiss();
                        onDialogClose();
                    }
                });

                // Must come before setContentView; the transparent window background lets the
                // themed layout background show without the default frame.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

            }
        });
    }

    /**
     * Reads nine entries by fixed keys and passes them in native argument order; a missing key
     * gives null, and a non-String value throws ClassCastException at its cast.
     */
    public void paybyMode(int payMode, Map<String, Object> data) {
        nativePaybyMode(payMode, (String) data.get("productName"), (String) data.get("productPrice"), (String) data.get("productDesc"),
                (String) data.get("CMGCSmskey"), (String) data.get("CMGCRepeated"), (String) data.get("TelecomSmsKey"), (String) data.get("UnicomSmsKey"),
                (String) data.get("productPBID"), (String) data.get("productPBCoin"));
    }

    /**
     * Entry point for a purchase; loadPlugins must have run so mActivity, mTheme and mTelecomType
     * are set.
     */
    public void purchase(Map<String, Object> data) {
        Log.d(TAG, "params!!!!!!!!!!!!!!!!!!" + data.toString());

        // Runs first for its side effect on mTelecomImageName as well as for the mode.
        int paymode = payBySMS();

        // A CHINA_MOBILE configuration always shows the CHINA_MOBILE SMS dialog, whatever SIM is
        // present.
        if (mTelecomType == ChinaTelecomType.CHINA_MOBILE) {
            showPurchaseDialog(ChuKongPayMode.CHINA_MOBILE.value, data);
        } else if ((paymode != ChuKongPayMode.CHINA_TELECOM.value) && (mTelecomType == ChinaTelecomType.CHINA_TELECOM)) {
            // Configured CHINA_TELECOM with a SIM that did not map to CHINA_TELECOM (2), e.g.
            // "46001...", shows an error toast and resets payment state instead of opening a
            // dialog.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, ResourceUtil.getString("chukong.payment.dialog.purchase.chinatelecom.error.message"), Toast.LENGTH_LONG).show();
                    PaymentStateManager.resetState();
                }
            });
        } else if ((paymode != ChuKongPayMode.CHINA_UNICOM.value) && (mTelecomType == ChinaTelecomType.CHINA_UNICOM)) {
            // Same rule for CHINA_UNICOM: any detected mode other than 3 shows the error and
            // resets state.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, ResourceUtil.getString("chukong.payment.dialog.purchase.chinaunicom.error.message"), Toast.LENGTH_LONG).show();
                    PaymentStateManager.resetState();
                }
            });            
        } else {
            // Covers CHUKONG with any SIM (mode 0 gives the method list) and the operator types
            // whose SIM matched.
            showPurchaseDialog(paymode, data);
        }
    }

    /**
     * Stores the callback and key before calling native code, because the REDEEM_SUCCESS result
     * reads the key to contact the server and both redeem results read the callback.
     */
    public void redeemWithCode(String trackingKey, HSPPayment.HSPRedeemCB callback) {
        this.mRedeemCallback = callback;
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, "redeem 전송중....", Toast.LENGTH_SHORT).show();
            }
        });
        // Must be set before nativeRedeemWithCode, which can lead to onResult reading it.
        mRedemptionKey = trackingKey;
        nativeRedeemWithCode(trackingKey);
    }

}
