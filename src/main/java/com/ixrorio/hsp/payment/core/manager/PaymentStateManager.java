package com.ixrorio.hsp.payment.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 모든 결제 프로토콜을 관통하는 PaymentTask 단위의 Global Method 
 */
public class PaymentStateManager {
	
	// LOG Tag
	private static final String TAG = "PaymentStateMachine";
	
	// 동기화를 위한 결제 Transaction No 관련 필드 - 시작
	private static long sClientTxNo = 0;
	// 동기화를 위한 결제 Transaction No 관련 필드 - 종료
	
	// 결제 ID 동기화를 위한 필드
	private static PaymentHeader paymentHeader = null;			// 최초 게임사 Purchase 호출 시점에 결제 Header를 생성하기 위한 변수
	private static boolean isShowingProgressDialog;		// PaymentProgressDialog 가 화면에 보이는지 여부를 나타내는 필드
	private static boolean isServiceConnected;			// Google Payment Service Connection 정상 처리 결과 변수
	private static PurchaseResult purchaseResult;				// 결제 결과 - 내부 처리 전용 필드
	private static Activity paymentActivity = null;		// 가장 최신에 열린 Payment Activity 객체
	private static boolean isProcessingPurchase;				// 결제 진행 여부
	private static List<String> notifyIdList = new ArrayList<String>();	// Punch 메시지로 수신된 ID LIST	
	/**
	 * A cancelled Timer cannot schedule again. The startTimer methods install a new one each time.
	 */
	private static Timer timer = new Timer();	// Google 결제 TimeOut 처리를 위한 Timer
	
	/**
	 * 구글 결제 완료 여부 동작을 위한 결제 결과값
	 */
	public static enum PurchaseResult {
		NONE, SUCCESS, FAIL, CANCEL
	}

	/**
	 * Add notifyIdList looked up ClientAPIType is Apply. 
	 * 
	 * @param notificationId UUID of Notification LookUP Response Message
	 */
	public static void addNotifyId(String notificationId) {
		notifyIdList.add(notificationId);
	}
	
	/**
	 * Google 결제 TimeOut 처리를 위한 Cancel 함수.
	 */
	public static void cancelTimer() {
		try {
			if(timer != null) {
				Log.d(TAG, "Timer Canceled.");
				// After cancel this Timer is unusable until startTimer replaces it.
				timer.cancel();
			}
		} catch(Exception e) {
			Log.e(TAG, "cancelTimer exception : ", e);
		}
	}
	
	/**
	 * 수신한 Notification message에 대한 중복 처리 방지를 위한 함수
	 * 
	 * @param notificationId UUID of Notification
	 * @return Success or Fail<br>
	 * 			true: Punch Message(Notification UUID) is already processed<br>
	 * 			false: Punch Message(Notification UUID) is not processed<br>
	 */
	public static boolean containProcessedNotificationId(String notificationId) {
		// This is a linear search. The list is never trimmed here, so it grows for the life of the
		// process.
		return notifyIdList.contains(notificationId);
	}

	/**
	 * SharedPreferences에 저장된 TxNo 값을 1 증가시켜 저장하고 반환한다.
	 * 
	 * @param context 호출한 부모의 Context 정보 (Activity || Application)
	 * @return sClientTxNo 결제요청에 대한 고유 ID
	 */
	public static final synchronized long getClientTxNo(Context context) {

		// 고유 Key를 받아오기 위해 SharedPreferences를 생성한다
		SharedPreferences setting = context.getSharedPreferences("Payment", 0);	// 0 : MODE_PRIVATE를 뜻함.
		
		long prevTxNo =	0;	// 바로 이전에 생성된 고유번호를 저장하기 위한 변수
		String clientTxNoPoint = "clientTxNo";	// 매번 clientTxNo를 가져오기 위한 key
		
		// 1. SharedPreferences를 이용하여 client TX NO 값을 가져온다. (가져올 Key 값이 없으면 Default로 0값이 설정된다.)
		prevTxNo = setting.getLong(clientTxNoPoint, 0);
		
		// 2. Editor를 이용하여 Client TX NO 값을 저장하기 위해 SharedPreferences 타입을 edit 메소드를 이용하여 수정
		SharedPreferences.Editor settingEdit = setting.edit();
		
		// 3. 저장된 값이 없을 경우 (prevTxNo == 0) 고유 번호를 1로 설정한다.
		if (prevTxNo == 0)
		{
			// A stored 0 and an absent key both give 1. Numbering continues across restarts
			// because the value is persisted.
			sClientTxNo = 1;
		} else {
			sClientTxNo = prevTxNo + 1;	// 1을 증가 시켜서 이전 고유 번호와 중복되지 않도록 한다.
		}
		
		// 4. 고유 번호를 putLong 메소드를 이용하여 저장한다.
		settingEdit.putLong(clientTxNoPoint, sClientTxNo); 
		// commit writes synchronously. Because the method is synchronized, two callers in one
		// process cannot get the same number.
		settingEdit.commit();
		
		return sClientTxNo;
	}
	
