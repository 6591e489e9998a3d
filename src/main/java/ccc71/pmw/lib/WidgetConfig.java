package ccc71.pmw.lib;

/**
 * The settings of one widget. labelMode 0 shows the label text; labelClickAction -1 means the
 * label does what the widget does; dataFormat 0 shows values as percents.
 */
public final class WidgetConfig {
	public float textSize;
	public int icon;
	public int data1;
	public int data2;
	public int textColor;
	public int background;
	public int labelMode;
	public boolean labelBackground = true;
	public int clickAction;
	public int labelClickAction = -1;
	public int dataFormat;
}
