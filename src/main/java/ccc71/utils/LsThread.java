/*
 * Lists a directory in the background through a shared root shell and hands the output lines to
 * the dialog's handler. On first use it starts "su" and keeps the process and its buffered streams
 * in FileBrowserDialog's static fields for later listings. Any failure destroys the shell, turns
 * off background loading for the dialog, and posts an LsFallbackRunnable for startDir to the
 * handler instead.
 */
package ccc71.utils;

import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

final class LsThread extends Thread  {
	final FileBrowserDialog owner;

	private final File startDir;

	LsThread(FileBrowserDialog dialog, File dir) {
		owner=dialog;
	    startDir = dir;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void run() {
		super.run();
		if (FileBrowserDialog.process == null) {
			Log.i("process_monitor_widget","Loading browser shell...");
			try {
				FileBrowserDialog.process=Runtime.getRuntime().exec("su");
				FileBrowserDialog.processWriter = new BufferedWriter(new OutputStreamWriter(FileBrowserDialog.process.getOutputStream()),128);
				FileBrowserDialog.processReader = new BufferedReader(new InputStreamReader(FileBrowserDialog.process.getInputStream()),128);
			} catch (Exception e) {
				if (FileBrowserDialog.process != null)
					FileBrowserDialog.process.destroy();
				FileBrowserDialog.process=null;
			}
		}
		
		try {
			// quote the path so the shell takes it as a single literal argument
			String quotedPath = owner.currentDir.getAbsolutePath().replace("'", "'\\''");
			// A path a'b becomes 'a'\''b/'. The trailing slash makes ls list a symlinked
			// directory's contents rather than the link itself. The echo prints a sentinel marking
			// the end of this listing.
			String commandStr = "ls -l '"+quotedPath+"/'\necho \"OK\"\n";
			FileBrowserDialog.processWriter.write(commandStr);
			FileBrowserDialog.processWriter.flush();
			
			String line=null;
			ArrayList buffer = new ArrayList();
			// Reading stops at the sentinel or at end of stream; either way the collected lines
			// are sent.
			while ((line = FileBrowserDialog.processReader.readLine()) != null) {
				if (line.startsWith("OK"))
					break;
				buffer.add(line);
			}
			Message msg=new Message();
			msg.obj = buffer;
			owner.uiHandler.sendMessage(msg);
		} catch (Exception e) {
			if (FileBrowserDialog.process != null)
				FileBrowserDialog.process.destroy();
			FileBrowserDialog.process=null;
			owner.loadInBackground=false;

			owner.uiHandler.post(new LsFallbackRunnable(this, startDir));
		}
	}
}
