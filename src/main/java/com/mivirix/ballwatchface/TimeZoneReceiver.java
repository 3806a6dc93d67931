/*
 * On each broadcast it receives, resets the engine's calendar to the current default time zone,
 * then calls the engine's a().
 */
package com.mivirix.ballwatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

class TimeZoneReceiver extends BroadcastReceiver {
    final BallWatchEngine engine;

    TimeZoneReceiver(BallWatchEngine engine) { this.engine = engine; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TimeZone.getDefault reflects the zone in effect when the broadcast is handled.
        engine.calendar.setTimeZone(TimeZone.getDefault());
        engine.a();
    }
}
