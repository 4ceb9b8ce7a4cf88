// Replacement for PanoramaGL's core (com.android.panoramagl): a point.
package com.android.panoramagl.iphone.structs;

public class CGPoint {
    public float x;
    public float y;

    private CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint CGPointMake(float x, float y) {
        return new CGPoint(x, y);
    }
}
