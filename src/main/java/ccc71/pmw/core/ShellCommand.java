package ccc71.pmw.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Runs a command through a shell as soon as it is built, through su when root is asked for and
 * available, and keeps its output (stdout and stderr) line by line.
 */
public final class ShellCommand {
	/**
	 * Set by the launcher screen once it has asked su who it runs as.
	 */
	public static boolean rootAvailable = false;

	/**
	 * Key of the output lines in the data Bundle of the message sent to the handler.
	 */
	public static String resultKey = "shell_result";

	private final ArrayList<String> output = new ArrayList<String>();

	public ShellCommand(String command, Handler handler, boolean root, View view, boolean showResult) {
		try {
			ProcessBuilder builder = new ProcessBuilder(root && rootAvailable ? "su" : "sh");
			builder.redirectErrorStream(true);
			Process process = builder.start();
			Writer writer = new OutputStreamWriter(process.getOutputStream());
			writer.write(command + "\n");
			writer.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null)
				output.add(line);
			reader.close();
			process.waitFor();
		} catch (Exception e) {
			Log.e("process_monitor_widget", "Failed to run " + command + ": " + e);
			output.add("Failed: " + e.getMessage());
		}
		if (handler != null) {
			Message message = handler.obtainMessage();
			Bundle data = new Bundle();
			data.putStringArrayList(resultKey, output);
			message.setData(data);
			handler.sendMessage(message);
		}
		if (view != null && showResult) {
			final View target = view;
			final String text = TextUtils.join("\n", output);
			// A text view shows the output in place; a button or any other view shows it in a toast.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (target instanceof TextView && !(target instanceof Button))
						((TextView) target).setText(text);
					else
						Toast.makeText(target.getContext(), text, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	public final ArrayList<String> getOutput() {
		return output;
	}

	/**
	 * The path of a tool such as cp or zipalign: the app's own copy first, then the system folders
	 * and the PATH; the bare name when none has it.
	 */
	public static String getCommandPath(Context context, String name) {
		ArrayList<String> dirs = new ArrayList<String>();
		dirs.add(context.getFilesDir().getPath());
		dirs.add("/system/xbin");
		dirs.add("/system/bin");
		String path = System.getenv("PATH");
		if (path != null)
			for (String dir : path.split(":"))
				dirs.add(dir);
		for (String dir : dirs) {
			File file = new File(dir, name);
			if (file.isFile())
				return file.getPath();
		}
		return name;
	}
}
