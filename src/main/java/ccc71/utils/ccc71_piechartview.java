package ccc71.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws its slices as a pie, in list order, clockwise from the top. Negative values count as 0.
 */
public class ccc71_piechartview extends View {
	private ArrayList<ChartSlice> data = new ArrayList<ChartSlice>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ccc71_piechartview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With copy set the chart keeps its own list; otherwise it keeps the caller's, so slices changed
	 * in place show at the next draw.
	 */
	public final void setData(ArrayList<ChartSlice> slices, boolean copy) {
		data = copy ? new ArrayList<ChartSlice>(slices) : slices;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = 0;
		for (ChartSlice slice : data)
			total += Math.max(slice.value, 0);
		if (total <= 0)
			return;
		int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		bounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + size, getPaddingTop() + size);
		float start = -90;
		for (ChartSlice slice : data) {
			float sweep = Math.max(slice.value, 0) * 360 / total;
			paint.setColor(slice.color);
			canvas.drawArc(bounds, start, sweep, true, paint);
			start += sweep;
		}
	}
}
