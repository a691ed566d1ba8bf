// Stand-in for the game's native (C++) side: it receives JniTestHelper's native callbacks,
// prints each as the game gets it, and keeps it in calls for a test to read.
package game;

import elrorio.smsPack.JniTestHelper;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniTestHelper.class)
public class NativeSide {

	public static final List<String> calls = new ArrayList<String>();

	private static void receive(String call) {
		System.out.println("native side got " + call);
		calls.add(call);
	}

	@Implementation
	protected static void BuyAnyThingOk(int SmsId) {
		receive("BuyAnyThingOk(" + SmsId + ")");
	}

	@Implementation
	protected static void BuyAnyThingFail(int SmsId) {
		receive("BuyAnyThingFail(" + SmsId + ")");
	}

	@Implementation
	protected static void OneRank(String rank) {
		receive("OneRank(" + rank + ")");
	}

	@Implementation
	protected static void GetMac(String mac) {
		receive("GetMac(" + mac + ")");
	}
}
