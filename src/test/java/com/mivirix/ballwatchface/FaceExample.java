/*
 * Runs the face under Robolectric with native graphics, so the canvas calls paint real pixels into
 * the host's bitmap, and saves three PNGs in turn: the digital face after a second of ticks, the
 * analog face after a type 2 tap at the centre, and the ambient face.
 */
package com.mivirix.ballwatchface;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the face with Robolectric as its host and writes what it shows to target/: run it with
 * mvn -B test -Dtest=FaceExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceExample {
    private final FaceHost host = new FaceHost();
    /**
     * Frame count at the last save, so each stage reports only the frames drawn since then.
     */
    private int framesBefore;

    @Test
    public void run() throws IOException {
        BallWatchEngine engine = host.start();
        // Runs about a second of queued ticks so that the first image shows a ticking face.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save("digital");
        engine.a(2, FaceHost.SIZE / 2, FaceHost.SIZE / 2, 0);
        save("analog");
        engine.a(true);
        save("ambient");
    }

    private void save(String stage) throws IOException {
        // FileOutputStream makes no folders, so target/ must already exist, as it does under a
        // Maven build.
        String file = "target/face-" + stage + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument. The bitmap holds whatever the
            // latest frame painted over the earlier ones.
            host.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(stage + ": " + (host.frames - framesBefore) + " frames drawn, written to " + file);
        framesBefore = host.frames;
    }
}
