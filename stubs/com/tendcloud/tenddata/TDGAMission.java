// Stand-in for TalkingData's mission events.
package com.tendcloud.tenddata;

/**
 * Logs mission events; nothing reaches TalkingData.
 */
public class TDGAMission {
	public static void onBegin(String mission) {
		TalkingDataGA.record("onBegin", mission);
	}

	public static void onCompleted(String mission) {
		TalkingDataGA.record("onCompleted", mission);
	}

	public static void onFailed(String mission, String cause) {
		TalkingDataGA.record("onFailed", mission, cause);
	}
}
