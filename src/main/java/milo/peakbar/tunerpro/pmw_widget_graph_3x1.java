/*
 * Three-cell graph widget that sizes its bitmap from a 216-unit width and then runs the base
 * settings load.
 */
package milo.peakbar.tunerpro;

import android.content.Context;

import ccc71.pmw.lib.WidgetConfig;

public class pmw_widget_graph_3x1 extends pmw_widget_graph_2x1 {
	protected final int fullWidth = 216;
	
	public pmw_widget_graph_3x1() {
		super();
	}
	
    @Override
    protected final void loadSettings(WidgetConfig values, Context ctx, int id) {
    	final float noScale=1;
        final float density = ctx.getResources().getDisplayMetrics().density;
        width = (int)(fullWidth*density+noScale*0.5f);
        height = (int)(baseHeight*density+noScale*0.5f);
    	
    	// Width is already non-zero here, so the base load keeps 216 × density, for example 432 at
    	// density 2.
    	super.loadSettings(values, ctx, id);
    }
}
