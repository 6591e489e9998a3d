package ccc71.utils;

import ccc71.pmw.lib.R;

public final class AnimResources {
	public static final int leftIn = R.anim.left_in;
	public static final int rightIn = R.anim.right_in;
	public static final int leftOut = R.anim.left_out;
	public static final int rightOut = R.anim.right_out;
}
