/*
 * Polls the kernel log every four seconds by running dmesg -c in a shell. Each line gets a tag
 * letter chosen from its level digit and is rewritten, and each batch is appended to the shared
 * list inherited from LogReader under that list's lock. After each batch an empty message goes to
 * the handler unless quiet is set. The loop runs on the reader thread that the base constructor
 * starts, and it ends only when stopped is set.
 */
package app.logreader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import ccc71.pmw.core.ShellCommand;

import java.util.ArrayList;

public final class DmesgReader extends LogReader {

    public DmesgReader(Context context, Handler handler) {
        // Passes no filter, since dmesg lines are never filtered by pid.
        super(context, null, handler);
    }

    @Override
    protected final void readLog(Context ctx, String filter, Handler handler) {
        ArrayList<String> readLines = new ArrayList<String>();

        while (true) {
            ArrayList<String> lines = new ShellCommand("dmesg -c", null, true, null, false).getOutput();
            int len = lines.size();
            for (int i = 0; i < len; i++) {
                String line = lines.get(i);
                if (line.length() <= 1)
                    continue;

                String type = ""; 
                // The character after '<' picks the letter: '1' gives F through '6' gives V, and
                // anything else gives U. For "<6>[30768.017309] message", the rewrite below keeps
                // substring(4,16), which is "30768.017309", and drops the closing bracket, giving
                // the fixed prefix, that time, " V/" and " message".
                switch (line.charAt(1)) {
                    case '1' : type = "F"; break;
                    case '2' : type = "E"; break;
                    case '3' : type = "W"; break;
                    case '4' : type = "I"; break;
                    case '5' : type = "D"; break;
                    case '6' : type = "V"; break;
                    default  : type = "U"; break;
                }
                
                // e.g. <6>[30768.017309] message
                if (line.length() > 16)
                	line = "123456" + line.substring(4, 16) + " " + type + "/" + line.substring(17);
                
                readLines.add(line);
                if (stopped)
                    break;
            }
            if (stopped)
                break;

            // Only non-empty batches are published, so the handler is not woken for empty polls;
            // clearing readLines inside the lock makes the next poll start fresh.
            if (readLines.size() != 0) {
                synchronized (this.lines) {
                    this.lines.addAll(readLines);
                    readLines.clear();
                }
                if (!quiet)
                    handler.sendMessage(new Message());
            }

            // Wait 4 sec ...
            SystemClock.sleep(4000);
        }
    }
}
