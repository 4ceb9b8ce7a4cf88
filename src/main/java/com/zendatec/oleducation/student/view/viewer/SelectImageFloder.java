/*
 * Groups image items under one directory and derives a display name from it. getFirstImagePath
 * prefers an explicitly set path, then falls back to the first item's path, and returns null when
 * neither exists.
 */
package com.zendatec.oleducation.student.view.viewer;

import java.util.ArrayList;
import java.util.List;

public class SelectImageFloder {
    private String dir;
    public List<SelectImageItem> images = new ArrayList();
    private String firstImagePath;
    private String name;

    public String getDir() {
        return this.dir;
    }

    public String getFirstImagePath() {
        if (this.firstImagePath != null) {
            return this.firstImagePath;
        }
        if (this.images.size() == 0) {
            return null;
        }
        return (this.images.get(0)).path;
    }

    public String getName() {
        return this.name;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // Keeps the last path segment with its leading slash, e.g. "/sdcard/DCIM" gives "/DCIM";
        // dir must be non-null and contain a slash.
        this.name = this.dir.substring(this.dir.lastIndexOf("/"));
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }
}
