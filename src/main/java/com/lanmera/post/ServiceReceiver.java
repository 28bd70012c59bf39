/*
 * Turns a broadcast into a status-bar notification. The intent's action is looked up as a key in
 * the private "Postfile" preferences, and its stored text is split into the parts of a PushInfo.
 * The notification id comes from the key's letters. Tapping the notification opens either the
 * stored URL or the game's Xgame activity.
 */
package com.lanmera.post;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.xingchen.xgame_baidu.R;

import java.util.Map;

public class ServiceReceiver extends BroadcastReceiver {

	public interface ServiceReceiverListener {
	    void showNotification(Context context, PushInfo pushInfo);
	}
	
    private void initConfig(Context context) {

    }

	@Override
	public void onReceive(Context context, Intent intent) {

		initConfig(context);
		
		SharedPreferences settings = context.getSharedPreferences("Postfile",Context.MODE_PRIVATE);
		Map<String, ?> allContent = settings.getAll();
		String action = intent.getAction();
		
		// Scans all stored entries for the one whose key equals the action. Only the first
		// non-empty match is shown.
		for (Map.Entry<String, ?> entry : allContent.entrySet()) {
			if (entry.getKey().equals(action)) {
				if (!entry.getValue().equals("")) {
					String value = "" + entry.getValue();
					// arr[0] and arr[1] are passed to PushInfo, so the value needs at least one
					// '#'. Parts after the second are ignored.
					String[] arr = value.split("#");
					PushInfo pushinfo = new PushInfo(Str2Int(entry.getKey()), entry.getKey(), arr[0], arr[1]);
					setNotiType(context, pushinfo);
					break;
				}
			}
		}
	}

	public void setNotiType(Context context, PushInfo notificationEntity) {
		
		if (notificationEntity != null) {
			showNotification(context, notificationEntity);
		}
	}

	private void showNotification(Context context, PushInfo notificationEntity) {
		
		NotificationManager myNotiManager;
		myNotiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification myNoti = new Notification();

		String message = notificationEntity.getMessage();
		String title = notificationEntity.getTitle();
		String url = notificationEntity.getUrl();
		int id = notificationEntity.getId();

		Intent notifyIntent;
		try {
			// With a URL, the intent is a launcher MAIN intent carrying the URL as data. Without
			// one, it targets Xgame by class name, and if that class can't be loaded no
			// notification is posted.
			if (url != null) {
				notifyIntent = new Intent();
				notifyIntent.setAction(Intent.ACTION_MAIN);
				notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				notifyIntent.setData(Uri.parse(url));
				
			} else {
				notifyIntent = new Intent(context, Class.forName("com.xingchen.xgame.Xgame"));
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notifyIntent.setAction(Intent.ACTION_MAIN);
			}
		} catch (Exception e) {
			return;
		}

		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent appIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notifyIntent, 0);

		myNoti.tickerText = message;
		myNoti.icon = R.drawable.icon;
		myNoti.flags = Notification.FLAG_AUTO_CANCEL;
		// The fields set above (ticker, icon, and auto-cancel so a tap removes it) carry into a
		// Notification.Builder, which adds the title, text and tap intent.
		myNoti = Notification.Builder.recoverBuilder(context.getApplicationContext(), myNoti).setContentTitle(title).setContentText(message).setContentIntent(appIntent).build();
		myNotiManager.notify(id, myNoti);

	}

	// Derives a notification id by summing the alphabet positions of the letters
	private static int Str2Int(String str) {
		// Starts at 1000 and adds each letter's position, ignoring case and non-letters: "Ab1"
		// gives 1000+1+2 = 1003, and null gives 1000. Keys with the same letters in any order get
		// the same id, so the later notification replaces the earlier one.
		int res = 1000;
		if (str != null) {
			char[] ch = str.toLowerCase().toCharArray();

			for (int i = 0; i < ch.length; i++) {
				int j = 1;
				for (char k = 'a'; k <= 'z'; k++) {
					if (ch[i] == k) {
						res += j;
					}
					j++;
				}
			}
		}
		return res;
	}
}