	/**
	 * 본 Class Field에 저장되어 있는 Current_Payment_Header 값을 반환하는 함수.<br>
	 * If current Payment_Header is null, create a PURCHASE Header and return
	 * @return Current Payment Header
	 */
	public static synchronized PaymentHeader getCurrentPaymentHeader() {
		// PaymentHeader 설정이 되어있지 않다면 기본 Header를 생성한다.
		if (paymentHeader == null) {
			// The default header uses tx no 0 and an empty product id. If HSPCore has no instance,
			// it is not stored, so each call returns a fresh empty header.
			paymentHeader = makePaymentHeader(ClientApiType.PURCHASE, 0, "", 0);
		}
		return paymentHeader;
	}
	
	/**
	 * Get notifyIdList looked up ClientAPIType is Apply. 
	 * 
	 * @return List<String> notifyIdList 
	 */
	public static List<String> getNotifyIdList() {
		return PaymentStateManager.notifyIdList;
	}

	/**
	 * 게임사 결제 Activity 반환.
	 */
	public static Activity getPaymentActivity() {
		return PaymentStateManager.paymentActivity;
	}
	
	/**
	 * Payment Result Code 반환
	 * 
	 * @return Purchase Result Code
	 */
	public static PurchaseResult getPurchaseResult() {
		return PaymentStateManager.purchaseResult;
	}

	public static Timer getTimer() {
		return PaymentStateManager.timer;
	}
	
	/**
	 * 결제 진행 여부 반환
	 * 
	 * @return 결제 처리 여부
	 */
	public static boolean isProcessingPurchase() {
		return PaymentStateManager.isProcessingPurchase;
	}
	
	/**
	 * Checking Google Payment Service Connection.
	 * 
	 * @return Service Binding Result
	 */
	public static boolean isServiceConnected() {
		return PaymentStateManager.isServiceConnected;
	}

	/**
	 * PaymentProgressDialog 가 화면에 보이는지 여부 반환
	 * 
	 * @return true : PaymentProgressDialog is showing.<br> 
	 * 		   false : PaymentProgressDialog is not showing.
	 */
	public static boolean isShowingProgressDialog() {
		return PaymentStateManager.isShowingProgressDialog;
	}
	
	/**
	 * Request Header 값을 만들고 ClientStatus를 저장하는 함수 (clientTXNo는 외부에서 파라미터로 전달 받아 사용)
	 * 
	 * @param context Context
	 * @param clientAPIType The Client API Type
	 * @param clientTxNo	The Payment Task No
	 * @param productId 	Product Id
	 * @param receiverMemberNo Receiver Member No
	 * @return Request Header 객체값
	 */
	public static synchronized PaymentHeader makeAndInsertPaymentHeader(Context context, ClientApiType clientAPIType, long clientTxNo, String productId, long receiverMemberNo) {
		// 1. PaymentHeader 객체 생성
		PaymentStateManager.purchaseResult = PurchaseResult.NONE;
		PaymentHeader header = makePaymentHeader(clientAPIType, clientTxNo, productId, receiverMemberNo);
		
		// 2. 결제의 ClientStatusData 객체를 저장한다.
		PaymentUtil.insertClientStatus(context, header, "Purchase started.");
		
		return header;
	}
	
