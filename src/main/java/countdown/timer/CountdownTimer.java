/*
 * Runs a repeating countdown. start() turns unit into a period in milliseconds, cancels any
 * earlier java.util.Timer and schedules a task on a new one. Each firing posts a TickRunnable to
 * the UI thread, which notifies the listener and lowers remaining. unit, remaining and listener
 * must be set before start().
 */
package countdown.timer;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    public enum TickUnit {
        Minute,
        Second, MilliSecond
    }

    public interface CountdownListener {
        void onTick(CountdownTimer countdown);

        void onFinish(CountdownTimer countdown);
    }

    public TickUnit unit;
    public long remaining;
    public long period = 0;
    public CountdownListener listener;
    public Timer timer;
    public TimerTask task;

    public void start() {
        switch (unit) {
            case Minute:
                period = 60 * 1000;
                break;
            case Second:
                period = 1000;
                break;
            case MilliSecond:
                period = 1;
                break;
            default:
                period = 0;
                break;
        }

        // Cancelling first means a second start() leaves only one timer ticking.
        if (timer != null) {
            timer.cancel();
        }

        task = new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new TickRunnable(CountdownTimer.this));
            }
        };

        timer = new Timer();
        // A delay of 0 makes the first tick fire at once.
        timer.schedule(task, 0, period);
    }
}
