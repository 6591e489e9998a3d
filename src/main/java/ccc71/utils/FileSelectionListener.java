/*
 * Callback through which a chosen file is handed back.
 */
package ccc71.utils;

import java.io.File;

public interface FileSelectionListener {
	void onFileSelected(File file);
}
