/*
 * Stand-in for the platform's game server (not rebuilt here): its payment family. Answers ReqPreparePayment (a new
 * transaction id, and the store's jsonInfos), ReqPaymentAddItemByMashup (checks the store's proof, then grants the
 * product once: its items join the member's undelivered items that ItemDeliveryAnswers hands out),
 * ReqCheckPaymentTx ("G" once granted), ReqPaymentWriteLog, ReqRedemption and ReqPaymentProductInfo (a fixed
 * catalogue). Keeps the transactions and the grants in memory; a gift's items go to its receiver.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import android.util.Base64;

import com.android.vending.billing.BillingService;
import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.util.SecurityUtil;
import com.ixrorio.hsp.xdr.hsp13.request.PaymentReqCommonData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqCheckPaymentTx;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRedemption;
import com.ixrorio.hsp.xdr.hsp13.response.AnsCheckPaymentTx;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRedemption;
import com.ixrorio.hsp.xdr.hsp13.response.ItemInfo;
import com.ixrorio.hsp.xdr.hsp13.response.PaymentResult;
import com.ixrorio.hsp.xdr.hsp13.response.ProductInfo;

import org.json.JSONObject;

import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Dispatches on the request id, and any id that no earlier branch matches falls to the
 * product-info branch, which builds the catalogue from PRODUCTS. Payment runs in order: prepare
 * looks the product up, takes the next transaction id from a counter starting at 7000001 and
 * stores a Tx under it, and add-item and check-tx then find that Tx, answering STATUS_NO_SUCH_TX
 * when it is missing or was prepared by another member. The grant locks the Tx, so the proof check
 * and the hand-off of items to ItemDeliveryAnswers happen at most once per transaction. The proof
 * is judged by the store named at prepare time, not by the later request, and an unknown store or
 * any parse or signature failure counts as unproven. Redemption and write-log never read or change
 * the stored transactions.
 */
public final class PaymentAnswers implements MessageFamily {
	/** unknown transaction, or one of another member */
	static final int STATUS_NO_SUCH_TX = 0x82000001;
	/** the store's proof of payment does not check out */
	static final int STATUS_BAD_PROOF = 0x82000002;
	/** unknown product */
	static final int STATUS_NO_SUCH_PRODUCT = 0x82000003;

	/** The catalogue: product id, name, price (KRW), granted item id, quantity. */
	static final String[][] PRODUCTS = {
		{ "hsp.test.gold100", "100 Gold", "1000", "gold", "100" },
		{ "hsp.test.sword", "Sword", "3000", "sword", "1" },
	};

	private static final AtomicLong nextTxId = new AtomicLong(7000001);
	private static final Map<Long, Tx> transactions = new ConcurrentHashMap<Long, Tx>();

	static final class Tx {
		final long txId;
		final long memberNo;
		final String storeId;
		final String productId;
		long receiverMemberNo;
		volatile boolean granted;

		Tx(long txId, long memberNo, String storeId, String productId) {
			this.txId = txId;
			this.memberNo = memberNo;
			this.storeId = storeId;
			this.productId = productId;
		}
	}

