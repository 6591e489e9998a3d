package ccc71.utils;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A command started by ShellUtils.run: its three streams and a way to end it.
 */
public final class ShellProcess {
	private final Process process;

	ShellProcess(Process process) {
		this.process = process;
	}

	public final OutputStream getOutputStream() {
		return process.getOutputStream();
	}

	public final InputStream getErrorStream() {
		return process.getErrorStream();
	}

	public final InputStream getInputStream() {
		return process.getInputStream();
	}

	public final void destroy() {
		process.destroy();
	}
}
