/*
 * Robolectric tests of the platform commands against the SDK stub and a shadow that records native
 * calls. Each test starts the game activity and resets the static login state, then sends a
 * command through Platform.handlePlatform and checks the settings, native calls, toasts or stub
 * fields. SDK answers are fed back by calling the registered callbacks with JSON.
 */
package com.lanmera.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.lanmera.common.platform.XgamePlatform;
import com.lanmera.stubs.ShadowPlatformJni;
import com.xingchen.xgame.Globals;
import com.xingchen.xgame.Xgame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	private Xgame activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(Xgame.class).setup().get();
		// These statics outlive a test, so each test starts with no recorded calls, no login
		// callback, no token and no login in progress.
		ShadowPlatformJni.calls.clear();
		DkPlatform.loginCallBack = null;
		XgamePlatform.setPlatformToken(null);
		XgamePlatform.isLoginning = false;
	}

	@Test
	public void startHoldsTheRunningActivity() {
		assertSame(activity, Globals.getContext());
		assertSame(activity, Xgame.getContext());
		assertSame(Looper.getMainLooper(), Globals.getHandler().getLooper());
	}

	@Test
	public void initAppHandsOverSettingsAndAccountSwitchLogsOut() {
		// Init app hands its settings to the SDK and registers the floating-window callback used
		// below.
		Platform.handlePlatform(277, null);

		DkPlatformSettings settings = DkPlatform.settings;
		assertEquals("YOUR_APP_ID", settings.appid);
		assertEquals("YOUR_APP_KEY", settings.appkey);
		assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, settings.gameCategory);
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE, settings.orient);

		// State 2005 must log out on the native side.
		DkPlatform.suspendWindowCallBack.onResponse("{\"state_code\":2005}");
		assertEquals(Arrays.asList("nativeDoLogout()"), ShadowPlatformJni.calls);

		ShadowPlatformJni.calls.clear();
		DkPlatform.suspendWindowCallBack.onResponse("{\"state_code\":2004}");
		// Another state code and text that is not JSON must both reach no native code and throw
		// nothing out of the callback.
		DkPlatform.suspendWindowCallBack.onResponse("not json");
		assertEquals(Collections.emptyList(), ShadowPlatformJni.calls);
	}

	@Test
	public void initSdkReachesNative() {
		Platform.handlePlatform(256, null);
		assertEquals(Arrays.asList("nativeOnInit()"), ShadowPlatformJni.calls);
	}

	@Test
	public void loginAnswersShowTheirToasts() {
		// Set as commonLoginVerify would before it sends 257.
		XgamePlatform.isLoginning = true;
		Platform.handlePlatform(257, null);

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowPlatformJni.calls.size());
		// The stub logs in at once with state 1021. Its session is a random UUID, 36 characters of
		// hex digits and hyphens, and the type passed is 0.
		assertTrue(ShadowPlatformJni.calls.get(0).matches("nativeOpenYouaiGame\\(standin-user, [-0-9a-f]{36}, 0\\)"));
		assertEquals(false, XgamePlatform.isLoginning);

		// Later answers go through the kept login callback; 1106 and 1022 each show their own
		// toast.
		DkPlatform.loginCallBack.onResponse("{\"state_code\":1106}");
		assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
		DkPlatform.loginCallBack.onResponse("{\"state_code\":1022}");
		assertEquals("用户登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginVerifyLogsInOnlyWithoutTokenOrLoginInProgress() {
		XgamePlatform.isLoginning = true;
		// 281 is the login check; with a login in progress, the stub's login is never called, so
		// its callback stays null.
		Platform.handlePlatform(281, null);
		assertNull(DkPlatform.loginCallBack);

		XgamePlatform.isLoginning = false;
		Platform.handlePlatform(281, null);
		// With no token and no login running, the check logs in once, which reaches native code
		// once.
		assertEquals(1, ShadowPlatformJni.calls.size());

		// the successful login keeps its session token, so a second check starts no login
		DkPlatform.loginCallBack = null;
		Platform.handlePlatform(281, null);
		assertNull(DkPlatform.loginCallBack);
	}

	@Test
	public void logoutAndDestroyReachTheSdk() {
		// destroyCount is never reset, so the test counts from its earlier value; logout 259 and
		// destroy 261 must together destroy twice.
		int before = DkPlatform.destroyCount;
		Platform.handlePlatform(259, null);
		Platform.handlePlatform(261, null);
		assertEquals(before + 2, DkPlatform.destroyCount);
	}
}
