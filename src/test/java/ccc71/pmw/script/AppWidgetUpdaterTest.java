/*
 * Runs AppWidgetUpdater against a temporary widget file while AppWidgetHost's static service is
 * replaced by Service. It checks that saved providers, hosts and widgets are merged into the
 * existing file. Duplicate providers are kept once, the package's host is added once, and each
 * restored widget gets an id allocated through the service. awaitChange waits for the background
 * rewrite to finish before the tags are compared.
 */
package ccc71.pmw.script;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetHost;

import com.android.internal.appwidget.IAppWidgetService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetUpdaterTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	// The host's widget service: hands out ids from 0x40 and records who asked.
	static class Service extends IAppWidgetService.Default {
		/**
		 * Ids are handed out from 0x40 upward; the file stores them in hex as 40, 41, 42 and so
		 * on.
		 */
		int next = 0x40;
		List<String> calls = new ArrayList<String>();

		@Override
		public int allocateAppWidgetId(String pkg, int hostId) {
			calls.add(pkg + " " + hostId);
			return next++;
		}
	}

	@Test
	public void mergesSavedWidgetsUnderPackageHost() throws Exception {
		File system = dir.newFile("appwidgets.xml");
		// Before the restore: one provider, host "home", and widget 5.
		write(system, "<gs><p pkg=\"clock\" cl=\"clock.Big\"/><h pkg=\"home\" id=\"400\"/><g id=\"5\" h=\"0\" p=\"0\"/></gs>");
		File saved = dir.newFile("saved.xml");
		// The saved set repeats clock.Big, adds two providers, and has a "launcher" host with
		// widgets at providers 0, 1 and 2.
		write(saved, "<gs><p pkg=\"clock\" cl=\"clock.Big\"/><p pkg=\"clock\" cl=\"clock.Small\"/><p pkg=\"mail\" cl=\"mail.Inbox\"/>"
				+ "<h pkg=\"launcher\" id=\"3e8\"/><g id=\"2\" h=\"0\" p=\"0\"/><g id=\"3\" h=\"0\" p=\"1\"/><g id=\"7\" h=\"0\" p=\"2\"/></gs>");
		Service service = new Service();
		// Set by reflection on the static field so AppWidgetHost's allocation calls reach Service;
		// finally clears it.
		Field sService = AppWidgetHost.class.getDeclaredField("sService");
		sService.setAccessible(true);
		sService.set(null, service);
		String systemPath = AppWidgetsManager.appWidgetsPath;
		AppWidgetsManager.appWidgetsPath = system.getPath();
		try {
			ProcessStatus status = new ProcessStatus();
			// Matches the saved host's pkg, so that host is the one restored.
			status.packageName = "launcher";
			AppWidgetUpdater updater = new AppWidgetUpdater(RuntimeEnvironment.getApplication());
			updater.update(saved.getPath(), status);
			List<String> merged = awaitChange(system, tags(system));
			// clock.Big appears once. The launcher host follows home at index 1, so the new
			// widgets have h="1". Their p values index the merged list: clock.Big 0, clock.Small
			// 1, mail.Inbox 2.
			assertEquals(Arrays.asList("p pkg=\"clock\" cl=\"clock.Big\"", "p pkg=\"clock\" cl=\"clock.Small\"", "p pkg=\"mail\" cl=\"mail.Inbox\"",
					"h pkg=\"home\" id=\"400\"", "h pkg=\"launcher\" id=\"3e8\"",
					"g id=\"5\" h=\"0\" p=\"0\"", "g id=\"40\" h=\"1\" p=\"0\"", "g id=\"41\" h=\"1\" p=\"1\"", "g id=\"42\" h=\"1\" p=\"2\""), merged);
			// Host id 3e8 is hex for the 1000 passed on each of the three allocations.
			assertEquals(Arrays.asList("launcher 1000", "launcher 1000", "launcher 1000"), service.calls);

			// restored again: the package's host is there now and takes the new widgets
			updater.update(saved.getPath(), status);
			List<String> again = awaitChange(system, merged);
			assertEquals(merged.subList(0, 9), again.subList(0, 9));
			assertEquals(Arrays.asList("g id=\"43\" h=\"1\" p=\"0\"", "g id=\"44\" h=\"1\" p=\"1\"", "g id=\"45\" h=\"1\" p=\"2\""), again.subList(9, again.size()));
		} finally {
			AppWidgetsManager.appWidgetsPath = systemPath;
			sService.set(null, null);
		}
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	// the p, h and g elements of a whole file, attributes as written
	private static List<String> tags(File file) throws Exception {
		String text = new String(Files.readAllBytes(file.toPath()), "UTF-8").trim();
		List<String> tags = new ArrayList<String>();
		// A file without its closing tag yields an empty list, so awaitChange keeps polling while
		// the file is half written.
		if (!text.endsWith("</gs>"))
			return tags;
		// Captures the element letter and its attributes without the trailing spaces or "/".
		Matcher m = Pattern.compile("<([phg] [^>]*?)\\s*/?>").matcher(text);
		while (m.find())
			tags.add(m.group(1));
		return tags;
	}

	// the restore is done when the file has changed and the work copy is gone
	private static List<String> awaitChange(File file, List<String> before) throws Exception {
		File work = new File(RuntimeEnvironment.getApplication().getCacheDir(), "appwidgets.xml");
		// Gives up after 200 polls of 50 ms, about 10 seconds.
		for (int i = 0; i < 200; i++) {
			List<String> now = tags(file);
			if (!now.isEmpty() && !now.equals(before) && !work.exists())
				return now;
			Thread.sleep(50);
		}
		throw new AssertionError("not rewritten: " + file);
	}
}
