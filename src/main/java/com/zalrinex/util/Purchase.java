/*
 * Parses a purchase's JSON once when it is built and keeps the raw string and signature with it.
 * Invalid JSON makes the constructor throw JSONException, which IabHelper's verified catches. The
 * getters use optString, so a missing key gives an empty string rather than an exception.
 */
package com.zalrinex.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final JSONObject mData;
	private final String mOriginalJson;
	private final String mSignature;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		mData = new JSONObject(jsonPurchaseInfo);
		mSignature = signature;
	}

	/**
	 * Package-private: IabHelper keys the inventory by this value and consumes a purchase with
	 * getToken.
	 */
	String getSku() {
		return mData.optString("productId");
	}

	String getToken() {
		return mData.optString("purchaseToken");
	}

	public String getOrderId() {
		return mData.optString("orderId");
	}

	public String getDeveloperPayload() {
		return mData.optString("developerPayload");
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}
}
