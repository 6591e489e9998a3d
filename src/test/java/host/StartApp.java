/*
 * Loads the activity class named in the launch intent and builds it with that same intent. It then
 * waits about three seconds, running the main looper as it goes, and walks the window's view tree,
 * printing each visible text view.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, as Android would: the launcher intent of the package opens its
 * screen, which runs for a few seconds; then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// getLaunchIntentForPackage returns null when the package has no launcher activity, and
		// this line would then throw. setup() takes the activity through create, start and resume.
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Thirty 100 ms sleeps give work on other threads time to post results. Each idle() then
		// runs whatever is queued on the main looper at that moment.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Screen " + screen.getClass().getName() + " (" + screen.getTitle() + ") shows:");
		print(screen.getWindow().getDecorView(), "  ");
	}

	/**
	 * indent is passed down unchanged, so nested views print at the same depth.
	 */
	private static void print(View view, String indent) {
		// Returning here also skips every child of a view that is not visible, even children that
		// are visible themselves.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println(indent + "[" + view.getClass().getSimpleName() + (view.isEnabled() ? "" : ", disabled") + "] " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
