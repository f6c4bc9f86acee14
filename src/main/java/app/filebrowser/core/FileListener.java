/*
 * Callback through which a file listing hands back its entries once they are read.
 */
package app.filebrowser.core;

import com.github.fenvoLia.local.BaseFileEntity;

import java.util.List;

public interface FileListener {
    void onFilesLoaded(List<BaseFileEntity> files);
}
