/*
 * Prints what each step produced instead of asserting anything, so it serves as a runnable
 * walk-through of the flow rather than a check.
 */
package com.xingchen.xgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.platformsdk.PayOrderInfo;
import com.duoku.platform.DkPlatform;
import com.lanmera.common.platform.PlatformBean;
import com.lanmera.common.platform.XgamePlatform;
import com.lanmera.platform.Platform;
import com.lanmera.post.ServiceReceiver;
import com.lanmera.stubs.OrderServer;
import com.lanmera.stubs.ShadowPlatformJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as Android would, then does the native side's part: every platform command in
 * turn, the SDK floating window's account switch, and a stored push. Run: mvn -B test -Dtest=XgameExample
 */
@RunWith(RobolectricTestRunner.class)
public class XgameExample {

	/**
	 * Prints the native calls and the latest toast since the last step, then clears both so each
	 * line shows only its own step.
	 */
	private static void step(String what) {
		System.out.println(what + ": native calls " + ShadowPlatformJni.calls + ", toast "
				+ ShadowToast.getTextOfLatestToast());
		ShadowPlatformJni.calls.clear();
		ShadowToast.reset();
	}

	@Test
	public void run() throws Exception {
		Xgame game = Robolectric.buildActivity(Xgame.class).setup().get();
		System.out.println("start: Globals holds " + Globals.getContext() + ", handler on main looper "
				+ (Globals.getHandler().getLooper() == Looper.getMainLooper()));
		OrderServer server = new OrderServer();
		// Charges go to a local server that answers each request with a new order id, starting at
		// order-1.
		XgamePlatform.setChargePlatfromUrl(server.url());

		// Init app must come first: it registers the floating-window callback that the account
		// switch below calls.
		Platform.handlePlatform(277, null);
		System.out.println("init app: settings " + DkPlatform.settings.appid + ", " + DkPlatform.settings.appkey
				+ ", " + DkPlatform.settings.gameCategory + ", orientation " + DkPlatform.settings.orient
				+ ", floating-window callback registered " + (DkPlatform.suspendWindowCallBack != null));
		Platform.handlePlatform(256, null);
		step("init SDK");
		// With no token and no login running, this check starts a login; the stub answers at once,
		// so the native calls should show the game being opened.
		Platform.handlePlatform(281, null);
		step("login verify (starts the login)");
		// Sends the login command itself, without the check.
		Platform.handlePlatform(257, null);
		step("login");

		PlatformBean bean = new PlatformBean();
		bean.setPayAmount(6);
		// Amount 6, so the printed order should carry 600 cents; the loop below waits up to about
		// 10 s while the request's dialog shows, idling the main looper to deliver the answer.
		Platform.handlePlatform(258, bean);
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 1000 && dialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		PayOrderInfo order = DkPlatform.lastOrder;
		System.out.println("charge: order " + order.cooperatorOrderSerial + ", " + order.productName + ", ratio "
				+ order.ratio + ", " + order.totalPriceCent + " cents, ext " + order.extInfo);
		step("charge");
		// Stopped once the order has been paid, as nothing further asks for an id.
		server.stop();

		// State 2005 from the floating window is the account switch; it should reach native code
		// as nativeDoLogout.
		DkPlatform.suspendWindowCallBack.onResponse("{\"state_code\":2005}");
		step("account switch");
		Platform.handlePlatform(259, null);
		Platform.handlePlatform(261, null);
		// destroyCount is static and never reset, so it includes any earlier destroy in the same
		// run; run alone, it is 2.
		System.out.println("logout, destroy: SDK destroyed " + DkPlatform.destroyCount + " times");

		// Stored under key Ab1 and broadcast with action Ab1, the value splits at # into the title
		// Daily and its text, shown as notification 1003.
		game.getSharedPreferences("Postfile", Context.MODE_PRIVATE).edit().putString("Ab1", "Daily#Your gold is ready").commit();
		game.sendBroadcast(new Intent("Ab1").setClass(game, ServiceReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1003);
		System.out.println("push notification 1003: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
				+ n.tickerText + ", opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
