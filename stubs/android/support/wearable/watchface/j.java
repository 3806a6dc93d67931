// Stand-in for the Wear support library, which no registry here serves: the style builder.
package android.support.wearable.watchface;

import android.app.Service;

/** Builds the style that a watch face engine asks its host for. */
public class j {
    private int peekMode;
    private int backgroundVisibility;
    private boolean showSystemUiTime;
    private boolean acceptsTapEvents;

    public j(Service service) {
    }

    /** How the host shows notification cards over the face. */
    public j a(int peekMode) {
        this.peekMode = peekMode;
        return this;
    }

    /** Whether a card's background is shown. */
    public j b(int backgroundVisibility) {
        this.backgroundVisibility = backgroundVisibility;
        return this;
    }

    /** Whether the host draws its own time over the face. */
    public j a(boolean showSystemUiTime) {
        this.showSystemUiTime = showSystemUiTime;
        return this;
    }

    /** Whether the face gets taps. */
    public j b(boolean acceptsTapEvents) {
        this.acceptsTapEvents = acceptsTapEvents;
        return this;
    }

    public Style a() {
        return new Style(peekMode, backgroundVisibility, showSystemUiTime, acceptsTapEvents);
    }

    /** A watch face's style, as the builder set it. */
    public static final class Style {
        final int peekMode;
        final int backgroundVisibility;
        final boolean showSystemUiTime;
        final boolean acceptsTapEvents;

        Style(int peekMode, int backgroundVisibility, boolean showSystemUiTime, boolean acceptsTapEvents) {
            this.peekMode = peekMode;
            this.backgroundVisibility = backgroundVisibility;
            this.showSystemUiTime = showSystemUiTime;
            this.acceptsTapEvents = acceptsTapEvents;
        }
    }
}
