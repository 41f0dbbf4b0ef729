/*
 * Main game activity: on creation it adds a hidden bottom-centred banner and preloads an
 * interstitial, and it offers static entry points for the script side to show ads and start
 * payment or video activities. The static methods reach the live activity through getContext, so
 * onCreate must have run first. When it resumes after isToGooglePlay was set, it clears the flag
 * and reports the seconds spent away to the script.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.clhy.lianai.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalrinex.sdk.AdVideoActivity;
import com.zalrinex.sdk.GooglePayActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Cleared on the first resume after it is set, so each trip to the store is reported once.
	 */
	public static boolean isToGooglePlay;
	/**
	 * Epoch seconds, not milliseconds, since onResume subtracts it from currentTimeMillis()/1000.
	 */
	public static long startTime;
	private static InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdView = new AdView(this);
		// Stays hidden until another caller changes its visibility.
		mAdView.setVisibility(View.GONE);
		addContentView(mAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		mAdView.loadAd(new AdRequest.Builder().build());
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_unit_id));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isToGooglePlay) {
			isToGooglePlay = false;
			// Example: startTime 1000 and a resume at 1045 seconds send
			// SDK.BackFromGooglePlay(45).
			Utils.EvenJsScript("SDK.BackFromGooglePlay(" + (System.currentTimeMillis() / 1000 - startTime) + ")");
		}
	}

	public static void playGoogleVideoAd(String callBackName) {
		getContext().startActivity(new Intent(getContext(), AdVideoActivity.class).putExtra("callBackName", callBackName));
	}

	public static void playGoogleVideoAd(String type, String playtype) {
		// Example: type "SDK" and playtype "cb" become the callback name "SDK.cb".
		playGoogleVideoAd(type + "." + playtype);
	}

	public static void playGoogleInsertAd() {
		((AppActivity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				// Reloads on every call, whether or not an ad was shown, so the next call has an
				// ad ready.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	public static void googlePay(String id, boolean isRestore) {
		// GooglePayActivity gets the product and mode through the extras id and isRestore.
		getContext().startActivity(new Intent(getContext(), GooglePayActivity.class).putExtra("id", id).putExtra("isRestore", isRestore));
	}
}
