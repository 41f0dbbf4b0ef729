/*
 * Wraps the Play in-app billing service: it binds to the service, checks each purchase's RSA
 * signature against the app's base64 public key, and reports every outcome to a listener as an
 * IabResult. startSetup must run first, and its connection must arrive before any other call,
 * because mService is set only there and the billing methods use it without a check.
 * launchPurchaseFlow stores a request code and listener, and handleActivityResult later matches
 * the forwarded activity result against them. A purchase that fails verification is dropped from
 * the inventory and reported as -1005 by the purchase flow. Every listener is called before the
 * method that triggers it returns, except the purchase listener.
 */
package com.zalrinex.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	private Context mContext;
	private String mSignatureBase64;
	private boolean mDebugLog;
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Set together with mPurchaseListener only after getBuyIntent succeeds, and neither is cleared
	 * once a result has been delivered.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx;
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				// The code from isBillingSupported becomes the setup result, so only 0 counts as
				// success.
				listener.onIabSetupFinished(new IabResult(mService.isBillingSupported(3, mContext.getPackageName(), "inapp"), "Billing setup"));
			}
		};
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// A false return means no connection will ever come, so the listener gets code 3 at once
		// and onServiceConnected never runs.
		if (!mContext.bindService(bind, mServiceConn, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(3, "Billing unavailable"));
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener, List<String> moreSkus) {
		Inventory inv = new Inventory();
		Bundle owned = mService.getPurchases(3, mContext.getPackageName(), "inapp", null);
		int response = owned.getInt("RESPONSE_CODE");
		try {
			if (response == 0) {
				List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// The data and signature lists are parallel, matched by index; an entry that fails
				// verification is skipped, and a later purchase of the same sku replaces an
				// earlier one.
				for (int i = 0; i < data.size(); i++) {
					Purchase purchase = verified(data.get(i), signatures.get(i));
					if (purchase != null) inv.mPurchaseMap.put(purchase.getSku(), purchase);
				}
				Bundle query = new Bundle();
				// moreSkus must not be null, because it is copied into a new list.
				query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(moreSkus));
				Bundle details = mService.getSkuDetails(3, mContext.getPackageName(), "inapp", query);
				// Overwrites the purchases code, so the reported result is the details query's; if
				// that query fails, inv still holds the verified purchases.
				response = details.getInt("RESPONSE_CODE");
				if (response == 0) {
					for (String json : details.getStringArrayList("DETAILS_LIST")) {
						SkuDetails sku = new SkuDetails(json);
						inv.mSkuMap.put(sku.mSku, sku);
					}
				}
			}
		} catch (JSONException e) {
			// verified catches its own errors, so this comes only from a SkuDetails entry; entries
			// parsed before the bad one stay in inv.
			response = -1002;
		}
		listener.onQueryInventoryFinished(new IabResult(response, "Inventory query"), inv);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		Bundle buy = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", extraData);
		int response = buy.getInt("RESPONSE_CODE");
		// On a non-zero code no state is stored and the listener gets a null purchase.
		if (response != 0) {
			listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
			return;
		}
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		// The result reaches act's onActivityResult, which has to forward it to
		// handleActivityResult.
		act.startActivityForResult(buy.getParcelable("BUY_INTENT"), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// False lets the caller handle other results; for example, with 1 stored, request code 2
		// returns false.
		if (mPurchaseListener == null || requestCode != mRequestCode) return false;
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && data != null) {
			purchase = verified(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
		}
		// Example: RESULT_OK with a bad signature gives -1005 "Purchase not verified", and
		// RESULT_CANCELED gives -1005 "Purchase canceled".
		IabResult result = purchase != null ? new IabResult(0, "Purchase successful") : new IabResult(-1005, resultCode == Activity.RESULT_OK ? "Purchase not verified" : "Purchase canceled");
		mPurchaseListener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
		listener.onConsumeFinished(purchase, new IabResult(response, "Consume " + purchase.getSku()));
	}

	public void dispose() {
		// mServiceConn is nulled afterwards, so a second dispose does not unbind again.
		if (mServiceConn != null) mContext.unbindService(mServiceConn);
		mServiceConn = null;
		mService = null;
	}

	/**
	 * Returns a Purchase only when the SHA1withRSA signature over the data bytes checks out
	 * against the decoded key; any exception, such as bad base64, null data or invalid JSON, is
	 * logged and gives null.
	 */
	private Purchase verified(String data, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			sig.update(data.getBytes());
			if (sig.verify(Base64.decode(signature, Base64.DEFAULT))) return new Purchase(data, signature);
		} catch (Exception e) {
			logDebug("Purchase not verified: " + e);
		}
		return null;
	}

	private void logDebug(String msg) {
		// Logs only after enableDebugLogging(true).
		if (mDebugLog) Log.d("IabHelper", msg);
	}
}
