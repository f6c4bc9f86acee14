/*
 * Runs FileListManager.listFiles under Robolectric, appends each listener call to a string, and
 * compares the whole transcript. The expected strings fix the listing rules: folders come before
 * files, names are compared without case, dot names are left out, and a directory's length shows
 * as its child count. A missing local path still calls back with an empty list, while a non-local
 * type never calls back.
 */
package app.filebrowser.core;

import static org.junit.Assert.assertEquals;

import com.github.fenvoLia.local.BaseFileEntity;
import com.github.fenvoLia.local.LocalFileEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileListManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new instance for each test, so each test starts from an empty transcript.
     */
    private String listed = "";

    /** Lists the path as the given type; each call of the listener adds "[name:length ...]". */
    private void list(String path, int pathType) {
        // The assertions follow this call at once, so the listener must run before listFiles
        // returns.
        FileListManager.getInstance(RuntimeEnvironment.getApplication()).listFiles(
                new LocalFileEntity(path, pathType), new FileListener() {
                    @Override
                    public void onFilesLoaded(List<BaseFileEntity> files) {
                        listed += "[";
                        for (BaseFileEntity file : files) {
                            listed += file.fileName + ":" + file.length + (file.isDirectory ? "/ " : " ");
                        }
                        listed += "]";
                    }
                });
    }

    @Test
    public void listsFoldersFirstByNameWithoutHiddenOnes() throws Exception {
        File sub = folder.newFolder("b");
        new File(sub, "x").createNewFile();
        new File(sub, "y").createNewFile();
        folder.newFolder("A");
        Files.write(folder.newFile("c.txt").toPath(), new byte[5]);
        Files.write(folder.newFile("B.txt").toPath(), new byte[3]);
        folder.newFile(".hidden");
        RandomAccessFile big = new RandomAccessFile(folder.newFile("d"), "rw");
        // 5L << 30 is 5 × 1073741824 = 5368709120 bytes, which is past the int range, so the
        // length must be carried as a long.
        big.setLength(5L << 30);
        big.close();

        list(folder.getRoot().getPath(), 1);

        // A and b come first as folders, b showing its two children; the files then sort as B.txt,
        // c.txt, d regardless of case.
        assertEquals("[A:0/ b:2/ B.txt:3 c.txt:5 d:5368709120 ]", listed);
    }

    @Test
    public void missingPathGivesEmptyListAndOtherTypesNoCall() {
        list(new File(folder.getRoot(), "none").getPath(), 1);
        list(folder.getRoot().getPath(), 2);

        // The missing path adds one "[]" and type 2 adds nothing, so exactly one call happened.
        assertEquals("[]", listed);
    }
}
