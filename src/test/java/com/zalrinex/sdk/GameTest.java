/*
 * Robolectric tests that build AppActivity on stub ad, billing and analytics classes and check
 * their effects through the logs those stubs write: Cocos2dxJS for evaluated scripts, AdMob and
 * TalkingData. launch builds a fresh activity before each test, so getContext points at it.
 * Activities that the static calls start are only recorded as intents, so each test builds them
 * itself from getNextStartedActivity.
 */
package com.zalrinex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.cocos2dx.javascript.AppActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private AppActivity app;

	/**
	 * Joins the messages for one tag with newlines; with no entries it gives an empty string.
	 */
	static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	@Before
	public void launch() {
		app = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void launches() {
		var banner = AppActivity.mAdView;
		assertNotNull(banner.getParent());
		assertEquals(View.GONE, banner.getVisibility());
		SdkApi.showBannerAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
		SdkApi.closeBannerAd();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void rewardedVideoCallsBackAfterThreeSeconds() {
		SdkApi.playFeedsAd("cb");
		SdkApi.playFeedsAd("SDK", "cb");
		Activity video = null;
		// Each playFeedsAd call records one start intent, so two activities are built; video keeps
		// the last.
		for (int i = 0; i < 2; i++) {
			video = Robolectric.buildActivity(AdVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		}
		// No callback is sent before the delay passes.
		assertEquals("", logs("Cocos2dxJS"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Both callbacks arrive after three seconds; the expected text lists the second call's
		// callback first.
		assertEquals("SDK.cb({result:1})\ncb({result:1})", logs("Cocos2dxJS"));
		assertTrue(video.isFinishing());
	}

	@Test
	public void interstitialShows() {
		SdkApi.showInterstitialAd();
		assertEquals("interstitial shown: ca-app-pub-0/1", logs("AdMob"));
	}

	@Test
	public void analyticsReachTalkingData() {
		SdkApi.addTalkDataEvent("e");
		SdkApi.onReward(5, "r");
		SdkApi.onChargeRequst("o", "i", 6);
		SdkApi.onChargeSuccess("o");
		SdkApi.setLevel(3);
		SdkApi.onPurchase("k", 2);
		SdkApi.onUse("k", 1);
		SdkApi.onBegin("m");
		SdkApi.onCompleted("m");
		SdkApi.onFailed("m", "c");
		// The regex splits around the account id, so for "[setLevel, abc, 3]" element 1 is "abc";
		// this avoids needing to know the random id.
		String id = logs("TalkingData").split("setLevel, |, 3")[1];
		assertEquals("[onEvent, e, null]\n[onReward, 5.0, r]\n[onChargeRequest, o, i, 6.0, CNY, 1.0, GooglePay]\n[onChargeSuccess, o]\n[setLevel, " + id + ", 3]\n[onPurchase, k, 2, 1.0]\n[onUse, k, 1]\n[onBegin, m]\n[onCompleted, m]\n[onFailed, m, c]", logs("TalkingData"));
	}

	@Test
	public void scriptLogPrints() {
		var out = System.out;
		var printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		SdkApi.Log("hi");
		// Restored before the assertion, so a failure message still reaches the real output.
		System.setOut(out);
		assertEquals("cocos--: hi\n", printed.toString());
	}

	/**
	 * Starts GooglePayActivity through the static entry point, then builds it from the recorded
	 * intent.
	 */
	private GooglePayActivity pay(String id, boolean isRestore) {
		AppActivity.googlePay(id, isRestore);
		return Robolectric.buildActivity(GooglePayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	@Test
	public void canceledAndUnverifiedPurchasesFail() {
		// The first pass sends no data, as a cancel; the second sends JSON "{}" with a signature
		// that cannot verify against the key.
		for (Intent paid : new Intent[] {null, new Intent().putExtra("INAPP_PURCHASE_DATA", "{}").putExtra("INAPP_DATA_SIGNATURE", "c2ln")}) {
			var pay = pay("com.clhy.lianai.1", false);
			// False means request code 1 is not the one under which the purchase flow was started.
			assertFalse(pay.mHelper.handleActivityResult(1, Activity.RESULT_OK, paid));
			var store = shadowOf(pay);
			// Returns the result under the request code actually used, so the helper's listener
			// runs.
			store.receiveResult(store.getNextStartedActivityForResult().intent, paid == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, paid);
			assertTrue(pay.isFinishing());
		}
		// Both the cancel and the unverified purchase report code 2 to the script.
		assertEquals("SDK.PayFinishFromAndroid(2)\nSDK.PayFinishFromAndroid(2)", logs("Cocos2dxJS"));
	}

	@Test
	public void restoreWithNothingOwnedFinishesQuietly() {
		// The stub service owns nothing, so a restore finishes without calling the script.
		assertTrue(pay(null, true).isFinishing());
		assertEquals("", logs("Cocos2dxJS"));
	}
}
