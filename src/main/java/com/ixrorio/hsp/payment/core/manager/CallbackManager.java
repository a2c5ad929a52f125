package com.ixrorio.hsp.payment.core.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ParamKey;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.model.CallbackObject;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment Callback Response를 Return 시켜주는 Manager 클래스.
 */
public class CallbackManager {
	// LOG Tag
	private static final String TAG = "CallbackManager";

	// Alert Dialog - 결제 결과 확인 팝업 유지를 위한 필드 - 시작
	private static AlertDialog alertDialog;
	// Alert Dialog - 결제 결과 확인 팝업 유지를 위한 필드 - 종료

	/**
	 * 결제의 Client Tx No를 생성하고 결제 Callback을 캐싱하는 함수
	 * 
	 * @param activity      Activity
	 * @param clientAPIType ClientAPIType
	 * @param callback	    Callback Object
	 * @return Client Tx No
	 */
	public static long addCallback(Activity activity, ClientApiType clientAPIType, Object callback)  {
		// 1. Client TxNo (Unique key) 생성. SharedPreferences에 저장된 값을 증가시켜 사용한다.
		long clinetTxNo = 0;
		// Without an activity the tx no stays 0, so every such call shares key 0 and replaces the
		// previous callback.
		if(activity != null) {
			clinetTxNo = PaymentStateManager.getClientTxNo(activity.getApplicationContext());
		}

		// 2. 설정한 key로 결제 TxNo별 Callback값을 CacheManager에 보관한다.
		Map<Integer, Object> callbackInfo = new HashMap<Integer, Object>();	// 3개 field를 저장할 수 있는 Map 생성
		// Keys 1, 2 and 3 are read back by processCallback with these meanings. Both sides must
		// stay in step.
		callbackInfo.put(ParamKey.KEY_API, clientAPIType);	// API Type 저장
		callbackInfo.put(ParamKey.KEY_ACTIVITY, activity);		// Activity 저장
		callbackInfo.put(ParamKey.KEY_CALLBACK, callback);		// Callback Object 저장
		CacheManager.addCallback(Long.valueOf(clinetTxNo), callbackInfo);
		Log.d(TAG, "Add Client Transaction No : " + clinetTxNo);

		return clinetTxNo;
	}

