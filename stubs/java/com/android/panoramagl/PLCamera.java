// Replacement for PanoramaGL's core (com.android.panoramagl): the camera; its field of view factor
// (0 shows the widest view, 1 twice as close) is kept inside the fov range and set by pinching.
package com.android.panoramagl;

import com.android.panoramagl.structs.PLRange;

public class PLCamera {
    private float fovMin = -1;
    private float fovMax = 1;
    private float fov;

    public void setFovRange(PLRange range) {
        fovMin = range.min;
        fovMax = range.max;
        setFov(fov);
    }

    float getFov() {
        return fov;
    }

    void setFov(float value) {
        fov = Math.max(fovMin, Math.min(fovMax, value));
    }
}
