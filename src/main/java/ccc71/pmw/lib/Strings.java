package ccc71.pmw.lib;

final class Strings {
	static final int rootMode = R.string.root_mode;
	static final int noRootMode = R.string.no_root_mode;
	static final int memoryReadFailed = R.string.memory_read_failed;
	static final int actionDone = R.string.action_done;
	static final int actionRetry = R.string.action_retry;
	static final int noProcesses = R.string.no_processes;
	static final int logSaved = R.string.log_saved;
	static final int logSaveFailed = R.string.log_save_failed;
}