	/**
	 * 결제 Data에 담긴 내용(callbackObject)에 따라 응답값을 콜백을 통해 내리는 함수.
	 * 1. clientTxNo로 캐싱된 Callback을 조회
	 * 2. Progress 종료, Alert 호출, Client Callback 호출, Client 상태 서버전송 처리
	 *
	 * @param callbackObject CallbackObject
	 * @return 결제 Callback 수행 여부
	 */
	public static boolean processCallback(CallbackObject callbackObject) {
		// 1. callbackObject 가 null 일 경우 처리
		if (callbackObject == null) {
			Log.e(TAG, "callbackObj is null.");
			return false;
		}

		// 2. CallbackObject -> PaymentHeader 추출
		PaymentHeader currentPaymentHeader = callbackObject.getPaymentHeader();
		if (currentPaymentHeader == null) {
			Log.e(TAG, "header is null.");
			return false;
		}

		// 3. caching 되어진 Callback Objects 추출
		Map<Integer, Object> callbackMap = CacheManager.getCallback(currentPaymentHeader.getClientTxNo());
		// If the callback was already removed or never added, nothing is shown and the game
		// callback is not called.
		if (callbackMap == null) {
			Log.e(TAG, "callbackMap is null.");
			return false;
		}
		Activity activity = (Activity)callbackMap.get(ParamKey.KEY_ACTIVITY);	// PaymentActivity for AlertDialog
		Object callback = callbackMap.get(ParamKey.KEY_CALLBACK);	// Callback Object

		// This assumes entry 1 is a non-null ClientApiType. Otherwise it throws here.
		Log.d(TAG, "processcallback - API Type : " + ((ClientApiType)callbackMap.get(ParamKey.KEY_API)).name());
		Log.d(TAG, "processCallback - ClientTxNo : " + currentPaymentHeader.getClientTxNo());

		/* 물리적 callback 전달 */
		if (callback == null) {
			Log.e(TAG, "callback is null.");
			return false;
		} else {
			// 4. 정상적으로 결제가 되지 않았을 경우
			if (callbackObject.getErrorCode() != 0) {
				// 4.1. HSPBip BI Logging용 Throwable 예외처리
				Throwable t = callbackObject.getThrowable();
				// The stack trace is appended before the length check, so it is trimmed together
				// with the message.
				if(t != null) {
					// StackTrace를 에러 메시지에 추가하고 BI Logging을 진행한다.
					callbackObject.setErrorMessage(callbackObject.getErrorMessage() + PaymentUtil.getStackTrace(t));
					if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()){
						HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_LOGIN_FAILED", callbackObject.getErrorMessage(), Integer.toString(callbackObject.getErrorCode()), "HSPPayment.purchase");
					}
				}

				// 4.2. 에러 메시지가 1,000자를 넘으면 990자로 자른다.
				String errorMessage = callbackObject.getErrorMessage();
				// Messages longer than 1000 characters are cut to 990. For example, 1200 becomes
				// 990. Exactly 1000 is kept as is.
				if(errorMessage != null && errorMessage.length() > 1000) {
					callbackObject.setErrorMessage(errorMessage.substring(0, 990));
					if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()){
						HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_LOGIN_FAILED", errorMessage.substring(0, 990), Integer.toString(callbackObject.getErrorCode()), "HSPPayment.purchase");
					}
				}

				// 4.3. Log에 에러 메시지를 기록한다. (에러 메시지가 null일 수 있음)
				if(callbackObject.getErrorMessage() != null) {
					Log.e(TAG, callbackObject.getErrorCode() + " : " + callbackObject.getErrorMessage());
				} else {
					Log.e(TAG, callbackObject.getErrorCode() + " : callbackObj.getErrorMessage() is null");
				}
			}

