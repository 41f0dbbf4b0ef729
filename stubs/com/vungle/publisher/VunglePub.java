// Stand-in for Vungle's SDK.
package com.vungle.publisher;

public class VunglePub {
	private static final VunglePub instance = new VunglePub();

	public static VunglePub getInstance() {
		return instance;
	}
}
