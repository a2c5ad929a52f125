/*
 * Stand-in for Google Play's in-app billing service (what binding the intent
 * "com.android.vending.billing.InAppBillingService.BIND" to package com.android.vending gives), in this process.
 * It answers as a user who does not pay: a purchase ends cancelled (response 1). Only a test's own call to
 * setPaid(true) makes a purchase go through; the purchase is then owned until consumed, and its JSON is signed
 * with SHA1withRSA by a key made here (publicKey() for the stand-in game server's check).
 */
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class BillingService implements IInAppBillingService {
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;
	static final int RESULT_ITEM_ALREADY_OWNED = 7;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	private static final BillingService INSTANCE = new BillingService();
	private static volatile boolean paid;

	private final KeyPair keyPair;
	/** Owned, unconsumed purchases: token -> {json, signature}. */
	private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

	private BillingService() {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			keyPair = g.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What a bound ServiceConnection gives. */
	public static IInAppBillingService bind(Context context) {
		return INSTANCE;
	}

	/** Test hook: whether the user pays from now on. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The key that verifies the signatures this service gives. */
	public static PublicKey publicKey() {
		return INSTANCE.keyPair.getPublic();
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : 3;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle b = new Bundle();
		if (!paid) {
			b.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
			return b;
		}
		for (String[] p : owned.values()) {
			if (sku.equals(field(p[0], "productId"))) {
				b.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
				return b;
			}
		}
		try {
			String token = UUID.randomUUID().toString();
			JSONObject o = new JSONObject();
			o.put("orderId", "GPA." + token.substring(0, 8));
			o.put("packageName", packageName);
			o.put("productId", sku);
			o.put("purchaseTime", System.currentTimeMillis());
			o.put("purchaseState", 0);
			o.put("developerPayload", developerPayload);
			o.put("purchaseToken", token);
			String json = o.toString();
			String signature = sign(json);
			owned.put(token, new String[] { json, signature });
			// The purchase screen is left out: the result it would return comes in the bundle.
			b.putInt("RESPONSE_CODE", RESULT_OK);
			b.putString("INAPP_PURCHASE_DATA", json);
			b.putString("INAPP_DATA_SIGNATURE", signature);
		} catch (Exception e) {
			b.putInt("RESPONSE_CODE", 6);
		}
		return b;
	}

	/**
	 * type, apiVersion and continuationToken are ignored here. Every owned purchase comes in one
	 * page with no INAPP_CONTINUATION_TOKEN, while Google Play filters by type and may page the
	 * list.
	 */
	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String[] p : owned.values()) {
			skus.add(field(p[0], "productId"));
			data.add(p[0]);
			signatures.add(p[1]);
		}
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", RESULT_OK);
		b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return b;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	private String sign(String json) throws GeneralSecurityException {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(keyPair.getPrivate());
		s.update(json.getBytes());
		return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
	}

	private static String field(String json, String name) {
		try {
			return new JSONObject(json).optString(name);
		} catch (JSONException e) {
			return null;
		}
	}
}
