// Stand-in for TalkingData's player account.
package com.tendcloud.tenddata;

/**
 * Logs levels instead of reporting them.
 */
public class TDGAAccount {
	private final String id;

	private TDGAAccount(String id) {
		this.id = id;
	}

	public static TDGAAccount setAccount(String id) {
		return new TDGAAccount(id);
	}

	public void setLevel(int level) {
		TalkingDataGA.record("setLevel", id, level);
	}
}
