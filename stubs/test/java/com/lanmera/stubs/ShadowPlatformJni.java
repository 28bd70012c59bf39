/*
 * Stand-in for the game's native library: a Robolectric shadow of PlatformJni that records each
 * native call with its arguments.
 */
package com.lanmera.stubs;

import com.lanmera.common.jni.PlatformJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(PlatformJni.class)
public class ShadowPlatformJni {

	public static final List<String> calls = new ArrayList<>();

	/**
	 * Runs no native code, unlike PlatformJni; it only records the call as text.
	 */
	@Implementation
	protected static void nativeOnInit() {
		calls.add("nativeOnInit()");
	}

	@Implementation
	protected static void nativeDoLogout() {
		calls.add("nativeDoLogout()");
	}

	@Implementation
	protected static void nativeOpenYouaiGame(String userId, String session, int type) {
		calls.add("nativeOpenYouaiGame(" + userId + ", " + session + ", " + type + ")");
	}
}
