/*
 * Runs the watch face: it hosts a BallView that is never attached to a window, sizes it by hand
 * when the surface changes and paints it into the Canvas passed to a(Canvas, Rect). While ticking
 * is enabled, TickHandler message 0 calls onTick, which schedules itself again on the next 50 ms
 * boundary, and scheduleUpdate restarts that chain after visibility or ambient changes. A
 * TimeZoneReceiver is registered only while visible, guarded by receiverRegistered, and it updates
 * this engine's calendar field. Taps of type 2 switch the view between analog and digital.
 */
package com.mivirix.ballwatchface;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.watchface.j;
import android.view.SurfaceHolder;

import java.util.Calendar;
import java.util.TimeZone;

class BallWatchEngine extends android.support.wearable.watchface.a {
    final BallWatchFace service;
    final Handler tickHandler = new TickHandler(this);
    BallView ballView;
    boolean lowBitAmbient;

    boolean inAmbientMode;
    Calendar calendar;

    boolean receiverRegistered = false;
    final BroadcastReceiver timeZoneReceiver = new TimeZoneReceiver(this);

    BallWatchEngine(BallWatchFace service) {
        super(service);
        this.service = service;
    }

    @Override
    public void onCreate(SurfaceHolder holder) {
        super.onCreate(holder);
        a(new j(service)
                .a(0)
                .b(0)
                .a(false)
                .b(true)
                .a());
        calendar = Calendar.getInstance();
        ballView = new BallView(service.getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // Drops any pending tick so the handler does not call onTick after destruction.
        tickHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            registerTimeZoneReceiver();
            // The receiver was off while hidden, so a zone change in that time was not seen; the
            // zone is reread here.
            calendar.setTimeZone(TimeZone.getDefault());
            a();
        } else {
            unregisterTimeZoneReceiver();
        }
        // Runs in both branches; when hidden it only clears a pending tick.
        this.scheduleUpdate();
    }

    private void registerTimeZoneReceiver() {
        // The flag keeps register and unregister calls paired, since unregistering a receiver that
        // is not registered throws.
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            service.registerReceiver(timeZoneReceiver, filter);
        }
    }

    private void unregisterTimeZoneReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            service.unregisterReceiver(timeZoneReceiver);
        }
    }

    @Override
    public void a(Bundle properties) {
        super.a(properties);
        lowBitAmbient = properties.getBoolean("low_bit_ambient", false);
    }

    @Override
    public void b() {
        super.b();
        this.a();
    }

    @Override
    public void a(boolean inAmbient) {
        super.a(inAmbient);
        // The view is told only on an actual change, but the tick schedule is refreshed on every
        // call.
        if (this.inAmbientMode != inAmbient) {
            this.inAmbientMode = inAmbient;
            ballView.setAmbient(inAmbientMode);
            this.a();
        }
        scheduleUpdate();
    }

    @Override
    public void a(int tapType, int x, int y, long eventTime) {
        switch (tapType) {
            case 2:
                ballView.setAnalogDigital();
                break;
        }
        // a() runs after every tap, whether or not the mode was toggled.
        a();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        ballView.measure(width, height);
        // layout gives the view its size, which triggers onSizeChanged and builds its paints;
        // drawing before this would find them unset.
        ballView.layout(0, 0, width, height);
    }

    @Override
    public void a(Canvas canvas, Rect bounds) {
        ballView.draw(canvas);
    }

    private void scheduleUpdate() {
        // Clearing first keeps only one chain of tick messages alive.
        tickHandler.removeMessages(0);
        if (isTickingEnabled()) {
            tickHandler.sendEmptyMessage(0);
        }
    }

    private boolean isTickingEnabled() {
        return isVisible() && !c();
    }

    final void onTick() {
        this.a();
        if (isTickingEnabled()) {
            long timeMs = System.currentTimeMillis();
            // Aligns to the next 50 ms boundary: at 1,234,567 ms the delay is 50 - 17 = 33, firing
            // at 1,234,600.
            long delayMs = 50 - (timeMs % 50);
            tickHandler.sendEmptyMessageDelayed(0, delayMs);
        }
    }
}
