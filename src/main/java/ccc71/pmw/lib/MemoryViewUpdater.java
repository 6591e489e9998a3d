/*
 * Copies the latest memory figures of the memory screen into its views: two pairs of used and free
 * bars, the pie chart and five size labels. One bar pair is sized from the MemoryData passed in,
 * the other from the screen's ramInfo, and the labels come from the screen's slice values, so
 * those fields must be filled before this runs. Nothing is touched once the screen is finishing.
 */
package ccc71.pmw.lib;

import android.widget.LinearLayout;
import android.widget.TextView;

import ccc71.pmw.system.MemoryData;
import ccc71.utils.FormatUtil;

final class MemoryViewUpdater implements Runnable {
    /**
     * Feeds the first bar pair; ramInfo, chartData and the slices are instead read from the screen
     * at the moment run is called.
     */
    private final MemoryData barInfo;
    final pmw_memory memory;

    MemoryViewUpdater(pmw_memory _memory, MemoryData _barInfo) {
        memory = _memory;
        barInfo = _barInfo;
    }

    @Override
    public final void run() {
        // A finishing screen is left alone, so a run that arrives late changes no views.
        if (!this.memory.isFinishing()) {
            // Bar widths are layout weights out of 100: 30% free gives used 70 and free 30.
            this.memory.usedBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100 - this.barInfo.freePercent()));
            // Used is shown as total minus free, the complement of the free label set below.
            this.memory.usedBarView.setText(FormatUtil.formatSizeTwoDecimals(this.barInfo.total - this.barInfo.free));
            this.memory.freeBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, this.barInfo.freePercent()));
            this.memory.freeBarView.setText(FormatUtil.formatSizeTwoDecimals(this.barInfo.free));
            this.memory.ramUsedBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100 - this.memory.ramInfo.freePercent()));
            // The ram figures are cast to int before formatting, as are the slice values for the
            // labels below.
            this.memory.ramUsedBarView.setText(FormatUtil.formatSizeTwoDecimals((int)(this.memory.ramInfo.totalMemory - this.memory.ramInfo.freeMemory)));
            this.memory.ramFreeBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, this.memory.ramInfo.freePercent()));
            this.memory.ramFreeBarView.setText(FormatUtil.formatSizeTwoDecimals((int)this.memory.ramInfo.freeMemory));
            this.memory.pieChart.setData(this.memory.chartData, false);
            ((TextView)this.memory.findViewById(R.id.systemSize)).setText(FormatUtil.formatSizeTwoDecimals((int)this.memory.systemSlice.value));
            ((TextView)this.memory.findViewById(R.id.appsSize)).setText(FormatUtil.formatSizeTwoDecimals((int)this.memory.appsSlice.value));
            ((TextView)this.memory.findViewById(R.id.cachedSize)).setText(FormatUtil.formatSizeTwoDecimals((int)this.memory.cachedSlice.value));
            ((TextView)this.memory.findViewById(R.id.servicesSize)).setText(FormatUtil.formatSizeTwoDecimals((int)this.memory.servicesSlice.value));
            ((TextView)this.memory.findViewById(R.id.freeSize)).setText(FormatUtil.formatSizeTwoDecimals((int)this.memory.freeSlice.value));
        }
    }
}
