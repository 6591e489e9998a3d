/*
 * Converts between appwidgets.xml and parallel lists: providers and packages share one index per p
 * element, hosts and hostIds one per h element, and each widget is an Integer triple of its id,
 * host index and provider index. parseAppWidgets appends to the lists it is given, and
 * writeAppWidgets writes them back as p, then h, then g elements under a gs root, so a widget's
 * indexes still point at the same entries when the lists are written back in the same order.
 */
package ccc71.pmw.script;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads and writes the system's appwidgets.xml: providers (p: pkg, cl), hosts (h: pkg, id) and
 * widgets (g: id, h = host index, p = provider index), with ids and indexes in hex.
 */
public final class AppWidgetsManager
{
	/**
	 * Set by the AppWidgetUpdater constructor.
	 */
	public static Context context;
	public static String appWidgetsPath = "/data/system/appwidgets.xml";

	public static void parseAppWidgets(File file, ArrayList<String> providers, ArrayList<String> packages, ArrayList<String> hosts, ArrayList<String> hostIds, ArrayList<Integer[]> widgets) throws Exception
	{
		FileInputStream in = new FileInputStream(file);
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next())
			{
				if (type != XmlPullParser.START_TAG)
					continue;
				String tag = parser.getName();
				if (tag.equals("p"))
				{
					packages.add(parser.getAttributeValue(null, "pkg"));
					providers.add(parser.getAttributeValue(null, "cl"));
				}
				else if (tag.equals("h"))
				{
					hosts.add(parser.getAttributeValue(null, "pkg"));
					// Host ids are kept as decimal strings: hex "1f" is stored as "31", and
					// writeAppWidgets turns it back into "1f".
					hostIds.add(String.valueOf(Integer.parseInt(parser.getAttributeValue(null, "id"), 16)));
				}
				else if (tag.equals("g"))
				{
					// A missing attribute makes parseInt throw, which ends the parse; the finally
					// block still closes the stream.
					widgets.add(new Integer[] { Integer.parseInt(parser.getAttributeValue(null, "id"), 16),
							Integer.parseInt(parser.getAttributeValue(null, "h"), 16),
							Integer.parseInt(parser.getAttributeValue(null, "p"), 16) });
				}
			}
		}
		finally
		{
			in.close();
		}
	}

	public static void writeAppWidgets(File file, ArrayList<String> providers, ArrayList<String> packages, ArrayList<String> hosts, ArrayList<String> hostIds, ArrayList<Integer[]> widgets) throws IOException
	{
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "utf-8");
			// The document is declared standalone.
			serializer.startDocument(null, true);
			serializer.startTag(null, "gs");
			for (int i = 0; i < providers.size(); i++)
			{
				serializer.startTag(null, "p");
				serializer.attribute(null, "pkg", packages.get(i));
				serializer.attribute(null, "cl", providers.get(i));
				serializer.endTag(null, "p");
			}
			for (int i = 0; i < hosts.size(); i++)
			{
				serializer.startTag(null, "h");
				serializer.attribute(null, "pkg", hosts.get(i));
				// parseInt and toHexString restore the hex form; a non-numeric entry in hostIds
				// throws here, after the earlier elements are already written.
				serializer.attribute(null, "id", Integer.toHexString(Integer.parseInt(hostIds.get(i))));
				serializer.endTag(null, "h");
			}
			for (Integer[] widget : widgets)
			{
				serializer.startTag(null, "g");
				serializer.attribute(null, "id", Integer.toHexString(widget[0]));
				serializer.attribute(null, "h", Integer.toHexString(widget[1]));
				serializer.attribute(null, "p", Integer.toHexString(widget[2]));
				serializer.endTag(null, "g");
			}
			serializer.endTag(null, "gs");
			serializer.endDocument();
		}
		finally
		{
			out.close();
		}
	}
}
