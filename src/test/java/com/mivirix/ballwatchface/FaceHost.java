/*
 * Stands in for a watch face host. It hands an engine a SurfaceHolder whose canvas draws into one
 * 320 by 320 bitmap, and it makes the startup calls in a fixed order. Every lockCanvas makes a new
 * Canvas and records it in lastFrame, and every unlockCanvasAndPost adds to frames. Tests read the
 * last drawn frame and count frames that way, while the pixels build up in the shared bitmap. The
 * holder methods for callbacks, size and format do nothing, so the engine learns of the surface
 * only through the calls in start.
 */
package com.mivirix.ballwatchface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;

/**
 * Does a watch face host's part for the tests and the example: a surface backed by a 320 by 320
 * Bitmap, and the host's calls that start an engine.
 */
class FaceHost implements SurfaceHolder {
    static final int SIZE = 320;
    final Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    /**
     * The canvas of the latest frame, or null before any frame is drawn.
     */
    Canvas lastFrame;
    /**
     * Counts posted frames, which is the only thing unlockCanvasAndPost does.
     */
    int frames;

    /** Creates the service, takes its engine and starts it. */
    BallWatchEngine start() {
        return start((BallWatchEngine) Robolectric.setupService(BallWatchFace.class).onCreateEngine());
    }

    /** Makes the host's calls, in its order, that bring an engine on screen. */
    BallWatchEngine start(BallWatchEngine engine) {
        // onCreate comes first so that the engine has this holder before any call that may draw.
        engine.onCreate(this);
        Bundle properties = new Bundle();
        properties.putBoolean("low_bit_ambient", true);
        engine.a(properties);
        // The surface size is given before visibility, so whatever the engine draws when it turns
        // visible has a sized surface.
        engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, SIZE, SIZE);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * A new canvas for each frame keeps each ShadowCanvas history to one frame, while all frames
     * paint the same bitmap.
     */
    @Override public Canvas lockCanvas() { return lastFrame = new Canvas(bitmap); }
    /**
     * The dirty rectangle is ignored, and the whole bitmap is given.
     */
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, SIZE, SIZE); }
    @Override public Surface getSurface() { return null; }
    @Override public void addCallback(Callback callback) {}
    @Override public void removeCallback(Callback callback) {}
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) {}
    @Override public void setFixedSize(int width, int height) {}
    @Override public void setSizeFromLayout() {}
    @Override public void setFormat(int format) {}
    @Override public void setKeepScreenOn(boolean screenOn) {}
}
