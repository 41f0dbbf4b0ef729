// Stand-in for the Cocos2d-x script bridge: scripts are logged, not run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static int evalString(String value) {
		Log.i("Cocos2dxJS", value);
		return 0;
	}
}
