package ccc71.pmw.system;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * RAM as the kernel reports it in /proc/meminfo, in kB: MemTotal and MemFree. The memory screen's
 * breakdown counts the cache and buffers apart, in the used memory.
 */
public final class RamInfo {
	public long totalMemory;
	public long freeMemory;

	public final void refresh() {
		long total = 0, free = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] parts = line.split("[: ]+");
					if (parts.length < 2)
						continue;
					if (parts[0].equals("MemTotal"))
						total = Long.parseLong(parts[1]);
					else if (parts[0].equals("MemFree"))
						free = Long.parseLong(parts[1]);
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
		}
		totalMemory = total;
		freeMemory = free;
	}

	public final int freePercent() {
		return totalMemory == 0 ? 0 : (int) (freeMemory * 100 / totalMemory);
	}
}
