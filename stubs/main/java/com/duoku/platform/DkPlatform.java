/*
 * Stand-in for the platform SDK (sign-in and billing are not rebuilt). It keeps what it is handed
 * in public static fields, so the example and the tests can answer as the SDK's screens would.
 * login answers at once as a successful login of a stand-in user with a fresh session id; pay
 * answers at once as unpaid.
 */
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class DkPlatform {

	public static DkPlatformSettings settings;
	public static IDKSDKCallBack suspendWindowCallBack;
	public static IDKSDKCallBack loginCallBack;
	public static IDKSDKCallBack payCallBack;
	public static PayOrderInfo lastOrder;
	public static int destroyCount;

	public static void init(Activity activity, DkPlatformSettings appInfo) {
		settings = appInfo;
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void login(IDKSDKCallBack callBack) {
		loginCallBack = callBack;
		callBack.onResponse("{\"state_code\":1021,\"user_id\":\"standin-user\",\"user_name\":\"Stand-in\","
				+ "\"user_sessionid\":\"" + UUID.randomUUID() + "\"}");
	}

	public static void pay(IDKSDKCallBack callBack, PayOrderInfo order) {
		payCallBack = callBack;
		lastOrder = order;
		callBack.onResponse("{\"state_code\":-3002,\"resultDesc\":\"unpaid\"}");
	}

	public static void destroy(Context context) {
		destroyCount++;
	}
}
