/*
 * Base for background log readers: the constructor starts a LogReaderThread that calls the
 * subclass's readLog, which appends lines to the shared list under its lock until stop sets the
 * volatile flag.
 */
package app.logreader;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public abstract class LogReader {

    protected ArrayList lines = new ArrayList();
    protected volatile boolean stopped = false;
    protected boolean quiet = false;

    public LogReader(Context ctx, String filter, Handler handler) {
        new LogReaderThread(this, ctx, filter, handler).start();
    }

    public final void stop() {
        this.stopped = true;
    }
    
    public final boolean isQuiet() { return quiet; }
    
    public final void setQuiet(boolean quiet) {
    	this.quiet = quiet;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public final ArrayList getLines() {
        ArrayList arraylist;
        synchronized (lines) {
            arraylist = lines;
        }
        return arraylist;
    }

    protected abstract void readLog(Context ctx, String filterString, Handler handler);
}
