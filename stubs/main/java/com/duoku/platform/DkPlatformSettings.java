/* Stand-in for the platform SDK's settings (the SDK is not in this repo): it only keeps them. */
package com.duoku.platform;

public class DkPlatformSettings {

	public enum GameCategory { ONLINE_Game }

	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

	public GameCategory gameCategory;
	public String appid;
	public String appkey;
	public int orient = -1;

	public void setGameCategory(GameCategory category) {
		gameCategory = category;
	}

	public void setAppid(String id) {
		appid = id;
	}

	public void setAppkey(String key) {
		appkey = key;
	}

	public void setOrient(int orientation) {
		orient = orientation;
	}
}
