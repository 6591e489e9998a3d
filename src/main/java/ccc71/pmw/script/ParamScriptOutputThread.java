/*
 * Thread that, when started, hands the output text gathered so far to
 * SettingsFlags.processParamOutput for its owner.
 */
package ccc71.pmw.script;

final class ParamScriptOutputThread extends Thread
{
	final SettingsFlags owner;
	private final StringBuilder output;
	private final String param;
	
	ParamScriptOutputThread(SettingsFlags settings, StringBuilder output_s, String p)
	{
		output = output_s;
		param = p;
		owner = settings;
	}
	@Override
	public final void run()
	{
		super.run();
		SettingsFlags.processParamOutput(owner, output.toString());
	}
}
