package ccc71.utils;

/**
 * One slice of a pie chart: its colour and its value, drawn in proportion to the chart's total.
 */
public final class ChartSlice {
	public int color;
	public float value;

	public ChartSlice(int color, float value) {
		this.color = color;
		this.value = value;
	}
}
