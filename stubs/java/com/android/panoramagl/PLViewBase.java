// Replacement for PanoramaGL's core (com.android.panoramagl): the base of panorama views.
package com.android.panoramagl;

import android.content.Context;

public abstract class PLViewBase {
    protected final Context context;

    protected PLViewBase(Context context) {
        this.context = context;
    }
}
