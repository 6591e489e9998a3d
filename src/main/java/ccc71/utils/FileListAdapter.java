/*
 * Adapts the owning dialog's entries list to TextView rows. Every entry must be a File, and the
 * parent link is found by comparing each entry with currentDir's parent.
 */
package ccc71.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

/**
 * One row per entry of the dialog: ".." for the parent link, a trailing "/" for folders.
 */
final class FileListAdapter extends BaseAdapter {
	final FileBrowserDialog owner;

	FileListAdapter(FileBrowserDialog owner) {
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		return owner.entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return owner.entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(owner.context);
		File entry = (File) owner.entries.get(position);
		String name = entry.equals(owner.currentDir.getParentFile()) ? ".." : entry.getName();
		// For example, in /sdcard/music the entry /sdcard is shown as "../".
		view.setText(entry.isDirectory() ? name + "/" : name);
		view.setPadding(8, 8, 8, 8);
		return view;
	}
}
