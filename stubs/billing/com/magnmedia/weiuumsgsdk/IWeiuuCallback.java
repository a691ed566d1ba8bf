// Stand-in for the billing SDK's payment callback (the SDK is not to be had here): see WeiuuHelper.
package com.magnmedia.weiuumsgsdk;

public interface IWeiuuCallback {

	void onResult(int code, String payCode);
}
