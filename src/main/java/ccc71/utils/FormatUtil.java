/*
 * Static helpers that turn raw numbers into display strings (sizes, frequencies, voltages,
 * percentages, durations), split text on a character, switch an activity's locale, build gradient
 * drawables from a base color, and compare the app's first signing signature with two expected
 * strings. Most formatters depend only on their argument. The shared state is the public mutable
 * dateFormat and the two static flags that cache the signature result once a comparison completes.
 * Each expected signature is rebuilt from its array by reversing every element, joining them in
 * array order, then bitwise-inverting every char, so element order and content must stay exactly
 * as they are.
 */
package ccc71.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class FormatUtil {
    /**
     * A single shared SimpleDateFormat, which is not synchronized, so concurrent currentTimestamp
     * calls from several threads can interfere. It is public and not final, so reassigning it
     * changes every later timestamp. The pattern contains no spaces or colons.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

	public static String currentTimestamp() {
		// Formats the current system time in the format's own time zone.
		return dateFormat.format(new Date());
	}

	
	
	/**
	 * Returns the canonical file only when its path differs from the absolute path, for example
	 * when a symbolic link or a "." or ".." segment resolves elsewhere. Null means the input was
	 * null, the paths were equal, or getCanonicalFile threw; the exception is swallowed.
	 */
	public static File resolveCanonical(File file) {
		if (file != null) {
			String abspath = file.getAbsolutePath();
			try {
				File canpath = file.getCanonicalFile();
				if (!abspath.equals(canpath.getAbsolutePath())) {
		    		return canpath;
				}
			} catch (Exception e) {
        	}
		}
		return null;
	}
	
	public static void setLocale(Activity acti, String locale) {

		Resources res = acti.getResources();
		Configuration conf = res.getConfiguration();
		// A null or empty locale falls back to the JVM default locale.
		if (locale != null && locale.length() != 0) {
			int x = locale.indexOf('-');
			if (x != -1) {
				// With a dash, the first part is the language and the second part, minus its first
				// character, is the country: "pt-rBR" gives language "pt" and country "BR". At
				// least one character must follow the dash, because split drops a trailing empty
				// part and lc[1] would then be out of range.
				String[] lc = locale.split("-");
				conf.locale = new Locale(lc[0], lc[1].substring(1));
			} else {
				conf.locale = new Locale(locale);
			}
		} else {
			conf.locale = Locale.getDefault();
		}
        // The Configuration returned by the resources is modified in place and then applied.
        // Passing null display metrics keeps the current metrics.
        res.updateConfiguration(conf, null);
	}
	
	/**
	 * Unlike String.split, keeps every empty field, including a trailing one: "a,,b," with ','
	 * gives ["a", "", "b", ""]. Text without the delimiter, including an empty string, gives a
	 * one-element array holding the whole input. A null string throws.
	 */
	public static String[] splitByChar(String string, char delim) {
	    int oldPos = 0;
	    int pos = string.indexOf(delim);
	    List<String> split = new ArrayList<String>();
	    if (pos == -1) split.add(string);
	    else {
		    while (pos != -1) {
		        split.add(string.substring(oldPos, pos));
		        oldPos = pos + 1;
		        pos = string.indexOf(delim, oldPos);
		        // Once no delimiter is left, the text after the last one becomes the final field,
		        // even when that text is empty.
		        if (pos == -1) {
		            split.add(string.substring(oldPos));
		            break;
		        }
		    }
	    }
	    return split.toArray(new String[split.size()]);
	}


	/**
	 * The input is treated as kilobytes, and integer division truncates: 1572864 gives "1GB" and
	 * 1536 gives "1MB". Exactly 1048576 is not greater than the threshold, so it prints "1024MB".
	 * Anything under 1024 prints "0MB".
	 */
	public static String formatSize(int size) {
		if (size > 1024*1024) //more than 1GB
    		return String.valueOf(size/(1024*1024))+"GB"; 
    	else
    		return String.valueOf(size/1024)+"MB";
	}

	/**
	 * Same thresholds as formatSize, but float division keeps one decimal: 1572864 gives "1.5GB".
	 * String.format uses the default locale, so the decimal separator can be a comma.
	 */
	public static String formatSizeOneDecimal(int size) {
		if (size > 1024*1024) //more than 1GB
    		return String.format("%.1f",size/(1024f*1024f))+"GB"; 
    	else
    		return String.format("%.1f",size/1024f)+"MB";
	}

	/**
	 * Two-decimal variant: 1536 gives "1.50MB".
	 */
	public static String formatSizeTwoDecimals(int size) {
		if (size > 1024*1024) //more than 1GB
    		return String.format("%.2f",size/(1024f*1024f))+"GB"; 
    	else
    		return String.format("%.2f",size/1024f)+"MB";
	}

	/**
	 * The input is divided by 1000 to reach MHz, so it is treated as kHz. Zero gives "n/a", and a
	 * positive value under 1000 truncates to "0MHz".
	 */
	public static String formatFrequency(int freq) {
    	String fstr = "n/a";
    	if (freq != 0) {
    		freq /= 1000;
    		if (freq < 1000) {
    			fstr = String.valueOf(freq)+"MHz";
    		}
    		else {
    			// Keeps hundredths of a GHz, then drops trailing zeros: 2000000 becomes 200 and
    			// "2GHz"; 1500000 becomes 150 and "1.5GHz"; 1512000 becomes 151 and "1.51GHz". The
    			// third digit of the MHz value is truncated, not rounded.
    			freq /= 10;
    			if (freq % 100 == 0) {
    				fstr = String.valueOf(freq/100)+"GHz";
    			} else if (freq % 10 == 0){
    				fstr = String.format("%.1f",(freq/100f))+"GHz";
    			} else {
    				fstr = String.format("%.2f",(freq/100f))+"GHz";
    			}            				 
    		}
    	}
    	return fstr;
	}

	
	/**
	 * Read only through reverseAndJoin and invertChars in checkSignature. Each element is reversed
	 * on its own before joining, so reordering or re-splitting elements changes the expected
	 * value.
	 */
	public final static String signatureHashes[] = {
		"\uffc9\uffc7\uff9e\uffcd\uffc6\uffcf\uffc9\uffcf\uff9b\uffcf\uffcf\uffcc\uff9d\uff9b\uff9c\uffcd\uffcd\uff9a\uff9c\uffcb\uffcb\uffcf\uffcd\uffcf\uffcd\uffcf\uffce\uffcf\uffcd\uffcf\uffcc\uffcf\uffcf\uff9e\uff9a\uffcd\uffce\uffcf\uffcd\uffc7\uffcf\uffcc\uffca\uff9c\uffce\uffcf\uffcd\uffc7\uffcf\uffcc",
		"\uffce\uffcc\uffcd\uffca\uffc9\uffcb\uffcd\uffcf\uffcc\uffce\uffc9\uffcf\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uffc6\uffcf\uffcf\uffcc\uff9d\uffcf\uffce\uffcc\uffc8\uffcd\uffcf\uffcc\uffcf\uffcf\uffca\uffcf\uffca\uffcf\uffce\uffcf\uffce\uffcf\uff9b\uffcf\uffc8\uff99\uffc9\uffc7\uffc7\uffcb",
		"\uffca\uffc9\uffcb\uffc8\uffcb\uffc8\uff99\uffc9\uff9a\uffc9\uffca\uffc8\uff99\uffc9\uffcc\uffcb\uffcf\uffcd\uffcc\uffc9\uffc6\uffc9\uffcd\uffc8\uffcb\uffc9\uffca\uffc9\uffcc\uffcb\uff99\uffcf\uffcc\uffce\uffcc\uffcf\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uffc9\uffce\uffcf\uffcc\uffc7\uffce",
		"\uffcf\uffcc\uffce\uffcc\uffce\uffcc\uffce\uffcc\uffca\uffcc\uffcc\uffcc\uff9b\uffcf\uffc8\uffce\uff9e\uffca\uffca\uffcc\uffca\uffcc\uffcc\uffcc\uffcf\uffcc\uffc8\uffcc\uffcf\uffcc\uffc9\uffcc\uffce\uffcc\uffce\uffcc\uffce\uffcc\uffcf\uffcc\uffce\uffcc\uff9b\uffcf\uffc8\uffce\uff9a\uffce\uffcf\uffcc",
		"\uffcf\uffcc\uffc7\uffce\uffce\uffcc\uffcd\uffca\uffc9\uffcb\uffcd\uffcf\uffcc\uffce\uffc9\uffcf\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uffc6\uffcf\uffcf\uffcc\uff9d\uffcf\uffce\uffcc\uffc8\uffcd\uffcf\uffcc\uff9e\uffca\uffca\uffcc\uffca\uffcc\uffcc\uffcc\uffcf\uffcc\uffc8\uffcc\uffcf\uffcc",
		"\uffce\uffc7\uffcf\uffcc\uffca\uffc9\uffcb\uffc8\uffcb\uffc8\uff99\uffc9\uff9a\uffc9\uffca\uffc8\uff99\uffc9\uffcc\uffcb\uffcf\uffcd\uffcc\uffc9\uffc6\uffc9\uffcd\uffc8\uffcb\uffc9\uffca\uffc9\uffcc\uffcb\uff99\uffcf\uffcc\uffce\uffcc\uffcf\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uffc9\uffce",
		"\uffce\uffc7\uffcd\uffcf\uffc6\uffc7\uffce\uffc7\uffcf\uffcc\uffcf\uffcf\uff9b\uffc7\uffce\uffc7\uffcc\uffcf\uffcf\uffcf\uffca\uffcf\uffce\uffcf\uffce\uffcf\uffce\uffcf\uff9b\uffcf\uffc8\uff99\uffc9\uffc7\uffc7\uffcb\uffc9\uffc7\uff9e\uffcd\uffc6\uffcf\uffc9\uffcf\uff9b\uffcf\uffcf\uffcc\uff99\uffc6",
		"\uffcb\uffc6\uffcc\uff9d\uff9a\uffcc\uffcb\uffcf\uffcd\uff9e\uff99\uffc8\uff9d\uff9a\uffca\uffc6\uffce\uff9c\uffcc\uff9b\uff9d\uffc6\uffc9\uffc6\uffc9\uff99\uff9c\uff99\uffcb\uff9d\uffcc\uff9a\uffcf\uffc6\uffcc\uffce\uff9e\uff9a\uffc8\uffc7\uffc7\uffcd\uffcf\uffcf\uffc8\uffc6\uffcf\uffcf\uffce\uffc7",
		"\uff9d\uffc6\uff9c\uffc9\uff9e\uffcf\uffc9\uff9c\uffc9\uffc6\uffc8\uffcc\uffcc\uff9c\uffce\uff9d\uffce\uffcd\uffcf\uffc6\uffcb\uffc8\uffc7\uffcf\uffca\uff9e\uffc9\uff9b\uff9c\uffc7\uff9d\uffc6\uffcb\uffcc\uffcc\uff99\uff9c\uffc6\uffc6\uff9c\uffca\uff9c\uffcd\uffc7\uff99\uffc9\uffcf\uffc8\uffca\uffcd",
		"\uff99\uffcf\uffcb\uff9b\uff9e\uffcc\uffcc\uff9a\uffca\uffc7\uff9b\uffc9\uff9c\uffc9\uffc8\uff99\uff9a\uffc8\uff9c\uffcd\uff9d\uffcb\uffc9\uffcb\uffce\uff9a\uff99\uffc9\uffcd\uffc8\uff9a\uff9e\uffca\uffcb\uff9a\uff9d\uff9d\uffc9\uffc6\uff9b\uff9c\uffc9\uffcb\uff9d\uffc9\uffca\uffcf\uffcf\uff99\uff9e",
		"\uff9a\uffc6\uffc8\uffc8\uff9b\uffcc\uffcb\uffcb\uff9d\uffc9\uffc6\uffc6\uff9b\uffc7\uffc6\uff99\uffcc\uffcc\uff9a\uffc8\uffce\uffcf\uff9a\uff99\uffcd\uff9a\uffcb\uffc7\uffc8\uffc8\uffc8\uff99\uffca\uff9a\uffce\uffcf\uffc9\uff9a\uffcb\uff9e\uff9c\uffcb\uff99\uff9d\uffc8\uffc8\uff99\uffc7\uff9d\uff9d",
		"\uffc6\uff9e\uff9e\uffcf\uffcd\uffc8\uffca\uffca\uff9e\uff9a\uff9a\uff9d\uffcb\uffce\uffcd\uff9e\uffc7\uffca\uffc9\uffcb\uffca\uff9a\uff9a\uff99\uffcc\uffcf\uffc9\uffcc\uffcf\uff9a\uff9a\uffcd\uff9b\uff9e\uff9a\uffcb\uffc8\uff99\uffce\uffce\uffca\uffc6\uff9d\uffcc\uff9a\uffc7\uff9d\uff9d\uffcb\uff9e",
		"\uffcf\uffcf\uffca\uffcf\uffca\uffcf\uffce\uffcf\uffce\uffcf\uff9b\uffcf\uffc8\uff99\uffc9\uffc7\uffc7\uffcb\uffc9\uffc7\uff9e\uffcd\uffc6\uffcf\uffc9\uffcf\uff9b\uffcf\uffcf\uffcc\uffce\uffcf\uffcf\uffcf\uffce\uffcf\uffcc\uffcf\uffcd\uffcf\uff9d\uffcc\uffcc\uff9c\uff9b\uff9e\uffc6\uff9c\uffc8\uffc9",
		"\uffc6\uff9e\uff9c\uffcd\uff9c\uff99\uffcc\uffc8\uffcf\uffce\uff9b\uff9b\uffca\uffc8\uffcf\uff99\uff9d\uffc7\uffc8\uff9d\uffc6\uffce\uffce\uff99\uffce\uffce\uffc6\uffce\uff9a\uffcf\uff9d\uff9c\uff99\uffc8\uffca\uffcd\uffcf\uffc6\uff9c\uffc6\uffcc\uffc7\uffcf\uffcf\uffce\uffc7\uffce\uffc7\uffcc\uffcf",
		"\uff9e\uffce\uffce\uff9c\uffc8\uffcd\uff9b\uff9d\uff9b\uffca\uffcd\uffcf\uff9d\uffc7\uff9c\uff9a\uffc9\uffcc\uffce\uff9e\uff9e\uffc6\uffcb\uff9d\uffc7\uffc9\uffcf\uff9e\uff9b\uff9e\uffc6\uff99\uffcb\uffcb\uff9c\uffc7\uffca\uffcf\uff99\uff9c\uff9a\uff9e\uffce\uffca\uffcd\uff9b\uff9e\uff9b\uffce\uffc7",
		"\uffcf\uffcd\uffc7\uff9d\uff9b\uffcb\uff9c\uff9b\uffce\uffcb\uff9e\uffc9\uffca\uffca\uffc9\uff99\uffc6\uff9a\uffc7\uff9e\uff9d\uffc6\uffcd\uffce\uffcc\uffce\uff9a\uff9d\uff9a\uff9c\uff9b\uffc8\uffc6\uff9b\uff9c\uffcd\uffc6\uff9c\uff9b\uff9e\uff9e\uff9e\uffcd\uffca\uffcb\uffca\uffc7\uffc6\uff99\uff9c",
		"\uff9e\uff9c\uffc8\uffcb\uff9d\uff9e\uff9b\uffcb\uffc8\uffcd\uff9b\uffcf\uff9c\uffc8\uffc8\uffcb\uff9a\uff99\uffc8\uffcc\uffc9\uffcb\uffcb\uff9c\uff9c\uff9c\uffca\uff9b\uffcd\uff9d\uffcf\uff9a\uffca\uffcb\uffce\uffcd\uffc9\uff9e\uffc6\uffcc\uffcb\uff9c\uffcc\uffc8\uffce\uffcf\uff9e\uffcb\uffc8\uff9c",
		"\uffce\uff9c\uffc8\uff9b\uffc6\uffc7\uff9a\uffc7\uff99\uffcb\uffcd\uff9a\uffc9\uff9b\uff9c\uffcd\uffcf\uff99\uffca\uffcd\uff9a\uffcb\uff9d\uffce\uff99\uff9a\uffc6\uffc6\uff99\uff99\uff9b\uff99\uffc6\uffce\uff9d\uff9e\uffcd\uff9c\uff9e\uff9e\uffcc\uffc6\uff9d\uffc6\uff99\uffc7\uffcf\uffca\uff9c\uffc9",
		"\uff9b\uff9e\uffcf\uffca\uff9d\uff9c\uffc7\uffce\uffc9\uff9d\uffcc\uffca\uffc6\uffcf"
	};
	
	/**
	 * A second accepted signature, stored and decoded the same way as signatureHashes.
	 */
	public static final String[] signatureHashesAlt = {
		"\uffc9\uffc7\uff9e\uffcd\uffc6\uffcf\uffc9\uffcf\uff9b\uffcf\uffcf\uffcc\uffcd\uffcf\uff9b\uffc9\uff9a\uffcb\uff9a\uffcb\uffcb\uffcf\uffcd\uffcf\uffcd\uffcf\uffce\uffcf\uffcd\uffcf\uffcc\uffcf\uffcf\uff9e\uff9a\uffcb\uffce\uffcf\uffcd\uffc7\uffcf\uffcc\uffca\uff9a\uffce\uffcf\uffcd\uffc7\uffcf\uffcc",
		"\uffce\uffcc\uffcc\uffca\uffca\uffca\uffcd\uffcf\uffcc\uffce\uffc9\uffcf\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uffc6\uffcf\uffcf\uffcc\uff9d\uffcf\uffce\uffcc\uffc8\uffcc\uffcf\uffcc\uffcf\uffcf\uffca\uffcf\uffca\uffcf\uffce\uffcf\uffce\uffcf\uff9b\uffcf\uffc8\uff99\uffc9\uffc7\uffc7\uffcb",
		"\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uffcb\uffce\uffcf\uffcc\uffc9\uffce\uffce\uffcc\uffcb\uffc9\uffc6\uffc9\uff99\uffc9\uffcd\uffc8\uffcb\uffc9\uff9a\uffc9\uffce\uffcb\uffc8\uffcf\uffcc\uffce\uff9e\uffcf\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uff9a\uffcf\uffcf\uffcc\uffcf\uffce",
		"\uffce\uffcc\uffc7\uffcc\uffcf\uffcc\uffce\uffcc\uffce\uffcc\uff9b\uffcf\uffc8\uffce\uff9a\uffce\uffcf\uffcc\uffc8\uffc9\uffca\uffc8\uffcd\uffc9\uffca\uffc9\uffcb\uffcb\uffcf\uffcd\uffcb\uffc9\uffc6\uffc9\uff99\uffc9\uffcd\uffc8\uffcb\uffc9\uff9a\uffc9\uffce\uffcb\uff9b\uffcf\uffcc\uffce\uffcc\uffcf",
		"\uffc8\uffcc\uffcf\uffcc\uff9e\uffca\uffcd\uffcc\uffcb\uffcc\uffcd\uffcc\uffcf\uffcc\uffcb\uffcc\uffce\uffcc\uffce\uffcc\uffce\uffcc\uffc7\uffcc\uffcf\uffcc\uffce\uffcc\uffcb\uffcc\uff9b\uffcf\uffc8\uffce\uff9e\uffca\uffcd\uffcc\uffcb\uffcc\uffcd\uffcc\uffcf\uffcc\uffcb\uffcc\uffce\uffcc\uffc6\uffcc",
		"\uffce\uffcb\uffc8\uffcf\uffcc\uffce\uff9e\uffcf\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uff9a\uffcf\uffcf\uffcc\uffcf\uffce\uffce\uffcc\uffcc\uffca\uffca\uffca\uffcd\uffcf\uffcc\uffce\uffc9\uffcf\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uffc6\uffcf\uffcf\uffcc\uff9d\uffcf\uffce\uffcc",
		"\uffcf\uffcd\uffcb\uffc9\uffc6\uffc9\uff99\uffc9\uffcd\uffc8\uffcb\uffc9\uff9a\uffc9\uffce\uffcb\uff9b\uffcf\uffcc\uffce\uffcc\uffcf\uffcb\uffcf\uffca\uffca\uffcc\uffcf\uffc9\uffcf\uffcb\uffce\uffcf\uffcc\uffc9\uffce\uffce\uffcc\uffcb\uffc9\uffc6\uffc9\uff99\uffc9\uffcd\uffc8\uffcb\uffc9\uff9a\uffc9",
		"\uffce\uffc7\uffcc\uffcf\uffcf\uffcf\uffca\uffcf\uffce\uffcf\uffce\uffcf\uffce\uffcf\uff9b\uffcf\uffc8\uff99\uffc9\uffc7\uffc7\uffcb\uffc9\uffc7\uff9e\uffcd\uffc6\uffcf\uffc9\uffcf\uff9b\uffcf\uffcf\uffcc\uff99\uffc6\uffce\uffc7\uffcf\uffcc\uffc8\uffc9\uffca\uffc8\uffcd\uffc9\uffca\uffc9\uffcb\uffcb",
		"\uff9b\uff9a\uff9c\uffcf\uffcf\uff9d\uffcf\uffcc\uffc8\uffc8\uff9d\uff9e\uffc6\uffc7\uff9b\uff99\uff99\uff9c\uffce\uffcb\uffce\uffcb\uff9d\uffce\uff9e\uffcb\uff9e\uffc8\uffc7\uffc6\uffcb\uffc7\uffcf\uffcf\uffce\uffc7\uffce\uffc7\uffcd\uffcf\uffc6\uffc7\uffce\uffc7\uffcf\uffcc\uffcf\uffcf\uff9b\uffc7",
		"\uff9b\uffcf\uff9e\uff99\uff9d\uffcb\uffca\uffc8\uff9d\uffcf\uffc8\uffc8\uff9a\uffc9\uff9d\uffc9\uffc9\uff9d\uffca\uff9a\uffcc\uffcb\uffcf\uffcf\uffca\uffcb\uff99\uffcf\uffcc\uffca\uff9c\uff99\uff9b\uffc8\uffce\uffcf\uff9a\uffc6\uffc7\uff9d\uffc7\uff9d\uffc7\uffc6\uffc7\uffc8\uffce\uffce\uffcb\uff9b",
		"\uffce\uffc7\uffc6\uff9b\uff9b\uff9a\uff9a\uffcc\uffc6\uffc8\uffcd\uffcf\uffcd\uffc9\uffcb\uff9c\uffcf\uffc7\uff9e\uffcf\uffc9\uff9d\uffcb\uffc6\uff9d\uff9c\uffcb\uff9b\uffcb\uff9d\uff9c\uffcc\uffcf\uff99\uff9b\uffc8\uff9d\uffcc\uffcc\uffcf\uff9b\uffca\uff9c\uffca\uffcf\uffc7\uffc6\uffcd\uff9a\uffc8",
		"\uffc6\uffc8\uff9b\uff9d\uff9a\uffcf\uffcd\uffcf\uffc8\uff99\uffc7\uffc9\uff9e\uffcf\uffcb\uffca\uffcd\uffc6\uff9b\uffc7\uffcd\uffc7\uffc9\uff9a\uffc8\uffcf\uff9e\uff9d\uffc6\uffc6\uffc7\uffcf\uff9b\uff9b\uffcd\uffcf\uffcf\uffc6\uff9a\uff9c\uffcc\uffca\uffcf\uffc9\uffce\uffc8\uffc7\uffc6\uff9d\uff9a",
		"\uffc9\uffcc\uffc8\uffc8\uffca\uffcb\uffc7\uff9d\uffcd\uff9c\uffce\uff9e\uff99\uffcc\uffcb\uffcd\uffcc\uff99\uff9d\uffc9\uffcf\uff99\uff9b\uffcb\uff9a\uff9b\uffc8\uffc7\uffca\uffcd\uff9b\uffcf\uffc8\uff9d\uffca\uffcd\uffca\uffc7\uffc7\uffcc\uffc8\uffc9\uffcf\uffc6\uff99\uffc9\uffc9\uff9c\uffcd\uffce",
		"\uffc9\uffc7\uffc7\uffcb\uffc9\uffc7\uff9e\uffcd\uffc6\uffcf\uffc9\uffcf\uff9b\uffcf\uffcf\uffcc\uffce\uffcf\uffcf\uffcf\uffce\uffcf\uffcc\uffcf\uffcd\uffcf\uff9b\uff9b\uffcc\uff99\uff9e\uff9a\uffcb\uff9e\uff9c\uffcb\uffcf\uff9a\uffc7\uff9b\uff9b\uff9a\uffcd\uffca\uff9e\uffcf\uff9c\uffce\uff9d\uffcb",
		"\uffcd\uffcf\uff9a\uffca\uffc8\uff9e\uffce\uffc8\uff99\uff9b\uffc6\uffce\uffca\uff9c\uffca\uff9c\uffcf\uffcf\uff9c\uff99\uffc8\uffc7\uffca\uff9a\uffc6\uffcc\uff9b\uffca\uffcf\uffcf\uffce\uffc7\uffce\uffc7\uffcc\uffcf\uffcf\uffcf\uffca\uffcf\uffca\uffcf\uffce\uffcf\uffce\uffcf\uff9b\uffcf\uffc8\uff99",
		"\uffc9\uff9b\uffc8\uffce\uff9e\uff9c\uffc7\uffcc\uff99\uffcd\uffcd\uffce\uff99\uff9c\uffc9\uffc7\uffc9\uffc8\uff9e\uffcd\uffcb\uffca\uffcd\uffcf\uff9a\uffcb\uff9b\uffcf\uff9e\uffcb\uff9b\uff9d\uff9c\uffcd\uffcd\uffcf\uffcd\uff9c\uff99\uff9b\uffce\uffcc\uff9e\uffc7\uffcb\uff99\uff9c\uffce\uffcd\uff99",
		"\uffc8\uff99\uffc6\uffcf\uff9d\uffc9\uff99\uffcc\uffce\uff9b\uffcf\uff9c\uffcb\uffc7\uff99\uff9e\uffc7\uffc8\uffce\uff9d\uffcb\uffcc\uffce\uffc8\uffcd\uffcb\uffc7\uff9d\uffc9\uff9a\uffc9\uffc9\uffcc\uffc7\uffc8\uffc9\uffc8\uffcc\uff9d\uff9d\uffc9\uffc6\uffca\uffc6\uffca\uffcb\uff99\uffc7\uff9a\uff9d",
		"\uffcc\uffce\uffcf\uffca\uffcd\uffc7\uffcf\uffce\uff9a\uffc6\uffc6\uffc6\uffc7\uff9c\uffc7\uffcd\uff99\uffcd\uff9a\uffcc\uff9e\uffcf\uffce\uffcb\uffca\uff9e\uffcd\uff9a\uffcd\uff9e\uffc8\uffcd\uffc7\uffcf\uff9b\uff99\uff9c\uffc7\uffce\uffcf\uff9b\uffcc\uff99\uffc7\uff9a\uffce\uffcf\uff9a\uffce\uffc8",
		"\uff9a\uffc9\uff9b\uffc9\uff9a\uff9c\uffcc\uffcd\uffc6\uffc7\uffc6\uff9a\uffc8\uff9c\uffc8\uff9b\uffcd\uffc9\uffc8\uff99\uff9b\uffcb\uffcc\uffce\uffc9\uffcb\uffcf\uffc6\uff9e\uff9b\uffc7\uff9a\uffc7\uffce\uffcb\uffca\uffc7\uffc6\uffcb\uffcf\uffce\uffc6\uffce\uff9d\uffcd\uffca\uffcf\uff9b\uff9a\uffcb",
		"\uffcc\uffcd\uff9c\uff9a\uffcb\uff9a\uffc8\uffc8\uffc8\uff9c\uffca\uffcd\uffcc\uffc8\uffcb\uff9b\uff9e\uff9a\uffcb\uff9b\uffcc\uff9b\uffcd\uff9c\uffc7\uffcb\uffca\uff9e"
	};
	
	/**
	 * Reverses each element separately, not the whole result: ["ab", "cd"] gives "badc".
	 */
	private static String reverseAndJoin(String[] parts) {
	    StringBuilder sb = new StringBuilder();
	    for (String p : parts) {
	        sb.append(reverseString(p));
	    }
	    return sb.toString();
	}
	
	/**
	 * Set only after a comparison finishes. A thrown error leaves it false, so the next call with
	 * a context tries again. Neither flag is volatile or guarded by a lock.
	 */
	static boolean signatureChecked = false;
	/**
	 * Holds the last comparison result and is returned as-is while a check keeps failing with an
	 * exception, so it stays false until a comparison succeeds.
	 */
	static boolean signatureValid = false;
	public static boolean checkSignature(Context ctx) {
	    // A null context returns true without checking or caching anything.
	    if (ctx != null) {
	        if (!signatureChecked) {
	            try {
	                PackageManager pm = ctx.getPackageManager();
	                // The method name is produced at runtime by inverting, then reversing, the
	                // literal. The method is looked up by reflection on the package manager's
	                // runtime class with a String and an int parameter.
	                Method m = pm.getClass().getMethod(
	                    reverseString(invertChars("\uff90\uff99\uff91\uffb6\uff9a\uff98\uff9e\uff94\uff9c\uff9e\uffaf\uff8b\uff9a\uff98")),
	                    String.class, int.class
	                );
	                // Called with this app's own package name and the GET_SIGNATURES flag.
	                Object packageInfo = m.invoke(pm, ctx.getPackageName(), PackageManager.GET_SIGNATURES);
	                // Reads a public field of the returned object by a name built the same way;
	                // the cast on the next line requires that field to hold a Signature array.
	                Field f = packageInfo.getClass().getField(
	                    reverseString(invertChars("\uff8c\uff9a\uff8d\uff8a\uff8b\uff9e\uff91\uff98\uff96\uff8c"))
	                );
	                Signature[] signaturesArray = (Signature[]) f.get(packageInfo);
	                // Only the first signature is compared, as the hexadecimal text that
	                // toCharsString produces. An empty array throws, the Throwable is caught, and
	                // nothing is cached.
	                String currentSignature = signaturesArray[0].toCharsString();
	                // invertChars is its own inverse because two bitwise NOTs restore a char. Both
	                // transforms act per char, so inverting before or after reversing gives the
	                // same string.
	                String expectedSig = invertChars(reverseAndJoin(signatureHashes));
	                String expectedSigAlt = invertChars(reverseAndJoin(signatureHashesAlt));
	                if (expectedSig.equals(currentSignature)) {
	                    signatureValid = true;
	                } else if (expectedSigAlt.equals(currentSignature)) {
	                    signatureValid = true;
	                } else {
	                    signatureValid = false;
	                }
	                // Reached only when every reflective step succeeded, which makes later calls
	                // return the cached signatureValid.
	                signatureChecked = true;
	            } catch (Throwable t) {
	            }
	        }
	        return signatureValid;
	    } else {
	        return true;
	    }
	}
	

	/**
	 * Zero gives "n/a". A value under 10000 is multiplied by 1000 first, which stays inside int
	 * range because at most 9999000 results.
	 */
	public static String formatVoltage(int volt) {
    	String vstr = "n/a";
    	if (volt != 0) {
    		if (volt < 10000) volt *= 1000;
    		// After that scaling, any positive input is at least 1000, so only negative input
    		// reaches this branch.
    		if (volt < 1000) {
    			vstr = String.valueOf(volt)+"mV";
    		}
    		else {
    			// Keeps hundredths and trims trailing zeros, always with the "mV" suffix: 1250
    			// becomes 1250000, then 125000, then "1250mV"; 12345 is not scaled and becomes
    			// 1234, then "12.34mV".
    			volt /= 10;
    			if (volt % 100 == 0) {
    				vstr = String.valueOf(volt/100)+"mV";
    			} else if (volt % 10 == 0){
    				vstr = String.format("%.1f",(volt/100f))+"mV";
    			} else {
    				vstr = String.format("%.2f",(volt/100f))+"mV";
    			}            				                  				 
    		}
    	}
    	return vstr;
	}
    
	/**
	 * The input is in hundredths of a percent: 1234 gives "12.34%". When the last digit is zero,
	 * Float.toString drops it, so one zero is appended: 1230 gives "12.30%", 1200 gives "12.00%"
	 * and 0 gives "0.00%".
	 */
	public static String formatFractionPercent(long percent) {
		String str = String.valueOf(percent/100f);
		if (percent % 10 == 0) 
			return str+"0%";
		else
			return str+"%";
	}

    
	/**
	 * Darkens each RGB channel by delta, clamping at 0 only from below; callers here pass a delta
	 * of 0 or 32. The input's alpha is discarded, and the result's alpha is always 255 minus
	 * alphaDelta.
	 */
	private static int adjustColor(final int color, final int delta, final int alphaDelta) {
        int red = Color.red(color) - delta;
        int green = Color.green(color) - delta;
        int blue = Color.blue(color) - delta;

        if (red < 0)
            red = 0;
        if (green < 0)
            green = 0;
        if (blue < 0)
            blue = 0;

        return Color.argb(255 - alphaDelta, red, green, blue);
    }

    /**
     * With BOTTOM_TOP orientation the first color sits at the bottom, giving darker by 32, the
     * base color, then darker by 64 toward the top. Only the middle stop keeps the base color's
     * own alpha; both ends are opaque.
     */
    public static GradientDrawable createBottomGradient(int base_color) {
		int xcxc = adjustColor(base_color, 32, 0);
		int vcvc = adjustColor(xcxc, 32, 0);
		int[] colors = { xcxc, base_color, vcvc };
		
		GradientDrawable gd = new GradientDrawable(
			GradientDrawable.Orientation.BOTTOM_TOP, colors);
        return gd;
    }
    public static GradientDrawable createTranslucentGradient(int base_color) {
		// Alpha becomes 127 and the channels are unchanged. Each later adjustColor call resets
		// alpha to 255, so in the final array only the middle stop is translucent.
		int xcxc = adjustColor(base_color, 0, 128);
		int vcvc = adjustColor(xcxc, 32, 0);
		int darker = adjustColor(vcvc, 32, 0);
		int[] colors = { vcvc, xcxc, darker };
		
		GradientDrawable gd = new GradientDrawable(
			GradientDrawable.Orientation.BOTTOM_TOP, colors);
        return gd;
    }

	//Format value as percent integer
	public static String formatPercent(long percent) {
		return String.valueOf(percent) + "%";
	}
	//Format seconds value as 0d 0h 0m 00.00s format
	public static String formatElapsedSeconds(float elapsedSeconds) {
		final long seconds = (long) elapsedSeconds;
		// Despite its name, this holds hundredths of a second, truncated rather than rounded:
		// 3725.5 gives 50.
		long deciSeconds = (long)(elapsedSeconds * 100) % 100;

		String value = "";
		if (deciSeconds < 10l) {
			value = ".0"+deciSeconds+"s";
		} else {
			value = "."+deciSeconds+"s";
		}
		// Seconds are always two digits, even without minutes: 5.0 gives "05.00s".
		long rem_seconds = seconds % 60;
		if (rem_seconds < 10) {
			value = "0"+String.valueOf(rem_seconds) + value;
		} else {
			value = String.valueOf(rem_seconds) + value;			
		}
		
		// Larger units are prepended only when nonzero: 3725.5 gives "1h 2m 05.50s". Days are
		// taken modulo 28, so 30 days print as "2d".
		long minutes = seconds / 60;
		if (minutes != 0) { //calculate minutes
			long rem_minutes = minutes % 60;
			value = String.valueOf(rem_minutes)+"m "+value;
			long hours = minutes / 60;
			if (hours != 0) { //calculate hours
				long rem_hours = hours % 24;
				value = String.valueOf(rem_hours)+"h "+value;
				long days = hours / 24; //calculate days
				if (days != 0) {
					long rem_days = days % 28;
					value = String.valueOf(rem_days)+"d "+value;
				}
			}				
		}
		return value;
	}

	private static String reverseString(String input) {
	    // Returns the characters in reverse order; used to decode the reflective names and every
	    // signature element.
	    StringBuilder builder = new StringBuilder(input.length());
	    for (int i = input.length() - 1; i >= 0; i--) {
	        builder.append(input.charAt(i));
	    }
	    return builder.toString();
	}

	private static String invertChars(String input) {
	    StringBuilder builder = new StringBuilder(input.length());
	    int inputLength = input.length();
	    for (int i = 0; i < inputLength; i++) {
	        // Bitwise NOT of each 16-bit char, cast back to char; applying it twice returns the
	        // original text.
	        builder.append((char) (~input.charAt(i)));
	    }
	    return builder.toString();
	}

	//Format seconds as 00h 00m 00s format
	public static String formatSecondsCompact(long seconds) {
		StringBuilder builder = new StringBuilder();
		final long rem_seconds = seconds % 60;
		// Seconds are zero-padded only when larger units exist: 5 gives "5s" and 65 gives "1m
		// 05s".
		if (rem_seconds < 10 && rem_seconds != seconds) {
			builder.append("0");
			builder.append(String.valueOf(rem_seconds));
			builder.append("s");
		} else {
			builder.append(String.valueOf(rem_seconds));
			builder.append("s");
		}
		
		long minutes = seconds / 60;
		if (minutes != 0) { //calculate minutes
			long rem_minutes = minutes % 60;
			// Each unit is inserted at index 0, suffix first and then number, so the number ends
			// up before its suffix: 90061 gives "1d 1h 1m 01s". Days wrap modulo 28.
			builder.insert(0, "m ");
			builder.insert(0, String.valueOf(rem_minutes));
			long hours = minutes / 60;
			if (hours != 0) { //calculate hours
				long rem_hours = hours % 24;
				builder.insert(0, "h ");
				builder.insert(0, String.valueOf(rem_hours));
				long days = hours / 24; //calculate days
				if (days != 0) {
					long rem_days = days % 28;
					builder.insert(0, "d ");
					builder.insert(0, String.valueOf(rem_days));
				}
			}				
		}
		
		return builder.toString();

	}
	//Format micro value as 00ms 00us 00 format
	public static String formatMicros(long micros) {
		StringBuilder builder = new StringBuilder();
		// Splits the input into whole millions, thousands within the million, and the last three
		// digits: 1234567 gives 1, 234 and 567, printed as "1ms234us567".
		long rem_seconds = micros / 1000000;
		long rem_millis = micros / 1000 % 1000;
		long rem_micros = micros % 1000;


		if (rem_seconds != 0) {
			builder.append(String.valueOf(rem_seconds) + "ms");
		}
		// Zero parts are skipped entirely, so 2000 gives "2", 5 gives "5" and 0 gives an empty
		// string.
		if (rem_millis != 0) {
			builder.append(rem_millis);
			if (rem_micros != 0)
				builder.append("us" + rem_micros);
		} else if (rem_micros != 0) {
			builder.append(rem_micros);
		}
		return builder.toString();
	}

	//Format milliseconds value as 00s 00ms format
	public static String formatMillis(long millis) {
		StringBuilder builder = new StringBuilder();
	    final long seconds = millis / 1000;
		final long rem_seconds = seconds % 60;
		// Same padding rule as formatSecondsCompact, but units are not separated by spaces: 65123
		// gives "1m05s" before the milliseconds are added.
		if (rem_seconds < 10 && rem_seconds != seconds) {
			builder.append("0");
			builder.append(String.valueOf(rem_seconds));
			builder.append("s");
		} else {
			builder.append(String.valueOf(rem_seconds));
			builder.append("s");
		}
		
		long minutes = seconds / 60;
		if (minutes != 0) { //calculate minutes
			long rem_minutes = minutes % 60;
			builder.insert(0, "m");
			builder.insert(0, String.valueOf(rem_minutes));
			long hours = minutes / 60;
			if (hours != 0) { //calculate hours
				long rem_hours = hours % 24;
				builder.insert(0, "h");
				builder.insert(0, String.valueOf(rem_hours));
				long days = hours / 24; //calculate days
				if (days != 0) {
					long rem_days = days % 28;
					builder.insert(0, "d");
					builder.insert(0, String.valueOf(rem_days));
				}
			}				
		}
		// Milliseconds are always appended as exactly three digits right after the seconds suffix,
		// so 65123 ends as "1m05s123", 500 gives "0s500" and 1000 gives "1s000".
		int ms = (int) (millis % 1000);
		if (ms == 0) {
			builder.append("000");
		} else if (ms < 10) {
			builder.append("00");
			builder.append(String.valueOf(ms));
		} else if (ms < 100) {
			builder.append("0");
			builder.append(String.valueOf(ms));
		} else {
			builder.append(String.valueOf(ms));			
		}
		return builder.toString();
	}

}
