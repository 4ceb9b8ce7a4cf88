// Replacement for PanoramaGL's core (com.android.panoramagl): a range of values.
package com.android.panoramagl.structs;

public class PLRange {
    public float min;
    public float max;

    private PLRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static PLRange PLRangeMake(float min, float max) {
        return new PLRange(min, max);
    }
}
