package ccc71.pmw.script;

import android.appwidget.AppWidgetHost;
import android.util.Log;

import ccc71.pmw.core.ShellCommand;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Merges the widgets from secondPath into widgetsPath for packageInfo's package, gives each a
 * newly allocated ID, and copies the result to AppWidgetsManager.appWidgetsPath.
 */
final class AppWidgetUpdateThread extends Thread
{
	final AppWidgetUpdater owner;
	private final String widgetsPath;
	private final String secondPath;
	private final ProcessStatus packageInfo;
	
	AppWidgetUpdateThread(AppWidgetUpdater updater, String widgetsFilePath, String secondFilePath, ProcessStatus info)
	{
		super();
		owner = updater;
		widgetsPath = widgetsFilePath;
		secondPath = secondFilePath;
		packageInfo = info;
	}
	
	@Override
	public final void run()
	{
		super.run();
		try
		{
			File widgetsFile = new File(widgetsPath); //the destination file
			File dupFile = new File(secondPath); //the source with the duplicated widgets
			// Does nothing unless both files exist.
			if (widgetsFile.exists() && dupFile.exists())
			{
				ArrayList<String> providers = new ArrayList<String>();
				ArrayList<String> packages = new ArrayList<String>();
				ArrayList<String> hosts = new ArrayList<String>();
				ArrayList<String> host_ids = new ArrayList<String>();
				ArrayList<Integer[]> widgets = new ArrayList<Integer[]>();				
				//parse the destination file
				Log.i("process_monitor_widget", "Parsing appwidgets.xml for package " + packageInfo.packageName);
				// The destination is parsed and then deleted. Any exception after that leaves it
				// deleted, with only a log line.
				AppWidgetsManager.parseAppWidgets(widgetsFile, providers, packages, hosts, host_ids, widgets);
				//delete the file
				widgetsFile.delete();
				//prepare a second destination file
				ArrayList<String> dup_providers = new ArrayList<String>();
				ArrayList<String> dup_packages = new ArrayList<String>();
				ArrayList<String> dup_hosts = new ArrayList<String>();
				ArrayList<String> dup_host_ids = new ArrayList<String>();
				ArrayList<Integer[]> dup_widgets = new ArrayList<Integer[]>();		
				//parse the source file
				Log.i("process_monitor_widget", "Loading appwidgets.xml of package " + packageInfo.packageName);
				AppWidgetsManager.parseAppWidgets(dupFile, dup_providers, dup_packages, dup_hosts, dup_host_ids, dup_widgets);
				// Anything other than exactly one host in the source skips the merge, and
				// widgetsFile stays deleted.
				if (dup_hosts.size() == 1 && dup_host_ids.size() == 1) //only a single host in the source file
				{
					// Reuses the host entry named after the package. Otherwise one is appended
					// with the source host's ID, and host becomes its index.
					int host = hosts.indexOf(packageInfo.packageName);
					if (host == -1) //need to add new host 
					{
						host = hosts.size();
						hosts.add(packageInfo.packageName); 
						host_ids.add(dup_host_ids.get(0));
					}
					int host_id = Integer.parseInt(dup_host_ids.get(0));
					AppWidgetHost host_manager = new AppWidgetHost(AppWidgetsManager.context, host_id);
					Log.i("process_monitor_widget", "Got AppWidgetHost: " + host_manager);
					//get AppWidgetHost sService
					Field host_service = host_manager.getClass().getDeclaredField("sService");
					Log.i("process_monitor_widget", "Got AppWidgetHost sService field: " + host_service);
					host_service.setAccessible(true);
					Object host_service_obj = host_service.get(host_manager);
					Log.i("process_monitor_widget", "Got AppWidgetHost sService object: " + host_service_obj);
					Method alloc_method = null;
					//get allocateAppWidgetId method
					for(Method method: host_service_obj.getClass().getMethods())
						if (method.getName().equals("allocateAppWidgetId"))
						{
							alloc_method = method;
							break;
						}
					alloc_method.setAccessible(true);
					//work through widgets and duplicate duplicated widget
					int len = dup_widgets.size();
					
					for(int i=0; i<len; i++)
					{
						// The source arrays are changed in place and then appended to widgets.
						Integer[] widget = dup_widgets.get(i); //every widget is an array with ints: widgetId, hostId, providerId
						//look up the provider
						String provider = dup_providers.get(widget[2]);
						// widget[2] indexes the source provider lists and is remapped to the
						// destination provider with the same package and class, else appended.
						// With 2 destination providers and a new provider, widget[2] becomes 2.
						String package_name = dup_packages.get(widget[2]);
						//let's replace the widget provider with a correct value
						int found = -1;
						for (int j = 0; j < providers.size() && found == -1; j++)
							if (provider.equals(providers.get(j)) && package_name.equals(packages.get(j)))
								found = j;
						if (found != -1) widget[2] = found; //did find existing
						else
						{
							widget[2] = providers.size(); //add new one
							providers.add(provider);
							packages.add(package_name);
						}
						//replace the host
						widget[1] = host;
						try
						{
							// Allocation goes through the host service with the package name and
							// host ID. A failure inside it is unwrapped and rethrown, which stops
							// the loop before anything is written.
							Integer new_id = (Integer) alloc_method.invoke(host_service_obj, packageInfo.packageName, host_id);
							widget[0] = new_id; //replace widget ID
							Log.i("process_monitor_widget", "Created new Widget ID: " + new_id);
						}
						catch(InvocationTargetException e) 
						{
							Log.i("process_monitor_widget", "invocation target exception: " + e.getTargetException());
							throw (Exception) e.getTargetException();
	            		}
						//add the widget to the list
						widgets.add(widget);
					}
					//write the merged appwidgets.xml and copy it in place
					AppWidgetsManager.writeAppWidgets(widgetsFile, providers, packages, hosts, host_ids, widgets);
					// The merged file is written at widgetsPath, then copied over appWidgetsPath
					// through a shell and removed.
					String cp = ShellCommand.getCommandPath(AppWidgetsManager.context, "cp");
					String command_ex = cp + " " + widgetsFile.getAbsolutePath() + " " + AppWidgetsManager.appWidgetsPath + "\n";
					command_ex += "rm " + widgetsFile.getAbsolutePath() + "\n";
					
					new ShellCommand(command_ex, null, true, null, false);
				}
			}
		}
		catch(Exception e)
		{
			Log.e("process_monitor_widget", "Failed to update appwidgets.xml: " + e);
		}
	}
}
