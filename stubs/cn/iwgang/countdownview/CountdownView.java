/*
 * Stand-in for the CountdownView library, written for this app (only the members the app
 * calls).
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to zero and shows the time left as hours:minutes:seconds, updated every second.
 */
public class CountdownView extends TextView {

    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = getRemainTime();
            show(left);
            if (left > 0 && running) {
                postDelayed(this, Math.min(1000, left));
            } else {
                running = false;
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(0);
    }

    /** Starts counting down from {@code millisecond} milliseconds. */
    public void start(long millisecond) {
        removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + Math.max(0, millisecond);
        running = true;
        tick.run();
    }

    /** The milliseconds left, 0 once the count is over. */
    private long getRemainTime() {
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(tick);
    }
}
