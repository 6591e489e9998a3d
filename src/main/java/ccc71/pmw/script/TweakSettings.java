package ccc71.pmw.script;

/**
 * The tweaks the user applied: appliedName is the last minfree value list applied.
 */
public final class TweakSettings
{
	public String appliedName;
}
