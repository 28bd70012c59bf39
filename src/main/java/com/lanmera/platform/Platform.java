/*
 * Routes integer command codes from the game to one BaiduManager. Only code 258 reads
 * platformBean, for the pay amount; unknown codes do nothing.
 */
package com.lanmera.platform;

import android.app.Activity;

import com.lanmera.common.platform.PlatformBean;
import com.xingchen.xgame.Globals;
import com.xingchen.xgame.Xgame;

public class Platform {
	
	private static BaiduManager baiduManager;
	
	public static void handlePlatform(int code,PlatformBean platformBean) {
		
		// Created on the first call and kept in a static field, so every code acts on the same
		// manager.
		if (baiduManager == null)
			baiduManager = new BaiduManager(Globals.getContext());
		
		switch (code) {
		case 256: // 初始化sdk
			baiduManager.initSdk();
			break;
		case 257: // 登陆
			baiduManager.login((Activity) Xgame.getContext());
			break;
		case 258: // 充值
			baiduManager.charge(platformBean.getPayAmount());
			break;
		case 259: // 注销登陆
			baiduManager.logout();
			break;
		case 261:
			baiduManager.destroy();
			break;
		case 277:
			 baiduManager.initApp();
			break;
		case 281:
			baiduManager.loginVerify();
			break;
		default:
			break;
		}
  
	}
	
}
