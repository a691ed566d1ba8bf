// Stand-in for the billing SDK (not to be had here): it charges nothing. order() answers at once
// with result code 1, unpaid; code 0 means paid, and only a test's own call to payNext() gives it.
package com.magnmedia.weiuumsgsdk;

import android.content.Context;

public class WeiuuHelper {

	private static WeiuuHelper helper;
	public String appId, channelId, payCode;
	private boolean paid;

	public static WeiuuHelper getInstance(Context context) {
		if (helper == null) {
			helper = new WeiuuHelper();
		}
		return helper;
	}

	public void initMM(String appId, String channelId) {
		this.appId = appId;
		this.channelId = channelId;
	}

	// Only tests call this: the next order answers paid.
	public void payNext() {
		paid = true;
	}

	public void order(String payCode, IWeiuuCallback callback) {
		this.payCode = payCode;
		int code = paid ? 0 : 1;
		paid = false;
		callback.onResult(code, payCode);
	}
}
