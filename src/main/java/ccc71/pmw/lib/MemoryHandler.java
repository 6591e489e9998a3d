/*
 * Turns the lines of a shell command result into the memory pie chart and its value labels. The
 * message bundle holds a string list under ShellCommand.resultKey, and each of the first five
 * lines gives one count from its leading number. With fewer than five lines the labels show a
 * read-failed message instead, and any exception while building the chart puts its text in the
 * first label.
 */
package ccc71.pmw.lib;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import ccc71.pmw.core.ShellCommand;
import ccc71.utils.ChartSlice;
import ccc71.utils.FormatUtil;
import ccc71.utils.ccc71_piechartview;

import java.util.ArrayList;

final class MemoryHandler extends Handler {
    final pmw_memory memory;

    MemoryHandler(pmw_memory _memory) {
        this.memory = _memory;
    }

    // first number on the line, 0 when there is none
    private static int parseFirstNumber(String string) {
        try {
            // The split is on runs of spaces or tabs, so "1234 kB" gives 1234, but a line with
            // leading whitespace yields an empty first token that fails to parse and returns 0, as
            // do null input and non-numeric text.
            String[] parts = string.split("[ \t]+");
            if (parts.length > 0) {
                return Integer.parseInt(parts[0]);
            }
            return 0;
        }
        catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        ArrayList<String> lines = message.getData().getStringArrayList(ShellCommand.resultKey);
        Log.d("process_monitor_widget", "Received internal data with " + lines.size() + " lines");
        // Five lines are the minimum for the five counted slices; anything shorter falls through
        // to the failure labels below.
        if (lines.size() >= 5) {
            try {
                int lightRed = MemoryHandler.parseFirstNumber(lines.get(0));
                int red = MemoryHandler.parseFirstNumber(lines.get(1));
                int lightGreen = MemoryHandler.parseFirstNumber(lines.get(2));
                int green = MemoryHandler.parseFirstNumber(lines.get(3));
                int blue = MemoryHandler.parseFirstNumber(lines.get(4));
                // A sixth line, when present, is folded into blue rather than getting a slice of
                // its own.
                if (lines.size() >= 6) {
                    blue += MemoryHandler.parseFirstNumber(lines.get(5));
                }
                ChartSlice lightRedSlice = new ChartSlice(-32640, lightRed);
                ChartSlice redSlice = new ChartSlice(-3190704, red);
                ChartSlice lightGreenSlice = new ChartSlice(-8323200, lightGreen);
                ChartSlice greenSlice = new ChartSlice(-11477168, green);
                ChartSlice blueSlice = new ChartSlice(-8355585, blue);
                // The white slice is used memory minus the lightRed, lightGreen and blue counts:
                // totalMemory 1000, freeMemory 200, lightRed 100, lightGreen 50 and blue 150 give
                // 500. The same sum is shown in remainingValue.
                ChartSlice remainingSlice = new ChartSlice(Color.WHITE, this.memory.ramInfo.totalMemory - this.memory.ramInfo.freeMemory - lightRed - lightGreen - blue);
                ccc71_piechartview pieChart = (ccc71_piechartview)this.memory.findViewById(R.id.memoryPieChart);
                ArrayList<ChartSlice> slices = new ArrayList<ChartSlice>(0);
                slices.add(lightRedSlice);
                slices.add(redSlice);
                slices.add(lightGreenSlice);
                slices.add(greenSlice);
                slices.add(blueSlice);
                slices.add(remainingSlice);
                ((TextView)this.memory.findViewById(R.id.lightRedValue)).setText(FormatUtil.formatSizeTwoDecimals(lightRed));
                ((TextView)this.memory.findViewById(R.id.redValue)).setText(FormatUtil.formatSizeTwoDecimals(red));
                ((TextView)this.memory.findViewById(R.id.lightGreenValue)).setText(FormatUtil.formatSizeTwoDecimals(lightGreen));
                ((TextView)this.memory.findViewById(R.id.greenValue)).setText(FormatUtil.formatSizeTwoDecimals(green));
                ((TextView)this.memory.findViewById(R.id.blueValue)).setText(FormatUtil.formatSizeTwoDecimals(blue));
                ((TextView)this.memory.findViewById(R.id.remainingValue)).setText(FormatUtil.formatSizeTwoDecimals((int)(this.memory.ramInfo.totalMemory - this.memory.ramInfo.freeMemory - lightRed - lightGreen - blue)));
                // The chart gets the six slices in the order added, then is invalidated so it
                // redraws.
                pieChart.setData(slices, false);
                pieChart.invalidate();
            }
            catch (Exception e) {
                // The other labels are blanked so only the exception text remains.
                Log.e("process_monitor_widget", "Exception " + e);
                ((TextView)this.memory.findViewById(R.id.firstLabel)).setText("Exception:\n" + e);
                ((TextView)this.memory.findViewById(R.id.secondLabel)).setText("");
                ((TextView)this.memory.findViewById(R.id.thirdLabel)).setText("");
                ((TextView)this.memory.findViewById(R.id.fourthLabel)).setText("");
                ((TextView)this.memory.findViewById(R.id.fifthLabel)).setText("");
                ((TextView)this.memory.findViewById(R.id.sixthLabel)).setText("");
            }
            // Returning here keeps the chart or the exception text from being overwritten by the
            // failure labels.
            return;
        }
        ((TextView)this.memory.findViewById(R.id.firstLabel)).setText(this.memory.getResources().getString(R.string.memory_read_failed));
        ((TextView)this.memory.findViewById(R.id.secondLabel)).setText("");
        ((TextView)this.memory.findViewById(R.id.thirdLabel)).setText("");
        ((TextView)this.memory.findViewById(R.id.fourthLabel)).setText("");
        ((TextView)this.memory.findViewById(R.id.fifthLabel)).setText("");
        ((TextView)this.memory.findViewById(R.id.sixthLabel)).setText("");
        // Only the first line is logged, to show what came back when there was too little to
        // parse.
        if (lines.size() > 0) {
            Log.d("process_monitor_widget", "Received " + lines.get(0));
        }
    }
}
