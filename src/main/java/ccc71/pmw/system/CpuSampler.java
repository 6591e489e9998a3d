package ccc71.pmw.system;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU figures from /proc/stat: each sample gives the share of user, nice, system, idle, iowait,
 * irq and softirq time (that order, in percent) since the previous sample, or since boot at the
 * first. The load average comes from /proc/loadavg.
 */
public final class CpuSampler {
	public final int[] percents = new int[7];
	public float load;
	private final long[] last = new long[7];

	public final synchronized void sample(boolean withLoad) {
		try {
			String[] parts = readFirstLine("/proc/stat").trim().split(" +");
			long[] delta = new long[7];
			long total = 0;
			for (int i = 0; i < 7; i++) {
				long value = Long.parseLong(parts[i + 1]);
				delta[i] = value - last[i];
				last[i] = value;
				total += delta[i];
			}
			// two samples within one clock tick keep the figures of the previous one
			if (total > 0)
				for (int i = 0; i < 7; i++)
					percents[i] = (int) (delta[i] * 100 / total);
			if (withLoad)
				load = Float.parseFloat(readFirstLine("/proc/loadavg").split(" ")[0]);
		} catch (Exception e) {
		}
	}

	/**
	 * The load that counts as 100%: one runnable task per CPU.
	 */
	public final float getScale() {
		return Runtime.getRuntime().availableProcessors();
	}

	private static String readFirstLine(String path) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			return reader.readLine();
		} finally {
			reader.close();
		}
	}
}
