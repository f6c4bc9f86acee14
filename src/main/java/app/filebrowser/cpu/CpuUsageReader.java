/*
 * Estimates the busy percentage of each cpu line in /proc/stat by reading the file twice, 350 ms
 * apart, and comparing the busy and idle jiffy counts of the two samples, with parseCpuLine
 * turning one line into a CpuUsage pair.
 */
package app.filebrowser.cpu;

import java.util.ArrayList;
import java.util.List;

public class CpuUsageReader {
    public static int[] computeUsages() {
        List<String> output = LineReader.readLines("/proc/stat");
        if (output == null || output.size() == 0) return null;

        // Counts the aggregate "cpu" line plus each per-core line; the loops below read the file's
        // first lines, so index 0 of the result is the overall figure.
        int cpuCount = 0;
        for (String line : output) {
            if (line.startsWith("cpu")) {
                cpuCount++;
            }
        }

        List<CpuUsage> beforeUsages = new ArrayList<CpuUsage>();
        for (int i = 0; i < cpuCount; i++) {
            beforeUsages.add(parseCpuLine(output.get(i)));
        }

        try {
            // interval between the two /proc/stat samples
            Thread.sleep(350);
        } catch (Exception ignore) {
        }

        output = LineReader.readLines("/proc/stat");
        if (output == null || output.size() == 0) return null;

        List<CpuUsage> laterUsages = new ArrayList<CpuUsage>();
        for (int i = 0; i < cpuCount; i++) {
            laterUsages.add(parseCpuLine(output.get(i)));
        }

        int[] usages = new int[cpuCount];
        for (int i = 0; i < usages.length; i++) {
            CpuUsage before = beforeUsages.get(i);
            CpuUsage later = laterUsages.get(i);
            long bfBusy = before.busy;
            long bfTotal = before.busy + before.idle;
            long laterBusy = later.busy;
            long laterTotal = later.busy + later.idle;
            // Share of the elapsed jiffies spent busy, e.g. busy 1000 to 1070 and idle 3000 to
            // 3100 gives 100*70/170 = 41.
            usages[i] = (int) (100 * (laterBusy - bfBusy) / (laterTotal - bfTotal));
        }

        return usages;
    }

    public static CpuUsage parseCpuLine(String line) {
        // Repeatedly turning double spaces into single ones collapses runs such as the two after
        // the aggregate "cpu" label, so split yields one token per field.
        String[] toks = line.replaceAll("  ", " ")
                .replaceAll("  ", " ")
                .replaceAll("  ", " ")
                .replaceAll("  ", " ").split(" ");
        // Field 4 is idle; busy sums user, nice, system, iowait, irq and softirq.
        long idle = Long.parseLong(toks[4].trim());
        long busy = Long.parseLong(toks[1].trim())
                + Long.parseLong(toks[2].trim())
                + Long.parseLong(toks[3].trim())
                + Long.parseLong(toks[5].trim())
                + Long.parseLong(toks[6].trim())
                + Long.parseLong(toks[7].trim());

        return new CpuUsage(busy, idle);
    }

    public static class CpuUsage {
        public long busy;
        public long idle;

        public CpuUsage(long busy, long idle) {
            this.busy = busy;
            this.idle = idle;
        }
    }

}
