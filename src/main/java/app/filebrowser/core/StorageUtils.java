/*
 * Supplies the storage roots a browse starts from, always as a new list that holds exactly one
 * path, the primary external storage directory.
 */
package app.filebrowser.core;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    /**
     * The storage mount points: the primary external storage.
     */
    public static List<String> getMountPaths() {
        List<String> paths = new ArrayList<String>();
        paths.add(Environment.getExternalStorageDirectory().getPath());
        return paths;
    }
}
