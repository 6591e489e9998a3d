/*
 * Uses its parent's numbering, giving "SerialTask #1", "#2" and so on.
 */
package ccc71.utils.android;

final class SerialThreadFactory extends PoolThreadFactory {

	SerialThreadFactory() {
		super("SerialTask #");
	}
}
