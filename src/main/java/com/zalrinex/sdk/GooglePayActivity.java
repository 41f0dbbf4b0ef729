/*
 * Runs one in-app billing purchase or restore for the product id passed in the intent, and reports
 * the outcome to the script layer through SDK.PayFinishFromAndroid codes: 1 for success, 2 for
 * failure, and 3 to 5 for restored items. onCreate starts IabHelper setup, and a successful setup
 * queries the inventory. The inventory listener then consumes a leftover owned consumable,
 * launches the purchase flow, or in restore mode reports owned non-consumables. The purchase
 * result comes back through onActivityResult into the helper. The purchase listener reports
 * success directly for non-consumables and consumes every other item first. onDestroy disposes the
 * helper and sets mHelper to null, and the setup, purchase and consume listeners check for null to
 * stop after disposal.
 */
package com.zalrinex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.clhy.lianai.R;
import com.zalrinex.util.IabHelper;
import com.zalrinex.util.IabResult;
import com.zalrinex.util.Inventory;
import com.zalrinex.util.Purchase;
import com.zalrinex.util.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.Utils;

public class GooglePayActivity extends Activity {
	// The helper object
	IabHelper mHelper;

	private static final String SKU_GAS_60 = "com.clhy.lianai.1";
	private static final String SKU_GAS_280 = "com.clhy.lianai.2";
	private static final String SKU_GAS_980 = "com.clhy.lianai.3";
	private static final String SKU_GAS_1280 = "com.clhy.lianai.4";
	private static final String SKU_GAS_3280 = "com.clhy.lianai.5";
	private static final String SKU_GAS_6480 = "com.clhy.lianai.6";
	private static final String SKU_GAS_month = "com.clhy.lianai.10";

	// 不消耗的购买项
	private static final String SKU_GAS_note = "com.clhy.lianai.7";
	private static final String SKU_GAS_second =  "com.clhy.lianai.9";
	private static final String SKU_GAS_wait =  "com.clhy.lianai.8";
	/**
	 * The field is static and is overwritten from the "id" extra in every onCreate. It holds the
	 * id that toPay buys and that the purchase listener compares against the three non-consumable
	 * ids.
	 */
	static String SKU_GAS = "com.szyx.jdtj1";// 购买项
	private static ArrayList<String> list;
	private int payId;
	// 是否只恢复已拥有的不消耗购买项
	private boolean isRestore;

