/*
 * Checks parseCpuLine on a /proc/stat cpu line with uneven spacing.
 */
package app.filebrowser.cpu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CpuUsageReaderTest {

    @Test
    public void parsesBusyAndIdleFromSpacedLine() {
        CpuUsageReader.CpuUsage usage =
                CpuUsageReader.parseCpuLine("cpu  10   20 30     400 5 6 7 8 9 10");
        // busy sums the first three values and the fifth to seventh, 10+20+30+5+6+7 = 78; idle is
        // the fourth alone, and the last three values are ignored.
        assertEquals(10 + 20 + 30 + 5 + 6 + 7, usage.busy);
        assertEquals(400, usage.idle);
    }
}
