/* Stand-in for the platform SDK's callback type (the SDK is not in this repo). */
package com.duoku.platform;

public interface IDKSDKCallBack {

	void onResponse(String json);
}