	private String googleOrderId;
	private String originalJson;
	private String signature;
	private String gameObjName;

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_google_pay);
		Intent intent = getIntent();
		SKU_GAS = intent.getStringExtra("id");
		isRestore=intent.getBooleanExtra("isRestore",false);

		String base64EncodedPublicKey = getResources().getString(R.string.public_key);

		// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		// enable debug logging (for a production application, you should set this to false).
		mHelper.enableDebugLogging(true);
		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Utils.EvenJsScript("SDK.PayFinishFromAndroid(2)");
					complain("Problem setting up in-app billing: " + result);
					finish();
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) return;

				// The static list is rebuilt on each setup with the seven consumable ids; the
				// three non-consumable ids are not added.
				list = new ArrayList<>();
				list.add(SKU_GAS_60);
				list.add(SKU_GAS_280);
				list.add(SKU_GAS_1280);
				list.add(SKU_GAS_980);
				list.add(SKU_GAS_3280);
				list.add(SKU_GAS_6480);
				list.add(SKU_GAS_month);
				mHelper.queryInventoryAsync(mGotInventoryListener, list);
			}
		});
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			System.out.println("查询操作完成");
			// 判断查询结果

			if (result.isFailure()) {
				// handle error here
				Utils.EvenJsScript("SDK.PayFinishFromAndroid(2)");
				finish();
				complain(getResources().getString(R.string.query_inventory) + result);
			} else {
				System.out.println("查询成功！");

				// This local list shadows the static field and checks the same ids in the order 1,
				// 2, 4, 3, 5, 6, 10.
				List<String> list = new ArrayList<String>();
				list.add("com.clhy.lianai.1");
				list.add("com.clhy.lianai.2");
				list.add("com.clhy.lianai.4");
				list.add("com.clhy.lianai.3");
				list.add("com.clhy.lianai.5");
				list.add("com.clhy.lianai.6");
				list.add("com.clhy.lianai.10");
				// Only the first owned consumable found is consumed before returning, and its
				// consume callback then reports code 1 and finishes. So in that run the requested
				// SKU_GAS is never purchased, even in restore mode.
				for (int i = 0; i < list.size(); i++) {
					SkuDetails skuDetails = inventory.getSkuDetails(list.get(i));
					if (skuDetails != null) {
						System.out.println("skuDetails my:" + skuDetails);
					}
					Purchase gasPurchase = inventory.getPurchase(list.get(i));
					if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
						System.out.println("属于SKU_GAS");
						mHelper.consumeAsync(inventory.getPurchase(list.get(i)), mConsumeFinishedListener);
						return;
					}
				}
				// In restore mode one code is sent per owned non-consumable. For example, owning
				// ids 7 and 8 sends 3 and then 5 before finishing, and owning none sends nothing.
				if (!isRestore) {
					toPay();
				}else{
					if(inventory.hasPurchase(SKU_GAS_note)){
						Utils.EvenJsScript("SDK.PayFinishFromAndroid(3)");
					}
					if(inventory.hasPurchase(SKU_GAS_second)){
						Utils.EvenJsScript("SDK.PayFinishFromAndroid(4)");
					}
					if(inventory.hasPurchase(SKU_GAS_wait)){
						Utils.EvenJsScript("SDK.PayFinishFromAndroid(5)");
					}
					finish();
				}
				return;
			}
		}
	};

	public void toPay() {
		System.out.println("Buy gas button clicked.");
		// developerPayload 自定义参数
		String developerPayload = "clhy";

		// RC_REQUEST lets onActivityResult route the flow's result back to the helper, and "clhy"
		// is attached to the purchase as its payload.
		mHelper.launchPurchaseFlow(this, SKU_GAS, RC_REQUEST, mPurchaseFinishedListener, developerPayload);
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			System.out.println("Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) return;

			if (result.isFailure()) {
				complain("支付失败 " + result);
				Utils.EvenJsScript("SDK.PayFinishFromAndroid(2)");
				finish();
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				Utils.EvenJsScript("SDK.PayFinishFromAndroid(2)");
				finish();
				return;
			}
			googleOrderId = purchase.getOrderId();
			originalJson = purchase.getOriginalJson();
			signature = purchase.getSignature();

			// Ids 7, 8 and 9 stay owned so that restore can find them later. Every other id is
			// consumed before success is reported, so it can be bought again.
			if(SKU_GAS.equals(SKU_GAS_note) || SKU_GAS.equals(SKU_GAS_second) || SKU_GAS.equals(SKU_GAS_wait)){
				//不消耗
				nativePayCallback(1);
			}else{
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			System.out.println("Consumption finished. Purchase: " + purchase + ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) return;
			// On failure only a toast is shown; no code reaches the script and the activity stays
			// open.
			if (result.isSuccess()) {
				nativePayCallback(1);
			}
			else {
				complain("Error while consuming: " + result);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult(" + requestCode + "," + resultCode + "," + data);

		if (mHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			System.out.println("onActivityResult handled by IABUtil.");
		}
	}

	/** Verifies the developer payload of a purchase; every payload is accepted. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// very important:
		if (mHelper != null) {
			// Setting the field to null after dispose is what makes the listeners' null checks
			// ignore late callbacks.
			mHelper.dispose();
			mHelper = null;
		}
	}

	void complain(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	void alert(String message) {
	}


	// 通知脚本支付成功并关闭页面
	public void nativePayCallback(int suc) {
		// This is the shared success exit for both the non-consumable path and consume completion.
		Utils.EvenJsScript("SDK.PayFinishFromAndroid(1)");
		finish();
	}
}
