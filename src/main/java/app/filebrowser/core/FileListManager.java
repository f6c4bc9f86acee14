/*
 * Keeps a shared list of storage roots and lists the contents of a local directory for a caller.
 * The constructor fills entries with one root entity per mount path, and getInstance lazily builds
 * one shared manager. listFiles reads a directory's children into LocalFileEntity objects, passes
 * them through fileFilter, sorts directories ahead of files and hands the list to the FileListener
 * synchronously, on the calling thread.
 */
package app.filebrowser.core;

import app.filebrowser.core.local.filter.FileEntityFilter;
import app.filebrowser.cpu.DebugLog;

import android.content.Context;

import com.github.fenvoLia.local.BaseFileEntity;
import com.github.fenvoLia.local.LocalFileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileListManager {
    /**
     * Holds only the storage roots, one per mount path, rebuilt from scratch by each
     * loadMountPoints call.
     */
    public List<BaseFileEntity> entries;
    public Context context;
    public FileEntityFilter fileFilter;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built manager
     * to another thread.
     */
    public static volatile FileListManager instance;

    public FileListManager(Context context) {
        this.context = context;
        entries = Collections.synchronizedList(new ArrayList<BaseFileEntity>());
        fileFilter = new FileEntityFilter(this.context);
        init();
    }

    public final void init() {
        loadMountPoints();
    }

    public final void loadMountPoints() {
        // Cleared first so that calling this again does not duplicate roots.
        entries.clear();

        List<String> mountPoints = StorageUtils.getMountPaths();
        for (String mountPoint : mountPoints) {
            LocalFileEntity root = new LocalFileEntity(mountPoint, 1);
            root.fileName = getFileName(mountPoint);
            // Roots get a null parentPath, while children built by listFiles get their directory's
            // path.
            root.parentPath = null;
            entries.add(root);
        }
    }

    /**
     * Only the first caller's context is kept; later calls return the existing manager and ignore
     * their argument.
     */
    public static FileListManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileListManager.class) {
                if (instance == null) {
                    instance = new FileListManager(context);
                }
            }
        }
        return instance;
    }

    public void listFiles(final BaseFileEntity parentBaseFileEntity, final FileListener fileListener) {
        // Only pathType 1 is handled; for any other type the listener is never called.
        switch (parentBaseFileEntity.pathType) {
            // local file system entries
            case 1:

                LocalFileEntity localFileEntity = (LocalFileEntity) parentBaseFileEntity;

                List<BaseFileEntity> result = new ArrayList<BaseFileEntity>();
                File currentFile = new File(localFileEntity.path);

                // A missing path or a plain file still reaches the listener, as an empty filtered
                // list.
                if (currentFile.exists() && currentFile.isDirectory()) {
                    File[] files = currentFile.listFiles();
                    // File.listFiles returns null on an I/O error or denied access; the listener
                    // then gets an empty list that skips filtering and sorting.
                    if (files == null) {
                        fileListener.onFilesLoaded(result);
                        return;
                    }

                    for (File file : files) {
                        LocalFileEntity entry = new LocalFileEntity(file.getPath(), 1);
                        entry.parentPath = localFileEntity.path;
                        if (file.isDirectory()) {
                            entry.isDirectory = true;
                            entry.isFile = false;
                            String[] subFiles = file.list();
                            if (subFiles != null) {
                                // For directories, length holds the child count rather than a byte
                                // size.
                                entry.length = subFiles.length;
                            } else {
                                entry.length = 0;
                            }
                        } else {
                            entry.isDirectory = false;
                            entry.isFile = true;
                            entry.length = file.length();
                        }
                        if (file.canExecute()) {
                            entry.isExecutable = true;
                        }
                        if (file.canWrite()) {
                            entry.isWriteable = true;
                        }
                        if (file.canRead()) {
                            entry.isReadable = true;
                        }
                        entry.fileName = file.getName();
                        entry.updateTime = file.lastModified();

                        result.add(entry);
                    }
                }

                List<BaseFileEntity> filteredResult = fileFilter.filter(result);
                Collections.sort(filteredResult, directoryFirstComparator);
                fileListener.onFilesLoaded(filteredResult);
                break;
            default:
                break;
        }
    }

    /**
     * Directories sort before files; otherwise paths compare ignoring case, so children of one
     * parent are ordered by name, e.g. directory "/sd/Zed" precedes file "/sd/a.txt", and
     * "/sd/a.txt" precedes "/sd/B.txt".
     */
    public final Comparator<BaseFileEntity> directoryFirstComparator = new Comparator<BaseFileEntity>() {
        @Override
        public int compare(BaseFileEntity lhs, BaseFileEntity rhs) {
            DebugLog.d("compare", "compare:");

            if (lhs.isDirectory && rhs.isFile) {
                return -1;
            } else if (lhs.isFile && rhs.isDirectory) {
                return 1;
            }

            return lhs.path.toLowerCase().compareTo(rhs.path.toLowerCase());
        }

    };

    /**
     * Returns the last path segment, e.g. "/storage/emulated/0" gives "0".
     */
    public static String getFileName(String path) {
        File file = new File(path);
        return file.getName();
    }
}
