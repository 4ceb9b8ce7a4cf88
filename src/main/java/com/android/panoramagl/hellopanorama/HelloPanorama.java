/*
 * Shows a single bitmap as a panorama on a PLView. The bitmap must be set with setBitmap before
 * the GL context is created, because onGLContextCreated reads it once to build the only texture it
 * adds.
 */
package com.android.panoramagl.hellopanorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.panoramagl.PLTexture;
import com.android.panoramagl.PLView;
import com.android.panoramagl.enumeration.PLViewType;
import com.android.panoramagl.structs.PLRange;

import javax.microedition.khronos.opengles.GL10;

public class HelloPanorama extends PLView {


	private Bitmap bitmap;

	public HelloPanorama(Context context) {
		super(context);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	protected void onGLContextCreated(GL10 gl10) {
		super.onGLContextCreated(gl10);
		// Any failure here is only logged, and the method then returns normally.
		try {
			setDeviceOrientationEnabled(false);
			setAccelerometerEnabled(false);
			setAccelerometerLeftRightEnabled(true);
			setAccelerometerUpDownEnabled(false);
			setScrollingEnabled(false);
			setInertiaEnabled(true);
			getCamera().setFovRange(PLRange.PLRangeMake(0, 1));
			// Exactly 720 selects the spherical type; any other value, such as 360, gives
			// cylindrical.
			if (getAngle() == 720) {
				setType(PLViewType.PLViewTypeSpherical);
			} else {
				setType(PLViewType.PLViewTypeCylindrical);
			}
			addTextureAndRelease(PLTexture.textureWithImage(bitmap));
		} catch (Throwable e) {
			Log.e("HelloPanorama::onGLContextCreated", "Error:"
					+ e.getMessage());
		}
	}

	public void setBitmap(Bitmap value) {
		bitmap = value;
	}
}
