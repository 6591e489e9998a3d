/*
 * Turns the lines of an ls -l listing, sent by LsThread as the message object, into File entries
 * of the owning dialog, and refreshes its grid. It appends the parent link, then directories, then
 * other entries, in the order ls printed them. A single line containing "Failed" makes it drop the
 * shell and reload the directory synchronously.
 */
package ccc71.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

final class LsResultHandler extends Handler {
	final FileBrowserDialog owner;

	LsResultHandler(FileBrowserDialog dialog) {
		owner = dialog;
	}

	@SuppressWarnings({ "unchecked", "deprecation", "finally" })
	@Override
	public final void handleMessage(Message msg) {
		ArrayList buffer =(ArrayList)msg.obj;
		
		if (owner.currentDir.getParentFile() != null && owner.showParentLink)
			owner.entries.add(owner.currentDir.getParentFile());

		if (buffer != null) {
			int count = buffer.size();
			// Turning off loadInBackground makes later navigations in this dialog list
			// synchronously too. navigateTo clears the parent entry added above before refilling.
			if (count == 1 && ((String)buffer.get(0)).contains("Failed")) {
				owner.loadInBackground=false;
				owner.navigateTo(owner.currentDir);
				return;
			}
			final ArrayList directories=new ArrayList();
			final ArrayList files=new ArrayList();
			String basePath = owner.currentDir.getAbsolutePath();
			
			for (int index = 0; index < count; index++) {
				String linestr = (String)buffer.get(index);
				if (linestr == null)
					continue;
				String [] line = linestr.split(" +");
				int size = line.length;
				
				// Lines of two tokens or fewer, such as the "total 24" header, are skipped.
				if (size > 2) {
					char c = line[0].charAt(0);
					// A symlink line ends in "name -> target", so for "... sdcard -> /mnt/sdcard"
					// the name is the third token from the end.
					File entry = new File(basePath+"/"+(c == 'l' ? line[line.length - 3] : line[line.length - 1]));
					if (entry.exists() == false) {
						//something is wrong here... try to guess by concatenating last chunks
						String name = line[line.length-1];
						// Names with spaces get split. For "my file.txt" the check tries "my
						// file.txt", then prepends earlier tokens until a path exists. If none
						// exists, the first guess is kept.
						for (int index2 = line.length - 2; index2 > 0 ; index2--) {
							name = line[index2]+" "+name;
							File file = new File(basePath+"/"+name);
							if (file.exists()) {
								entry = file;
								break;
							}
						}
					}
					if (c == 'd')
						directories.add(entry);
					else if (c == 'l') {
						// A link is grouped by what it resolves to.
						if (entry.isDirectory())
							directories.add(entry);
						else files.add(entry);
					} else
						files.add(entry);
				}
			}
			
			count = directories.size();
			for (int index = 0; index < count; index++) {
				owner.entries.add(directories.get(index));			
			}
			count = files.size();
			for (int index = 0; index < count; index++) {
				owner.entries.add(files.get(index));			
			}
			if (owner.gridView != null) owner.gridView.setAdapter(new FileListAdapter(owner));
		}
	}
}
