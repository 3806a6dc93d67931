/*
 * Provides the watch face service; all three engine factory overrides return a new BallWatchEngine
 * bound to this service through createEngine.
 */
package com.mivirix.ballwatchface;

import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.g;

public class BallWatchFace extends CanvasWatchFaceService {

    @Override
    public android.support.wearable.watchface.a a() {
        return createEngine();
    }

    @Override
    public g b() {
        return createEngine();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return createEngine();
    }

    /**
     * Every call builds a fresh engine; none is cached.
     */
    public BallWatchEngine createEngine() {
        return new BallWatchEngine(this);
    }
}
