// Replacement for PanoramaGL's core (com.android.panoramagl): how the panorama picture is laid around
// the viewer.
package com.android.panoramagl.enumeration;

public enum PLViewType {
    /** The picture wraps around once horizontally; it is not looked at up or down. */
    PLViewTypeCylindrical,
    /** The picture covers all directions: it wraps horizontally and is also looked at up and down. */
    PLViewTypeSpherical
}
