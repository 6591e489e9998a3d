package ccc71.pmw.lib;

import android.os.SystemClock;

final class MemoryRefreshThread extends Thread {
    final pmw_memory memory;

    MemoryRefreshThread(pmw_memory _memory) {
        memory = _memory;
    }

    @Override
    public final void run() {
        super.run();
        // Loops while it is the screen's refreshThread (a pause clears it, a resume replaces it).
        // It stops only after the current 5 s sleep, and each pass refreshes the process list
        // before redrawing.
        while (this.memory.refreshThread == this) {
            this.memory.processList.refresh(true, true);
            pmw_memory.refreshData(this.memory);
            SystemClock.sleep(5000L);
        }
    }
}
