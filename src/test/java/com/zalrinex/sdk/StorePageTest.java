/*
 * Checks that openAppStore launches a market: URI for this package and that two pause/resume
 * cycles produce exactly one BackFromGooglePlay report, since onResume clears the flag on the
 * first resume.
 */
package com.zalrinex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class StorePageTest {
	@Test
	public void opensStorePageAndReportsTheReturnOnce() {
		var game = Robolectric.buildActivity(AppActivity.class).setup();
		SdkApi.openAppStore();
		assertEquals("market://details?id=com.clhy.lianai", shadowOf(game.get()).getNextStartedActivity().getDataString());
		game.pause().resume().pause().resume();
		// matches needs the whole log to be a single call with a number of seconds, so the second
		// resume must add nothing.
		assertTrue(GameTest.logs("Cocos2dxJS").matches("SDK\\.BackFromGooglePlay\\(\\d+\\)"));
	}
}