			// 5. 결제 결과값 Setting
			if(currentPaymentHeader.getApiType() == ClientApiType.PURCHASE) {
				// For purchases, the result state, the status send and the BI report all happen
				// before the UI work and the game callback. The game therefore sees the state
				// already updated.
				if(callbackObject.getPaymentHeader() != null) {
					// 5.1. 결제 결과 내부 로직 처리
					setPurchaseResult(callbackObject.getErrorCode());

					// 5.2. 서버 클라이언트 상태 전송
					sendClientStatus(callbackObject.getPaymentHeader(), callbackObject.getErrorCode(), callbackObject.getErrorMessage());

					// 5.3. BI 전송
					if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()){
						HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_LOGIN_FAILED", callbackObject.getErrorMessage(), Integer.toString(callbackObject.getErrorCode()), "HSPPayment.purchase");
					}
				}
			}

			// Toast, Progress 등 관련 UI 처리
			PaymentUtil.stopProgressDialog(activity);	// Progress 종료
			// The progress dialog is stopped even when no alert follows.
			if(callbackObject.isShowAlert() && activity != null){
				showAlertDialog(activity, callbackObject.getAlertMessage(), callbackObject.getErrorCode());
			}

			// 게임 개발사의 Callback 호출
			respondApiCallback(currentPaymentHeader.getClientTxNo(),
					currentPaymentHeader.getApiType(),
					callbackObject.getResponse(),
					callbackObject.getErrorCode(),
					callbackObject.getErrorMessage(),
					activity,
					callback);
		}

		return true;
	}

	/**
	 * 클라이언트 callback을 진입점으로 하는 결제/주요 로직.
	 *
	 * @param clientTxNo The Client Transaction No
	 * @param clientAPIType The Client API Type
	 * @param response The Response Data
	 * @param errorCode	The Error Code
	 * @param errorMessage	The Error Message
	 * @param activity Payment Activity
	 * @param callback Payment Callback
	 */
	private static void respondApiCallback(final long clientTxNo, ClientApiType clientAPIType, Object response, final int errorCode, String errorMessage, final Activity activity, final Object callback) {
		// 1. HSPResult 생성
		final HSPResult hspResult = HSPResult.getResult("Payment", errorCode, errorMessage);

		// 2. null check
		if(clientAPIType == ClientApiType.PURCHASE && activity == null) {
			// With no activity, the purchase callback is never delivered and stays cached.
			Log.e(TAG, "respondApiCallback activity is null.");
		} else {
			// 3. 결제 Service Thread에서 UI Thread로 Callback Return
			switch (clientAPIType) {
				case PURCHASE:
					// onPurchase runs on the UI thread. The cache entry and the processing flag
					// are cleared only after it returns.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							// 3.1. Google Play Timer 종료
							if(CacheManager.getStoreId().equals(StoreId.GOOGLE_CHECKOUT.getValue())) {
								PaymentStateManager.cancelTimer();
							}

							// 3.2. Callback Return
							((HSPPayment.PurchaseCB) callback).onPurchase(hspResult, activity);
							CacheManager.removeCallback(clientTxNo);	// Callback 제거 (Memory Leak 방지용)
							PaymentStateManager.setProcessingPurchase(false);	// 결제 진행 flag 종료
						}
					});
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Server에 클라이언트에서 수행한 결제 상태를 전송한다.
	 * @param header PaymentHeader
	 * @param errorCode : Error Code
	 * @param errorMessage : Error Message
	 */
	private static void sendClientStatus(PaymentHeader header, int errorCode, String errorMessage) {
		// 1. Header 정보에 해당하는 ClientStatusData 조회
		final ClientStatusData clientStatusData = CacheManager.getClientStatusData(header.getClientTxNo());

		// 2. 서버 통신
		if(clientStatusData != null) {
			// Detail 값 설정
			clientStatusData.setDetail(errorCode + ", " + errorMessage);
			// The detail has the form "code, message", for example "0, null" on success.
			Log.d(TAG, clientStatusData.toString());
			// The network send runs on the thread pool, not on the UI thread.
			HSPThreadPoolManager.execute(new Runnable() {
				public void run() {
					ServerRequestManager.sendClientStatus(clientStatusData);
				}
			});
		}
	}

	/**
	 * 결제가 성공, 실패, 취소되었을 때 PaymentStateManager의 결제 결과값을 설정한다.
	 *
	 * @param errorCode 결제 결과 구분 Code
	 */
	private static void setPurchaseResult(int errorCode) {
		// 0 is success. 524296 is recorded as NONE, not CANCEL. Every other code is FAIL.
		if(errorCode == 0) {
			Log.d(TAG, "processCallback - Purchase : Success");
			PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.SUCCESS);
		} else if(errorCode == 524296) {
			// 사용자 취소
			Log.d(TAG, "processCallback - Purchase : Canceled");
			PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.NONE);
		} else {
			Log.d(TAG, "processCallback - Purchase : Fail");
			PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.FAIL);
		}
	}
	/**
	 * 결제 최종결과를 표시하는 알림창 이벤트를 호출하는 함수
	 *
	 * @param activity	알림창을 띄울 Activity
	 * @param message	알림창에 표시할 메시지
	 * @param errorCode	메시지 뒤에 표시할 Error Code (0이면 표시하지 않음)
	 */
	private static void showAlertDialog(final Activity activity, final String message, final int errorCode) {
		// 1. Activity Thread 에서 알림창 생성.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				StringBuffer msg = new StringBuffer();

				// A non-zero code is appended in parentheses, for example "message(1234)".
				if(errorCode != 0) {
					msg.append(message).append("(").append(errorCode).append(")");
				} else {
					msg.append(message);
				}

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
				.setTitle(ResourceUtil.getString("hsp.payment.title.dialog.purchase"))
				.setMessage(msg.toString())
				.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).setCancelable(false);

				// 2. 기존 생성되어있는 다이얼로그가 있으면 삭제한다.
				if (alertDialog != null && alertDialog.isShowing()) {
					// Only one result dialog is kept on screen. A newer result replaces the older
					// one.
					alertDialog.cancel();
					Log.d(TAG, "AlertDialog finished.");
				}

				// 3. 새로운 다이얼로그를 띄운다.
				alertDialog = dialog.show();
			}
		});
	}
}
