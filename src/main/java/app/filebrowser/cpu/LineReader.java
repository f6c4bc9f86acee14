/*
 * Reads a whole text file into memory as a list of lines, with line terminators stripped; the
 * tests use it on /proc/stat. An empty file gives an empty list, not null.
 */
package app.filebrowser.cpu;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LineReader {
    /**
     * Returns the lines of the file, or null if it cannot be read.
     */
    public static List<String> readLines(String path) {
        List<String> lines = new ArrayList<String>();
        // try-with-resources closes the reader on both the normal path and the error path.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // Any read failure, even one after some lines were read, discards those lines and
            // yields null, so callers must check before they iterate.
            return null;
        }
        return lines;
    }
}
