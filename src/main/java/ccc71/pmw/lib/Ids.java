package ccc71.pmw.lib;

/**
 * View ids that the handlers look up.
 */
final class Ids {
	static final int rootModeButton = R.id.rootModeButton;
	static final int extraButton = R.id.extraButton;
	static final int fullVersionButton = R.id.fullVersionButton;
	static final int memoryPieChart = R.id.memoryPieChart;
	static final int lightRedValue = R.id.lightRedValue;
	static final int redValue = R.id.redValue;
	static final int lightGreenValue = R.id.lightGreenValue;
	static final int greenValue = R.id.greenValue;
	static final int blueValue = R.id.blueValue;
	static final int remainingValue = R.id.remainingValue;
	static final int firstLabel = R.id.firstLabel;
	static final int secondLabel = R.id.secondLabel;
	static final int thirdLabel = R.id.thirdLabel;
	static final int fourthLabel = R.id.fourthLabel;
	static final int fifthLabel = R.id.fifthLabel;
	static final int sixthLabel = R.id.sixthLabel;
	static final int systemSize = R.id.systemSize;
	static final int appsSize = R.id.appsSize;
	static final int cachedSize = R.id.cachedSize;
	static final int servicesSize = R.id.servicesSize;
	static final int freeSize = R.id.freeSize;
}