	@Override
	public int[] requestIds() {
		return new int[] { ReqPreparePayment.nMsgID, ReqPaymentAddItemByMashup.nMsgID, ReqCheckPaymentTx.nMsgID,
				ReqPaymentWriteLog.nMsgID, ReqRedemption.nMsgID, ReqPaymentProductInfo.nMsgID };
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		if (requestId == ReqPreparePayment.nMsgID) {
			ReqPreparePayment req = new ReqPreparePayment();
			req.Load(request, 0);
			return prepare(req);
		} else if (requestId == ReqPaymentAddItemByMashup.nMsgID) {
			ReqPaymentAddItemByMashup req = new ReqPaymentAddItemByMashup();
			req.Load(request, 0);
			AnsPaymentAddItemByMashup ans = new AnsPaymentAddItemByMashup();
			ans.header.status = addItem(req.commonData, req.data, req.receipt, ans.paymentResult);
			return ans;
		} else if (requestId == ReqCheckPaymentTx.nMsgID) {
			ReqCheckPaymentTx req = new ReqCheckPaymentTx();
			req.Load(request, 0);
			AnsCheckPaymentTx ans = new AnsCheckPaymentTx();
			Tx tx = transactions.get(req.commonData.txId);
			if (tx == null || tx.memberNo != req.commonData.memberNo) {
				ans.header.status = STATUS_NO_SUCH_TX;
				fill(ans.paymentResult, "", req.commonData.txId, req.commonData.productId, "no such transaction");
			} else {
				fill(ans.paymentResult, tx.granted ? "G" : "P", tx.txId, tx.productId, "");
			}
			return ans;
		} else if (requestId == ReqPaymentWriteLog.nMsgID) {
			return new AnsPaymentWriteLog();
		} else if (requestId == ReqRedemption.nMsgID) {
			ReqRedemption req = new ReqRedemption();
			req.Load(request, 0);
			AnsRedemption ans = new AnsRedemption();
			ans.header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
			ans.paymentResult = new PaymentResult();
			fill(ans.paymentResult, "G", req.commonData.txId, req.commonData.productId, "redeemed " + req.redemptionKey);
			return ans;
		} else {
			ReqPaymentProductInfo req = new ReqPaymentProductInfo();
			req.Load(request, 0);
			AnsPaymentProductInfo ans = new AnsPaymentProductInfo();
			Vector<ProductInfo> list = new Vector<ProductInfo>();
			for (String[] p : PRODUCTS) {
				ProductInfo info = new ProductInfo();
				info.productId = p[0];
				info.productName = p[1];
				info.productDescription = p[1] + " for " + req.storeId;
				info.productInformation = "";
				info.currency = "KRW";
				info.price = Double.parseDouble(p[2]);
				info.validStartDate = 0L;
				info.validEndDate = 4102444800000L;
				ItemInfo item = new ItemInfo();
				item.itemId = p[3];
				item.itemType = "gold".equals(p[3]) ? "COIN" : "ITEM";
				item.itemEverlastingType = "gold".equals(p[3]) ? "Single" : "Forever";
				item.itemName = p[3];
				item.itemDescription = "";
				item.itemInformation = "";
				item.itemQuantity = Integer.parseInt(p[4]);
				Vector<ItemInfo> items = new Vector<ItemInfo>();
				items.add(item);
				info.itemInfoList = items;
				list.add(info);
			}
			ans.productInfoResult.code = 0;
			ans.productInfoResult.message = "";
			ans.productInfoResult.productInfoList = list;
			return ans;
		}
	}

	private static AnsPreparePayment prepare(ReqPreparePayment req) throws Exception {
		AnsPreparePayment ans = new AnsPreparePayment();
		PaymentReqCommonData c = req.commonData;
		String[] product = product(c.productId);
		if (product == null) {
			ans.header.status = STATUS_NO_SUCH_PRODUCT;
			fill(ans.paymentResult, "", 0, c.productId, "Unknown product " + c.productId);
			return ans;
		}
		Tx tx = new Tx(nextTxId.getAndIncrement(), c.memberNo, c.storeId, c.productId);
		tx.receiverMemberNo = req.receiverMemberNo;
		transactions.put(tx.txId, tx);
		fill(ans.paymentResult, "P", tx.txId, c.productId, "");
		ans.paymentResult.jsonInfos = jsonInfos(c.storeId, product);
		return ans;
	}

	/** What each store's prepare command reads from jsonInfos. */
	private static String jsonInfos(String storeId, String[] product) throws Exception {
		JSONObject o = new JSONObject();
		if ("TS2".equals(storeId)) {
			o.put("storeAppId", "OA00000001");
			o.put("productName", product[1]);
			o.put("price", product[2]);
		} else if ("NA".equals(storeId)) {
			o.put("storeAppId", "NAPP0001");
			o.put("iapKey", "naver-iap-key");
			o.put("price", product[2] + ".0");
		} else if ("OL".equals(storeId)) {
			o.put("storeAppId", "8100000001");
		} else if ("GR".equals(storeId)) {
			o.put("productName", product[1]);
			o.put("price", product[2]);
			JSONObject prodInfo = new JSONObject();
			prodInfo.put("productDesc", product[1]);
			prodInfo.put("itemThumbnails", "http://127.0.0.1/" + product[3] + ".png");
			o.put("prodInfo", prodInfo.toString());
		} else if ("CK".equals(storeId)) {
			JSONObject prodInfo = new JSONObject();
			prodInfo.put("productName", product[1]);
			prodInfo.put("productPrice", product[2]);
			prodInfo.put("productDesc", product[1]);
			o.put("prodInfo", prodInfo);
		} else {
			return "";
		}
		return o.toString();
	}

