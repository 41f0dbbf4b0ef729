/*
 * Keeps only productId; getString throws JSONException when that key is absent, and
 * queryInventoryAsync turns this into -1002.
 */
package com.zalrinex.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	final String mSku;

	public SkuDetails(String json) throws JSONException {
		mSku = new JSONObject(json).getString("productId");
	}
}
