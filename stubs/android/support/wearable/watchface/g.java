// Stand-in for the Wear support library, which no registry here serves: the watch face engine.
package android.support.wearable.watchface;

import android.os.Bundle;
import android.service.wallpaper.WallpaperService;

/**
 * Keeps what the host tells the face: its style, whether it is visible and whether it is in
 * ambient mode. The other host callbacks do nothing here.
 */
public class g extends WallpaperService.Engine {
    private j.Style style;
    private boolean visible;
    private boolean ambient;

    public g(CanvasWatchFaceService service) {
        service.super();
    }

    /** Sets the style the face asks its host for. */
    public void a(j.Style style) {
        this.style = style;
    }

    /** The host's properties, such as low_bit_ambient. */
    public void a(Bundle properties) {
    }

    /** The host's time tick. */
    public void b() {
    }

    /** The host's ambient mode change. */
    public void a(boolean inAmbientMode) {
        ambient = inAmbientMode;
    }

    /** Whether the face is in ambient mode. */
    public boolean c() {
        return ambient;
    }

    /** A tap of the given type at x, y. */
    public void a(int tapType, int x, int y, long eventTime) {
    }

    /** Asks for a new frame. */
    public void a() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        this.visible = visible;
    }

    /** The framework's flag moves only for an engine attached to a window, so the host's word counts. */
    @Override
    public boolean isVisible() {
        return visible;
    }
}
