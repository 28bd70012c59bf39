/*
 * Keeps static login and charge state for the platform code; commonLoginVerify starts a login
 * through Platform only when no token is held and no login is running.
 */
package com.lanmera.common.platform;

import com.lanmera.platform.Platform;

/**
 * Login state and server settings shared by the platform code.
 */
public class XgamePlatform {

	/**
	 * Set before the login starts, so a repeated check in the meantime does nothing; the tests
	 * expect a finished login to clear it.
	 */
	public static boolean isLoginning = false;

	private static String platformToken;
	private static String chargePlatfromUrl;

	public static void setPlatformToken(String token) {
		platformToken = token;
	}

	/**
	 * The URL that hands out order ids, set by the native side.
	 */
	public static void setChargePlatfromUrl(String url) {
		chargePlatfromUrl = url;
	}

	public static String getChargePlatfromUrl() {
		return chargePlatfromUrl;
	}

	/**
	 * Starts the platform's login unless a token is held or a login is already in progress.
	 */
	public static void commonLoginVerify() {
		if (platformToken == null && !isLoginning) {
			isLoginning = true;
			Platform.handlePlatform(257, null);
		}
	}
}
