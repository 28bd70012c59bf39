/*
 * onCreate keeps this activity as the static instance and passes it to Globals; getContext is null
 * before the first onCreate and then returns the newest instance.
 */
package com.xingchen.xgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The launcher activity of the game.
 */
public class Xgame extends Activity {

	private static Xgame instance;

	public static Context getContext() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		Globals.init(this);
	}
}
