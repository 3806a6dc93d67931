// Stand-in for the Wear support library, which no registry here serves: the canvas engine.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/** Draws each frame on the surface that the host hands to onCreate. */
public class a extends g {
    private SurfaceHolder holder;

    public a(CanvasWatchFaceService service) {
        super(service);
    }

    @Override
    public void onCreate(SurfaceHolder holder) {
        super.onCreate(holder);
        this.holder = holder;
    }

    /** Draws one frame now; where the surface gives no canvas, none is drawn. */
    @Override
    public void a() {
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            a(canvas, holder.getSurfaceFrame());
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /** Draws the face into bounds. */
    public void a(Canvas canvas, Rect bounds) {
    }
}
