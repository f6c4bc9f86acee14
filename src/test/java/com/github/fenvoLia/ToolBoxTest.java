/*
 * Runs the program end to end: ToolBox.main starts on a daemon thread, and the test talks to it
 * over HTTP on the loopback port. It checks that /files gives the single storage root, that
 * /files?path= lists a temporary folder with the folder before the file, and that /cpu gives one
 * percentage from 0 to 100 for each cpu line of /proc/stat. Because main blocks forever, the
 * daemon flag lets the JVM exit after the test, and get retries until the server is listening.
 */
package com.github.fenvoLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.filebrowser.core.FileListManager;
import app.filebrowser.cpu.LineReader;

import com.httpserver.androidasync.AndroidASyncHttpServer;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ToolBoxTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void servesFileBrowserAndCpuMonitor() throws Exception {
        folder.newFile("b.txt");
        folder.newFolder("C");
        // The roots are found once per process; start from this test's storage.
        FileListManager.instance = null;
        Thread program = new Thread(new Runnable() {
            @Override
            public void run() {
                ToolBox.main(new String[0]);
            }
        });
        program.setDaemon(true);
        program.start();

        JSONArray roots = new JSONArray(get("/files"));
        assertEquals(1, roots.length());
        assertEquals(Environment.getExternalStorageDirectory().getPath(),
                roots.getJSONObject(0).getString("path"));

        // Encoding keeps the slashes and other characters of the path intact as a single query
        // value.
        JSONArray files = new JSONArray(get("/files?path=" + URLEncoder.encode(folder.getRoot().getPath(), "UTF-8")));
        assertEquals(2, files.length());
        // C comes before b.txt because folders are listed first.
        assertEquals("C", files.getJSONObject(0).getString("fileName"));
        assertEquals("b.txt", files.getJSONObject(1).getString("fileName"));

        int cpuLines = 0;
        // Counts the aggregate "cpu" line and every per-core line; the host must provide
        // /proc/stat, or readLines gives null.
        for (String line : LineReader.readLines("/proc/stat")) {
            cpuLines += line.startsWith("cpu") ? 1 : 0;
        }
        JSONArray usages = new JSONArray(get("/cpu"));
        assertEquals(cpuLines, usages.length());
        for (int i = 0; i < usages.length(); i++) {
            assertTrue(usages.getInt(i) >= 0 && usages.getInt(i) <= 100);
        }
        // main serves on; it neither returns nor throws
        assertTrue(program.isAlive());
    }

    /** Reads the body of the route, waiting up to ten seconds for the server to listen. */
    private static String get(String route) throws Exception {
        URL url = new URL("http://127.0.0.1:" + AndroidASyncHttpServer.PORT + route);
        // One attempt plus up to 100 retries 100 ms apart, about ten seconds in all; only refused
        // connections are retried.
        for (int attempt = 0; ; attempt++) {
            try {
                // The \A delimiter makes next return the whole body as one token.
                return new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next();
            } catch (ConnectException e) {
                if (attempt == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }
}
