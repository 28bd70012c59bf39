/*
 * Static native methods into the game's library; tests replace them with a recording shadow.
 */
package com.lanmera.common.jni;

/**
 * Calls into the game's native library.
 */
public class PlatformJni {

	public static native void nativeOnInit();

	public static native void nativeDoLogout();

	public static native void nativeOpenYouaiGame(String userId, String session, int type);
}
