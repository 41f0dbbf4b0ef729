/*
 * Shows one rewarded video ad and reports the reward back to the JavaScript side. onCreate reads
 * the callback name from the launching intent, initializes the ad SDK, starts a load and schedules
 * a single show attempt three seconds later. If the ad has not loaded by then, a toast is shown
 * and the activity finishes. When the reward is granted, the stored callback is evaluated as a
 * script call, and closing the ad finishes the activity.
 */
package com.zalrinex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.clhy.lianai.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdVideoActivity extends Activity implements RewardedVideoAdListener {
	private RewardedVideoAd mRewardedVideoAd;
	private String callBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callBack = getIntent().getStringExtra("callBackName");
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();
		// give the ad some time to load before showing it
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showRewardedVideo();
			}
		}, 3000);
	}
	private void showRewardedVideo() {
		// The check runs once with no retry, so a load that completes after the 3000 ms delay is
		// never shown.
		if (mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		} else {
			Toast.makeText(this, "视频好像还没有准备好哦，等一下再试试吧~", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd(getResources().getString(R.string.admob_video_unit_id),
				new AdRequest.Builder().build());
	}
	@Override
	public void onRewardedVideoAdLoaded() {

	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void onRewardedVideoAdClosed() {
		finish();
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		System.out.println("表示用户观看了广告，应获得奖励");
		// The callback name is concatenated as is, so a name "onAd" evaluates the script
		// onAd({result:1}).
		Cocos2dxJavascriptJavaBridge.evalString(callBack+"({result:1})");
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {

	}
}
