/*
 * An entry built from only a path and a type; all other fields keep their Java defaults.
 */
package com.github.fenvoLia.local;

/**
 * An entry of the local file system, pathType 1.
 */
public class LocalFileEntity extends BaseFileEntity {

    public LocalFileEntity(String path, int pathType) {
        this.path = path;
        this.pathType = pathType;
    }
}
