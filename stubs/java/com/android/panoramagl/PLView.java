// Replacement for PanoramaGL's core (com.android.panoramagl): a panorama viewer. Its renderer (the View
// that goes into layouts) shows the part of the panorama picture the camera faces, scaled to the
// renderer's height; dragging turns the camera (left-right, and up-down for a spherical panorama),
// turning goes on and slows down after a fling while inertia is on, and pinching zooms within the
// camera's fov range. While the accelerometer is on and activated, tilting the device turns the camera.
// The drawing is done on the renderer's canvas: onGLContextCreated is called once, when the renderer
// first gets its size, with no GL context (null); subclasses set the viewer up there.
package com.android.panoramagl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;

import com.android.panoramagl.enumeration.PLViewType;

import javax.microedition.khronos.opengles.GL10;

public class PLView extends PLViewBase {
    private static final float FRICTION = 0.92f;
    private static final float ACCELEROMETER_DEGREES = 0.5f;

    public final PLRenderer renderer;

    private final PLCamera camera = new PLCamera();
    private final ScaleGestureDetector scaleDetector;
    private PLViewType type = PLViewType.PLViewTypeCylindrical;
    private Bitmap image;
    private int angle;
    private boolean accelerometerEnabled;
    private boolean accelerometerLeftRightEnabled = true;
    private boolean accelerometerUpDownEnabled = true;
    private boolean scrollingEnabled;
    private boolean inertiaEnabled;
    private boolean contextCreated;

    /** Degrees: yaw wraps around 0..360, pitch stays within -90..90. */
    private float yaw;
    private float pitch;
    private float lastX;
    private float lastY;
    private VelocityTracker velocityTracker;
    private float velocityX;
    private float velocityY;
    private SensorEventListener accelerometerListener;

    private final Runnable inertia = new Runnable() {
        @Override
        public void run() {
            velocityX *= FRICTION;
            velocityY *= FRICTION;
            turnByPixels(velocityX / 60f, velocityY / 60f);
            if (Math.abs(velocityX) > 10 || Math.abs(velocityY) > 10) {
                renderer.postOnAnimation(this);
            }
        }
    };

    public PLView(Context context) {
        super(context);
        renderer = new PLRenderer(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                camera.setFov(camera.getFov() + detector.getScaleFactor() - 1);
                renderer.invalidate();
                return true;
            }
        });
    }

    /** Called once the renderer has its size; subclasses set the viewer up here. */
    protected void onGLContextCreated(GL10 gl) {
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public PLCamera getCamera() {
        return camera;
    }

    public void setType(PLViewType type) {
        this.type = type;
        pitch = 0;
        renderer.invalidate();
    }

    public void addTextureAndRelease(PLTexture texture) {
        image = texture.image;
        renderer.invalidate();
    }

    /** The renderer follows screen orientation changes through its size, whatever is set here. */
    public void setDeviceOrientationEnabled(boolean enabled) {
    }

    public void setAccelerometerEnabled(boolean enabled) {
        accelerometerEnabled = enabled;
        if (!enabled) {
            deactiveAccelerometer();
        }
    }

    public void setAccelerometerLeftRightEnabled(boolean enabled) {
        accelerometerLeftRightEnabled = enabled;
    }

    public void setAccelerometerUpDownEnabled(boolean enabled) {
        accelerometerUpDownEnabled = enabled;
    }

    /** With scrolling on, the camera keeps turning while a finger is held after a drag. */
    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public void setInertiaEnabled(boolean enabled) {
        inertiaEnabled = enabled;
    }

    public void activateAccelerometer() {
        if (!accelerometerEnabled || accelerometerListener != null) {
            return;
        }
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        accelerometerListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float dyaw = accelerometerLeftRightEnabled ? -event.values[0] * ACCELEROMETER_DEGREES : 0;
                float dpitch = accelerometerUpDownEnabled ? event.values[1] * ACCELEROMETER_DEGREES : 0;
                turn(dyaw, dpitch);
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        };
        sensors.registerListener(accelerometerListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void deactiveAccelerometer() {
        if (accelerometerListener != null) {
            SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensors.unregisterListener(accelerometerListener);
            accelerometerListener = null;
        }
    }

    /** No orientation sensor is followed (only the accelerometer turns the camera). */
    public void activateOrientation() {
    }

    public void deactiveOrientation() {
    }

    public void stopAnimation() {
        renderer.removeCallbacks(inertia);
        velocityX = 0;
        velocityY = 0;
    }

    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            stopAnimation();
            lastX = event.getX();
            lastY = event.getY();
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.clear();
            velocityTracker.addMovement(event);
            break;
        case MotionEvent.ACTION_MOVE:
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (scrollingEnabled) {
                    // The finger's distance from where it went down sets the turning speed.
                    velocityX = dx;
                    velocityY = dy;
                    renderer.removeCallbacks(inertia);
                    turnByPixels(dx / 10f, dy / 10f);
                } else {
                    lastX = event.getX();
                    lastY = event.getY();
                    turnByPixels(dx, dy);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                if (inertiaEnabled && !scaleDetector.isInProgress()) {
                    velocityX = velocityTracker.getXVelocity();
                    velocityY = velocityTracker.getYVelocity();
                    renderer.postOnAnimation(inertia);
                }
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        default:
            break;
        }
        return true;
    }

    /** The picture's width on screen, which spans the full 360 degrees. */
    private float pictureWidth() {
        if (image == null || renderer.getHeight() == 0) {
            return 0;
        }
        return image.getWidth() * scale();
    }

    private float scale() {
        float zoom = 1 + Math.max(0, camera.getFov());
        // A spherical picture spans 180 degrees vertically, of which the renderer shows half.
        float shown = type == PLViewType.PLViewTypeSpherical ? 2 : 1;
        return renderer.getHeight() * shown * zoom / image.getHeight();
    }

    /** A drag of dx, dy pixels moves the picture with the finger. */
    private void turnByPixels(float dx, float dy) {
        float width = pictureWidth();
        if (width > 0) {
            turn(-dx * 360f / width, dy * 360f / width);
        }
    }

    private void turn(float dyaw, float dpitch) {
        yaw = ((yaw + dyaw) % 360 + 360) % 360;
        if (type == PLViewType.PLViewTypeSpherical) {
            pitch = Math.max(-90, Math.min(90, pitch + dpitch));
        }
        renderer.invalidate();
    }

    /** The view that shows the panorama. */
    public class PLRenderer extends View {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final RectF dst = new RectF();

        PLRenderer(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (!contextCreated && w > 0 && h > 0) {
                contextCreated = true;
                onGLContextCreated(null);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (image == null || getHeight() == 0) {
                return;
            }
            float scale = scale();
            float width = image.getWidth() * scale;
            float height = image.getHeight() * scale;
            // The facing direction (yaw, pitch) sits in the middle of the renderer.
            float left = getWidth() / 2f - yaw / 360f * width;
            float top = getHeight() / 2f - height / 2f + pitch / 180f * height;
            top = Math.min(0, Math.max(getHeight() - height, top));
            // The picture repeats around the circle, so copies are drawn until the renderer is covered.
            float x = left - width * (float) Math.ceil(left / width);
            for (; x < getWidth(); x += width) {
                dst.set(x, top, x + width, top + height);
                canvas.drawBitmap(image, null, dst, paint);
            }
        }
    }
}
