/*
 * Static facade that forwards game events to the TDGA analytics classes and forwards ad and store
 * requests to AppActivity and Utils. The Context is captured once, from AppActivity.getContext(),
 * when the class is initialized. It is cast to Activity wherever UI work or a store launch needs
 * it.
 */
package com.zalrinex.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.vungle.publisher.VunglePub;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Utils;
import org.cocos2dx.lib.Cocos2dxActivity;

public class SdkApi {

    static final VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Read during static initialization, so AppActivity must already have a context when SdkApi is
     * first used; a later context is never picked up.
     */
    private static Context context = AppActivity.getContext();

    // SDK api
    public static void addTalkDataEvent ( final String eventId){
        TalkingDataGA.onEvent(eventId, null);
    }

    public static void onReward(double rewardCount, String reason){
        TDGAVirtualCurrency.onReward(rewardCount, reason);
    }

    public static void setLevel(int level) {
        // The account is keyed by device id, so every call sets that device's account before
        // assigning the level.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context)).setLevel(level);
    }

    public static void onPurchase(String item, int itemCount) {
        TDGAItem.onPurchase(item, itemCount, 1);
    }

    public static void onUse(String item, int itemCount) {
        TDGAItem.onUse(item,itemCount);
    }

    public static void onBegin(String missionId) {
        TDGAMission.onBegin(missionId);
    }

    public static void onCompleted(String missionId) {
        TDGAMission.onCompleted(missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TDGAMission.onFailed(missionId, cause);
    }

    public static void onChargeRequst(String orderId, String iapId, float currencyAmount) {
        // The charge is recorded in CNY with payment type GooglePay. The same orderId must later
        // reach onChargeSuccess for the charge to be marked paid.
        TDGAVirtualCurrency.onChargeRequest(orderId,iapId,currencyAmount,"CNY",1,"GooglePay");
    }

    public static void onChargeSuccess(String orderId) {
        TDGAVirtualCurrency.onChargeSuccess(orderId);//订单支付成功。
    }

    public static void playFeedsAd(final String callBackName){
        // Both overloads only forward their arguments to AppActivity.playGoogleVideoAd.
        AppActivity.playGoogleVideoAd(callBackName);
    }

    public static void playFeedsAd(final String type, final String playtype) {
        AppActivity.playGoogleVideoAd(type,playtype);
    }

    /**
     * The banner view is changed through runOnUiThread because view changes must run on the UI
     * thread, while these methods may be called from another thread.
     */
    public static void showBannerAd() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxActivity.mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void closeBannerAd() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxActivity.mAdView.setVisibility(View.GONE);
            }
        });
    }


    public static void Log(String s) {
        System.out.println("cocos--: "+s);
    }


    public static void showInterstitialAd() {
        AppActivity.playGoogleInsertAd();
    }

    public static void openAppStore() {
        AppActivity.isToGooglePlay = true;
        // Stored in whole seconds: 125,900 ms becomes 125.
        AppActivity.startTime = System.currentTimeMillis()/1000;
        Utils.toGooglePay((Activity)context);
    }
}