	/** Grants a prepared transaction once, when the store's proof checks out; a granted one answers 0 again. */
	private static int addItem(PaymentReqCommonData c, String storeAddInfo, String receipt, PaymentResult out) {
		Tx tx = transactions.get(c.txId);
		if (tx == null || tx.memberNo != c.memberNo) {
			fill(out, "", c.txId, c.productId, "no such transaction");
			return STATUS_NO_SUCH_TX;
		}
		synchronized (tx) {
			if (!tx.granted) {
				if (!proofHolds(tx, storeAddInfo, receipt)) {
					fill(out, "P", tx.txId, tx.productId, "payment not verified");
					return STATUS_BAD_PROOF;
				}
				tx.granted = true;
				String[] product = product(tx.productId);
				ItemDeliveryAnswers.add(tx.receiverMemberNo != 0 ? tx.receiverMemberNo : tx.memberNo, product[3], Integer.parseInt(product[4]));
			}
		}
		fill(out, "G", tx.txId, tx.productId, "");
		return 0;
	}

	private static boolean proofHolds(Tx tx, String storeAddInfo, String receipt) {
		try {
			String store = tx.storeId;
			if ("TEST".equals(store)) {
				return SecurityUtil.makeMD5(tx.memberNo + "PAYMENT_SECRET_PLACEHOLDER" + tx.txId).equals(storeAddInfo);
			} else if ("TS2".equals(store)) {
				return SecurityUtil.makeMD5(tx.memberNo + "GAS_KEY_PLACEHOLDER" + tx.txId).equals(receipt);
			} else if ("CK".equals(store)) {
				return SecurityUtil.makeMD5(tx.memberNo + "SALT_PLACEHOLDER" + tx.txId).equals(receipt);
			} else if ("GG".equals(store)) {
				JSONObject r = new JSONObject(receipt);
				String signedData = r.getString("signedData");
				Signature s = Signature.getInstance("SHA1withRSA");
				s.initVerify(BillingService.publicKey());
				s.update(signedData.getBytes());
				if (!s.verify(Base64.decode(r.getString("signature"), Base64.DEFAULT))) {
					return false;
				}
				JSONObject payload = new JSONObject(new String(
						Base64.decode(new JSONObject(signedData).getString("developerPayload"), Base64.DEFAULT)));
				return payload.getLong("orderSeq") == tx.txId && payload.getLong("memberNo") == tx.memberNo;
			} else if ("NA".equals(store)) {
				JSONObject r = new JSONObject(receipt);
				return r.optString("receipt").length() > 0 && r.optString("signature").length() > 0;
			} else if ("OL".equals(store)) {
				return new JSONObject(receipt).optString("tr_id").length() > 0;
			} else if ("GR".equals(store)) {
				return new JSONObject(receipt).optString("paymentId").length() > 0;
			} else if ("SS".equals(store)) {
				JSONObject r = new JSONObject(new String(Base64.decode(storeAddInfo, Base64.DEFAULT)));
				return r.optString("purchaseID").length() > 0 && r.optString("ticket").length() > 0;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	private static String[] product(String productId) {
		for (String[] p : PRODUCTS) {
			if (p[0].equals(productId)) {
				return p;
			}
		}
		return null;
	}

	private static void fill(PaymentResult r, String status, long txId, String productId, String message) {
		r.paymentStatus = status;
		r.txId = txId;
		r.productId = productId == null ? "" : productId;
		r.message = message;
		r.jsonInfos = "";
		r.returnUrl = "";
	}

	/** Test view: whether the server granted this transaction. */
	public static boolean isGranted(long txId) {
		Tx tx = transactions.get(txId);
		return tx != null && tx.granted;
	}

	/** Test view: the transactions granted to a member, oldest first. */
	public static List<Long> grantedTo(long memberNo) {
		List<Long> out = new ArrayList<Long>();
		for (Tx tx : transactions.values()) {
			if (tx.memberNo == memberNo && tx.granted) {
				out.add(tx.txId);
			}
		}
		java.util.Collections.sort(out);
		return out;
	}
}
