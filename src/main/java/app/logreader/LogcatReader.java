/*
 * Streams logcat -v time output, keeping only one pid's lines when a filter is given, and about
 * every four seconds appends new lines to the inherited shared list, notifying the handler unless
 * quiet. On API 16 and later with root available, it runs logcat through a script under su;
 * otherwise it runs logcat directly.
 */
package app.logreader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ccc71.pmw.core.ShellCommand;
import ccc71.utils.VersionUtils;
import ccc71.utils.android.WidgetPlatform;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class LogcatReader extends LogReader {

    public LogcatReader(Context ctx, String filterString, Handler handler) {
        super(ctx, filterString, handler);
    }

    @Override
    protected final void readLog(Context ctx, String filter, Handler handler) {
        Process process = null;
        BufferedReader br = null;
        try {
            try {
                // The script is written only if missing or empty, so an existing file is reused as
                // is; write errors are swallowed, and chmod and the su launch still follow.
                if (VersionUtils.isAtLeast(16) && ShellCommand.rootAvailable) {
                    File f = new File(WidgetPlatform.getInstance().getDataPath(ctx) + "/" + "logcat_read_script");
                    BufferedWriter out = null;
                    if (!f.exists() || f.length()==0) {
                        try {
                            out = new BufferedWriter(new FileWriter(f.getPath(), false), 20);
                            out.write("logcat -v time\n");
                        } catch (IOException e) {
                        } finally {
                            if (out != null)
                                try { out.close(); } catch (IOException e) { }
                        }
                    }
                    Runtime.getRuntime().exec("chmod 700 " + f.getPath());
                    process = Runtime.getRuntime().exec("su -c " + f.getPath());
                } else
                    process = Runtime.getRuntime().exec("logcat -v time");
                // The child's stdin and stderr are closed at once, since only stdout is read.
                process.getOutputStream().close();
                process.getErrorStream().close();
            } catch (Exception e) {
                Log.e("android_tuner", "Failed to run logcat -v time", e);
                // A start failure leaves one error line in the list and a message for the handler,
                // then returns, ending the reader thread.
                synchronized (lines) { lines.add("Failed to retrieve logcat information"); }
                if (handler != null)
                    handler.sendMessage(new Message());
                return;
            }

            br = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);
            
            // This local batch shadows the field and is moved into this.lines under the field's
            // lock.
            ArrayList lines = new ArrayList();
            while (true) {
                Thread.sleep(100);
                
                while (br.ready()) {
                    String s = br.readLine();
                    // With a filter set, a line is kept only where the filter text is the whole pid
                    // in "(  123):", so pid 23 does not match pid 123.
                    if (filter == null || 
                    		s.contains("(" + filter + "):") || s.contains(" " + filter + "):"))
                        lines.add(new String(s));
                    
                    // A batch stops growing once it passes 4000 lines and is flushed before
                    // reading resumes.
                    if (stopped || lines.size() > 4000)
                        break;
                }
                if (stopped)
                    break;
                if (lines.size() != 0) {
                    synchronized (this.lines) {
                        this.lines.addAll(lines);
                        lines.clear();
                    }
                    if (!quiet)
                        handler.sendMessage(new Message());
                }
                // Together with the 100 ms sleep above, each poll cycle waits about four seconds.
                Thread.sleep(3900);
            }
		} catch (IOException ioe) {
			// Read errors are logged, while an interrupt during a sleep ends the loop silently;
			// either way the process is destroyed and the reader drained.
			Log.e("android_tuner", "Failed to run cmd logcat", ioe);
		} catch (InterruptedException ie) {
		} finally {
	    	if (process != null) { 
	    		try { process.destroy(); } catch (Exception e) { }
	    	}
	        // Leftover ready lines are read off before the reader is closed.
	        if (br != null)
	            try {
	            	while (br.ready())
	            		br.readLine();
	            	br.close();
	            } catch (Exception ignored) { }
		}
    }
}
