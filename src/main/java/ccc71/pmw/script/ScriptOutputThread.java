/*
 * Thread that, when run, snapshots the shared output buffer and passes it to
 * SettingsFlags.processOutput for its owner.
 */
package ccc71.pmw.script;

final class ScriptOutputThread extends Thread
{
	final SettingsFlags owner;
	private final StringBuilder output;
	
	ScriptOutputThread(SettingsFlags settings, StringBuilder output_s)
	{
		output = output_s;
		owner = settings;
	}
	@Override
	public final void run()
	{
		super.run();
		SettingsFlags.processOutput(owner, output.toString());
	}
}
