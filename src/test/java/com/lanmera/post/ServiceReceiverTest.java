/*
 * Robolectric tests of ServiceReceiver posting a push notification. The post helper stores a value
 * under a key in the Postfile preferences, sends a broadcast with the given action straight to the
 * receiver, idles the main looper so it is handled, and returns the notification manager's shadow
 * for inspection.
 */
package com.lanmera.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.xingchen.xgame_baidu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceReceiverTest {

	private Application app = RuntimeEnvironment.getApplication();

	private ShadowNotificationManager post(String key, String value, String action) {
		// commit writes synchronously, so the entry is stored before the broadcast goes out.
		app.getSharedPreferences("Postfile", Context.MODE_PRIVATE).edit().putString(key, value).commit();
		// setClass makes this an explicit broadcast to ServiceReceiver, whatever the action.
		app.sendBroadcast(new Intent(action).setClass(app, ServiceReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void storedEntryPostsItsNotification() {
		// The value title#message is stored under the action's own key; the test expects it split
		// at # into title and text and posted as notification 1003.
		Notification n = post("Ab1", "title#message", "Ab1").getNotification(1003);

		assertEquals("message", n.tickerText.toString());
		assertEquals("title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("message", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping must dismiss the notification, and the tap must open the Xgame activity.
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(R.drawable.icon, n.icon);
		assertEquals("com.xingchen.xgame.Xgame",
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void emptyOrUnknownEntryPostsNothing() {
		// An empty stored value posts nothing.
		assertEquals(0, post("Ab1", "", "Ab1").size());
		// Broadcasting Cd2, for which no entry is stored, posts nothing either, though Ab1 now
		// holds a valid entry.
		assertEquals(0, post("Ab1", "title#message", "Cd2").size());
	}
}
