package ccc71.pmw.lib;

final class Drawables {
	static final int iconDone = R.drawable.icon_done;
	static final int iconRetry = R.drawable.icon_retry;
	static final int iconSelected = R.drawable.icon_selected;
	static final int iconDefault = R.drawable.icon_default;
}