	/**
	 * Request Header 값을 만드는 함수 (clientTXNo는 getClientTxNo()를 호출하여 생성하지 않고 외부에서 파라미터로 전달 받아 사용)
	 * 
	 * @param clientAPIType 	ClientAPIType
	 * @param clientTxNo		Client TxNo
	 * @param productId 	Product Id
	 * @param receiverMemberNo Receiver Member No
	 * 
	 * @return Request Header 객체값
	 */
	public static synchronized PaymentHeader makePaymentHeader(ClientApiType clientAPIType, long clientTxNo, String productId, long receiverMemberNo) {
		// 0. 결제 result 설정 필드 변경
		PaymentStateManager.purchaseResult = PurchaseResult.NONE;
		
		// 1. PaymentHeader 객체 생성
		PaymentHeader newHeader = new PaymentHeader();
		
		// 2. 초기 Header 값 설정
		if(HSPCore.getInstance() != null) {
			// Fields are filled, and the header becomes current, only when an HSPCore instance
			// exists. Otherwise an empty header is returned and the current one is unchanged.
			newHeader.setCode(ClientStatusCode.SUCCESS.getValue());   // successCode	
			newHeader.setCurrentTime(System.currentTimeMillis());
			newHeader.setEventNo(1);
			newHeader.setGameNo(HSPCore.getInstance().getGameNo());
			
			newHeader.setMemberNo(HSPCore.getInstance().getMemberNo());
			// 수신자의 memberNo 설정
			newHeader.setReceiverMemberNo(receiverMemberNo);
					
			newHeader.setProductId(productId);
			newHeader.setRequestTime(System.currentTimeMillis());
			newHeader.setRequester(HSPUtil.getUniqueDeviceID());
			newHeader.setStatus(ClientStatus.CL100_START_PURCHASE.getValue());
			newHeader.setStoreId(CacheManager.getStoreId()); 
			newHeader.setTxId(0); // 결제 시점에서 TXID는 0으로 초기화한다.
	
			newHeader.setClientTxNo(clientTxNo);
			newHeader.setApiType(clientAPIType);
			
			// A failed lookup, null or empty operator name is recorded as "unknown".
			String simOperatorName = "unknown";
			try {
				simOperatorName = NetworkUtil.getSimOperator();
			} catch(Exception e) {}
			newHeader.setPhoneOperator((simOperatorName == null || simOperatorName.length() == 0) ? "unknown" : simOperatorName);
			
			// 결제 구분값 변수에 설정
			paymentHeader = newHeader;
		}
		
		return newHeader;
	}

	/**
	 * 결제가 정상적으로 성공, 실패, 취소되었을 때 공통적으로 호출되는 함수.<br>
	 * 1. 현재 Payment Header를 초기화한다.<br>
	 * 2. 결제 결과를 기록하는 필드를 초기화한다.<br>
	 * 3. Loading Progress Dialog 여부 필드와 결제 진행 여부 필드를 초기화한다.<br>
	 * 4. Timer를 cancel 한다.<br>
	 */
	public static void resetState() {
		// 1. NULL 처리
		PaymentStateManager.paymentHeader = null;

		// 2. 결제 결과
		PaymentStateManager.purchaseResult = PurchaseResult.NONE;
		
		// 3. 진행 여부관련 체크값 (이전에 실패했음에도 프로세스가 정지되어 있는 상황이면 다시 결제를 진행할 수 있도록 설정)
		PaymentStateManager.isShowingProgressDialog = false;
		// This also clears the flag set while a purchase is in progress, so a stalled failure does
		// not block the next purchase.
		setProcessingPurchase(false);
		
		if(PaymentStateManager.timer != null) {
			PaymentStateManager.timer.cancel();
		}
	}
	
	/**
	 * 현재 Payment Header를 설정하는 함수.
	 * @param paymentHeader 설정하려는 Payment Header 값
	 */
	public static void setCurrentPaymentHeader(PaymentHeader paymentHeader) {
		PaymentStateManager.paymentHeader = paymentHeader;
	}
	
	/**
	 * @param notifyIdList the notifyIdList to set
	 */
	public static void setNotifyIdList(List<String> notifyIdList) {
		PaymentStateManager.notifyIdList = notifyIdList;
	}
	
