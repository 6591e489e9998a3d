/*
 * Shows a directory's entries in a one-column dialog list and reports the file the user taps.
 * navigateTo fills the shared entries list in one of two ways. It can read File.listFiles at once,
 * giving the parent link, then sorted directories, then sorted files. Or it can start an LsThread,
 * whose lines LsResultHandler turns into entries on the thread that built the dialog. Tapping a
 * directory navigates into it; tapping a file calls the selection listener and dismisses the
 * dialog. The static shell process and its streams are shared by every dialog instance and reused
 * across listings.
 */
package ccc71.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;

public final class FileBrowserDialog extends Dialog implements AdapterView.OnItemClickListener {

	GridView gridView;
	/**
	 * Entries in display order. onItemClick indexes this list by item id, so the adapter's ids
	 * must be positions in it.
	 */
	ArrayList entries;
	File currentDir ;
	Context context=null;	
	
	boolean showParentLink=true;
		
	private boolean hideFiles = false;
	
	boolean loadInBackground=false;

	private String dialogTitle = null;
	FileSelectionListener selectionListener=null;

	/** The directory we should first load */
	private String initialPath = null;

	/**
	 * Created while the dialog is constructed, so its messages are handled on the constructing
	 * thread's looper.
	 */
	Handler uiHandler=new LsResultHandler(this);
	
	public FileBrowserDialog(Context context, String dialogTitle, String initialPath, boolean loadInBackground, FileSelectionListener selectionListener) {
		super(context);
		this.entries = new ArrayList();
		this.context = context;
		this.dialogTitle = dialogTitle;
		this.hideFiles = false;
		this.selectionListener = selectionListener;
		this.initialPath = initialPath;
		this.loadInBackground = loadInBackground;
		initView();
	}
	
  	
	public final void hideParentLink() {
		showParentLink=false;
		// Rebuilds the view and reloads from the initial path, or the root, so the list drops its
		// parent entry.
		initView();
	}
	
	
    private void initView() {
		setTitle(dialogTitle);		
		setCancelable(true);
			
		gridView = new GridView(context);
		gridView.setNumColumns(1);
		gridView.setOnItemClickListener(this);
		setContentView(gridView);
		
		// A null initial path starts the browser at the filesystem root.
		if (initialPath == null) {
			navigateTo(new File("/")) ;
		} else {
			navigateTo(new File(initialPath)) ;
		}
	}
    
    
    @
    Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	File entry = (File)entries.get((int)id);
    	if (entry.isDirectory()) {
	    	try {
	    		navigateTo(entry);	
	    	} catch (Exception e) {
	    		if (initialPath == null) {
	    			navigateTo(new File("/")) ;
	    		} else {
	    			navigateTo(new File(initialPath)) ;
	    		}
	    	}
    	} else {
    		selectionListener.onFileSelected(entry);
    		dismiss();
    	}
    }

    /**
     * One shell process and its streams, shared by every dialog and started lazily by LsThread.
     * Any failure there resets process to null, so the next listing starts a new shell.
     */
    static Process process = null;
    static BufferedWriter processWriter = null;
    static BufferedReader processReader = null;
    
    /*
     * Load directory, in background if requested
     */
    synchronized final void navigateTo(File new_dir){    	
    	currentDir = new_dir;
    	entries.clear();
    	// The root's name is empty, so for new File("/") the title shows the path "/" instead.
    	setTitle(dialogTitle+"\n"+(currentDir.getName().compareTo("") == 0 ? currentDir.getPath() : currentDir.getName()));
	    // In background mode entries stays empty until LsResultHandler refills it.
	    if (loadInBackground) {	    
	        Thread thread = new LsThread(this,new_dir);
	        thread.setPriority(Thread.MIN_PRIORITY);
	        thread.start();
	    } else {
	    	// The parent entry comes first when the directory has a parent and showParentLink is
	    	// set; the root has none.
	    	if (new_dir.getParentFile() != null && showParentLink)
	    		entries.add(currentDir.getParentFile());
	    	
	    	ArrayList files=new ArrayList();
	    	
	    	//make sure that we display directories first....
	    		    	// add sorted directories    	
	    	File [] strings = currentDir.listFiles();
	    		// listFiles gives null for an unreadable directory, and then only the parent link
	    		// is listed.
	    		if (strings != null) {
	    			for (File entry : strings) {
	    				if (entry.isDirectory()) {
	    					int count = files.size();
	    					boolean found = false;
	    					for (int index = 0; index < count; index++) {
	    						// Insertion sort by case-sensitive String.compareTo. For "b", "a",
	    						// "C": [b], then "a" goes before "b" to give [a,b], then "C" goes
	    						// before "a" to give [C,a,b].
	    						if (((File)files.get(index)).getName().compareTo(entry.getName()) > 0) {
	    							files.add(index,entry);
	    							found = true;
	    							break;
	    						}
	    					}
	    					// found stays false when no collected name sorts after this one, so
	    					// the entry goes at the end.
	    					if (found == false && files.contains(entry) == false) {
	    						files.add(entry);
	    					}
	    				}
	    			}
	    		}
	    		entries.addAll(files);
	    	// The same insertion sort runs over non-directories, reusing the cleared files list,
	    	// so files always follow all directories.
	    	if (hideFiles == false) {
	    		files.clear();
	    		if (strings != null) {
	    			for (File entry : strings) {
	    				if (entry.isDirectory() == false) {
	    					int count = files.size();
	    					boolean found = false;
	    					for (int index = 0; index < count; index++) {
	    						if (((File)files.get(index)).getName().compareTo(entry.getName()) > 0) {
	    							files.add(index,entry);
	    							found = true;
	    							break;
	    						}
	    					}
	    					if (found == false && files.contains(entry) == false) {
	    						files.add(entry);
	    					}
	    				}
	    			}
	    		}
	    		entries.addAll(files);
	    	}
	    	// A new adapter makes the grid show the refilled list.
	    	if (gridView != null) gridView.setAdapter(new FileListAdapter(FileBrowserDialog.this));
	    }
    }
}
