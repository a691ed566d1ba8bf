/*
 * Connects a native game layer to Android billing, leaderboard and device-info services. buyItem
 * stores the billing id and posts message 1 to mHandler, so JiFei orders the matching product code
 * through WeiuuHelper and reports back through BuyAnyThingOk or BuyAnyThingFail. init must run
 * first because JiFei and getMacID both use instance. Leaderboard uploads post a StandAloneUser
 * form to RankUrl, and the data array from a 200 reply goes to OneRank.
 */
package elrorio.smsPack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.magnmedia.weiuumsgsdk.IWeiuuCallback;
import com.magnmedia.weiuumsgsdk.WeiuuHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JniTestHelper {

	public static final int China_Mobile = 100;
	public static final int China_Mobile_Market = 99;
	public static final int China_Unicom = 101;
	public static final int China_LoveGame = 102;
	public static final int China_QQGame = 103;

	/**
	 * The id is 1-based and JiFei reads row SIM_ID - 1. The purchase callback reads this field
	 * when it fires, so it reports whatever id the latest buyItem stored.
	 */
	public static int SIM_ID;// 当前计费点id

	static Intent intent;
	static Intent intent1;
	public static Context context = null;
	/**
	 * While this holds China_Mobile, QuitGame posts nothing to mHandler.
	 */
	public static int GameSmS = China_Mobile;// 保存是移动还是联通
	public static String RankUrl = "http://standalone.magwan.com";// 排行榜服务器地址

	static Activity instance;

	private static Activity mActivity = null;

	/**
	 * Only column 0, the product code passed to order, is read here. Rows are picked by SmsId - 1,
	 * so ids outside 1..9 throw ArrayIndexOutOfBoundsException in JiFei.
	 */
	public static String sgBuyName[][] = {
			{ "30000866368906", "金币", "50000金币", "200", "0.01" },
			{ "30000866368907", "金币", "120000金币", "400", "0.01" },
			{ "30000866368908", "金币", "200000金币", "600", "0.01" },
			{ "30000866368909", "金币", "300000金币", "800", "0.01" },
			{ "30000866368903", "道具", "复活", "200", "0.01" },
			{ "30000866368902", "道具", "无敌", "200", "0.01" },
			{ "30000866368904", "道具", "超级药箱", "200", "0.01" },
			{ "30000866368905", "道具", "高能炸弹", "200", "0.01" },
			{ "30000866368901", "道具", "礼包", "800", "0.01" }, };

	/**
	 * Native methods are called back with results. OneRank gets JSON array text, and GetMac may
	 * get null.
	 */
	public static native void BuyAnyThingOk(int SmsId);

	public static native void BuyAnyThingFail(int SmsId);

	public static native void exitGame();

	public static native void OneRank(String rank);

	public static native void GetBuy(int buyNumId);

	public static native void exitApp();

	public static native void GetMac(String mac);

	// APP 初始化
	public static void init(Activity activity, Context mContext) {
		intent1 = new Intent(Intent.ACTION_VIEW);
		Uri url = Uri
				.parse("http://a.10086.cn/pams2/s/s.do?c=211&j=l&sflag=1&mmsg=ExampleStudio&lnpsgt=all&lnpspn=1&lnpsk=%E6%88%98%E5%9C%B0&lnpsr=1&lnpst=0&cuid=76746991&gId=100001196287305100001908165300002789168&blockId=17317&p=72&lnpsid=48164296c30844d38100d85449978da7");
		intent1.setData(url);
		// Without this assignment, getMacID and JiFei fail with a NullPointerException.
		instance = activity;
		WeiuuHelper.getInstance(activity).initMM("00002", "00003");
	}

	private void GetUser() {
	}

	// 获取MAC地址
	public static String getMacID() {
		WifiManager wifi = (WifiManager) instance
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// A null address is logged but still returned, so GetMac can receive null.
		String macId = info.getMacAddress();
		if (macId == null) {
			Log.e("获取android mac地址失败", "0000000");
		}
		Log.e("获取android mac地址 " + macId, "00000000");
		System.out.println("____mac:" + macId + "_____________________________");
		return macId;
	};

	// 计费处理，按回调结果通知成功(0)或失败
	public static void JiFei() {

		// For example, buyItem(5) reads row 4 and orders code 30000866368903.
		WeiuuHelper.getInstance(instance).order(sgBuyName[(SIM_ID - 1)][0],
				new IWeiuuCallback() {

					@Override
					public void onResult(int code, String payCode) {
						Log.i("", "");
						System.out
								.println("支付结果 arg0=" + code + "; arg1" + payCode);
						// Only code 0 counts as success. Any other code reports failure for the
						// same SIM_ID.
						if (code == 0) {
							System.out
									.println("____支付成功_____________________________");
							BuyAnyThingOk(SIM_ID);
						} else {
							BuyAnyThingFail(SIM_ID);
						}
					}
				});

	}

	// 记录计费点并发起计费
	public static void buyItem(int SmsId) {
		SIM_ID = SmsId;
		System.out.println("____SIM_ID:" + SIM_ID
				+ "_____________________________");
		// Posting makes JiFei run on the thread that mHandler's Looper belongs to, not on the
		// caller's thread.
		mHandler.sendEmptyMessage(1);
	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, and
	 * that thread must have one.
	 */
	public static Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// What 1 starts billing for the stored SIM_ID, what 2 sends the MAC address to native
			// code, and other values are ignored.
			switch (msg.what) {
			case 1:
				System.out
						.println("____支付开始_____________________________");
				JiFei();
				System.out
						.println("____支付结束_____________________________");
				break;

			case 2:
				GetMac(getMacID());
				break;

			default:
				break;
			}
		}
	};

	// 非移动渠道时把 q 作为消息发给 mHandler
	public static void QuitGame(int q) {
		// A q of 1 or 2 reuses the billing or MAC paths of handleMessage.
		if (GameSmS != China_Mobile) {
			Message msg = new Message();
			msg.what = q;
			mHandler.sendMessage(msg);
		}
	}

	public static void setSMS(int Start, int SMSID) {
	}

	private static void showTipDialog(String title, String message) {
	}

	static void MoreGames() {
		// Unlike message 2, this reads the MAC on the caller's thread.
		GetMac(getMacID());
	}

	// 解析排行榜数据并交给本地层
	static void GetResult(String nowObj) {
		try {

			System.out.println("=========================================");
			System.out.println("=========================================");
			System.out.println("=========================================");
			System.out.println("=========================================");
			System.out.println("=========================================");
			System.out.println("返回数据123");
			// The reply must be an object with "message" and a "data" array. If either is missing,
			// a JSONException is printed and OneRank is not called.
			JSONObject jsonObject = new JSONObject(nowObj);
			System.out.println("resumessagelt:" + jsonObject.get("message"));
			JSONArray nowArray = jsonObject.getJSONArray("data");
			System.out.println("data 长度" + nowArray.length());
			System.out.println("nowObj.toString()==============================="
					+ nowArray.toString());
			OneRank(nowArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 上传排行榜
	private static void UploadRank(String userName, int score, int face) {
		System.out.println("=========================================");
		System.out.println("=========================================");
		System.out.println("===名字================================:" + userName);
		// Uploads use fixed gameId 890 with id, num and userId set to 0.
		StandAloneUser user = new StandAloneUser();
		user.setFace(face);
		user.setScore(score);
		user.setUserName(userName);// 用户名称，发送时做URLENCODE转码
		user.setMac(getMacID());
		user.setGameId(890);
		user.setId(0);
		user.setNum(0);
		user.setUserId(0);
		send(user, true);
	}

	// 保存一条测试用户数据
	private static void saveUser(int index) {
		StandAloneUser user = new StandAloneUser();
		// Values come from index. For example, index 7 gives face 2, score 207 and name suffix 7.
		user.setFace(index % 5);
		user.setScore(index + 200);
		user.setUserName("水淀粉" + index);
		user.setMac("sdfjiosefasfasef" + index);
		user.setGameId(1);
		user.setId(1);
		user.setNum(12);
		user.setUserId(0);
		send(user, true);
	}

	private static void send(StandAloneUser user, boolean save) {

		try {
			System.out.println("发送排行榜信息");
			String url = "";

			// The save flag picks the endpoint and also decides whether the reply is parsed. Both
			// callers here pass true.
			if (save) {
				url = RankUrl + "/service/standalone/saveUserData.json";
			} else {
				url = RankUrl + "/service/standalone/showUserData.json";
			}

			HttpPost httpPost = new HttpPost(url); // 接口地址
			HttpResponse httpResponse = null;
			HttpEntity httpEntity = null;
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("userId", user.getUserId()
					.toString()));
			params.add(new BasicNameValuePair("gameId", user.getGameId()
					.toString()));
			params.add(new BasicNameValuePair("id", user.getId().toString()));
			params.add(new BasicNameValuePair("score", user.getScore()
					.toString()));
			params.add(new BasicNameValuePair("face", user.getFace().toString()));
			params.add(new BasicNameValuePair("num", user.getNum().toString()));
			params.add(new BasicNameValuePair("mac", user.getMac()));
			// The name is URL-encoded here and again by the form entity, so the server receives it
			// encoded twice.
			params.add(new BasicNameValuePair("userName", URLEncoder.encode(
					user.getUserName(), "UTF-8")));
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8")); // post方式

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Blocks until the server answers or the request throws.
			httpResponse = httpClient.execute(httpPost);

			System.out.println("json数据:" + params);
			System.out
					.println("httpResponse.getStatusLine().getStatusCode()=====================:"
							+ httpResponse.getStatusLine().getStatusCode());

			// A non-200 reply is logged but its body is never read or passed on.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				httpEntity = httpResponse.getEntity();
				String result = EntityUtils.toString(httpEntity);
				System.out.println("result:" + result);

				if (save) {
					GetResult(result);
				}
			}
			// Shutting down releases the connections of this per-call client.
			httpClient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
