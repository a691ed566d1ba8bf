// The start: the game host's part. It builds the game's Activity and hands it to JniTestHelper.init,
// then makes the native side's calls for each job; game.NativeSide prints what the game receives.
// Run: mvn test -Dtest=GameHost
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import elrorio.smsPack.JniTestHelper;
import game.RankServer;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

	@Test
	public void play() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JniTestHelper.init(activity, activity);
		JniTestHelper.buyItem(1); // the billing stand-in answers unpaid
		// Run what buyItem queued on the main looper, so its billing answer reaches the native
		// side before the next call.
		shadowOf(Looper.getMainLooper()).idle();
		call("MoreGames", new Class<?>[0]);
		RankServer server = new RankServer();
		// Point the uploads at the local server before UploadRank runs.
		JniTestHelper.RankUrl = server.url;
		call("UploadRank", new Class<?>[] { String.class, int.class, int.class }, "玩家一", 300, 1);
		call("UploadRank", new Class<?>[] { String.class, int.class, int.class }, "Player Two", 500, 2);
		call("saveUser", new Class<?>[] { int.class }, 3);
		server.stop();
	}

	// JNI reaches package-private and private methods alike
	private static void call(String name, Class<?>[] types, Object... args) throws Exception {
		// Needs the exact parameter types: int.class, not Integer.class.
		Method method = JniTestHelper.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		// The receiver is null because the called methods are static.
		method.invoke(null, args);
	}
}
