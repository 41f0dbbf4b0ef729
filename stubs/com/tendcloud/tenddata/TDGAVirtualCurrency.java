// Stand-in for TalkingData's currency events.
package com.tendcloud.tenddata;

/**
 * Logs currency events only; nothing is sent.
 */
public class TDGAVirtualCurrency {
	public static void onReward(double amount, String reason) {
		TalkingDataGA.record("onReward", amount, reason);
	}

	public static void onChargeRequest(String order, String iap, double amount, String currency, double virtualAmount, String payment) {
		TalkingDataGA.record("onChargeRequest", order, iap, amount, currency, virtualAmount, payment);
	}

	public static void onChargeSuccess(String order) {
		TalkingDataGA.record("onChargeSuccess", order);
	}
}
