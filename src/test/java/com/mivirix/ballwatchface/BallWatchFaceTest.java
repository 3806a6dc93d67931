/*
 * Drives the watch face through FaceHost and checks each frame with Robolectric's shadow canvas,
 * which reads back the text, arc and line calls. Each test starts an engine whose first frame is
 * already drawn. It then moves the clock by swapping the default time zone, calls the engine and
 * looks at host.lastFrame, the canvas of the latest frame. Frame counts come from host.frames.
 * Queued ticks run only when a test advances the main looper, so tests that compare counts don't
 * idle it between reads.
 */
package com.mivirix.ballwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BallWatchFaceTest {
    /** The four dim quarters and the two hub halves come before the seconds arc. */
    private static final int FACE_ARCS = 6;

    private final FaceHost host = new FaceHost();

    /** Sets the default zone so that the local time now reads h:m:s and half a second. */
    private static void setClock(int h, int m, int s) {
        // Milliseconds since local midnight for h:m:s, plus 500 so that the few milliseconds the
        // test takes before the engine reads the clock cannot roll it into the next second.
        long local = ((h * 60L + m) * 60 + s) * 1000 + 500;
        // The raw offset is the wanted local time of day minus the UTC time of day now. For
        // example, at 12:00:00.000 UTC, setClock(15, 7, 30) gives 54,450,500 - 43,200,000 =
        // 11,250,500 ms. Both terms are under a day, so the offset fits an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (local - System.currentTimeMillis() % 86_400_000L), "test"));
    }

    private ShadowCanvas frame() {
        // FaceHost makes a new Canvas for each frame, so this shadow's history holds only the
        // latest frame.
        return shadowOf(host.lastFrame);
    }

    private String hourShown() {
        // The first text drawn in a digital frame is the hour.
        return frame().getDrawnTextEvent(0).text;
    }

    // Job 1: loaded by its host.

    @Test
    public void hostFindsTheFaceAsAWallpaperService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_META_DATA is needed so that the ResolveInfo carries the wallpaper meta-data that
        // WallpaperInfo parses below. That constructor throws if the meta-data is missing or
        // malformed.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(BallWatchFace.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        assertEquals(BallWatchFace.class.getName(), new WallpaperInfo(app, found.get(0)).getServiceName());
    }

    @Test
    public void eachEngineFactoryGivesANewEngineThatDraws() {
        BallWatchFace face = Robolectric.setupService(BallWatchFace.class);
        // Each of the three factories must give its own engine, and each is started on a host of
        // its own so that frame counts don't mix.
        BallWatchEngine[] engines = {(BallWatchEngine) face.onCreateEngine(),
                (BallWatchEngine) face.a(), (BallWatchEngine) face.b()};
        assertNotSame(engines[0], engines[1]);
        assertNotSame(engines[1], engines[2]);
        for (BallWatchEngine engine : engines) {
            FaceHost host = new FaceHost();
            host.start(engine);
            // True only because FaceHost.start passes low_bit_ambient in the properties Bundle.
            assertTrue(engine.lowBitAmbient);
            assertEquals(FaceHost.SIZE, engine.ballView.getWidth());
            assertEquals(1, host.frames);
            // Two texts, the hour and the minutes, show that a new engine starts on the digital
            // face.
            assertEquals(2, shadowOf(host.lastFrame).getTextHistoryCount());
        }
    }

    // Job 2: digital face.

    @Test
    public void digitalFaceShowsHourOverMinutes() {
        BallWatchEngine engine = host.start();
        setClock(15, 7, 30);
        engine.a();
        // At 15:07 on a clock with no 12/24 setting, the hour is shown as 12-hour with a leading
        // zero.
        assertEquals("03", hourShown());
        assertEquals("07", frame().getDrawnTextEvent(1).text);
        // A smaller y is higher on the canvas, so the hour sits above the minutes.
        assertTrue(frame().getDrawnTextEvent(0).y < frame().getDrawnTextEvent(1).y);
    }

    @Test
    public void hourZeroIsTwelveOnlyOnTheTwelveHourClock() {
        BallWatchEngine engine = host.start();
        setClock(0, 30, 0);
        engine.a();
        assertEquals("12", hourShown());
        // The engine is not restarted, so the setting must be read again when the frame is drawn.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.TIME_12_24, "24");
        engine.a();
        assertEquals("00", hourShown());
    }

    @Test
    public void secondsArcFillsTheQuartersClockwiseFromTwelve() {
        BallWatchEngine engine = host.start();
        // Canvas angles run clockwise from three o'clock, so twelve is 270 and each later quarter
        // starts 90 further on.
        float[] quarterStarts = {270, 0, 90, 180};
        for (int quarter = 0; quarter < 4; quarter++) {
            // Seconds 7, 22, 37 and 52, one in each quarter.
            int second = 15 * quarter + 7;
            setClock(10, 0, second);
            engine.a();
            // A frame holds the face arcs, one full arc for each finished quarter, and then the
            // partial one.
            assertEquals(FACE_ARCS + quarter + 1, frame().getArcPaintHistoryCount());
            for (int whole = 0; whole < quarter; whole++) {
                assertEquals(90, frame().getDrawnArc(FACE_ARCS + whole).sweepAngle, 0);
            }
            ShadowCanvas.ArcPaintHistoryEvent last = frame().getDrawnArc(FACE_ARCS + quarter);
            assertEquals(quarterStarts[quarter], last.startAngle, 0);
            // For quarter 2, second 37 reads as 37.5 s, so 6 * 37.5 - 180 = 45 degrees, starting
            // at six o'clock. The 0.5 degree tolerance allows about 80 ms of elapsed time at 6
            // degrees a second.
            assertEquals(6 * (second + 0.5f) - 90 * quarter, last.sweepAngle, 0.5f);
        }
    }

    // Job 3: tap.

    @Test
    public void tapTypeTwoFlipsBetweenDigitsAndHands() {
        BallWatchEngine engine = host.start();
        engine.a(2, 100, 100, 0);
        // After a type 2 tap the frame has no text and four lines.
        assertEquals(0, frame().getTextHistoryCount());
        assertEquals(4, frame().getLinePaintHistoryCount());
        engine.a(0, 100, 100, 0);
        // The type 0 tap drew a frame, the third after the start and the first tap, yet kept the
        // hands.
        assertEquals(3, host.frames);
        assertEquals(4, frame().getLinePaintHistoryCount());
        engine.a(2, 100, 100, 0);
        assertEquals(2, frame().getTextHistoryCount());
        assertEquals(0, frame().getLinePaintHistoryCount());
    }

    // Job 4: ambient.

    @Test
    public void ambientHidesTheSecondsArcAndStopsTicking() {
        BallWatchEngine engine = host.start();
        engine.a(true);
        assertEquals(FACE_ARCS, frame().getArcPaintHistoryCount());
        // Message 0 on tickHandler is the pending tick, and none may stay queued in ambient mode.
        assertFalse(engine.tickHandler.hasMessages(0));
        int frames = host.frames;
        engine.a(true);
        // Repeating the same ambient state must draw no frame.
        assertEquals(frames, host.frames);
        engine.a(false);
        assertTrue(frame().getArcPaintHistoryCount() > FACE_ARCS);
        assertTrue(engine.tickHandler.hasMessages(0));
    }

    // Job 5: ticking.

    @Test
    public void ticksRedrawEveryFiftyMillisecondsWhileVisible() {
        BallWatchEngine engine = host.start();
        for (int tick = 0; tick < 3; tick++) {
            int frames = host.frames;
            // Each 50 ms of looper time must run at least one tick that draws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertTrue(host.frames > frames);
        }
        engine.onVisibilityChanged(false);
        assertFalse(engine.tickHandler.hasMessages(0));
        engine.onVisibilityChanged(true);
        engine.onDestroy();
        assertFalse(engine.tickHandler.hasMessages(0));
        int frames = host.frames;
        // A call to b after onDestroy still draws exactly one frame.
        engine.b();
        assertEquals(frames + 1, host.frames);
    }

    // Job 6: time zone.

    @Test
    public void timeZoneChangeRedrawsInTheNewZoneUntilHidden() {
        BallWatchEngine engine = host.start();
        // Ambient mode stops the ticks, so the only frame drawn after the broadcast comes from the
        // zone change.
        engine.a(true);
        int frames = host.frames;
        setClock(4, 0, 0);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // The broadcast reaches the engine only once the main looper runs its queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frames + 1, host.frames);
        assertEquals(TimeZone.getDefault(), engine.calendar.getTimeZone());
        assertEquals("04", hourShown());
        engine.onVisibilityChanged(false);
        // Hiding twice in a row must not throw.
        engine.onVisibilityChanged(false);
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frames + 1, host.frames);
    }
}
