package ccc71.utils;

import ccc71.pmw.lib.R;

public final class DrawableResources {
	public static final int tabSeparator = R.drawable.tab_separator;
}
