package ccc71.pmw.script;

/**
 * Outcome of an action on a package's process: error holds what went wrong, if anything.
 */
public final class ProcessStatus
{
	public boolean success;
	public String error;
	public String packageName;
}
