/*
 * Drops every entry whose name starts with a dot, "." and ".." included, and returns a new list
 * with the rest in their original order; the input list is left unchanged.
 */
package app.filebrowser.core.local.filter;

import android.content.Context;

import com.github.fenvoLia.local.BaseFileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves hidden entries, those whose name starts with a dot, out of a listing.
 */
public class FileEntityFilter {

    public FileEntityFilter(Context context) {
    }

    public List<BaseFileEntity> filter(List<BaseFileEntity> entries) {
        List<BaseFileEntity> result = new ArrayList<BaseFileEntity>();
        for (BaseFileEntity entry : entries) {
            if (!entry.fileName.startsWith(".")) {
                result.add(entry);
            }
        }
        return result;
    }
}
