// Stand-in for the Cocos2d-x engine activity; its GL thread is the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdView;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext;
	public static AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only keeps the instance, whereas the engine's onCreate also sets up its GL view.
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
