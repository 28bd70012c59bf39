/*
 * Xgame.onCreate calls init; until then both getters return null, and each later init replaces
 * both. The Handler is bound to the main looper whatever thread calls init.
 */
package com.xingchen.xgame;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the running game activity and a Handler on the main thread for the platform code.
 */
public class Globals {

	private static Activity context;
	private static Handler handler;

	public static void init(Activity activity) {
		context = activity;
		handler = new Handler(Looper.getMainLooper());
	}

	public static Activity getContext() {
		return context;
	}

	public static Handler getHandler() {
		return handler;
	}
}
