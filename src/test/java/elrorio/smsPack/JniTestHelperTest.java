/*
 * Exercises JniTestHelper inside a Robolectric activity: each test starts from a freshly
 * initialised helper, triggers one of its entry points, idles the main looper so posted work runs,
 * and then checks what reached the game through NativeSide.calls or the fields the billing stub
 * records. Ranking tests run against a local RankServer and reach the non-public UploadRank by
 * reflection.
 */
package elrorio.smsPack;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.magnmedia.weiuumsgsdk.WeiuuHelper;
import game.NativeSide;
import game.RankServer;
import java.lang.reflect.Method;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class JniTestHelperTest {

	private Activity activity;

	@Before
	public void initFromTheGame() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		JniTestHelper.init(activity, activity);
		// calls is a static list that outlives each test, so clearing it here limits every
		// assertion to the calls made by the current test alone.
		NativeSide.calls.clear();
	}

	@Test
	public void initSetsUpBilling() {
		// getInstance hands back one shared billing object, so these read the ids that init passed
		// to initMM.
		assertEquals("00002", WeiuuHelper.getInstance(activity).appId);
		assertEquals("00003", WeiuuHelper.getInstance(activity).channelId);
	}

	@Test
	public void buyOrdersTheItemAndReportsTheResult() {
		JniTestHelper.buyItem(1);
		shadowOf(getMainLooper()).idle();
		// The first order answers unpaid, so item 1 fails. payNext makes only the following order
		// paid, so item 9 succeeds, and each item id ends up with its own pay code.
		assertEquals("30000866368906", WeiuuHelper.getInstance(activity).payCode);
		WeiuuHelper.getInstance(activity).payNext();
		JniTestHelper.buyItem(9);
		shadowOf(getMainLooper()).idle();
		assertEquals("30000866368901", WeiuuHelper.getInstance(activity).payCode);
		assertEquals(asList("BuyAnyThingFail(1)", "BuyAnyThingOk(9)"), NativeSide.calls);
	}

	@Test
	public void moreGamesAndQuitGameHandTheMacToTheGame() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("12:34:56:78:9a:bc");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		JniTestHelper.MoreGames();
		JniTestHelper.QuitGame(2); // China_Mobile: no message
		shadowOf(getMainLooper()).idle();
		assertEquals(asList("GetMac(12:34:56:78:9a:bc)"), NativeSide.calls);
		// GameSmS is static, so it is set back to China_Mobile afterwards to keep the operator
		// from leaking into later tests. Only the count is checked, which shows that the
		// China_Unicom path adds exactly one call.
		JniTestHelper.GameSmS = JniTestHelper.China_Unicom;
		JniTestHelper.QuitGame(2);
		shadowOf(getMainLooper()).idle();
		JniTestHelper.GameSmS = JniTestHelper.China_Mobile;
		assertEquals(2, NativeSide.calls.size());
	}

	@Test
	public void uploadRankHandsTheRankingToTheGame() throws Exception {
		RankServer server = new RankServer();
		try {
			JniTestHelper.RankUrl = server.url;
			uploadRank("小明", 300);
			uploadRank("Tom", 500);
			// Index 1 is the answer to the second upload, which lists both players. The server
			// sorts by score descending, so Tom at 500 comes before 小明 at 300, and the substring
			// strips the OneRank( wrapper and its closing parenthesis.
			String call = NativeSide.calls.get(1);
			JSONArray rank = new JSONArray(call.substring("OneRank(".length(), call.length() - 1));
			assertEquals(2, rank.length());
			assertEquals("Tom", rank.getJSONObject(0).getString("userName"));
			assertEquals("小明", rank.getJSONObject(1).getString("userName"));
			JniTestHelper.RankUrl = server.url + "/missing"; // answers 404 with an empty ranking
			uploadRank("Ann", 100);
			// The failed upload adds no call, so the count stays at the two from the earlier
			// uploads.
			assertEquals(2, NativeSide.calls.size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void anAnswerThatIsNotJsonReachesNoGame() {
		JniTestHelper.GetResult("<html>busy</html>");
		assertTrue(NativeSide.calls.isEmpty());
	}

	/**
	 * UploadRank is not public, so it is looked up by its exact String, int, int signature and
	 * opened with setAccessible before the static invoke, which passes null as the target.
	 */
	private static void uploadRank(String name, int score) throws Exception {
		Method method = JniTestHelper.class.getDeclaredMethod("UploadRank", String.class, int.class, int.class);
		method.setAccessible(true);
		method.invoke(null, name, score, 1);
	}
}
