package ccc71.pmw.script;

/**
 * The tweaks the user applied: appliedMinfree is the last minfree value list applied.
 */
public final class TweakSettings
{
	public String appliedMinfree;
}
