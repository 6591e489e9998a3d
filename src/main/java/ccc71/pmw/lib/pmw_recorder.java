package ccc71.pmw.lib;

public final class pmw_recorder {

	/**
	 * No recorder runs in this app, so nothing is ever being recorded.
	 */
	public static boolean isRecording() {
		return false;
	}
}
