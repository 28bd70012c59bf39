/*
 * Sends debug messages to Android's log under the tag Xgame.
 */
package com.lanmera.common.utils;

import android.util.Log;

public class FileUtils {

	/**
	 * Writes a line to the debug log.
	 */
	public static void prints(String msg) {
		Log.d("Xgame", msg);
	}
}
