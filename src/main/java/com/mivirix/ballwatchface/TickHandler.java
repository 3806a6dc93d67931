/*
 * Turns queued messages into engine ticks: a message whose what is 0 calls onTick, provided the
 * engine still exists.
 */
package com.mivirix.ballwatchface;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TickHandler extends Handler {
    /**
     * Weak, so pending messages do not keep the engine from being collected; once it is gone,
     * messages are ignored.
     */
    private final WeakReference<BallWatchEngine> engineRef;

    public TickHandler(BallWatchEngine engine) {
        engineRef = new WeakReference<>(engine);
    }

    @Override
    public void handleMessage(Message msg) {
        BallWatchEngine engine = engineRef.get();
        if (engine != null) {
            switch (msg.what) {
                case 0:
                    engine.onTick();
                    break;
            }

        }
    }
}
