/* Stand-in for the platform SDK's order (the SDK is not in this repo): it only keeps its values. */
package com.baidu.platformsdk;

public class PayOrderInfo {

	public String cooperatorOrderSerial;
	public String productName;
	public int ratio;
	public long totalPriceCent;
	public String extInfo;

	public void setCooperatorOrderSerial(String serial) {
		cooperatorOrderSerial = serial;
	}

	public void setProductName(String name) {
		productName = name;
	}

	public void setRatio(int r) {
		ratio = r;
	}

	public void setTotalPriceCent(long cents) {
		totalPriceCent = cents;
	}

	public void setExtInfo(String info) {
		extInfo = info;
	}
}
