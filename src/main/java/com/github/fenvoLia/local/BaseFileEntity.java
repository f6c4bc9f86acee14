/*
 * Plain mutable record of one listed entry; ServerController reads its fields one by one when it
 * builds its JSON.
 */
package com.github.fenvoLia.local;

/**
 * One entry of the file browser; pathType tells which kind of storage the path belongs to.
 */
public class BaseFileEntity {
    public String path;
    public int pathType;
    public String fileName;
    /**
     * May be null, and the JSON writer then keeps it as JSON null.
     */
    public String parentPath;
    public boolean isDirectory;
    public boolean isFile;
    public boolean isExecutable;
    public boolean isWriteable;
    public boolean isReadable;
    public long length;
    public long updateTime;
}
