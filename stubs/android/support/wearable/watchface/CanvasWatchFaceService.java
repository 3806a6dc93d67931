// Stand-in for the Wear support library, which no registry here serves: the watch face service.
package android.support.wearable.watchface;

import android.service.wallpaper.WallpaperService;

/** A wallpaper service whose engines are watch face engines. */
public abstract class CanvasWatchFaceService extends WallpaperService {

    /** Gives a new canvas engine. */
    public abstract a a();

    /** Gives a new watch face engine. */
    public abstract g b();
}
