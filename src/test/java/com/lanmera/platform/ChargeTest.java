/*
 * Robolectric tests of the charge command 258: each test starts the game activity and a local
 * order server, charges 6 and checks the order that reaches the SDK stub's pay. A charge is
 * awaited by idling the main looper while the request's dialog shows. The tests also check that
 * charges are dropped until a second after an answer, and how an empty id, a stopped server and a
 * cancelled request end.
 */
package com.lanmera.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.baidu.platformsdk.PayOrderInfo;
import com.duoku.platform.DkPlatform;
import com.lanmera.common.platform.PlatformBean;
import com.lanmera.common.platform.XgamePlatform;
import com.lanmera.stubs.OrderServer;
import com.xingchen.xgame.Xgame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

	private OrderServer server;
	/**
	 * Amount 6; the tests expect 600 cents, 6 times 100, on the order.
	 */
	private PlatformBean bean = new PlatformBean();

	@Before
	public void launch() throws Exception {
		Robolectric.buildActivity(Xgame.class).setup();
		server = new OrderServer();
		XgamePlatform.setChargePlatfromUrl(server.url());
		// A static that is kept between tests, so it is cleared to tell whether this test paid.
		DkPlatform.lastOrder = null;
		bean.setPayAmount(6);
	}

	@After
	public void releaseLock() {
		// Advances the paused main looper one second so the lock left by the last charge lapses
		// before the next test charges.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		server.stop();
	}

	/** Charges, then lets the main looper run until the order request has answered. */
	private void charge() throws InterruptedException {
		Platform.handlePlatform(258, bean);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Up to 1000 rounds of 10 ms, about 10 s: the sleep lets the background request run, and
		// idle runs its result, which is posted to the paused main looper.
		for (int i = 0; i < 1000 && dialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void chargeHandsTheServersOrderToPay() throws Exception {
		charge();

		PayOrderInfo order = DkPlatform.lastOrder;
		// A fresh server's first id. The stub's pay answers unpaid at once, so the latest toast
		// carries the resultDesc unpaid.
		assertEquals("order-1", order.cooperatorOrderSerial);
		assertEquals("金子", order.productName);
		assertEquals(90, order.ratio);
		assertEquals(600L, order.totalPriceCent);
		assertEquals("none", order.extInfo);
		assertEquals("支付失败：unpaid", ShadowToast.getTextOfLatestToast());

		// Answering as the SDK would, with state 0, must give the success toast with the
		// resultDesc ok.
		DkPlatform.payCallBack.onResponse("{\"state_code\":0,\"resultDesc\":\"ok\"}");
		assertEquals("支付成功:ok", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chargesAreDroppedUntilOneSecondAfterTheAnswer() throws Exception {
		// Starts a request, then charge() sends a second command while it is pending; order-1 as
		// the last paid order shows the second never got an id of its own.
		Platform.handlePlatform(258, bean);
		charge();
		assertEquals("order-1", DkPlatform.lastOrder.cooperatorOrderSerial);

		// Right after the answer, the charge is dropped again, so the order stays order-1.
		charge();
		assertEquals("order-1", DkPlatform.lastOrder.cooperatorOrderSerial);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		charge();
		// order-2 shows the server was asked only once before, and that charging works again after
		// one second.
		assertEquals("order-2", DkPlatform.lastOrder.cooperatorOrderSerial);
	}

	@Test
	public void emptyOrderIdShowsItsToastAndReleasesTheLock() throws Exception {
		// Answers every request with an empty order id but still with the success flag.
		OrderServer empty = new OrderServer() {
			@Override
			protected String nextOrderId() {
				return "";
			}
		};
		XgamePlatform.setChargePlatfromUrl(empty.url());
		charge();
		empty.stop();
		assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
		// No pay is made for an empty id.
		assertNull(DkPlatform.lastOrder);

		// After the usual second, a charge against the normal server gets that server's first id,
		// order-1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		XgamePlatform.setChargePlatfromUrl(server.url());
		charge();
		assertEquals("order-1", DkPlatform.lastOrder.cooperatorOrderSerial);
	}

	@Test
	public void unreachableServerPaysNothing() throws Exception {
		server.stop();
		// With the server stopped, the request fails, so the test expects no order to reach pay.
		charge();
		assertNull(DkPlatform.lastOrder);
	}

	@Test
	public void cancelledRequestReleasesTheLockAtOnce() throws Exception {
		List<Runnable> held = new ArrayList<>();
		// Collects the task's background runnable without running it, so the request stays pending
		// until it is cancelled.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Platform.handlePlatform(258, bean);
		// Cancelling the dialog cancels the task; idle then runs onCancelled on the main looper.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// null restores the default executor for the charge below.
		ShadowPausedAsyncTask.overrideExecutor(null);

		// There is no second of waiting here, so order-1 shows that cancelling frees the lock at
		// once.
		charge();
		assertEquals("order-1", DkPlatform.lastOrder.cooperatorOrderSerial);
	}
}
