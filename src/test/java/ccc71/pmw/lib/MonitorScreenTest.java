package ccc71.pmw.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MonitorScreenTest {

	// lets the refresh threads run and the main looper's clock move on, until the text differs from old
	private static String waitForChange(TextView view, String old, int steps) throws InterruptedException {
		for (int i = 0; i < steps && view.getText().toString().equals(old); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		return view.getText().toString();
	}

	@Test
	public void showsCpuSharesFromProcStatAndRefreshesThem() throws Exception {
		ActivityController<pmw_monitor> controller = Robolectric.buildActivity(pmw_monitor.class).setup();
		TextView text = (TextView) controller.get().findViewById(R.id.monitorText);
		String first = waitForChange(text, "", 100);
		// the seven shares of the CPU time add up to 100, less what the truncation of each drops
		Matcher matcher = Pattern.compile("(\\d+)%").matcher(first);
		int sum = 0;
		while (matcher.find())
			sum += Integer.parseInt(matcher.group(1));
		assertTrue(first, sum > 93 && sum <= 100);
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end)
			Math.sqrt(end);
		assertNotEquals(first, waitForChange(text, first, 100));

		// once the screen is left, the refresh in flight ends the repeats
		controller.pause();
		String last = waitForChange(text, text.getText().toString(), 10);
		assertEquals(last, waitForChange(text, last, 30));
	}
}