	/**
	 * 게임사 결제 Activity 를 설정하는 함수.
	 * 
	 * @param paymentActivity 결제 Activity
	 */
	public static void setPaymentActivity(Activity paymentActivity) {
		PaymentStateManager.paymentActivity = paymentActivity;
	}
	
	/**
	 * 결제 기능이 진행되고 있는지를 체크하기 위한 boolean 값을 변경한다.
	 * 
	 * @param isPurchaseProcessing 결제 진행 여부
	 */
	public static void setProcessingPurchase(boolean isPurchaseProcessing) {
		if(isPurchaseProcessing) {
			Log.d(TAG, "New Purchase has been processing.");
		} else {
			Log.d(TAG, "The current purchase has finished.");
		}
		
		PaymentStateManager.isProcessingPurchase = isPurchaseProcessing;
	}

	/**
	 * 결제의 결괏값을 설정한다.
	 * @param purchaseResult Purchase Result
	 */
	public static void setPurchaseResult(PurchaseResult purchaseResult) {
		PaymentStateManager.purchaseResult = purchaseResult;
	}

	/**
	 * Set Connection Establish Result for Google Payment Service.
	 * 
	 * @param isServiceConnected The service connection established or not
	 */
	public static void setServiceConnected(boolean isServiceConnected) {
		PaymentStateManager.isServiceConnected = isServiceConnected;
	}

	/**
	 * PaymentProgressDialog 가 화면에 보이는지 Set 함수.
	 * 
	 * @param isShowingProgressDialog 진행 상황을 보여주는 프로그래스 다이얼로그
	 */
	public static void setShowingProgressDialog(boolean isShowingProgressDialog) {
		PaymentStateManager.isShowingProgressDialog = isShowingProgressDialog;
	}

	public static void setTimer(Timer timer) {
		PaymentStateManager.timer = timer;
	}

	/**
	 * TimerTask 생성 및 Timer 수행
	 * 
	 * @param timeout 타임아웃 시간 (사용하지 않음)
	 * @param delay 타이머가 동작해야할 시간
	 * @param errorCode Error Code (Timeout에 대한 구분값) 
	 */
	public static void startTimer(final long timeout, long delay, final int errorCode) {
		// The timeout argument is not used. Only delay and errorCode affect the task.
		try {
			Log.d(TAG, "*******   starts Timer    *********");

			// TimerTask 생성 (delay 후 실행할 부분)
			final TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					Log.d(TAG, "*******   Timeout : TRUE    *********");
					DialogManager.closeProgressDialog();
					
					PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
					
					Log.d(TAG, "HSPUiLauncher.getInstance().closeAllView()");
					String message = ResourceUtil.getString("hsp.payment.err.msg.network.timeout");
					String detail  = "GoogleCheckout no response from the Google Play store.";
					// This runs on the Timer thread, not the UI thread. It uses whatever header is
					// current when the timeout fires.
					PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.NO_RESPONSE, errorCode, detail, message, null, null);
					HSPUiLauncher.getInstance().closeAllView();
				}
			};
			
			// Timer 수행
			cancelTimer();
			setTimer(new Timer());	
			// Each call creates a new Timer. Any previous Timer is cancelled first.
			getTimer().schedule(timerTask, delay);
			
		} catch(Exception e) {
			Log.e(TAG, "startTimer exception : ", e);
		}
	}

	/**
	 * 전달받은 TimerTask로 Timer 수행
	 *
	 * @param timerTask 실행할 TimerTask
	 * @param delay 타이머가 동작해야할 시간
	 */
	public static void startTimer(TimerTask timerTask, long delay) {
		Log.d(TAG, "*******   starts Timer    *********");
		
		// A zero or negative delay, or a null task, schedules nothing and leaves the current Timer
		// in place.
		if(delay > 0 && timerTask != null) {
			cancelTimer();
			setTimer(new Timer());
			try {
				getTimer().schedule(timerTask, delay);
			} catch(IllegalStateException e) {
				Log.e(TAG, "startTimer exception : ", e);
			}
		} else {
			Log.d(TAG, "TimerTask is null or time is unavailable.");
		}
	}
}
