package ccc71.utils;

import java.io.IOException;

public final class ShellUtils {

	/**
	 * Starts a command line, split on white space as Runtime.exec does, without waiting for it.
	 */
	public static ShellProcess run(String command) throws IOException {
		return new ShellProcess(Runtime.getRuntime().exec(command));
	}
}
