/*
 * Holds one image's filesystem path in a package-private field that is read directly.
 */
package com.zendatec.oleducation.student.view.viewer;

public class SelectImageItem {
    String path;

    public SelectImageItem(String path) {
        this.path = path;
    }
}
