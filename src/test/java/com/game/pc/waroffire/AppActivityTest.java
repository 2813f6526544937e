/*
 * Robolectric tests checking that launching AppActivity gives both helpers a working context, and
 * that RSToolHelper can relaunch the app. Each test first builds and sets up a fresh activity,
 * whose onCreate saves it as context. The tests then read resource strings through each helper and
 * inspect the intent the activity was asked to start.
 */
package com.game.pc.waroffire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rs.tool.RSToolHelper;
import com.rs.util.ZCocos2dxHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private AppActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void startHandsTheContextToBothHelpers() {
		assertEquals("1.0.0", ZCocos2dxHelper.getApkVersion());
		assertEquals("1.0.0", RSToolHelper.getResourceString("apkversion"));
		// An unknown resource name yields an empty string rather than an error.
		assertEquals("", RSToolHelper.getResourceString("no_such_string"));
	}

	@Test
	public void restartApplicationRelaunchesWithClearTop() {
		RSToolHelper.restartApplication();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
